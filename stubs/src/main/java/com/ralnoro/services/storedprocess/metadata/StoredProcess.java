// Stand-in for the metadata server (not rebuilt): a stored process of the folder tree file, with its
// parameters (name -> default value, null when none). It is its own service object; its parameters are
// prompt definitions of the prompts replacement (whole-number defaults give integer prompts, the others
// text prompts).
package com.ralnoro.services.storedprocess.metadata;

import java.util.LinkedHashMap;
import java.util.Map;

import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDataType;
import com.ralnoro.prompts.definitions.PromptDefinition;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.services.information.metadata.MetadataObject;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;

public class StoredProcess extends MetadataObject implements StoredProcessInterface, StoredProcess2Interface {

	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();

	public StoredProcess() {
		super("StoredProcess");
	}

	public Map<String, Object> getParameterDefaults() {
		return parameters;
	}

	public StoredProcess2Interface newServiceObject() {
		return this;
	}

	public PromptDefinitionInterface[] getParameters() {
		PromptDefinitionInterface[] definitions = new PromptDefinitionInterface[parameters.size()];
		int i = 0;
		for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
			Object defaultValue = parameter.getValue();
			definitions[i++] = PromptDefinition.of(parameter.getKey(),
					defaultValue instanceof Integer ? PromptDataType.INTEGER : PromptDataType.STRING, defaultValue);
		}
		return definitions;
	}

	/** A fresh values model over the parameters, with no value set. */
	public PromptValuesInterface getPromptValues() {
		PromptGroup group = new PromptGroup(getName());
		for (PromptDefinitionInterface definition : getParameters()) {
			group.addPromptDefinition(definition);
		}
		return new PromptValues(group);
	}
}
