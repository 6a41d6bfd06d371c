/*
 * Holds one project's details for display: identity, linked plan, analysis type, audit dates,
 * status, periodicity, horizon, KPI settings, series count and filter flag. Each field has a plain
 * getter and setter with no checks, and toString builds a one-line text of most of the fields.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;

public class FSProjectVO {
	/**
	 * Primitive fields such as projectId, linkedPlanId, status and planningHorizon read as 0 until
	 * they are set, so 0 cannot be told apart from unset.
	 */
	private long projectId;

	private String projectName;

	private String description;

	private String linkedPlanName;

	private long linkedPlanId;

	/**
	 * A boxed Integer, so it may be null, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer analysisType;

	private String createdBy;

	/**
	 * The Date getters and setters pass the same object through, so changing a returned Date
	 * changes this project's stored value.
	 */
	private Date dateOfCreation;

	private Date dateOfModification;

	private int status;

	private String periodicity;

	private int planningHorizon;

	private String environmentName;
	
	private int kpiDecimalPointValue;
	
	/**
	 * Public as well as exposed through isScenarioInd and setScenarioInd, so it can be changed
	 * without going through the setter.
	 */
	public boolean scenarioInd;
	/**
	 * Kept as a String rather than a Date, so no date format is enforced here.
	 */
	private String horizonStartDate;
	private String kpiName;
	
	private String periodicityCode;
	
	/**
	 * noOfSeries is an int here, while ForecastPlanSummaryVO keeps its series count as a long.
	 */
	private int noOfSeries;
	
	private int filterApplied;
	

	public String getHorizonStartDate() {
		return horizonStartDate;
	}

	public void setHorizonStartDate(String horizonStartDate) {
		this.horizonStartDate = horizonStartDate;
	}

	public int getFilterApplied() {
		return filterApplied;
	}

	public void setFilterApplied(int filterApplied) {
		this.filterApplied = filterApplied;
	}

	public int getNoOfSeries() {
		return noOfSeries;
	}

	public void setNoOfSeries(int noOfSeries) {
		this.noOfSeries = noOfSeries;
	}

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

	public String getPeriodicityCode() {
		return periodicityCode;
	}

	public void setPeriodicityCode(String periodicityCode) {
		this.periodicityCode = periodicityCode;
	}

	public String getKpiName() {
		return kpiName;
	}

	public void setKpiName(String kpiName) {
		this.kpiName = kpiName;
	}

	@Override
	public String toString() {
		// Leaves out kpiName, noOfSeries and filterApplied, so two projects that differ only in
		// those fields print the same text. Null values print as the word null, and dates use
		// Date.toString.
		return "FSProjectVO [projectId=" + projectId + ", projectName=" + projectName + ", description=" + description
				+ ", linkedPlanName=" + linkedPlanName + ", linkedPlanId=" + linkedPlanId + ", analysisType="
				+ analysisType + ", createdBy=" + createdBy + ", dateOfCreation=" + dateOfCreation
				+ ", dateOfModification=" + dateOfModification + ", status=" + status + ", periodicity=" + periodicity
				+ ", planningHorizon=" + planningHorizon + ", environmentName=" + environmentName
				+ ", kpiDecimalPointValue=" + kpiDecimalPointValue + ", scenarioInd=" + scenarioInd
				+ ", horizonStartDate=" + horizonStartDate + ", periodicityCode=" + periodicityCode + "]";
	}
	
	
	

}
