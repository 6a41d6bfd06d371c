/*
 * Gathers a consensus plan's editable settings: its name and description, one parent forecast
 * plan, the child plans to include, hierarchy entries and time settings. The setters store values
 * as given, except setId, which ignores -1. validateInput checks length limits on three text
 * fields and logs the first one that fails.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

import org.apache.log4j.Logger;

public class ConsensusPlanVO {

	/**
	 * One logger per instance, used only by validateInput to report the rejected field.
	 */
	private Logger logger = Logger.getLogger(ConsensusPlanVO.class);
	
	private Integer id;
	private String name;
	private String description;

	private ConsensusForecastPlanVO parentForecastPlan;
	/**
	 * The list setters keep the caller's list reference, so later changes to that list show
	 * through these getters.
	 */
	private List<ConsensusChildForecastPlanVO> plansToBeIncluded;
	private List<ConsensusPlanHierarchyVO> consensusPlanHierarchyVOs;
	private Integer keepFormsAlwaysInOpenState;
	private Integer timeSettingsInd;
	private ConsensusTimeSettingsSaveVO consensusTimeSettingsVO;
	private String createdDate;
	private String createdBy;
	/**
	 * Like status, a primitive int that reads 0 until set.
	 */
	private int retainLastCal;
    /**
     * Starts false rather than null, though the setter still accepts null.
     */
    private Boolean onlyDescriptionChange = false;
	private String customAnalysisName;
	private String customAnalysisId;
	private String customAnalysisNo;
	private int status;
	
	public String getCustomAnalysisName() {
		return customAnalysisName;
	}

	public void setCustomAnalysisName(String customAnalysisName) {
		this.customAnalysisName = customAnalysisName;
	}

	public String getCustomAnalysisId() {
		return customAnalysisId;
	}

	public void setCustomAnalysisId(String customAnalysisId) {
		this.customAnalysisId = customAnalysisId;
	}

	public String getCustomAnalysisNo() {
		return customAnalysisNo;
	}

	public void setCustomAnalysisNo(String customAnalysisNo) {
		this.customAnalysisNo = customAnalysisNo;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		// an id of -1 leaves the current id unchanged
		if (id != null && id == -1) {
			return;
		}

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
	 * The parameter name differs from the field, but the list is stored in
	 * consensusPlanHierarchyVOs.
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
	 * Checks the fields in the order name, description, createdBy and stops at the first failure,
	 * so only one error is logged. Name is required and may hold at most 80 chars, while
	 * description (up to 2048) and createdBy (up to 40) may be null. For example, an 81-char name
	 * with a 3000-char description returns false and logs only the name. Lengths count UTF-16
	 * chars, and no other field is checked.
	 */
	public Boolean validateInput(){
		
		Boolean isValidInput = true;
		// A null name fails here too and is logged with the same length message.
		if (this.name == null || this.name.length() > 80){
			isValidInput = false;
			logger.error("The input is not valid. Length of assigned value for name field is more than allowed. name: " + name);
		}
		else if (this.description != null && this.description.length() > 2048){
			isValidInput = false;
			logger.error("The input is not valid. Length of assigned value for description field is more than allowed. description: " + description);
		}	
		else if (this.createdBy != null && this.createdBy.length() > 40){
			isValidInput = false;
			logger.error("The input is not valid. Length of assigned value for createdBy field is more than allowed. createdBy: " + createdBy);
		}	
		
		return isValidInput;
		
	}
	
}
