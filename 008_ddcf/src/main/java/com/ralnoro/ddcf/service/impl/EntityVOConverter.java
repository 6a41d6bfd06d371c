/*
 * Converts forecasting entities into view objects for the UI, and converts an NPF process view
 * object back into entities. The entities covered are forecast plan summaries and full plans,
 * KPIs, events, parameter sets, dimension hierarchy nodes and NPF candidates, models and
 * workspaces. Many conversions do more than copy fields. They query the DAOs, the dimension
 * service, the input data service or plain JDBC for KPIs, interval descriptions, level names, node
 * labels, attributes, successors and substitutes, so the setters for those collaborators must be
 * called before those conversions run. Dimension and candidate trees are built by fetching the
 * available hierarchy and pruning it to the stored selected nodes, copying the saved selection
 * state onto the kept nodes. Predecessor chains are rebuilt recursively from a flat list of
 * successor rows.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.ConsensusForecastPlan;
import com.ralnoro.ddcf.entity.Event;
import com.ralnoro.ddcf.entity.ForecastInterval;
import com.ralnoro.ddcf.entity.ForecastPlan;
import com.ralnoro.ddcf.entity.ForecastPlanSummary;
import com.ralnoro.ddcf.entity.IndependentVariable;
import com.ralnoro.ddcf.entity.KPI;
import com.ralnoro.ddcf.entity.PlanDimension;
import com.ralnoro.ddcf.entity.PlanEvent;
import com.ralnoro.ddcf.entity.PlanHierarchyLevel;
import com.ralnoro.ddcf.entity.PlanHierarchyNode;
import com.ralnoro.ddcf.entity.PlanHierarchyNodeAttribute;
import com.ralnoro.ddcf.entity.PlanIndependentVariable;
import com.ralnoro.ddcf.entity.PlanSetParameter;
import com.ralnoro.ddcf.entity.PlanSubstituteSelection;
import com.ralnoro.ddcf.entity.PlanSuccessorSelection;
import com.ralnoro.ddcf.entity.PlanTimeSeriesSetParameter;
import com.ralnoro.ddcf.entity.ProductSubstitute;
import com.ralnoro.ddcf.entity.ProductSuccessor;
import com.ralnoro.ddcf.entity.npf.NPFCandidatesDemandData;
import com.ralnoro.ddcf.entity.npf.NPFCandidatesTimeSeries;
import com.ralnoro.ddcf.entity.npf.NPFSelCandidate;
import com.ralnoro.ddcf.entity.npf.NpfCandidate;
import com.ralnoro.ddcf.entity.npf.NpfCandidateAttribute;
import com.ralnoro.ddcf.entity.npf.NpfCandidateHistogram;
import com.ralnoro.ddcf.entity.npf.NpfModel;
import com.ralnoro.ddcf.entity.npf.NpfProcess;
import com.ralnoro.ddcf.entity.npf.NpfProductPlanMapping;
import com.ralnoro.ddcf.entity.npf.ProductKpiList;
import com.ralnoro.ddcf.entity.npf.ProductRelations;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ForecastPlanInputDataService;
import com.ralnoro.ddcf.uimodel.AttributeVO;
import com.ralnoro.ddcf.uimodel.ConsensusChildForecastPlanVO;
import com.ralnoro.ddcf.uimodel.DDFDateTimeVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.EventVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.ddcf.uimodel.IndependentVariableVO;
import com.ralnoro.ddcf.uimodel.KpiVO;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.ddcf.uimodel.PlanSetParameterVO;
import com.ralnoro.ddcf.uimodel.PlanTimeSeriesSetParameterVO;
import com.ralnoro.ddcf.uimodel.PredecessorVO;
import com.ralnoro.ddcf.uimodel.npf.NPFCandidateProductVO;
import com.ralnoro.ddcf.uimodel.npf.NPFDemandDataVO;
import com.ralnoro.ddcf.uimodel.npf.NPFHistogramVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelCandidateVO;
import com.ralnoro.ddcf.uimodel.npf.NPFTimeSeriesVO;
import com.ralnoro.ddcf.uimodel.npf.NewProductWorkspaceSummaryVO;
import com.ralnoro.ddcf.uimodel.npf.NpfProcessVO;
import com.ralnoro.ddcf.uimodel.npf.NpfProductPlanMappingVO;
import com.ralnoro.ddcf.util.ConversionUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import com.ralnoro.sc.core.entity.Level;
import com.ralnoro.sc.core.entity.NodeAttribute;
import com.ralnoro.sc.core.exception.MfgScCoreException;
import com.ralnoro.sc.core.service.DimensionService;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * Holds no per-call state beyond its injected collaborators. Each conversion creates fresh view
 * objects, but prepareTree and isSelected modify the node objects that the hierarchy service
 * returns, replacing their children lists and copying selection state onto them.
 */
public class EntityVOConverter{

	/**
	 * Used for one-by-one KPI lookups by id and, in the list summary conversion, to load every KPI
	 * once so plans can be matched in memory.
	 */
	private BaseHibernateDaoSupport<KPI> kpiDao;
	/**
	 * Maps a periodicity code to its description; a code with no matching row produces an empty
	 * description wherever it is looked up.
	 */
	private BaseHibernateDaoSupport<ForecastInterval> forecastIntervalConfigurationDao;
	/**
	 * Queried by latestSuccessorId; the returned rows are the raw material for the recursive
	 * predecessor trees.
	 */
	private BaseHibernateDaoSupport<ProductSuccessor> productSuccessorDao;
	private BaseHibernateDaoSupport<ProductSubstitute> productSubstituteDao;
	/**
	 * Supplies node names for labels and the hierarchy rows of substitute products.
	 */
	private BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao;
	private BaseHibernateDaoSupport<NodeAttribute> nodeAttributeDao;
	private BaseHibernateDaoSupport<Event> eventDao;
	private DimensionService dimensionService;
	private ForecastPlanInputDataService forecastPlanInputDataService;
	private BaseHibernateDaoSupport<IndependentVariable> independentVariableDao;
	private BaseHibernateDaoSupport<PlanDimension> planDimensionDao;
	private BaseHibernateDaoSupport<PlanHierarchyLevel> planHierarchyLevelDao;
	private BaseHibernateDaoSupport<PlanHierarchyNode> planHierarchyNodeDao;
	/**
	 * Only row counts are read through this DAO, giving each plan summary its independent variable
	 * count.
	 */
	private BaseHibernateDaoSupport<PlanIndependentVariable> planIndependentVarDao;
	/**
	 * Used only by setdimensions, which reads plan dimensions with plain SQL and
	 * PlanDimensionRowMapper instead of through a DAO.
	 */
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Bound with a single positional parameter, the plan id; the count column becomes each
	 * dimension's leaf node count in the summary.
	 */
	private static String SELECT_PLAN_DIMENSION_QUERY = "select plan_dimension_id,plan_id,dim_rk,dim_display_nm,count from plan_dimensions where plan_id = ?";
	private static String SELECT_PLAN_HIERARCHY_NODE_QUERY = "select PLAN_DIMENSION_ID, PLAN_NODE_ID,PLAN_DIMENSION_ID,NODE_RK,HIER_LEVEL,USE_SUBSTITUTION_IND,USE_SUCCESSION_IND from plan_hierarchy_node where PLAN_DIMENSION_ID = ?";
	
	public BaseHibernateDaoSupport<KPI> getKpiDao() {
		return kpiDao;
	}

	public void setKpiDao(BaseHibernateDaoSupport<KPI> kpiDao) {
		this.kpiDao = kpiDao;
	}

	public BaseHibernateDaoSupport<ForecastInterval> getForecastIntervalConfigurationDao() {
		return forecastIntervalConfigurationDao;
	}

	public void setForecastIntervalConfigurationDao(
			BaseHibernateDaoSupport<ForecastInterval> forecastIntervalConfigurationDao) {
		this.forecastIntervalConfigurationDao = forecastIntervalConfigurationDao;
	}

	public BaseHibernateDaoSupport<ProductSuccessor> getProductSuccessorDao() {
		return productSuccessorDao;
	}

	public void setProductSuccessorDao(BaseHibernateDaoSupport<ProductSuccessor> productSuccessorDao) {
		this.productSuccessorDao = productSuccessorDao;
	}
	
	public BaseHibernateDaoSupport<ProductSubstitute> getProductSubstituteDao() {
		return productSubstituteDao;
	}

	public void setProductSubstituteDao(BaseHibernateDaoSupport<ProductSubstitute> productSubstituteDao) {
		this.productSubstituteDao = productSubstituteDao;
	}

	public BaseHibernateDaoSupport<DimensionHierarchy> getDimensionHierarchyDao() {
		return dimensionHierarchyDao;
	}

	public void setDimensionHierarchyDao(BaseHibernateDaoSupport<DimensionHierarchy> dimensionHierarchyDao) {
		this.dimensionHierarchyDao = dimensionHierarchyDao;
	}
	
	public DimensionService getDimensionService() {
		return dimensionService;
	}

	public void setDimensionService(DimensionService dimensionService) {
		this.dimensionService = dimensionService;
	}

	public BaseHibernateDaoSupport<IndependentVariable> getIndependentVariableDao() {
		return independentVariableDao;
	}

	public void setIndependentVariableDao(BaseHibernateDaoSupport<IndependentVariable> independentVariableDao) {
		this.independentVariableDao = independentVariableDao;
	}

	public BaseHibernateDaoSupport<NodeAttribute> getNodeAttributeDao() {
		return nodeAttributeDao;
	}

	public void setNodeAttributeDao(BaseHibernateDaoSupport<NodeAttribute> nodeAttributeDao) {
		this.nodeAttributeDao = nodeAttributeDao;
	}

	public BaseHibernateDaoSupport<PlanDimension> getPlanDimensionDao() {
		return planDimensionDao;
	}

	public void setPlanDimensionDao(BaseHibernateDaoSupport<PlanDimension> planDimensionDao) {
		this.planDimensionDao = planDimensionDao;
	}

	public BaseHibernateDaoSupport<PlanHierarchyLevel> getPlanHierarchyLevelDao() {
		return planHierarchyLevelDao;
	}

	public void setPlanHierarchyLevelDao(BaseHibernateDaoSupport<PlanHierarchyLevel> planHierarchyLevelDao) {
		this.planHierarchyLevelDao = planHierarchyLevelDao;
	}

	public BaseHibernateDaoSupport<PlanHierarchyNode> getPlanHierarchyNodeDao() {
		return planHierarchyNodeDao;
	}

	public void setPlanHierarchyNodeDao(BaseHibernateDaoSupport<PlanHierarchyNode> planHierarchyNodeDao) {
		this.planHierarchyNodeDao = planHierarchyNodeDao;
	}
	
	public BaseHibernateDaoSupport<Event> getEventDao() {
		return eventDao;
	}

	public void setEventDao(BaseHibernateDaoSupport<Event> eventDao) {
		this.eventDao = eventDao;
	}

	public ForecastPlanInputDataService getForecastPlanInputDataService() {
		return forecastPlanInputDataService;
	}

	public void setForecastPlanInputDataService(ForecastPlanInputDataService forecastPlanInputDataService) {
		this.forecastPlanInputDataService = forecastPlanInputDataService;
	}

	public BaseHibernateDaoSupport<PlanIndependentVariable> getPlanIndependentVarDao() {
		return planIndependentVarDao;
	}

	public void setPlanIndependentVarDao(BaseHibernateDaoSupport<PlanIndependentVariable> planIndependentVarDao) {
		this.planIndependentVarDao = planIndependentVarDao;
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * Returns null for a null plan. The KPI and the interval description each cost their own
	 * query. Unlike the list overload, this leaves kpiId, decimal places, scenario flag,
	 * succession flag and independent variable count unset. A dimension-loading failure is only
	 * printed, so the summary is still returned, possibly without its dimension list.
	 */
	public ForecastPlanSummaryVO getForecastPlanSummaryVO(ForecastPlanSummary plan) {
		ForecastPlanSummaryVO vo = null;
		if (plan != null) {
			vo = new ForecastPlanSummaryVO();
			vo.setId(plan.getId());
			vo.setName(plan.getName());
			vo.setDescription(plan.getDescription());
			vo.setType(plan.getType());
			vo.setStatus(plan.getStatus());
			KPI kpi = getKPI(plan.getKpi());
			vo.setKpi(kpi.getName());
			// The aggregation method shown for a plan comes from its KPI, not from the plan
			// itself.
			vo.setAggregationMethod(kpi.getAggregationMethod().getName());
			vo.setPeriodicity(getForecastIntervalDescription(plan.getPeriodicity()));
			vo.setPeriodicityCode(plan.getPeriodicity());
			vo.setPlanningHorizon(plan.getNoOfForecastedPeriods());
			vo.setNumberOfSeries(plan.getNoOfSeries());
			vo.setLastRunDate(plan.getLastRunDate());
			vo.setScheduledRunDate(plan.getScheduledNextRunDate());
			vo.setCreatedDate(plan.getCreatedDate().getTime());
			vo.setCreatedBy(plan.getCreatedBy());
			vo.setModifiedDate(plan.getModifiedDate().getTime());
			vo.setModifiedBy(plan.getModifiedBy());
			// Only an indicator of exactly 1 counts as batch; every other value gives false.
			vo.setBatchInd(plan.getBatchInd() == 1);
			// The horizon start is rendered as month/day/year with 24-hour time; when the plan has
			// none, the VO field stays unset.
			DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			if (plan.getHorizonStartDate() != null) {				
				vo.setHorizonStartDate(df.format(plan.getHorizonStartDate()));
				
			}
			vo.setLowHistoryInd(plan.getLowHistoryInd());
			vo.setErrorCode(plan.getErrorCode());	
			
			// Must be set before setdimensions, because setRootAndForecastLevels reads the
			// summary's useSubstitution to decide whether to count substitutes.
			vo.setUseSubstitution(plan.getUseSubstitution());
			try {
				setdimensions(plan.getId(), vo);
			} catch (MfgScCoreException e) {
				e.printStackTrace();
			}
		}
		return vo;
	}
	
	/**
	 * Returns null for a null list and an empty list for an empty one. Every KPI and forecast
	 * interval is loaded once up front and matched in memory, so the remaining per-plan cost is
	 * the dimension lookups plus one row count. Any exception, even for a single plan, aborts the
	 * whole conversion as a DDCFException.
	 */
	public List<ForecastPlanSummaryVO> getForecastPlanSummaryVO(List<ForecastPlanSummary> planSummaryList) throws DDCFException {

		if (planSummaryList == null) {
			return null;
		}
		
		List<ForecastPlanSummaryVO> result = new ArrayList<ForecastPlanSummaryVO>();
		try {
			List<KPI> kpis = getKpiDao().selectAll();
			List<ForecastInterval> intervals = getForecastIntervalConfigurationDao().selectAll();
			
			for (ForecastPlanSummary plan : planSummaryList) {
				ForecastPlanSummaryVO vo = new ForecastPlanSummaryVO();
				vo.setId(plan.getId());
				vo.setName(plan.getName());
				vo.setDescription(plan.getDescription());
				vo.setType(plan.getType());
				vo.setStatus(plan.getStatus());
				// Matched against the preloaded KPI list by id rather than queried again.
				KPI kpi = getKPI(kpis, plan.getKpi());
				vo.setKpi(kpi.getName());
				vo.setKpiId(kpi.getId());				
				vo.setKpiDecimalPointValue(kpi.getKpiDecimalPointValue());
				vo.setAggregationMethod(kpi.getAggregationMethod().getName());
				// A code with no matching interval gives an empty label while the raw code is
				// still stored alongside it.
				vo.setPeriodicity(getForecastIntervalDescription(intervals, plan.getPeriodicity()));
				vo.setPeriodicityCode(plan.getPeriodicity());
				vo.setPlanningHorizon(plan.getNoOfForecastedPeriods());
				vo.setNumberOfSeries(plan.getNoOfSeries());
				vo.setLastRunDate(plan.getLastRunDate());
				vo.setScheduledRunDate(plan.getScheduledNextRunDate());
				vo.setCreatedDate(plan.getCreatedDate().getTime());
				vo.setCreatedBy(plan.getCreatedBy());
				vo.setModifiedDate(plan.getModifiedDate().getTime());
				vo.setModifiedBy(plan.getModifiedBy());
				vo.setBatchInd(plan.getBatchInd()==1);
				DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				if(plan.getHorizonStartDate()!=null) {
					vo.setHorizonStartDate(df.format(plan.getHorizonStartDate()));
					
				}
				// Any nonzero scenario indicator counts as true, whereas the batch indicator above
				// must equal 1.
				vo.setScenarioInd(plan.getScenarioInd() == 0 ? false : true);
				vo.setLowHistoryInd(plan.getLowHistoryInd());
				vo.setErrorCode(plan.getErrorCode());
				// Set before setdimensions runs, for the same reason as in the single-plan
				// conversion: the substitute count depends on it.
				vo.setUseSubstitution(plan.getUseSubstitution());
				vo.setUseSuccession(plan.getUseSuccession());
				
				try {					
					setdimensions(plan.getId(), vo);
				} catch (MfgScCoreException e) {
					throw new DDCFException(e);
				}
				// Counts the plan's independent variable rows with one count query instead of
				// loading them.
				Criteria criteria = new Criteria();
				criteria.filterBy("planId", FilterCondition.EQUAL_TO, plan.getId());
				int independentVarCnt = getPlanIndependentVarDao().getRowCount(criteria);
				vo.setIndependentVarCount(independentVarCnt);
				
				result.add(vo);
			}
			return result;
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}
	/**
	 * Linear scan of the preloaded list; gives null when no KPI has the id.
	 */
	private KPI getKPI(List<KPI> kpis, long id) {
		for(KPI kpi : kpis) {
			if (kpi.getId() == id) {
				return kpi;
			}
		}
		return null;
	}
	
	/**
	 * Matches by exact code. A null code or an unknown code falls through to the empty string,
	 * because equals(null) is false.
	 */
	private String getForecastIntervalDescription(List<ForecastInterval> intervals, String code) {
		
		for (ForecastInterval forecastInterval : intervals) {
			if (forecastInterval.getCode().equals(code)) {
				return forecastInterval.getDesc();
			}
		}

		return "";
	}

	/**
	 * Reads the plan's hierarchy levels for one dimension. The first level with order 1 is
	 * recorded as the root level and the first level flagged as the forecast level is recorded as
	 * the forecast level; the found flags make later matches ignored. The summary holds only one
	 * root name and one forecast level name, so each dimension processed by setdimensions
	 * overwrites names set by earlier dimensions whenever it has such a level. The method also
	 * sets the dimension's substitute product count.
	 */
	private void setRootAndForecastLevels(PlanDimension planDimension, ForecastPlanSummaryVO vo, DimensionVO dimensionVo) throws MfgScCoreException{
		 Criteria c = new Criteria();
		 c.filterBy("planDimensionId", FilterCondition.EQUAL_TO, planDimension.getId());
		 Map<String, String> levelNames = new HashMap<String, String>();
		 boolean rootlvlFound = false, leaflvlFound = false;
		 int substituteCnt = 0;
		 
		 List<PlanHierarchyLevel> levels = planHierarchyLevelDao.select(c);
		 
		 for(PlanHierarchyLevel planHierarchyLevel : levels) {
			 // Order 1 marks the top of the plan's hierarchy for this dimension; each name costs a
			 // dimension service call.
			 if (!rootlvlFound && planHierarchyLevel.getOrder() == 1) {
				 Level lvl = dimensionService.getLevel(planDimension.getDimId(), planHierarchyLevel.getLevelId());
				 levelNames.put("rootLevel", lvl.getName());
				 rootlvlFound = true;
			 }
			 if (!leaflvlFound && planHierarchyLevel.getForecastLevel() == 1) {
				 Level lvl = dimensionService.getLevel(planDimension.getDimId(), planHierarchyLevel.getLevelId());
				 levelNames.put("fcLevel", lvl.getName());
				 leaflvlFound = true;
			 }
		 }
		 
		 // Substitutes are counted only for dimension id 1 and only when the summary has
		 // substitution set to 1; otherwise the count stays 0. For example, dimension 1 with
		 // substitution on and three nodes flagged for substitution gives a count of 3.
		 if (planDimension.getDimId() == 1 && vo.getUseSubstitution() == 1) {
			 Criteria criteria = new Criteria();
			 criteria.filterBy("planDimensionId", FilterCondition.EQUAL_TO, planDimension.getId());
			 criteria.filterBy("useSubstitution", FilterCondition.EQUAL_TO, 1);
			 substituteCnt  = getPlanHierarchyNodeDao().getRowCount(criteria);
		 }
		 
		 // A missing or empty level name leaves whatever an earlier dimension set in place.
		 if(levelNames.get("rootLevel") != null && !levelNames.get("rootLevel").equals("")) {
			 vo.setRootLevelName(levelNames.get("rootLevel"));
		 }
		 if(levelNames.get("fcLevel") != null && !levelNames.get("fcLevel").equals("")) {
			 vo.setForecastLevelName(levelNames.get("fcLevel"));
		 }
		 dimensionVo.setSubstituteProductCount(substituteCnt); 
	}
	
	/**
	 * Loads the plan's dimensions by SQL and wraps each one from the dimension service in a
	 * DimensionVO carrying its leaf node count. It then fills level names and the substitute
	 * count, and replaces the summary's dimension list. A plan with no dimension rows gets an
	 * empty list.
	 */
	private void setdimensions(long planId, ForecastPlanSummaryVO vo) throws MfgScCoreException{

		List<DimensionVO> dimensionVos = new ArrayList<DimensionVO>();
		DimensionVO dimensionVO;
		
		List<PlanDimension> dimensions = getJdbcTemplate().query(SELECT_PLAN_DIMENSION_QUERY, new Object[] {planId},
				new PlanDimensionRowMapper());
		
		for (PlanDimension planDimension : dimensions) {
			Dimension dimension = dimensionService.getDimension(planDimension.getDimId());
			dimensionVO = new DimensionVO(dimension);
			dimensionVO.setLeafNodeCount(planDimension.getCount());
					
			setRootAndForecastLevels(planDimension,vo,dimensionVO);
			dimensionVos.add(dimensionVO);
		}
		vo.setDimensions(dimensionVos);
	}
	
	/**
	 * Maps one plan_dimensions row: dim_rk becomes the dimension id and dim_display_nm the name.
	 * Columns are read by name, so the query's select list must keep these column names.
	 */
	private class PlanDimensionRowMapper implements RowMapper<PlanDimension> {
		public PlanDimension mapRow(ResultSet rs, int rowNum) throws SQLException {
			PlanDimension planDimension = new PlanDimension();
			planDimension.setDimId(rs.getInt("dim_rk"));
			planDimension.setId(rs.getLong("plan_dimension_id"));
			planDimension.setPlanId(rs.getLong("plan_id"));
			planDimension.setCount(rs.getInt("count"));
			planDimension.setDimName(rs.getString("dim_display_nm"));
			return planDimension;
		}
	}

	/**
	 * Builds the editable dimension trees of a full plan. For each plan dimension, the stored
	 * hierarchy nodes become selected-node VOs. The input data service then returns the whole
	 * hierarchy over that dimension's forecast levels, which is pruned to the selected nodes. Null
	 * or empty input gives an empty list, not null.
	 */
	private List<DimensionVO> getdimensions(Set<PlanDimension> planDimensions) throws MfgScCoreException{
		List<DimensionVO> dimensionNames = new ArrayList<DimensionVO>();
		if (planDimensions == null || planDimensions.size() == 0) {
			return dimensionNames;
		}
		for (PlanDimension planDimension : planDimensions) {
			Dimension dimension = dimensionService.getDimension(planDimension.getDimId());
			
			DimensionVO dimensionVO = new DimensionVO(dimension);
			// The label is the plan's stored display name for the dimension, replacing whatever
			// the DimensionVO constructor derived from the master dimension.
			dimensionVO.setLabel(planDimension.getDimName());
			dimensionVO.setLeafNodeCount(planDimension.getCount());
			dimensionVO.setSubstituteProductCount(planDimension.getSubstituteCount());
			
			Set<PlanHierarchyNode> entities = planDimension.getNodes();
			List<DimensionNodeVO> nodes = new ArrayList<DimensionNodeVO>();
			// Each stored node costs a label query plus one attribute query per stored attribute
			// for each of the two filter lists.
			for (PlanHierarchyNode entity : entities) {
				nodes.add(getDimensionNodeVO(entity, planDimension.getDimId()));
			}
			
			// getLevels takes a set, so the current dimension is wrapped in its own set to fetch
			// only that dimension's levels.
			Set<PlanDimension> pDimension = new HashSet<PlanDimension>();
			pDimension.add(planDimension);
			List<DimensionNodeVO> availableNodes = forecastPlanInputDataService.getSubsetHierarchy(planDimension.getDimId(),  getLevels(pDimension));
			dimensionVO.setNodes(prepareTree(availableNodes, nodes));
			dimensionNames.add(dimensionVO);
			pDimension.remove(planDimension);
		}
		
		return dimensionNames;
		
	}
	
	/**
	 * Filters the available tree top-down. A node is kept only if some selected node has the same
	 * node id and level id, and its children are then filtered the same way. An unselected node is
	 * dropped with its whole subtree, even if some descendants were selected. Example: available
	 * A(B,C) with A and C selected gives A(C); with only C selected the result is empty.
	 */
	private List<DimensionNodeVO> prepareTree(List<DimensionNodeVO> availableNodes, List<DimensionNodeVO> selectedNodes) {
		List<DimensionNodeVO> tree = new ArrayList<DimensionNodeVO>();
		for (DimensionNodeVO dimensionNodeVO : availableNodes) {
			if (isSelected(dimensionNodeVO, selectedNodes)) {
				tree.add(dimensionNodeVO);
				if (dimensionNodeVO.hasChildren()) {
					// The kept node's children list is replaced in place, so the service's node
					// objects are mutated.
					dimensionNodeVO.children = prepareTree(dimensionNodeVO.children, selectedNodes);
				}
			}
		}
		
		return tree;
	}
	
	/**
	 * Linear search by node id and level id; the first match wins. On a match, the saved selection
	 * state is copied onto the available node: attribute filters, availability flags,
	 * predecessors, selections, substitutes and the two usage flags. The node's label and children
	 * stay as the hierarchy supplied them.
	 */
	private boolean isSelected(DimensionNodeVO node, List<DimensionNodeVO> selectedNodes){
		
		for (DimensionNodeVO selectedNode : selectedNodes) {
			if (selectedNode.nodeId == node.nodeId && selectedNode.levelId == node.levelId) {
				node.commonAttributeAvaiable = selectedNode.commonAttributeAvaiable;
				node.commonAttributeFilters = selectedNode.commonAttributeFilters;
				node.levelId = selectedNode.levelId;
				node.nodeAttributeAvaiable = selectedNode.nodeAttributeAvaiable;
				node.nodeSpecificAttributeFilters = selectedNode.nodeSpecificAttributeFilters;
				node.predecessors = selectedNode.predecessors;
				node.selections = selectedNode.selections;
				node.substitutes = selectedNode.substitutes;
				node.substituteSelections = selectedNode.substituteSelections;
				node.useSubstitution = selectedNode.useSubstitution;
				node.useSuccession = selectedNode.useSuccession;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Collects the forecast levels of all given dimensions as LevelVOs named through the dimension
	 * service, then sorts them by hierarchy order across dimensions. Collections.sort is stable,
	 * so levels with equal order keep their collection order.
	 */
	private List<LevelVO> getLevels(Set<PlanDimension> planDimensions) throws MfgScCoreException{
		
		
		List<LevelVO> levelVos = new ArrayList<LevelVO>();
		
		for (PlanDimension planDimension : planDimensions) {
			Set<PlanHierarchyLevel>levels = planDimension.getForecastLevels();
			
			for (PlanHierarchyLevel level : levels) {
				LevelVO levelVo = new LevelVO(dimensionService.getLevel(planDimension.getDimId(), level.getLevelId()));
				levelVo.setDimensionName(planDimension.getName());
				levelVo.setHierarchyOrder(level.getOrder());
				// Both level flags are true only when the stored indicator equals 1.
				levelVo.setForecastLevel(level.getForecastLevel()==1);
				levelVo.setReconcileLevel(level.getReconcileLevel()==1);	
				levelVos.add(levelVo);
				
				
				
			}
		}
		
		Collections.sort(levelVos, new Comparator<LevelVO>() {
			public int compare(LevelVO o1, LevelVO o2) {
				return Integer.valueOf(o1.getHierarchyOrder()).compareTo(Integer.valueOf(o2.getHierarchyOrder()));
			}
		});
		return levelVos;
	}
	
	/**
	 * Returns null, not an empty list, when the plan has no variables. Each plan variable costs
	 * one query for its definition. The first matching definition row is used, and the aggregation
	 * method is then taken from the plan variable.
	 */
	private List<IndependentVariableVO> getIndependentVariablesVO(Set<PlanIndependentVariable> planIndependentVariables) {
		
		if (planIndependentVariables == null || planIndependentVariables.size() == 0) {
			return null;
		}
		List<IndependentVariableVO> independentVars = new ArrayList<IndependentVariableVO>();
	
		Iterator<PlanIndependentVariable> it = planIndependentVariables.iterator();
		while (it.hasNext()){
			
			PlanIndependentVariable planIndepVar = it.next();
			Criteria criteria = new Criteria();
			criteria.filterBy("independentVariableId", FilterCondition.EQUAL_TO, planIndepVar.getIndependentVariableId());
			
			List<IndependentVariable> indepVars = getIndependentVariableDao().select(criteria);
			
			
			
			IndependentVariableVO indepVarVo = new IndependentVariableVO(indepVars.get(0));
			indepVarVo.setAggregationMethod(planIndepVar.getAggregationMethod());
			
			independentVars.add(indepVarVo);
		}
		return independentVars;
	}
	
	/**
	 * Returns null when there are no plan events. All referenced events are loaded with one IN
	 * query and converted. Each plan event's required value is stored as the usage of its matching
	 * event, and events sharing an event key are then merged. The result comes from a HashMap, so
	 * its order is not defined.
	 */
	private List<EventVO> getEvents(Set<PlanEvent> planEvents) {
		
		if (planEvents == null || planEvents.size() == 0) {
			return null;
		}
		List<Integer> eventIds = new ArrayList<Integer>();
		Iterator<PlanEvent> it = planEvents.iterator();
		while (it.hasNext()){
			PlanEvent planEvent = it.next();
			eventIds.add(planEvent.getEventId());
		}
		Criteria criteria = new Criteria();
		// The integer event ids are turned into an object array for the IN clause on eventRk.
		criteria.filterByInClause("eventRk", ConversionUtil.convertToObjectArray(eventIds));
		List<Event> events = eventDao.select(criteria);
		
		List<EventVO> eventVOs = convertToEventVO(events);
		HashMap<Long, EventVO> eventMap = new HashMap<Long, EventVO>(); 
		
		Iterator<PlanEvent> it1 = planEvents.iterator();
		while (it1.hasNext()){
			PlanEvent planEvent = it1.next();
			// Only the first VO with the plan event's key gets the usage. Merging keeps the first
			// VO per key, so that is also the VO returned.
			for(int i = 0; i < eventVOs.size(); i++){
				if(eventVOs.get(i).getEventRk().intValue()==planEvent.getEventId()){
					eventVOs.get(i).setEventUsage(ConversionUtil.convertToDouble(planEvent.getRequired()));
					break;
				}
			}
		}
		
		// events sharing the same key are merged, joining their key names
		for(EventVO eventVO: eventVOs){
			
			// Example: rows for key 5 with key names A then B yield one VO named A,B; a third row
			// named C would make it A,B,C. The kept VO's other fields are those of the first row.
			if(eventMap.containsKey(eventVO.getEventRk()))
			{
				String keyName = eventMap.get(eventVO.getEventRk()).getKeyName().concat(",").concat(eventVO.getKeyName());
				eventMap.get(eventVO.getEventRk()).setKeyName(keyName);
			}
			else{
			eventMap.put(eventVO.getEventRk(), eventVO);
			}
			
		}
		
		return new ArrayList<EventVO>(eventMap.values());
	}
	
	/**
	 * Single-query lookup used where no preloaded interval list is at hand. It returns the first
	 * matching row's description, or an empty string when nothing matches.
	 */
	private String getForecastIntervalDescription(String code) {
		Criteria criteria = new Criteria();
		criteria.filterBy("code", FilterCondition.EQUAL_TO, code);
		
		List<ForecastInterval> interval = getForecastIntervalConfigurationDao().select(criteria);
		
		return (interval != null && !interval.isEmpty()) ? interval.get(0).getDesc() : "";
	
	}
	
	/**
	 * Returns the first KPI with the id, or null when there is none. Callers here treat null
	 * differently: the NPF summaries fall back to an empty name and id -1, getKpiVO passes null
	 * through, and getForecastPlanVO leaves kpi and type unset.
	 */
	public KPI getKPI(long id) {
		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.EQUAL_TO, id);
		List<KPI> kpis = getKpiDao().select(criteria);
		return kpis != null && !kpis.isEmpty() ? kpis.get(0): null;
	}

	/**
	 * Returns null rather than an empty list for a null or empty dimension set.
	 */
	private List<DimensionVO> getDimensionVos(Set<Dimension> dims) {
		if (dims==null || dims.isEmpty()) {
			return null;
		}
		
		Iterator<Dimension> it = dims.iterator();
		List<DimensionVO> dimensionVos = new ArrayList<DimensionVO>();
		while(it.hasNext()) {
			dimensionVos.add(new DimensionVO(it.next()));
		}
		
		return dimensionVos;
	}
	
	/**
	 * Null in, null out; the KPI's dimensions are converted with getDimensionVos, so a KPI without
	 * dimensions gets a null dimension list.
	 */
	public KpiVO getKpiVO(KPI kpi) {
		KpiVO vo = null;
		if (kpi != null) {
			vo = new KpiVO(kpi.getId(), kpi.getName(), getDimensionVos(kpi.getDimensions()));
		}
		return vo;
	}

	/**
	 * Returns null for a null list. Each plan becomes a child plan VO with its KPI; a KPI id with
	 * no KPI row leaves the VO's kpi null. Each plan runs its own KPI query.
	 */
	public List<ConsensusChildForecastPlanVO> getConsensusChildForecastPlanVO(List<ConsensusForecastPlan> plans) {
		if (plans == null) {
			return null;
		}
		List<ConsensusChildForecastPlanVO> result = new ArrayList<ConsensusChildForecastPlanVO>();
		for (ConsensusForecastPlan plan : plans) {
			ConsensusChildForecastPlanVO vo = new ConsensusChildForecastPlanVO();
			vo.setPlanId(plan.getPlanId());
			vo.setName(plan.getName());
			vo.setPeriodicity(plan.getPeriodicity());
			vo.setKpi(getKpiVO(getKPI(plan.getKpi())));
			vo.setCustomAnalysisId(plan.getCustomAnalysisId());
			vo.setCustomAnalysisName(plan.getCustomAnalysisName());
			result.add(vo);
		}
		return result;
	}

	/**
	 * Builds the full editable plan, returning null for null input. Dimensions, forecast levels,
	 * independent variables and events each go through the helpers above, which issue their own
	 * queries. When the plan's KPI id matches no row, kpi and type stay unset. Every flag is true
	 * only for a stored indicator of 1, except scenarioInd, which is true for any nonzero value.
	 */
	public ForecastPlanVO getForecastPlanVO(ForecastPlan plan) throws MfgScCoreException {
		ForecastPlanVO vo = null;
		if (plan != null) {
			vo = new ForecastPlanVO();
			vo.allowMultipleSuccessions = plan.getAllowMultipleSuccession()==1;
			vo.createdBy = plan.getCreatedBy();
			vo.createdDate = plan.getCreatedDate().getTime();
			vo.description = plan.getDescription();
			vo.dimensions = getdimensions(plan.getPlanDimensions());
			vo.forecastHierarchyLevels = getLevels(plan.getPlanDimensions());
			vo.forecastIntervalCd = plan.getPeriodicity();
			vo.id=(int)plan.getId();
			vo.independentVariables = getIndependentVariablesVO(plan.getIndependentVariables());
			
			Criteria criteria = new Criteria();
			criteria.filterBy("id", FilterCondition.EQUAL_TO, plan.getKpi());
			
			List<KPI> kpis = getKpiDao().select(criteria);
			
			if (kpis != null && !kpis.isEmpty()) {
				KPI kpi = kpis.get(0); 
				vo.kpi = getKpiVO(kpi);
				// The plan type is derived from the KPI's type through the input data service, so
				// it follows the KPI rather than a plan column.
				vo.type = forecastPlanInputDataService.getPlanType(kpi.getType());
			}
			vo.lastRunDate = plan.getLastRunDate();
			vo.lowHistroryThreshold = plan.getLowHistoryThreshold();
			vo.modifiedBy = plan.getModifiedBy();
			vo.modifiedDate = plan.getModifiedDate().getTime();
			vo.name = plan.getName();
			vo.noOfForecastPeriods = plan.getNoOfForecastedPeriods();
			vo.noOfPastPeriods = plan.getForecastPastPeriods();
			vo.numberOfSeries=(int)plan.getNoOfSeries();
			vo.scaleFactor = plan.getScaleFactor();
			vo.scheduledRunDate = plan.getScheduledNextRunDate();
			vo.selectedEvents = getEvents(plan.getEvents());
			vo.status = plan.getStatus();
			vo.useSubstitution =  plan.getUseSubstitution()==1;
			vo.useSuccession = plan.getUseSuccession()==1;
			vo.explodeBOM = plan.getExplodeBOM()==1;
			vo.allowMultipleSuccessions = plan.getAllowMultipleSuccession()==1;
			vo.scalePredecessorHistory = plan.getScalePredecessorHistoryInd()==1;
			vo.scaleFactor = plan.getScaleFactor();
			vo.scenarioInd = plan.getScenarioInd() == 0 ? false : true;
			vo.lowHistoryInd=plan.getLowHistoryInd();
			vo.errorCode=plan.getErrorCode();
		}
		return vo;
	}
	
	/**
	 * Converts a stored plan node into a selected-node VO. dimensionId here is the plan
	 * dimension's own id, while dimensionRk, the master dimension id, drives the label and
	 * attribute lookups. The same attribute set is passed twice: once keeping common attributes
	 * and once keeping node-specific ones.
	 */
	public DimensionNodeVO getDimensionNodeVO(PlanHierarchyNode entity, int dimensionRk) {

		DimensionNodeVO vo = new DimensionNodeVO();
		
		vo.dimensionId = (int) entity.getPlanDimensionId();
		vo.levelId = entity.getLevelId();
		vo.nodeId = (int) entity.getNodeId();
		
		vo.useSubstitution = entity.getUseSubstitution() == 1;
		vo.useSuccession = entity.getUseSuccession() == 1;
		
		// Null when the hierarchy has no row for this dimension, node and level.
		vo.label = getNodeLabel(vo, dimensionRk);
		
		vo.commonAttributeFilters = getAttriButeFilters(entity.getNodeSpecificAttributes(), dimensionRk, vo.nodeId, true);
		vo.nodeSpecificAttributeFilters = getAttriButeFilters(entity.getNodeSpecificAttributes(), dimensionRk, vo.nodeId, false);
		
		return vo;
	}
	/**
	 * Looks up the node name by dimension, node and level. It uses the first matching row and
	 * returns null when there is none.
	 */
	private String getNodeLabel(DimensionNodeVO vo, int dimensionRk) {
		Criteria criteria = new Criteria();
		String nodeName = null;
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionRk);
		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, vo.nodeId);
		criteria.filterBy("levelId", FilterCondition.EQUAL_TO, vo.levelId);
		List<DimensionHierarchy> dimHierEntities = dimensionHierarchyDao.select(criteria);
		if (dimHierEntities != null && !dimHierEntities.isEmpty()) {
			nodeName = dimHierEntities.get(0).getNodeName();
		}

		return nodeName;
	}

	/**
	 * Converts successor selections into labelled node VOs, costing one label query each. The
	 * level comes from the selection's hierarchy level.
	 */
	private List<DimensionNodeVO> getSuccessions(Set<PlanSuccessorSelection> successions, int dimensionRk) {
		List<DimensionNodeVO> listDimNodes = new ArrayList<DimensionNodeVO>();
		DimensionNodeVO dimNodeVo;
		for (PlanSuccessorSelection planSuccessorSelection : successions) {
			dimNodeVo = new DimensionNodeVO();
			
			dimNodeVo.dimensionId = planSuccessorSelection.getDimensionId();
			dimNodeVo.levelId = planSuccessorSelection.getHierarchyLevel();
			dimNodeVo.nodeId = planSuccessorSelection.getNodeId();
			dimNodeVo.label = getNodeLabel(dimNodeVo, dimensionRk);
			
			listDimNodes.add(dimNodeVo);
		}
		return listDimNodes;
	}

	/**
	 * Builds an AttributeVO for every stored attribute, one query each, then keeps it only if its
	 * common indicator is 1 for the common list or 0 for the node-specific list. An indicator with
	 * any other value lands in neither list. The operator comes from the stored attribute.
	 */
	public List<AttributeVO> getAttriButeFilters(Set<PlanHierarchyNodeAttribute> planHierNodeAttributes, int dimensionRk, int nodeRk, boolean isCommon) {
		List<AttributeVO> attributeFilters = new ArrayList<AttributeVO>();
		Iterator<PlanHierarchyNodeAttribute> it = planHierNodeAttributes.iterator();
		while (it.hasNext()){
			PlanHierarchyNodeAttribute planhierNodeAttrib = it.next();
			AttributeVO atribute = getAttributeVO(planhierNodeAttrib, dimensionRk, nodeRk, isCommon);
			atribute.operator = planhierNodeAttrib.getOperation();
			if(isCommon){
				if(planhierNodeAttrib.getCommonAttributeIndecator() == 1){
					attributeFilters.add(atribute);
				}
			}else {
				if (planhierNodeAttrib.getCommonAttributeIndecator() == 0){	
				attributeFilters.add(atribute);
				}
			}
		}
		return attributeFilters;
	}

	/**
	 * Combines the node's master attribute with the plan's stored values. When the plan stored
	 * values, they become both the selected and the offered values; otherwise both come from the
	 * master node attribute. Example: stored values Red and Blue give selected and offered Red and
	 * Blue, while nothing stored gives the node's full list.
	 */
	public AttributeVO getAttributeVO(PlanHierarchyNodeAttribute planhierNodeAttrib, int dimensionRk, int nodeRk, boolean isCommon) {
			
		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionRk);
		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeRk);
		criteria.filterBy("attributeId", FilterCondition.EQUAL_TO, planhierNodeAttrib.getAttributeId());
		
		List<NodeAttribute> nodeAttribs = nodeAttributeDao.select(criteria);
		
		// The first node attribute row for this dimension, node and attribute supplies the
		// attribute's definition.
		AttributeVO attribVo = new AttributeVO(nodeAttribs.get(0)); 
		attribVo.nodeId = nodeRk;
		attribVo.dimensionId = dimensionRk;
		
		
		List<String> attribVals = planhierNodeAttrib.getAttributeValuesAsList();
		if (attribVals != null && !attribVals.isEmpty()) {
			attribVo.selectedValues = planhierNodeAttrib.getAttributeValuesAsList();
			attribVo.attributeValues = planhierNodeAttrib.getAttributeValuesAsList();
		} else {
			attribVo.selectedValues = nodeAttribs.get(0).getAttributeValuesAsList();
			attribVo.attributeValues = nodeAttribs.get(0).getAttributeValuesAsList();
		}
		return attribVo;
	}

	/**
	 * Loads every successor row whose latest successor is this node and builds the predecessor
	 * tree from those rows; returns null when there are none.
	 */
	public List<PredecessorVO> getPredecessors(long nodeId) {
		Criteria criteria = new Criteria();
		criteria.filterBy("latestSuccessorId", FilterCondition.EQUAL_TO, nodeId);
		List<ProductSuccessor> successors = getProductSuccessorDao().select(criteria);
		List<PredecessorVO> predecessors = getPredecessors(nodeId, successors);
		return predecessors;
	}

	/**
	 * Keeps only selections whose substitute id equals nodeId, turning each into a labelled node
	 * VO. The result is empty, not null, when nothing matches.
	 */
	public List<DimensionNodeVO> getSubstituteSelections(int nodeId, Set<PlanSubstituteSelection> substitutesEntities, int dimensionRk) {
		
		List<DimensionNodeVO> substituteSelections = new ArrayList<DimensionNodeVO>();
		Iterator<PlanSubstituteSelection> it = substitutesEntities.iterator();
		while (it.hasNext()){
			PlanSubstituteSelection substitueEntity = it.next();
			if(substitueEntity.getSubstituteId() == nodeId ){
				DimensionNodeVO substitute = new DimensionNodeVO();
				substitute.dimensionId = substitueEntity.getDimensionId();
				substitute.levelId = substitueEntity.getHierarchyLevel();
				substitute.nodeId = substitueEntity.getNodeId();
				substitute.label = getNodeLabel(substitute, dimensionRk);
				substituteSelections.add(substitute);
			}
		}
		return substituteSelections;
	}

	/**
	 * Lightweight conversion of one hierarchy row; null in, null out. For dimension 1 it assigns
	 * empty predecessor and substitute lists without querying, so useSuccession ends false and
	 * useSubstitution comes from hasSubstitutes on the empty list.
	 * getDimensionNodesWithSuccessorsAndSubstitutes fills the real links.
	 */
	public DimensionNodeVO getDimensionNodeVO(DimensionHierarchy hierarchy) {
		DimensionNodeVO vo = null;
		if (hierarchy != null) {
			vo = new DimensionNodeVO();
			vo.label = hierarchy.getNodeName();
			vo.levelId = hierarchy.getLevelId();
			vo.nodeId = hierarchy.getNodeId();
			vo.childId = hierarchy.getChildId();
			vo.newProductIndecator = hierarchy.getNewProductIndecator();
			// The introduction date is wrapped in DDFDateTimeVO only when present; otherwise the
			// field is null.
			vo.salesIntroductionDate = hierarchy.getSalesIntroductionDate() == null ? null : new DDFDateTimeVO(hierarchy.getSalesIntroductionDate());
			vo.dimensionId = hierarchy.getDimensionId();
			// Both availability flags are true only for an indicator of exactly 1.
			vo.nodeAttributeAvaiable = hierarchy.getNodeAttributeInd() == 1;
			vo.commonAttributeAvaiable = hierarchy.getCommonAttributeInd()==1;
			
			if (hierarchy.getDimensionId() == 1) {
				Criteria criteria = new Criteria();
				criteria.filterBy("latestSuccessorId", FilterCondition.EQUAL_TO, (long)hierarchy.getNodeId());
				List<ProductSuccessor> successors = new ArrayList<ProductSuccessor>();
				vo.predecessors = new ArrayList<PredecessorVO>();
				vo.useSuccession = vo.predecessors != null && !vo.predecessors.isEmpty();
				
				vo.substitutes = new ArrayList<DimensionNodeVO>();
				vo.useSubstitution = vo.hasSubstitutes();
			}	
		}
		return vo;
	}

	/**
	 * Copies the same fields as the lightweight conversion, but for dimension 1 it loads the
	 * predecessor tree and the substitute nodes, costing several queries per node. useSuccession
	 * is true only when at least one direct predecessor exists.
	 */
	public DimensionNodeVO getDimensionNodesWithSuccessorsAndSubstitutes(DimensionHierarchy hierarchy) {
		DimensionNodeVO vo = null;
		if (hierarchy != null) {
			vo = new DimensionNodeVO();
			vo.label = hierarchy.getNodeName();
			vo.levelId = hierarchy.getLevelId();
			vo.nodeId = hierarchy.getNodeId();
			vo.childId = hierarchy.getChildId();
			vo.newProductIndecator = hierarchy.getNewProductIndecator();
			vo.salesIntroductionDate = hierarchy.getSalesIntroductionDate() == null ? null : new DDFDateTimeVO(hierarchy.getSalesIntroductionDate());
			vo.dimensionId = hierarchy.getDimensionId();
			vo.nodeAttributeAvaiable = hierarchy.getNodeAttributeInd() == 1;
			vo.commonAttributeAvaiable = hierarchy.getCommonAttributeInd()==1;
			
			if (hierarchy.getDimensionId() == 1) {
				Criteria criteria = new Criteria();
				criteria.filterBy("latestSuccessorId", FilterCondition.EQUAL_TO, (long)hierarchy.getNodeId());
				List<ProductSuccessor> successors = getProductSuccessorDao().select(criteria);
				// getPredecessors keeps the rows whose product id is this node as direct
				// predecessors; the other rows from the same query feed the deeper levels.
				vo.predecessors = getPredecessors((long)(hierarchy.getNodeId()), successors);
				vo.useSuccession = vo.predecessors != null && !vo.predecessors.isEmpty();
				
				vo.substitutes = getSubstituteDimensionNodes(hierarchy.getNodeId());
				vo.useSubstitution = vo.hasSubstitutes();
			}
		}
		return vo;
	}
	
	
	/**
	 * Returns null when the product has no substitute rows. Otherwise it fetches the substitutes'
	 * dimension-1 hierarchy rows with one IN query and converts each with the lightweight
	 * getDimensionNodeVO. Substitutes therefore carry empty predecessor and substitute lists
	 * rather than their own, which also keeps the lookup from recursing.
	 */
	private List<DimensionNodeVO>  getSubstituteDimensionNodes(long productId) {
		Criteria criteria = new Criteria();
		criteria.filterBy("productId", FilterCondition.EQUAL_TO,productId);
		List<ProductSubstitute> substitutes = getProductSubstituteDao().select(criteria);
		
		List<Integer> substituteRKs = new ArrayList<Integer>();
		for(ProductSubstitute substitute : substitutes) {
			// Substitute product ids are narrowed to int for the nodeId IN clause.
			substituteRKs.add((int)substitute.getSubstituteProductId());
		}

		if (substituteRKs != null && !substituteRKs.isEmpty()) {
			criteria = new Criteria();
			criteria.filterByInClause("nodeId", substituteRKs.toArray());
			criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, 1);
			List<DimensionHierarchy> substituteEntities = dimensionHierarchyDao.select(criteria);
			List<DimensionNodeVO> vos = new ArrayList<DimensionNodeVO>();
			
			for (DimensionHierarchy hierarchy : substituteEntities) {
				vos.add(getDimensionNodeVO(hierarchy));
			}
			return vos;
		}
		return null;
	}
	
	/**
	 * Returns null for a null or empty list. Each row whose product id equals successorId yields
	 * one direct predecessor, expanded recursively by getPredecessorVO. Example: rows (product 10,
	 * predecessor 7) and (product 7, predecessor 3) with successorId 10 give predecessor 7, whose
	 * list holds predecessor 3, whose list is empty.
	 */
	public List<PredecessorVO> getPredecessors(long successorId, List<ProductSuccessor> successors) {
		List<PredecessorVO> predecessors = null;
		if (successors != null && !successors.isEmpty()) {
			predecessors = new ArrayList<PredecessorVO>();
			for (ProductSuccessor productSuccessor : successors) {
				if (successorId == productSuccessor.getProductId())
					predecessors.add(getPredecessorVO(productSuccessor, successors));
			}
		}
		return predecessors;
	}
	
	/**
	 * Creates a VO for the row's predecessor and recursively attaches every row whose product is
	 * that predecessor, so depth follows the chain within the list. Each call rescans the full
	 * list, so cost grows with list size times chain depth.
	 */
	private PredecessorVO getPredecessorVO(ProductSuccessor successor, List<ProductSuccessor> successors) {
		PredecessorVO vo = null;
		if (successors != null && !successors.isEmpty()) {
			vo = new PredecessorVO();
			vo.setId(successor.getPredecessorProductId());
			vo.setName(successor.getPredecessorProductName());
			
			ArrayList<PredecessorVO> predecessors = new ArrayList<PredecessorVO>();
			
			for (ProductSuccessor productSuccessor : successors) {
				if (successor.getPredecessorProductId() == productSuccessor.getProductId()) {
					predecessors.add(getPredecessorVO(productSuccessor, successors));
				}
			}
			
			vo.setPredecessors(predecessors);
		}
		return vo;
	}
	
	/**
	 * Field-by-field copy; null in, null out. The start and end dates are wrapped in DDFDateTimeVO
	 * only when present.
	 */
	public PlanTimeSeriesSetParameterVO getPlanTimeSeriesSetParameterVO(PlanTimeSeriesSetParameter entity) {
		PlanTimeSeriesSetParameterVO vo = null;
		if (entity != null) {
			vo = new PlanTimeSeriesSetParameterVO();
			vo.setAlpha(entity.getAlpha());
			vo.setArimaxCriterion(entity.getArimaxCriterion());
			vo.setArimaxEstimationMethod(entity.getArimaxEstimationMethod());
			vo.setArimaxIdentificationOrder(entity.getArimaxIdentificationOrder());
			vo.setArimaxP1(entity.getArimaxP1());
			vo.setArimaxP2(entity.getArimaxP2());
			vo.setArimaxP3(entity.getArimaxP3());
			vo.setArimaxP4(entity.getArimaxP4());
			vo.setArimaxQ1(entity.getArimaxQ1());
			vo.setArimaxQ2(entity.getArimaxQ2());
			vo.setArimaxQ3(entity.getArimaxQ3());
			vo.setArimaxQ4(entity.getArimaxQ4());
			vo.setArimaxSignificanceLevel(entity.getArimaxSignificanceLevel());
			vo.setCombinationMethod(entity.getCombinationMethod());
			vo.setComputePredictionErrorCode(entity.getComputePredictionErrorCode());
			vo.setDenominator1(entity.getDenominator1());
			vo.setDenominator2(entity.getDenominator2());
			vo.setDetectOutliersIndecator(entity.getDetectOutliersIndecator());
			vo.setDiagnoseIndependentVarsSeparatelyCode(entity.getDiagnoseIndependentVarsSeparatelyCode());
			vo.setDiagnoseIndependentVarsSeparatelyIndecator(entity.getDiagnoseIndependentVarsSeparatelyIndecator());
			vo.setEditParameterIndecator(entity.getEditParameterIndecator());
			vo.setEncompassingSignificanceLevel(entity.getEncompassingSignificanceLevel());
			vo.setEncompassingTest(entity.getEncompassingTest());
			vo.setEsmMethod(entity.getEsmMethod());
			vo.setHoldOut(entity.getHoldOut());
			vo.setHoldOutPercentage(entity.getHoldOutPercentage());
			vo.setHpfCriterion(entity.getHpfCriterion());
			// A null end or start date stays null on the VO instead of being wrapped.
			vo.setHpfEndDate(entity.getHpfEndDate() == null ? null : new DDFDateTimeVO(entity.getHpfEndDate()));
			vo.setHpfStartDate(entity.getHpfStartDate() == null ? null : new DDFDateTimeVO(entity.getHpfStartDate()));
			vo.setIncludeArimaxIndecator(entity.getIncludeArimaxIndecator());
			vo.setIncludeCombineModelIndecator(entity.getIncludeCombineModelIndecator());
			vo.setIncludeConstant(entity.getIncludeConstant());
			vo.setIncludeESMIndecator(entity.getIncludeESMIndecator());
			vo.setIncludeUCMIndecator(entity.getIncludeUCMIndecator());
			vo.setIntermittencyTest(entity.getIntermittencyTest());
			vo.setLead(entity.getLead());
			vo.setMaximumOutliersNumber(entity.getMaximumOutliersNumber());
			vo.setMaxPercentageForOutliers(entity.getMaxPercentageForOutliers());
			vo.setMinimumObservationsForNonMeanModel(entity.getMinimumObservationsForNonMeanModel());
			vo.setMinimumObservationsForSeasonalityTest(entity.getMinimumObservationsForSeasonalityTest());
			vo.setMinimumObservationsForTrend(entity.getMinimumObservationsForTrend());
			vo.setMissingValuesTreatment(entity.getMissingValuesTreatment());
			vo.setMixedHierarchyNumber(entity.getMixedHierarchyNumber());
			vo.setNumerator1(entity.getNumerator1());
			vo.setNumerator2(entity.getNumerator2());
			vo.setOutlierSignificanceLevel(entity.getOutlierSignificanceLevel());
			vo.setPerformSeasonalityTestIndecator(entity.getPerformSeasonalityTestIndecator());
			vo.setPlanId(entity.getPlanId());
			vo.setRankCriterion(entity.getRankCriterion());
			vo.setSeasonality(entity.getSeasonality());
			vo.setSeasonalityTestSignificanceLevel(entity.getSeasonalityTestSignificanceLevel());
			vo.setTransformBoxcoxValue(entity.getTransformBoxcoxValue());
			vo.setTransformSignificanceLevel(entity.getTransformSignificanceLevel());
			vo.setTransformTransOpt(entity.getTransformTransOpt());
			vo.setTransformType(entity.getTransformType());
			vo.setTrendDiff(entity.getTrendDiff());
			vo.setTrendDiffValue(entity.getTrendDiffValue());
			vo.setTrendSDiff(entity.getTrendSDiff());
			vo.setTrendSDiffValue(entity.getTrendSDiffValue());
			vo.setUcmComponentsCode(entity.getUcmComponentsCode());
			vo.setUcmSignificanceLevel(entity.getUcmSignificanceLevel());
			vo.setUseEncompassingIndecator(entity.getUseEncompassingIndecator());
			vo.setUseMissingForecastValuesInEstimationRegionIndecator(entity.getUseMissingForecastValuesInEstimationRegionIndecator());
			vo.setUseMissingForecastValuesInEstimationRegionPercentage(entity.getUseMissingForecastValuesInEstimationRegionPercentage());
			vo.setUseMissingForecastValuesInHorizonIndecator(entity.getUseMissingForecastValuesInHorizonIndecator());
			vo.setUseMissingForecastValuesInHorizonPercentage(entity.getUseMissingForecastValuesInHorizonPercentage());
			
		}
		
		return vo;
	}
	
	/**
	 * Performs the same null-safe copy as the time-series variant, except for the mixed hierarchy
	 * number, which this method does not set.
	 */
	public PlanSetParameterVO getPlanSetParameterVO(PlanSetParameter entity) {
		PlanSetParameterVO vo = null;
		if (entity != null) {
			vo = new PlanSetParameterVO();
			vo.setAlpha(entity.getAlpha());
			vo.setArimaxCriterion(entity.getArimaxCriterion());
			vo.setArimaxEstimationMethod(entity.getArimaxEstimationMethod());
			vo.setArimaxIdentificationOrder(entity.getArimaxIdentificationOrder());
			vo.setArimaxP1(entity.getArimaxP1());
			vo.setArimaxP2(entity.getArimaxP2());
			vo.setArimaxP3(entity.getArimaxP3());
			vo.setArimaxP4(entity.getArimaxP4());
			vo.setArimaxQ1(entity.getArimaxQ1());
			vo.setArimaxQ2(entity.getArimaxQ2());
			vo.setArimaxQ3(entity.getArimaxQ3());
			vo.setArimaxQ4(entity.getArimaxQ4());
			vo.setArimaxSignificanceLevel(entity.getArimaxSignificanceLevel());
			vo.setCombinationMethod(entity.getCombinationMethod());
			vo.setComputePredictionErrorCode(entity.getComputePredictionErrorCode());
			vo.setDenominator1(entity.getDenominator1());
			vo.setDenominator2(entity.getDenominator2());
			vo.setDetectOutliersIndecator(entity.getDetectOutliersIndecator());
			vo.setDiagnoseIndependentVarsSeparatelyCode(entity.getDiagnoseIndependentVarsSeparatelyCode());
			vo.setDiagnoseIndependentVarsSeparatelyIndecator(entity.getDiagnoseIndependentVarsSeparatelyIndecator());
			vo.setEditParameterIndecator(entity.getEditParameterIndecator());
			vo.setEncompassingSignificanceLevel(entity.getEncompassingSignificanceLevel());
			vo.setEncompassingTest(entity.getEncompassingTest());
			vo.setEsmMethod(entity.getEsmMethod());
			vo.setHoldOut(entity.getHoldOut());
			vo.setHoldOutPercentage(entity.getHoldOutPercentage());
			vo.setHpfCriterion(entity.getHpfCriterion());
			vo.setHpfEndDate(entity.getHpfEndDate() == null ? null : new DDFDateTimeVO(entity.getHpfEndDate()));
			vo.setHpfStartDate(entity.getHpfStartDate() == null ? null : new DDFDateTimeVO(entity.getHpfStartDate()));
			vo.setIncludeArimaxIndecator(entity.getIncludeArimaxIndecator());
			vo.setIncludeCombineModelIndecator(entity.getIncludeCombineModelIndecator());
			vo.setIncludeConstant(entity.getIncludeConstant());
			vo.setIncludeESMIndecator(entity.getIncludeESMIndecator());
			vo.setIncludeUCMIndecator(entity.getIncludeUCMIndecator());
			vo.setIntermittencyTest(entity.getIntermittencyTest());
			vo.setLead(entity.getLead());
			vo.setMaximumOutliersNumber(entity.getMaximumOutliersNumber());
			vo.setMaxPercentageForOutliers(entity.getMaxPercentageForOutliers());
			vo.setMinimumObservationsForNonMeanModel(entity.getMinimumObservationsForNonMeanModel());
			vo.setMinimumObservationsForSeasonalityTest(entity.getMinimumObservationsForSeasonalityTest());
			vo.setMinimumObservationsForTrend(entity.getMinimumObservationsForTrend());
			vo.setMissingValuesTreatment(entity.getMissingValuesTreatment());
			vo.setNumerator1(entity.getNumerator1());
			vo.setNumerator2(entity.getNumerator2());
			vo.setOutlierSignificanceLevel(entity.getOutlierSignificanceLevel());
			vo.setPerformSeasonalityTestIndecator(entity.getPerformSeasonalityTestIndecator());
			vo.setPlanId(entity.getPlanId());
			vo.setRankCriterion(entity.getRankCriterion());
			vo.setSeasonality(entity.getSeasonality());
			vo.setSeasonalityTestSignificanceLevel(entity.getSeasonalityTestSignificanceLevel());
			vo.setTransformBoxcoxValue(entity.getTransformBoxcoxValue());
			vo.setTransformSignificanceLevel(entity.getTransformSignificanceLevel());
			vo.setTransformTransOpt(entity.getTransformTransOpt());
			vo.setTransformType(entity.getTransformType());
			vo.setTrendDiff(entity.getTrendDiff());
			vo.setTrendDiffValue(entity.getTrendDiffValue());
			vo.setTrendSDiff(entity.getTrendSDiff());
			vo.setTrendSDiffValue(entity.getTrendSDiffValue());
			vo.setUcmComponentsCode(entity.getUcmComponentsCode());
			vo.setUcmSignificanceLevel(entity.getUcmSignificanceLevel());
			vo.setUseEncompassingIndecator(entity.getUseEncompassingIndecator());
			vo.setUseMissingForecastValuesInEstimationRegionIndecator(entity.getUseMissingForecastValuesInEstimationRegionIndecator());
			vo.setUseMissingForecastValuesInEstimationRegionPercentage(entity.getUseMissingForecastValuesInEstimationRegionPercentage());
			vo.setUseMissingForecastValuesInHorizonIndecator(entity.getUseMissingForecastValuesInHorizonIndecator());
			vo.setUseMissingForecastValuesInHorizonPercentage(entity.getUseMissingForecastValuesInHorizonPercentage());
			
		}
		
		return vo;
	}
	
	/**
	 * Static copy used by getEvents, and output order follows the input list. Type, recurrence,
	 * usage, class, occurrence, observation bounds, interval and value go through
	 * ConversionUtil.convertToDouble. Dates, durations, slopes, pulse and shift copy directly.
	 */
	public static List<EventVO> convertToEventVO(List<Event> events) {
		List<EventVO> eventVOs = new ArrayList<EventVO>();		
		for (Event event : events) {
			EventVO eventVO = new EventVO();
			eventVO.setEventRk(event.getEventRk());
			eventVO.setEventId(event.getEventId());
			eventVO.setEventTitle(event.getEventTitle());
			eventVO.setEventDescription(event.getEventDescription());
			eventVO.setEventType(ConversionUtil.convertToDouble(event.getEventType()));
			eventVO.setDurationAfter(event.getDurationAfter());
			eventVO.setDurationBefore(event.getDurationBefore());
			eventVO.setEventRecurrence(ConversionUtil.convertToDouble(event.getEventRecurrence()));
			eventVO.setStartDate(event.getStartDate());
			eventVO.setEndDate(event.getEndDate());
			// This is the event's own usage; getEvents then replaces it with the plan event's
			// required value for events the plan references.
			eventVO.setEventUsage(ConversionUtil.convertToDouble(event.getEventUsage()));
			eventVO.setEventClass(ConversionUtil.convertToDouble(event.getEventClass()));
			eventVO.setEventOccurrence(ConversionUtil.convertToDouble(event.getEventOccurrence()));
			eventVO.setDateIntrvl(event.getDateIntrvl());
		    eventVO.setStartDT(event.getStartDT());
			eventVO.setEndDT(event.getEndDT());
			eventVO.setDtIntrvl(event.getDtIntrvl());
			eventVO.setStartOBS(ConversionUtil.convertToDouble(event.getStartOBS()));
			eventVO.setEndOBS(ConversionUtil.convertToDouble(event.getEndOBS()));
			eventVO.setObsIntrvl(ConversionUtil.convertToDouble(event.getObsIntrvl()));
			eventVO.setValue(ConversionUtil.convertToDouble(event.getValue()));
			eventVO.setPulse(event.getPulse());
			eventVO.setSlopeBefore(event.getSlopeBefore());
			eventVO.setSlopeAfter(event.getSlopeAfter());
			eventVO.setShift(event.getShift());
			eventVO.setTcParm(event.getTcParm());
			eventVO.setRule(event.getRule());
			// The key name is what getEvents concatenates when several events share one event key.
			eventVO.setKeyName(event.getKeyName());
			
			eventVOs.add(eventVO);
		}
		
		return eventVOs;
		
	}

	/**
	 * Copies each demand data row into a VO. The list follows the set's iteration order, so it is
	 * in cycle order only if the set iterates that way.
	 */
	public List<NPFDemandDataVO> getDemandDataVo(Set<NPFCandidatesDemandData> demandDataList) {
		List<NPFDemandDataVO> voList = new ArrayList<NPFDemandDataVO>();
		
		for (NPFCandidatesDemandData npfCandDemandData : demandDataList) {
			NPFDemandDataVO vo = new NPFDemandDataVO();
			
			vo.setCycleIndex(npfCandDemandData.getCycleIndex());
			vo.setKpiData(npfCandDemandData.getKpiData());
			vo.setKpiDataPercent(npfCandDemandData.getKpiDataPercent());
			vo.setCycleActual(npfCandDemandData.getCycleActual());
			vo.setProfileActual(npfCandDemandData.getProfileActual());
			vo.setId(npfCandDemandData.getId());
			vo.setNpfSelCandId(npfCandDemandData.getNpfSelCandId());
			
			voList.add(vo);
		}
		
		return voList;
	}
	
	/**
	 * Copies each time series row into a VO. As with demand data, the list follows the set's
	 * iteration order rather than date order.
	 */
	public List<NPFTimeSeriesVO> getNpfTimeSeriesVo(Set<NPFCandidatesTimeSeries> timeSeriesList) {
		List<NPFTimeSeriesVO> voList = new ArrayList<NPFTimeSeriesVO>();
		
		for (NPFCandidatesTimeSeries npfCandTimeSereis : timeSeriesList) {
			NPFTimeSeriesVO vo = new NPFTimeSeriesVO();
			
			vo.setKpiData(npfCandTimeSereis.getKpiData());
			vo.setDate(npfCandTimeSereis.getDate());
			vo.setId(npfCandTimeSereis.getId());
			vo.setNpfSelCandId(npfCandTimeSereis.getNpfSelCandId());
			voList.add(vo);
		}
		
		return voList;
	}
	
	/**
	 * Indicators of exactly 1 become true. Demand data and time series are converted with the two
	 * methods above, which iterate the entity's sets directly.
	 */
	public NPFCandidateProductVO getCandidateProductVo(NPFSelCandidate npfSelCandidate) {
		NPFCandidateProductVO candidateProdVo = new NPFCandidateProductVO(); 

		candidateProdVo.setNpfSelCandId(npfSelCandidate.getId());
		candidateProdVo.setClusterNo(npfSelCandidate.getClusterNumber());
		candidateProdVo.setClustNoSelInd(npfSelCandidate.getClusterNodeSelInd() == 1 ? true : false);
		candidateProdVo.setCandidateProdId(npfSelCandidate.getCandidateProdRk());
		candidateProdVo.setCandidateProdName(npfSelCandidate.getCandidateProdName());
		candidateProdVo.setSelected(npfSelCandidate.getIsSelectedInd()== 1 ? true : false);
		candidateProdVo.setDemandDataList(getDemandDataVo(npfSelCandidate.getNpfCandDemandData()));
		candidateProdVo.setTimeSeriesList(getNpfTimeSeriesVo(npfSelCandidate.getNpfCandTimeSeries()));
		candidateProdVo.setProductKpiListId(npfSelCandidate.getProductKpiListId());
		
		return candidateProdVo;
	}

	/**
	 * Copies same-named properties with BeanUtils.copyProperties, destination first. A copy
	 * exception is only printed, and the possibly partly filled VO is still returned.
	 */
	public NPFHistogramVO getCandidatesHistogramVo(NpfCandidateHistogram npfCandidateHistogram) {
		NPFHistogramVO histVo = new NPFHistogramVO();
		
		try {
			BeanUtils.copyProperties(histVo, npfCandidateHistogram);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		
		return histVo;
	}

	/**
	 * Null in, null out. A missing KPI yields an empty name and KPI id -1, and the decimal places
	 * are then left unset. The periodicity label costs one interval query.
	 */
	public NewProductWorkspaceSummaryVO getNewProductWorkspaceSummaryVO(ProductKpiList entity) {
		NewProductWorkspaceSummaryVO vo = null;
		if (entity != null) {
			vo = new NewProductWorkspaceSummaryVO();
			KPI kpi = (KPI) getKPI(entity.getKpiRK());
			vo.setKpi(kpi == null ? "" : kpi.getName());
			vo.setKpiRk(kpi == null ? -1 : (int)kpi.getId());
			if (kpi != null) {
				vo.setKpiDecimalPointValue(kpi.getKpiDecimalPointValue());
			}
			vo.setNewProductIndecator(entity.getNewProductIndecator());
			vo.setNoOfDisplayCycles(entity.getNoOfDisplayCycles());
			vo.setPeriodicityCd(entity.getPeriodicity());
			vo.setPeriodicityLabel(getForecastIntervalDescription(entity.getPeriodicity()));
			vo.setProductName(entity.getProductName());
			vo.setProductRK(entity.getProductRK());
			vo.setStatus(entity.getStatus());
			vo.setProductListKpiId(entity.getId());
			vo.setReductionMethod(entity.getReductionMethod());
			vo.setSalesIntroductionDate(entity.getSalesIntroductionDate() == null ? null : new DDFDateTimeVO(entity.getSalesIntroductionDate()));
			vo.setSeasonalityAdjustmentIndecator(entity.getSeasonalityAdjustmentIndecator());
			vo.setSeasonalityAdjustmentApplicable(entity.getSeasonalityAdjustmentApplicable());
			
		}
		return vo;
	}

	/**
	 * Builds the summary like getNewProductWorkspaceSummaryVO, adding the cluster count but not
	 * the decimal places. It then adds relations as plain node VOs and candidates as a tree.
	 * Relations and candidates stay unset when the entity has none.
	 */
	public NpfProcessVO getNpfProcessVO(NpfProcess entity) throws DDCFException {
		
		NpfProcessVO vo = new NpfProcessVO();
		
		NewProductWorkspaceSummaryVO summary = new NewProductWorkspaceSummaryVO();
		KPI kpi = (KPI) getKPI(entity.getKpiRK());
		summary.setKpi(kpi == null ? "" : kpi.getName());
		summary.setKpiRk(kpi == null ? -1 : (int)kpi.getId());
		summary.setNewProductIndecator(entity.getNewProductIndecator());
		summary.setNoOfDisplayCycles(entity.getNoOfDisplayCycles());
		summary.setPeriodicityCd(entity.getPeriodicity());
		summary.setPeriodicityLabel(getForecastIntervalDescription(entity.getPeriodicity()));
		summary.setProductName(entity.getProductName());
		summary.setProductRK(entity.getProductRK());
		summary.setStatus(entity.getStatus());
		summary.setProductListKpiId(entity.getId());
		summary.setReductionMethod(entity.getReductionMethod());
		summary.setNoClusters(entity.getNoClusters());
		summary.setSalesIntroductionDate(entity.getSalesIntroductionDate() == null ? null : new DDFDateTimeVO(entity.getSalesIntroductionDate()));
		summary.setSeasonalityAdjustmentIndecator(entity.getSeasonalityAdjustmentIndecator());
		summary.setSeasonalityAdjustmentApplicable(entity.getSeasonalityAdjustmentApplicable());
		vo.setSummary(summary);
		
		Set<ProductRelations> relations = entity.getRelations();
		if (relations != null && !relations.isEmpty()){
			ArrayList<DimensionNodeVO> relationNodes = new ArrayList<DimensionNodeVO>();
			for (ProductRelations relation : relations) {
				relationNodes.add(getProductRelationsVO(relation));
			}
			vo.setRelations(relationNodes);
		}
		
		Set<NpfCandidate> candidates = entity.getCandidates();
		if (candidates != null && !candidates.isEmpty()) {
			ArrayList<DimensionNodeVO> candidateNodes = new ArrayList<DimensionNodeVO>();
			for (NpfCandidate candidate : candidates) {
				candidateNodes.add(getCandidateNode(candidate));
			}
			
			// Candidates always belong to dimension 1, matching the fixed dimension id that
			// getCandidateNode assigns.
			int productDimId = 1;
			List<LevelVO> levels = forecastPlanInputDataService.getLevels(productDimId);		
			// Candidates are placed by fetching the hierarchy over all dimension-1 levels and
			// pruning it with prepareTree, so each candidate's attribute filters end up on the
			// hierarchy's own node objects.
			List<DimensionNodeVO> available = forecastPlanInputDataService.getSubsetHierarchyVer(productDimId, levels);	
			vo.setCandidates(prepareTree(available, candidateNodes));
		}
		
		return vo;
	}

	
	/**
	 * Assigns dimension id 1 and splits the attributes into common and node-specific lists by
	 * their flag. Each availability flag is true only when its list is non-empty. Every attribute
	 * VO is given the candidate's node and dimension ids.
	 */
	private DimensionNodeVO getCandidateNode(NpfCandidate candidate) {
		DimensionNodeVO node = new DimensionNodeVO();
		node.nodeId = candidate.getNodeId();
		node.levelId = candidate.getLevelId();
		
		node.dimensionId =  1;
		
		Set<NpfCandidateAttribute> attributes = candidate.getAttributes();
		
		List<AttributeVO> commonAttributes = new ArrayList<AttributeVO>();
		List<AttributeVO> specificAttributes = new ArrayList<AttributeVO>();
		AttributeVO vo;
		for(NpfCandidateAttribute attribute : attributes) {
			vo = getAttributeVOForCandidateAttribute(attribute);
			vo.nodeId = candidate.getNodeId();
			vo.dimensionId = node.dimensionId;
			if (vo.commonAttribute) {
				commonAttributes.add(vo);
			} else {
				specificAttributes.add(vo);	
			}
		}
		
		node.commonAttributeAvaiable = commonAttributes != null && !commonAttributes.isEmpty();
		node.commonAttributeFilters = commonAttributes;
		node.nodeAttributeAvaiable = specificAttributes != null && !specificAttributes.isEmpty();
		node.nodeSpecificAttributeFilters = specificAttributes;
		
		return node;
	}

	/**
	 * Builds the VO purely from the stored candidate attribute, without a lookup. Common is true
	 * only for an indicator of exactly 1.
	 */
	private AttributeVO getAttributeVOForCandidateAttribute(NpfCandidateAttribute entity) {
		AttributeVO vo = new AttributeVO();
		vo.attributeId = entity.getAttributeId();
		vo.selectedValues = entity.getAttributeValuesAsList();
	
		// Selected and offered values are the same list object, so changing one changes the other.
		vo.attributeValues = vo.selectedValues; 
		vo.commonAttribute = entity.getCommonAttributeIndecator() == 1;
		vo.operator = entity.getOperation();

		return vo;
	}

	/**
	 * Reverse of getNpfProcessVO. It copies the summary into the entity, but not the KPI name,
	 * decimal places or periodicity label, then flattens relations and the candidate tree into
	 * sets. Relations and candidates are set only when non-empty, so otherwise the entity keeps
	 * its defaults.
	 */
	public NpfProcess getNpfProcessEntity(NpfProcessVO vo) {
		NpfProcess entity = new NpfProcess();
		
		NewProductWorkspaceSummaryVO summary = vo.getSummary();
		entity.setId(summary.getProductListKpiId());
		entity.setKpiRK(summary.getKpiRk());
		entity.setNewProductIndecator(summary.getNewProductIndecator());
		entity.setNoClusters(summary.getNoClusters());
		entity.setNoOfDisplayCycles(summary.getNoOfDisplayCycles());
		entity.setPeriodicity(summary.getPeriodicityCd());
		entity.setProductName(summary.getProductName());
		entity.setProductRK(summary.getProductRK());
		entity.setReductionMethod(summary.getReductionMethod());
		entity.setStatus(summary.getStatus());
		// The sales introduction date is unwrapped from DDFDateTimeVO only when present.
		entity.setSalesIntroductionDate(summary.getSalesIntroductionDate() == null ? null : summary.getSalesIntroductionDate().getJavaDate());
		entity.setSeasonalityAdjustmentIndecator(summary.getSeasonalityAdjustmentIndecator());
		entity.setSeasonalityAdjustmentApplicable(vo.getSummary().getSeasonalityAdjustmentApplicable());
		
		if (vo.getRelations() != null && !vo.getRelations().isEmpty()) {
			HashSet<ProductRelations> relations = new HashSet<ProductRelations>();
			for (DimensionNodeVO relation : vo.getRelations()) {
				relations.add(getProductRelations(relation));
			}
			entity.setRelations(relations);
		}
		
		if (vo.getCandidates() != null && !vo.getCandidates().isEmpty()) {
			HashSet<NpfCandidate> candidates = new HashSet<NpfCandidate>();
			for (DimensionNodeVO candidate : vo.getCandidates()) {
				// Each top-level candidate adds itself and all its descendants to the same set.
				poplateCandidateOutputEntities(candidate, candidates);
			}
			entity.setCandidates(candidates);
		}
		return entity;
	}
	
	/**
	 * Only dimension, level and node ids are kept; labels and attributes are not stored for
	 * relations.
	 */
	public ProductRelations getProductRelations(DimensionNodeVO node) {
		ProductRelations r = new ProductRelations();
		r.setDimensionId(node.dimensionId);
		r.setLevelId(node.levelId);
		r.setNodeId(node.nodeId);
		
		return r;
	}

	public DimensionNodeVO getProductRelationsVO(ProductRelations relation) {
		DimensionNodeVO node = new DimensionNodeVO();
		node.dimensionId = relation.getDimensionId();
		node.levelId = relation.getLevelId();
		node.nodeId = relation.getNodeId();
		
		return node;
	}
		
	/**
	 * Depth-first walk that adds one NpfCandidate per tree node, parent before children, into the
	 * caller's set. Example: a root with two children adds three entities. Attribute entities are
	 * created only when the node has attributes, with values stored comma-separated.
	 */
	public void poplateCandidateOutputEntities(DimensionNodeVO candidate, Set<NpfCandidate> candidates) {
		NpfCandidate c = new NpfCandidate();
		c.setLevelId(candidate.levelId);
		c.setNodeId(candidate.nodeId);
		
		List<AttributeVO> attributes = candidate.getAllAttributes();
		if (attributes != null && !attributes.isEmpty()) {
			Set<NpfCandidateAttribute> entities = new HashSet<NpfCandidateAttribute>();
			for (AttributeVO vo : attributes) {
				// attributes without values are not stored
				if (vo.attributeValues == null || vo.attributeValues.isEmpty())
					continue;
				NpfCandidateAttribute attribute = new NpfCandidateAttribute();
				attribute.setAttributeId(vo.attributeId);
				attribute.setAttributeValue(getCommaSeparatedString(vo.attributeValues));
				// The common flag is stored as 1 or 0, the values getCandidateNode reads back when
				// splitting attributes.
				attribute.setCommonAttributeIndecator(vo.commonAttribute  ? 1 : 0);
				attribute.setOperation(vo.operator);
				
				entities.add(attribute);
			}
			c.setAttributes(entities);
		}
		
		candidates.add(c);
		// Recursion depth equals the candidate tree's depth.
		if(candidate.hasChildren()) {
			for (DimensionNodeVO child : candidate.children) {
				poplateCandidateOutputEntities(child, candidates);
			}
		}
	}
	
	/**
	 * Joins values with commas and no spaces using String.valueOf, so 1, 2 and 3 become 1,2,3. For
	 * a null or empty list the builder stays null and String.valueOf returns the text null. The
	 * caller above skips empty value lists before calling.
	 */
	private String getCommaSeparatedString(List<Object> list) {
		StringBuilder attributeString = null;
		
		if (list != null && !list.isEmpty()) {
			attributeString = new StringBuilder();
			int length = list.size();
			for (int i = 0; i < length; i++) {
				Object o = list.get(i);
				attributeString.append(String.valueOf(o));
				if (i < length - 1) {
					attributeString.append(',');
				}
			}
		}
		return  String.valueOf(attributeString); 
	}

	/**
	 * Marks a plan as selected when the mapping map, keyed by Double, holds its id. The long id is
	 * widened to double for the lookup, so plan 42 matches key 42.0. An unselected plan leaves
	 * isSelected and both mapping fields at the VO's defaults.
	 */
	public NpfProductPlanMappingVO getNpfProductPlanMappingVO(ForecastPlanSummaryVO forecastPlanSummaryVO, 
			long productKpiListId, Map<Double, NpfProductPlanMapping> planMappings) {
		
		NpfProductPlanMappingVO mappingVO = new NpfProductPlanMappingVO();
		long planId = forecastPlanSummaryVO.getId();
		mappingVO.setProductKpiListId(productKpiListId);
		mappingVO.setPlanName(forecastPlanSummaryVO.getName());
		mappingVO.setPlanId(forecastPlanSummaryVO.getId());
		
		if (planMappings.containsKey((double)planId)) {
			mappingVO.setIsSelected(1);
			mappingVO.setPlanProductKpiId(planMappings.get((double)planId).getPlanProductKpiId());
			mappingVO.setPlan_np_is_selected(planMappings.get((double)planId).getPlan_np_is_selected());
		}
		
		return mappingVO;
	}

	public NPFModelCandidateVO getNpfModelCandidateVO(NpfModel model) {
		NPFModelCandidateVO candVo = new NPFModelCandidateVO();
		candVo.setCandProdNm(model.getCandProdNm());
		candVo.setCandProdRk(model.getCandProdRk());
		candVo.setIsSelectedInd(model.getIsSelectedInd());
		// A MAPE of NaN becomes null. Double.equals treats NaN as equal to NaN, unlike ==, so this
		// check matches it.
		candVo.setMape(model.getMape() != null && model.getMape().equals(Double.NaN) ? null : model.getMape());
		candVo.setModelId(model.getModelId());
		candVo.setNpfModelId(model.getNpfModelId());					
		
		return candVo;
	}
}
