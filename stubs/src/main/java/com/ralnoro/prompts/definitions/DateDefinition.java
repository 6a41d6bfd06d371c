/*
 * Replacement of outside platform code (prompts): the definition of a date prompt.
 */
package com.ralnoro.prompts.definitions;

public class DateDefinition extends PromptDefinition implements DateDefinitionInterface {

    public DateDefinition(String name, Object defaultValue) {
        super(name, PromptDataType.DATE, defaultValue);
    }
}
