/*
 * Backs a model-management filter screen. It lists a plan's dimension levels and hierarchy nodes,
 * builds a node's path, and saves, reads and clears a user's filter. getDimensionLevels reads the
 * plan's dimensions, then their level rows, and sorts the converted result by order. getNodes and
 * getPath call ThreadLocalUtil.setTablePostfixId with the plan id before each select on the mixed
 * hierarchy table. saveFilter, getSavedFilter and getNumericalFilter all find rows through
 * savedFilterCriteria, so they must be given the same user, id and flag, while resetFilter deletes
 * by the plan column alone and then marks the plan summary's filter as removed.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.DimensionHierarchyLevel;
import com.ralnoro.ddcf.entity.ForecastPlanSummary;
import com.ralnoro.ddcf.entity.MixedDimensionHierarchy;
import com.ralnoro.ddcf.entity.ModelManagementDimensionFilter;
import com.ralnoro.ddcf.entity.ModelManagementFilter;
import com.ralnoro.ddcf.entity.ModelManagementNumFilterSave;
import com.ralnoro.ddcf.entity.PlanDimension;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ModelManagementFilterService;
import com.ralnoro.ddcf.service.ModelManagementInputDataService;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.ModelManagementCompleteFilterVO;
import com.ralnoro.ddcf.uimodel.ModelManagementDimensionLevelVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.uimodel.NumericTimeSeriesFilterVO;
import com.ralnoro.ddcf.util.EntityVoConverter;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.util.DataValidator;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class ModelManagementFilterServiceImpl implements
		ModelManagementFilterService {

	/**
	 * Value that resetFilter writes into the plan summary's filterApplied field and echoes back in
	 * the returned VO.
	 */
	private static final Integer FILTER_REMOVED = 0;
	/**
	 * The DAOs and converter are set through the setters below and read through the getters, with
	 * no null checks, so each must be injected before the methods that use it run.
	 */
	private BaseHibernateDaoSupport<PlanDimension> planDimensionDao;
	private BaseHibernateDaoSupport<DimensionHierarchyLevel> dimensionHierarchyLevelDao;
	private BaseHibernateDaoSupport<MixedDimensionHierarchy> mixedDimensionHierarchyDao;
	private BaseHibernateDaoSupport<ModelManagementFilter> modelManagementFilterDao;
	private BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao;
	private ModelManagementInputDataService modelManagementInputDataService;
	private static Logger logger = Logger
			.getLogger(ModelManagementFilterServiceImpl.class);

	/**
	 * Used by getDimensionLevels to turn plan dimensions and their level rows into one list of
	 * level VOs.
	 */
	private ModelManagementFilterEntityVoConverter modelManagementFilterEntityVoConverter;

	public BaseHibernateDaoSupport<PlanDimension> getPlanDimensionDao() {
		return planDimensionDao;
	}

	public void setPlanDimensionDao(
			BaseHibernateDaoSupport<PlanDimension> planDimensionDao) {
		this.planDimensionDao = planDimensionDao;
	}

	public BaseHibernateDaoSupport<DimensionHierarchyLevel> getDimensionHierarchyLevelDao() {
		return dimensionHierarchyLevelDao;
	}

	public BaseHibernateDaoSupport<MixedDimensionHierarchy> getMixedDimensionHierarchyDao() {
		return mixedDimensionHierarchyDao;
	}

	public void setMixedDimensionHierarchyDao(
			BaseHibernateDaoSupport<MixedDimensionHierarchy> mixedDimensionHierarchyDao) {
		this.mixedDimensionHierarchyDao = mixedDimensionHierarchyDao;
	}

	public void setDimensionHierarchyLevelDao(
			BaseHibernateDaoSupport<DimensionHierarchyLevel> dimensionHierarchyLevelDao) {
		this.dimensionHierarchyLevelDao = dimensionHierarchyLevelDao;
	}

	public ModelManagementFilterEntityVoConverter getModelManagementFilterEntityVoConverter() {
		return modelManagementFilterEntityVoConverter;
	}

	public void setModelManagementFilterEntityVoConverter(
			ModelManagementFilterEntityVoConverter modelManagementFilterEntityVoConverter) {
		this.modelManagementFilterEntityVoConverter = modelManagementFilterEntityVoConverter;
	}

	public BaseHibernateDaoSupport<ModelManagementFilter> getModelManagementFilterDao() {
		return modelManagementFilterDao;
	}

	public void setModelManagementFilterDao(
			BaseHibernateDaoSupport<ModelManagementFilter> modelManagementFilterDao) {
		this.modelManagementFilterDao = modelManagementFilterDao;
	}

	public BaseHibernateDaoSupport<ForecastPlanSummary> getForecastPlanSummaryDao() {
		return forecastPlanSummaryDao;
	}

	public void setForecastPlanSummaryDao(
			BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao) {
		this.forecastPlanSummaryDao = forecastPlanSummaryDao;
	}

	public ModelManagementInputDataService getModelManagementInputDataService() {
		return modelManagementInputDataService;
	}

	public void setModelManagementInputDataService(
			ModelManagementInputDataService modelManagementInputDataService) {
		this.modelManagementInputDataService = modelManagementInputDataService;
	}

	/**
	 * Takes two queries: first the PlanDimension rows of the plan, then the
	 * DimensionHierarchyLevel rows whose dimensionId is one of those dimensions. The result is
	 * sorted ascending by order, so callers get levels in hierarchy order rather than database
	 * order.
	 */
	public List<ModelManagementDimensionLevelVO> getDimensionLevels(
			Integer forecastPlanId) throws DDCFException {
		DataValidator.validateNonNull(forecastPlanId);
		Criteria criteria = new Criteria();
		// The planId column is matched as a Long, so the Integer id is widened before filtering.
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, new Long(
				forecastPlanId));

		List<PlanDimension> planDimensions = getPlanDimensionDao().select(
				criteria);
		List<Integer> dimensionIds = new ArrayList<Integer>();
		for (PlanDimension planDimension : planDimensions) {
			dimensionIds.add(planDimension.getDimId());
		}
		criteria = new Criteria();
		// The dimension ids gathered above become the IN list, so only levels of this plan's
		// dimensions are read.
		criteria.filterByInClause("dimensionId", dimensionIds
				.toArray(new Integer[0]));
		criteria.filterBy("hierarchyId", FilterCondition.EQUAL_TO, 0);
		// Only levels of hierarchy id 0 are fetched
		List<DimensionHierarchyLevel> dimensionHierarchyLevels = getDimensionHierarchyLevelDao()
				.select(criteria);

		// The converter receives both lists and pairs them; the sort that follows reorders its
		// output in place.
		List<ModelManagementDimensionLevelVO> modelManagementDimensionLevelVOs = getModelManagementFilterEntityVoConverter()
				.convertToModelManagementDimensionLevelVO(planDimensions,
						dimensionHierarchyLevels);
		// Sort the dimension levels based on order
		Collections.sort(modelManagementDimensionLevelVOs,
				new ModelManagementDimensionLevelVoComparator());
		return modelManagementDimensionLevelVOs;
	}

	/**
	 * An empty parentNodeIds list asks for the top nodes, those with parentNodeId -1; otherwise it
	 * returns the children of any of the listed parents, merged into one list. Both arguments must
	 * be non-null.
	 */
	public List<MixedDimensionHierarchyVO> getNodes(Integer forecastPlanId,
			List<Integer> parentNodeIds) throws DDCFException {
		DataValidator.validateNonNull(forecastPlanId);
		DataValidator.validateNonNull(parentNodeIds);
		// Sets the plan id as the thread's table postfix before the select, as getPath does too.
		ThreadLocalUtil.setTablePostfixId(forecastPlanId);
		Criteria criteria = new Criteria();
		if(parentNodeIds.size()==0){
			criteria.filterBy("parentNodeId",FilterCondition.EQUAL_TO,-1);
		}else{
			criteria.filterByInClause("parentNodeId", parentNodeIds
				.toArray(new Integer[0]));
		}
		List<MixedDimensionHierarchy> mixedDimensionHierarchies = getMixedDimensionHierarchyDao()
				.select(criteria);
		// The anonymous subclass only supplies newObject, so convertToList can make one
		// MixedDimensionHierarchyVO for each entity it converts.
		List<MixedDimensionHierarchyVO> mixedDimensionHierarchyVOs = new EntityVoConverter<MixedDimensionHierarchy, MixedDimensionHierarchyVO>() {
			public MixedDimensionHierarchyVO newObject() {
				return new MixedDimensionHierarchyVO();
			}
		}.convertToList(mixedDimensionHierarchies);
		return mixedDimensionHierarchyVOs;
	}

	/**
	 * Orders level VOs ascending by getOrder. For example, orders 3 and 1 make compare return 1,
	 * so the level with order 1 comes first. Equal orders return 0, and Collections.sort is
	 * stable, so such levels keep the converter's order.
	 */
	private class ModelManagementDimensionLevelVoComparator implements
			Comparator<ModelManagementDimensionLevelVO> {
		public int compare(ModelManagementDimensionLevelVO o1,
				ModelManagementDimensionLevelVO o2) {
			int firstHierarchicalOrder = o1.getOrder();
			int secondHierarchicalOrder = o2.getOrder();

			if (firstHierarchicalOrder < secondHierarchicalOrder) {
				return -1;
			} else if (firstHierarchicalOrder == secondHierarchicalOrder) {
				return 0;
			} else {
				return 1;
			}
		}
	}

	/**
	 * Each call replaces any earlier filter rows for the same user and plan with a new row. Any
	 * exception from conversion, delete or insert is logged and rethrown wrapped in DDCFException.
	 */
	public void saveFilter(String userName, Integer planId,
			List<ModelManagementFilterVO> modelManagementFilterVOs,
			NumericTimeSeriesFilterVO numericTimeSeriesFilterVO, Boolean isForecastStudioProject)
			throws DDCFException {
		DataValidator.validateNonNull(planId);
		
		try {				
			// Conversion runs before the delete, so if building the entity throws, for example on
			// a null VO list, the previously saved filter rows stay untouched.
			ModelManagementFilter modelManagementFilter = convertToModelManagementFilterEntity(
				userName, planId, modelManagementFilterVOs, numericTimeSeriesFilterVO, isForecastStudioProject);
			// The delete uses the same criteria as the later reads, so after the insert that runs
			// next, a lookup by this user and id finds only the new row.
			getModelManagementFilterDao().delete(savedFilterCriteria(userName, planId, isForecastStudioProject));
			getModelManagementFilterDao().insert(modelManagementFilter);
		} catch (Exception e) {
			String errorMessage = e.getMessage();
			logger.error(errorMessage, e);
			throw new DDCFException(e);
		}
	}

	/**
	 * Matches the filter rows of one user and plan, or of one user and project when
	 * isForecastStudioProject is true.
	 */
	private Criteria savedFilterCriteria(String userName, Integer planId, Boolean isForecastStudioProject) {
		Criteria criteria = new Criteria();
		criteria.filterBy("userName", FilterCondition.EQUAL_TO, userName);
		// The Boolean flag is unboxed here, so a null flag throws NullPointerException; the same
		// holds in convertToModelManagementFilterEntity.
		if(isForecastStudioProject){
			criteria.filterBy("forecastProjectId", FilterCondition.EQUAL_TO, planId);
		}else{
			criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		}
		return criteria;
	}

	/**
	 * Builds one ModelManagementDimensionFilter per selected node, copying the dimension and level
	 * from the VO that holds the node and the node's id, name and parent from the node itself. It
	 * then attaches a numeric filter row that always exists, even when no numeric filter VO is
	 * given.
	 */
	private ModelManagementFilter convertToModelManagementFilterEntity(
			String userName, Integer planId,
			List<ModelManagementFilterVO> modelManagementFilterVOs,
			NumericTimeSeriesFilterVO numericTimeSeriesFilterVO, Boolean isForecastStudioProject)
			throws RemoteException, DDCFException {
		ModelManagementFilter modelManagementFilter = new ModelManagementFilter();
		modelManagementFilter.setUserName(userName);
		if(isForecastStudioProject){
			modelManagementFilter.setForecastProjectId(planId);
		}else{
			modelManagementFilter.setPlanId(planId);
		}
		// Filters go into a HashSet; whether two filters for the same node merge depends on the
		// entity's equals and hashCode.
		Set<ModelManagementDimensionFilter> modelMangementDimensionFilters = new HashSet<ModelManagementDimensionFilter>();
		for (ModelManagementFilterVO modelManagementFilterVO : modelManagementFilterVOs) {
			List<MixedDimensionHierarchyVO> mixedDimensionHierarchyVOs = modelManagementFilterVO.getSelectedMixedDimensionHierarchyVOs();
			for(MixedDimensionHierarchyVO mixedDimensionHierarchyVO:mixedDimensionHierarchyVOs){
				ModelManagementDimensionFilter modelMangementDimensionFilter = new ModelManagementDimensionFilter();
				modelMangementDimensionFilter.setDimensionId(modelManagementFilterVO.getDimensionId());
				modelMangementDimensionFilter.setHierarchyLevelId(modelManagementFilterVO.getHierarchyLevelId());
				// The node VO's childId is stored as nodeId; convertToModelManagementFilterVO maps
				// it back into childId on read.
				modelMangementDimensionFilter.setNodeId(mixedDimensionHierarchyVO.getChildId());
				modelMangementDimensionFilter.setNodeName(mixedDimensionHierarchyVO.getNodeName());
				modelMangementDimensionFilter.setParentNodeId(mixedDimensionHierarchyVO.getParentNodeId());
				modelMangementDimensionFilters.add(modelMangementDimensionFilter);
			}
		}
		// The set is attached only when at least one node was selected; with none, the entity's
		// dimension filter field is left as it was created.
		if(modelMangementDimensionFilters.size()>0){
			modelManagementFilter.setModelManagementDimensionFilters(modelMangementDimensionFilters);
		}
		// Created whatever the input, so every saved filter has a numeric row; when
		// numericTimeSeriesFilterVO is null its fields stay unset, and getNumericalFilter later
		// turns those nulls into UNDEFINED values.
		ModelManagementNumFilterSave modelManagementNumFilterSave = new ModelManagementNumFilterSave();
		
		if(numericTimeSeriesFilterVO!=null){
			modelManagementNumFilterSave.setFcstQuality(numericTimeSeriesFilterVO.getSelectedForecastQuality());
			modelManagementNumFilterSave.setFcstStatus(numericTimeSeriesFilterVO.getSelectedForecastStatus());
			modelManagementNumFilterSave.setSeasonality(numericTimeSeriesFilterVO.getSelectedSeasonality());
			modelManagementNumFilterSave.setIntermittency(numericTimeSeriesFilterVO.getSelectedIntermittency());
			modelManagementNumFilterSave.setTrend(numericTimeSeriesFilterVO.getSelectedTrend());
			modelManagementNumFilterSave.setLifeCycleStatus(numericTimeSeriesFilterVO.getSelectedLifeCycleStatus());
			modelManagementNumFilterSave.setLowHistory(numericTimeSeriesFilterVO.getSelectedLowHistory());
			modelManagementNumFilterSave.setMapeMax(numericTimeSeriesFilterVO.getSelectedMaxMape());
			modelManagementNumFilterSave.setMapeMin(numericTimeSeriesFilterVO.getSelectedMinMape());
			modelManagementNumFilterSave.setRmseMax(numericTimeSeriesFilterVO.getSelectedMaxRmse());
			modelManagementNumFilterSave.setRmseMin(numericTimeSeriesFilterVO.getSelectedMinRmse());
			modelManagementNumFilterSave.setPapeMax(numericTimeSeriesFilterVO.getSelectedMaxApe());
			modelManagementNumFilterSave.setPapeMin(numericTimeSeriesFilterVO.getSelectedMinApe());
		}
		
		// Both ends of the link are set, so the numeric row references its parent filter and the
		// filter references the row before insert.
		modelManagementNumFilterSave.setModelManagementFilter(modelManagementFilter);
		modelManagementFilter.setModelManagementNumFilterSave(modelManagementNumFilterSave);
		return modelManagementFilter;
	}

	
	
	/**
	 * Returns the dimension filters of the first saved row that matches the user and the plan or
	 * project id, together with the numeric filter getNumericalFilter reads for the same arguments.
	 * get(0) throws when nothing has been saved. The flag must match the one used on save, because
	 * it picks which column planId is matched against.
	 */
	public ModelManagementCompleteFilterVO getSavedFilter(String userName,
			Integer planId, Boolean isForecastStudioProject) throws DDCFException {
		DataValidator.validateNonEmpty(userName);
		DataValidator.validateNonNull(planId);
		List<ModelManagementFilter> modelManagementFilters = getModelManagementFilterDao()
				.select(savedFilterCriteria(userName, planId, isForecastStudioProject));
		ModelManagementFilter modelManagementFilter = modelManagementFilters.get(0);
		List<ModelManagementFilterVO> modelManagementFilterVOs = convertToModelManagementFilterVO(modelManagementFilter);
		ModelManagementCompleteFilterVO completeFilterVO = new ModelManagementCompleteFilterVO();
		completeFilterVO.setModelManagementFilterVOs(modelManagementFilterVOs);
		// getNumericalFilter runs the same select a second time rather than reusing the row
		// already loaded here.
		completeFilterVO.setNumericTimeSeriesFilterVO(getNumericalFilter(userName, planId, isForecastStudioProject));
		return completeFilterVO;
	}

	/**
	 * Groups the saved dimension filters by a "dimensionId,hierarchyLevelId" key and makes one VO
	 * per group holding that group's nodes. For example, filters (5,2,node 10), (5,2,node 11) and
	 * (5,3,node 12) give keys "5,2" and "5,3", so two VOs with two and one nodes. The list order
	 * follows HashMap iteration, not the order in which the filters were saved.
	 */
	private List<ModelManagementFilterVO> convertToModelManagementFilterVO(
			ModelManagementFilter modelManagementFilter) {
		Set<ModelManagementDimensionFilter> modelManagementDimensionFilters = modelManagementFilter.getModelManagementDimensionFilters();
		Map<String, List<ModelManagementDimensionFilter>> map = new HashMap<String, List<ModelManagementDimensionFilter>>();
		for(ModelManagementDimensionFilter modelManagementDimensionFilter:modelManagementDimensionFilters){
			String key = modelManagementDimensionFilter.getDimensionId()+","+modelManagementDimensionFilter.getHierarchyLevelId();
			List<ModelManagementDimensionFilter> dimensionFilters = map.get(key);
			if(dimensionFilters == null){
				dimensionFilters = new ArrayList<ModelManagementDimensionFilter>();
			}
			dimensionFilters.add(modelManagementDimensionFilter);
			// Putting the list back is needed only when it was just created; for an existing key
			// it stores the same list again.
			map.put(key, dimensionFilters);
		}
		
		List<ModelManagementFilterVO> modelManagementFilterVOs = new ArrayList<ModelManagementFilterVO>();
		
		for(Map.Entry<String, List<ModelManagementDimensionFilter>> entry : map.entrySet()){
			List<ModelManagementDimensionFilter> list = entry.getValue();
			ModelManagementFilterVO modelManagementFilterVO = new ModelManagementFilterVO();
			// Every filter in a group shares the key's dimension and level, so the first element
			// stands for the group.
			modelManagementFilterVO.setDimensionId(list.get(0).getDimensionId());
			modelManagementFilterVO.setHierarchyLevelId(list.get(0).getHierarchyLevelId());
			
			List<MixedDimensionHierarchyVO> mixedDimensionHierarchyVOs = new ArrayList<MixedDimensionHierarchyVO>();
			for(ModelManagementDimensionFilter modelManagementDimensionFilter : list){
				MixedDimensionHierarchyVO mixedDimensionHierarchyVO = new MixedDimensionHierarchyVO();
				mixedDimensionHierarchyVO.setDimensionId(modelManagementDimensionFilter.getDimensionId());
				mixedDimensionHierarchyVO.setLevelId(modelManagementDimensionFilter.getHierarchyLevelId());
				mixedDimensionHierarchyVO.setChildId(modelManagementDimensionFilter.getNodeId());
				mixedDimensionHierarchyVO.setParentNodeId(modelManagementDimensionFilter.getParentNodeId());
				mixedDimensionHierarchyVO.setNodeName(modelManagementDimensionFilter.getNodeName());
				mixedDimensionHierarchyVOs.add(mixedDimensionHierarchyVO);
			}
			modelManagementFilterVO.setSelectedMixedDimensionHierarchyVOs(mixedDimensionHierarchyVOs);
			modelManagementFilterVOs.add(modelManagementFilterVO);
		}
		return modelManagementFilterVOs;
	}

	/**
	 * Loads the first filter row for the user and the plan or project id and copies its numeric
	 * row into a VO. get(0) throws when nothing is saved, and arguments are not validated here.
	 */
	public NumericTimeSeriesFilterVO getNumericalFilter(String userName,
			Integer planId,Boolean isForecastStudioProject) throws DDCFException {
		List<ModelManagementFilter> modelManagementFilters = getModelManagementFilterDao()
				.select(savedFilterCriteria(userName, planId, isForecastStudioProject));
		ModelManagementFilter modelManagementFilter = modelManagementFilters.get(0);
		ModelManagementNumFilterSave modelManagementNumFilterSave = modelManagementFilter.getModelManagementNumFilterSave();
		
		NumericTimeSeriesFilterVO numericTimeSeriesFilterVO = new NumericTimeSeriesFilterVO();
		// Each stored null becomes ModelManagementNumFilterSave.UNDEFINED for the choice fields,
		// or UNDEFINED_DOUBLE for the MAPE, RMSE and APE bounds, so the VO has a value in every
		// field.
		numericTimeSeriesFilterVO.setSelectedForecastQuality(modelManagementNumFilterSave.getFcstQuality()==null?ModelManagementNumFilterSave.UNDEFINED:modelManagementNumFilterSave.getFcstQuality());
		numericTimeSeriesFilterVO.setSelectedForecastStatus(modelManagementNumFilterSave.getFcstStatus()==null?ModelManagementNumFilterSave.UNDEFINED:modelManagementNumFilterSave.getFcstStatus());
		numericTimeSeriesFilterVO.setSelectedSeasonality(modelManagementNumFilterSave.getSeasonality()==null?ModelManagementNumFilterSave.UNDEFINED:modelManagementNumFilterSave.getSeasonality());
		numericTimeSeriesFilterVO.setSelectedIntermittency(modelManagementNumFilterSave.getIntermittency()==null?ModelManagementNumFilterSave.UNDEFINED:modelManagementNumFilterSave.getIntermittency());
		numericTimeSeriesFilterVO.setSelectedTrend(modelManagementNumFilterSave.getTrend()==null?ModelManagementNumFilterSave.UNDEFINED:modelManagementNumFilterSave.getTrend());
		numericTimeSeriesFilterVO.setSelectedLifeCycleStatus(modelManagementNumFilterSave.getLifeCycleStatus()==null?ModelManagementNumFilterSave.UNDEFINED:modelManagementNumFilterSave.getLifeCycleStatus());
		numericTimeSeriesFilterVO.setSelectedLowHistory(modelManagementNumFilterSave.getLowHistory()==null?ModelManagementNumFilterSave.UNDEFINED:modelManagementNumFilterSave.getLowHistory());
		numericTimeSeriesFilterVO.setSelectedMaxMape(modelManagementNumFilterSave.getMapeMax()==null?ModelManagementNumFilterSave.UNDEFINED_DOUBLE:modelManagementNumFilterSave.getMapeMax());
		numericTimeSeriesFilterVO.setSelectedMinMape(modelManagementNumFilterSave.getMapeMin()==null?ModelManagementNumFilterSave.UNDEFINED_DOUBLE:modelManagementNumFilterSave.getMapeMin());
		numericTimeSeriesFilterVO.setSelectedMaxRmse(modelManagementNumFilterSave.getRmseMax()==null?ModelManagementNumFilterSave.UNDEFINED_DOUBLE:modelManagementNumFilterSave.getRmseMax());
		numericTimeSeriesFilterVO.setSelectedMinRmse(modelManagementNumFilterSave.getRmseMin()==null?ModelManagementNumFilterSave.UNDEFINED_DOUBLE:modelManagementNumFilterSave.getRmseMin());
		numericTimeSeriesFilterVO.setSelectedMaxApe(modelManagementNumFilterSave.getPapeMax()==null?ModelManagementNumFilterSave.UNDEFINED_DOUBLE:modelManagementNumFilterSave.getPapeMax());
		numericTimeSeriesFilterVO.setSelectedMinApe(modelManagementNumFilterSave.getPapeMin()==null?ModelManagementNumFilterSave.UNDEFINED_DOUBLE:modelManagementNumFilterSave.getPapeMin());
		return numericTimeSeriesFilterVO;
	}

	/**
	 * Deletes the logged-in user's filter rows matched on the planId column, then sets
	 * filterApplied to FILTER_REMOVED on the plan summary whose id is planId and stores it with
	 * insertOrUpdate. Any failure, including a missing user or summary row, is logged and rethrown
	 * wrapped in DDCFException.
	 */
	public ForecastPlanSummaryVO resetFilter(Integer planId)
			throws DDCFException {
		try {
			DataValidator.validateNonNull(planId);
			// The user name comes from the thread's logged-in user, so a user must be set on this
			// thread before the call.
			String userName = ThreadLocalUtil.getLoggedInUser().getName();
			DataValidator.validateNonEmpty(userName);
			Criteria criteria = new Criteria();
			criteria.filterBy("userName", FilterCondition.EQUAL_TO, userName);
			// Matches the planId column only, so rows saved with isForecastStudioProject true,
			// which hold the id in forecastProjectId, are not deleted here.
			criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
			getModelManagementFilterDao().delete(criteria);

			criteria = new Criteria();
			// The summary's id column is matched as a Long, so planId is widened.
			criteria.filterBy("id", FilterCondition.EQUAL_TO, new Long(planId));
			List<ForecastPlanSummary> forecastPlanSummaries = getForecastPlanSummaryDao()
					.select(criteria);
			// get(0) throws when no summary has this id; the catch below wraps that exception.
			ForecastPlanSummary forecastPlanSummary = forecastPlanSummaries
					.get(0);
			forecastPlanSummary.setFilterApplied(FILTER_REMOVED);
			getForecastPlanSummaryDao().insertOrUpdate(forecastPlanSummary);

			new ForecastPlanSummary();
			ForecastPlanSummaryVO planVO = new ForecastPlanSummaryVO();
			planVO.setId(planId);
			// Read back from the entity after the update, so the returned VO carries
			// FILTER_REMOVED.
			planVO.setFilterApplied(forecastPlanSummary.getFilterApplied());
			return planVO;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new DDCFException(e);
		}
	}

	/**
	 * Builds a root-first breadcrumb by repeated lookups: the node itself, then its parent, and so
	 * on until a parentNodeId of -1, the same root marker getNodes uses. For example, node 12
	 * "Shirts" with parent 7 "Apparel", whose parent is -1, gives "Apparel > Shirts". It takes one
	 * select per level, and exceptions propagate unwrapped.
	 */
	public String getPath(Integer forecastPlanId, Integer nodeId){
		Criteria criteria = new Criteria();
		String path = "";
		// Sets the plan id as the thread's table postfix before the lookups, as getNodes does.
		ThreadLocalUtil.setTablePostfixId(forecastPlanId);
		criteria.filterBy("nodeId",FilterCondition.EQUAL_TO,nodeId);
		List<MixedDimensionHierarchy> mixedDimensionHierarchies = getMixedDimensionHierarchyDao()
				.select(criteria);
		
		// get(0) throws when no row has this nodeId; the same holds for each ancestor in the loop
		// below.
		MixedDimensionHierarchy mdh = mixedDimensionHierarchies.get(0);
		// The nodeId parameter is reused as the cursor that climbs toward the root.
		nodeId = mdh.getParentNodeId();
		path=path+mdh.getNodeName().trim();
		// nodeId is unboxed for the comparison with -1, so a null parent id throws; the loop ends
		// only at a node whose parent is -1.
		while(nodeId!=-1){
			criteria = new Criteria();
			criteria.filterBy("nodeId",FilterCondition.EQUAL_TO,nodeId);
			mixedDimensionHierarchies = getMixedDimensionHierarchyDao()
					.select(criteria);
			mdh = mixedDimensionHierarchies.get(0);
			nodeId = mdh.getParentNodeId();
			// Each ancestor's trimmed name is prepended, so the root ends up first and the
			// requested node last.
			path = mdh.getNodeName().trim()+" > "+path;
		}
		return path;
	}
	
}
