/*
 * Replacement of outside platform code (prompts): the values of one prompt group, kept in a map by
 * prompt name.
 */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDataType;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PromptValues implements PromptValuesInterface {

    private final PromptGroupInterface group;
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public PromptValues(PromptGroupInterface group) {
        this.group = group;
    }

    public PromptGroupInterface getPromptGroup() {
        return group;
    }

    /** The values set explicitly (defaults left out), by prompt name. */
    public Map<String, Object> getValues() {
        return Collections.unmodifiableMap(values);
    }

    public PromptDefinitionInterface getPromptDefinition(String name, boolean existingOnly) {
        for (PromptDefinitionInterface definition : group.getPromptDefinitions()) {
            if (definition.getPromptName().equals(name)) {
                return definition;
            }
        }
        if (existingOnly) {
            return null;
        }
        PromptDefinitionInterface definition = PromptDefinition.of(name, PromptDataType.STRING, null);
        group.addPromptDefinition(definition);
        return definition;
    }

    public void setPromptValue(PromptDefinitionInterface definition, Object value) throws InvalidPromptValueException {
        if (definition == null) {
            throw new InvalidPromptValueException("No prompt definition for the value " + value);
        }
        if (value == null) {
            values.remove(definition.getPromptName());
            return;
        }
        try {
            values.put(definition.getPromptName(), definition.getPromptDataType().convert(value));
        } catch (IllegalArgumentException e) {
            throw new InvalidPromptValueException("Invalid value for prompt " + definition.getPromptName() + ": " + value);
        }
    }

    public boolean isPromptValueAvailable(PromptDefinitionInterface definition) {
        return definition != null && (values.containsKey(definition.getPromptName()) || definition.isDefaultValueSet());
    }

    public Object getPromptValue(PromptDefinitionInterface definition) throws PromptValueNotFoundException {
        if (definition != null && values.containsKey(definition.getPromptName())) {
            return values.get(definition.getPromptName());
        }
        if (definition != null && definition.isDefaultValueSet()) {
            return definition.getDefaultValue();
        }
        throw new PromptValueNotFoundException("No value for prompt " + (definition == null ? null : definition.getPromptName()));
    }

    public String getPromptValueAsString(PromptDefinitionInterface definition) throws PromptValueNotFoundException {
        Object value = getPromptValue(definition);
        if (!(value instanceof Collection)) {
            return definition.getPromptDataType().format(value);
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : (Collection<?>) value) {
            sb.append(sb.length() == 0 ? "" : ",").append(definition.getPromptDataType().format(item));
        }
        return sb.toString();
    }

    public int getPromptValueAsInt(PromptDefinitionInterface definition) throws PromptValueNotFoundException {
        Object value = getPromptValue(definition);
        // "42.0" (a number kept as text) gives 42; a fraction or other text gives a RuntimeException.
        return value instanceof Number ? ((Number) value).intValue()
                : new BigDecimal(getPromptValueAsString(definition).trim()).intValueExact();
    }

    public List<PromptValuesInterface> getPromptValuesDelegates() {
        return Collections.emptyList();
    }
}
