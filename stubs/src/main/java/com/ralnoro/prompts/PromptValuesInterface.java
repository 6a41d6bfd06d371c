/*
 * Replacement of outside platform code (prompts): the values given to the prompts of a prompt group.
 */
package com.ralnoro.prompts;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

import java.util.List;

public interface PromptValuesInterface {

    /**
     * The definition of that name; when there is none, null if existingOnly is true, else a new string
     * definition of that name, added to the group.
     */
    PromptDefinitionInterface getPromptDefinition(String name, boolean existingOnly);

    /** Stores the value (a list for several values) converted to the definition's type; null unsets it. */
    void setPromptValue(PromptDefinitionInterface definition, Object value) throws InvalidPromptValueException;

    /** True when the prompt has a value or a default value. */
    boolean isPromptValueAvailable(PromptDefinitionInterface definition);

    /** The value, else the default value. */
    Object getPromptValue(PromptDefinitionInterface definition) throws PromptValueNotFoundException;

    String getPromptValueAsString(PromptDefinitionInterface definition) throws PromptValueNotFoundException;

    int getPromptValueAsInt(PromptDefinitionInterface definition) throws PromptValueNotFoundException;

    /** Prompt values of nested groups; none in this replacement. */
    List<PromptValuesInterface> getPromptValuesDelegates();
}
