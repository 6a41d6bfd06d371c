/*
 * Carries one consensus plan between layers as a mutable bean: name and description, a parent
 * forecast plan, the child plans and hierarchy entries it includes, form and time settings,
 * creation details and a status. Each field is read and written only through its own getter and
 * setter, with no shared state and no required call order. The one rule enforced on input is in
 * setId, which drops the value -1.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class ConsensusPlanVO {

	private Integer id;
	private String name;
	private String description;
	private ConsensusForecastPlanVO parentForecastPlan;
	/**
	 * The list setters store the caller's reference as given, so later changes to that list show
	 * through the getter.
	 */
	private List<ConsensusChildForecastPlanVO> plansToBeIncluded;
	private List<ConsensusPlanHierarchyVO> consensusPlanHierarchyVOs;
	private Integer keepFormsAlwaysInOpenState;
	private Integer timeSettingsInd;
	private ConsensusTimeSettingsSaveVO consensusTimeSettingsVO;
	private String createdDate;
	private String createdBy;
	/**
	 * retainLastCal and status are primitives and read 0 until set, whereas the Integer fields
	 * read null.
	 */
	private int retainLastCal;
	/**
	 * Starts at FALSE so a caller that unboxes getOnlyDescriptionChange before any set gets false
	 * instead of a NullPointerException; the setter can still store null.
	 */
	private Boolean onlyDescriptionChange = Boolean.FALSE;
	private int status;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		// A value of -1 is ignored and the current id stays, e.g. after setId(5), setId(-1) leaves
		// 5; null is stored, and the null check must come first because comparing with -1 unboxes
		// the Integer.
		if(id != null && id == -1) return;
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

	public ConsensusForecastPlanVO getParentForecastPlan() {
		return parentForecastPlan;
	}

	public void setParentForecastPlan(
			ConsensusForecastPlanVO parentForecastPlan) {
		this.parentForecastPlan = parentForecastPlan;
	}

	public List<ConsensusChildForecastPlanVO> getPlansToBeIncluded() {
		return plansToBeIncluded;
	}

	public void setPlansToBeIncluded(
			List<ConsensusChildForecastPlanVO> plansToBeIncluded) {
		this.plansToBeIncluded = plansToBeIncluded;
	}

	public List<ConsensusPlanHierarchyVO> getConsensusPlanHierarchyVOs() {
		return consensusPlanHierarchyVOs;
	}

	public void setConsensusPlanHierarchyVOs(
			List<ConsensusPlanHierarchyVO> consensusDefaultHierarchyVOs) {
		this.consensusPlanHierarchyVOs = consensusDefaultHierarchyVOs;
	}

	public Integer getKeepFormsAlwaysInOpenState() {
		return keepFormsAlwaysInOpenState;
	}

	public void setKeepFormsAlwaysInOpenState(Integer keepFormsAlwaysInOpenState) {
		this.keepFormsAlwaysInOpenState = keepFormsAlwaysInOpenState;
	}

	public ConsensusTimeSettingsSaveVO getConsensusTimeSettingsVO() {
		return consensusTimeSettingsVO;
	}

	public void setConsensusTimeSettingsVO(
			ConsensusTimeSettingsSaveVO consensusTimeSettingsVO) {
		this.consensusTimeSettingsVO = consensusTimeSettingsVO;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Integer getTimeSettingsInd()
	{
		return timeSettingsInd;
	}

	public void setTimeSettingsInd(Integer timeSettingsInd)
	{
		this.timeSettingsInd = timeSettingsInd;
	}
	
	public Boolean getOnlyDescriptionChange() {
		return onlyDescriptionChange;
	}

	public void setOnlyDescriptionChange(Boolean onlyDescriptionChange) {
		this.onlyDescriptionChange = onlyDescriptionChange;
	}

}
