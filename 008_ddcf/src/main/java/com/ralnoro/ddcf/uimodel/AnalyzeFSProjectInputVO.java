/*
 * Carries the inputs for creating an analysis project: a name, a description, a numeric analysis
 * type, the creator, a plan summary, the chosen mixed-dimension nodes and a scenario flag. It is a
 * plain bean with getters and setters and no validation, so each field stays null, zero or false
 * until it is set.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class AnalyzeFSProjectInputVO {

	private String projectName;
	private String description;
	private int analysisType;
	private String createdBy;
	private ForecastPlanSummaryVO planDetails;
	/**
	 * Held by reference: the setter stores the caller's list, so later changes to that list show
	 * through this object.
	 */
	private List<MixedDimensionNodeVO> selectedNodeDetails; 
	/**
	 * Defaults to false when never set.
	 */
	private boolean scenarioInd;

	
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public int getAnalysisType() {
		return analysisType;
	}
	public void setAnalysisType(int analysisType) {
		this.analysisType = analysisType;
	}
	public ForecastPlanSummaryVO getPlanDetails() {
		return planDetails;
	}
	public void setPlanDetails(ForecastPlanSummaryVO planDetails) {
		this.planDetails = planDetails;
	}
	public List<MixedDimensionNodeVO> getSelectedNodeDetails() {
		return selectedNodeDetails;
	}
	public void setSelectedNodeDetails(List<MixedDimensionNodeVO> selectedNodeDetails) {
		this.selectedNodeDetails = selectedNodeDetails;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}	
	/**
	 * @return the scenarioInd
	 */
	public boolean isScenarioInd() {
		return scenarioInd;
	}
	/**
	 * @param scenarioInd the scenarioInd to set
	 */
	public void setScenarioInd(boolean scenarioInd) {
		this.scenarioInd = scenarioInd;
	}	
}
