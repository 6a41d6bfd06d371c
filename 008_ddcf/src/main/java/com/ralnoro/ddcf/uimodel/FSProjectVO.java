/*
 * Carries one forecasting project's identity, linked plan, authorship, dates, status and planning
 * settings between layers as a mutable bean. Fields are read and set through plain accessors with
 * no checks. toString renders every field into one line for logging or debugging.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;

/**
 * Not Serializable, and with no equals or hashCode override, so instances compare by identity.
 */
public class FSProjectVO {
	/**
	 * The primitive long and int fields default to 0 and never hold null, so 0 cannot be told
	 * apart from a value that was never set. analysisType is the only Integer and stays null until
	 * it is set.
	 */
	private long projectId;
	private String projectName;
	private String description;
	private String linkedPlanName;
	private long linkedPlanId;
	private Integer analysisType;
	private String createdBy;
	private Date dateOfCreation;
	private Date dateOfModification;
	private int status;
	private String periodicity;
	private int planningHorizon;
	private String environmentName;
	private int kpiDecimalPointValue;
	/**
	 * Public as well as exposed through isScenarioInd/setScenarioInd, so callers can change it
	 * directly without the setter; it defaults to false.
	 */
	public boolean scenarioInd;
	private Date horizonStartDate;
	private String periodicityCode;
	
	public long getProjectId() {
		return projectId;
	}
	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}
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
	public String getLinkedPlanName() {
		return linkedPlanName;
	}
	public void setLinkedPlanName(String linkedPlanName) {
		this.linkedPlanName = linkedPlanName;
	}
	public long getLinkedPlanId() {
		return linkedPlanId;
	}
	public void setLinkedPlanId(long linkedPlanId) {
		this.linkedPlanId = linkedPlanId;
	}
	public Integer getAnalysisType() {
		return analysisType;
	}
	public void setAnalysisType(Integer analysisType) {
		this.analysisType = analysisType;
	}
	public String getCreatedBy() {
		return createdBy;
	}
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	public Date getDateOfCreation() {
		return dateOfCreation;
	}
	/**
	 * Keeps the caller's Date reference as given, as do the other Date setters; mutating that Date
	 * afterwards changes this object's value.
	 */
	public void setDateOfCreation(Date dateOfCreation) {
		this.dateOfCreation = dateOfCreation;
	}
	public Date getDateOfModification() {
		return dateOfModification;
	}
	public void setDateOfModification(Date dateOfModification) {
		this.dateOfModification = dateOfModification;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getPeriodicity() {
		return periodicity;
	}
	public void setPeriodicity(String periodicity) {
		this.periodicity = periodicity;
	}
	public int getPlanningHorizon() {
		return planningHorizon;
	}
	public void setPlanningHorizon(int planningHorizon) {
		this.planningHorizon = planningHorizon;
	}
	public String getEnvironmentName() {
		return environmentName;
	}
	public void setEnvironmentName(String environmentName) {
		this.environmentName = environmentName;
	}
	public int getKpiDecimalPointValue() {
		return kpiDecimalPointValue;
	}
	public void setKpiDecimalPointValue(int kpiDecimalPointValue) {
		this.kpiDecimalPointValue = kpiDecimalPointValue;
	}
	public boolean isScenarioInd() {
		return scenarioInd;
	}
	public void setScenarioInd(boolean scenarioInd) {
		this.scenarioInd = scenarioInd;
	}
	public Date getHorizonStartDate() {
		return horizonStartDate;
	}
	public void setHorizonStartDate(Date horizonStartDate) {
		this.horizonStartDate = horizonStartDate;
	}
	public String getPeriodicityCode() {
		return periodicityCode;
	}
	public void setPeriodicityCode(String periodicityCode) {
		this.periodicityCode = periodicityCode;
	}
	/**
	 * Concatenates all seventeen fields in declaration order. Null references print as the text
	 * null, and Dates use Date.toString. Example: projectId 5 and projectName Demo give a string
	 * beginning FSProjectVO [projectId=5, projectName=Demo, and the remaining fields follow.
	 */
	@Override
	public String toString() {
		return "FSProjectVO [projectId=" + projectId + ", projectName=" + projectName + ", description=" + description
				+ ", linkedPlanName=" + linkedPlanName + ", linkedPlanId=" + linkedPlanId + ", analysisType="
				+ analysisType + ", createdBy=" + createdBy + ", dateOfCreation=" + dateOfCreation
				+ ", dateOfModification=" + dateOfModification + ", status=" + status + ", periodicity=" + periodicity
				+ ", planningHorizon=" + planningHorizon + ", environmentName=" + environmentName
				+ ", kpiDecimalPointValue=" + kpiDecimalPointValue + ", scenarioInd=" + scenarioInd
				+ ", horizonStartDate=" + horizonStartDate + ", periodicityCode=" + periodicityCode + "]";
	}
	
	
}
