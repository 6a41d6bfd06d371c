/*
 * Mutable bean for one consensus plan: scalar settings plus a reference to the parent plan and two
 * sets of child rows. The getters hand back the stored sets themselves, not copies, so adding to
 * or removing from them changes this plan. Members of plansToBeIncluded compare equal when their
 * consensus plan id, plan id and custom analysis id match, so adding a second entry with the same
 * three values leaves the set as it was even if its name or priority differs; hierarchy entries
 * define no equality and count as distinct objects.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Set;

/**
 * A consensus plan: a parent forecast plan, the child forecast plans to include, the hierarchies
 * to plan on and the time settings. status is a ConsensusFlowStateEnum state.
 */
public class ConsensusPlan implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String description;
	private ConsensusForecastPlan parentForecastPlan;
	/**
	 * A child's name and priority are outside its equals and hashCode, so they can be changed on
	 * an entry already in the set. Changing consensusPlanId, planId or customAnalysisId on such an
	 * entry changes its hash code, so in a hash-based set it should be removed first and added
	 * back after the change.
	 */
	private Set<ConsensusChildForecastPlan> plansToBeIncluded;
	private Set<ConsensusPlanHierarchy> consensusPlanHierarchies;
	private Timestamp createdTimestamp;
	private String createdBy;
	/**
	 * A primitive, so it reads 0 when never set, while the Integer settings around it read null.
	 */
	private int retainLastCal;
	private Integer keepFormsAlwaysInOpenState;
	private Integer timeSettingsInd;
	/**
	 * Null and 0 are different values for these Integer settings; code that unboxes them must
	 * check for null first.
	 */
	private Integer futurePeriodsToInclude;
	private Integer pastPeriodsToInclude;
	/**
	 * Primitive too, so a plan whose status was never set reads 0.
	 */
	private int status;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ConsensusForecastPlan getParentForecastPlan() {
		return parentForecastPlan;
	}

	public void setParentForecastPlan(ConsensusForecastPlan parentForecastPlan) {
		this.parentForecastPlan = parentForecastPlan;
	}

	public Set<ConsensusChildForecastPlan> getPlansToBeIncluded() {
		return plansToBeIncluded;
	}

	public void setPlansToBeIncluded(Set<ConsensusChildForecastPlan> plansToBeIncluded) {
		this.plansToBeIncluded = plansToBeIncluded;
	}

	public Set<ConsensusPlanHierarchy> getConsensusPlanHierarchies() {
		return consensusPlanHierarchies;
	}

	public void setConsensusPlanHierarchies(Set<ConsensusPlanHierarchy> consensusPlanHierarchies) {
		this.consensusPlanHierarchies = consensusPlanHierarchies;
	}

	public Timestamp getCreatedTimestamp() {
		return createdTimestamp;
	}

	public void setCreatedTimestamp(Timestamp createdTimestamp) {
		this.createdTimestamp = createdTimestamp;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public int getRetainLastCal() {
		return retainLastCal;
	}

	public void setRetainLastCal(int retainLastCal) {
		this.retainLastCal = retainLastCal;
	}

	public Integer getKeepFormsAlwaysInOpenState() {
		return keepFormsAlwaysInOpenState;
	}

	public void setKeepFormsAlwaysInOpenState(Integer keepFormsAlwaysInOpenState) {
		this.keepFormsAlwaysInOpenState = keepFormsAlwaysInOpenState;
	}

	public Integer getTimeSettingsInd() {
		return timeSettingsInd;
	}

	public void setTimeSettingsInd(Integer timeSettingsInd) {
		this.timeSettingsInd = timeSettingsInd;
	}

	public Integer getFuturePeriodsToInclude() {
		return futurePeriodsToInclude;
	}

	public void setFuturePeriodsToInclude(Integer futurePeriodsToInclude) {
		this.futurePeriodsToInclude = futurePeriodsToInclude;
	}

	public Integer getPastPeriodsToInclude() {
		return pastPeriodsToInclude;
	}

	public void setPastPeriodsToInclude(Integer pastPeriodsToInclude) {
		this.pastPeriodsToInclude = pastPeriodsToInclude;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
