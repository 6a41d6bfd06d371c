package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;

/**
 * A model that NPF processes can fit: its id, name and path. One global list.
 */
public class NpfModelLookup implements Serializable {

	private static final long serialVersionUID = 1L;

	private Double modelId;
	private String modelName;
	private String modelPath;

	public Double getModelId() {
		return modelId;
	}

	public void setModelId(Double modelId) {
		this.modelId = modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelPath() {
		return modelPath;
	}

	public void setModelPath(String modelPath) {
		this.modelPath = modelPath;
	}
}
