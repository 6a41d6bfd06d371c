/*
 * Holds the scenario and plan ids and names, description, creator, both dates and status that a
 * client request or response carries, as a serializable bean with no validation. Every setter
 * simply stores what it gets, so nothing here rejects a null id or an out-of-range status.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;
import java.util.Date;

/**
 * Scenario parameters as the client sends and receives them; the same properties as the
 * Scenario entity.
 */
public class ScenarioInputVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long scenarioId;
	private Long mixedDimHierarchyId;
	private Long planId;
	private String planName;
	private String scenarioName;
	private String description;
	private String createdBy;
	/**
	 * Both Date fields keep the caller's object, so changing that Date after setting it changes
	 * this VO too.
	 */
	private Date dateOfCreation;
	private Date dateOfModification;
	/**
	 * status is a boxed Integer and reads null until set, so comparing it with an int without a
	 * null check throws NullPointerException on unboxing.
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
