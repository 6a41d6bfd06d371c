/*
 * Replacement of outside platform code (prompts): reading prompt XML, merging saved values, ordering.
 */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;
import com.ralnoro.util.xmlpersist.impl.PromptXml;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PromptUtil {

    private PromptUtil() {
    }

    /** A PromptGroup or a PromptValues read from the XML written by PromptXml. */
    public static Object newObjectFromXML(Reader reader, Object parent, PromptsReadingContext context) throws IOException {
        return PromptXml.read(reader);
    }

    /**
     * Copies every value set in source to the definition of the same name in destination. Names that
     * destination does not define go to missing, values it refuses go to errors.
     */
    public static void mergePromptValuesByPromptDefinitionID(PromptValuesInterface source, PromptValuesInterface destination,
            List missing, List errors) {
        for (Map.Entry<String, Object> entry : ((PromptValues) source).getValues().entrySet()) {
            PromptDefinitionInterface definition = destination.getPromptDefinition(entry.getKey(), true);
            if (definition == null) {
                missing.add(entry.getKey());
                continue;
            }
            try {
                destination.setPromptValue(definition, entry.getValue());
            } catch (InvalidPromptValueException e) {
                errors.add(entry.getKey());
            }
        }
    }

    /** The definitions in the order of their group. */
    public static List<PromptDefinitionInterface> getVisualOrderOfDefinitions(PromptValuesInterface values, boolean includeDelegates) {
        return new ArrayList<PromptDefinitionInterface>(((PromptValues) values).getPromptGroup().getPromptDefinitions());
    }
}
