/*
 * Creates scenarios, prepares and reruns their data, and maps between Hibernate entities and UI
 * value objects. The heavy work is handed to three SAS stored procedures. createScenario inserts a
 * Scenario built from the input, recovers its id if needed, runs the create procedure and, on
 * status 2, returns the scenario's time series with level names taken from DimensionService.
 * getSecnarioData runs the prepare procedure, while runScenario first writes edited
 * independent-variable values and then runs the run procedure; both read results through
 * fetchSecnarioData only when the status is 0. DAOs, procedures and the dimension service are
 * injected through setters and shared by every call.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.Scenario;
import com.ralnoro.ddcf.entity.ScenarioIndependentVariableSummary;
import com.ralnoro.ddcf.entity.ScenarioNode;
import com.ralnoro.ddcf.entity.ScenarioResultSummary;
import com.ralnoro.ddcf.entity.ScenarioTimeseriesDetails;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ScenarioService;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.ddcf.uimodel.ScenarioDataVO;
import com.ralnoro.ddcf.uimodel.ScenarioIndependentVariableSummaryVO;
import com.ralnoro.ddcf.uimodel.ScenarioInputVO;
import com.ralnoro.ddcf.uimodel.ScenarioNodeVO;
import com.ralnoro.ddcf.uimodel.ScenarioResultSummaryVO;
import com.ralnoro.ddcf.uimodel.ScenarioTimeseriesDetailsVO;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.sc.core.entity.Level;
import com.ralnoro.sc.core.exception.MfgScCoreException;
import com.ralnoro.sc.core.service.DimensionService;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class ScenarioServiceImpl implements ScenarioService {

	private static Logger logger = Logger.getLogger(ForecastStudioProjectServiceImpl.class);
	private BaseHibernateDaoSupport<Scenario> scenarioDao;
	private BaseHibernateDaoSupport<ScenarioTimeseriesDetails> scenarioTimeseriesDetailsDao;
	private DimensionService dimensionService;
	/**
	 * Each procedure object is held in a field and reused by every call. The execute methods
	 * declare their parameters on that same object each time before executing it, so concurrent
	 * calls on this instance work on one shared procedure object.
	 */
	private SasStoredProcedure createScenarioProcedure;
	private SasStoredProcedure runScenarioProcedure;
	private SasStoredProcedure prepareScenarioDataProcedure;
	private BaseHibernateDaoSupport<ScenarioResultSummary> scenarioResultSummaryDao;
	private BaseHibernateDaoSupport<ScenarioIndependentVariableSummary> scenarioIndependentVariableSummaryDao;

	public BaseHibernateDaoSupport<Scenario> getScenarioDao() {
		return scenarioDao;
	}

	public void setScenarioDao(BaseHibernateDaoSupport<Scenario> scenarioDao) {
		this.scenarioDao = scenarioDao;
	}

	public BaseHibernateDaoSupport<ScenarioTimeseriesDetails> getScenarioTimeseriesDetailsDao() {
		return scenarioTimeseriesDetailsDao;
	}

	public void setScenarioTimeseriesDetailsDao(BaseHibernateDaoSupport<ScenarioTimeseriesDetails> scenarioTimeseriesDetailsDao) {
		this.scenarioTimeseriesDetailsDao = scenarioTimeseriesDetailsDao;
	}

	public SasStoredProcedure getCreateScenarioProcedure() {
		return createScenarioProcedure;
	}

	public void setCreateScenarioProcedure(SasStoredProcedure createScenarioProcedure) {
		this.createScenarioProcedure = createScenarioProcedure;
	}

	public SasStoredProcedure getRunScenarioProcedure() {
		return runScenarioProcedure;
	}

	public void setRunScenarioProcedure(SasStoredProcedure runScenarioProcedure) {
		this.runScenarioProcedure = runScenarioProcedure;
	}

	public SasStoredProcedure getPrepareScenarioDataProcedure() {
		return prepareScenarioDataProcedure;
	}

	public void setPrepareScenarioDataProcedure(SasStoredProcedure prepareScenarioDataProcedure) {
		this.prepareScenarioDataProcedure = prepareScenarioDataProcedure;
	}

	public DimensionService getDimensionService() {
		return dimensionService;
	}

	public void setDimensionService(DimensionService dimensionService) {
		this.dimensionService = dimensionService;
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

    public void setScenarioIndependentVariableSummaryDao(BaseHibernateDaoSupport<ScenarioIndependentVariableSummary> scenarioIndependentVariableSummaryDao) {
        this.scenarioIndependentVariableSummaryDao = scenarioIndependentVariableSummaryDao;
    }

    /**
     * Returns null when the create procedure reports any status other than 2. Any failure is
     * wrapped in DDCFException, including a null status, which throws when it is unboxed for the
     * comparison.
     */
    public List<ScenarioTimeseriesDetailsVO> createScenario(ScenarioInputVO vo) throws DDCFException {
		logger.debug("Start:[ScenarioServiceImpl]::createScenario()");
		Scenario scenario = null;
		List<ScenarioTimeseriesDetailsVO> ScenarioTimeseriesDetails = null;
		try {
			scenario = convertToScenarioEntity(vo);
			// Status 0 is set before the insert so that the lookup below can filter on the same
			// value.
			scenario.setStatus(0);
			scenarioDao.insert(scenario);
			
			//get inserted scenario 
			if (scenario.getScenarioId() == null) {
			Criteria criteria = new Criteria();
	        // When the insert does not fill in the generated id, the row is found again by
	        // creator, status 0 and creation date. The date is a java.sql.Date set in
	        // convertToScenarioEntity, and if several rows match, the one with the highest id is used.
	        criteria.filterBy("createdBy", FilterCondition.EQUAL_TO, scenario.getCreatedBy());
	        criteria.filterBy("status", FilterCondition.EQUAL_TO, scenario.getStatus());
	        criteria.filterBy("dateOfCreation", FilterCondition.EQUAL_TO, scenario.getDateOfCreation());
			List<Scenario> list = scenarioDao.select(criteria);
			if (list != null) {
				for (Scenario found : list) {
					// Keeps the highest id. For matches with ids 7, 12 and 9, the first is taken
					// because the id is still null, 12 then replaces it and 9 is skipped. If
					// nothing matches, the id stays null and is passed to the procedure as it is.
					if (scenario.getScenarioId() == null || found.getScenarioId() > scenario.getScenarioId()) {
						scenario = found;
					}
				}
			}
			}
			// Runs only after the insert and the id recovery, because the procedure receives that
			// id together with the creator.
			Integer result = executeCreateScenarioProcedure(scenario.getScenarioId(), scenario.getCreatedBy());
			// Status 2 is the only value that leads to reading the time series here, whereas the
			// prepare and run procedures are checked against 0.
			if (result == 2) { 
				ScenarioTimeseriesDetails = getScenarioTimeseries(scenario.getScenarioId());
			}
		} catch (Exception e) {
			throw new DDCFException(e);
		}
		logger.debug("End:[ScenarioServiceImpl]::createScenario()");
		return ScenarioTimeseriesDetails;
	}

	/**
	 * Builds a new, unsaved entity and leaves the id for the insert to fill.
	 */
	private Scenario convertToScenarioEntity(ScenarioInputVO scenarioVO) {
		Scenario scenario = new Scenario();
		scenario.setScenarioName(scenarioVO.getScenarioName());
		scenario.setDescription(scenarioVO.getDescription());
		scenario.setCreatedBy(scenarioVO.getCreatedBy());
		// Creation and modification dates come from two separate clock reads, each stored as a
		// java.sql.Date that the lookup in createScenario filters on.
		scenario.setDateOfCreation(new Date(System.currentTimeMillis()));
		scenario.setDateOfModification(new Date(System.currentTimeMillis()));
		scenario.setLinkedPlanId(scenarioVO.getLinkedPlanId());
		scenario.setLinkedPlanName(scenarioVO.getLinkedPlanName());
		Set<ScenarioNode> nodes = new HashSet<ScenarioNode>();
		// getNodes must not return null, or the loop throws; createScenario wraps that in
		// DDCFException.
		for (ScenarioNodeVO vo : scenarioVO.getNodes()) {
			ScenarioNode e = new ScenarioNode();
			e.setDimensionId(vo.getDimensionId());
			e.setNodeId(vo.getNodeId());
			nodes.add(e);
		}
		// With an empty node list setNodes is never called, so the entity keeps its own default
		// for nodes.
		if (nodes.size() > 0) {
			scenario.setNodes(nodes);
		}
		return scenario;
	}
	
	/**
	 * Reads every time series row for the scenario in no set order and converts each one, filling
	 * in its level name.
	 */
	private List<ScenarioTimeseriesDetailsVO> getScenarioTimeseries(Long scenarioId) throws DDCFException {
		
		Criteria criteria = new Criteria();
        criteria.filterBy("scenarioId", FilterCondition.EQUAL_TO, scenarioId);
        return convertTOScenarioTimeseriesDetailsVO(scenarioTimeseriesDetailsDao.select(criteria));
	}

	private List<ScenarioTimeseriesDetailsVO> convertTOScenarioTimeseriesDetailsVO(
			List<ScenarioTimeseriesDetails> scenarioTimeseriesDetails) throws DDCFException{
		List<ScenarioTimeseriesDetailsVO> vos = new ArrayList<>();
		
		List<LevelVO> levels = null;
		try {
			// Levels are loaded once per conversion and reused for every row rather than queried
			// again for each row.
			levels = getAllLevels();
		} catch (Exception e) {
			throw new DDCFException(e);
		}
		for(ScenarioTimeseriesDetails scenarioTimeseriesDetail : scenarioTimeseriesDetails){
			ScenarioTimeseriesDetailsVO vo = new ScenarioTimeseriesDetailsVO();
			vo.setScenarioId(scenarioTimeseriesDetail.getScenarioId());
			vo.setTimeseriesId(scenarioTimeseriesDetail.getTimeseriesId());
			vo.setDimesnsionId(scenarioTimeseriesDetail.getDimesnsionId());
			vo.setLevelId(scenarioTimeseriesDetail.getLevelId());
			vo.setNodeId(scenarioTimeseriesDetail.getNodeId());
			vo.setNodeName(scenarioTimeseriesDetail.getNodeName());
			vo.setOrder(scenarioTimeseriesDetail.getOrder());
			// fetching level name for a level id
			for (LevelVO levelVO : levels) {
				// The first level with the same dimension id and level id supplies the label. When
				// none matches, the name is left unset and the row is still added.
				if (vo.getDimesnsionId() == levelVO.dimensionId && vo.getLevelId() == levelVO.levelId) {
					vo.setLevelName(levelVO.label);
					break;
				}
			}
			vos.add(vo);
		}
		return vos;
	}

	/**
	 * Reads the data only after the prepare procedure returns 0; any other status gives null, and
	 * every failure is wrapped in DDCFException.
	 */
	@Override
	public ScenarioDataVO getSecnarioData(Long scenarioId, Long timeseriesId) throws DDCFException{
		logger.debug("Start:[ScenarioServiceImpl]::getSecnarioData()");
		ScenarioDataVO scenarioDataVO  = null ;
		try{
			Integer result = executePrepareScenarioDataProcedure(scenarioId,timeseriesId);
			if(result == 0){
				scenarioDataVO = fetchSecnarioData(scenarioId,timeseriesId);
			}
		}catch(Exception e){
			throw new DDCFException(e);
		}
		logger.debug("End:[ScenarioServiceImpl]::getSecnarioData()");
		return scenarioDataVO;
	}
	
	/**
	 * This method fetches the scenario data after the execution of sp
	 * @param scenarioId
	 * @param timeseriesId
	 * @return the result summary and independent variables of the timeseries
	 * @throws DDCFException
	 */
	private ScenarioDataVO fetchSecnarioData(Long scenarioId, Long timeseriesId) throws DDCFException {
		logger.debug("Start:[ScenarioServiceImpl.fetchSecnarioData] : scenarioId:"+scenarioId+" timeseriesId:"+timeseriesId);
		ScenarioDataVO scenarioDataVO = null;
		try {
			// intValue keeps only the low 32 bits of the id. The value is set on the current
			// thread before both selects and is not cleared anywhere in this class.
			ThreadLocalUtil.setTablePostfixId(scenarioId.intValue());
			scenarioDataVO = new ScenarioDataVO();
			
			Criteria criteria = new Criteria();
	        criteria.filterBy("timeseriesId", FilterCondition.EQUAL_TO, timeseriesId);
	        // Result summary rows for the time series come back in ascending date order.
	        criteria.sortByAscending("date");
	        scenarioDataVO.setResultSummary(convertTOScenarioResultSummaryVO(getScenarioResultSummaryDao().select(criteria)));
	        
	        Criteria independentVariableCriteria = new Criteria();
	        independentVariableCriteria.filterBy("timeseriesId", FilterCondition.EQUAL_TO, timeseriesId);
	        // Independent variables are grouped by independentVariableRK first and ordered by date
	        // within each group.
	        independentVariableCriteria.sortByAscending("independentVariableRK");
	        independentVariableCriteria.sortByAscending("date");
	        scenarioDataVO.setIndependentVariables(convertTOScenarioIndependentVariableSummaryVO(getScenarioIndependentVariableSummaryDao().select(independentVariableCriteria)));
		} catch (Exception e) {
			throw new DDCFException(e);
		}
		logger.debug("End:[ScenarioServiceImpl]::fetchSecnarioData()");
		return scenarioDataVO;
		
	}
	
	
	/**
	 * Copies each row field by field in the order selected, so the date ordering is kept. A null
	 * list throws, and the caller wraps that.
	 */
	private List<ScenarioResultSummaryVO> convertTOScenarioResultSummaryVO(List<ScenarioResultSummary> scenarioResultSummaryLst) {
		List<ScenarioResultSummaryVO> vos = new ArrayList<>();
		for(ScenarioResultSummary scenarioResultSummary :scenarioResultSummaryLst ){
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
	 * Copies each summary into a VO in selection order, so the RK-then-date ordering from the
	 * query reaches the UI unchanged.
	 */
	private List<ScenarioIndependentVariableSummaryVO> convertTOScenarioIndependentVariableSummaryVO(List<ScenarioIndependentVariableSummary> scenarioIndependentVariableSummaryLst){
		List<ScenarioIndependentVariableSummaryVO>  vos = new ArrayList<>();
		for(ScenarioIndependentVariableSummary scenarioIndependentVariableSummary : scenarioIndependentVariableSummaryLst){
			ScenarioIndependentVariableSummaryVO vo = new ScenarioIndependentVariableSummaryVO();
			vo.setTimeseriesId(scenarioIndependentVariableSummary.getTimeseriesId());
			vo.setDate(scenarioIndependentVariableSummary.getDate());
			vo.setIndependentVariableId(scenarioIndependentVariableSummary.getIndependentVariableId());
			vo.setIndependentVariableName(scenarioIndependentVariableSummary.getIndependentVariableName());
			vo.setValue(scenarioIndependentVariableSummary.getValue());
			vo.setIndependentVariableRK(scenarioIndependentVariableSummary.getIndependentVariableRK());
			vos.add(vo);
		}
		return vos;
	}
	
	
	
	

	/**
	 * to fetch all levels to get Level Name from LevelId 
	 * @return List<LevelVO>
	 * @throws DDCFException
	 */
	private List<LevelVO> getAllLevels() throws DDCFException {
		logger.debug("Start:[ScenarioServiceImpl]::getAllLevels()");
		List<LevelVO> vos = new ArrayList<LevelVO>();
		try {
			// Only MfgScCoreException is caught here. Other runtime failures pass through to the
			// callers, which wrap them in DDCFException as well.
			List<Level> levels = dimensionService.getAllLevels();
			for (Level level : levels) {
				vos.add(new LevelVO(level));
			}
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}
		logger.debug("[ScenarioServiceImpl.getAllLevels] : ["+vos+"]");
		logger.debug("End:[ScenarioServiceImpl]::getAllLevels()");
		return vos;
	}
	
	/**
	 * Returns null when the run procedure reports a status other than 0. A null or empty list of
	 * edits is handled as described below.
	 */
	public ScenarioDataVO runScenario(Long scenarioId, Long timeseriesId, List<ScenarioIndependentVariableSummaryVO> editedIndepVarValues) throws DDCFException{
		logger.debug("Start:[ScenarioServiceImpl]::runScenario()");
		ScenarioDataVO scenarioDataVO  = null ;
		try {
			// Set before the updates, so the DAO writes and the later reads all run with this
			// scenario's id on the current thread.
			ThreadLocalUtil.setTablePostfixId(scenarioId.intValue());
			// Edited values become new entity objects built only from the fields the converter
			// copies, and each one is passed to update.
			List<ScenarioIndependentVariableSummary> entities = convertTOScenarioIndependentVariableSummaryEntity(editedIndepVarValues);
			for (ScenarioIndependentVariableSummary entity : entities) {
				getScenarioIndependentVariableSummaryDao().update(entity);
			}
			// Runs only after every update call has returned. With an empty list nothing is
			// updated and the procedure still runs; a null list throws before this point and is
			// wrapped.
			Integer result = executeRunScenarioProcedure(scenarioId, timeseriesId);
			if (result == 0) {
				scenarioDataVO = fetchSecnarioData(scenarioId,timeseriesId);
			}
		} catch (Exception e) {
			throw new DDCFException(e);
		}
		logger.debug("End:[ScenarioServiceImpl]::runScenario()");
		return scenarioDataVO;
	}
	
	private List<ScenarioIndependentVariableSummary> convertTOScenarioIndependentVariableSummaryEntity(
			List<ScenarioIndependentVariableSummaryVO> scenarioIndependentVariableSummaryVOs)
	{
		List<ScenarioIndependentVariableSummary> entities = new ArrayList<>();
		// Copies six fields from each VO. No other field of the entity is set.
		for(ScenarioIndependentVariableSummaryVO vo:scenarioIndependentVariableSummaryVOs){
			ScenarioIndependentVariableSummary entity = new ScenarioIndependentVariableSummary();
			entity.setTimeseriesId(vo.getTimeseriesId());
			entity.setDate(vo.getDate());
			entity.setIndependentVariableId(vo.getIndependentVariableId());
			entity.setIndependentVariableName(vo.getIndependentVariableName());
			entity.setValue(vo.getValue());
			entity.setIndependentVariableRK(vo.getIndependentVariableRK());
			entities.add(entity);
		}
		return entities;
	}
	
	/**
	 * This method executes the stored procedure for createScenario
	 * @param scenarioId
	 * @param userId
	 * @return the status returned by the procedure
	 * @throws DDCFException
	 */
	private Integer executeCreateScenarioProcedure(Long scenarioId, String userId) throws DDCFException {

		try {
			logger.debug("ScenarioServiceImpl.executeCreateScenarioProcedure()");
			SasStoredProcedure sp = getCreateScenarioProcedure();
			// Declares scenario_id, user_id and the status output on the shared procedure object
			// each time it is called.
			sp.declareInputParameter("scenario_id", scenarioId);
			sp.declareInputParameter("user_id", userId);
			sp.declareOutputParameter("status");
			sp.execute();

			// The output is cast to Integer. A value of another type throws ClassCastException,
			// which is wrapped like any other failure.
			return (Integer) sp.getOutputParameter("status");
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	

	/**
	 * This method executes the stored procedure for runScenario
	 * @param scenarioId
	 * @param timeseriesId
	 * @return the status returned by the procedure
	 * @throws DDCFException
	 */
	private Integer executeRunScenarioProcedure(Long scenarioId, Long timeseriesId) throws DDCFException {

		try {
			logger.debug("ScenarioServiceImpl.executeRunScenarioProcedure()");
			SasStoredProcedure sp = getRunScenarioProcedure();
			// Takes the time series id in place of the user id that the create procedure receives.
			sp.declareInputParameter("scenario_id", scenarioId);
			sp.declareInputParameter("timeseries_id", timeseriesId);
			sp.declareOutputParameter("status");
			sp.execute();

			return (Integer) sp.getOutputParameter("status");
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	
	/**
	 * This method executes the stored procedure for prepareScenarioData
	 * @param scenarioId
	 * @param timeseriesId
	 * @return the status returned by the procedure
	 * @throws DDCFException
	 */
	private Integer executePrepareScenarioDataProcedure(Long scenarioId, Long timeseriesId) throws DDCFException {

		try {
			logger.debug("ScenarioServiceImpl.executePrepareScenarioDataProcedure()");
			SasStoredProcedure sp = getPrepareScenarioDataProcedure();
			// Follows the same steps as the run procedure, but on the prepare procedure object,
			// and createScenario never calls it.
			sp.declareInputParameter("scenario_id", scenarioId);
			sp.declareInputParameter("timeseries_id", timeseriesId);
			sp.declareOutputParameter("status");
			sp.execute();

			return (Integer) sp.getOutputParameter("status");
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

}
