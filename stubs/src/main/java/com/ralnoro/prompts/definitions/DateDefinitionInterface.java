/*
 * Replacement of outside platform code (prompts): the definition of a date prompt.
 */
package com.ralnoro.prompts.definitions;

public interface DateDefinitionInterface extends PromptDefinitionInterface {
}
