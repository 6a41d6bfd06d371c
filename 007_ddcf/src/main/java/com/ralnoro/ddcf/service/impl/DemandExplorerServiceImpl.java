/*
 * Answers demand-explorer queries for a consensus plan by reading plan data through injected DAOs
 * and services and turning the entities into view objects for the caller. getDimension lists the
 * dimensions a plan's hierarchies use. getLevels and getLevelValues go down into one dimension.
 * getDates and getAnalysisVariable supply the time nodes and the measures, getKpis lists KPIs, and
 * getSummary returns the filtered rows. The only shared state is the collaborators set through the
 * setters, so the query methods can run in any order, but each needs its own DAO or service set
 * first. Every public query wraps any exception it meets, runtime ones included, in DDCFException.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.dao.DemandExplorerDao;
import com.ralnoro.ddcf.dao.PlanKPIDao;
import com.ralnoro.ddcf.entity.AnalysisVariable;
import com.ralnoro.ddcf.entity.ConsensusPlanHierarchy;
import com.ralnoro.ddcf.entity.DemandExplorationAnalysisVariable;
import com.ralnoro.ddcf.entity.DemandExplorerDate;
import com.ralnoro.ddcf.entity.DemandRow;
import com.ralnoro.ddcf.entity.DimensionHierarchyLevel;
import com.ralnoro.ddcf.entity.KPI;
import com.ralnoro.ddcf.entity.PlanAnalysisVariable;
import com.ralnoro.ddcf.entity.PlanDimension;
import com.ralnoro.ddcf.entity.PlanHierarchyLevel;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ConsensusPlanService;
import com.ralnoro.ddcf.service.DemandExplorerService;
import com.ralnoro.ddcf.uimodel.CacheConfigVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerDateVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerFilterVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerResultVO;
import com.ralnoro.ddcf.uimodel.DemandRowVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.KpiVO;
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

	/**
	 * Source of KPIs for getKpis, which asks it for the KPIs of a consensus plan's child plans.
	 */
	private PlanKPIDao planKpiDao;
	/**
	 * Backs getSummary, getLevelValues and getDates; this class only converts or passes on what it
	 * returns.
	 */
	private DemandExplorerDao demandExplorerDao;
	
    private BaseHibernateDaoSupport<PlanDimension> planDimensionDao;
    private BaseHibernateDaoSupport<PlanHierarchyLevel> planLevelDao;
    
    private BaseHibernateDaoSupport<PlanAnalysisVariable> planAnalysisVariableDao;
    
    /**
     * Holds the analysis variables linked to a consensus plan; getAnalysisVariable reads these
     * first and then looks each one up in analysisVariableDao.
     */
    private BaseHibernateDaoSupport<DemandExplorationAnalysisVariable> demandExplorationAnalysisVariableDao;
    
    /**
     * Searched by variableId to find the name that getAnalysisVariable stores as each variable's
     * SQL name.
     */
    private BaseHibernateDaoSupport<AnalysisVariable> analysisVariableDao;
    
    /**
     * Rows linking a consensus plan to a dimension, a hierarchy and a hierarchy order;
     * getDimension reads distinct dimension ids from them and getLevels reads the hierarchy id and
     * order.
     */
    private BaseHibernateDaoSupport<ConsensusPlanHierarchy> consensusPlanHierarchyDao;
    
    /**
     * Queried by getLevels for the levels of one dimension and hierarchy, up to a given hierarchy
     * order.
     */
    private BaseHibernateDaoSupport<DimensionHierarchyLevel> dimensionHierarchyLevelDao;
    
    private ConsensusPlanService consensusPlanService;
    /**
     * Turns each dimension id found by getDimension into the dimension object that DimensionVO is
     * built from.
     */
    private DimensionService dimensionService;
    
    private Logger logger = Logger.getLogger(DemandExplorerServiceImpl.class);
    
	public PlanKPIDao getPlanKpiDao() {
		return planKpiDao;
	}

	public void setPlanKpiDao(PlanKPIDao kpiDao) {
		this.planKpiDao = kpiDao;
	}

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

	public BaseHibernateDaoSupport<PlanHierarchyLevel> getPlanLevelDao() {
		return planLevelDao;
	}

	public void setPlanLevelDao(
			BaseHibernateDaoSupport<PlanHierarchyLevel> planLevelDao) {
		this.planLevelDao = planLevelDao;
	}

	public BaseHibernateDaoSupport<PlanAnalysisVariable> getPlanAnalysisVariableDao() {
		return planAnalysisVariableDao;
	}

	public void setPlanAnalysisVariableDao(
			BaseHibernateDaoSupport<PlanAnalysisVariable> planAnalysisVariableDao) {
		this.planAnalysisVariableDao = planAnalysisVariableDao;
	}

	public BaseHibernateDaoSupport<DemandExplorationAnalysisVariable> getDemandExplorationAnalysisVariableDao() {
		return demandExplorationAnalysisVariableDao;
	}

	public void setDemandExplorationAnalysisVariableDao(
			BaseHibernateDaoSupport<DemandExplorationAnalysisVariable> demandExplorationAnalysisVariableDao) {
		this.demandExplorationAnalysisVariableDao = demandExplorationAnalysisVariableDao;
	}

	public ConsensusPlanService getConsensusPlanService() {
		return consensusPlanService;
	}

	public void setConsensusPlanService(ConsensusPlanService consensusPlanService) {
		this.consensusPlanService = consensusPlanService;
	}

	public BaseHibernateDaoSupport<ConsensusPlanHierarchy> getConsensusPlanHierarchyDao() {
		return consensusPlanHierarchyDao;
	}

	public void setConsensusPlanHierarchyDao(
			BaseHibernateDaoSupport<ConsensusPlanHierarchy> consensusPlanHierarchyDao) {
		this.consensusPlanHierarchyDao = consensusPlanHierarchyDao;
	}

	public BaseHibernateDaoSupport<DimensionHierarchyLevel> getDimensionHierarchyLevelDao() {
		return dimensionHierarchyLevelDao;
	}

	public void setDimensionHierarchyLevelDao(
			BaseHibernateDaoSupport<DimensionHierarchyLevel> dimensionHierarchyLevelDao) {
		this.dimensionHierarchyLevelDao = dimensionHierarchyLevelDao;
	}

	public BaseHibernateDaoSupport<AnalysisVariable> getAnalysisVariableDao() {
		return analysisVariableDao;
	}

	public void setAnalysisVariableDao(BaseHibernateDaoSupport<AnalysisVariable> analysisVariableDao) {
		this.analysisVariableDao = analysisVariableDao;
	}

	@Override
	public DemandExplorerResultVO getSummary(List<DemandExplorerFilterVO> filters, CacheConfigVO config) throws DDCFException {
		try {
			// Logs each filter on its own and then the whole call. A null filters list or a null
			// config fails in this logging with a NullPointerException, which the catch below
			// turns into DDCFException.
			for (DemandExplorerFilterVO demandExplorerFilterVO : filters) {				
				logger.debug(demandExplorerFilterVO);
			}
			logger.debug("Start:[DemandExplorerServiceImpl]::getSummary()"+" Filters:"+filters.toString()+"  CacheConfig:"+config.toString());
			// The DAO applies the filters and cache settings; this method only reshapes the rows
			// it returns.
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
	 * Copies each DemandRow's node ids, node names, date, leaf flag and aggregated data into a new
	 * DemandRowVO, keeping the input order; an empty list gives an empty list.
	 */
	private List<DemandRowVO> convertToDemandRowVOs(List<DemandRow> demandRows) {
		List<DemandRowVO> demandRowVOs = new ArrayList<DemandRowVO>();
		for (DemandRow row : demandRows) {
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

    /**
     * Consider that for a given consensus plan there is only one main branch.
     * In that branch multiple dimensions can be used to create the hierarchy; something like a consensus plan can have one or more dimensions and levels
     * That means for a given consensus plan we may have multiple plan dimensions.
     * Prepare a unique list of those dimensions and return them as a collection of Dimension.
     * @param consensusPlanId as the Id of the consensus plan.
     * @return List of Dimension; list of unique dimensions for that plan.    
     */

	@Override
	public List<DimensionVO> getDimension(Integer consensusPlanId) throws DDCFException {
		try {
			logger.debug("Start:[DemandExplorerServiceImpl]::getDimension()"+" consensusPlanId:"+consensusPlanId);
			Criteria criteria = new Criteria();
			criteria.filterBy("consensusPlanId", FilterCondition.EQUAL_TO, consensusPlanId);
			// Rows whose dimensionId is 0 are left out, so an id of 0 is never passed to the
			// dimension service below.
			criteria.filterBy("dimensionId", FilterCondition.NOT_EQUAL_TO, 0);
			// This is done so that we get list of distinct Ids of dimensions that are associated to a consensus plan.
			SelectExpression expression = new SelectExpression();
			expression.setDistinctField("dimensionId");
			criteria.selectBy(expression);
			// The elements are the distinct dimensionId values, not entities; the loop below casts
			// each to Integer, and any other element type fails there with ClassCastException.
			List<?> selectedDimensionIds = getConsensusPlanHierarchyDao().select(criteria);
			List<DimensionVO> vos = new ArrayList<DimensionVO>();
			// A null or empty result gives an empty list, never null.
			if(selectedDimensionIds != null && selectedDimensionIds.size() > 0) {
				for(int i=0, len = selectedDimensionIds.size(); i<len; i++) {
					Integer id = (Integer)selectedDimensionIds.get(i);
					// One DimensionService call per id, so the VOs follow the order in which the
					// DAO returned the ids.
					DimensionVO vo = new DimensionVO(getDimensionService().getDimension(id));
					vos.add(vo);
				}
			}
			logger.debug("End:[DemandExplorerServiceImpl]::getDimension()");
			return vos;
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	/**
	 * @param	consensus plan Id
	 * @param	dimension Id
	 * @return	list containing information on all the levels within a dimension that belong to a hierarchy that is associated with the given consensus plan
	 * @throws	DDCFException
	 */
	@Override
	public List<LevelVO> getLevels(Integer consensusPlanId, int dimensionId)throws DDCFException {
		try{
			logger.debug("Start:[DemandExplorerServiceImpl]::getLevels()"+" consensusPlanId:"+consensusPlanId+" dimensionId:"+dimensionId);
			//get the hierarchy order and hierarchy id for a given consensus plan id and dimension id
			Criteria criteria = new Criteria();
			criteria.filterBy("consensusPlanId", FilterCondition.EQUAL_TO, consensusPlanId);
			criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
			List<ConsensusPlanHierarchy> consensusPlanHierarchies = getConsensusPlanHierarchyDao().select(criteria);
			// Levels from every matching hierarchy row are gathered here with no removal of
			// duplicates, so a level that two rows both reach appears twice in the result.
			List<DimensionHierarchyLevel> dimensionHierarchyLevels = new ArrayList<DimensionHierarchyLevel>();
			//for all those hierarchy orders, if they are less than or equal to hierarchy order of the given plan dimension get the level info
			for (ConsensusPlanHierarchy consensusPlanHierarchy : consensusPlanHierarchies) {
				Integer hierarchyId =  consensusPlanHierarchy.getHierarchyId();
				Integer hierarchyOrder = consensusPlanHierarchy.getHierarchyOrder();
				// A fresh Criteria per hierarchy row keeps one row's filters from adding to those
				// of the next.
				criteria = new Criteria();
				criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
				criteria.filterBy("hierarchyId", FilterCondition.EQUAL_TO, hierarchyId);
				// Example: if the row's hierarchyOrder is 3, levels of that dimension and
				// hierarchy with order 1, 2 and 3 are returned and a level with order 4 is not.
				criteria.filterBy("hierarchyOrder", FilterCondition.LESS_THAN_OR_EQUAL_TO, hierarchyOrder);
				dimensionHierarchyLevels.addAll(getDimensionHierarchyLevelDao().select(criteria));
			}
			List<LevelVO> levelVOs = new ArrayList<LevelVO>();
			for (DimensionHierarchyLevel dimensionHierarchyLevel : dimensionHierarchyLevels) {
				LevelVO levelVO = new LevelVO();
				levelVO.setLevelId(dimensionHierarchyLevel.getId());
				levelVO.setDimensionId(dimensionHierarchyLevel.getDimensionId());
				levelVO.setHierarchyOrder(dimensionHierarchyLevel.getHierarchyOrder());
				// An indicator of 0 means not a leaf; any other value, such as 1, counts as a
				// leaf.
				levelVO.setIsLeaf(dimensionHierarchyLevel.getLeafNodeIndicator() == 0? false: true);
				levelVO.setLabel(dimensionHierarchyLevel.getName());
				levelVOs.add(levelVO);
			}
			logger.debug("End:[DemandExplorerServiceImpl]::getLevels()");
			return levelVOs;
		}catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	@Override
	public List<DimensionNodeVO> getLevelValues(Integer PlanId, int dimensionId, int levelId) throws DDCFException {
		try {
			logger.debug("[DemandExplorerServiceImpl]::getLevelValues() "+"PlanId:"+PlanId+" dimensionId:"+dimensionId+" levelId:"+levelId);
			// Passes straight through to the DAO; the node list, or null if the DAO gives null,
			// reaches the caller unchanged.
			return getDemandExplorerDao().getNodes(PlanId, dimensionId, levelId);
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	
	@Override
	public List<PlanAnalysisVariableVO> getAnalysisVariable(Integer consensusPlanId) throws DDCFException {
		try {
			logger.debug("Start:[DemandExplorerServiceImpl]::getAnalysisVariable()"+" consensusPlanId:"+consensusPlanId);
			//get the analysis variables for a given consensus plan id and look up their SQL names
			Criteria criteria = new Criteria();
			criteria.filterBy("consensusPlanId", FilterCondition.EQUAL_TO, consensusPlanId);
			List<DemandExplorationAnalysisVariable> demandExplorationAnalysisVariables = null;
			// Two passes follow: the first stores a SQL name on each fetched entity, and the
			// second builds the VOs from those entities.
			demandExplorationAnalysisVariables = getDemandExplorationAnalysisVariableDao().select(criteria);
			for (DemandExplorationAnalysisVariable demandExplorationAnalysisVariable : demandExplorationAnalysisVariables) {
				Integer analysisVarId =  demandExplorationAnalysisVariable.getAnalysisVariableId();
				Criteria criteriaForAnalysisVariable = new Criteria();
				criteriaForAnalysisVariable.filterBy("variableId", FilterCondition.EQUAL_TO, analysisVarId);
				List<AnalysisVariable> analysisVariables = getAnalysisVariableDao().select(criteriaForAnalysisVariable);
				// If several AnalysisVariable rows share the variableId, each overwrites the one
				// before, so the final row's name wins; if none match, the SQL name stays as the
				// DAO loaded it.
				for (AnalysisVariable analysisVariable : analysisVariables) {
					demandExplorationAnalysisVariable.setAnalysisVariableSQLName(analysisVariable.getName());
				}
			}
			//Extract the analysis variable data and pass it as service output 
			List<PlanAnalysisVariableVO> vos = new ArrayList<PlanAnalysisVariableVO>();
			for (DemandExplorationAnalysisVariable demandExplorationAnalysisVariable : demandExplorationAnalysisVariables) {
				PlanAnalysisVariableVO vo = new PlanAnalysisVariableVO();
				// A null id throws here, and the whole call fails as DDCFException.
				vo.setId(demandExplorationAnalysisVariable.getId().intValue());
				// Label and aggregation column name both take the variable's display name, while
				// the SQL column name comes from the lookup above.
				vo.setLabel(demandExplorationAnalysisVariable.getAnalysisVariableName());
				vo.setAggregationColumnName(demandExplorationAnalysisVariable.getAnalysisVariableName());
				// Every variable is reported with SUM as its aggregation method.
				vo.setAggregationMethod("SUM");
				vo.setVariableId(demandExplorationAnalysisVariable.getAnalysisVariableId());
				vo.setConsensusPlanId(demandExplorationAnalysisVariable.getConsensusPlanId());
				vo.setAggregationColumnSQLName(demandExplorationAnalysisVariable.getAnalysisVariableSQLName());
				vos.add(vo);
			}
			logger.debug("End:[DemandExplorerServiceImpl]::getAnalysisVariable()");
			return vos;
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	@Override
	public List<DemandExplorerDateVO> getDates(Integer PlanId, int levelId) throws DDCFException {
		try {
			logger.debug("Start:[DemandExplorerServiceImpl]::getDates() PlanId:"+PlanId+" levelId:"+levelId);
			List<DemandExplorerDateVO> vos = new ArrayList<DemandExplorerDateVO>();
			// One VO is built per date, in the order the DAO returns them.
			List<DemandExplorerDate> dates = getDemandExplorerDao().getDates(PlanId, levelId);
			for (DemandExplorerDate demandExplorationDate : dates) {
				DemandExplorerDateVO vo = new DemandExplorerDateVO();
				vo.setDate(demandExplorationDate.getDate());
				vo.setNodeId(demandExplorationDate.getNodeId());
				vo.setWeekOfYear(demandExplorationDate.getWeekOfYear());
				// Surrounding whitespace is trimmed, so " 12 " becomes "12"; a null display id
				// throws and fails the call as DDCFException.
				vo.setDisplayId(demandExplorationDate.getDisplayId().trim());
				vos.add(vo);
			}
			logger.debug("End:[DemandExplorerServiceImpl]::getDates()");
			return vos;
		} catch (Exception e) {
			throw new DDCFException(e);
		}
}

	@Override
	public List<KpiVO> getKpis(Integer planId) throws DDCFException {
		try {
			logger.debug("Start:[DemandExplorerServiceImpl]::getKpis()"+" PlanId: "+ planId);
			List<KpiVO> kpiVOs = new ArrayList<KpiVO>();
			// Asks for the KPIs of the child plans of the given consensus plan; each one is
			// converted below.
			List<KPI> kpiList = getPlanKpiDao().getConsensusChildPlanKPIs(planId);
			
			// A new converter is made on each call; nothing from it is kept between calls.
			EntityVOConverter entityVOConverter = new EntityVOConverter();
			
			for (KPI kpi : kpiList){
				KpiVO vo = entityVOConverter.getKpiVO(kpi);				
				kpiVOs.add(vo);
			}
			logger.debug("End:[DemandExplorerServiceImpl]::getKpis()");
			return kpiVOs; 
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
}
