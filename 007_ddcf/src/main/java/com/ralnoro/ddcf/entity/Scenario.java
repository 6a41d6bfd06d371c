/*
 * Holds a scenario's ids, plan and scenario names, description, creator, both dates and status as
 * a serializable bean of plain getters and setters with no validation. Its ten properties match
 * ScenarioInputVO name for name and type for type, so values can be copied between the two
 * property by property.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * A what-if scenario on one time series (mixed dimension hierarchy node) of a plan.
 * status: 0 new, 1 saved, 2 run after being saved, 3 edited.
 */
public class Scenario implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ids are boxed Longs and each stays null until it is set.
	 */
	private Long scenarioId;
	private Long mixedDimHierarchyId;
	private Long planId;
	private String planName;
	private String scenarioName;
	private String description;
	private String createdBy;
	/**
	 * Both dates are stored and returned by reference with no copy, so changing a Date that was
	 * passed in or returned changes this scenario.
	 */
	private Date dateOfCreation;
	private Date dateOfModification;
	/**
	 * status is a boxed Integer, so it reads null, not 0, until set; comparing it with an int
	 * without a null check throws NullPointerException on unboxing.
	 */
	private Integer status;

	public Long getScenarioId() {
		return scenarioId;
	}

	public void setScenarioId(Long scenarioId) {
		this.scenarioId = scenarioId;
	}

	public Long getMixedDimHierarchyId() {
		return mixedDimHierarchyId;
	}

	public void setMixedDimHierarchyId(Long mixedDimHierarchyId) {
		this.mixedDimHierarchyId = mixedDimHierarchyId;
	}

	public Long getPlanId() {
		return planId;
	}

	public void setPlanId(Long planId) {
		this.planId = planId;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getScenarioName() {
		return scenarioName;
	}

	public void setScenarioName(String scenarioName) {
		this.scenarioName = scenarioName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
