/*
 * Replacement of outside platform code (prompts): the definition of one prompt.
 */
package com.ralnoro.prompts.definitions;

public interface PromptDefinitionInterface {

    String getPromptName();

    PromptDataType getPromptDataType();

    boolean isDefaultValueSet();

    Object getDefaultValue();
}
