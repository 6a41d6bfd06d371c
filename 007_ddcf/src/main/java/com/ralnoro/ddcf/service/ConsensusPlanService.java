/*
 * Declares the consensus-plan operations: checking FM setup and accepted forecast plans, creating,
 * editing, listing and deleting consensus plans, choosing hierarchy settings, candidate child
 * plans and analysis variables, and driving the consensus process through initiate, publish,
 * complete, reset and refresh calls, plus syncing form status and details with FM. Every method
 * except getConsensusPlanByName declares DDCFException; that one returns the ConsensusPlan entity
 * rather than a VO.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.entity.ConsensusPlan;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.AnalysisVariableVO;
import com.ralnoro.ddcf.uimodel.ConsensusChildForecastPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusForecastPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusHierarchySettingVO;
import com.ralnoro.ddcf.uimodel.ConsensusModelVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanMetaDataVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanVO;
import com.ralnoro.ddcf.uimodel.FMFormDetailsVO;
import com.ralnoro.ddcf.uimodel.FMSetupStatusVO;
import com.ralnoro.ddcf.uimodel.LoadConditionVO;

import java.util.List;

public interface ConsensusPlanService {

	FMSetupStatusVO isFMSetupReady() throws DDCFException;

	Boolean acceptedForecastPlansExist() throws DDCFException;

	List<ConsensusForecastPlanVO> getAllAcceptedForecastPlans() throws DDCFException;

	Integer createConsensusPlan(ConsensusPlanVO consensusPlan) throws DDCFException;

	List<ConsensusPlanVO> getAllConsensusPlans() throws DDCFException;

	Boolean consensusPlanNameAlreadyExist(String consensusPlanName) throws DDCFException;

	/**
	 * Two overloads return hierarchy settings: this one takes a plan id, the next a whole
	 * ConsensusPlanVO.
	 */
	ConsensusHierarchySettingVO getHierarchySettings(Integer planId) throws DDCFException;

	ConsensusHierarchySettingVO getHierarchySettings(ConsensusPlanVO consensusPlan) throws DDCFException;

	/**
	 * Keyed by a hierarchy id, not a plan id, unlike the per-plan methods around it.
	 */
	List<ConsensusChildForecastPlanVO> getCandidateForecastPlans(Integer hierarchyId) throws DDCFException;

	ConsensusPlanVO getConsensusPlan(Integer planId) throws DDCFException;

	List<AnalysisVariableVO> getAllAnalysisVariables() throws DDCFException;

	List<AnalysisVariableVO> getPlanAnalysisVariables(Integer planId) throws DDCFException;

	void configureAnalysisVariables(Integer planId, List<AnalysisVariableVO> analysisVariablesVO) throws DDCFException;

	ConsensusPlanMetaDataVO getMetaData(Integer planId) throws DDCFException;

	void initiateConsensusProcess(Integer planId) throws DDCFException;

	List<FMFormDetailsVO> getForms(Integer planId) throws DDCFException;

	/**
	 * Takes the plan id and the selected accounts as plain strings.
	 */
	void publishFormSet(Integer planId, List<String> selectedAccounts) throws DDCFException;

	void completeConsensusProcess(Integer planId) throws DDCFException;

	void synchronizeFormStatusWithFM(Integer planId) throws DDCFException;

	void synchronizeFormDetailsWithFM(Integer planId) throws DDCFException;

	void resetConsensus(Integer planId) throws DDCFException;

	void deleteConsensusPlan(Integer planId) throws DDCFException;

	List<ConsensusModelVO> getConsensusModels(Integer planId) throws DDCFException;

	List<LoadConditionVO> getLoadConditions() throws DDCFException;

	void refreshConsensus(Integer planId) throws DDCFException;

	void editConsensusPlan(ConsensusPlanVO consensusPlan) throws DDCFException;

	List<ConsensusChildForecastPlanVO> getInvalidChildForeastPlans(Integer planId) throws DDCFException;

	/**
	 * Declares no checked exception, so failures can reach callers only as unchecked exceptions.
	 */
	ConsensusPlan getConsensusPlanByName(String planName);

}
