/*
 * Declares the service contract for consensus plans: checking setup readiness, creating, listing,
 * editing and deleting plans, reading their hierarchy settings, candidate and invalid child
 * forecast plans, analysis variables, models and metadata, and driving the consensus process
 * through its forms. Many operations are keyed by a consensus plan ID, and every method except
 * getConsensusPlanByName declares DDCFException as its failure path.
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

    Integer createConsensusPlan(ConsensusPlanVO _consensusPlan) throws DDCFException;

    List<ConsensusPlanVO> getAllConsensusPlans() throws DDCFException;

    Boolean consensusPlanNameAlreadyExist(String _name) throws DDCFException;

    ConsensusHierarchySettingVO getHierarchySettings(Integer _consensusPlanID) throws DDCFException;

    /**
     * Overload of the ID-keyed lookup that takes a plan value object instead of a numeric ID.
     */
    ConsensusHierarchySettingVO getHierarchySettings(ConsensusPlanVO _consensusPlan) throws DDCFException;

    /**
     * The Boolean argument lets callers ask for candidates in the plan-creation case as distinct
     * from other cases.
     */
    List<ConsensusChildForecastPlanVO> getCandidateForecastPlans(Integer _consensusPlanID, Boolean _forCreation) throws DDCFException;

    ConsensusPlanVO getConsensusPlan(Integer _consensusPlanID) throws DDCFException;

    List<AnalysisVariableVO> getAllAnalysisVariables() throws DDCFException;

    List<AnalysisVariableVO> getPlanAnalysisVariables(Integer _planId) throws DDCFException;

    void configureAnalysisVariables(Integer _consensusPlanID, List<AnalysisVariableVO> _analysisVaraibles) throws DDCFException;

    ConsensusPlanMetaDataVO getMetaData(Integer _consensusPlanID) throws DDCFException;

    void initiateConsensusProcess(Integer _consensusPlanID) throws DDCFException;

    List<FMFormDetailsVO> getForms(Integer _consensusPlanID) throws DDCFException;

    /**
     * Takes the names of parent forms rather than form IDs to choose what gets published.
     */
    void publishFormSet(Integer _consensusPlanID, List<String> _parentFormNames) throws DDCFException;

    void completeConsensusProcess(Integer _consensusPlanID) throws DDCFException;

    void synchronizeFormStatusWithFM(Integer _consensusPlanID) throws DDCFException;

    void synchronizeFormDetailsWithFM(Integer _consensusPlanID) throws DDCFException;

    void resetConsensus(Integer _consensusPlanID) throws DDCFException;

    void deleteConsensusPlan(Integer _consensusPlanID) throws DDCFException;

    List<ConsensusModelVO> getConsensusModels(Integer _consensusPlanID) throws DDCFException;

    List<LoadConditionVO> getLoadConditions() throws DDCFException;

    void refreshConsensus(Integer _consensusPlanID) throws DDCFException;

    void editConsensusPlan(ConsensusPlanVO consensusPlanVO) throws DDCFException;

    List<ConsensusChildForecastPlanVO> getInvalidChildForeastPlans(Integer _consensusPlanId) throws DDCFException;
    
    /**
     * Unlike its neighbours, this returns the persistence entity rather than a view object and
     * declares no checked exception.
     */
    ConsensusPlan getConsensusPlanByName(String _consensusPlanName);
    
    /**
     * Boolean-flagged overload of getAllConsensusPlans; the flag marks a listing request.
     */
    List<ConsensusPlanVO> getAllConsensusPlans(Boolean _forListing)  throws DDCFException;

    /**
     * Overload of getAllAcceptedForecastPlans whose flag marks the plan-creation case, matching
     * the flag on getCandidateForecastPlans.
     */
    List<ConsensusForecastPlanVO> getAllAcceptedForecastPlans(Boolean _forCreation)  throws DDCFException;
    
    /**
     * Overload of acceptedForecastPlansExist that takes the same creation flag as the
     * accepted-plans lookup above.
     */
    Boolean acceptedForecastPlansExist(Boolean _forCreation) throws DDCFException;
}
