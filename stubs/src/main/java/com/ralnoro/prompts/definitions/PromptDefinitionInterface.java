// Placeholder of outside platform code, only what the stored-process stand-in names. The prompts
// replacement (written in parallel) owns this type: keep its fuller version when merging.
package com.ralnoro.prompts.definitions;

public interface PromptDefinitionInterface {

	String getPromptName();

	boolean isDefaultValueSet();

	Object getDefaultValue();
}
