/*
 * Replacement of outside platform code (prompts): a prompt definition (name, data type, optional default).
 */
package com.ralnoro.prompts.definitions;

public class PromptDefinition implements PromptDefinitionInterface {

    private final String name;
    private final PromptDataType dataType;
    private final Object defaultValue;

    /** The default value, if not null, is converted to the data type (IllegalArgumentException if it does not fit). */
    public PromptDefinition(String name, PromptDataType dataType, Object defaultValue) {
        this.name = name;
        this.dataType = dataType;
        this.defaultValue = defaultValue == null ? null : dataType.convert(defaultValue);
    }

    /** A DateDefinition for the DATE type, else a PromptDefinition. */
    public static PromptDefinition of(String name, PromptDataType dataType, Object defaultValue) {
        return dataType == PromptDataType.DATE ? new DateDefinition(name, defaultValue) : new PromptDefinition(name, dataType, defaultValue);
    }

    public String getPromptName() {
        return name;
    }

    public PromptDataType getPromptDataType() {
        return dataType;
    }

    public boolean isDefaultValueSet() {
        return defaultValue != null;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
