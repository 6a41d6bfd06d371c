/*
 * Replacement of outside platform code (prompts): an ordered group of prompt definitions, one per name.
 */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PromptGroup implements PromptGroupInterface {

    private final String name;
    private final List<PromptDefinitionInterface> definitions = new ArrayList<PromptDefinitionInterface>();

    public PromptGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<PromptDefinitionInterface> getPromptDefinitions() {
        return Collections.unmodifiableList(definitions);
    }

    public void addPromptDefinition(PromptDefinitionInterface definition) {
        for (int i = 0; i < definitions.size(); i++) {
            if (definitions.get(i).getPromptName().equals(definition.getPromptName())) {
                definitions.set(i, definition);
                return;
            }
        }
        definitions.add(definition);
    }
}
