/*
 * Serves the data a forecast plan is built from: plan types grouped from KPIs, dimension levels
 * and hierarchies, leaf nodes with their saved selection state, node attributes, forecast interval
 * settings, independent variables, and events, which it can list, import and export as CSV. Reads
 * go through the injected DAOs and the dimension and attribute services. Most dimension lookups
 * are then narrowed to the ids the row-level security service lists for READ. The leaf-node
 * methods chain queries: a plan id and dimension id resolve to a PlanDimension row, and that row's
 * id keys the saved hierarchy rows. Event import reads every stored event to pick new event keys,
 * then inserts the batch and runs a sync stored procedure, in that order.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.DimensionLeafNode;
import com.ralnoro.ddcf.entity.Event;
import com.ralnoro.ddcf.entity.ForecastInterval;
import com.ralnoro.ddcf.entity.IndependentVariable;
import com.ralnoro.ddcf.entity.KPI;
import com.ralnoro.ddcf.entity.PlanDimension;
import com.ralnoro.ddcf.entity.PlanHierarchyLeafNode;
import com.ralnoro.ddcf.entity.PlanHierarchyNode;
import com.ralnoro.ddcf.entity.PlanHierarchyNodeSave;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.AuthorizationPermission;
import com.ralnoro.ddcf.service.ForecastPlanInputDataService;
import com.ralnoro.ddcf.service.RowLevelSecurityService;
import com.ralnoro.ddcf.uimodel.AttributeVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.EventVO;
import com.ralnoro.ddcf.uimodel.ForecastIntervalVO;
import com.ralnoro.ddcf.uimodel.IndependentVariableVO;
import com.ralnoro.ddcf.uimodel.KpiVO;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.ddcf.uimodel.PlanTypeVO;
import com.ralnoro.ddcf.util.ConversionUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.mfg.core.storedproc.StoredProcConfig;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import com.ralnoro.sc.core.entity.Level;
import com.ralnoro.sc.core.entity.NodeAttribute;
import com.ralnoro.sc.core.exception.MfgScCoreException;
import com.ralnoro.sc.core.service.AttributeService;
import com.ralnoro.sc.core.service.DimensionService;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;

public class ForecastPlanInputDataServiceImpl  implements ForecastPlanInputDataService{
    
	
    private Logger logger = Logger.getLogger(ForecastPlanInputDataServiceImpl.class);
    private BaseHibernateDaoSupport<KPI> kpiDao;
	private DimensionService dimensionService;
	private AttributeService attributeService;
	private RowLevelSecurityService rowLevelSecurityService;
	private HierarchyBuilderUtil hierarchyBuilderUtil;
	private BaseHibernateDaoSupport<ForecastInterval> forecastIntervalConfigurationDao;
	private BaseHibernateDaoSupport<IndependentVariable> independentVariableDao;
	private BaseHibernateDaoSupport<DimensionLeafNode> dimensionLeafNodeDao;
	private BaseHibernateDaoSupport<PlanDimension> planDimensionDao;
	private BaseHibernateDaoSupport<PlanHierarchyNode> planHierarchyNodeDao; 
	/**
	 * Saved per-node leaf indicators, looked up by plan dimension id and node id; the code uses
	 * this field directly because it has no getter.
	 */
	private BaseHibernateDaoSupport<PlanHierarchyNodeSave> planHierarchyNodeSaveDao;
	/**
	 * Run with a default StoredProcConfig after each event import; see saveImportedEvents.
	 */
	private SasStoredProcedure createEventSyncStoredProcedure;
	private BaseHibernateDaoSupport<Event> eventDao;
	
	/**
	 * The Dimension.getHierarchyDefined() value that makes removeLeafLevel drop the leaf level
	 * from a selection.
	 */
	private static final int VALUE_DEFINED = 1; 
	
	/**
	 * Accessors for the collaborators. Every service method below uses these fields without a null
	 * check, so each one must be set before the first call.
	 */
	public BaseHibernateDaoSupport<Event> getEventDao() {
		return eventDao;
	}
	public void setEventDao(BaseHibernateDaoSupport<Event> eventDao) {
		this.eventDao = eventDao;
	}
	public BaseHibernateDaoSupport<ForecastInterval> getForecastIntervalConfigurationDao() {
		return forecastIntervalConfigurationDao;
	}
	public void setForecastIntervalConfigurationDao(
			BaseHibernateDaoSupport<ForecastInterval> forecastIntervalConfigurationDao) {
		this.forecastIntervalConfigurationDao = forecastIntervalConfigurationDao;
	}
	public BaseHibernateDaoSupport<KPI> getKpiDao() {
		return kpiDao;
	}
	public void setKpiDao(BaseHibernateDaoSupport<KPI> kpiDao) {
		this.kpiDao = kpiDao;
	}
	
	public BaseHibernateDaoSupport<IndependentVariable> getIndependentVariableDao() {
		return independentVariableDao;
	}
	
	public void setIndependentVariableDao(
			BaseHibernateDaoSupport<IndependentVariable> independentVariableDao) {
		this.independentVariableDao = independentVariableDao;
	}
	
	public BaseHibernateDaoSupport<DimensionLeafNode> getDimensionLeafNodeDao() {
		return dimensionLeafNodeDao;
	}
	public void setDimensionLeafNodeDao(
			BaseHibernateDaoSupport<DimensionLeafNode> dimensionLeafNodeDao) {
		this.dimensionLeafNodeDao = dimensionLeafNodeDao;
	}
	
	public BaseHibernateDaoSupport<PlanDimension> getPlanDimensionDao() {
		return planDimensionDao;
	}
	
	public void setPlanDimensionDao(
			BaseHibernateDaoSupport<PlanDimension> planDimensionDao) {
		this.planDimensionDao = planDimensionDao;
	}
	
	public BaseHibernateDaoSupport<PlanHierarchyNode> getPlanHierarchyNodeDao() {
		return planHierarchyNodeDao;
	}
	
	public void setPlanHierarchyNodeDao(
			BaseHibernateDaoSupport<PlanHierarchyNode> planHierarchyDao) {
		this.planHierarchyNodeDao = planHierarchyDao;
	}
	public DimensionService getDimensionService() {
		return dimensionService;
	}

	public void setDimensionService(DimensionService dimensionService) {
		this.dimensionService = dimensionService;
	}

	public AttributeService getAttributeService() {
		return attributeService;
	}

	public void setAttributeService(AttributeService attributeService) {
		this.attributeService = attributeService;
	}

	public HierarchyBuilderUtil getHierarchyBuilderUtil() {
		return hierarchyBuilderUtil;
	}

	public void setHierarchyBuilderUtil(HierarchyBuilderUtil hierarchyBuilderUtil) {
		this.hierarchyBuilderUtil = hierarchyBuilderUtil;
	}
	public void setCreateEventSyncStoredProcedure(
			SasStoredProcedure createEventSyncStoredProcedure) {
		this.createEventSyncStoredProcedure = createEventSyncStoredProcedure;
	}
	public SasStoredProcedure getCreateEventSyncStoredProcedure() {
		return createEventSyncStoredProcedure;
	}
	/**
	 * @return the rowLevelSecurityService
	 */
	public final RowLevelSecurityService getRowLevelSecurityService() {
		return rowLevelSecurityService;
	}
	/**
	 * @param rowLevelSecurityService the rowLevelSecurityService to set
	 */
	public final void setRowLevelSecurityService(RowLevelSecurityService rowLevelSecurityService) {
		this.rowLevelSecurityService = rowLevelSecurityService;
	}
	
	public void setPlanHierarchyNodeSaveDao(
			BaseHibernateDaoSupport<PlanHierarchyNodeSave> planHierarchyNodeSaveDao) {
		this.planHierarchyNodeSaveDao = planHierarchyNodeSaveDao;
	}

	/**
	 * Groups every KPI under a PlanTypeVO keyed by the KPI's type string. Each KPI is given only
	 * those of its dimensions whose ids the row-level security service lists for READ.
	 */
	@Override
	public List<PlanTypeVO> getPlanTypes() throws DDCFException {
		Criteria criteria = new Criteria();
		// Sorting by id fixes the order in which types first appear, and so their ids. KPIs inside
		// each type keep ascending id order.
		criteria.getSortCriteria().andSortBy("id");
		List<KPI> kpis = kpiDao.select(criteria);

		HashMap<String, PlanTypeVO> types = new HashMap<String, PlanTypeVO>();

		// Fetched once and reused for every KPI in the loop.
		List<Long> accessibleDimensionIds = this.getRowLevelSecurityService()
				.getDimensionIdsForPermission(AuthorizationPermission.READ);

		for (KPI kpi : kpis) {
			List<Dimension> dimensions = new ArrayList<Dimension>();
			Set<Dimension> availableDimensions = kpi.getDimensions();
			for (Dimension dimension : availableDimensions) {
				// Boxed to Long so the contains check compares against the List<Long> of permitted
				// ids.
				if (accessibleDimensionIds.contains(Long.valueOf(dimension.getId())))
					dimensions.add(dimension);
			}

			KpiVO kpiVO = ConversionUtil.convertToUiModel(kpi);
			PlanTypeVO type = types.get(kpi.getType());
			if (type == null) {
				type = new PlanTypeVO();
				type.label = kpi.getType();
				type.kpis = new ArrayList<KpiVO>();
				// Types are numbered in order of first appearance. Example: KPIs sorted by id with
				// types A, B, A. Type A gets id 0 because the map is empty, and B gets 1 because
				// one key is already present.
				type.id = ((types.keySet() == null) || (types.keySet().isEmpty())) ? 0 : types.keySet().size();
				types.put(kpi.getType(), type);
			}
			// A KPI with none of its dimensions readable still appears in its type, with an empty
			// dimension list.
			kpiVO.setDimensions(new ArrayList<DimensionVO>());
			for (Dimension dimension : dimensions) {
				kpiVO.getDimensions().add(new DimensionVO(dimension));
			}
			type.kpis.add(kpiVO);
		}
		List<PlanTypeVO> typeList = new ArrayList<PlanTypeVO>();
		// HashMap iteration order is unspecified, so callers can rely on the type ids but not on
		// the order of the returned list.
		for (PlanTypeVO planTypeUiModel : types.values()) {
			typeList.add(planTypeUiModel);
		}
		logger.debug("[getPlanTypes] Plan Types :" + typeList);

		return typeList;
	}

	@Override
	public PlanTypeVO getPlanType(String typeName) throws DDCFException {
		// Rebuilds the whole plan type list on every call, so it runs the same queries as
		// getPlanTypes.
		List<PlanTypeVO> planTypes = this.getPlanTypes();
		// An empty list is an error here. A non-empty list with no matching label returns null
		// instead.
		if (planTypes == null || planTypes.size() == 0)
			throw new DDCFException("No valid PlanTypes found");
		for (PlanTypeVO planTypeVO : planTypes) {
			// The label match ignores case, so "sales" finds a type labelled "Sales".
			if (planTypeVO.label.equalsIgnoreCase(typeName))
				return planTypeVO;
		}
		return null;
	}

	
	@Override
	public List<LevelVO> getLevels(int dimensionId) throws DDCFException {
		logger.debug("[getLevels] Dimension Id :" + dimensionId);
		List<LevelVO> vos = new ArrayList<LevelVO>();
		try {
			List<Level> levels = dimensionService.getLevels(dimensionId);
			final List<Long> accessibleLevelIds = this.getRowLevelSecurityService()
					.getLevelIdsForPermission(dimensionId, AuthorizationPermission.READ);
			// Level ids are boxed to Long to match the permitted id list.
			for (Level level : levels) {
				if (accessibleLevelIds.contains(Long.valueOf(level.getLevelId())))
					vos.add(new LevelVO(level));
			}
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}
		logger.debug("[getLevels] Levels :" + dimensionId + " > [" + vos + "]");
		return vos;
	}

	@Override
	public List<DimensionNodeVO> getSubsetHierarchy(int dimensionId, List<LevelVO> selectedLevels) throws DDCFException {
		logger.debug("[getSubsetHierarchy] Dimension Id :" + dimensionId + " Selected Levels :" + selectedLevels);

		// This mutates the caller's list. When the dimension's hierarchy flag is set, the first
		// leaf level is removed before the hierarchy is built, and the caller sees the shorter
		// list afterwards.
		removeLeafLevel(dimensionId, selectedLevels);
		
		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		List<DimensionNodeVO> list = new ArrayList<DimensionNodeVO>();
		try {
			// HierarchyBuilderUtil cuts the full dimension hierarchy down to the selected levels;
			// the result is filtered by permission below.
			list = this.getHierarchyBuilderUtil().prepareHierarchy(this.dimensionService.getDimensionHierarchy(dimensionId),
					selectedLevels);
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}
		// Node permissions are looked up at the first selected level only. The list must still
		// hold at least one level after the leaf removal, or get(0) throws
		// IndexOutOfBoundsException.
		List<Long> availableNodeIds = this.getRowLevelSecurityService().getNodeIdsForPermission(dimensionId,
				selectedLevels.get(0).levelId, AuthorizationPermission.READ);
		List<DimensionNodeVO> finalList = new ArrayList<DimensionNodeVO>();
		// A node is kept when its childId is among the permitted ids.
		for (DimensionNodeVO node : list) {
			if (availableNodeIds.contains(Long.valueOf(node.childId))) {
				finalList.add(node);
			}
		}
		getHierarchyBuilderUtil().printDimensionNodeList(finalList);
		logger.debug("[getSubsetHierarchy] Subset Hierarchy :" + finalList);
		return finalList;
	}
	
	@Override
	public List<DimensionNodeVO> getSubsetHierarchyVer(int dimensionId, List<LevelVO> selectedLevels) throws DDCFException {
		logger.debug("[getSubsetHierarchy] Dimension Id :" + dimensionId + " Selected Levels :" + selectedLevels);

		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		List<DimensionNodeVO> list = new ArrayList<DimensionNodeVO>();
		try {
			list = this.getHierarchyBuilderUtil().prepareHierarchy(this.dimensionService.getDimensionHierarchy(dimensionId),
					selectedLevels);
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}
		List<Long> availableNodeIds = this.getRowLevelSecurityService().getNodeIdsForPermission(dimensionId,
				selectedLevels.get(0).levelId, AuthorizationPermission.READ);
		List<DimensionNodeVO> finalList = new ArrayList<DimensionNodeVO>();
		for (DimensionNodeVO node : list) {
			if (availableNodeIds.contains(Long.valueOf(node.childId))) {
				finalList.add(node);
			}
		}
		getHierarchyBuilderUtil().printDimensionNodeList(finalList);
		logger.debug("[getSubsetHierarchy] Subset Hierarchy :" + finalList);
		return finalList;
	}
	

	/**
	 * Finds the first level flagged as leaf and removes it only when the dimension's
	 * hierarchyDefined equals VALUE_DEFINED. If no leaf level is selected, the dimension is never
	 * fetched. List.remove(Object) drops the first element equal to that level.
	 */
	private void removeLeafLevel(int dimensionId, List<LevelVO> selectedLevels) throws DDCFException{
		LevelVO leafLevelVO = null;
		for(LevelVO levelVO : selectedLevels){
			if(levelVO.getIsLeaf()){
				leafLevelVO = levelVO;
				break;
			}
		}
		
		if(leafLevelVO != null){
			try {
				Dimension dimension = this.dimensionService.getDimension(dimensionId);
				if(dimension.getHierarchyDefined() == VALUE_DEFINED){
					selectedLevels.remove(leafLevelVO);
					logger.debug("[getSubsetHierarchy] Dimension Id :" + dimensionId + " levels remaining after removing leaf level :" + selectedLevels);
				}
			} catch (MfgScCoreException e) {
				throw new DDCFException(e);
			}
		}
	}
	
	@Override
	public List<DimensionLeafNodeVO> getLeafNodes(int dimensionId, int parentNodeId, int planId) throws DDCFException {
	    logger.debug("dimesion id = " + dimensionId);
	    logger.debug("parentNodeId  = " + parentNodeId);
	    logger.debug("plan id = " + planId);
	    boolean isEditPlan = planId >= 0;
	    
        Criteria criteria = new Criteria();
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("parentNodeId", FilterCondition.EQUAL_TO, parentNodeId);
        List<DimensionLeafNode> dimensionLeafNodeList = this.getDimensionLeafNodeDao().select(criteria);
        
        logger.debug("the number of leaf nodes for dimension " + dimensionId + " and parent node id " + parentNodeId + " is " + dimensionLeafNodeList.size());
        
        // 1 is the default indicator. It is replaced only by a stored leafIndicator.
        int leafNodeIndex = 1;
        if(isEditPlan) {
        	// A negative parent id is treated as a child id and resolved to the node id of the
        	// first matching leaf row. If no row matches, the negative id itself is used in the
        	// save lookup.
        	int nodeId = parentNodeId;
        	if(parentNodeId < 0) {
        		criteria = new Criteria();
        		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        		criteria.filterBy("childId", FilterCondition.EQUAL_TO, parentNodeId);
        		List<DimensionLeafNode> dimensionLeafNodeChildList = this.getDimensionLeafNodeDao().select(criteria);
        		if(dimensionLeafNodeChildList != null && dimensionLeafNodeChildList.size() > 0) {
        			nodeId = dimensionLeafNodeChildList.get(0).getNodeId();
        		}
        		logger.debug("Node Id for Child Id " + parentNodeId + " is " + nodeId);
        	}
        	criteria = new Criteria();
            criteria.filterBy("planId", FilterCondition.EQUAL_TO, new Long(planId));
            criteria.filterBy("dimId", FilterCondition.EQUAL_TO, dimensionId);
            List<PlanDimension> planDimensions = this.getPlanDimensionDao().select(criteria);
            // A plan with no row for this dimension leaves the indicator at 1.
            if(planDimensions == null || planDimensions.size() == 0) {
            	//used for create plan mode
            	//no need to thrown exception
            }
            else {
            	// If several PlanDimension rows match, only the first is used.
            	Long planDimensionId = planDimensions.get(0).getId();
            	logger.debug("Plan Dimension Id is " + planDimensionId);
            	criteria = new Criteria();
            	criteria.filterBy("planDimensionId", FilterCondition.EQUAL_TO, planDimensionId);
        		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, new Long(nodeId));
        		List<PlanHierarchyNodeSave> planHierarchyNodeSaveList = this.planHierarchyNodeSaveDao.select(criteria);
        		if(planHierarchyNodeSaveList == null || planHierarchyNodeSaveList.size() == 0) {
        			//Either a new plan or a new node has been added so keep the default flag to add all the nodes			
        		}
        		else{
        			PlanHierarchyNodeSave planHierarchyNodeSave = planHierarchyNodeSaveList.get(0);
        			// The saved indicator replaces the default 1, and only the value 2 triggers
        			// deselection below. This block mirrors getLeafNodeIndicator, so the two must
        			// change together.
        			leafNodeIndex = planHierarchyNodeSave.getLeafIndicator();
        		}
        	}
        }
        
        logger.debug("the leaf index for nodes is " + leafNodeIndex);
    	
    	// Returns an empty list in create mode or when the plan has no row for this dimension.
    	List<Integer> savedLeafNodeIdsForProduct = this.getSavedLeafNodeIdsForProduct(planId, dimensionId, dimensionLeafNodeList);
    	
    	List<DimensionLeafNodeVO> dimensionLeafNodeVOList = new ArrayList<DimensionLeafNodeVO>();
    	for(DimensionLeafNode dimensionLeafNode: dimensionLeafNodeList) {
    	    DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
    	    try {
    	    	logger.debug("leaf node dimension name " + dimensionLeafNode.getNodeName());
	            // Copies same-named properties from the entity, the second argument, into the VO,
	            // the first argument.
	            BeanUtils.copyProperties(dimensionLeafNodeVO, dimensionLeafNode);
	            // deselect leaf nodes that were not saved for the plan's dimension
	            if(isEditPlan && 
	            		leafNodeIndex == 2 && 
	            		savedLeafNodeIdsForProduct.size() != 0 && 
	            		!savedLeafNodeIdsForProduct.contains(dimensionLeafNodeVO.getNodeId())){
	            	dimensionLeafNodeVO.setSelected(false);
	            }
	        } catch (IllegalAccessException e) {
	        	// A reflection failure is only logged. The VO is still added below with whatever
	        	// was copied before the failure.
	        	for(StackTraceElement stackTraceElement : e.getStackTrace()) {
	        		logger.error(stackTraceElement.toString());	
	        	}
	        } catch (InvocationTargetException e) {
	        	for(StackTraceElement stackTraceElement : e.getStackTrace()) {
	        		logger.error(stackTraceElement.toString());	
	        	}
	        }
    	    dimensionLeafNodeVOList.add(dimensionLeafNodeVO);
    	}
	    
	    // Logs the entity list size, which equals the VO count because each entity yields exactly
	    // one VO.
	    logger.debug("the number of leaf nodes in VO for dimension " + dimensionId + " and parent node id " + parentNodeId + " is " + dimensionLeafNodeList.size());
        return dimensionLeafNodeVOList;
	}

	@Override
	public Integer getLeafNodeIndicator(int dimensionId, int parentNodeId, int planId) throws DDCFException {
    	logger.debug("getLeafNodeIndicator() start");
    	logger.debug("dimesion id = " + dimensionId);
    	logger.debug("parentNodeId  = " + parentNodeId);
    	logger.debug("plan id = " + planId);
    	Criteria criteria = null;
    	boolean isEditPlan = planId >= 0;
    	
        int leafNodeIndex = 1;
        if(isEditPlan) {
        	int nodeId = parentNodeId;
        	// Resolves a negative parent id through the childId column, as getLeafNodes does.
        	if(parentNodeId < 0) {
        		criteria = new Criteria();
        		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        		criteria.filterBy("childId", FilterCondition.EQUAL_TO, parentNodeId);
        		List<DimensionLeafNode> dimensionLeafNodeChildList = this.getDimensionLeafNodeDao().select(criteria);
        		if(dimensionLeafNodeChildList != null && dimensionLeafNodeChildList.size() > 0) {
        			nodeId = dimensionLeafNodeChildList.get(0).getNodeId();
        		}
        		logger.debug("Node Id for Child Id " + parentNodeId + " is " + nodeId);
        	}
        	criteria = new Criteria();
            criteria.filterBy("planId", FilterCondition.EQUAL_TO, new Long(planId));
            criteria.filterBy("dimId", FilterCondition.EQUAL_TO, dimensionId);
            List<PlanDimension> planDimensions = this.getPlanDimensionDao().select(criteria);
            if(planDimensions == null || planDimensions.size() == 0) {
            	//used for create plan mode
            	//no need to thrown exception
            }
            else {
            	Long planDimensionId = planDimensions.get(0).getId();
            	logger.debug("Plan Dimension Id is " + planDimensionId);
            	criteria = new Criteria();
            	criteria.filterBy("planDimensionId", FilterCondition.EQUAL_TO, planDimensionId);
        		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, new Long(nodeId));
        		List<PlanHierarchyNodeSave> planHierarchyNodeSaveList = this.planHierarchyNodeSaveDao.select(criteria);
        		if(planHierarchyNodeSaveList == null || planHierarchyNodeSaveList.size() == 0) {
        			//Either a new plan or a new node has been added so keep the default flag to add all the nodes				
        		}
        		else{
        			PlanHierarchyNodeSave planHierarchyNodeSave = planHierarchyNodeSaveList.get(0);
        			leafNodeIndex = planHierarchyNodeSave.getLeafIndicator();
        		}
        	}
        }
	    
	    logger.debug("the leaf index for nodes is " + leafNodeIndex);
    	logger.debug("getLeafNodeIndicator() end");
    	return leafNodeIndex;
	}

	@Override
	public List<PlanHierarchyLeafNode> getSelectedLeafNodesEntity(int dimensionId, 
            int parentNodeId, long planId) throws DDCFException {
        logger.debug("dimesion id = " + dimensionId);
        logger.debug("parentNodeId  = " + parentNodeId);
        logger.debug("plan id = " + planId);
        
        Criteria criteria = new Criteria();
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("parentNodeId", FilterCondition.EQUAL_TO, parentNodeId);
        List<DimensionLeafNode> dimensionLeafNodeList = this.getDimensionLeafNodeDao().select(criteria);
        logger.debug("the number of leaf nodes for dimension " + dimensionId + " and parent node id " + parentNodeId + " is " + dimensionLeafNodeList.size());
        List<Long> leafNodeIds = new ArrayList<Long>();
        for(DimensionLeafNode dimensionLeafNode: dimensionLeafNodeList) {
        	// Node ids pass through intValue before being widened back to Long for the IN clause.
        	leafNodeIds.add(new Long(dimensionLeafNode.getNodeId().intValue()));
        }
        
        Criteria criteria2 = new Criteria();
        criteria2.filterBy("planId", FilterCondition.EQUAL_TO, new Long(planId));
        criteria2.filterBy("dimId", FilterCondition.EQUAL_TO, dimensionId);
        List<PlanDimension> planDimensions = this.getPlanDimensionDao().select(criteria2);
        // There is no create-mode check here. The plan must have a row for this dimension, or
        // get(0) throws IndexOutOfBoundsException.
        long planDimensionId = planDimensions.get(0).getId();
        criteria = new Criteria();
        criteria.filterBy("planDimensionId", FilterCondition.EQUAL_TO, planDimensionId);
        criteria.filterByInClause("nodeId", leafNodeIds.toArray(new Long[]{}));
        List<PlanHierarchyNode> planHierarchyNodes = this.getPlanHierarchyNodeDao().select(criteria);
        List<PlanHierarchyLeafNode> planHierarchyLeafNodes = new ArrayList<PlanHierarchyLeafNode>();
        for(PlanHierarchyNode planHierarchyNode: planHierarchyNodes) {
        	PlanHierarchyLeafNode hierarchyLeafNode = new PlanHierarchyLeafNode();
        	// Long ids from the saved row are narrowed to int for the setters.
        	hierarchyLeafNode.setLeafNodeId((int)planHierarchyNode.getNodeId());
        	hierarchyLeafNode.setLevelId(planHierarchyNode.getLevelId());
        	hierarchyLeafNode.setParentNodeId(parentNodeId);
        	hierarchyLeafNode.setPlanDimensionId((int)planHierarchyNode.getPlanDimensionId());
        	hierarchyLeafNode.setUseSubstitution(planHierarchyNode.getUseSubstitution());
        	hierarchyLeafNode.setUseSuccession(planHierarchyNode.getUseSuccession());
        	planHierarchyLeafNodes.add(hierarchyLeafNode);
        }
        return planHierarchyLeafNodes;
    }
	
	/**
	 * Returns the ids, among the given leaf nodes, that have a saved PlanHierarchyNode row for
	 * this plan's dimension. The list is empty in create mode (negative planId) and when the plan
	 * has no row for the dimension; getLeafNodes reads an empty list as "no filter".
	 */
	private List<Integer> getSavedLeafNodeIdsForProduct(int planId, int dimensionId, List<DimensionLeafNode> dimensionLeafNodeList) {
    	if(planId < 0) {
    		//used for create plan mode
        	//no need to thrown exception
    		return new ArrayList<Integer>();
    	}
    	List<Integer> savedLeafNodeIdsForProduct = new ArrayList<Integer>();
    	Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, new Long(planId));
        criteria.filterBy("dimId", FilterCondition.EQUAL_TO, dimensionId);
        List<PlanDimension> planDimensions = this.getPlanDimensionDao().select(criteria);
        if(planDimensions == null || planDimensions.size() == 0) {
        	//no need to thrown exception
    		return new ArrayList<Integer>();
    	}
    	else {
        	Long planDimensionId = planDimensions.get(0).getId();
        	List<Long> leafNodeIds = new ArrayList<Long>();
            for(DimensionLeafNode dimensionLeafNode: dimensionLeafNodeList) {
            	leafNodeIds.add(new Long(dimensionLeafNode.getNodeId().intValue()));
            }
            criteria = new Criteria();
        	criteria.filterBy("planDimensionId", FilterCondition.EQUAL_TO, new Long(planDimensionId.longValue()));
        	criteria.filterByInClause("nodeId", leafNodeIds.toArray(new Long[]{}));
            List<PlanHierarchyNode> planHierarchyNodes = this.getPlanHierarchyNodeDao().select(criteria);
            for(PlanHierarchyNode planHierarchyNode: planHierarchyNodes) {
            	// Each long node id is narrowed to int and boxed as Integer to fill the result
            	// list.
            	savedLeafNodeIdsForProduct.add(Integer.valueOf(new Long(planHierarchyNode.getNodeId()).intValue()));
            }
            return savedLeafNodeIdsForProduct;
    	}
	}

	@Override
	public List<AttributeVO> getCommonAttribute(int dimensionId, int levelId, int nodeId) throws DDCFException {
		logger.debug("[getCommonAttribute] Dimension Id :" + dimensionId + "Level Id :" + levelId + "Node Id :" + nodeId);
		
		List<NodeAttribute> nodeAttributes = new ArrayList<NodeAttribute>();
		try {
			nodeAttributes = this.getAttributeService().getCommonAttribute(dimensionId, levelId, nodeId);
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}
		List<AttributeVO> attributes = new ArrayList<AttributeVO>();
		for (NodeAttribute nodeAttribute : nodeAttributes) {
			attributes.add(new AttributeVO(nodeAttribute));
		}
		logger.debug("[getCommonAttribute] Attributes :" + attributes);
		return attributes;
	}

	@Override
	public List<AttributeVO> getNodeAttribute(int dimensionId, int levelId, int nodeId) throws DDCFException {
		logger.debug("[getNodeAttribute] dimensionId :" + dimensionId + " levelId :" + levelId + " nodeId :" + nodeId);

		List<NodeAttribute> nodeAttributes = new ArrayList<NodeAttribute>();
		try {
			nodeAttributes = this.getAttributeService().getNodeAttribute(dimensionId, levelId, nodeId);
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}
		List<AttributeVO> attributes = new ArrayList<AttributeVO>();
		for (NodeAttribute nodeAttribute : nodeAttributes) {
			attributes.add(new AttributeVO(nodeAttribute));
		}
		logger.debug("[getNodeAttribute] attributes :" + attributes );
		return attributes;
	}

	@Override
	public List<ForecastIntervalVO> getForcastIntervalConfiguration() throws DDCFException {
		// An empty Criteria sets no filter or sort, so rows come in whatever order the DAO returns
		// them.
		Criteria criteria = new Criteria();
		List<ForecastInterval> list = this.getForecastIntervalConfigurationDao().select(criteria);
		List<ForecastIntervalVO> forecastIntervalConfigList = new ArrayList<ForecastIntervalVO>();
		for(ForecastInterval forecastInterval : list){
			forecastIntervalConfigList.add(new ForecastIntervalVO(forecastInterval));
		}
		logger.debug("[getForcastIntervalConfiguration] forecastIntervalConfigList :" + forecastIntervalConfigList );
		return forecastIntervalConfigList;
	}
	
	@Override
	public List<EventVO> getAllEvents() throws DDCFException {
		// Reads every event row with no filter.
		List<Event> events = this.getEventDao().selectAll();
		List<EventVO> allEventVOs = EntityVOConverter.convertToEventVO(events);
		// Rows that share an eventRk merge into one EventVO whose keyName lists each row's
		// keyName, comma separated, in read order. Example: two rows with rk 5 and key names A
		// then B give one VO with keyName "A,B". The first VO seen for each key is the one kept
		// and changed.
		HashMap<Long, EventVO> eventMap = new HashMap<Long, EventVO>();
		for(EventVO eventVO : allEventVOs){
			if(eventMap.containsKey(eventVO.getEventRk())) {
				String keyName = eventMap.get(eventVO.getEventRk()).getKeyName().concat(",").concat(eventVO.getKeyName());
				eventMap.get(eventVO.getEventRk()).setKeyName(keyName);
			} else {
				eventMap.put(eventVO.getEventRk(), eventVO);
			}
		}
		logger.debug("[getAllEvents] events :" + eventMap.toString() );
		// The order follows the HashMap and is unspecified.
		return new ArrayList<EventVO>(eventMap.values());
	}

	
	/**
	 * Scans the list and returns true at the first VO whose eventRk equals the given key by
	 * Long.equals. An empty list returns false.
	 */
	public static Boolean checkEventInArray(Long eventRK, List<EventVO> newEventVOs) {
		for(EventVO eventVO : newEventVOs){
			if(eventVO.getEventRk().equals(eventRK)){
				return true;
			}
		}
		return false;
	}

	
	@Override
	public List<IndependentVariableVO> getAllIndependentVariables(int kpiID) throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("kpiID", FilterCondition.EQUAL_TO, kpiID);
		List<IndependentVariable> independentVariables = this.getIndependentVariableDao().select(criteria);
		System.out.println ("ForecastPlanInputDataServiceImpl.getAllIndependentVariables() "+ independentVariables);
		List<IndependentVariableVO> independentVariableVOs = new ArrayList<IndependentVariableVO>();
		for(IndependentVariable independentVariable : independentVariables){
			IndependentVariableVO independentVariableVO = new IndependentVariableVO();
			independentVariableVO.setIndependentVariableId(independentVariable.getIndependentVariableId());
			independentVariableVO.setKpiID(independentVariable.getKpiID());
			independentVariableVO.setVariableName(independentVariable.getVariableName());
			independentVariableVOs.add(independentVariableVO);
		}
		logger.debug("[getAllIndependentVariables] independentVariables :" + independentVariableVOs );
		return independentVariableVOs;
	}

	/**
	 * Builds Event entities for an import batch and assigns each an event key (eventRk). Keys
	 * continue from the largest key among stored events, which is 0 when none exist. Each new key
	 * is one more than the last one handed out.
	 */
	private List<Event> convertEventVOToEventModel(List<EventVO> eventVOs) throws DDCFException{
		
		List<EventVO> allExistingEvents = this.getAllEvents();
		int recordsInDB = allExistingEvents.size();
		Long maxRk = Long.valueOf(0l);
		for(EventVO eventVO : allExistingEvents){
			// Leaves maxRk at the largest eventRk among the stored events.
			while(eventVO.getEventRk() > maxRk) {
				maxRk = eventVO.getEventRk();
			}
		}
		List<Event> eventList = new ArrayList<Event>();
		
		// Entities are built in the batch's order. That order decides which event of a combined
		// title fixes its key, and the order in which fresh keys are issued.
		for(EventVO eventVO : eventVOs){
			Event e = new Event();
			Long eventRkFromDataBase=0l;
			e.setEventId(null);
			e.setEventTitle(eventVO.getEventTitle());
			e.setEventDescription(eventVO.getEventDescription());
			e.setEventType(ConversionUtil.convertToInteger(eventVO.getEventType())); 
			e.setDurationBefore(ConversionUtil.nullAdjustedConversion(eventVO.getDurationBefore()));
			e.setDurationAfter(ConversionUtil.nullAdjustedConversion(eventVO.getDurationAfter()));
			e.setEventRecurrence(ConversionUtil.convertToInteger(eventVO.getEventRecurrence()));
			e.setStartDate(eventVO.getStartDate());
			e.setEndDate(eventVO.getEndDate());
			e.setEventUsage(ConversionUtil.convertToInteger(eventVO.getEventUsage()));  
			e.setEventClass(ConversionUtil.convertToInteger(eventVO.getEventClass()));
			e.setEventOccurrence(ConversionUtil.convertToInteger(eventVO.getEventOccurrence()));
			e.setDtIntrvl(eventVO.getDateIntrvl());
			e.setStartDT(eventVO.getStartDT());
			e.setEndDT(eventVO.getEndDT());
			e.setDtIntrvl(eventVO.getDtIntrvl());
			e.setStartOBS(ConversionUtil.convertToInteger(eventVO.getStartOBS())); 
			e.setEndOBS(ConversionUtil.convertToInteger(eventVO.getEndOBS())); 
			e.setObsIntrvl(ConversionUtil.convertToInteger(eventVO.getObsIntrvl()));
			e.setValue(ConversionUtil.convertToInteger(eventVO.getValue()));
			e.setPulse(eventVO.getPulse());
			e.setSlopeBefore(eventVO.getSlopeBefore());
			e.setSlopeAfter(eventVO.getSlopeAfter());
			e.setShift(ConversionUtil.nullAdjustedConversion(eventVO.getShift()));
			e.setTcParm(ConversionUtil.nullAdjustedConversion(eventVO.getTcParm()));
			e.setRule(eventVO.getRule());
			e.setKeyName(eventVO.getKeyName());
			
			// combined events (class 1 or 2) with the same title share one event key
			if (e.getEventClass()==2 || e.getEventClass()==1 ){
				// Example: the stored maximum is 7, and the batch holds class 1 "X" (no stored X),
				// then class 2 "X", then class 3 "Y". The keys assigned are 8, 8 and 9. An event
				// that is not combined always takes a fresh key, even if its title repeats.
				eventRkFromDataBase = returnRkIfCombinedEventAlreadyExists(e.getEventTitle(), allExistingEvents, eventList);
				if (eventRkFromDataBase > 0)
					e.setEventRk(eventRkFromDataBase);
				else
					e.setEventRk(++maxRk);
			}
			else
				e.setEventRk(++maxRk);
			
			eventList.add(e);
		}
		return eventList;
	}
	/**
	 * Looks up a key for a combined event title, first in the batch built so far and then in the
	 * stored events, but only if no batch event matched. With several matches, the last one in the
	 * list wins. It returns 0 for no match, which the caller treats as needing a new key; two null
	 * titles match each other through Objects.equals.
	 */
	private Long returnRkIfCombinedEventAlreadyExists(String eventTitle,
			List<EventVO> allExistingEvents, List<Event> eventList) throws DDCFException {
			Long existingRk = 0l;
			for (Event event : eventList){
				if (Objects.equals(event.getEventTitle(), eventTitle)){
					existingRk = event.getEventRk();
				}
			}
			if(existingRk ==0){
				for (EventVO eventVO : allExistingEvents){
					if (Objects.equals(eventVO.getEventTitle(), eventTitle)){
						existingRk = eventVO.getEventRk();
					}
				}
			}
			return existingRk;
	}
	/**
	 * Synchronized, so two imports on this instance cannot both read the same stored maximum and
	 * hand out the same new eventRk. The batch is inserted first, and the sync stored procedure
	 * runs afterwards.
	 */
	@Override
	public synchronized void saveImportedEvents(List<EventVO> importedEvents)
			throws DDCFException {
		logger.debug("[saveImportedEvents] importedEvents :" + importedEvents );
		this.getEventDao().insert(convertEventVOToEventModel(importedEvents));  
		SasStoredProcedure createEventSyncStoredProcedure = this.getCreateEventSyncStoredProcedure();
		StoredProcConfig storedProcConfig = new StoredProcConfig();  
		
		try {
			// Any exception from the procedure is wrapped in DDCFException, and it is raised after
			// the insert has already been issued.
			createEventSyncStoredProcedure.execute(storedProcConfig);
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	@Override
	public IndependentVariableVO getIndependentVariable(
			int independentVarId) throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("independentVariableId", FilterCondition.EQUAL_TO, independentVarId);
		List<IndependentVariable> indepVars = this.getIndependentVariableDao().select(criteria);
		return new IndependentVariableVO(indepVars.get(0));
	}
	
	@Override
	public Byte[] exportEvents(String csvHeader) throws DDCFException {
		List<Event> events = this.getEventDao().selectAll();
		String eventsCSVString = csvHeader;
		for(Event event : events){
			eventsCSVString = eventsCSVString.concat(event.toCSVString());
			eventsCSVString = eventsCSVString.concat("\n");
		}
		byte[] exportedEvents;
		try {
			// The text is encoded as UTF-8.
			exportedEvents = eventsCSVString.getBytes("UTF8");
			Byte[] exportedEventsToSend = new Byte[exportedEvents.length];
			
			// Each primitive byte is boxed into the Byte array that the method's return type
			// requires.
			for(int i=0; i<exportedEvents.length; i++){
				exportedEventsToSend[i] = exportedEvents[i];
			}
			return exportedEventsToSend;
		} catch (UnsupportedEncodingException e) {
			// On an unsupported encoding, the stack trace is logged and null is returned instead
			// of an array.
			for(StackTraceElement stackTraceElement : e.getStackTrace()) {
        		logger.error(stackTraceElement.toString());	
        	}
	        return null;
		}
	}
	
	@Override
	public List<DimensionNodeVO> getDimensionLeafNodes(int dimensionId, int parentNodeId) throws DDCFException {
	    logger.debug("dimensionId = " + dimensionId);
	    logger.debug("parentNodeId  = " + parentNodeId);
	     
        List<DimensionHierarchy> dimensionHierarchies = new ArrayList<DimensionHierarchy>();
        try {
			dimensionHierarchies = this.dimensionService.getLeafNodes(dimensionId, parentNodeId);
		} catch (MfgScCoreException e) {
			for(StackTraceElement stackTraceElement : e.getStackTrace()) {
        		logger.error(stackTraceElement.toString());	
        	}
			throw new DDCFException(e);
		}
        
        logger.debug("the number of leaf nodes for dimension " + dimensionId + " and parent node id " + parentNodeId + " is " + dimensionHierarchies.size());
        return this.getHierarchyBuilderUtil().prepareHierarchyForLeafNodes(dimensionHierarchies);
	}
}
