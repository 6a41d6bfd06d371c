/*
 * Carries a consensus plan's definition between the UI and the server: name and description, the
 * parent forecast plan, the child plans to include, hierarchy entries, time settings and audit
 * fields. Its accessors only store and return values, with two exceptions: setId ignores -1, and
 * validateInput checks string lengths and logs the first failure.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

import org.apache.log4j.Logger;

public class ConsensusPlanVO {	
	
	private Logger logger = Logger.getLogger(ConsensusPlanVO.class);
	
	private Integer id;

	private String name;

	private String description;

	private ConsensusForecastPlanVO parentForecastPlan;

	private List<ConsensusChildForecastPlanVO> plansToBeIncluded;

	private List<ConsensusPlanHierarchyVO> consensusPlanHierarchyVOs;
	
	/**
	 * keepFormsAlwaysInOpenState and timeSettingsInd are Integer, so they can be null, unlike the
	 * int fields retainLastCal and status, which read as 0 until set.
	 */
	private Integer keepFormsAlwaysInOpenState;
	
	private Integer timeSettingsInd;
	
	private ConsensusTimeSettingsSaveVO consensusTimeSettingsVO;

	private String createdDate;

	private String createdBy;

	private int retainLastCal;

	/**
	 * Starts as Boolean.FALSE, so the getter returns FALSE rather than null until it is set,
	 * although passing null to the setter still clears it.
	 */
	private Boolean onlyDescriptionChange = Boolean.FALSE;
	
	private int status;
	
	public Integer getId() {
		return id;
	}

	/**
	 * A null id is stored as given, so -1 is the only value filtered out: setId(7) followed by
	 * setId(-1) keeps 7, while setId(null) clears it.
	 */
	public void setId(Integer id) {
		//an id of -1 leaves the current id unchanged
		if (id != null && id.intValue() == -1)
			return;
		else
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

	public void setParentForecastPlan(ConsensusForecastPlanVO parentForecastPlan) {
		this.parentForecastPlan = parentForecastPlan;
	}

	public List<ConsensusChildForecastPlanVO> getPlansToBeIncluded() {
		return plansToBeIncluded;
	}

	public void setPlansToBeIncluded(List<ConsensusChildForecastPlanVO> plansToBeIncluded) {
		this.plansToBeIncluded = plansToBeIncluded;
	}

	public List<ConsensusPlanHierarchyVO> getConsensusPlanHierarchyVOs() {
		return consensusPlanHierarchyVOs;
	}

	/**
	 * The list is stored by reference under consensusPlanHierarchyVOs, whatever the parameter is
	 * called.
	 */
	public void setConsensusPlanHierarchyVOs(List<ConsensusPlanHierarchyVO> consensusDefaultHierarchyVOs) {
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

	public void setConsensusTimeSettingsVO(ConsensusTimeSettingsSaveVO consensusTimeSettingsVO) {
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

	public Integer getTimeSettingsInd() {
		return timeSettingsInd;
	}

	public void setTimeSettingsInd(Integer timeSettingsInd) {
		this.timeSettingsInd = timeSettingsInd;
	}

	public Boolean getOnlyDescriptionChange() {
		return onlyDescriptionChange;
	}

	public void setOnlyDescriptionChange(Boolean onlyDescriptionChange) {
		this.onlyDescriptionChange = onlyDescriptionChange;
	}

	/**
	 * Returns false and logs one error for the first broken rule: name must be non-null and at
	 * most 80 characters, then description at most 2048, then createdBy at most 40, and a null
	 * description or createdBy passes. An 81-character name, for example, fails before the other
	 * two fields are checked.
	 */
	public Boolean validateInput() {
		Boolean isValidInput = true;

		if (name != null && name.length() <= 80) {
			if (description != null && description.length() > 2048)  {
				isValidInput = false;
				logger.error("The input is not valid. Length of assigned value for description field is more than allowed. description: " + description);
			}
			else if (createdBy != null && createdBy.length() > 40)  {
				isValidInput = false;
				logger.error("The input is not valid. Length of assigned value for createdBy field is more than allowed. createdBy: " + createdBy);
			}
		}
		else {
			isValidInput = false;
			logger.error("The input is not valid. Length of assigned value for name field is more than allowed. name: " + name);
		}
		
		return isValidInput;
	}
}
