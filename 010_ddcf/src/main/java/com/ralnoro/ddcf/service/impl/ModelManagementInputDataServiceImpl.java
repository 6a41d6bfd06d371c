/*
 * Serves the model-management screens. It reads a plan's mixed-dimension hierarchy, forecast model
 * results, models, child products, dependent demand and product lifecycle data, and turns them
 * into UI value objects. Hierarchy, forecast result, model, child product and dependent demand
 * reads first store the plan id with ThreadLocalUtil, then run a Criteria query through a
 * BaseHibernateDaoSupport DAO. Product lifecycle and successor data are read instead with
 * JdbcTemplate, from SQL text whose table names are built from libref and the plan id. Hierarchy
 * reads combine node ids from the filtered hierarchy DAO with numeric Criteria conditions. They
 * may replace the caller's filters with the filter saved under the plan's creator, or save new
 * ones and mark the plan summary's filterApplied flag. Dimension-level, node and path lookups for
 * dynamic filters go straight to ModelManagementFilterService.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.dao.FilteredMixedDimensionHierarchyDao;
import com.ralnoro.ddcf.entity.ChildProduct;
import com.ralnoro.ddcf.entity.DependentDemand;
import com.ralnoro.ddcf.entity.DimensionLevelMetadata;
import com.ralnoro.ddcf.entity.ForecastModelResultEventSummary;
import com.ralnoro.ddcf.entity.ForecastModelResultIndepVarSummary;
import com.ralnoro.ddcf.entity.ForecastModelResultSummary;
import com.ralnoro.ddcf.entity.ForecastPlanSummary;
import com.ralnoro.ddcf.entity.MixedDimensionHierarchy;
import com.ralnoro.ddcf.entity.ModelInformation;
import com.ralnoro.ddcf.entity.ModelManagementNumEnumFilter;
import com.ralnoro.ddcf.entity.ModelManagementNumFilter;
import com.ralnoro.ddcf.entity.PlanDimension;
import com.ralnoro.ddcf.entity.ProductLifecycleResultSummary;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ModelManagementFilterService;
import com.ralnoro.ddcf.service.ModelManagementInputDataService;
import com.ralnoro.ddcf.uimodel.ChildProductWrapperVO;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultEventSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultIndepVarSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.uimodel.ModelManagementCompleteFilterVO;
import com.ralnoro.ddcf.uimodel.ModelManagementDimensionLevelVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.uimodel.ModelVO;
import com.ralnoro.ddcf.uimodel.NumericTimeSeriesFilterVO;
import com.ralnoro.ddcf.uimodel.OrderByVO;
import com.ralnoro.ddcf.uimodel.ProductLifecyleDetailsVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.util.SoftwareComponentUtil;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.fetchcriteria.SelectExpression;
import com.ralnoro.mfg.core.util.DataValidator;
import com.ralnoro.sc.core.entity.Dimension;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * Model Management Service to retrieve data from the database
 */
public class ModelManagementInputDataServiceImpl implements
        ModelManagementInputDataService {

    /**
     * Marker for a numeric selection that is not set: a getSelected value equal to it adds no
     * condition. For the MAPE, RMSE and APE ranges it is compared with the minimum only, while the
     * maximum is checked separately against 1.0.
     */
    private static final int FILTER_VALUE_UNDEFINED = -2;

    /**
     * Written to the plan summary's filterApplied after a save whose numeric filter is null or not
     * applied. Any nonzero value is later read as meaning the plan has a saved filter.
     */
    private static final int ONLY_DIMENSIONAL_FILTER_APPLIED = 1;

    /**
     * Written instead of ONLY_DIMENSIONAL_FILTER_APPLIED when the saved filter carries a numeric
     * filter flagged as applied.
     */
    private static final int BOTH_DIMENSIONAL_AND_NUMERIC_FILTERS_APPLIED = 2;

    private static Logger logger = Logger
            .getLogger(ModelManagementInputDataServiceImpl.class);

    /**
     * Used only by the hand-built SQL reads of lifecycle summaries, lifecycle details and
     * successor details. The Criteria-based DAOs do not go through it.
     */
    private JdbcTemplate jdbcTemplate;
    
    /**
     * Source of every hierarchy row read here. Each select on it follows a setTablePostfixId call
     * in the same method, which the existing comments say picks the plan's table.
     */
    private BaseHibernateDaoSupport<MixedDimensionHierarchy> mixedDimensionHierarchyDao;

    private BaseHibernateDaoSupport<ForecastModelResultSummary> forecastModelResultSummaryDao;
    private BaseHibernateDaoSupport<ProductLifecycleResultSummary> productLifecyleResultSummaryDao;

    private BaseHibernateDaoSupport<ForecastModelResultEventSummary> forecastModelResultEventSummaryDao;

    private BaseHibernateDaoSupport<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaryDao;

    private BaseHibernateDaoSupport<DependentDemand> dependentDemandDao;

    private BaseHibernateDaoSupport<ModelInformation> modelInformationDao;

    private BaseHibernateDaoSupport<ChildProduct> childProductDao;

    private BaseHibernateDaoSupport<DimensionLevelMetadata> dimensionLevelMetadataDao;
    
    /**
     * Links a plan to its dimensions. Dimension id 1 is the one isProductHierarchyPresentInPlan
     * tests for and getDimensionNamesForPlan leaves out.
     */
    private BaseHibernateDaoSupport<PlanDimension> planDimensionDao;
    private BaseHibernateDaoSupport<Dimension> dimensionDao;
    /**
     * Looked up by plan id to get the creator, which owns the saved filter, and the filterApplied
     * flag. It is written back after a new filter is saved.
     */
    private BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao;
    

    /**
     * Turns dimensional filter selections plus level metadata into the node id list that limits
     * hierarchy queries.
     */
    private FilteredMixedDimensionHierarchyDao filteredMixedDimensionHierarchyDao;

    /**
     * Loads, saves and resets saved filters per plan, and answers the dynamic-filter lookups
     * forwarded at the end of the class.
     */
    private ModelManagementFilterService modelManagementFilterService;

    /**
     * Property key read through softwareComponentUtil by getModelManagementFetchDataLimit.
     */
    private static final String MODEL_MANAGEMENT_FETCH_DATA_LIMIT = "MODEL_MANAGEMENT_FETCH_DATA_LIMIT";

    private SoftwareComponentUtil softwareComponentUtil;

    /**
     * Prefix placed, followed by a dot, before each table name in the hand-built SQL. It is
     * concatenated as given, so it must be set before any JdbcTemplate read runs.
     */
    private String libref;

    /**
     * Most query methods reach their collaborators through these getters. getModelInformation uses
     * modelInformationDao directly as a field, the dynamic-filter methods do the same with
     * modelManagementFilterService, and getNumericFilters with modelManagementNumFilterDao.
     */
    public BaseHibernateDaoSupport<DependentDemand> getDependentDemandDao() {
        return dependentDemandDao;
    }

    public void setDependentDemandDao(
            BaseHibernateDaoSupport<DependentDemand> dependentDemandDao) {
        this.dependentDemandDao = dependentDemandDao;
    }

    public BaseHibernateDaoSupport<MixedDimensionHierarchy> getMixedDimensionHierarchyDao() {
        return mixedDimensionHierarchyDao;
    }

    public void setMixedDimensionHierarchyDao(
            BaseHibernateDaoSupport<MixedDimensionHierarchy> mixedDimensionHierarchyDao) {
        this.mixedDimensionHierarchyDao = mixedDimensionHierarchyDao;
    }

    public BaseHibernateDaoSupport<ForecastModelResultSummary> getForecastModelResultSummaryDao() {
        return forecastModelResultSummaryDao;
    }

    public void setForecastModelResultSummaryDao(
            BaseHibernateDaoSupport<ForecastModelResultSummary> forecastModelResultSummaryDao) {
        this.forecastModelResultSummaryDao = forecastModelResultSummaryDao;
    }

    public BaseHibernateDaoSupport<ForecastModelResultEventSummary> getForecastModelResultEventSummaryDao() {
        return forecastModelResultEventSummaryDao;
    }

    public void setForecastModelResultEventSummaryDao(
            BaseHibernateDaoSupport<ForecastModelResultEventSummary> forecastModelResultEventSummaryDao) {
        this.forecastModelResultEventSummaryDao = forecastModelResultEventSummaryDao;
    }

    public BaseHibernateDaoSupport<ForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaryDao() {
        return forecastModelResultIndepVarSummaryDao;
    }

    public void setForecastModelResultIndepVarSummaryDao(
            BaseHibernateDaoSupport<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaryDao) {
        this.forecastModelResultIndepVarSummaryDao = forecastModelResultIndepVarSummaryDao;
    }

    public BaseHibernateDaoSupport<ModelInformation> getModelInformationDao() {
        return modelInformationDao;
    }

    public BaseHibernateDaoSupport<ForecastPlanSummary> getForecastPlanSummaryDao() {
		return forecastPlanSummaryDao;
	}

	public void setForecastPlanSummaryDao(
			BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao) {
		this.forecastPlanSummaryDao = forecastPlanSummaryDao;
	}

	public void setModelInformationDao(
            BaseHibernateDaoSupport<ModelInformation> modelInformationDao) {
        this.modelInformationDao = modelInformationDao;
    }

    public void setChildProductDao(
            BaseHibernateDaoSupport<ChildProduct> childProductDao) {
        this.childProductDao = childProductDao;
    }

    public BaseHibernateDaoSupport<ChildProduct> getChildProductDao() {
        return childProductDao;
    }

    public BaseHibernateDaoSupport<DimensionLevelMetadata> getDimensionLevelMetadataDao() {
		return dimensionLevelMetadataDao;
	}

	public void setDimensionLevelMetadataDao(
			BaseHibernateDaoSupport<DimensionLevelMetadata> dimensionLevelMetadataDao) {
		this.dimensionLevelMetadataDao = dimensionLevelMetadataDao;
	}

	public FilteredMixedDimensionHierarchyDao getFilteredMixedDimensionHierarchyDao() {
        return filteredMixedDimensionHierarchyDao;
    }

    public void setFilteredMixedDimensionHierarchyDao(
            FilteredMixedDimensionHierarchyDao filteredMixedDimensionHierarchyDao) {
        this.filteredMixedDimensionHierarchyDao = filteredMixedDimensionHierarchyDao;
    }

    public SoftwareComponentUtil getSoftwareComponentUtil() {
        return softwareComponentUtil;
    }

    public void setSoftwareComponentUtil(
            SoftwareComponentUtil softwareComponentUtil) {
        this.softwareComponentUtil = softwareComponentUtil;
    }

    public BaseHibernateDaoSupport<ProductLifecycleResultSummary> getProductLifecyleResultSummaryDao() {
		return productLifecyleResultSummaryDao;
	}

	public void setProductLifecyleResultSummaryDao(
			BaseHibernateDaoSupport<ProductLifecycleResultSummary> productLifecyleResultSummaryDao) {
		this.productLifecyleResultSummaryDao = productLifecyleResultSummaryDao;
	}

	public BaseHibernateDaoSupport<PlanDimension> getPlanDimensionDao() {
		return planDimensionDao;
	}

	public void setPlanDimensionDao(
			BaseHibernateDaoSupport<PlanDimension> planDimensionDao) {
		this.planDimensionDao = planDimensionDao;
	}

	public BaseHibernateDaoSupport<Dimension> getDimensionDao() {
		return dimensionDao;
	}

	public void setDimensionDao(
			BaseHibernateDaoSupport<Dimension> dimensionDao) {
		this.dimensionDao = dimensionDao;
	}

	public ModelManagementFilterService getModelManagementFilterService() {
        return modelManagementFilterService;
    }

    public void setModelManagementFilterService(
            ModelManagementFilterService modelManagementFilterService) {
        this.modelManagementFilterService = modelManagementFilterService;
    }

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public String getLibref() {
        return libref;
    }

    public void setLibref(String libref) {
        this.libref = libref;
    }

    @Override
    public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(int planId)
            throws DDCFException {

        // Set the planId as Thread Local as it will be used to identify the
        // table to be queried
        ThreadLocalUtil.setTablePostfixId(planId);

        // Only the plan id narrows this query, so every hierarchy row in the plan's table comes
        // back, with no dimensional, numeric or level condition. getMixedDimensions(int) runs the
        // same query and differs only in using createFlattendedMixedDimensionNodeVOs for the
        // conversion.
        Criteria criteria = new Criteria();
        // Plan Id filter
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);

        // Invoke retrieve

        List<MixedDimensionHierarchy> mixedDimensionHierarchies = getMixedDimensionHierarchyDao()
                .select(criteria);

        // Convert to VO
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil
                .convertToMixedDimensionVOs(mixedDimensionHierarchies);

        return mixedDimensionNodeVOs;

    }

    /**
     * Same unfiltered plan query as the int overload of getHierarchicalMixedDimensions, converted
     * with createFlattendedMixedDimensionNodeVOs instead of convertToMixedDimensionVOs.
     */
    @Override
    public List<MixedDimensionNodeVO> getMixedDimensions(int planId)
            throws DDCFException {

        // Set the planId as Thread Local as it will be used to identify the
        // table to be queried
        ThreadLocalUtil.setTablePostfixId(planId);

        Criteria criteria = new Criteria();
        // Plan Id filter
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);

        // Invoke retrieve

        List<MixedDimensionHierarchy> mixedDimensionHierarchies = getMixedDimensionHierarchyDao()
                .select(criteria);

        // Convert to VO
        List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil
                .createFlattendedMixedDimensionNodeVOs(mixedDimensionHierarchies);

        return mixedDimensionNodeVOs;
    }

    @Override
    public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(Integer planId,
            List<ModelManagementFilterVO> modelManagementFilterVOs,
            NumericTimeSeriesFilterVO numericTimeSeriesFilterVO)
            throws DDCFException {
			logger.info("\n\n getHierarchicalMixedDimensions(): Called for thee first time for root node....");
			// Root-level entry point. A null parent makes the query select only rows whose order
			// is 1. hasNewFilters ends up false, so a saved filter for the plan, when present and
			// saving is enabled, takes the place of the filters passed here.
			return getHierarchicalMixedDimensions(planId, null, modelManagementFilterVOs,
	                numericTimeSeriesFilterVO);
    }

    @Override
    public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(Integer planId,
            MixedDimensionNodeVO parentNodeVO,
            List<ModelManagementFilterVO> modelManagementFilterVOs,
            NumericTimeSeriesFilterVO numericTimeSeriesFilterVO)
            throws DDCFException {
    		// Child expansion with the caller's filters treated as not new. A saved filter, if one
    		// exists, is used, and these filters are saved only when the plan has none yet.
    		return getHierarchicalMixedDimensionsForFilters(planId, parentNodeVO,
    				modelManagementFilterVOs, numericTimeSeriesFilterVO, false);
    }
    
    /**
     * Loads one level of the hierarchy under the active filter, then keeps the plan's saved filter
     * in step with it. Order matters: the plan summary is read first, then the filter is chosen,
     * then the query runs, then the filter is reset and saved. Any failure other than
     * DDCFException is logged and wrapped.
     */
    @Override
    public List<MixedDimensionNodeVO> getHierarchicalMixedDimensionsForFilters(Integer planId,
            MixedDimensionNodeVO parentNodeVO,
            List<ModelManagementFilterVO> modelManagementFilterVOs,
            NumericTimeSeriesFilterVO numericTimeSeriesFilterVO, boolean hasNewFilters)
            throws DDCFException {
    	List<MixedDimensionNodeVO> mixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO>();
    	try {
    		logger.info("\n\n\n\n getHierarchicalMixedDimensions() for parent ------------> : " + parentNodeVO);
    		Criteria criteria = new Criteria();
    		// The summary is looked up by its id as a long, and the first row is taken. A plan id
    		// with no summary row fails in get(0), and the catch below wraps that failure as a
    		// DDCFException.
    		criteria.filterBy("id", FilterCondition.EQUAL_TO, planId.longValue());
    		List<ForecastPlanSummary> forecastPlanSummaries = 
    				getForecastPlanSummaryDao().select(criteria);
    		ForecastPlanSummary forecastPlanSummary = forecastPlanSummaries.get(0);
    		// The plan's creator is the user name under which the saved filter is read and written
    		// below.
    		String userName = forecastPlanSummary.getCreatedBy();
    		
    		// Any nonzero filterApplied value, 1 or 2 as written further down, counts as a plan
    		// that already has a saved filter.
    		boolean isFilterApplied = (forecastPlanSummary != null && forecastPlanSummary.getFilterApplied().intValue() != 0);

    		// A saved filter replaces the passed filters unless new filters were given
    		if(DevConstants.MODEL_MANAGEMENT_FILTER_SAVE_ENABLED && isFilterApplied && !hasNewFilters) {
    			// The saved filter's lists replace both arguments outright. Nothing from the
    			// caller's selection is merged into them.
    			ModelManagementCompleteFilterVO vo = getModelManagementFilterService().getSavedFilter(userName, 
    					planId,false);
    			modelManagementFilterVOs = vo.getModelManagementFilterVOs();
    			numericTimeSeriesFilterVO = vo.getNumericTimeSeriesFilterVO();
    		} 
    			// Dynamic expand is on, so one level comes back: order 1 when parentNodeVO is
    			// null, or else the direct children of parentNodeVO. An empty level under the
    			// deepest order returns an empty list. Any other empty result raises
    			// MODEL_MANAGEMENT_NO_DATA, which the first catch passes through unchanged.
    			List<MixedDimensionHierarchy> mixedDimensionHierarchies = 
    					getMixedDimensionHierarchies(planId, modelManagementFilterVOs,
    							numericTimeSeriesFilterVO, true, parentNodeVO);

    			mixedDimensionNodeVOs = ModelManagementDataConverterUtil
    					.convertToRegularMixedDimensionNodeVOs(mixedDimensionHierarchies);      

    		// Saving is needed when any dimensional filter is present or the numeric filter is
    		// flagged as applied. An empty list together with a null or unapplied numeric filter
    		// saves nothing.
    		boolean isFilterSavingRequired = (modelManagementFilterVOs != null && modelManagementFilterVOs.size() > 0) || 
    				(numericTimeSeriesFilterVO != null && numericTimeSeriesFilterVO.getIsNumFilterApplied()); 
    		// New filters clear the saved filter for the plan. This runs after the query, and
    		// the plan then counts as having no saved filter.
    		if(hasNewFilters) {
    			// The plan's stored filter is reset here, but the summary row still holds its old
    			// flag until a save below rewrites it.
    			getModelManagementFilterService().resetFilter(planId);
    			isFilterApplied = false;
    		}
    		// A filter is saved only when the feature is enabled and the plan has no saved filter.
    		if(DevConstants.MODEL_MANAGEMENT_FILTER_SAVE_ENABLED && !isFilterApplied && isFilterSavingRequired) {
    			// Example: plan flag 0, hasNewFilters false and one dimensional filter. The query
    			// uses the passed filter, isFilterApplied stays false, the filter is saved, and
    			// the flag becomes 1. A later call on that plan loads the saved filter and skips
    			// saving.
    			getModelManagementFilterService().saveFilter(userName, 
    					planId, modelManagementFilterVOs, numericTimeSeriesFilterVO,false);
    			boolean numericFilterApplied = (numericTimeSeriesFilterVO != null && numericTimeSeriesFilterVO.getIsNumFilterApplied());
    				
    			// The flag records whether the saved filter has an applied numeric part, so
    			// readers can tell a dimension-only save from a combined one.
    			if(numericFilterApplied) {
    				forecastPlanSummary.setFilterApplied(BOTH_DIMENSIONAL_AND_NUMERIC_FILTERS_APPLIED);
    			} else {
    				forecastPlanSummary.setFilterApplied(ONLY_DIMENSIONAL_FILTER_APPLIED);
    			}
    			// Persists the new flag, so later calls see a saved filter and load it instead of
    			// saving again.
    			getForecastPlanSummaryDao().insertOrUpdate(forecastPlanSummary);
    		}
    		return mixedDimensionNodeVOs;
    	} catch(com.ralnoro.ddcf.exception.DDCFException ddcfe) {
    		// A DDCFException, including MODEL_MANAGEMENT_NO_DATA from the query, is rethrown as
    		// it is. Any other exception is logged and wrapped with its message and cause.
    		throw ddcfe;
    	} catch(Exception e) {
    		logger.error(e.getMessage(), e);
    		throw new com.ralnoro.ddcf.exception.DDCFException(e.getMessage(), e);
    	}
    }

    @Override
    public List<MixedDimensionNodeVO> getMixedDimensions(Integer planId,
            List<ModelManagementFilterVO> modelManagementFilterVOs,
            NumericTimeSeriesFilterVO numericTimeSeriesFilterVO)
            throws DDCFException {
		// Only the saved-filter lookup sits inside this try. Unlike the hierarchical variant,
		// nothing is saved or reset here. A saved filter replaces the passed ones whenever saving
		// is enabled and the plan's flag is nonzero.
		try {
		    Criteria criteria = new Criteria();
		    criteria.filterBy("id", FilterCondition.EQUAL_TO, planId.longValue());
			List<ForecastPlanSummary> forecastPlanSummaries = 
					getForecastPlanSummaryDao().select(criteria);
			ForecastPlanSummary forecastPlanSummary = forecastPlanSummaries.get(0);
			String userName = forecastPlanSummary.getCreatedBy();
			if(DevConstants.MODEL_MANAGEMENT_FILTER_SAVE_ENABLED) {
				boolean isFilterApplied = (forecastPlanSummary != null && forecastPlanSummary.getFilterApplied().intValue() != 0);
				if(isFilterApplied) {
					ModelManagementCompleteFilterVO vo = getModelManagementFilterService().getSavedFilter(userName, 
							planId,false);
					modelManagementFilterVOs = vo.getModelManagementFilterVOs();
					numericTimeSeriesFilterVO = vo.getNumericTimeSeriesFilterVO();
				}
			} 
		} catch(Exception e) {
			logger.error(e.getMessage(), e);
			throw new com.ralnoro.ddcf.exception.DDCFException(e);
		}

		// Non-dynamic mode adds no order or parent condition, so every row that passes the filters
		// comes back at once. An empty result throws MODEL_MANAGEMENT_NO_DATA outside the try
		// above, so it reaches the caller unwrapped.
		List<MixedDimensionHierarchy> mixedDimensionHierarchies = 
				getMixedDimensionHierarchies(planId, modelManagementFilterVOs,
						numericTimeSeriesFilterVO, false, null);

		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil
				.convertToRegularMixedDimensionNodeVOs(mixedDimensionHierarchies);
		return mixedDimensionNodeVOs;
    }
    
    @Override
    public List<MixedDimensionNodeVO> getMixedDimensionsForSelectedNodes(Integer planId,
            List<MixedDimensionNodeVO> parentNodeVOs,
            List<ModelManagementFilterVO> modelManagementFilterVOs,
            NumericTimeSeriesFilterVO numericTimeSeriesFilterVO)
            throws DDCFException {
		// Same saved-filter substitution as getMixedDimensions. The selected nodes are then
		// expanded to all their descendants that pass the filters.
		try {
		    Criteria criteria = new Criteria();
		    criteria.filterBy("id", FilterCondition.EQUAL_TO, planId.longValue());
			List<ForecastPlanSummary> forecastPlanSummaries = 
					getForecastPlanSummaryDao().select(criteria);
			ForecastPlanSummary forecastPlanSummary = forecastPlanSummaries.get(0);
			String userName = forecastPlanSummary.getCreatedBy();
			if(DevConstants.MODEL_MANAGEMENT_FILTER_SAVE_ENABLED) {
				boolean isFilterApplied = (forecastPlanSummary != null && forecastPlanSummary.getFilterApplied().intValue() != 0);
				if(isFilterApplied) {
					ModelManagementCompleteFilterVO vo = getModelManagementFilterService().getSavedFilter(userName, 
							planId,false);
					modelManagementFilterVOs = vo.getModelManagementFilterVOs();
					numericTimeSeriesFilterVO = vo.getNumericTimeSeriesFilterVO();
				}
			} 
		} catch(Exception e) {
			logger.error(e.getMessage(), e);
			throw new com.ralnoro.ddcf.exception.DDCFException(e);
		}

		// An empty or null parent list yields an empty result rather than the no-data exception
		// that getMixedDimensionHierarchies throws.
		List<MixedDimensionHierarchy> mixedDimensionHierarchies = 
				getMixedDimensionHierarchiesForParentNodes(planId, modelManagementFilterVOs,
						numericTimeSeriesFilterVO, parentNodeVOs);

		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil
				.convertToRegularMixedDimensionNodeVOs(mixedDimensionHierarchies);
		return mixedDimensionNodeVOs;
    }

    /**
     * Collects the given parent nodes and all their descendants that pass the
     * dimensional and numeric filters, walking the hierarchy level by level.
     */
    private List<MixedDimensionHierarchy> getMixedDimensionHierarchiesForParentNodes(Integer planId,
            List<ModelManagementFilterVO> modelManagementFilterVOs,
            NumericTimeSeriesFilterVO numericTimeSeriesFilterVO,
            List<MixedDimensionNodeVO> parentNodeVOs)
            throws DDCFException {
    	logger.info("getMixedDimensionHierarchiesForParentNodes() Calling modified version...");
        // This return comes before validation, so an empty selection succeeds even with a null
        // plan id or a null filter list.
        if(parentNodeVOs == null || parentNodeVOs.isEmpty()) {
        	return new ArrayList<MixedDimensionHierarchy>();
        }
    	
        // Plan Id is a *REQUIRED* parameter
        DataValidator.validateNonNull(planId);

            // The filter list must be non-null. The plan id is then stored in the thread-local
            // before level metadata and node ids are read. The node ids come from
            // getApplicableNodeIds, and a null or empty result adds no node condition later, which
            // leaves every node eligible.
            DataValidator.validateNonNull(modelManagementFilterVOs);

            // Set the planId as Thread Local as it will be used to identify the
            // table to be queried
            ThreadLocalUtil.setTablePostfixId(planId);

        // GEt dimensionLevel Metadata
        List<DimensionLevelMetadata> dimensionLevelMetadatas = getDimensionLevelMetadataDao().selectAll();

        // Construct filter for applicable node ids
        List<Integer> nodeIds = getFilteredMixedDimensionHierarchyDao()
                .getApplicableNodeIds(planId, modelManagementFilterVOs,
                        dimensionLevelMetadatas);
        
        // Collects rows from every level. As a HashSet it keeps rows equal under the entity's
        // equals only once, and the returned list has no defined order.
        Set<MixedDimensionHierarchy> masterSet = new HashSet<MixedDimensionHierarchy>();
        List<MixedDimensionHierarchy> nextParentList = new ArrayList<MixedDimensionHierarchy>();
        
        // Seeds the first frontier with the selected node ids, in the order they were given.
        Integer[] parentIds = new Integer[parentNodeVOs.size()];
        
        int index =0;
        for(MixedDimensionNodeVO nodeVO : parentNodeVOs) {
        	parentIds[index] = nodeVO.getNodeId();
        	index++;
        }
        // False until the first query, which fetches the selected nodes themselves. Every later
        // query fetches the children of the previous level.
        boolean selfRetrivalDone = false;
        // Example: selected node 10 has children 11 and 12, and 12 has child 13. Pass one returns
        // 10, pass two returns 11 and 12, pass three returns 13, and pass four returns nothing, so
        // {10, 11, 12, 13} is returned. There is no depth limit, so the walk relies on
        // parentNodeId links not forming a cycle.
        while(true) {
            Criteria criteria = new Criteria();
            //XXX: Could use a 'new Integer[nodeIds.size()]'here
            
            boolean nodeIdsExist = nodeIds != null && nodeIds.size()>0;
            // A new Criteria is built on every pass, so conditions do not pile up. The node id and
            // numeric conditions are rebuilt the same way each time, and only the nodeId or
            // parentNodeId condition changes.
            if (nodeIdsExist) {
            	criteria.filterByInClause("nodeId", nodeIds.toArray(new Integer[0]));
            }
            
    		// A null numeric filter VO adds no numeric condition. Otherwise each selection is
    		// matched with EQUAL_TO unless it equals FILTER_VALUE_UNDEFINED.
    		if (numericTimeSeriesFilterVO != null) {
                //If it is not null then only apply the filter, otherwise do not apply any filter
                if(numericTimeSeriesFilterVO.getSelectedForecastQuality() != FILTER_VALUE_UNDEFINED) {
                    criteria.filterBy("forecastQuality", FilterCondition.EQUAL_TO,
                            numericTimeSeriesFilterVO.getSelectedForecastQuality());
                }
                if(numericTimeSeriesFilterVO.getSelectedForecastStatus() != FILTER_VALUE_UNDEFINED) {
                    criteria.filterBy("forecastStatus", FilterCondition.EQUAL_TO,
                            numericTimeSeriesFilterVO.getSelectedForecastStatus());
                }
                
                if(numericTimeSeriesFilterVO.getSelectedSeasonality() != FILTER_VALUE_UNDEFINED) {
                    criteria.filterBy("seasonality", FilterCondition.EQUAL_TO,
                            numericTimeSeriesFilterVO.getSelectedSeasonality());
                }
                if(numericTimeSeriesFilterVO.getSelectedIntermittency() != FILTER_VALUE_UNDEFINED) {
                    criteria.filterBy("intermittency", FilterCondition.EQUAL_TO,
                            numericTimeSeriesFilterVO.getSelectedIntermittency());
                }
                if(numericTimeSeriesFilterVO.getSelectedTrend() != FILTER_VALUE_UNDEFINED) {
                    criteria.filterBy("trend", FilterCondition.EQUAL_TO,
                            numericTimeSeriesFilterVO.getSelectedTrend());
                }

                if(numericTimeSeriesFilterVO.getSelectedLifeCycleStatus() != FILTER_VALUE_UNDEFINED) {
                    criteria.filterBy("lifeCycleIndicator", FilterCondition.EQUAL_TO,
                            numericTimeSeriesFilterVO.getSelectedLifeCycleStatus());
                }
                if(numericTimeSeriesFilterVO.getSelectedLowHistory() != FILTER_VALUE_UNDEFINED) {
                    criteria.filterBy("lowHistoryIndicator", FilterCondition.EQUAL_TO,
                            numericTimeSeriesFilterVO.getSelectedLowHistory());
                }

                // The MAPE range applies only when the minimum is set and the maximum differs from
                // 1.0. With a maximum of exactly 1.0, no MAPE condition is added, whatever the
                // minimum is.
                if(numericTimeSeriesFilterVO.getSelectedMinMape() != FILTER_VALUE_UNDEFINED &&
                        numericTimeSeriesFilterVO.getSelectedMaxMape() != 1.0d) {
                    criteria.filterByBetweenClause("mape", numericTimeSeriesFilterVO.getSelectedMinMape(),
                            numericTimeSeriesFilterVO.getSelectedMaxMape());
                }
                if(numericTimeSeriesFilterVO.getSelectedMinRmse() != FILTER_VALUE_UNDEFINED &&
                        numericTimeSeriesFilterVO.getSelectedMaxRmse() != 1.0d) {
                    criteria.filterByBetweenClause("rmse", numericTimeSeriesFilterVO.getSelectedMinRmse(),
                            numericTimeSeriesFilterVO.getSelectedMaxRmse());
                }
                if(numericTimeSeriesFilterVO.getSelectedMinApe() != FILTER_VALUE_UNDEFINED &&
                        numericTimeSeriesFilterVO.getSelectedMaxApe() != 1.0d) {
                    criteria.filterByBetweenClause("predictedApe", numericTimeSeriesFilterVO.getSelectedMinApe(),
                            numericTimeSeriesFilterVO.getSelectedMaxApe());
                }

			}
            
            // The IN over parentIds is added next to the optional node id IN condition, so a node
            // must satisfy both to be returned.
            if(selfRetrivalDone) {
            	criteria.filterBy("parentNodeId",FilterCondition.IN, parentIds);
            } else {
            	criteria.filterBy("nodeId",FilterCondition.IN, parentIds);
            	selfRetrivalDone = true;
            }
            
            // The walk ends at the first empty level. If the selected nodes themselves fail the
            // filters, an empty list is returned. A node removed by a filter also cuts off its
            // whole subtree, because its id never enters parentIds.
            nextParentList = getMixedDimensionHierarchyDao().select(criteria);
            if(nextParentList == null || nextParentList.size() == 0) {
            	List<MixedDimensionHierarchy> returnList = new ArrayList<MixedDimensionHierarchy>();
            	returnList.addAll(masterSet);
            	return returnList;
            }
            masterSet.addAll(nextParentList);
            // The rows just fetched become the next frontier, so each pass goes one level deeper
            // and costs one query per level.
            parentIds = new Integer[nextParentList.size()];
            index=0;
            for(MixedDimensionHierarchy hierarchy: nextParentList) {
            	parentIds[index] = hierarchy.getNodeId();
            	index++;
            }
        }
    }

    
    /**
     * Selects the hierarchy rows that pass the dimensional and numeric filters.
     * For a dynamic node expand only the next level below the given parent
     * (or the top level when no parent is given) is selected.
     */
    private List<MixedDimensionHierarchy> getMixedDimensionHierarchies(Integer planId,
            List<ModelManagementFilterVO> modelManagementFilterVOs,
            NumericTimeSeriesFilterVO numericTimeSeriesFilterVO,
            Boolean isDynamicNodeExpand,
            MixedDimensionNodeVO parentNodeToExpand)
            throws DDCFException {
        
        // Plan Id is a *REQUIRED* parameter
        DataValidator.validateNonNull(planId);

            // The filter list must be non-null. The plan id is then stored in the thread-local
            // before level metadata and node ids are read. A null or empty node id result adds no
            // node condition, so every node is eligible.
            DataValidator.validateNonNull(modelManagementFilterVOs);

            // Set the planId as Thread Local as it will be used to identify the
            // table to be queried
            ThreadLocalUtil.setTablePostfixId(planId);

        // GEt dimensionLevel Metadata
        List<DimensionLevelMetadata> dimensionLevelMetadatas = getDimensionLevelMetadataDao().selectAll();

        // Construct filter for applicable node ids
        List<Integer> nodeIds = getFilteredMixedDimensionHierarchyDao()
                .getApplicableNodeIds(planId, modelManagementFilterVOs,
                        dimensionLevelMetadatas);
        
        // All conditions below are combined into one select, which is limited to the dimensional
        // filter's nodes whenever that list has entries.
        Criteria criteria = new Criteria();
        //XXX: Could use a 'new Integer[nodeIds.size()]'here
        
        boolean nodeIdsExist = nodeIds != null && nodeIds.size()>0;
        if (nodeIdsExist) {
        	criteria.filterByInClause("nodeId", nodeIds.toArray(new Integer[0]));
        }
        
		// A null numeric filter VO adds no numeric condition. Otherwise each single-value
		// selection is matched with EQUAL_TO unless it equals FILTER_VALUE_UNDEFINED.
		if (numericTimeSeriesFilterVO != null) {
            //If it is not null then only apply the filter, otherwise do not apply any filter
            if(numericTimeSeriesFilterVO.getSelectedForecastQuality() != FILTER_VALUE_UNDEFINED) {
                criteria.filterBy("forecastQuality", FilterCondition.EQUAL_TO,
                        numericTimeSeriesFilterVO.getSelectedForecastQuality());
            }
            if(numericTimeSeriesFilterVO.getSelectedForecastStatus() != FILTER_VALUE_UNDEFINED) {
                criteria.filterBy("forecastStatus", FilterCondition.EQUAL_TO,
                        numericTimeSeriesFilterVO.getSelectedForecastStatus());
            }
            
            if(numericTimeSeriesFilterVO.getSelectedSeasonality() != FILTER_VALUE_UNDEFINED) {
                criteria.filterBy("seasonality", FilterCondition.EQUAL_TO,
                        numericTimeSeriesFilterVO.getSelectedSeasonality());
            }
            if(numericTimeSeriesFilterVO.getSelectedIntermittency() != FILTER_VALUE_UNDEFINED) {
                criteria.filterBy("intermittency", FilterCondition.EQUAL_TO,
                        numericTimeSeriesFilterVO.getSelectedIntermittency());
            }
            if(numericTimeSeriesFilterVO.getSelectedTrend() != FILTER_VALUE_UNDEFINED) {
                criteria.filterBy("trend", FilterCondition.EQUAL_TO,
				    	numericTimeSeriesFilterVO.getSelectedTrend());
            }

            if(numericTimeSeriesFilterVO.getSelectedLifeCycleStatus() != FILTER_VALUE_UNDEFINED) {
                criteria.filterBy("lifeCycleIndicator", FilterCondition.EQUAL_TO,
                        numericTimeSeriesFilterVO.getSelectedLifeCycleStatus());
            }
            if(numericTimeSeriesFilterVO.getSelectedLowHistory() != FILTER_VALUE_UNDEFINED) {
                criteria.filterBy("lowHistoryIndicator", FilterCondition.EQUAL_TO,
                        numericTimeSeriesFilterVO.getSelectedLowHistory());
            }

            // Example: a minimum MAPE of 0.1 and a maximum of 0.5 add a condition that mape is
            // between 0.1 and 0.5. A minimum of -2 or a maximum of 1.0 adds nothing for MAPE. RMSE
            // and APE follow the same rule.
            if(numericTimeSeriesFilterVO.getSelectedMinMape() != FILTER_VALUE_UNDEFINED &&
                    numericTimeSeriesFilterVO.getSelectedMaxMape() != 1.0d) {
                criteria.filterByBetweenClause("mape", numericTimeSeriesFilterVO.getSelectedMinMape(),
                        numericTimeSeriesFilterVO.getSelectedMaxMape());
            }
            if(numericTimeSeriesFilterVO.getSelectedMinRmse() != FILTER_VALUE_UNDEFINED &&
                    numericTimeSeriesFilterVO.getSelectedMaxRmse() != 1.0d) {
                criteria.filterByBetweenClause("rmse", numericTimeSeriesFilterVO.getSelectedMinRmse(),
                        numericTimeSeriesFilterVO.getSelectedMaxRmse());
            }
            if(numericTimeSeriesFilterVO.getSelectedMinApe() != FILTER_VALUE_UNDEFINED &&
                    numericTimeSeriesFilterVO.getSelectedMaxApe() != 1.0d) {
                criteria.filterByBetweenClause("predictedApe", numericTimeSeriesFilterVO.getSelectedMinApe(),
                        numericTimeSeriesFilterVO.getSelectedMaxApe());
            }
        }
        
        // For dynamic expand, rows are picked by level number. For example, a parent at order 2
        // yields only rows with order 3 whose parentNodeId is that parent's node id. Without
        // dynamic expand, all levels come back together.
        if(isDynamicNodeExpand) {
	        if ( parentNodeToExpand == null)
	        {
	        	criteria.filterBy("order", FilterCondition.EQUAL_TO, new Integer(1));
	        }
	        else
	        {
	        	criteria.filterBy("order", FilterCondition.EQUAL_TO, parentNodeToExpand.getOrder() + 1);
	        	criteria.filterBy("parentNodeId", FilterCondition.EQUAL_TO, parentNodeToExpand.getNodeId());	        	
	        }
        }

        List<MixedDimensionHierarchy> mixedDimensionHierarchies = getMixedDimensionHierarchyDao()
                .select(criteria);

        logger.info("getMixedDimensionHierarchies() mixedDimensionHierarchies : " + mixedDimensionHierarchies.size());
        // An empty result is an error, except when expanding a parent that is already at or below
        // the deepest level present.
        if(mixedDimensionHierarchies.size() == 0) {
        	boolean shouldIThrowException = true;
	        if(isDynamicNodeExpand && parentNodeToExpand != null) {
		        int parentNodeOrder = parentNodeToExpand.getOrder();
		        // The maximum order is taken over the whole table for the plan set in the
		        // thread-local, with no filter conditions. It is read as the first element of the
		        // select result.
		        Criteria criteria1 = new Criteria();
		        SelectExpression selectExpression = new SelectExpression();
		        selectExpression.setMaxField("order");
		        criteria1.selectBy(selectExpression);
		        Integer maxOrderValue 
		        	= (Integer)((ArrayList)getMixedDimensionHierarchyDao().select(criteria1)).get(0);
		        // Example: the deepest order is 4. Expanding a parent at order 4 returns the empty
		        // list, while expanding a parent at order 2 whose children are all filtered out
		        // throws MODEL_MANAGEMENT_NO_DATA.
		        if(parentNodeOrder >= maxOrderValue) {
		        	shouldIThrowException = false;
		        }
	        }
	        // Top-level requests and non-dynamic requests always reach this throw when they find
	        // no rows.
	        if(shouldIThrowException) {
	        	logger.info("no data was returned for the model management filter");
				DDCFException exception = new DDCFException(DDCFException.ErrorCode.MODEL_MANAGEMENT_NO_DATA);
				throw exception;
				
	        } 
        }
        return mixedDimensionHierarchies;
    }

    @Override
    public List<ForecastModelResultSummaryVO> getForecastModelResultSummaries(
            int planId, int dimensionId, int nodeId, Double modelId)
            throws DDCFException {
        // Set the planId as Thread Local as it will be used to identify the
        // table to be queried
        ThreadLocalUtil.setTablePostfixId(planId);
        // Rows are for one node of one dimension in the plan's table, sorted by date ascending,
        // before the per-row matching below.
        Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
        
        // A NaN modelId means all models of the node. Other values are truncated to an int, so 2.9
        // selects model 2. The two helper queries below apply the same rule.
        Integer modelIdInt = modelId.isNaN() ? null : Integer.valueOf(modelId.intValue());
        if(modelIdInt != null) {
            criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
        }
        criteria.sortByAscending("date");

        System.out
                .println("ModelManagementInputDataServiceImpl.getForecastModelResultSummaries() modelId = "
                        + modelId);

        List<ForecastModelResultSummary> forecastModelResultSummaries = getForecastModelResultSummaryDao()
                .select(criteria);

        // Event and independent variable rows for the node are read once. They are then handed to
        // each summary row by date and model in memory, so each row gets only the entries of its
        // own model whose date compares equal to its own.
        List<ForecastModelResultEventSummary> forecastModelResultEventSummaries = getForecastModelResultEventSummaries(
                planId, dimensionId, nodeId, modelId);
        List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = getForecastModelResultIndepVarSummaries(
                planId, dimensionId, nodeId, modelId);

        // Each summary row scans both full lists, so the work grows with the number of rows times
        // the number of entries. Date.compareTo compares exact instants, so entries that differ
        // only in time of day do not match.
        for (ForecastModelResultSummary forecastModelResultSummary : forecastModelResultSummaries) {
            List<ForecastModelResultEventSummary> forecastModelResultEventSummaries2 = getForecastModelResultEventSummaries(
                    forecastModelResultSummary.getDate(),
                    forecastModelResultEventSummaries);
            // The date-matched list is a new list built for this row, so removing through its
            // iterator leaves the shared lists untouched for the next row.
            for (Iterator<ForecastModelResultEventSummary> it = forecastModelResultEventSummaries2.iterator(); it.hasNext();) {
                // Example: with modelId NaN, rows for models 1 and 2 on the same date share the
                // same date matches. This step keeps model 1's entries on model 1's row only.
                // Objects.equals lets a null model id match only another null.
                if (!Objects.equals(it.next().getModelId(), forecastModelResultSummary.getModelId())) {
                    it.remove();
                }
            }
            forecastModelResultSummary
                    .setForecastModelResultEventSummaries(forecastModelResultEventSummaries2);

            List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries2 = getForecastModelResultIndepVarSummaries(
                    forecastModelResultSummary.getDate(),
                    forecastModelResultIndepVarSummaries);
            for (Iterator<ForecastModelResultIndepVarSummary> it = forecastModelResultIndepVarSummaries2.iterator(); it.hasNext();) {
                if (!Objects.equals(it.next().getModelId(), forecastModelResultSummary.getModelId())) {
                    it.remove();
                }
            }
            forecastModelResultSummary
                    .setForecastModelResultIndepVarSummaries(forecastModelResultIndepVarSummaries2);
        }

        // convertToVO iterates both nested lists without a null check, and relies on the loop
        // above having set them on every row.
        List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = convertToVO(forecastModelResultSummaries);

        return forecastModelResultSummaryVOs;
    }

    @Override
    public List<ForecastModelResultSummaryVO> getProductLifecycleResultSummaries(
            Integer productLifecycleId, Long planId)
            throws DDCFException {
        // The table name is the plan-suffixed summary table: planId 42 reads from libref followed
        // by .product_lifecycle_summ42. The lifecycle id is written into the WHERE clause as text,
        // and the empty argument array means the query has no placeholders.
        final StringBuilder queryForChangedTimeSeries = new StringBuilder();
        queryForChangedTimeSeries.append("Select PRODUCT_LIFECYCLE_ID,FCST_DATE,PREDICTED_DEMAND from ");
        queryForChangedTimeSeries.append(libref);
        queryForChangedTimeSeries.append(".product_lifecycle_summ");
        queryForChangedTimeSeries.append(planId);
        queryForChangedTimeSeries.append(" where PRODUCT_LIFECYCLE_ID=");
        queryForChangedTimeSeries.append(productLifecycleId);

        final List<ProductLifecycleResultSummary> results =
              getJdbcTemplate().query(queryForChangedTimeSeries.toString(), new Object[]{}, new ProductSummaryRowMapper());
       
        // Only planId, the lifecycle date and predicted demand are set on each VO. The date goes
        // into productLifecyleDate, not into the formatted date field that convertToVO fills.
        List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = convertToForecastResultSummary(results, planId);

        return forecastModelResultSummaryVOs;
    }
    
    /**
     * Maps the three columns that getProductLifecycleResultSummaries selects. FCST_DATE is read as
     * an int, not as a date.
     */
    private class ProductSummaryRowMapper implements RowMapper<ProductLifecycleResultSummary> {
        public ProductSummaryRowMapper() {

        }

        @Override
        public ProductLifecycleResultSummary mapRow(final ResultSet rs, final int rowNum) throws SQLException {
             ProductLifecycleResultSummary productLifecyleResultSummary = new ProductLifecycleResultSummary();
             productLifecyleResultSummary.setPredictedDemand(rs.getDouble("PREDICTED_DEMAND"));
             productLifecyleResultSummary.setDate(rs.getInt("FCST_DATE"));
             productLifecyleResultSummary.setProductLifecycleId(rs.getInt("PRODUCT_LIFECYCLE_ID"));
            return productLifecyleResultSummary;
        }
    }

    /**
     * True only when the plan has at least one PlanDimension row with dimId 1. Both lifecycle list
     * methods run no query and return an empty page or zero when it is false.
     */
    @Override
    public Boolean isProductHierarchyPresentInPlan(Long planId) {
    	Boolean productDimPresent = false;
    	Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, new Long(planId));
        criteria.filterBy("dimId", FilterCondition.EQUAL_TO, 1);
        List<PlanDimension> planDimensions = getPlanDimensionDao().select(criteria);
		if(planDimensions != null && planDimensions.size() > 0) {
			productDimPresent= true;
		}else{
			productDimPresent = false;
		}
        return productDimPresent;
    }
    
    @Override
    public List<ProductLifecyleDetailsVO> getPaginatedChangedTimeSeriesForPlan(Long planId, CriteriaVO criteriaVO) {
        List<ProductLifecyleDetailsVO> results = new ArrayList<ProductLifecyleDetailsVO>();
    	// Without a dimId 1 row, no query runs and results stays empty, so the returned page is
    	// empty.
    	if(isProductHierarchyPresentInPlan(planId)) {
    		List<Dimension> dimensionNamesForPlan = getDimensionNamesForPlan(planId);
    		// The whole sorted result set is fetched and mapped, then sliced in memory below.
    		// Larger plans therefore cost the same per page.
    		final StringBuilder queryForChangedTimeSeries = getQueryForChangedTimeSeries(planId, dimensionNamesForPlan, criteriaVO);
    		 results =
          getJdbcTemplate().query(queryForChangedTimeSeries.toString(), new Object[]{}, new ProductLifecycleRowMapper(dimensionNamesForPlan));
    	}
    	List<ProductLifecyleDetailsVO> newResults = new ArrayList<ProductLifecyleDetailsVO>();
        int j = 0;
        // Example: startIndex 20, pageSize 10 and 25 rows give rows 20 to 24; with 50 rows they
        // give rows 20 to 29. After the page fills, the loop keeps running to the end of results
        // without adding more.
        for( int i = criteriaVO.getStartIndex();i<results.size();i++)
        {
        	if(j++ < criteriaVO.getPageSize())
        	{  
        		newResults.add(results.get(i));
        	}
        }        return newResults;
    }
    
    
    @Override
    public List<SuccessorDetailsVO> getSuccessorDetailsForLifecycleId(Long planId, Integer productLifecycleId) {
    	List<SuccessorDetailsVO> succDetails = new ArrayList<SuccessorDetailsVO>();
    	// Successor rows for one lifecycle id come from the plan-suffixed PRODUCT_SUCCESSOR_DTLS
    	// table. An id with no rows yields an empty list from JdbcTemplate.
    	final StringBuilder queryForSuccDtls = getQueryForSuccessorDetails(planId, productLifecycleId);
    	
    	succDetails = getJdbcTemplate().query(queryForSuccDtls.toString(), new Object[]{}, new SuccessorDetailsRowMapper());
    		return succDetails;
    }
    
    /**
     * Maps the four columns that getQueryForSuccessorDetails selects. Changing that SELECT list
     * needs a matching change here.
     */
    private class SuccessorDetailsRowMapper implements RowMapper<SuccessorDetailsVO> {
        public SuccessorDetailsRowMapper() {

        }

        @Override
        public SuccessorDetailsVO mapRow(final ResultSet rs, final int rowNum) throws SQLException {
        	SuccessorDetailsVO succDetailsVO= new SuccessorDetailsVO();
        	succDetailsVO.setSuccProdName(rs.getString("SUCC_PROD_NM"));
        	succDetailsVO.setSuccProdRk(rs.getInt("SUCC_PROD_RK"));
        	succDetailsVO.setSuccPhaseInDt(rs.getInt("SUCC_PHASE_IN_DT"));
        	succDetailsVO.setSharePct(rs.getFloat("SHARE_PCT"));

            return succDetailsVO;
        }
    }
    

    /**
     * Maps the fixed lifecycle columns plus one leaf node per dimension passed in. The SELECT must
     * therefore include each of those dimensions' rk and name columns, which
     * getQueryForChangedTimeSeries adds for every dimension except id 1.
     */
    private class ProductLifecycleRowMapper implements RowMapper<ProductLifecyleDetailsVO> {
        private final List<Dimension> dimensions;
        public ProductLifecycleRowMapper(List<Dimension> dimensionNames) {
            dimensions = dimensionNames;
        }

        @Override
        public ProductLifecyleDetailsVO mapRow(final ResultSet rs, final int rowNum) throws SQLException {
            ProductLifecyleDetailsVO productLifecyleDetailsVO= new ProductLifecyleDetailsVO();
            productLifecyleDetailsVO.setProductLifecycleId(rs.getInt("PRODUCT_LIFECYCLE_ID"));
            productLifecyleDetailsVO.setProductRk(rs.getInt("PRODUCT_RK"));
            productLifecyleDetailsVO.setProductName(rs.getString("PRODUCT_NM"));
            productLifecyleDetailsVO.setPhaseInDate(rs.getInt("PHASE_IN_DT"));
            productLifecyleDetailsVO.setPhaseOutDate(rs.getInt("PHASE_OUT_DT"));
            productLifecyleDetailsVO.setTempPhaseOutInd(rs.getInt("TEMP_PHASE_OUT_IND"));
            productLifecyleDetailsVO.setTempPhaseInDate(rs.getInt("TEMP_PHASE_IN_DT"));            
            productLifecyleDetailsVO.setActLikeInd(rs.getInt("ACT_LIKE_IND"));
            productLifecyleDetailsVO.setActLikeDimRltnDtlsId(rs.getInt("ACT_LIKE_DIM_RLTN_DTLS_ID"));
            productLifecyleDetailsVO.setScalingFactor(rs.getFloat("SCALING_FACTOR"));
            productLifecyleDetailsVO.setSuccInd(rs.getInt("IS_SUCCESSOR_IND"));
            
            List <DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();
            
            // Leaf nodes come out in the order of the dimension list. The child id is read from
            // the dimension's primary rk column, and the trimmed name from the column that
            // getNameFromRk derives.
            for(Dimension dimension: dimensions)
            {  
            	DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
            	dimensionLeafNodeVO.setDimensionId(dimension.getId());
            	dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
            	dimensionLeafNodeVO.setNodeName(rs.getString(getNameFromRk(dimension.getPrimaryRkName())).trim());
            	list.add(dimensionLeafNodeVO);
            }
            productLifecyleDetailsVO.setLeafNodes(list);
            return productLifecyleDetailsVO;
        }
    }
    
    /**
     * Drops the last two characters and appends NM, so REGION_RK becomes REGION_NM. A name shorter
     * than two characters throws StringIndexOutOfBoundsException.
     */
    private String getNameFromRk(String rkColumn) {
    	String substring = rkColumn.substring(0, rkColumn.length() - 2);
    	return substring.concat("NM");
    }

	/**
	 * Counts rows by running the full query unsorted, since an empty CriteriaVO adds no order by.
	 * Any failure is logged frame by frame and then rethrown to the caller.
	 */
	@Override
	public Integer getCountofChangedTimeSeriesForPlan(Long planId) {
		// Stays zero when the plan has no dimId 1 row, and no query is run in that case.
		Integer count = 0;
		 if(isProductHierarchyPresentInPlan(planId)) {
			List<Dimension> dimensionNamesForPlan = getDimensionNamesForPlan(planId);
 			// The count comes from mapping every row in memory and taking the size of the list,
 			// not from a COUNT query.
 			final StringBuilder queryForChangedTimeSeries = getQueryForChangedTimeSeries(planId, dimensionNamesForPlan, new CriteriaVO());

			try {
				List<ProductLifecyleDetailsVO> results =
		          getJdbcTemplate().query(queryForChangedTimeSeries.toString(), new Object[]{}, new ProductLifecycleRowMapper(dimensionNamesForPlan));
				count = results.size();
			} catch(RuntimeException e) {
	              for (StackTraceElement stackTraceElement : e.getStackTrace()) {
	                  logger.error(stackTraceElement.toString());
	              }
	              throw e;
			}
		 }
		 return count;
	}
	
	/**
	 * Builds the successor query against libref followed by .PRODUCT_SUCCESSOR_DTLS and the plan
	 * id. The lifecycle id is written into the filter as text.
	 */
	private StringBuilder getQueryForSuccessorDetails(Long planId, Integer productLifecycleId) {
		final StringBuilder query = new StringBuilder();
        query.append("Select SUCC_PROD_RK, SUCC_PROD_NM,SUCC_PHASE_IN_DT,SHARE_PCT");
        query.append(" from ");
        query.append(libref);
        query.append(".PRODUCT_SUCCESSOR_DTLS");
        query.append(planId);
        query.append("");
        query.append(" where product_lifecycle_id=");
        query.append(productLifecycleId);
        
		return query;
	}
	/**
	 * Selects the fixed lifecycle columns plus the rk and name columns of each dimension other
	 * than 1, from the plan-suffixed PRODUCT_LIFECYCLE_DTLS table. An ORDER BY is appended when
	 * the CriteriaVO carries sort entries.
	 */
	private StringBuilder getQueryForChangedTimeSeries(Long planId, List<Dimension> dimensionNamesForPlan, CriteriaVO criteriaVO) {
		final StringBuilder query = new StringBuilder();
        query.append("Select PRODUCT_LIFECYCLE_ID, PRODUCT_RK, PRODUCT_NM,PHASE_IN_DT, PHASE_OUT_DT, TEMP_PHASE_OUT_IND, TEMP_PHASE_IN_DT, ACT_LIKE_IND,ACT_LIKE_DIM_RLTN_DTLS_ID, SCALING_FACTOR,IS_SUCCESSOR_IND ");

        for(Dimension dimension: dimensionNamesForPlan)
        {  
        	// Dimension 1 adds no columns here, because its product columns are already in the
        	// fixed list above.
        	if(dimension.getId() != 1)
        	{
        		query.append(",");
        		query.append(dimension.getPrimaryRkName());
        		query.append(",");
        		query.append(getNameFromRk(dimension.getPrimaryRkName()));
        	}
        }
        
        query.append(" from ");
        query.append(libref);
        query.append(".PRODUCT_LIFECYCLE_DTLS");
        query.append(planId);
        query.append("");
        int counter = 0;
        // A null or empty sort list skips ordering, and the database then decides the row order.
        if(criteriaVO.getOrderByColumnList() !=null && criteriaVO.getOrderByColumnList().size()>0){
        	query.append(" order by " );
        	List<OrderByVO> orderByColumnList = criteriaVO.getOrderByColumnList();
			for(OrderByVO orderByVO : orderByColumnList)
            {
				logger.debug("The query is " + query);
				// A named column is mapped through getColumnName. Otherwise the entry's dimId
				// picks the dimension whose name column is used, and no match appends nothing.
				if(orderByVO.getColumnName() != null)
				{
					query.append(getColumnName(orderByVO.getColumnName()));
				}else
				{
		        	for(Dimension dimension: dimensionNamesForPlan)
		            {  
		            	if(dimension.getId()==orderByVO.getDimId())
		            	{
		            		query.append(getNameFromRk(dimension.getPrimaryRkName()));
		            	}
		            }
				}
				
        		// Order 1 sorts descending. Any other value leaves the database's default
        		// ascending order.
        		if (orderByVO.getOrder() == 1) {
        			query.append(" DESC ");
        		}
            	counter++;
            	// Example: the entries phaseInDate with order 1, then productName with order 0,
            	// give order by PHASE_IN_DT DESC ,PRODUCT_NM. Commas go between entries, never
            	// after the last one.
            	if(counter != orderByColumnList.size())
            	{
            		query.append(",");
            	}
        		
            }
        }
        logger.debug("The query is " + query);
		return query;
	}

	/**
	 * Maps the UI field names to column names, ignoring case. Any other name returns an empty
	 * string.
	 */
	private String getColumnName(String columnName) {
		String columns ="";
		if(columnName.equalsIgnoreCase("productName"))
		{
			columns="PRODUCT_NM";
		}
		
		else if(columnName.equalsIgnoreCase("phaseInDate"))
		{
			columns="PHASE_IN_DT";
		}
		
		else if(columnName.equalsIgnoreCase("phaseOutDate"))
		{
			columns="PHASE_OUT_DT";
		}
		
		else if(columnName.equalsIgnoreCase("tempPhaseOutInd"))
		{
			columns="TEMP_PHASE_OUT_IND";
		}
		
		else if(columnName.equalsIgnoreCase("tempPhaseInDate"))
		{
			columns="TEMP_PHASE_IN_DT";
		}
		else if(columnName.equalsIgnoreCase("scalingFactor"))
		{
			columns="SCALING_FACTOR";
		}
		return columns;
	}
	/**
	 * Copies each summary row into a VO together with its nested event and independent variable
	 * lists. Null or empty input gives a new empty list.
	 */
	private List<ForecastModelResultSummaryVO> convertToVO(
            List<ForecastModelResultSummary> forecastModelResultSummaries) {
        if (forecastModelResultSummaries == null
                || forecastModelResultSummaries.size() == 0) {
            return new ArrayList<ForecastModelResultSummaryVO>();
        }

        List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = new ArrayList<ForecastModelResultSummaryVO>();

        for (ForecastModelResultSummary forecastModelResultSummary : forecastModelResultSummaries) {
            ForecastModelResultSummaryVO forecastModelResultSummaryVO = new ForecastModelResultSummaryVO();
            forecastModelResultSummaryVO.setUserId(forecastModelResultSummary
                    .getUserId());
            forecastModelResultSummaryVO.setPlanId(forecastModelResultSummary
                    .getPlanId());
            forecastModelResultSummaryVO
                    .setDimensionId(forecastModelResultSummary.getDimensionId());
            forecastModelResultSummaryVO.setNodeId(forecastModelResultSummary
                    .getNodeId());
            forecastModelResultSummaryVO.setModelId(forecastModelResultSummary
                    .getModelId());
            // A new formatter per row renders the summary date as month/day/year with 24-hour time
            // to the second. Nested event and variable dates are copied as they are, without
            // formatting.
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            forecastModelResultSummaryVO
                    .setDate(df.format(forecastModelResultSummary.getDate()));
            forecastModelResultSummaryVO
                    .setActualDemand(forecastModelResultSummary
                            .getActualDemand());
            forecastModelResultSummaryVO
                    .setPredictedDemand(forecastModelResultSummary
                            .getPredictedDemand());
            forecastModelResultSummaryVO
                    .setPredictionError(forecastModelResultSummary
                            .getPredictionError());
            forecastModelResultSummaryVO.setMape(forecastModelResultSummary
                    .getMape());
            forecastModelResultSummaryVO
                    .setForecastUCL(forecastModelResultSummary.getForecastUCL());
            forecastModelResultSummaryVO
                    .setForecastLCL(forecastModelResultSummary.getForecastLCL());
            forecastModelResultSummaryVO
                    .setScenarioDemand(forecastModelResultSummary
                            .getScenarioDemand());

            List<ForecastModelResultEventSummary> forecastModelResultEventSummaries = forecastModelResultSummary
                    .getForecastModelResultEventSummaries();
            List<ForecastModelResultEventSummaryVO> forecastModelResultEventSummaryVOs = new ArrayList<ForecastModelResultEventSummaryVO>();
            for (ForecastModelResultEventSummary forecastModelResultEventSummary : forecastModelResultEventSummaries) {
                ForecastModelResultEventSummaryVO forecastModelResultEventSummaryVO = new ForecastModelResultEventSummaryVO();
                forecastModelResultEventSummaryVO
                        .setEventId(forecastModelResultEventSummary.getEventId());
                forecastModelResultEventSummaryVO
                        .setUserId(forecastModelResultEventSummary.getUserId());
                forecastModelResultEventSummaryVO
                        .setPlanId(forecastModelResultEventSummary.getPlanId());
                forecastModelResultEventSummaryVO
                        .setDimensionId(forecastModelResultEventSummary.getDimensionId());
                forecastModelResultEventSummaryVO
                        .setNodeId(forecastModelResultEventSummary.getNodeId());
                forecastModelResultEventSummaryVO
                        .setModelId(forecastModelResultEventSummary.getModelId());
                forecastModelResultEventSummaryVO
                        .setEventName(forecastModelResultEventSummary.getEventName());
                forecastModelResultEventSummaryVO
                        .setDate(forecastModelResultEventSummary.getDate());
                forecastModelResultEventSummaryVO
                        .setValue(forecastModelResultEventSummary.getValue());
                forecastModelResultEventSummaryVOs
                        .add(forecastModelResultEventSummaryVO);
            }
            forecastModelResultSummaryVO
                    .setForecastModelResultEventSummaries(forecastModelResultEventSummaryVOs);
            List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = forecastModelResultSummary
                    .getForecastModelResultIndepVarSummaries();
            List<ForecastModelResultIndepVarSummaryVO> forecastModelResultIndepVarSummaryVOs = new ArrayList<ForecastModelResultIndepVarSummaryVO>();
            for (ForecastModelResultIndepVarSummary forecastModelResultIndepVarSummary : forecastModelResultIndepVarSummaries) {
                ForecastModelResultIndepVarSummaryVO forecastModelResultIndepVarSummaryVO = new ForecastModelResultIndepVarSummaryVO();
                forecastModelResultIndepVarSummaryVO
                        .setIndependentVariableId(forecastModelResultIndepVarSummary.getIndependentVariableId());
                forecastModelResultIndepVarSummaryVO
                        .setUserId(forecastModelResultIndepVarSummary.getUserId());
                forecastModelResultIndepVarSummaryVO
                        .setPlanId(forecastModelResultIndepVarSummary.getPlanId());
                forecastModelResultIndepVarSummaryVO
                        .setDimensionId(forecastModelResultIndepVarSummary.getDimensionId());
                forecastModelResultIndepVarSummaryVO
                        .setNodeId(forecastModelResultIndepVarSummary.getNodeId());
                forecastModelResultIndepVarSummaryVO
                        .setIndependentVariableName(forecastModelResultIndepVarSummary.getIndependentVariableName());
                forecastModelResultIndepVarSummaryVO
                        .setValue(forecastModelResultIndepVarSummary.getValue());
                forecastModelResultIndepVarSummaryVO
                        .setDate(forecastModelResultIndepVarSummary.getDate());
                forecastModelResultIndepVarSummaryVOs
                        .add(forecastModelResultIndepVarSummaryVO);
            }
            forecastModelResultSummaryVO
                    .setForecastModelResultIndepVarSummaries(forecastModelResultIndepVarSummaryVOs);

            forecastModelResultSummaryVOs.add(forecastModelResultSummaryVO);
        }

        return forecastModelResultSummaryVOs;
    }

    /**
     * Builds lifecycle result VOs that carry only the plan id, lifecycle date and predicted
     * demand. Null or empty input gives a new empty list.
     */
    private List<ForecastModelResultSummaryVO> convertToForecastResultSummary(
            List<ProductLifecycleResultSummary> productLifecyleResultSummaries, Long planId) {
        if (productLifecyleResultSummaries == null
                || productLifecyleResultSummaries.size() == 0) {
            return new ArrayList<ForecastModelResultSummaryVO>();
        }

        List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = new ArrayList<ForecastModelResultSummaryVO>();
        
        for (ProductLifecycleResultSummary productLifecyleResultSummary : productLifecyleResultSummaries) {
                ForecastModelResultSummaryVO forecastModelResultSummaryVO = new ForecastModelResultSummaryVO();
                forecastModelResultSummaryVO.setPlanId(planId.intValue());
                forecastModelResultSummaryVO.setProductLifecyleDate(productLifecyleResultSummary.getDate());
                forecastModelResultSummaryVO.setPredictedDemand(productLifecyleResultSummary.getPredictedDemand());
                forecastModelResultSummaryVOs.add(forecastModelResultSummaryVO);
            }
        return forecastModelResultSummaryVOs;
    }

    /**
     * Returns, in input order, the entries whose date compares equal to the given date. The list
     * is new, so callers may remove from it without touching the source list.
     */
    private List<ForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaries(
            Date date,
            List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries) {
        List<ForecastModelResultIndepVarSummary> result = new ArrayList<ForecastModelResultIndepVarSummary>();
        for (ForecastModelResultIndepVarSummary forecastModelResultIndepVarSummary : forecastModelResultIndepVarSummaries) {
            if (date.compareTo(forecastModelResultIndepVarSummary.getDate()) == 0) {
                result.add(forecastModelResultIndepVarSummary);
            }
        }
        return result;
    }

    /**
     * Same exact-instant date match as the independent variable version, applied to event entries.
     */
    private List<ForecastModelResultEventSummary> getForecastModelResultEventSummaries(
            Date date,
            List<ForecastModelResultEventSummary> forecastModelResultEventSummaries) {
        List<ForecastModelResultEventSummary> result = new ArrayList<ForecastModelResultEventSummary>();
        for (ForecastModelResultEventSummary forecastModelResultEventSummary : forecastModelResultEventSummaries) {
            if (date.compareTo(forecastModelResultEventSummary.getDate()) == 0) {
                result.add(forecastModelResultEventSummary);
            }
        }
        return result;
    }

    /**
     * Uses the same plan, dimension, node and model conditions as getForecastModelResultSummaries,
     * so the matching there sees every entry that could pair with one of its summary rows.
     */
    private List<ForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaries(
            int planId, int dimensionId, int nodeId, Double modelId)
            throws DDCFException {
        // Set the planId as Thread Local as it will be used to identify the
        // table to be queried
        ThreadLocalUtil.setTablePostfixId(planId);
        Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
        Integer modelIdInt = modelId.isNaN() ? null : Integer.valueOf(modelId.intValue());
        if(modelIdInt != null) {
            criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
        }
        criteria.sortByAscending("date");

        List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = getForecastModelResultIndepVarSummaryDao()
                .select(criteria);

        return forecastModelResultIndepVarSummaries;
    }

    /**
     * Event counterpart of the independent variable query, with the same conditions and date sort,
     * which also prints modelId to standard output.
     */
    private List<ForecastModelResultEventSummary> getForecastModelResultEventSummaries(
            int planId, int dimensionId, int nodeId, Double modelId)
            throws DDCFException {
        // Set the planId as Thread Local as it will be used to identify the
        // table to be queried
        ThreadLocalUtil.setTablePostfixId(planId);
        Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
        criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
        criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
        Integer modelIdInt = modelId.isNaN() ? null : Integer.valueOf(modelId.intValue());
        if(modelIdInt != null) {
            criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
        }
        criteria.sortByAscending("date");

        System.out
                .println("ModelManagementInputDataServiceImpl.getForecastModelResultEventSummaries() modelId = "
                        + modelId);

        List<ForecastModelResultEventSummary> forecastModelResultEventSummaries = getForecastModelResultEventSummaryDao()
                .select(criteria);

        return forecastModelResultEventSummaries;
    }

    @Override
    public List<DependentDemand> getDependentDemands(int mixedHierarchyNo,
            int planId) throws DDCFException {
        // Set the planId as Thread Local as it will be used to identify the
        // table to be queried
        ThreadLocalUtil.setTablePostfixId(planId);
        // Filters only on the mixed hierarchy number. The plan is chosen solely by the
        // thread-local table postfix.
        Criteria criteria = new Criteria();
        criteria.filterBy("mixedHierNo", FilterCondition.EQUAL_TO,
                mixedHierarchyNo);

        List<DependentDemand> dependentDemands = getDependentDemandDao()
                .select(criteria);
        return dependentDemands;
    }

    @Override
    public List<ModelVO> getModelInformation(int planId, int mixedHierarchyNo)
            throws DDCFException {

        // Set the planId as Thread Local as it will be used to identify the
        // table to be queried
        ThreadLocalUtil.setTablePostfixId(planId);

        // Filters on both the plan id and the mixed hierarchy number within the plan's table, and
        // returns one VO per model row in the DAO's order.
        Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
        criteria.filterBy("mixedHierarchyNo", FilterCondition.EQUAL_TO,
                mixedHierarchyNo);

        List<ModelInformation> modelinformations = modelInformationDao.select(criteria);

        List<ModelVO> lst = new ArrayList<ModelVO>();

        for (ModelInformation modelInformation : modelinformations) {
            ModelVO vo = new ModelVO();
            vo.setModelId(modelInformation.getModelId());
            vo.setModelName(modelInformation.getModelName());
            vo.setModelDesc(modelInformation.getModelDescAsMultiLine()); 
            vo.setModelFamily(modelInformation.getModelFamily());
            vo.setModelType(modelInformation.getModelType());
            vo.setModelMAPE(modelInformation.getModelMAPE());
            vo.setModelRMSE(modelInformation.getModelRMSE());
            // Only a selection flag of exactly 1 counts as selected. Every other value maps to
            // false.
            vo.setModelSelected(modelInformation.getModelSelected() == 1);
            vo.setMixedHierarchyNo(modelInformation.getMixedHierarchyNo());
            vo.setProjectId(modelInformation.getPlanId());
            // A null model source becomes 0 before it is stored as an int.
            vo.setModelSource((modelInformation.getModelSource() == null) ? 0 : modelInformation.getModelSource().intValue());
            vo.setForecastStatusCode(modelInformation.getForecastStatusCode());
            
            lst.add(vo);
        }

        return lst;

    }

    @Override
    public ChildProductWrapperVO getChildProducts(int mixedHierarchyNo,
            int planId) throws DDCFException {
        // Set the planId as Thread Local as it will be used to identify the
        // table to be queried
        ThreadLocalUtil.setTablePostfixId(planId);
        Criteria criteria = new Criteria();
        criteria.filterBy("mixedHierNo", FilterCondition.EQUAL_TO,
                mixedHierarchyNo);
        // Sorted by product name and then forecast date, so each product's rows are together and
        // in date order.
        criteria.sortByAscending("productName");
        criteria.sortByAscending("fcstDate");

        List<ChildProduct> childProducts = getChildProductDao().select(criteria);

        if (childProducts != null && childProducts.size() > 0) {
            return createWrapperVO(childProducts);
        }
        // No rows gives a wrapper with neither headers nor products set.
        return new ChildProductWrapperVO();
    }

    /**
     * Transform list of ChildProduct into ChildProductWrapperVO that includes
     * 1. Headers - a Sorted Unique set of Date - as a List<Date>
     * 2. List of child products; as is
     *
     * @param childProducts
     */
    private ChildProductWrapperVO createWrapperVO(List<ChildProduct> childProducts) {

        ChildProductWrapperVO wrapperVO = new ChildProductWrapperVO();

        // The TreeSet sorts dates ascending and drops repeats, so dates d2, d1, d2 give the
        // headers d1, d2.
        Set<Date> uniqueDates = new TreeSet<Date>();

        for (ChildProduct childProduct : childProducts) {
            uniqueDates.add(childProduct.getFcstDate());
        }

        Iterator<Date> iterator = uniqueDates.iterator();
        List<Date> header = new ArrayList<Date>();

        while (iterator.hasNext()) {
            header.add(iterator.next());
        }
        wrapperVO.setHeaders(header);

        // The product list is passed through unchanged and keeps the query's sort order.
        wrapperVO.setChildProductVOs(childProducts);

        return wrapperVO;
    }

    /**
     * Reads the MODEL_MANAGEMENT_FETCH_DATA_LIMIT property and parses it as an Integer.
     *
     * @throws DDCFException if the property is missing or not a number
     */
    @Override
    public Integer getModelManagementFetchDataLimit() throws DDCFException {
        // The value is checked for being blank before parsing, so an empty or whitespace-only
        // property raises the not-defined code rather than a parse error.
        String modelManagementFetchDataLimitString = getSoftwareComponentUtil()
                .getProperty(MODEL_MANAGEMENT_FETCH_DATA_LIMIT);

        if (modelManagementFetchDataLimitString == null
                || modelManagementFetchDataLimitString.trim().isEmpty()) {
            String errorMessage =
				"MODEL_MANAGEMENT_FETCH_DATA_LIMIT property not defined. Please contact System Adminstrator.";

            DDCFException exception = new DDCFException(
                    DDCFException.ErrorCode.MODEL_MANAGEMENT_FETCH_DATA_LIMIT_NOT_DEFINED);
            logger.error(errorMessage, exception);
            throw exception;
        } else {
            try {
                Integer modelManagementFetchDataLimit = Integer
                        .parseInt(modelManagementFetchDataLimitString);
                return modelManagementFetchDataLimit;
            } catch (Throwable t) {
                String errorMessage = "could not parse modelManagementFetchDataLimitString = "
				    + modelManagementFetchDataLimitString
				    + " as an Integer. Please contact System Administrator";

                logger.error(errorMessage, t);
                DDCFException ddcfException = new DDCFException(errorMessage, t);
                throw ddcfException;
            }
        }
    }

	@Override
	public List<Dimension> getDimensionNamesForPlan(Long planId) {
	        // Collects the plan's dimension ids other than 1, dropping repeats through a set, then
	        // loads those Dimension rows with one IN query. A plan with only dimension 1, or with
	        // no dimensions, returns an empty list.
	        List<Dimension> dimensions = new ArrayList<Dimension>();
		 	Criteria criteria = new Criteria();
	        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
	        Set<Integer> dimIds = new HashSet<Integer>();
	        List<PlanDimension> planDimensions = getPlanDimensionDao().select(criteria);
	        for (PlanDimension planDimension : planDimensions) {
	        	if(planDimension.getDimId()!= 1)
	        	{
	        		dimIds.add(planDimension.getDimId());
	        	}
	        }
	        if(dimIds.size() > 0 ) {
	        	Integer[] nodes = new Integer[dimIds.size()];
	        	Integer[] array = dimIds.toArray(nodes);
	        	Criteria criteriaForDeimnsion = new Criteria();
	        	criteriaForDeimnsion.filterBy("id", FilterCondition.IN, array);
	        	dimensions = getDimensionDao().select(criteriaForDeimnsion);
	        }	
	        return dimensions;
	}

	/**************************
     * Numeric Filters section
     **************************/

	private BaseHibernateDaoSupport<ModelManagementNumFilter> modelManagementNumFilterDao;

	/**
	 * Setter for the DAO that getNumericFilters queries directly.
	 */
	public void setModelManagementNumFilterDao(
			BaseHibernateDaoSupport<ModelManagementNumFilter> modelManagementNumFilterDao) {
		this.modelManagementNumFilterDao = modelManagementNumFilterDao;
	}

	@Override
	public NumericTimeSeriesFilterVO getNumericFilters(final long planId) {
		
		//Plan Id is a *REQUIRED* parameter
        DataValidator.validateNonNull(planId);
        // Rebuilds a numeric filter VO from the first stored numeric filter row of type 0 for the
        // plan. When none is stored, a new empty VO is returned.
        final Criteria criteria = new Criteria();
        criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
        criteria.filterBy("type", FilterCondition.EQUAL_TO, 0);
        
        final List<ModelManagementNumFilter> modelManagementNumFilters = modelManagementNumFilterDao.select(criteria);
        if(modelManagementNumFilters == null || modelManagementNumFilters.size() == 0) {
        	return new NumericTimeSeriesFilterVO();
        }
        
        ModelManagementNumFilter modelManagementNumFilter = modelManagementNumFilters.get(0);
        Map<Integer, Set<Integer>> hashModelManagementNumEnumFilter = 
        		new HashMap<Integer, Set<Integer>>();
        // Groups enum rows by filter code: the rows (A,1), (A,3), (B,2) give A mapped to {1,3} and
        // B mapped to {2}. A code is registered only when its first value is non-null, and later
        // values for a registered code are added even when null.
        if(modelManagementNumFilter != null && modelManagementNumFilter.getEnumFilters() != null) {
        	Iterator iter = modelManagementNumFilter.getEnumFilters().iterator();
            while (iter.hasNext()) {
            	ModelManagementNumEnumFilter modelManagementNumEnumFilter = 
            			(ModelManagementNumEnumFilter) iter.next();
            	if(hashModelManagementNumEnumFilter.containsKey(
            			modelManagementNumEnumFilter.getFilterCd())) {
            		hashModelManagementNumEnumFilter.get(modelManagementNumEnumFilter.getFilterCd()).
        				add(modelManagementNumEnumFilter.getFilterValue());
            	} else {
            		Set<Integer> tempModelManagementNumEnumFilterSet = new HashSet<Integer>();
            		if(modelManagementNumEnumFilter.getFilterValue() != null) {
    					tempModelManagementNumEnumFilterSet.add(modelManagementNumEnumFilter.getFilterValue());
    					hashModelManagementNumEnumFilter.put(
        						modelManagementNumEnumFilter.getFilterCd(), tempModelManagementNumEnumFilterSet);
                	}
            	}
            }
        }
        
        NumericTimeSeriesFilterVO numericTimeSeriesFilterVO = new NumericTimeSeriesFilterVO();
		// Each code is turned into an enum to choose the matching list setter. Enum values without
		// a case fall to default and are dropped.
		for(java.util.Map.Entry<Integer, Set<Integer>> entry : hashModelManagementNumEnumFilter.entrySet()) {
            switch(TimeSeriesNumericFilterEnum.getTimeSeriesNumericFilterEnumFromState(entry.getKey())) {
            	case FORECAST_INTERMITTENCY:
            		numericTimeSeriesFilterVO.setIntermittencyList(entry.getValue());
            		break;
				case FORECAST_LIFE_CYCLE_STATUS:
					numericTimeSeriesFilterVO.setLifeCyleStatusList(entry.getValue());
					break;
				case FORECAST_LOW_HISTORY:
					numericTimeSeriesFilterVO.setLowHistoryList(entry.getValue());
					break;
				case FORECAST_QUALITY:
					numericTimeSeriesFilterVO.setForecastQualityList(entry.getValue());
					break;
				case FORECAST_SEASONALITY:
					numericTimeSeriesFilterVO.setSeasonalityList(entry.getValue());
					break;
				case FORECAST_STATUS:
					numericTimeSeriesFilterVO.setForecastStatusList(entry.getValue());
					break;
				case FORECAST_TREND:
					numericTimeSeriesFilterVO.setTrendList(entry.getValue());
					break;
				default:
					break;
            }
        }
        
        // The ranges are copied last and without any condition from the stored row. The APE bounds
        // come from the Pape fields.
        numericTimeSeriesFilterVO.setMinMape(modelManagementNumFilter.getMapeMin());
        numericTimeSeriesFilterVO.setMaxMape(modelManagementNumFilter.getMapeMax());
        numericTimeSeriesFilterVO.setMinRmse(modelManagementNumFilter.getRmseMin());
        numericTimeSeriesFilterVO.setMaxRmse(modelManagementNumFilter.getRmseMax());
        numericTimeSeriesFilterVO.setMaxApe(modelManagementNumFilter.getPapeMax());
        numericTimeSeriesFilterVO.setMinApe(modelManagementNumFilter.getPapeMin());
        
		return numericTimeSeriesFilterVO;
	}
	
    /*****************************
     * Dynamic Filters Implementation 
     * - START 
     ****************************/
    
    @Override
    public List<ModelManagementDimensionLevelVO> getDimensionLevels(Integer forecastPlanId)
            throws DDCFException {
    	// The dynamic-filter lookups pass straight to modelManagementFilterService and do not set
    	// the thread-local plan id here.
    	return modelManagementFilterService.getDimensionLevels(forecastPlanId);
    }

    @Override
    public List<MixedDimensionHierarchyVO> getNodes(Integer forecastPlanId,
            List<Integer> parentNodeIds) throws DDCFException {
    	// Returns the nodes for the given parent ids as the filter service builds them.
    	return modelManagementFilterService.getNodes(forecastPlanId, parentNodeIds);    	
    }

    @Override
    public String getPath(Integer forecastPlanId, Integer nodeId) throws DDCFException {
    	// Returns the path text for one node as the filter service builds it.
    	return modelManagementFilterService.getPath(forecastPlanId, nodeId);
    }

    /*****************************
     * Dynamic Filters Implementation 
     * - END 
     ****************************/
    
}
