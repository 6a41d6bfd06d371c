package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.AnalysisVariableVO;
import com.ralnoro.ddcf.uimodel.FMFormDetailsVO;
import com.ralnoro.ddcf.uimodel.PlanConsensusMetaDataVO;

import java.util.List;

/**
 * Every method except the installation check is keyed by an Integer plan id and reports failure as
 * DDCFException. Both getStatus and consensusAllowed return plain int codes, and this interface
 * defines no constants for their values, so callers cannot check them against named values here.
 */
public interface ConsensusService {
    /**
     * Returns true if Consensus Data Base is created.
     *
     * @return true if Consensus Data Base related installation is complete.
     */
    public boolean isConsensusDataBaseInstallationComplete() throws DDCFException;

    /**
     * Returns the plan and consensus status meta datas.
     *
     * @param planId the id of the plan.
     * @return the plan and consensus status.
     */
    public PlanConsensusMetaDataVO getMetaData(Integer planId) throws DDCFException;

    /**
     * Returns all analysis variables and their configuration.
     *
     * @param planId the id of the plan.
     * @return all analysis variables and their configurations.
     */
    public List<AnalysisVariableVO> getAllAnalysisVariables(Integer planId) throws DDCFException;

    /**
     * Configures the analysis variable.
     *
     * @param planId            the id of the plan.
     * @param analysisVariables the configured analysis variables.
     */
    public void configureAnalysisVariables(Integer planId, List<AnalysisVariableVO> analysisVariables)
            throws DDCFException;

    /**
     * Initiates consensus process for the specified plan.
     *
     * @param planId the id of the plan.
     */
    public void initiateConsensusProcess(Integer planId) throws DDCFException;

    /**
     * Returns the plan consensus status.
     *
     * @param planId the id of the plan.
     * @return the status code.
     */
    public int getStatus(Integer planId) throws DDCFException;

    /**
     * Publishes the form set.
     *
     * @param planId the id of the plan.
     */
    public void publishFormSet(Integer planId) throws DDCFException;

    /**
     * Completes the consensus process.
     *
     * @param planId the id of the plan.
     */
    public void completeConsensusProcess(Integer planId) throws DDCFException;

    /**
     * Returns forms and their details for specified plan.
     *
     * @param planId the id of the plan.
     * @return forms and their details.
     */
    public List<FMFormDetailsVO> getForms(Integer planId) throws DDCFException;

    /**
     * Synchronizes forms details with FM service.
     *
     * @param planId the id of the plan.
     */
    public void synchronizeFormDetailsWithFM(Integer planId) throws DDCFException;

    /**
     * Returns whether consensus is allowed for the specified plan.
     *
     * @param planId the id of the plan.
     */
    public int consensusAllowed(Integer planId) throws DDCFException;
    
     /**
     * Resets the consensus process for the specified plan.
     *
     * @param planId the id of the plan.
     */
    public void resetConsensus(Integer planId) throws DDCFException;
    
    /**
     * This is the form status counterpart of synchronizeFormDetailsWithFM. It is keyed by the same
     * Integer plan id and also reports failure as DDCFException.
     */
    public void synchronizeFormStatusWithFM(Integer planId) throws DDCFException;
}
