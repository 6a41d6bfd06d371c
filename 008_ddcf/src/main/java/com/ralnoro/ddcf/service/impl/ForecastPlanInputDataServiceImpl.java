/*
 * Supplies the lookup data a forecast plan editor needs and handles event import and export. The
 * lookups cover plan types grouped from KPIs, dimension levels, hierarchy subsets, leaf nodes,
 * node attributes, forecast intervals and independent variables. Plan types, levels and hierarchy
 * subsets are narrowed by the row-level security service to the dimension, level and node ids
 * granted READ. Every collaborator is injected through a setter and must be set before any method
 * is called. Event import reads all existing events to find the highest event key, numbers the new
 * events from it, inserts them and then runs a sync stored procedure.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.DimensionLeafNode;
import com.ralnoro.ddcf.entity.Event;
import com.ralnoro.ddcf.entity.ForecastInterval;
import com.ralnoro.ddcf.entity.IndependentVariable;
import com.ralnoro.ddcf.entity.KPI;
import com.ralnoro.ddcf.entity.PlanDimension;
import com.ralnoro.ddcf.entity.PlanHierarchyNode;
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

public class ForecastPlanInputDataServiceImpl implements ForecastPlanInputDataService {

	/**
	 * Flag value that removeLeafLevel compares with Dimension.getHierarchyDefined(); the leaf
	 * level is dropped from a selection only when the two are equal.
	 */
	private static final int VALUE_DEFINED = 1;

	private BaseHibernateDaoSupport<KPI> kpiDao;

	private DimensionService dimensionService;

	private AttributeService attributeService;

	/**
	 * Source of the READ-permitted dimension, level and node id lists that getPlanTypes, getLevels
	 * and both subset-hierarchy methods filter against.
	 */
	private RowLevelSecurityService rowLevelSecurityService;

	/**
	 * Turns DimensionHierarchy rows from the dimension service into DimensionNodeVO lists for
	 * every hierarchy-returning method here.
	 */
	private HierarchyBuilderUtil hierarchyBuilderUtil;

	private BaseHibernateDaoSupport<ForecastInterval> forecastIntervalConfigurationDao;

	private BaseHibernateDaoSupport<IndependentVariable> independentVariableDao;

	private BaseHibernateDaoSupport<DimensionLeafNode> dimensionLeafNodeDao;

	private BaseHibernateDaoSupport<PlanDimension> planDimensionDao;

	private BaseHibernateDaoSupport<PlanHierarchyNode> planHierarchyNodeDao;

	/**
	 * Executed by saveImportedEvents right after the imported events are inserted.
	 */
	private SasStoredProcedure createEventSyncStoredProcedure;

	private Logger logger = Logger.getLogger(ForecastPlanServiceImpl.class);

	private BaseHibernateDaoSupport<Event> eventDao;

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

	public void setIndependentVariableDao(BaseHibernateDaoSupport<IndependentVariable> independentVariableDao) {
		this.independentVariableDao = independentVariableDao;
	}

	public BaseHibernateDaoSupport<DimensionLeafNode> getDimensionLeafNodeDao() {
		return dimensionLeafNodeDao;
	}

	public void setDimensionLeafNodeDao(BaseHibernateDaoSupport<DimensionLeafNode> dimensionLeafNodeDao) {
		this.dimensionLeafNodeDao = dimensionLeafNodeDao;
	}

	public BaseHibernateDaoSupport<PlanDimension> getPlanDimensionDao() {
		return planDimensionDao;
	}

	public void setPlanDimensionDao(BaseHibernateDaoSupport<PlanDimension> planDimensionDao) {
		this.planDimensionDao = planDimensionDao;
	}

	public BaseHibernateDaoSupport<PlanHierarchyNode> getPlanHierarchyNodeDao() {
		return planHierarchyNodeDao;
	}

	public void setPlanHierarchyNodeDao(BaseHibernateDaoSupport<PlanHierarchyNode> planHierarchyDao) {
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

	public void setCreateEventSyncStoredProcedure(SasStoredProcedure createEventSyncStoredProcedure) {
		this.createEventSyncStoredProcedure = createEventSyncStoredProcedure;
	}

	public SasStoredProcedure getCreateEventSyncStoredProcedure() {
		return createEventSyncStoredProcedure;
	}

	public final RowLevelSecurityService getRowLevelSecurityService() {
		return rowLevelSecurityService;
	}

	public final void setRowLevelSecurityService(RowLevelSecurityService rowLevelSecurityService) {
		this.rowLevelSecurityService = rowLevelSecurityService;
	}

	/**
	 * Loads every KPI sorted by id, keeps only the dimensions the caller may READ, and groups the
	 * KPIs into one PlanTypeVO per distinct KPI type string. The order of the returned list comes
	 * from HashMap.values(), so it follows neither type id nor KPI id.
	 */
	public List<PlanTypeVO> getPlanTypes() throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.getSortCriteria().andSortBy("id");

		List<KPI> kpis = kpiDao.select(criteria);
		HashMap<String, PlanTypeVO> types = new HashMap<String, PlanTypeVO>();

		List<Long> accessibleDimensionIds = getRowLevelSecurityService().getDimensionIdsForPermission(AuthorizationPermission.READ);

		for (KPI kpi : kpis) {
			Set<Dimension> availableDimensions = kpi.getDimensions();
			List<Dimension> dimensions = new ArrayList<Dimension>();
			for (Dimension dimension : availableDimensions) {
				// The id is turned into a Long because the permitted list holds Long values, and
				// an Integer never equals a Long, so contains would miss every match.
				if (accessibleDimensionIds.contains(Long.valueOf(dimension.getId()))) {
					dimensions.add(dimension);
				}
			}

			KpiVO kpiVO = ConversionUtil.convertToUiModel(kpi);
			PlanTypeVO type = types.get(kpi.getType());
			if (type == null) {
				type = new PlanTypeVO();
				type.label = kpi.getType();
				type.kpis = new ArrayList<KpiVO>();
				// keySet() is never null, so this reduces to the number of types already present.
				// A type's id is therefore its order of first appearance in id-sorted KPIs.
				// Example: KPI 1 "Sales", KPI 2 "Sales", KPI 3 "Returns" gives Sales id 0 and
				// Returns id 1.
				type.id = types.keySet() != null && !types.keySet().isEmpty() ? types.keySet().size() : 0;

				types.put(kpi.getType(), type);
			}

			// Only the permitted dimensions are attached. A KPI with none of them permitted is
			// still listed, with an empty dimension list.
			kpiVO.setDimensions(new ArrayList<DimensionVO>());
			for (Dimension dimension : dimensions) {
				kpiVO.getDimensions().add(new DimensionVO(dimension));
			}
			type.kpis.add(kpiVO);
		}

		List<PlanTypeVO> typeList = new ArrayList<PlanTypeVO>();
		for (PlanTypeVO planTypeUiModel : types.values()) {
			typeList.add(planTypeUiModel);
		}
		logger.debug("[getPlanTypes] Plan Types :" + typeList);
		return typeList;
	}

	/**
	 * Rebuilds the full plan type list on each call, then matches the label case-insensitively. It
	 * throws when no plan types exist at all and returns null when types exist but none matches.
	 */
	public PlanTypeVO getPlanType(String typeName) throws DDCFException {
		List<PlanTypeVO> planTypes = getPlanTypes();
		if ((planTypes == null) || (planTypes.size() == 0)) {
			throw new DDCFException("No valid PlanTypes found");
		}
		for (PlanTypeVO planTypeVO : planTypes) {
			if (planTypeVO.label.equalsIgnoreCase(typeName)) {
				return planTypeVO;
			}
		}
		return null;
	}

	/**
	 * Returns the dimension's levels in the order the dimension service gives, keeping only level
	 * ids READ-permitted for this dimension. Core-service failures are rethrown wrapped in
	 * DDCFException.
	 */
	public List<LevelVO> getLevels(int dimensionId) throws DDCFException {
		logger.debug("[getLevels] Dimension Id :" + dimensionId);

		List<LevelVO> vos = new ArrayList<LevelVO>();
		try {
			List<Level> levels = dimensionService.getLevels(dimensionId);
			List<Long> accessibleLevelIds = getRowLevelSecurityService().getLevelIdsForPermission(dimensionId,
					AuthorizationPermission.READ);
			for (Level level : levels) {
				if (accessibleLevelIds.contains(Long.valueOf(level.getLevelId()))) {
					vos.add(new LevelVO(level));
				}
			}
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}

		logger.debug("[getLevels] Levels :" + dimensionId + " > [" + vos + "]");
		return vos;
	}

	/**
	 * Builds the node hierarchy for the chosen levels and keeps only nodes whose childId is
	 * READ-permitted at the first selected level. The caller's selectedLevels list is changed in
	 * place by removeLeafLevel before anything else runs. At least one level must remain
	 * afterwards, because get(0) throws on an empty list.
	 */
	public List<DimensionNodeVO> getSubsetHierarchy(int dimensionId, List<LevelVO> selectedLevels) throws DDCFException {
		logger.debug("[getSubsetHierarchy] Dimension Id :" + dimensionId + " Selected Levels :" + selectedLevels);
		// If leaf level remove it
		removeLeafLevel(dimensionId, selectedLevels);

		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		List<DimensionNodeVO> list = new ArrayList<DimensionNodeVO>();
		try {
			list = getHierarchyBuilderUtil().prepareHierarchy(dimensionService.getDimensionHierarchy(dimensionId),
					selectedLevels);
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}
		List<Long> availableNodeIds = getRowLevelSecurityService().getNodeIdsForPermission(dimensionId,
				selectedLevels.get(0).levelId, AuthorizationPermission.READ);
		List<DimensionNodeVO> finalList = new ArrayList<DimensionNodeVO>();
		for (DimensionNodeVO node : list) {
			// childId is cast to long so the boxed value is a Long and can equal entries of the
			// Long list.
			if (availableNodeIds.contains((long) node.childId)) {
				finalList.add(node);
			}
		}
		getHierarchyBuilderUtil().printDimensionNodeList(finalList);
		logger.debug("[getSubsetHierarchy] Subset Hierarchy :" + finalList);
		return finalList;
	}

	/**
	 * Same hierarchy build and node filtering as getSubsetHierarchy, but without calling
	 * removeLeafLevel, so a leaf level in the selection is passed to prepareHierarchy.
	 * selectedLevels still needs at least one entry for get(0).
	 */
	public List<DimensionNodeVO> getSubsetHierarchyVer(int dimensionId, List<LevelVO> selectedLevels)
			throws DDCFException {
		logger.debug("[getSubsetHierarchy] Dimension Id :" + dimensionId + " Selected Levels :" + selectedLevels);
		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		List<DimensionNodeVO> list = new ArrayList<DimensionNodeVO>();
		try {
			list = getHierarchyBuilderUtil().prepareHierarchy(dimensionService.getDimensionHierarchy(dimensionId),
					selectedLevels);
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}
		List<Long> availableNodeIds = getRowLevelSecurityService().getNodeIdsForPermission(dimensionId,
				selectedLevels.get(0).levelId, AuthorizationPermission.READ);
		List<DimensionNodeVO> finalList = new ArrayList<DimensionNodeVO>();
		for (DimensionNodeVO node : list) {
			if (availableNodeIds.contains((long) node.childId)) {
				finalList.add(node);
			}
		}
		getHierarchyBuilderUtil().printDimensionNodeList(finalList);
		logger.debug("[getSubsetHierarchy] Subset Hierarchy :" + finalList);
		return finalList;
	}

	/**
	 * Finds the first level flagged as leaf and removes it from the given list, but only when the
	 * dimension's hierarchy-defined flag equals VALUE_DEFINED. With no leaf level selected, the
	 * dimension is not even fetched. A second leaf-flagged level would stay, since the search
	 * stops at the first.
	 */
	private void removeLeafLevel(int dimensionId, List<LevelVO> selectedLevels) throws DDCFException {
		LevelVO leafLevelVO = null;
		for (LevelVO levelVO : selectedLevels) {
			if (levelVO.getIsLeaf()) {
				leafLevelVO = levelVO;
				break;
			}
		}

		if (leafLevelVO != null) {
			try {
				Dimension dimension = dimensionService.getDimension(dimensionId);
				if (dimension.getHierarchyDefined() == VALUE_DEFINED) {
					selectedLevels.remove(leafLevelVO);
					logger.debug("[getSubsetHierarchy] Dimension Id :" + dimensionId
							+ " levels remaining after removing leaf level :" + selectedLevels);
				}
			} catch (MfgScCoreException e) {
				throw new DDCFException(e);
			}
		}
	}

	/**
	 * Loads the leaf nodes of one parent in a dimension and copies each into a DimensionLeafNodeVO
	 * with BeanUtils. A negative planId means no plan is being edited, so the copied selected
	 * values stay as they are. For planId of zero or more, nodes missing from that plan's saved
	 * leaf nodes are marked unselected.
	 */
	public List<DimensionLeafNodeVO> getLeafNodes(int dimensionId, int parentNodeId, int planId) throws DDCFException {
		logger.debug("dimesion id = " + dimensionId);
		logger.debug("parentNodeId  = " + parentNodeId);
		logger.debug("plan id = " + planId);
		Criteria criteria = new Criteria();
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("parentNodeId", FilterCondition.EQUAL_TO, parentNodeId);
		List<DimensionLeafNode> dimensionLeafNodeList = getDimensionLeafNodeDao().select(criteria);
		logger.debug("the number of leaf nodes for dimension " + dimensionId + " and parent node id " + parentNodeId
				+ " is " + dimensionLeafNodeList.size());

		List<Integer> savedLeafNodeIdsForProduct = getSavedLeafNodeIdsForProduct(planId, dimensionId,
				dimensionLeafNodeList);

		List<DimensionLeafNodeVO> dimensionLeafNodeVOList = new ArrayList<DimensionLeafNodeVO>();
		for (DimensionLeafNode dimensionLeafNode : dimensionLeafNodeList) {
			DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
			try {
				logger.debug("leaf node dimension name " + dimensionLeafNode.getNodeName());
				// If the bean copy fails, the stack trace is printed and the partly filled VO is
				// still added to the result.
				BeanUtils.copyProperties(dimensionLeafNodeVO, dimensionLeafNode);
				// Example: planId 5 with saved ids [10, 12] and leaves 10, 11, 12 unselects only
				// 11. If the plan saved none of these leaves, the list is empty and no node is
				// changed.
				boolean isEditPlan = planId >= 0;
				if ((isEditPlan) && (savedLeafNodeIdsForProduct.size() != 0)
						&& (!savedLeafNodeIdsForProduct.contains(dimensionLeafNodeVO.getNodeId()))) {
					dimensionLeafNodeVO.setSelected(false);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			dimensionLeafNodeVOList.add(dimensionLeafNodeVO);
		}
		logger.debug("the number of leaf nodes in VO for dimension " + dimensionId + " and parent node id "
				+ parentNodeId + " is " + dimensionLeafNodeList.size());
		return dimensionLeafNodeVOList;
	}

	/**
	 * Returns the ids of the given leaf nodes that the plan has stored for this dimension. It
	 * finds the plan's PlanDimension row, then the PlanHierarchyNode rows under it whose nodeId is
	 * among the leaves. A negative planId short-circuits to an empty list with no queries.
	 */
	private List<Integer> getSavedLeafNodeIdsForProduct(int planId, int dimensionId,
			List<DimensionLeafNode> dimensionLeafNodeList) {
		if (planId < 0) {
			return new ArrayList<Integer>();
		}
		List<Integer> savedLeafNodeIdsForProduct = new ArrayList<Integer>();
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, new Long(planId));
		criteria.filterBy("dimId", FilterCondition.EQUAL_TO, dimensionId);
		List<PlanDimension> planDimensions = getPlanDimensionDao().select(criteria);
		// Takes the first matching row. A plan with no row for this dimension makes get(0) throw.
		Long planDimensionId = planDimensions.get(0).getId();

		List<Long> leafNodeIds = new ArrayList<Long>();
		for (DimensionLeafNode dimensionLeafNode : dimensionLeafNodeList) {
			leafNodeIds.add(new Long(dimensionLeafNode.getNodeId().intValue()));
		}
		criteria = new Criteria();

		criteria.filterBy("planDimensionId", FilterCondition.EQUAL_TO, new Long(planDimensionId.longValue()));
		criteria.filterByInClause("nodeId", leafNodeIds.toArray(new Long[0]));

		List<PlanHierarchyNode> planHierarchyNodes = getPlanHierarchyNodeDao().select(criteria);
		for (PlanHierarchyNode planHierarchyNode : planHierarchyNodes) {
			// Node ids are narrowed to int to match the Integer ids compared in getLeafNodes, so
			// ids must fit in an int to compare correctly.
			savedLeafNodeIdsForProduct.add(Integer.valueOf(new Long(planHierarchyNode.getNodeId()).intValue()));
		}

		return savedLeafNodeIdsForProduct;
	}

	/**
	 * Fetches the attributes the attribute service reports as common for the node and wraps each
	 * in an AttributeVO. Core-service failures become DDCFException.
	 */
	public List<AttributeVO> getCommonAttribute(int dimensionId, int levelId, int nodeId) throws DDCFException {
		logger.debug("[getCommonAttribute] Dimension Id :" + dimensionId + "Level Id :" + levelId + "Node Id :" + nodeId);
		List<NodeAttribute> nodeAttributes = new ArrayList<NodeAttribute>();
		try {
			nodeAttributes = getAttributeService().getCommonAttribute(dimensionId, levelId, nodeId);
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

	/**
	 * Same wrapping as getCommonAttribute, but over the node's own attributes from the attribute
	 * service.
	 */
	public List<AttributeVO> getNodeAttribute(int dimensionId, int levelId, int nodeId) throws DDCFException {
		logger.debug("[getNodeAttribute] dimensionId :" + dimensionId + " levelId :" + levelId + " nodeId :" + nodeId);
		List<NodeAttribute> nodeAttributes = new ArrayList<NodeAttribute>();
		try {
			nodeAttributes = getAttributeService().getNodeAttribute(dimensionId, levelId, nodeId);
		} catch (MfgScCoreException e) {
			throw new DDCFException(e);
		}
		List<AttributeVO> attributes = new ArrayList<AttributeVO>();
		for (NodeAttribute nodeAttribute : nodeAttributes) {
			attributes.add(new AttributeVO(nodeAttribute));
		}
		logger.debug("[getNodeAttribute] attributes :" + attributes);
		return attributes;
	}

	/**
	 * An empty Criteria selects every forecast interval row with no filter. Each row is converted
	 * one to one.
	 */
	@Override
	public List<ForecastIntervalVO> getForcastIntervalConfiguration() throws DDCFException {
		Criteria criteria = new Criteria();
		List<ForecastInterval> list = getForecastIntervalConfigurationDao().select(criteria);
		List<ForecastIntervalVO> forecastIntervalConfigList = new ArrayList<ForecastIntervalVO>();
		for (ForecastInterval forecastInterval : list) {
			forecastIntervalConfigList.add(new ForecastIntervalVO(forecastInterval));
		}
		logger.debug("[getForcastIntervalConfiguration] forecastIntervalConfigList :" + forecastIntervalConfigList);
		return forecastIntervalConfigList;
	}

	/**
	 * Merges event rows that share an event key into one EventVO, appending later rows' key names
	 * to the first one comma-separated. Example: rows (rk 7, "A") and (rk 7, "B") yield a single
	 * VO for rk 7 with key name "A,B". The first VO of each key is modified in place, and the
	 * result order comes from HashMap.values().
	 */
	@Override
	public List<EventVO> getAllEvents() throws DDCFException {
		List<Event> events = getEventDao().selectAll();
		List<EventVO> allEventVOs = EntityVOConverter.convertToEventVO(events);
		HashMap<Long, EventVO> eventMap = new HashMap<Long, EventVO>();
		for (EventVO eventVO : allEventVOs) {
			if (eventMap.containsKey(eventVO.getEventRk())) {
				String keyName = eventMap.get(eventVO.getEventRk()).getKeyName();
				keyName = keyName.concat(",").concat(eventVO.getKeyName());
				eventMap.get(eventVO.getEventRk()).setKeyName(keyName);
			} else {
				eventMap.put(eventVO.getEventRk(), eventVO);
			}
		}
		logger.debug("[getAllEvents] events :" + eventMap.toString());
		return new ArrayList<EventVO>(eventMap.values());
	}

	/**
	 * Linear search by event key through the given list, returning true on the first equal key.
	 */
	public static Boolean checkEventInArray(Long eventRK, List<EventVO> newEventVOs) {
		for (EventVO eventVO : newEventVOs) {
			if (eventVO.getEventRk().equals(eventRK)) {
				return Boolean.valueOf(true);
			}
		}
		return Boolean.valueOf(false);
	}

	/**
	 * Selects the independent variables of one KPI and copies only their id, KPI id and name into
	 * new VOs.
	 */
	@Override
	public List<IndependentVariableVO> getAllIndependentVariables(int kpiID) throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("kpiID", FilterCondition.EQUAL_TO, kpiID);
		List<IndependentVariable> independentVariables = getIndependentVariableDao().select(criteria);
		System.out.println("ForecastPlanInputDataServiceImpl.getAllIndependentVariables() " + independentVariables);
		List<IndependentVariableVO> independentVariableVOs = new ArrayList<IndependentVariableVO>();

		for (IndependentVariable independentVariable : independentVariables) {
			IndependentVariableVO independentVariableVO = new IndependentVariableVO();
			independentVariableVO.setIndependentVariableId(independentVariable.getIndependentVariableId());
			independentVariableVO.setKpiID(independentVariable.getKpiID());
			independentVariableVO.setVariableName(independentVariable.getVariableName());
			independentVariableVOs.add(independentVariableVO);
		}
		logger.debug("[getAllIndependentVariables] independentVariables :" + independentVariableVOs);
		return independentVariableVOs;
	}

	/**
	 * Converts imported VOs into Event entities and assigns each an event key. Event classes 1 and
	 * 2 reuse the key of an event with the same title, looking first in this batch and then among
	 * existing events. Every other case takes the running maximum plus one. Example: existing max
	 * 40 and a batch of "Holiday" (class 1, new), "Holiday" (class 2), "Promo" (class 3) gives
	 * keys 41, 41 and 42.
	 */
	private List<Event> convertEventVOToEventModel(List<EventVO> eventVOs) throws DDCFException {
		List<EventVO> allExistingEvents = getAllEvents();
		allExistingEvents.size();
		Long maxEventRk = Long.valueOf(0L);
		for (EventVO eventVO : allExistingEvents) {
			// This loop body runs at most once per event, because after the assignment the
			// condition is false. It finds the largest existing key, or keeps 0 when no events
			// exist.
			while (eventVO.getEventRk().longValue() > maxEventRk.longValue()) {
				maxEventRk = eventVO.getEventRk();
			}
		}
		List<Event> eventList = new ArrayList<Event>();

		for (EventVO eventVO : eventVOs) {

			Event e = new Event();

			// A null event id is set on each new entity; the event key assigned below is a
			// separate field.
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

			if ((e.getEventClass().intValue() == 2) || (e.getEventClass().intValue() == 1)) {
				Long eventRkFromDataBase = returnRkIfCombinedEventAlreadyExists(e.getEventTitle(), allExistingEvents,
						eventList);
				if (eventRkFromDataBase.longValue() > 0L) {
					e.setEventRk(eventRkFromDataBase);
				} else {
					maxEventRk = Long.valueOf(maxEventRk.longValue() + 1L);
					e.setEventRk(maxEventRk);
				}
			} else {

				maxEventRk = Long.valueOf(maxEventRk.longValue() + 1L);
				e.setEventRk(maxEventRk);
			}
			eventList.add(e);
		}
		return eventList;
	}

	/**
	 * Returns the key of an event with this title, checking the batch being built before the
	 * existing events. Within each list the last match wins. The value 0 means no title matched,
	 * and the caller treats any value above 0 as a hit. Objects.equals lets two null titles match.
	 */
	private Long returnRkIfCombinedEventAlreadyExists(String eventTitle, List<EventVO> allExistingEvents,
			List<Event> eventList) throws DDCFException {
		Long existingRk = Long.valueOf(0L);
		for (Event event : eventList) {
			if (Objects.equals(event.getEventTitle(), eventTitle)) {
				existingRk = event.getEventRk();
			}
		}
		if (existingRk.longValue() == 0L) {
			for (EventVO eventVO : allExistingEvents) {
				if (Objects.equals(eventVO.getEventTitle(), eventTitle)) {
					existingRk = eventVO.getEventRk();
				}
			}
		}
		return existingRk;
	}

	/**
	 * Inserts the converted events and then runs the sync stored procedure, wrapping any failure
	 * from it in DDCFException. Because the method is synchronized, imports on this instance run
	 * one at a time, so two imports never read the same maximum key and number events from it
	 * concurrently.
	 */
	@Override
	public synchronized void saveImportedEvents(List<EventVO> importedEvents) throws DDCFException {
		logger.debug("[saveImportedEvents] importedEvents :" + importedEvents);

		getEventDao().insert(convertEventVOToEventModel(importedEvents));

		SasStoredProcedure createEventSyncStoredProcedure = getCreateEventSyncStoredProcedure();
		try {
			createEventSyncStoredProcedure.execute();
		} catch (Exception e) {
			throw new DDCFException(e);
		}
	}

	@Override
	public IndependentVariableVO getIndependentVariable(int independentVarId) throws DDCFException {
		Criteria criteria = new Criteria();
		criteria.filterBy("independentVariableId", FilterCondition.EQUAL_TO, Integer.valueOf(independentVarId));
		List<IndependentVariable> indepVars = getIndependentVariableDao().select(criteria);

		return new IndependentVariableVO(indepVars.get(0));
	}

	@Override
	public Byte[] exportEvents(String csvHeader) throws DDCFException {
		List<Event> events = getEventDao().selectAll();
		String eventsCSVString = csvHeader;
		for (Event event : events) {
			eventsCSVString = eventsCSVString.concat(event.toCSVString());
			eventsCSVString = eventsCSVString.concat("\n");
		}
		try {
			byte[] exportedEvents = eventsCSVString.getBytes("UTF8");
			Byte[] exportedEventsToSend = new Byte[exportedEvents.length];
			for (int i = 0; i < exportedEvents.length; i++) {
				exportedEventsToSend[i] = Byte.valueOf(exportedEvents[i]);
			}
			return exportedEventsToSend;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Asks the dimension service for the leaf nodes together with their predecessors and converts
	 * them to DimensionNodeVO. Failures are printed, logged and rethrown as DDCFException.
	 */
	@Override
	public List<DimensionNodeVO> getLeafNodesWithPredecessors(List<Integer> parentNodeIds, List<Integer> leafNodeIds)
			throws DDCFException {
		try {
			List<DimensionHierarchy> dimensionHierarchies = dimensionService
					.getLeafNodesWithPredecessors(parentNodeIds, leafNodeIds);
			return getHierarchyBuilderUtil().prepareHierarchyForLeafNodes(dimensionHierarchies);

		} catch (MfgScCoreException e) {
			e.printStackTrace();
			logger.error(e);
			throw new DDCFException(e);
		}
	}

	/**
	 * Returns the leaf nodes under one parent as DimensionNodeVO, built from dimension hierarchy
	 * rows. Unlike getLeafNodes, it does no plan-based selection marking. Failures are logged and
	 * rethrown wrapped.
	 */
	public List<DimensionNodeVO> getDimensionLeafNodes(int dimensionId, int parentNodeId) throws DDCFException {
		logger.debug("dimensionId = " + dimensionId);
		logger.debug("parentNodeId  = " + parentNodeId);
		List<DimensionHierarchy> dimensionHierarchies = new ArrayList<DimensionHierarchy>();
		try {
			dimensionHierarchies = dimensionService.getLeafNodes(dimensionId, parentNodeId);
		} catch (MfgScCoreException e) {
			e.printStackTrace();
			logger.error(e.getMessage());
			throw new DDCFException(e);
		}
		logger.debug("the number of leaf nodes for dimension " + dimensionId + " and parent node id " + parentNodeId
				+ " is " + dimensionHierarchies.size());

		return getHierarchyBuilderUtil().prepareHierarchyForLeafNodes(dimensionHierarchies);
	}

	/**
	 * Same pattern as getLeafNodesWithPredecessors, but the dimension service query returns the
	 * leaf nodes with their substitutes.
	 */
	@Override
	public List<DimensionNodeVO> getLeafNodesWithSubstitutes(List<Integer> parentNodeIds, List<Integer> leafNodeIds)
			throws DDCFException {
		try {
			List<DimensionHierarchy> dimensionHierarchies = dimensionService.getLeafNodesWithSubstitutes(parentNodeIds,
					leafNodeIds);
			return getHierarchyBuilderUtil().prepareHierarchyForLeafNodes(dimensionHierarchies);

		} catch (MfgScCoreException e) {
			e.printStackTrace();
			logger.error(e);
			throw new DDCFException(e);
		}
	}

}
