/*
 * Carries one project's settings and metadata: ids and names of the project and its linked plan,
 * analysis type, creator and creation and modification dates, status, periodicity, planning
 * horizon, environment, KPI decimal places, scenario indicator, horizon start, and the noOfSeries
 * and filterApplied values. Each field has a plain getter and setter with no validation or derived
 * values. Ids and most numbers are primitives, so a fresh instance reports 0 or false for them
 * rather than null, while analysisType is an Integer and starts as null.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;

public class FSProjectVO {

	/**
	 * projectId and linkedPlanId are long primitives, so an unset id reads as 0 and cannot be told
	 * apart from an id that really is 0.
	 */
	private long projectId;
	private String projectName;
	private String description;
	private String linkedPlanName;
	private long linkedPlanId;
	/**
	 * analysisType is the only boxed numeric field, so it alone can be null and needs a null check
	 * before unboxing.
	 */
	private Integer analysisType;
	private String createdBy;
	private Date dateOfCreation;
	private Date dateOfModification;
	/**
	 * status and planningHorizon are plain ints with no range checks; any int, negatives included,
	 * is stored as given.
	 */
	private int status;
	private String periodicity;
	private int planningHorizon;
	private String environmentName;
    /**
     * Stored as given; no value in this class is rounded or formatted with it.
     */
    private int kpiDecimalPointValue;
	/**
	 * scenarioInd is public, unlike every other field, so code can write it directly and bypass
	 * setScenarioInd; the isScenarioInd getter uses the JavaBean boolean naming.
	 */
	public boolean scenarioInd; 
	/**
	 * horizonStartDate is a String, not a Date like dateOfCreation, so no parsing or format check
	 * happens when it is set.
	 */
	private String horizonStartDate;
	private String periodicityCode;
	private int noOfSeries;
	/**
	 * filterApplied is a primitive int, so it reads 0 until set.
	 */
	private int filterApplied;
	
	public String getHorizonStartDate() {
		return horizonStartDate;
	}

	public void setHorizonStartDate(String horizonStartDate) {
		this.horizonStartDate = horizonStartDate;
	}

	/**
	 * @return the filterApplied
	 */
	public int getFilterApplied() {
		return filterApplied;
	}

	/**
	 * @param filterApplied the filterApplied to set
	 */
	public void setFilterApplied(int filterApplied) {
		this.filterApplied = filterApplied;
	}

	/**
	 * @return the noOfSeries
	 */
	public int getNoOfSeries() {
		return noOfSeries;
	}

	/**
	 * @param noOfSeries the noOfSeries to set
	 */
	public void setNoOfSeries(int noOfSeries) {
		this.noOfSeries = noOfSeries;
	}

	/**
	 * @return the projectId
	 */
	public long getProjectId() {
		return projectId;
	}

	/**
	 * @param projectId the projectId to set
	 */
	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	/**
	 * @return the projectName
	 */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * @param projectName the projectName to set
	 */
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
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

	/**
	 * @return the createdBy
	 */
	public String getCreatedBy() {
		return createdBy;
	}
	/**
	 * @param createdBy the createdBy to set
	 */
	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}
	/**
	 * @return the dateOfCreation
	 */
	public Date getDateOfCreation() {
		return dateOfCreation;
	}
	/**
	 * @param dateOfCreation the dateOfCreation to set
	 */
	public void setDateOfCreation(Date dateOfCreation) {
		this.dateOfCreation = dateOfCreation;
	}
	/**
	 * @return the dateOfModification
	 */
	public Date getDateOfModification() {
		return dateOfModification;
	}
	/**
	 * @param dateOfModification the dateOfModification to set
	 */
	public void setDateOfModification(Date dateOfModification) {
		this.dateOfModification = dateOfModification;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @return the periodicity
	 */
	public String getPeriodicity() {
		return periodicity;
	}

	/**
	 * @param periodicity the periodicity to set
	 */
	public void setPeriodicity(String periodicity) {
		this.periodicity = periodicity;
	}

	public int getPlanningHorizon() {
		return planningHorizon;
	}

	public void setPlanningHorizon(int planningHorizon) {
		this.planningHorizon = planningHorizon;
	}

	/**
	 * @return the environmentName
	 */
	public String getEnvironmentName() {
		return environmentName;
	}

	/**
	 * @param environmentName the environmentName to set
	 */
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

	/**
	 * The text covers every field except noOfSeries and filterApplied, so those two never appear
	 * in this string.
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
