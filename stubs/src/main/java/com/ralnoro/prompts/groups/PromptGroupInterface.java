/*
 * Replacement of outside platform code (prompts): an ordered group of prompt definitions.
 */
package com.ralnoro.prompts.groups;

import com.ralnoro.prompts.definitions.PromptDefinitionInterface;

import java.util.List;

public interface PromptGroupInterface {

    String getName();

    List<PromptDefinitionInterface> getPromptDefinitions();

    /** Adds the definition at the end, or in place of the definition of the same name. */
    void addPromptDefinition(PromptDefinitionInterface definition);
}
