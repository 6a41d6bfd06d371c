/*
 * Mutable bean describing one forecast model within a project and mixed hierarchy: its name,
 * description, type, family, source, error measures, selection flag and status code. It declares
 * no equals or hashCode, so two instances compare by identity.
 */
package com.ralnoro.ddcf.uimodel;

public class ModelVO {
	/**
	 * The int ids and source default to 0 when unset, so a zero cannot be told apart from a
	 * missing value.
	 */
	private int modelId;

	private int projectId;

	private int mixedHierarchyNo;

	private String modelName;

	private String modelDesc;

	private String modelType;

	private String modelFamily;

	private int modelSource;

	/**
	 * The error measures are Double and stay null until set, so readers must handle null before
	 * unboxing.
	 */
	private Double modelMAPE;
	
	private Double modelRMSE;

	/**
	 * Defaults to false until setModelSelected is called.
	 */
	private boolean modelSelected;
	
	/**
	 * Nullable Double status code, unlike the primitive ids above.
	 */
	private Double forecastStatusCode;

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public int getProjectId() {
		return projectId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public int getMixedHierarchyNo() {
		return mixedHierarchyNo;
	}

	public void setMixedHierarchyNo(int mixedHierarchyNo) {
		this.mixedHierarchyNo = mixedHierarchyNo;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelDesc() {
		return modelDesc;
	}

	public void setModelDesc(String modelDesc) {
		this.modelDesc = modelDesc;
	}

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	public String getModelFamily() {
		return modelFamily;
	}

	public void setModelFamily(String modelFamily) {
		this.modelFamily = modelFamily;
	}

	public int getModelSource() {
		return modelSource;
	}

	public void setModelSource(int modelSource) {
		this.modelSource = modelSource;
	}

	public Double getModelMAPE() {
		return modelMAPE;
	}

	public void setModelMAPE(Double modelMAPE) {
		this.modelMAPE = modelMAPE;
	}

	public boolean isModelSelected() {
		return modelSelected;
	}

	public void setModelSelected(boolean modelSelected) {
		this.modelSelected = modelSelected;
	}
	
	public void setModelRMSE(Double modelRMSE) {
		this.modelRMSE = modelRMSE;
	}

	public Double getModelRMSE() {
		return modelRMSE;
	}

	public Double getForecastStatusCode() {
		return forecastStatusCode;
	}

	public void setForecastStatusCode(Double forecastStatusCode) {
		this.forecastStatusCode = forecastStatusCode;
	}

}
