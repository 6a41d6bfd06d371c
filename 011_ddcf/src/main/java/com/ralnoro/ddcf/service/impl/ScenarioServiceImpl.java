package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.Scenario;
import com.ralnoro.ddcf.entity.ScenarioIndependentVariableSummary;
import com.ralnoro.ddcf.entity.ScenarioResultSummary;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ScenarioService;
import com.ralnoro.ddcf.uimodel.ScenarioDataVO;
import com.ralnoro.ddcf.uimodel.ScenarioIndependentVariableSummaryVO;
import com.ralnoro.ddcf.uimodel.ScenarioInputVO;
import com.ralnoro.ddcf.uimodel.ScenarioResultSummaryVO;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.mfg.core.storedproc.StoredProcConfig;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Implementation class defining Scenario services
 *
 */
public class ScenarioServiceImpl implements ScenarioService {

	private static Logger logger = Logger.getLogger(ForecastStudioProjectServiceImpl.class);

	/**
	 * Each DAO and procedure is supplied through its setter and must be set before any service
	 * method runs.
	 */
	private BaseHibernateDaoSupport<Scenario> scenarioDao;
	private SasStoredProcedure runScenarioProcedure;
	private SasStoredProcedure deleteScenarioProcedure;
	private SasStoredProcedure prepareScenarioDataProcedure;
	private BaseHibernateDaoSupport<ScenarioResultSummary>  scenarioResultSummaryDao;
	private BaseHibernateDaoSupport<ScenarioIndependentVariableSummary>  scenarioIndependentVariableSummaryDao;

	public BaseHibernateDaoSupport<Scenario> getScenarioDao() {
		return scenarioDao;
	}

	public void setScenarioDao(BaseHibernateDaoSupport<Scenario> scenarioDao) {
		this.scenarioDao = scenarioDao;
	}

	public SasStoredProcedure getRunScenarioProcedure() {
		return runScenarioProcedure;
	}

	public void setRunScenarioProcedure(SasStoredProcedure runScenarioProcedure) {
		this.runScenarioProcedure = runScenarioProcedure;
	}

	public SasStoredProcedure getDeleteScenarioProcedure() {
		return deleteScenarioProcedure;
	}

	public void setDeleteScenarioProcedure(SasStoredProcedure deleteScenarioProcedure) {
		this.deleteScenarioProcedure = deleteScenarioProcedure;
	}	

	public SasStoredProcedure getPrepareScenarioDataProcedure() {
		return prepareScenarioDataProcedure;
	}

	public void setPrepareScenarioDataProcedure(SasStoredProcedure prepareScenarioDataProcedure) {
		this.prepareScenarioDataProcedure = prepareScenarioDataProcedure;
	}

	public BaseHibernateDaoSupport<ScenarioResultSummary> getScenarioResultSummaryDao() {
		return scenarioResultSummaryDao;
	}

	public void setScenarioResultSummaryDao(BaseHibernateDaoSupport<ScenarioResultSummary> scenarioResultSummaryDao) {
		this.scenarioResultSummaryDao = scenarioResultSummaryDao;
	}

	public BaseHibernateDaoSupport<ScenarioIndependentVariableSummary> getScenarioIndependentVariableSummaryDao() {
		return scenarioIndependentVariableSummaryDao;
	}

	public void setScenarioIndependentVariableSummaryDao(
			BaseHibernateDaoSupport<ScenarioIndependentVariableSummary> scenarioIndependentVariableSummaryDao) {
		this.scenarioIndependentVariableSummaryDao = scenarioIndependentVariableSummaryDao;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ScenarioService#createScenario(com.ralnoro.ddcf.uimodel.ScenarioInputVO)
	 */
	@Override
	public ScenarioDataVO createScenario(ScenarioInputVO vo) throws DDCFException{
		logger.debug("Start:[ScenarioServiceImpl]::createScenario()");
		ScenarioDataVO scenarioDataVO = null;

		try {
			Scenario scenario = convertToScenarioEntity(vo);			
			// Overrides the status copied from the input, so every new scenario starts at 0.
			scenario.setStatus(0);// create a new scenario
			// The row is inserted before the prepare procedure runs. If that procedure reports a
			// non-zero status, the method returns null and the row stays.
			scenarioDao.insert(scenario);
			// Insert a New scenario data into scenario result summary and independent variables
			scenarioDataVO =  getSecnarioData(scenario.getScenarioId(), scenario.getMixedDimHierarchyId());

		} catch (Exception e) {
			throw new DDCFException(e);
		}
		logger.debug("End:[ScenarioServiceImpl]::createScenario()");		
		return scenarioDataVO;
	}


	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ScenarioService#deleteScenario(java.lang.Long)
	 */
	@Override
	public int deleteScenario(Long scenarioId) throws  DDCFException{
		logger.debug("Start:[ScenarioServiceImpl]::getSecnarioData()");
		int deleteStatus = -1;
		try {
			// The procedure's status becomes the return value. Failures throw instead, so the -1
			// default is not returned.
			Integer result = executeDeleteScenarioProcedure(scenarioId);
			deleteStatus = result.intValue();
		} catch (Exception e) {
			throw new DDCFException(e);
		}
		logger.debug("End:[ScenarioServiceImpl]::getSecnarioData()");
		return deleteStatus;
	}


	/**
	 * Converts to scenario entity.
	 *
	 * @param scenarioVO the scenario vo
	 * @return the scenario
	 */
	private Scenario convertToScenarioEntity(ScenarioInputVO scenarioVO){

		Scenario scenario = new Scenario();		
		scenario.setScenarioId(scenarioVO.getScenarioId());
		scenario.setMixedDimHierarchyId(scenarioVO.getMixedDimHierarchyId());
		scenario.setPlanId(scenarioVO.getPlanId());
		scenario.setPlanName(scenarioVO.getPlanName());
		scenario.setScenarioName(scenarioVO.getScenarioName());
		scenario.setDescription(scenarioVO.getDescription());
		scenario.setCreatedBy(scenarioVO.getCreatedBy());
		// Creation and modification times come from two clock reads, so they can differ by a
		// millisecond.
		scenario.setDateOfCreation(new Date(System.currentTimeMillis()));
		scenario.setDateOfModification(new Date(System.currentTimeMillis()));
		scenario.setStatus(scenarioVO.getStatus());

		return scenario;
	}

	/* 
	 * This API will get the Scenario data from result summary and independent variable table
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ScenarioService#getSecnarioData(java.lang.Long, java.lang.Long)
	 */
	@Override
	public ScenarioDataVO getSecnarioData(Long scenarioId, Long mixedDimHierarchyId)  throws DDCFException{	
		logger.debug("Start:[ScenarioServiceImpl]::getSecnarioData()");
		ScenarioDataVO scenarioDataVO = null;
		try {
			// prepare Scenario data
			Integer result = executePrepareScenarioDataProcedure(scenarioId, mixedDimHierarchyId);
			// Any status but 0 makes this method return null. A null status throws and is reported
			// as DDCFException.
			if(result.intValue() == 0){
				scenarioDataVO = fetchSecnarioData(scenarioId, mixedDimHierarchyId);
			}			

		} catch (Exception e) {
			throw new DDCFException(e);
		}
		logger.debug("End:[ScenarioServiceImpl]::getSecnarioData()");		
		return scenarioDataVO;
	}

	/* 
	 * Fetches the Scenario data from result summary and independent variable table
	 * together with the save status of the scenario.
	 */
	private ScenarioDataVO fetchSecnarioData(Long scenarioId, Long mixedDimHierarchyId) throws DDCFException {	

		logger.debug("Start:[ScenarioServiceImpl.fetchSecnarioData] : scenarioId:"+scenarioId+" timeseriesId:"+mixedDimHierarchyId);
		ScenarioDataVO scenarioDataVO = null;
		// scenarioId must fit in an int, because intValue keeps only the low 32 bits, so
		// 4294967297 selects postfix 1. The postfix has to be set before the three selects below.
		try {			
			// so all db calls will be mapped to actual tables 
			ThreadLocalUtil.setTablePostfixId(scenarioId.intValue());
			scenarioDataVO = new ScenarioDataVO();
			scenarioDataVO.setScenarioId(scenarioId);
			scenarioDataVO.setMixedDimHierarchyId(mixedDimHierarchyId);

			Criteria criteria = new Criteria();
			criteria.sortByAscending("date");
			// No filter is applied, so the result summary rows come only from the table the
			// postfix selects, ordered by date.
			scenarioDataVO.setResultSummary(convertTOScenarioResultSummaryVO(getScenarioResultSummaryDao().select(criteria)));

			criteria = new Criteria();
			criteria.filterBy("timeseriesId", FilterCondition.EQUAL_TO,
					mixedDimHierarchyId);
			// Rows are grouped per independent variable and ordered by date inside each group.
			criteria.sortByAscending("independentVariableRK");
			criteria.sortByAscending("date");

			scenarioDataVO.setIndependentVariables(convertTOScenarioIndependentVariableSummaryVO(getScenarioIndependentVariableSummaryDao().select(criteria)));

			criteria = new Criteria();
			criteria.filterBy("scenarioId", FilterCondition.EQUAL_TO,scenarioId);			
			List<Scenario> scenarios =  getScenarioDao().select(criteria);
			// Throws IndexOutOfBoundsException, reported as DDCFException, when no scenario row
			// matches.
			Scenario scenario = scenarios.get(0);			
			scenarioDataVO.setSaveStatusIndicator(scenario.getStatus());

		} catch (Exception e) {
			throw new DDCFException(e);
		}
		logger.debug("End:[ScenarioServiceImpl]::fetchSecnarioData()");		
		return scenarioDataVO;
	}

	/**
	 * Convert to result summary vo.
	 *
	 * @param scenarioResultSummaryLst the scenario result summary lst
	 * @return the list
	 */
	private List<ScenarioResultSummaryVO> convertTOScenarioResultSummaryVO(
			List<ScenarioResultSummary> scenarioResultSummaryLst) {
		List<ScenarioResultSummaryVO> vos = new ArrayList<ScenarioResultSummaryVO>();
		for (ScenarioResultSummary scenarioResultSummary : scenarioResultSummaryLst) {
			ScenarioResultSummaryVO vo = new ScenarioResultSummaryVO();
			vo.setTimeseriesId(scenarioResultSummary.getTimeseriesId());
			vo.setScenarioResultSummaryId(scenarioResultSummary.getScenarioResultSummaryId());
			vo.setActualDemand(scenarioResultSummary.getActualDemand());
			vo.setDate(scenarioResultSummary.getDate());
			vo.setForecastLCL(scenarioResultSummary.getForecastLCL());
			vo.setForecastUCL(scenarioResultSummary.getForecastUCL());
			vo.setMape(scenarioResultSummary.getMape());
			vo.setPredictedDemand(scenarioResultSummary.getPredictedDemand());
			vo.setPredictionError(scenarioResultSummary.getPredictionError());
			vo.setScenarioDemand(scenarioResultSummary.getScenarioDemand());
			vos.add(vo);
		}
		return vos;
	}

	/**
	 * Convert to indep var vo.
	 *
	 * @param scenarioIndependentVariableSummaryLst the indep var entities
	 * @return the list
	 */
	private List<ScenarioIndependentVariableSummaryVO> convertTOScenarioIndependentVariableSummaryVO(
			List<ScenarioIndependentVariableSummary> scenarioIndependentVariableSummaryLst) {
		List<ScenarioIndependentVariableSummaryVO> vos = new ArrayList<ScenarioIndependentVariableSummaryVO>();
		for (ScenarioIndependentVariableSummary scenarioIndependentVariableSummary : scenarioIndependentVariableSummaryLst) {
			ScenarioIndependentVariableSummaryVO vo = new ScenarioIndependentVariableSummaryVO();
			vo.setTimeseriesId(scenarioIndependentVariableSummary.getTimeseriesId());
			vo.setDate(scenarioIndependentVariableSummary.getDate());
			vo.setIndependentVariableId(scenarioIndependentVariableSummary.getIndependentVariableId());
			vo.setIndependentVariableName(scenarioIndependentVariableSummary.getIndependentVariableName());
			vo.setIndependentVariableRK(scenarioIndependentVariableSummary.getIndependentVariableRK());
			vo.setStatus(scenarioIndependentVariableSummary.getStatus());
			vo.setActualValue(scenarioIndependentVariableSummary.getValue());
			// For an edited row, value carries the edited number and actualValue the stored one.
			// Otherwise both carry the stored value and editedValue stays unset.
			if(vo.getStatus()==1){//If the user made any changes to actual value
				vo.setValue(scenarioIndependentVariableSummary.getEditedValue());								
				vo.setEditedValue(scenarioIndependentVariableSummary.getEditedValue());
			}else{//Else keep actual value in both places
				vo.setValue(scenarioIndependentVariableSummary.getValue());
			}

			vos.add(vo);
		}
		return vos;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ScenarioService#runScenario(java.lang.Long, java.lang.Long, java.util.List)
	 */
	@Override
	public ScenarioDataVO runScenario(Long scenarioId, Long timeseriesId, List<ScenarioIndependentVariableSummaryVO> editedIndepVarValues) throws  DDCFException{				
		logger.debug("Start:[ScenarioServiceImpl]::runScenario()");
		ScenarioDataVO scenarioDataVO = null;
		try {
			//first set the thread local id to update to actual data tables
			ThreadLocalUtil.setTablePostfixId(scenarioId.intValue());
			//Update edited values to independent variable tables
			List<ScenarioIndependentVariableSummary> entities = convertTOScenarioIndependentVariableSummaryEntity(editedIndepVarValues);
			// Every row passed in is written with status 1, so it counts as edited until
			// saveScenario or resetScenario clears it. An empty list writes nothing, and the
			// procedure still runs.
			for (ScenarioIndependentVariableSummary entity : entities) {
				getScenarioIndependentVariableSummaryDao().update(entity);
			}

			// Edits are written before the run. A non-zero status leaves them in place and makes
			// the method return null.
			Integer result = executeRunScenarioProcedure(scenarioId, timeseriesId);
			if(result.intValue() == 0){//after running the scenario if success flag is set to 0
				// fetch latest results and independent variable data
				scenarioDataVO = fetchSecnarioData(scenarioId, timeseriesId);				

				// update status of scenario in scenario master table
				Criteria criteria = new Criteria();
				criteria.filterBy("scenarioId", FilterCondition.EQUAL_TO,scenarioId);				
				List<Scenario> scenarios =  getScenarioDao().select(criteria);
				Scenario scenario = scenarios.get(0);
				// Status moves from 0 (new) or 3 (edited, unsaved) to 3, and from 1 (saved) or 2
				// to 2. The indicator on the returned data is overwritten because the fetch above
				// read the status before this change.
				if(new Integer(0).equals(scenario.getStatus()) || new Integer(3).equals(scenario.getStatus())){//Initial status or changed already in edit mode
					scenario.setStatus(3);//fresh copy at edit mode, need to save if they want
					scenarioDataVO.setSaveStatusIndicator(3);
				}else{// changed after save or re-run scenario, so save started 
					scenario.setStatus(2);
					scenarioDataVO.setSaveStatusIndicator(2);
				}
				getScenarioDao().update(scenario);
			}
		} catch (Exception e) {
			throw new DDCFException(e);
		}
		logger.debug("End:[ScenarioServiceImpl]::runScenario()");		
		return scenarioDataVO;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ScenarioService#saveScenario(java.lang.Long, java.lang.Long)
	 */
	@Override
	public ScenarioDataVO saveScenario(Long scenarioId, Long mixedDimHierarchyId) throws  DDCFException{
		//set table postfix id so all db calls will be mapped to actual tables rather than temp
		ThreadLocalUtil.setTablePostfixId(scenarioId.intValue());

		// Reset independent Variable summary Status 
		Criteria criteria = new Criteria();
		// timeseriesId is matched against mixedDimHierarchyId, the same value runScenario receives
		// as timeseriesId. Failures in this method are not wrapped in DDCFException as they are in
		// createScenario.
		criteria.filterBy("timeseriesId", FilterCondition.EQUAL_TO, mixedDimHierarchyId);
		criteria.filterBy("status",FilterCondition.EQUAL_TO,1);
		List<ScenarioIndependentVariableSummary> independentVariableSummaries = getScenarioIndependentVariableSummaryDao().select(criteria);
		if(independentVariableSummaries.size()>0){
			for (ScenarioIndependentVariableSummary summary : independentVariableSummaries) {
				// Saving makes the edit permanent: the edited number becomes the stored value and
				// the row returns to status 0, so a later reset has nothing to discard.
				summary.setValue(summary.getEditedValue());
				summary.setEditedValue(null);
				summary.setStatus(0);				
			}
			getScenarioIndependentVariableSummaryDao().updateAll(independentVariableSummaries);
		}

		// update status of scenario in scenario master table
		criteria = new Criteria();
		criteria.filterBy("scenarioId", FilterCondition.EQUAL_TO,scenarioId);				
		List<Scenario> scenarios =  getScenarioDao().select(criteria);
		// Throws IndexOutOfBoundsException when no scenario row matches. The edits above are
		// already committed by then.
		Scenario scenario = scenarios.get(0);		
		scenario.setStatus(1);
		getScenarioDao().update(scenario);
	
		return fetchSecnarioData(scenarioId, mixedDimHierarchyId);
	}

	/*
	 * load saved scenario based on plan Id and time series id
	 * and returns scenario record.
	 * (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ScenarioService#loadSavedScenario(java.lang.Long, java.lang.Long)
	 */
	@Override
	public ScenarioDataVO loadSavedScenario(Long planId, Long mixedDimHierarchyId)  throws DDCFException{		
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO,planId);
		criteria.filterBy("mixedDimHierarchyId", FilterCondition.EQUAL_TO,mixedDimHierarchyId);
		List<Scenario> scenarios =  getScenarioDao().select(criteria);
		// Only the first match is examined. If it is neither 1 nor 2 it is deleted and null is
		// returned, so a caller cannot tell "none found" from "removed".
		if(scenarios !=null && scenarios.size()>0){
			Scenario scenario = scenarios.get(0);
			if (scenario != null) {
				// only saved or running comes here load, if it is in 
				// edit mode it deletes the scenario
				// and returns null.
				if (scenario.getStatus() == 1
						|| scenario.getStatus() == 2) {
					ScenarioInputVO vo = new ScenarioInputVO();
					vo.setScenarioId(scenario.getScenarioId());
					vo.setScenarioName(scenario.getScenarioName());
					vo.setDescription(scenario.getDescription());
					vo.setPlanId(scenario.getPlanId());
					vo.setPlanName(scenario.getPlanName());
					vo.setMixedDimHierarchyId(scenario.getMixedDimHierarchyId());
					vo.setStatus(scenario.getStatus());
					vo.setCreatedBy(scenario.getCreatedBy());
					vo.setDateOfCreation(scenario.getDateOfCreation());
					vo.setDateOfModification(scenario.getDateOfModification());

					ScenarioDataVO scenarioDataVO = fetchSecnarioData(scenario.getScenarioId(), mixedDimHierarchyId);
					scenarioDataVO.setScenarioInputVO(vo);
					return scenarioDataVO;
				} else {
					deleteScenario(scenario.getScenarioId());
				}
			}
		}			

		return null;
	}


	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ScenarioService#resetScenario(java.lang.Long, java.lang.Long)
	 */
	@Override
	public ScenarioDataVO resetScenario(Long scenarioId, Long mixedDimHierarchyId) throws DDCFException{		
		//set table postfix id so all db calls will be mapped to actual tables rather than temp
		ThreadLocalUtil.setTablePostfixId(scenarioId.intValue());
		ScenarioDataVO scenarioDataVO = new ScenarioDataVO();

		// Reset independent Variable summary Status 
		Criteria criteria = new Criteria();
		// Only rows with status 1 carry an edit, so only they need resetting.
		criteria.filterBy("timeseriesId", FilterCondition.EQUAL_TO, mixedDimHierarchyId);
		criteria.filterBy("status",FilterCondition.EQUAL_TO,1);// edited can be 1 only 
		List<ScenarioIndependentVariableSummary> independentVariableSummaries = getScenarioIndependentVariableSummaryDao().select(criteria);
		if(independentVariableSummaries.size()>0){
			for (ScenarioIndependentVariableSummary summary : independentVariableSummaries) {				
				// Reset keeps the stored value and drops only the edit, unlike saveScenario, which
				// copies the edit over.
				summary.setEditedValue(null);
				summary.setStatus(0);
			}
			getScenarioIndependentVariableSummaryDao().updateAll(independentVariableSummaries);
		}

		Criteria scenCriteria = new Criteria();
		scenCriteria.filterBy("scenarioId", FilterCondition.EQUAL_TO,scenarioId);
		List<Scenario> scenarios =  scenarioDao.select(scenCriteria);
		// Throws IndexOutOfBoundsException when no scenario row matches. Unlike in
		// fetchSecnarioData, it is not wrapped here.
		Scenario scenario = scenarios.get(0);		
		// if saved already then only fetch scenario data from the result
		// tables for reset operation.
		if (scenario.getStatus() == 1) {
			return fetchSecnarioData(scenarioId, mixedDimHierarchyId);		
		}

		// deletes the scenario and created a fresh copy.
		if (scenario.getStatus() == 0 || scenario.getStatus() == 3) {
			deleteScenario(scenario.getScenarioId());
			ScenarioInputVO scenarioToRecreate = new ScenarioInputVO();
			scenarioToRecreate.setMixedDimHierarchyId(scenario
					.getMixedDimHierarchyId());
			scenarioToRecreate.setPlanId(scenario.getPlanId());
			scenarioToRecreate.setPlanName(scenario.getPlanName());
			scenarioToRecreate.setScenarioName(scenario.getScenarioName());
			scenarioToRecreate.setDescription(scenario.getDescription());
			scenarioToRecreate.setCreatedBy(scenario.getCreatedBy());
			scenarioToRecreate.setDateOfCreation(scenario.getDateOfCreation());
			scenarioToRecreate.setDateOfModification(scenario
					.getDateOfModification());
			scenarioToRecreate.setStatus(scenario.getStatus());
			scenarioDataVO = createScenario(scenarioToRecreate);
		} else if (scenario.getStatus() == 2) {// If it is running after being
			// already saved, then run scenario
			// will be called before saving.
			scenarioDataVO = runScenario(scenarioId, mixedDimHierarchyId, new ArrayList<ScenarioIndependentVariableSummaryVO>());
			// runScenario returns null when the run procedure reports a non-zero status; the
			// scenario then keeps its status and null is returned, as runScenario does.
			if (scenarioDataVO != null) {
				// runScenario has just written status 2 for this scenario, because 2 is neither 0 nor
				// 3. This update replaces it with 1, so resetting a running scenario leaves it saved.
				scenario.setStatus(1);
				getScenarioDao().update(scenario);
				scenarioDataVO.setSaveStatusIndicator(1);
			}
		}

		// Any status other than 0, 1, 2 or 3 returns the empty ScenarioDataVO built at the top.
		return scenarioDataVO;
	}	



	/**
	 * Convert to scenario independent variable summary entity.
	 *
	 * @param scenarioIndependentVariableSummaryVOs the vos
	 * @return the list
	 */
	private List<ScenarioIndependentVariableSummary> convertTOScenarioIndependentVariableSummaryEntity(List<ScenarioIndependentVariableSummaryVO> scenarioIndependentVariableSummaryVOs) {

		List<ScenarioIndependentVariableSummary> entities = new ArrayList<ScenarioIndependentVariableSummary>();
		for (ScenarioIndependentVariableSummaryVO vo : scenarioIndependentVariableSummaryVOs) {
			ScenarioIndependentVariableSummary entity = new ScenarioIndependentVariableSummary();
			entity.setTimeseriesId(vo.getTimeseriesId());
			entity.setDate(vo.getDate());
			entity.setIndependentVariableId(vo.getIndependentVariableId());
			entity.setIndependentVariableName(vo.getIndependentVariableName());
			entity.setIndependentVariableRK(vo.getIndependentVariableRK());
			entity.setValue(vo.getActualValue());
			entity.setEditedValue(vo.getEditedValue());
			// Status 1 marks the row as edited, and fetch, save and reset all read it that way.
			entity.setStatus(1);
			entities.add(entity);
		}
		return entities;
	}

	/**
	 * Execute run scenario procedure.
	 *
	 * @param scenarioId the scenario id
	 * @param timeseriesId the timeseries id
	 * @return the integer
	 * @throws DDCFException the DDCF exception
	 */
	private Integer executeRunScenarioProcedure(Long scenarioId, Long timeseriesId) throws DDCFException {

		try {
			logger.debug("ScenarioServiceImpl.executeRunScenarioProcedure()");
			SasStoredProcedure sp = getRunScenarioProcedure();
			StoredProcConfig storedProcConfig = new StoredProcConfig();
			storedProcConfig.declareInputParameter("scenario_id", scenarioId);
			storedProcConfig.declareInputParameter("timeseries_id", timeseriesId);
			storedProcConfig.declareOutputParameter("status", java.lang.Integer.class);

			sp.execute(storedProcConfig);
			// The procedure's "status" output is returned unchanged, and callers treat 0 as
			// success.
			return (Integer)storedProcConfig.getOutputParameter("status");

		} catch (Exception e) {
			throw new DDCFException(e);
		}

	}

	/**
	 * Execute prepare scenario data procedure.
	 *
	 * @param scenarioId the scenario id
	 * @param timeseriesId the timeseries id
	 * @return the integer
	 * @throws DDCFException the DDCF exception
	 */
	private Integer executePrepareScenarioDataProcedure(Long scenarioId, Long timeseriesId) throws DDCFException {

		try {
			logger.debug("ScenarioServiceImpl.executePrepareScenarioDataProcedure()");
			SasStoredProcedure sp = getPrepareScenarioDataProcedure();
			StoredProcConfig storedProcConfig = new StoredProcConfig();
			storedProcConfig.declareInputParameter("scenario_id", scenarioId);
			storedProcConfig.declareInputParameter("timeseries_id", timeseriesId);
			storedProcConfig.declareOutputParameter("status", java.lang.Integer.class);

			sp.execute(storedProcConfig);
			return (Integer)storedProcConfig.getOutputParameter("status");
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Execute delete scenario procedure.
	 *
	 * @param scenarioId the scenario id
	 * @return the integer
	 * @throws DDCFException the DDCF exception
	 */
	private Integer executeDeleteScenarioProcedure(Long scenarioId) throws DDCFException {

		try {
			logger.debug("ScenarioServiceImpl.executeDeleteScenarioProcedure()");
			SasStoredProcedure sp = getDeleteScenarioProcedure();
			StoredProcConfig storedProcConfig = new StoredProcConfig();
			storedProcConfig.declareInputParameter("scenario_id", scenarioId);
			storedProcConfig.declareOutputParameter("status", java.lang.Integer.class);

			sp.execute(storedProcConfig);
			return (Integer)storedProcConfig.getOutputParameter("status");
		} catch (Exception e) {
			throw new DDCFException(e);
		}

	}


}
