/*
 * Holds a forecast studio project's name, description, analysis type, creator and dates, linked
 * plan, periodicity and forecast length, KPI, scenario indicator, status, environment, series
 * count, filter state and analysed nodes as a serializable bean. Every setter stores its argument
 * as given, with no range or consistency checks, so nothing here keeps status, filterApplied or
 * the node set within their allowed values.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * A forecast studio project: an analysis of (some nodes of) a linked forecast plan. status is an
 * FSProjectStatus; filterApplied is 0 (none), 1 (dimension filters) or 2 (numeric filters too).
 */
public class FSProject implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long projectId;
	private String projectName;
	private String description;
	private Integer analysisType;
	private String createdBy;
	private Date dateOfCreation;
	private Date dateOfModification;
	/**
	 * linkedPlanId and linkedPlanName are set independently, and nothing here keeps the name in
	 * step with the id.
	 */
	private Long linkedPlanId;
	private String linkedPlanName;
	private String periodicity;
	private Integer noOfForecastedPeriods;
	private Long kpiId;
	/**
	 * scenarioInd, status and noOfSeries are primitive ints, so a new project reads 0 for each of
	 * them while the boxed fields read null.
	 */
	private int scenarioInd;
	private int status;
	private String environmentName;
	private int noOfSeries;
	/**
	 * filterApplied is the only instance field with an initializer, so it reads 0 on a new
	 * project; being a boxed Integer, setFilterApplied(null) still makes it null, and unboxing
	 * that throws NullPointerException.
	 */
	private Integer filterApplied = 0;
	/**
	 * FSProjectAnalysisNode does not override equals or hashCode, so this set compares nodes by
	 * identity and keeps two node objects with the same nodeId as separate entries; the set is
	 * null until setAnalysisNode is called.
	 */
	private Set<FSProjectAnalysisNode> analysisNode;

	public Long getProjectId() {
		return projectId;
	}

	public void setProjectId(Long projectId) {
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

	public Long getLinkedPlanId() {
		return linkedPlanId;
	}

	public void setLinkedPlanId(Long linkedPlanId) {
		this.linkedPlanId = linkedPlanId;
	}

	public String getLinkedPlanName() {
		return linkedPlanName;
	}

	public void setLinkedPlanName(String linkedPlanName) {
		this.linkedPlanName = linkedPlanName;
	}

	public String getPeriodicity() {
		return periodicity;
	}

	public void setPeriodicity(String periodicity) {
		this.periodicity = periodicity;
	}

	public Integer getNoOfForecastedPeriods() {
		return noOfForecastedPeriods;
	}

	public void setNoOfForecastedPeriods(Integer noOfForecastedPeriods) {
		this.noOfForecastedPeriods = noOfForecastedPeriods;
	}

	public Long getKpiId() {
		return kpiId;
	}

	public void setKpiId(Long kpiId) {
		this.kpiId = kpiId;
	}

	public int getScenarioInd() {
		return scenarioInd;
	}

	public void setScenarioInd(int scenarioInd) {
		this.scenarioInd = scenarioInd;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getEnvironmentName() {
		return environmentName;
	}

	public void setEnvironmentName(String environmentName) {
		this.environmentName = environmentName;
	}

	public int getNoOfSeries() {
		return noOfSeries;
	}

	public void setNoOfSeries(int noOfSeries) {
		this.noOfSeries = noOfSeries;
	}

	public Integer getFilterApplied() {
		return filterApplied;
	}

	public void setFilterApplied(Integer filterApplied) {
		this.filterApplied = filterApplied;
	}

	public Set<FSProjectAnalysisNode> getAnalysisNode() {
		return analysisNode;
	}

	/**
	 * The set passed in is stored as is, not copied, so later changes the caller makes to it show
	 * up in this project.
	 */
	public void setAnalysisNode(Set<FSProjectAnalysisNode> analysisNode) {
		this.analysisNode = analysisNode;
	}
}
