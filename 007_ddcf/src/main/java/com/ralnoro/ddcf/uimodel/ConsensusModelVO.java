/*
 * Describes one model attached to a plan: ids, name, description and an int selection flag, each
 * held in a field with a getter and setter and no checks.
 */
package com.ralnoro.ddcf.uimodel;

public class ConsensusModelVO {
	private int modelId;
	private int planId;
	private String modelName;
	private String modelDesc;
	/**
	 * Stored as an int rather than a boolean, so it reads 0 until set.
	 */
	private int modelSelected;

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public int getPlanId() {
		return planId;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	public String getModelName() {
		return modelName;
	}

	public int getModelSelected() {
		return modelSelected;
	}

	public void setModelSelected(int modelSelected) {
		this.modelSelected = modelSelected;
	}

	public void setModelDesc(String modelDesc) {
		this.modelDesc = modelDesc;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelDesc() {
		return modelDesc;
	}

}
