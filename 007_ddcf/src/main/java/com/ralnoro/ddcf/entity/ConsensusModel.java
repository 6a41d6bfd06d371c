package com.ralnoro.ddcf.entity;

/**
 * Plain bean. All int fields read 0 until set, so a fresh model cannot be told from one whose ids
 * really are 0.
 */
public class ConsensusModel implements java.io.Serializable {
	private int modelId;
	private int planId;
	private String modelName;
	private String modelDesc;
	/**
	 * Kept as an int, not a boolean; the getter returns whatever number was stored.
	 */
	private int modelSelected;
	
	
	public int getModelId() {
		return modelId;
	}
	/**
	 * @param modelId the modelId to set
	 */
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	/**
	 * @return the planId
	 */
	public int getPlanId() {
		return planId;
	}
	/**
	 * @param planId the planId to set
	 */
	public void setPlanId(int planId) {
		this.planId = planId;
	}
	/**
	 * @return the modelName
	 */
	public String getModelName() {
		return modelName;
	}
	/**
	 * @return the modelSelected
	 */
	public int getModelSelected() {
		return modelSelected;
	}
	/**
	 * @param modelSelected the modelSelected to set
	 */
	public void setModelSelected(int modelSelected) {
		this.modelSelected = modelSelected;
	}
	/**
	 * @param modelDesc the modelDesc to set
	 */
	public void setModelDesc(String modelDesc) {
		this.modelDesc = modelDesc;
	}
	/**
	 * @param modelName the modelName to set
	 */
	public void setModelName(String modelName) {
		this.modelName = modelName;		
	}
	
	public String getModelDesc() {
		return modelDesc;
	}
}
