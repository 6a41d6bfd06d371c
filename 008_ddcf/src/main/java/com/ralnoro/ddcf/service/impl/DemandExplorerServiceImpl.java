/*
 * Serves the demand explorer by reading plan-scoped data through injected DAOs and a dimension
 * service and turning entities into UI value objects. getSummary passes filters and cache settings
 * to the explorer DAO, copies each returned row into a DemandRowVO, then asks the result object to
 * build its dates. The metadata lookups go step by step: getDimension finds the distinct dimension
 * ids of a plan. getLevels resolves the plan-dimension ids for one dimension, then the sorted
 * level ids under each. All collaborators arrive through setters and must be set before any
 * service call. Each service method wraps any exception in DDCFException.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.dao.DemandExplorerDao;
import com.ralnoro.ddcf.entity.DemandExplorerDate;
import com.ralnoro.ddcf.entity.DemandRow;
import com.ralnoro.ddcf.entity.PlanAnalysisVariable;
import com.ralnoro.ddcf.entity.PlanDimension;
import com.ralnoro.ddcf.entity.PlanHierarchyLevel;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.DemandExplorerService;
import com.ralnoro.ddcf.uimodel.CacheConfigVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerDateVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerFilterVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerResultVO;
import com.ralnoro.ddcf.uimodel.DemandRowVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.ddcf.uimodel.PlanAnalysisVariableVO;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.fetchcriteria.SelectExpression;
import com.ralnoro.sc.core.service.DimensionService;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DemandExplorerServiceImpl implements DemandExplorerService {

	private DemandExplorerDao demandExplorerDao;
	private BaseHibernateDaoSupport<PlanDimension> planDimensionDao;
	private BaseHibernateDaoSupport<PlanHierarchyLevel> planLevelDao;
	private BaseHibernateDaoSupport<PlanAnalysisVariable> planAnalysisVariableDao;
	private DimensionService dimensionService;

	public DemandExplorerDao getDemandExplorerDao() {
		return demandExplorerDao;
	}

	public void setDemandExplorerDao(DemandExplorerDao demandExplorerDao) {
		this.demandExplorerDao = demandExplorerDao;
	}

	public BaseHibernateDaoSupport<PlanDimension> getPlanDimensionDao() {
		return planDimensionDao;
	}

	public void setPlanDimensionDao(BaseHibernateDaoSupport<PlanDimension> planDimensionDao) {
		this.planDimensionDao = planDimensionDao;
	}

	public DimensionService getDimensionService() {
		return dimensionService;
	}

	public void setDimensionService(DimensionService dimensionService) {
		this.dimensionService = dimensionService;
	}


	private Logger logger = Logger.getLogger(DemandExplorerServiceImpl.class);

	public BaseHibernateDaoSupport<PlanHierarchyLevel> getPlanLevelDao() {
		return planLevelDao;
	}

	public void setPlanLevelDao(BaseHibernateDaoSupport<PlanHierarchyLevel> planLevelDao) {
		this.planLevelDao = planLevelDao;
	}

	public BaseHibernateDaoSupport<PlanAnalysisVariable> getPlanAnalysisVariableDao() {
		return planAnalysisVariableDao;
	}

	public void setPlanAnalysisVariableDao(
			BaseHibernateDaoSupport<PlanAnalysisVariable> planAnalysisVariableDao) {
		this.planAnalysisVariableDao = planAnalysisVariableDao;
	}

	@Override
	public DemandExplorerResultVO getSummary(
			List<DemandExplorerFilterVO> filters, CacheConfigVO config) throws DDCFException {
		try {
			// Calling toString on filters and config means a null argument throws
			// NullPointerException here, which the catch below wraps.
			logger.debug("Start:[DemandExplorerServiceImpl]::getSummary() Filters:" + filters.toString()
					+ "  CacheConfig:" + config.toString());
			List<DemandRow> demandRows = getDemandExplorerDao().select(filters, config);
			DemandExplorerResultVO explorerResultVO = new DemandExplorerResultVO();
			explorerResultVO.setDemandRowVOs(convertToDemandRowVOs(demandRows));
			explorerResultVO.createDates();
			logger.debug("End:[DemandExplorerServiceImpl]::getSummary()");
			return explorerResultVO;
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * Copies five fields of each entity row into a new VO, keeping the DAO's row order. An empty
	 * input gives an empty list.
	 */
	private List<DemandRowVO> convertToDemandRowVOs(List<DemandRow> demandRows) {		
		List<DemandRowVO> demandRowVOs = new ArrayList<DemandRowVO>();
		for(DemandRow row: demandRows){
			DemandRowVO vo = new DemandRowVO();
			vo.setLevelNodeIds(row.getLevelNodeIds());
			vo.setDate(row.getDate());
			vo.setLevelNodeNames(row.getLevelNodeNames());
			vo.setIsleafNode(row.getIsleafNode());
			vo.setAggregatedData(row.getAggregatedData());
			demandRowVOs.add(vo);
		}
		return demandRowVOs;
	}

	@Override
	public List<DimensionVO> getDimension(Integer PlanId)
			throws DDCFException {
		try {
			logger.debug("Start:[DemandExplorerServiceImpl]::getDimension() PlanId:"+PlanId);
			Criteria criteria = new Criteria();
			// PlanId is unboxed, so a null plan id fails here and surfaces as DDCFException.
			criteria.filterBy("planId", FilterCondition.EQUAL_TO, PlanId.longValue());			
			SelectExpression expression = new SelectExpression();
			// The distinct projection makes the DAO return bare dimId values instead of entities,
			// hence the wildcard list and the Integer cast below.
			expression.setDistinctField("dimId");		
			criteria.selectBy(expression);
			
			List<?> selectedDimensionIds = getPlanDimensionDao().select(criteria);
			List<DimensionVO> vos = new ArrayList<DimensionVO>();
			if (selectedDimensionIds != null && selectedDimensionIds.size() > 0) {
				int len = selectedDimensionIds.size();
				for (int i = 0; i < len; i++) {
					// A value of another type would throw ClassCastException, which is wrapped
					// like any other failure.
					Integer id = (Integer) selectedDimensionIds.get(i);
					DimensionVO vo = new DimensionVO(getDimensionService()		
							.getDimension(id));
					vos.add(vo);
				}
			}
			logger.debug("End:[DemandExplorerServiceImpl]::getDimension()");
			return vos;
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	@Override
	public List<LevelVO> getLevels(Integer PlanId, int dimensionId)
			throws DDCFException {
		try {
			logger.debug("Start:[DemandExplorerServiceImpl]::getLevels() PlanId:"+PlanId+" dimensionId:"+dimensionId);
			Criteria criteria = new Criteria();
			criteria.filterBy("planId", FilterCondition.EQUAL_TO, PlanId.longValue());	
			criteria.filterBy("dimId", FilterCondition.EQUAL_TO, dimensionId);
			SelectExpression expression = new SelectExpression();
			// Projects the plan-dimension row ids, which are read as Long and used as keys into
			// the level table.
			expression.setDistinctField("id");
			criteria.selectBy(expression);
			
			List<?> selectedPlanDimensionsId = getPlanDimensionDao().select(criteria);
			List<LevelVO> vos = new ArrayList<LevelVO>();
			// Runs across all plan-dimension ids, so returned levels are renumbered 1, 2, 3… in
			// output order. Example: level ids [3, 5] under the first row and [2] under the second
			// come back with ids 1, 2 and 3.
			int counter = 1;
			
			if (selectedPlanDimensionsId != null && selectedPlanDimensionsId.size() > 0) {
				int len = selectedPlanDimensionsId.size();
				for (int i = 0; i < len; i++) {
					Long id = (Long) selectedPlanDimensionsId.get(i);
					criteria = new Criteria();
					criteria.filterBy("planDimensionId", FilterCondition.EQUAL_TO, id);
					expression = new SelectExpression();
					expression.setDistinctField("levelId");
					criteria.selectBy(expression);
					
					// Ascending order makes the sequential numbering follow level id order within
					// each plan dimension.
					criteria.sortByAscending("levelId");
					
					
					List<?> selectedLevelId = getPlanLevelDao().select(criteria);
					
					if (selectedLevelId != null && selectedLevelId.size() > 0) {
						for (int j = 0; j < selectedLevelId.size(); j++) {
							Integer levelId = (Integer) selectedLevelId.get(j);
							// The original level id is used for the lookup. Only the VO's id is
							// then overwritten with the counter.
							LevelVO vo = new LevelVO(dimensionService.getLevel(
									dimensionId, levelId));
							vo.setLevelId(counter++);
							vos.add(vo);
						}
					}
					
				}
			}
			logger.debug("End:[DemandExplorerServiceImpl]::getLevels()");
			return vos;
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	@Override
	public List<DimensionNodeVO> getLevelValues(Integer PlanId, int dimensionId,
			int levelId) throws DDCFException {
		try{
		logger.debug("[DemandExplorerServiceImpl]::getLevelValues() PlanId:"+PlanId+" dimensionId:"+dimensionId+" levelId:"+levelId);
		
		// Delegates straight to the DAO, which already returns node VOs, so no conversion happens
		// here.
		return getDemandExplorerDao().getNodes(PlanId, dimensionId, levelId);
		}catch(Exception e){
			throw new DDCFException(e);
		}
	}

	@Override
	public List<PlanAnalysisVariableVO> getAnalysisVariable(Integer PlanId)
			throws DDCFException {
		try{
		logger.debug("Start:[DemandExplorerServiceImpl]::getAnalysisVariable() PlanId:"+PlanId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, PlanId);
		// Only plan variables whose dataFlag equals 1 are returned.
		criteria.filterBy("dataFlag", FilterCondition.EQUAL_TO, 1);
		
		
		List<PlanAnalysisVariable> vars = getPlanAnalysisVariableDao().select(
				criteria);
		List<PlanAnalysisVariableVO> vos = new ArrayList<PlanAnalysisVariableVO>();
		for (PlanAnalysisVariable planAnalysisVariable : vars) {
			PlanAnalysisVariableVO vo = new PlanAnalysisVariableVO();
			// Each variable maps one-to-one to a VO. A null id or a missing analysis variable
			// throws NullPointerException, which the catch wraps.
			vo.setId(planAnalysisVariable.getId().intValue());
			vo.setLabel(planAnalysisVariable.getAnalysisVariable()
					.getDisplayName());
			vo.setAggregationColumnName(planAnalysisVariable
					.getAnalysisVariable().getName());
			vo.setVariableId(planAnalysisVariable.getAnalysisVariable()
					.getVariableId());
			vo.setDataFlag(planAnalysisVariable.getDataFlag());
			vo.setEditFlag(planAnalysisVariable.getEditFlag());
			vo.setWritebackFlag(planAnalysisVariable.getWritebackFlag());
			vo.setPlanId(planAnalysisVariable.getPlanId());
			vo.setConsensusFlag(planAnalysisVariable.getConsensusFlag());
			vos.add(vo);
		}
		logger.debug("End:[DemandExplorerServiceImpl]::getAnalysisVariable()");
		return vos;
		}
		catch(Exception e){
			throw new DDCFException(e);
		}
	}


	@Override
	public List<DemandExplorerDateVO> getDates(Integer PlanId, int levelId)
			throws DDCFException {
		try{
			logger.debug("Start:[DemandExplorerServiceImpl]::getDates() PlanId:"+PlanId+" levelId:"+levelId);
			List<DemandExplorerDateVO> vos = new ArrayList<DemandExplorerDateVO>();
			// Each date entity becomes one VO carrying its date, node id and week of year, in DAO
			// order.
			List<DemandExplorerDate> dates = getDemandExplorerDao().getDates(PlanId, levelId);
			for(DemandExplorerDate demandExplorationDate:dates){
				DemandExplorerDateVO vo = new DemandExplorerDateVO();
				vo.setDate(demandExplorationDate.getDate());
				vo.setNodeId(demandExplorationDate.getNodeId());
				vo.setWeekOfYear(demandExplorationDate.getWeekOfYear());
				vos.add(vo);
			}
			logger.debug("End:[DemandExplorerServiceImpl]::getDates()");
			return vos;
			}catch(Exception e){
				throw new DDCFException(e);
			}
	}

}
