package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * The int fields default to 0 and the boxed ones to null, so only modelSource, modelMAPE and
 * modelRMSE can show that no value was set.
 */
public class FSModelInformation implements Serializable {
	/**
	 * Changing this value makes previously serialized instances unreadable. Fields can be added
	 * without changing it; when older data is read, they come back as 0 or null.
	 */
	private static final long serialVersionUID = 1L;
	private int modelId;
	private int projectId;
	private int mixedHierarchyNo;
	private String modelName;
	private String modelDesc;
	private String modelType;
	private String modelFamily;
	private Integer modelSource;
	/**
	 * Nullable; unboxing into a double throws NullPointerException when no value was set.
	 */
	private Double modelMAPE;
	private Double modelRMSE;
	private int modelSelected;

	/**
	 * @return the modelId
	 */
	public int getModelId() {
		return modelId;
	}

	/**
	 * @param modelId
	 *            the modelId to set
	 */
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	/**
	 * @return the projectId
	 */
	public int getProjectId() {
		return projectId;
	}

	/**
	 * @param projectId
	 *            the projectId to set
	 */
	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	/**
	 * @return the mixedHierarchyNo
	 */
	public int getMixedHierarchyNo() {
		return mixedHierarchyNo;
	}

	/**
	 * @param mixedHierarchyNo
	 *            the mixedHierarchyNo to set
	 */
	public void setMixedHierarchyNo(int mixedHierarchyNo) {
		this.mixedHierarchyNo = mixedHierarchyNo;
	}

	/**
	 * @return the modelName
	 */
	public String getModelName() {
		return modelName;
	}

	/**
	 * @param modelName
	 *            the modelName to set
	 */
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	/**
	 * @return the modelDesc
	 */
	public String getModelDesc() {
		return modelDesc;
	}

	/**
	 * @param modelDesc
	 *            the modelDesc to set
	 */
	public void setModelDesc(String modelDesc) {
		this.modelDesc = modelDesc;
	}

	/**
	 * @return the modelType
	 */
	public String getModelType() {
		return modelType;
	}

	/**
	 * @param modelType
	 *            the modelType to set
	 */
	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	/**
	 * @return the modelFamily
	 */
	public String getModelFamily() {
		return modelFamily;
	}

	/**
	 * @param modelFamily
	 *            the modelFamily to set
	 */
	public void setModelFamily(String modelFamily) {
		this.modelFamily = modelFamily;
	}

	/**
	 * @return the modelSource
	 */
	public Integer getModelSource() {
		return modelSource;
	}

	/**
	 * @param modelSource
	 *            the modelSource to set
	 */
	public void setModelSource(Integer modelSource) {
		this.modelSource = modelSource;
	}

	/**
	 * @return the modelMAPE
	 */
	public Double getModelMAPE() {
		return modelMAPE;
	}

	/**
	 * @param modelMAPE
	 *            the modelMAPE to set
	 */
	public void setModelMAPE(Double modelMAPE) {
		this.modelMAPE = modelMAPE;
	}

	/**
	 * @return the modelSelected
	 */
	public int getModelSelected() {
		return modelSelected;
	}

	/**
	 * @param modelSelected
	 *            the modelSelected to set
	 */
	public void setModelSelected(int modelSelected) {
		this.modelSelected = modelSelected;
	}

	/**
	 * @return the modelRMSE
	 */
	public Double getModelRMSE() {
		return modelRMSE;
	}

	/**
	 * @param modelRMSE
	 *            the modelRMSE to set
	 */
	public void setModelRMSE(Double modelRMSE) {
		this.modelRMSE = modelRMSE;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order; null fields print as the text null.
		return "FSModelInformation [modelId=" + modelId + ", projectId=" + projectId + ", mixedHierarchyNo="
				+ mixedHierarchyNo + ", modelName=" + modelName + ", modelDesc=" + modelDesc + ", modelType="
				+ modelType + ", modelFamily=" + modelFamily + ", modelSource=" + modelSource + ", modelMAPE="
				+ modelMAPE + ", modelRMSE=" + modelRMSE + ", modelSelected=" + modelSelected + "]";
	}

}
