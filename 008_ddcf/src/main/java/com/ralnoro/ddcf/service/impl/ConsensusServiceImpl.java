/*
 * Drives a plan's consensus workflow by pairing writes to the plan's consensus metadata row with
 * runs of injected SAS stored procedures that take a single plan_id input.
 * configureAnalysisVariables flags chosen analysis variables and creates the metadata row if the
 * plan has none. initiateConsensusProcess sets status 1 and runs the initiate procedure, unless
 * some metadata row is already at status 1 to 5. publishFormSet and completeConsensusProcess set
 * statuses 14 and 17 and run their procedures. Metadata rows are changed only when exactly one row
 * matches the plan, and most failures reach the caller as DDCFException.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.AnalysisVariable;
import com.ralnoro.ddcf.entity.FMFormDetails;
import com.ralnoro.ddcf.entity.PlanAnalysisVariable;
import com.ralnoro.ddcf.entity.PlanConsensusMetaData;
import com.ralnoro.ddcf.entity.PlanCycleControl;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ConsensusService;
import com.ralnoro.ddcf.uimodel.AnalysisVariableVO;
import com.ralnoro.ddcf.uimodel.FMFormDetailsVO;
import com.ralnoro.ddcf.uimodel.PlanConsensusMetaDataVO;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.data.service.ApplicationDataValidationService;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ConsensusServiceImpl implements ConsensusService{

	private static Logger logger = Logger.getLogger(ConsensusServiceImpl.class);
	
	/**
	 * These data access objects, like the procedures and the validation service below, are
	 * supplied only through the setters, and each method uses its field without a null check, so
	 * every dependency a method touches must be set before that method is called.
	 */
	private BaseHibernateDaoSupport<PlanConsensusMetaData> planConsensusMetaDataDao;
	private BaseHibernateDaoSupport<PlanAnalysisVariable> planAnalysisVariableDao;
	private BaseHibernateDaoSupport<AnalysisVariable> analysisVariableDao;
	private BaseHibernateDaoSupport<FMFormDetails> fmFormDetailsDao;
	private BaseHibernateDaoSupport<PlanCycleControl> planCycleControlDao;
	/**
	 * Each procedure object is one shared instance: its execute helper declares the plan_id input
	 * on it and then runs it, so the same object is used for every plan.
	 */
	private SasStoredProcedure initiateConsensusProcedure;
	private SasStoredProcedure publishFormSetProcedure;
	private SasStoredProcedure completeConsensusProcedure;
	private SasStoredProcedure synchronizeFormDetailsProcedure;

	private SasStoredProcedure synchronizeConsensusFormExistProcedure;

	private SasStoredProcedure resetConsensusProcedure;
	
	/**
	 * These are the three return codes of consensusAllowed; callers compare against the numbers 0,
	 * 1 and 2.
	 */
	private static final int ALLOW_CONSENSUS = 0;
	private static final int CURRENT_DATE_GREATER_THAN_AVAILABLE_FORECAST_DATE = 1;
	private static final int CONSENSUS_ALREADY_COMPLETED_FOR_AVAILABLE_FORECAST_DATA = 2;

	/**
	 * Only isConsensusDataBaseInstallationComplete uses this service.
	 */
	private ApplicationDataValidationService applicationDataValidationService;

	public BaseHibernateDaoSupport<PlanConsensusMetaData> getPlanConsensusMetaDataDao() {
		return planConsensusMetaDataDao;
	}
	
	public void setPlanConsensusMetaDataDao(
		BaseHibernateDaoSupport<PlanConsensusMetaData> planConsensusMetaDataDao) {
		this.planConsensusMetaDataDao = planConsensusMetaDataDao;
	}
	
	public BaseHibernateDaoSupport<PlanAnalysisVariable> getPlanAnalysisVariableDao() {
		return planAnalysisVariableDao;
	}

	public void setPlanAnalysisVariableDao(
		BaseHibernateDaoSupport<PlanAnalysisVariable> planAnalysisVariableDao) {
		this.planAnalysisVariableDao = planAnalysisVariableDao;
	}

	public BaseHibernateDaoSupport<AnalysisVariable> getAnalysisVariableDao() {
		return analysisVariableDao;
	}

	public BaseHibernateDaoSupport<PlanCycleControl> getPlanCycleControlDao() {
		return planCycleControlDao;
	}

	public void setPlanCycleControlDao(BaseHibernateDaoSupport<PlanCycleControl> planCycleControlDao) {
		this.planCycleControlDao = planCycleControlDao;
	}

	public void setAnalysisVariableDao(
		BaseHibernateDaoSupport<AnalysisVariable> analysisVariableDao) {
		this.analysisVariableDao = analysisVariableDao;
	}

	public SasStoredProcedure getInitiateConsensusProcedure() {
		return initiateConsensusProcedure;
	}

	public void setInitiateConsensusProcedure(
		SasStoredProcedure initiateConsensusProcedure) {
		this.initiateConsensusProcedure = initiateConsensusProcedure;
	}

	public SasStoredProcedure getPublishFormSetProcedure() {
		return publishFormSetProcedure;
	}

	public void setPublishFormSetProcedure(SasStoredProcedure publishFormSetProcedure) {
		this.publishFormSetProcedure = publishFormSetProcedure;
	}

	public SasStoredProcedure getCompleteConsensusProcedure() {
		return completeConsensusProcedure;
	}

	public void setCompleteConsensusProcedure(
		SasStoredProcedure completeConsensusProcedure) {
		this.completeConsensusProcedure = completeConsensusProcedure;
	}

	public BaseHibernateDaoSupport<FMFormDetails> getFmFormDetailsDao() {
		return fmFormDetailsDao;
	}

	public void setFmFormDetailsDao(BaseHibernateDaoSupport<FMFormDetails> fmFormDetailsDao) {
		this.fmFormDetailsDao = fmFormDetailsDao;
	}

	public SasStoredProcedure getSynchronizeFormDetailsProcedure() {
		return synchronizeFormDetailsProcedure;
	}

	public void setSynchronizeFormDetailsProcedure(
		SasStoredProcedure synchronizeFormDetailsProcedure) {
		this.synchronizeFormDetailsProcedure = synchronizeFormDetailsProcedure;
	}

	public SasStoredProcedure getSynchronizeConsensusFormExistProcedure() {
		return synchronizeConsensusFormExistProcedure;
	}

	public void setSynchronizeConsensusFormExistProcedure(
		SasStoredProcedure synchronizeConsensusFormExistProcedure) {
		this.synchronizeConsensusFormExistProcedure = synchronizeConsensusFormExistProcedure;
	}

	public SasStoredProcedure getResetConsensusProcedure() {
		return resetConsensusProcedure;
	}

	public void setResetConsensusProcedure(SasStoredProcedure resetConsensusProcedure) {
		this.resetConsensusProcedure = resetConsensusProcedure;
	}

	public ApplicationDataValidationService getApplicationDataValidationService() {
		return applicationDataValidationService;
	}

	public void setApplicationDataValidationService(
		ApplicationDataValidationService applicationDataValidationService) {
		this.applicationDataValidationService = applicationDataValidationService;
	}

	/**
	 * Looks up the plan's metadata by planId and converts it to a view object; any DAO or
	 * conversion failure is wrapped in DDCFException.
	 */
	public PlanConsensusMetaDataVO getMetaData(Integer planId) throws DDCFException {
		try {
			logger.debug("[ConsensusServiceImpl]::getMetaData() " +
				"planId:" + planId);
			Criteria c = new Criteria();
			c.filterBy("planId",
				FilterCondition.EQUAL_TO, planId);
			List<PlanConsensusMetaDataVO> lst = convertToPlanConsensusMetaDataVO(planConsensusMetaDataDao.select(c));
			// Zero rows and more than one row both give null, so callers cannot tell the two cases
			// apart.
			if (lst==null || lst.size()!=1)
				return null;
			else
				return lst.get(0);
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	
	/**
	 * Copies plan id, status, consensus count and initiation date into a new view object per row,
	 * in the DAO's order. The list must not be null, because its toString is called for the log
	 * before the loop; an empty list gives an empty result.
	 */
	public List<PlanConsensusMetaDataVO> convertToPlanConsensusMetaDataVO(List<PlanConsensusMetaData> PlanConsensusMetaDataLst){
		logger.debug("Start:[ConsensusServiceImpl]::convertToPlanConsensusMetaDataVO() " +
			"PlanConsensusMetaDataList:" + PlanConsensusMetaDataLst.toString());
		List<PlanConsensusMetaDataVO> vos = new ArrayList<PlanConsensusMetaDataVO>();
		for (PlanConsensusMetaData planConsensusMetaData : PlanConsensusMetaDataLst) {
			PlanConsensusMetaDataVO vo = new PlanConsensusMetaDataVO();
			vo.setPlanId(planConsensusMetaData.getPlanId());
			vo.setStatus(planConsensusMetaData.getStatus());
			vo.setConsensusCount(planConsensusMetaData.getConsensusCount());
			vo.setInitiationDate(planConsensusMetaData.getInitiationDate());
			vos.add(vo);
		}
		logger.debug("End:[ConsensusServiceImpl]::convertToPlanConsensusMetaDataVO()");
		return vos;
	}

	/**
	 * Returns every analysis variable linked to the plan, whatever its consensus flag; a plan with
	 * no links gives an empty list rather than null.
	 */
	public List<AnalysisVariableVO> getAllAnalysisVariables(Integer planId) throws DDCFException {
		try {
			logger.debug("[ConsensusServiceImpl]::getAllAnalysisVariables()");
			Criteria c = new Criteria();
			c.filterBy("planId",
				FilterCondition.EQUAL_TO, planId);
			List<PlanAnalysisVariable> tempVariables = getPlanAnalysisVariableDao().select(c);
			List<AnalysisVariableVO> allAnalysisVariableForPlan = new ArrayList<AnalysisVariableVO>();
			for (PlanAnalysisVariable planAnalysisVariable : tempVariables) {
				allAnalysisVariableForPlan.add(convertToAnalysisVariableVO(planAnalysisVariable.getAnalysisVariable()));
			}
			return allAnalysisVariableForPlan;
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	
	/**
	 * Only the id, name and display name are copied; the consensus flag lives on the plan link and
	 * does not reach the view object.
	 */
	private AnalysisVariableVO convertToAnalysisVariableVO(AnalysisVariable analysisVariable) {
		AnalysisVariableVO vo = new AnalysisVariableVO();
		vo.setVariableId(analysisVariable.getVariableId());
		vo.setName(analysisVariable.getName());
		vo.setDisplayName(analysisVariable.getDisplayName());
		return vo;
	}
	
	/**
	 * Save analysis variables against the plan
	 */
	public void configureAnalysisVariables(Integer planId, List<AnalysisVariableVO> variables) throws DDCFException {
		try {
			logger.debug("Start:[ConsensusServiceImpl]::configureAnalysisVariables() " +
				"Variables: " + variables);
			// A null or empty list skips the flagging step, but the metadata insert below still
			// runs, so an empty call can still create the plan's metadata row.
			if (variables!=null && variables.size()>0){
				Criteria c = new Criteria();
				c.filterBy("planId",
					FilterCondition.EQUAL_TO, planId);
				List<PlanAnalysisVariable> tempVariables = getPlanAnalysisVariableDao().select(c);
				List<PlanAnalysisVariable> newAnalysisVariableForPlan = new ArrayList<PlanAnalysisVariable>();
				// Each requested variable is matched against the plan's existing links by
				// variableId. For example, with links for variables 3, 5 and 8 and input 5 and 9,
				// only the link for 5 is flagged and updated; 9 gets no new link, and 3 and 8 keep
				// their current flags.
				for (AnalysisVariableVO analysisVariableVO : variables) {
					for (PlanAnalysisVariable planAnalysisVariable : tempVariables) {
						// Every view object needs a non-null variableId, since equals is called on
						// it. An id given twice adds the same link to the update list twice.
						if (analysisVariableVO.getVariableId().equals(planAnalysisVariable.getAnalysisVariable().getVariableId())){
							// The flag is only ever set to 1 here; links left out of the input are
							// not reset to another value.
							planAnalysisVariable.setConsensusFlag(1);
							newAnalysisVariableForPlan.add(planAnalysisVariable);
						}
					}
				}
				//Necessary 1 : update PlanAnalysisVariable table.
				getPlanAnalysisVariableDao().updateAll(newAnalysisVariableForPlan);
			}
			//Necessary 2 : insert in PlanConsensusMetaData table
			Criteria metaCriteria = new Criteria();
			metaCriteria.filterBy("planId",
				FilterCondition.EQUAL_TO, planId);
			// The row is looked up before any insert, so calling this method again for the same
			// plan leaves the existing metadata row untouched.
			List<PlanConsensusMetaData> existingMetaData = getPlanConsensusMetaDataDao().select(metaCriteria);
			if (existingMetaData == null || existingMetaData.isEmpty()) {
				PlanConsensusMetaData planConsensusMetaData = new PlanConsensusMetaData();
				// A new row starts at status 0 with a zero count and today's date. A row is inserted
				// only when the plan has none yet, so the size()==1 checks elsewhere keep finding it.
				planConsensusMetaData.setConsensusCount(0);
				planConsensusMetaData.setPlanId(planId);
				planConsensusMetaData.setStatus(0);
				planConsensusMetaData.setInitiationDate(new Date(System.currentTimeMillis()));
				getPlanConsensusMetaDataDao().insert(planConsensusMetaData);
			}
			logger.debug("End:[ConsensusServiceImpl]::configureAnalysisVariables()");
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	
	/**
	 * Update meta data table if consensus process is not in progress.
	 * Execute initiate consensus store procedure.
	 */
	public void initiateConsensusProcess(Integer planId) throws DDCFException {
		try {
			logger.debug("Start:[ConsensusServiceImpl]::initiateConsensusProcess() " +
				"planId:" + planId);
			// The check reads the status column across all metadata rows, not just this plan's, so
			// one plan at status 1 to 5 blocks initiation for every other plan.
			if (isInitiateConsensusProcessInProgress())
				throw new DDCFException(DDCFException.ErrorCode.CONCURRENT_INIT_CONSENSUS);
			else{
				Criteria c = new Criteria();
				c.filterBy("planId",
					FilterCondition.EQUAL_TO, planId);
				List<PlanConsensusMetaData> planConsensusMetaDataLst = getPlanConsensusMetaDataDao().select(c);
				// Without exactly one metadata row the status is not written, yet the initiate
				// procedure below still runs. When the row exists, status 1 and today's date are
				// saved before the procedure executes.
				if (planConsensusMetaDataLst!=null && planConsensusMetaDataLst.size()==1){
					PlanConsensusMetaData planConsensusMetaData = planConsensusMetaDataLst.get(0);
					planConsensusMetaData.setStatus(1);
					planConsensusMetaData.setInitiationDate(new Date(System.currentTimeMillis()));
					getPlanConsensusMetaDataDao().update(planConsensusMetaData);
				}
			}
			//Necessary 1 : execute initiate consensus
			executeInitiateConsensusProcedure(planId);
			logger.debug("End:[ConsensusServiceImpl]::initiateConsensusProcess()");
		}catch (DDCFException e) {
			throw e;
		}catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Get the status from MetaData table based on planId
	 */
	public int getStatus(Integer planId) throws DDCFException {
		try {
			logger.debug("[ConsensusServiceImpl]::getStatus() " +
				"planId:" + planId);
			Criteria c = new Criteria();
			c.filterBy("planId",
				FilterCondition.EQUAL_TO, planId);
			List<PlanConsensusMetaData> planConsensusMetaDataLst = getPlanConsensusMetaDataDao().select(c);
			// The stored status is returned unchanged; -1 marks a plan with no metadata row or
			// with more than one.
			if(planConsensusMetaDataLst!=null && planConsensusMetaDataLst.size()==1){
				PlanConsensusMetaData planConsensusMetaData = planConsensusMetaDataLst.get(0);
				if((6 == planConsensusMetaData.getStatus())
				|| (12 == planConsensusMetaData.getStatus())
				|| (16 == planConsensusMetaData.getStatus())
				|| (17 == planConsensusMetaData.getStatus())
				|| (18 == planConsensusMetaData.getStatus())){
				}
				return planConsensusMetaData.getStatus();
			}
			else
				return -1;
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	
	/**
	 * Update meta data table and execute Publish form set store procedure
	 */
	public void publishFormSet(Integer planId) throws DDCFException {
		try {
			logger.debug("Start:[ConsensusServiceImpl]::publishFormSet() " +
				"planId:" + planId);
			Criteria c = new Criteria();
			c.filterBy("planId",
				FilterCondition.EQUAL_TO, planId);
			List<PlanConsensusMetaData> planConsensusMetaDataLst = getPlanConsensusMetaDataDao().select(c);
			// As in initiation, the procedure runs even when no single metadata row was found to
			// update.
			if (planConsensusMetaDataLst!=null && planConsensusMetaDataLst.size()==1){
				PlanConsensusMetaData planConsensusMetaData = planConsensusMetaDataLst.get(0);
				// Status 14 is written before the publish procedure runs.
				planConsensusMetaData.setStatus(14);
				getPlanConsensusMetaDataDao().update(planConsensusMetaData);
			}
			//Necessary: execute Publish Form set
			executePublishFormSetProcedure(planId);
			logger.debug("End:[ConsensusServiceImpl]::publishFormSet()");
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	
	/**
	 * Update meta data table and execute complete consensus store procedure.
	 */
	public void completeConsensusProcess(Integer planId) throws DDCFException {
		try {
			logger.debug("Start:[ConsensusServiceImpl]::completeConsensusProcess() " +
				"planId:" + planId);
			Criteria c = new Criteria();
			c.filterBy("planId",
				FilterCondition.EQUAL_TO, planId);
			List<PlanConsensusMetaData> planConsensusMetaDataLst = getPlanConsensusMetaDataDao().select(c);
			// Status 17 is written only when exactly one row matches; the complete procedure runs
			// in every case that gets this far.
			if (planConsensusMetaDataLst!=null && planConsensusMetaDataLst.size()==1){
				PlanConsensusMetaData planConsensusMetaData = planConsensusMetaDataLst.get(0);
				planConsensusMetaData.setStatus(17);
				getPlanConsensusMetaDataDao().update(planConsensusMetaData);
			}
			//Necessary: execute complete consensus
			executeCompleteConsensusProcedure(planId);
			logger.debug("End:[ConsensusServiceImpl]::completeConsensusProcess()");
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Store Procedure
	 */
	private void executeInitiateConsensusProcedure(Integer planId) throws DDCFException{
		try{
			logger.debug("Excecute:[ConsensusServiceImpl]::executeInitiateConsensusProcedure() " +
				"planId:" + planId);
			// The procedure obtained through the getter gets the plan id under the name plan_id
			// and is executed; any failure, including an unset procedure, becomes a DDCFException.
			SasStoredProcedure createFSProjectProcedure = getInitiateConsensusProcedure();
			createFSProjectProcedure.declareInputParameter("plan_id", planId);
			createFSProjectProcedure.execute();
		}catch(Exception e){
			throw new DDCFException(e);
		}
	}

	/**
	 * Store Procedure
	 */
	private void executePublishFormSetProcedure(Integer planId) throws DDCFException{
		try{
			logger.debug("Excecute:[ConsensusServiceImpl]::executePublishFormSetProcedure() " +
				"planId:" + planId);
			SasStoredProcedure createFSProjectProcedure = getPublishFormSetProcedure();
			createFSProjectProcedure.declareInputParameter("plan_id", planId);
			createFSProjectProcedure.execute();
		}catch(Exception e){
			throw new DDCFException(e);
		}
	}

	/**
	 * Store Procedure
	 */
	private void executeCompleteConsensusProcedure(Integer planId) throws DDCFException{
		try{
			logger.debug("Excecute:[ConsensusServiceImpl]::executeCompleteConsensusProcedure() " +
				"planId:" + planId);
			SasStoredProcedure createFSProjectProcedure = getCompleteConsensusProcedure();
			createFSProjectProcedure.declareInputParameter("plan_id", planId);
			createFSProjectProcedure.execute();
		}catch(Exception e){
			throw new DDCFException(e);
		}
	}
	
	/**
	 * Get all forms of entire consensus process
	 */
	public List<FMFormDetailsVO> getForms(Integer planId)throws DDCFException {
		try {
			logger.debug("[ConsensusServiceImpl]::getForms() " +
				"planId:" + planId);
			Criteria c = new Criteria();
			c.filterBy("planId",
				FilterCondition.EQUAL_TO, planId);
			List<FMFormDetails> fMFormDetails = getFmFormDetailsDao().select(c);
			// A plan with no forms gives null, not an empty list, so callers must check for null.
			if (null != fMFormDetails && fMFormDetails.size() > 0){
				return convertToFMFormDetailsVO(fMFormDetails);
			}
			return null;
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * convertToFMFormDetailsVO
	 */
	private List<FMFormDetailsVO> convertToFMFormDetailsVO(List<FMFormDetails> fMFormDetails) {
		// Copies the plan id, form set id and name, form name, status, form id and due date of
		// each form into a new view object, keeping the DAO's order.
		List<FMFormDetailsVO > fMFormDetailsVOs = new ArrayList<FMFormDetailsVO>();
		for (FMFormDetails form : fMFormDetails) {
			FMFormDetailsVO vo = new FMFormDetailsVO();
			vo.setPlanId(form.getPlanId());
			vo.setFromSetId(form.getFromSetId());
			vo.setFromSetName(form.getFromSetName());
			vo.setFormName(form.getFormName());
			vo.setStatus(form.getStatus());
			vo.setFormId(form.getFormId());
			vo.setDueDate(form.getDueDate());
			fMFormDetailsVOs.add(vo);
		}
		return fMFormDetailsVOs;
	}
	
	/**
	 * Synchronize form details with FM
	 */
	public void synchronizeFormDetailsWithFM(Integer planId)throws DDCFException {
		try {
			logger.debug("[ConsensusServiceImpl]::synchronizeFormDetailsWithFM() " +
				"planId:" + planId);
			// Passes the plan id straight to the synchronize-details procedure; no metadata row is
			// read or written here.
			executeSynchronizeFormDetailsProcedure(planId);
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Synchronize form details table with FM
	 */
	private void executeSynchronizeFormDetailsProcedure(Integer planId) throws DDCFException{
		try{
			logger.debug("Execute:[ConsensusServiceImpl]::executeSynchronizeFormDetailsProcedure() " +
				"planId:" + planId);
			// Same pattern as the other helpers: declare plan_id on the injected procedure, then
			// execute it.
			SasStoredProcedure sp = getSynchronizeFormDetailsProcedure();
			sp.declareInputParameter("plan_id", planId);
			sp.execute();
		}catch(Exception e){
			throw new DDCFException(e);
		}
	}

	/**
	 * Synchronize with FM whether forms exist or not
	 */
	private void executeSynchronizeConsensusFormExistProcedure(Integer planId) throws DDCFException{
		try{
			logger.debug("Execute:[ConsensusServiceImpl]::executeSynchronizeConsensusFormExistProcedure() " +
				"planId:" + planId);
			// Only synchronizeFormStatusWithFM reaches this procedure.
			SasStoredProcedure sp = getSynchronizeConsensusFormExistProcedure();
			sp.declareInputParameter("plan_id", planId);
			sp.execute();
		}catch(Exception e){
			throw new DDCFException(e);
		}
	}

	/**
	 * Validation before KickOff
	 */
	public int consensusAllowed(Integer planId) throws DDCFException{
		logger.debug("[ConsensusServiceImpl]::consensusAllowed() " +
			"planId:" + planId);
		// A null plan id is rejected before any query runs. This method has no catch, so whatever
		// the DAO select throws passes through unchanged.
		if(planId == null){
			throw new DDCFException("The plan id is null. Please enter valid plan id.");
		}
		else {
			Criteria criteria = new Criteria();
			criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
			
			// Exactly one cycle-control row must exist for the plan; zero or several rows raise a
			// DDCFException instead of returning a code.
			List<PlanCycleControl> planCycleControls = getPlanCycleControlDao().select(criteria);
			if (planCycleControls != null && planCycleControls.size() == 1) {
				PlanCycleControl planCycleControl = planCycleControls.get(0);

				java.util.Date currentDate = new java.util.Date();
				// The current time is compared with the plan end date. If the end date was
				// yesterday, the result is 1; if it is tomorrow and the consensus flag is 1, the
				// result is 2; if it is tomorrow and the flag is anything else, the method falls
				// through to 0.
				if(currentDate.compareTo(planCycleControl.getPlanEndDate()) > 0){
					return CURRENT_DATE_GREATER_THAN_AVAILABLE_FORECAST_DATE;
				}
				else if(currentDate.compareTo(planCycleControl.getPlanEndDate()) <= 0){
					if(planCycleControl.getConsensusFlag() == 1)
						return CONSENSUS_ALREADY_COMPLETED_FOR_AVAILABLE_FORECAST_DATA;
				}
			}
			else{
				throw new DDCFException("Either no records were returned or more than one row was returned " +
					"for PlanCycleControl entity for the plan id = " +planId);
			}
		}
		
		// Reached only when the plan's single row has an end date that is not past and a consensus
		// flag other than 1.
		return ALLOW_CONSENSUS;
	}
	
	public void resetConsensus(Integer planId) throws DDCFException{
		logger.debug("Start:[ConsensusServiceImpl]::resetConsensus() " +
			"planId:" + planId);
		try {
			// Only the reset procedure runs; this method does not change the metadata row itself.
			SasStoredProcedure resetConsensusProcedure = getResetConsensusProcedure();
			resetConsensusProcedure.declareInputParameter("plan_id", planId);
			resetConsensusProcedure.execute();
		} catch (Exception e) {
			// The failure is printed and logged before it is wrapped, so it appears in the output
			// even if the caller swallows the DDCFException.
			e.printStackTrace();
			logger.error(e.getMessage());
			throw new DDCFException(e);
		}
		logger.debug("End:[ConsensusServiceImpl]::resetConsensus()");
	}

	public void synchronizeFormStatusWithFM(Integer planId) throws DDCFException{
		logger.debug("Start:[ConsensusServiceImpl]::synchronizeFormStatusWithFM() " +
			"planId:" + planId);
		// No extra wrapping is done here; the helper already turns any failure into a
		// DDCFException.
		executeSynchronizeConsensusFormExistProcedure(planId);
		logger.debug("End:[ConsensusServiceImpl]::synchronizeFormStatusWithFM()");
	}

	/**
	 * Checking whether the consensus database installation is complete
	 */
	public boolean isConsensusDataBaseInstallationComplete() throws DDCFException {
		try {
			// Returns the isValid flag of the validation result, and wraps any exception from the
			// validation service.
			return applicationDataValidationService.isConsensusDataBaseInstallationComplete().isValid();
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	
	/**
	 * Fetch next plan Analysis Var Id from database
	 */
	private Long getNextPlanAnalysisVarId() {
		// The next id is the table's maximum id plus one. For example, a maximum of 41 gives 42.
		String hqlQuery = "select max(p.id) from PlanAnalysisVariable p";
		List result = getPlanAnalysisVariableDao().getHibernateTemplate().find(hqlQuery);
		// On an empty table max returns a single null value, so numbering starts at 1.
		if (result.get(0) == null){
			return 1L;
		} else {
			Long maxId = (Long) result.get(0);
			return new Long(maxId + 1);
		}
	}
	
	/**
	 * Check status whether consensus process Initiate
	 */
	private boolean isInitiateConsensusProcessInProgress() throws DDCFException{
		try{
			Criteria c = new Criteria();
			// Statuses 1 through 5 count as an initiation in progress. Any matching row, for any
			// plan, makes the result true.
			c.filterBy("status",
				FilterCondition.IN, new Integer [] {1, 2, 3, 4, 5});
			List<PlanConsensusMetaData> planConsensusMetaDataLst = getPlanConsensusMetaDataDao().select(c);
			if (planConsensusMetaDataLst!=null && planConsensusMetaDataLst.size()>0)
				return true;
			else
				return false;
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
}
