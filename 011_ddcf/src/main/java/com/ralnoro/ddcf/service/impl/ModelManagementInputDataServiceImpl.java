/*
 * Serves the model-management screens of a forecast plan. It reads plan-scoped rows through
 * Hibernate DAOs driven by Criteria objects, and reads product-lifecycle data through raw SQL on a
 * JdbcTemplate, against tables whose names are built from libref and the plan id. Most DAO-based
 * reads first store the plan id with ThreadLocalUtil.setTablePostfixId on the calling thread, then
 * select entities and convert them into UI value objects. The filtered hierarchy path loads the
 * plan summary, may swap the caller's filters for ones saved earlier through
 * ModelManagementFilterService, narrows rows by node ids and numeric criteria, enforces a
 * configured row limit, and may save the filters and flag the plan. Forecast result summaries are
 * joined in memory with their event and independent-variable rows by date and model id.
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
 * Fields hold only injected collaborators and constants, so no per-request state lives on the
 * instance; per-call plan scoping goes through ThreadLocalUtil, and later DAO calls on a thread
 * run with the last plan id set there.
 */
public class ModelManagementInputDataServiceImpl implements ModelManagementInputDataService {

	/**
	 * Compared against each enumerated numeric selection in getMixedDimensionHierarchies. A
	 * selection equal to -2 adds no condition for its column, while any other value adds an
	 * equality condition.
	 */
	private static final int FILTER_VALUE_UNDEFINED = -2;

	/**
	 * Stored into ForecastPlanSummary.filterApplied once filters are saved. A stored 0 is read as
	 * no saved filter, and any non-zero value makes later hierarchy loads use the saved filters.
	 */
	private static final int ONLY_DIMENSIONAL_FILTER_APPLIED = 1;

	/**
	 * Stored instead of 1 when the saved set includes an applied numeric filter. Reads only test
	 * for non-zero, so both values trigger loading of the saved filters.
	 */
	private static final int BOTH_DIMENSIONAL_AND_NUMERIC_FILTERS_APPLIED = 2;

	private static Logger logger = Logger.getLogger(ModelManagementInputDataServiceImpl.class);

	/**
	 * Runs the raw SQL for lifecycle summaries, successor details and changed time series. Those
	 * queries put the plan id into the table name instead of relying on the thread-local postfix.
	 */
	private JdbcTemplate jdbcTemplate;

	private BaseHibernateDaoSupport<MixedDimensionHierarchy> mixedDimensionHierarchyDao;
	private BaseHibernateDaoSupport<ForecastModelResultSummary> forecastModelResultSummaryDao;
	private BaseHibernateDaoSupport<ProductLifecycleResultSummary> productLifecyleResultSummaryDao;
	private BaseHibernateDaoSupport<ForecastModelResultEventSummary> forecastModelResultEventSummaryDao;
	private BaseHibernateDaoSupport<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaryDao;
	private BaseHibernateDaoSupport<DependentDemand> dependentDemandDao;
	private BaseHibernateDaoSupport<ModelInformation> modelInformationDao;
	private BaseHibernateDaoSupport<ChildProduct> childProductDao;
	private BaseHibernateDaoSupport<DimensionLevelMetadata> dimensionLevelMetadataDao;
	private BaseHibernateDaoSupport<PlanDimension> planDimensionDao;
	private BaseHibernateDaoSupport<Dimension> dimensionDao;
	private BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao;
	private FilteredMixedDimensionHierarchyDao filteredMixedDimensionHierarchyDao;
	
	private ModelManagementFilterService modelManagementFilterService;
	/**
	 * Key passed to SoftwareComponentUtil.getProperty to read the largest number of hierarchy rows
	 * a filtered load may return.
	 */
	private static final String MODEL_MANAGEMENT_FETCH_DATA_LIMIT = "MODEL_MANAGEMENT_FETCH_DATA_LIMIT";
	
	private SoftwareComponentUtil softwareComponentUtil;
	/**
	 * Prefix written before every raw SQL table name; for example, libref LIB and plan 7 give
	 * LIB.PRODUCT_LIFECYCLE_DTLS7.
	 */
	private String libref;

	/**
	 * Read only by getNumericFilters. It has a setter but no getter.
	 */
	private BaseHibernateDaoSupport<ModelManagementNumFilter> modelManagementNumFilterDao;

	/**
	 * Each collaborator is supplied through its setter and nothing here creates one, so a
	 * collaborator left unset fails with a NullPointerException at its first use.
	 */
	public BaseHibernateDaoSupport<DependentDemand> getDependentDemandDao() {
		return dependentDemandDao;
	}

	public void setDependentDemandDao(BaseHibernateDaoSupport<DependentDemand> dependentDemandDao) {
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

	public void setForecastPlanSummaryDao(BaseHibernateDaoSupport<ForecastPlanSummary> forecastPlanSummaryDao) {
		this.forecastPlanSummaryDao = forecastPlanSummaryDao;
	}

	public void setModelInformationDao(BaseHibernateDaoSupport<ModelInformation> modelInformationDao) {
		this.modelInformationDao = modelInformationDao;
	}

	public void setChildProductDao(BaseHibernateDaoSupport<ChildProduct> childProductDao) {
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

	public void setSoftwareComponentUtil(SoftwareComponentUtil softwareComponentUtil) {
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

	public void setPlanDimensionDao(BaseHibernateDaoSupport<PlanDimension> planDimensionDao) {
		this.planDimensionDao = planDimensionDao;
	}

	public BaseHibernateDaoSupport<Dimension> getDimensionDao() {
		return dimensionDao;
	}

	public void setDimensionDao(BaseHibernateDaoSupport<Dimension> dimensionDao) {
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
	public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(int planId) throws DDCFException {
		// Set before the DAO select below, which runs on the same thread. The value stays on that
		// thread until another method sets it.
		ThreadLocalUtil.setTablePostfixId(planId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		List<MixedDimensionHierarchy> mixedDimensionHierarchies = getMixedDimensionHierarchyDao().select(criteria);

		// Builds the nested node tree. getMixedDimensions(int) reads the same rows and flattens
		// them instead.
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil
				.convertToMixedDimensionVOs(mixedDimensionHierarchies);
		return mixedDimensionNodeVOs;
	}

	/**
	 * Same unfiltered select by planId as the tree variant above, but returns a flat node list
	 * through createFlattendedMixedDimensionNodeVOs.
	 */
	@Override
	public List<MixedDimensionNodeVO> getMixedDimensions(int planId) throws DDCFException {
		ThreadLocalUtil.setTablePostfixId(planId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		List<MixedDimensionHierarchy> mixedDimensionHierarchies = getMixedDimensionHierarchyDao().select(criteria);

		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil
				.createFlattendedMixedDimensionNodeVOs(mixedDimensionHierarchies);
		return mixedDimensionNodeVOs;
	}

	/**
	 * Loads the filtered hierarchy as a tree. Filters saved for the plan take precedence over the
	 * ones passed in. Otherwise the passed filters are used, and when saving is enabled and any
	 * filter is given, they are saved and the plan summary is flagged so the next call replays
	 * them.
	 */
	@Override
	public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(Integer planId,
			List<ModelManagementFilterVO> modelManagementFilterVOs, NumericTimeSeriesFilterVO numericTimeSeriesFilterVO)
			throws DDCFException {
		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = new ArrayList<MixedDimensionNodeVO>();
		try {
		    // 1. try to get filters
            Criteria criteria = new Criteria();
            // The plan summary is keyed by a Long id, so the Integer plan id is widened. A null
            // planId throws NullPointerException here, which the generic catch below wraps.
            criteria.filterBy("id", FilterCondition.EQUAL_TO, new Long(planId.intValue()));

            List<ForecastPlanSummary> forecastPlanSummaries = getForecastPlanSummaryDao().select(criteria);
            // An empty result makes get(0) throw IndexOutOfBoundsException, which the generic
            // catch logs and wraps in DDCFException. Filters are read and saved under the plan
            // creator's name taken from this row, not under the caller.
            ForecastPlanSummary forecastPlanSummary = forecastPlanSummaries.get(0);
            String userName = forecastPlanSummary.getCreatedBy();

            // if filter is already there 
            boolean isFilterApplied = forecastPlanSummary != null && forecastPlanSummary.getFilterApplied() != 0;
            // Replaces both parameters, so once the plan has a saved filter, whatever the caller
            // passed is ignored. Every filter-service call in the two filtered loaders passes
            // false as its last argument.
            if (DevConstants.MODEL_MANAGEMENT_FILTER_SAVE_ENABLED && isFilterApplied) {

                modelManagementFilterVOs = getModelManagementFilterService().getSavedFilter(userName, planId, false);
                numericTimeSeriesFilterVO = getModelManagementFilterService().getNumericalFilter(userName, planId,
                        false);
            }
            // 2. load the decision tree
            List<MixedDimensionHierarchy> mixedDimensionHierarchies = getMixedDimensionHierarchies(planId,
                    modelManagementFilterVOs, numericTimeSeriesFilterVO);
            // The load just above throws the no-data or limit-exceeded DDCFException before any
            // saving step. A filter that matches nothing or too many rows is therefore never saved
            // or flagged.
            mixedDimensionNodeVOs = ModelManagementDataConverterUtil
                    .convertToMixedDimensionVOs(mixedDimensionHierarchies);
            // 3. save the filter
            // only if a filter is given, none is saved yet and filter saving is enabled
            boolean isFilterSavingRequired = modelManagementFilterVOs != null && modelManagementFilterVOs.size() > 0
                    || numericTimeSeriesFilterVO != null && numericTimeSeriesFilterVO.getIsNumFilterApplied();

            // && binds tighter than ||, so isFilterSavingRequired is true for a non-empty
            // dimensional list, or for an applied numeric filter on its own. Saving runs only
            // while the plan has no saved filter, so this block never overwrites a saved filter.
            if (DevConstants.MODEL_MANAGEMENT_FILTER_SAVE_ENABLED && !isFilterApplied && isFilterSavingRequired) {
                getModelManagementFilterService().saveFilter(userName, planId, modelManagementFilterVOs,
                        numericTimeSeriesFilterVO, false);

                // Example: dimensional filters plus an applied numeric filter store 2, and a
                // numeric filter alone also stores 2. Dimensional filters without an applied
                // numeric filter store 1.
                boolean numericFilterApplied = numericTimeSeriesFilterVO != null
                        && numericTimeSeriesFilterVO.getIsNumFilterApplied();
                if (numericFilterApplied) {
                    forecastPlanSummary.setFilterApplied(BOTH_DIMENSIONAL_AND_NUMERIC_FILTERS_APPLIED);
                } else {
                    forecastPlanSummary.setFilterApplied(ONLY_DIMENSIONAL_FILTER_APPLIED);
                }
                // Persists the flag so the next call sees isFilterApplied and loads the saved
                // filters instead of the caller's.
                getForecastPlanSummaryDao().insertOrUpdate(forecastPlanSummary);
            }
            return mixedDimensionNodeVOs;
        } catch (DDCFException ddcfe) {
			throw ddcfe;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new DDCFException(e.getMessage(), e);
		}
	}

	/**
	 * Flat-list counterpart of the method above, with two differences. It never saves filters or
	 * changes the plan flag. Its hierarchy load sits outside the try block, so that DDCFException
	 * reaches the caller directly, while failures reading the plan or saved filters are wrapped.
	 */
	@Override
	public List<MixedDimensionNodeVO> getMixedDimensions(Integer planId,
			List<ModelManagementFilterVO> modelManagementFilterVOs, NumericTimeSeriesFilterVO numericTimeSeriesFilterVO)
			throws DDCFException {
		try {
            // 1. try to get filters

            Criteria criteria = new Criteria();
            criteria.filterBy("id", FilterCondition.EQUAL_TO, new Long(planId.intValue()));

            List<ForecastPlanSummary> forecastPlanSummaries = getForecastPlanSummaryDao().select(criteria);
            // Same precondition as the tree variant: the plan summary row must exist, or get(0)
            // throws and is wrapped below.
            ForecastPlanSummary forecastPlanSummary = forecastPlanSummaries.get(0);
            String userName = forecastPlanSummary.getCreatedBy();

            if (DevConstants.MODEL_MANAGEMENT_FILTER_SAVE_ENABLED) {
                // if filter is already there
                boolean isFilterApplied = forecastPlanSummary != null && forecastPlanSummary.getFilterApplied() != 0;
                if (isFilterApplied) {
                    modelManagementFilterVOs = getModelManagementFilterService().getSavedFilter(userName, planId, false);
                    numericTimeSeriesFilterVO = getModelManagementFilterService().getNumericalFilter(userName, planId,
                            false);
                }

            }
        } catch (Exception e) {
            // Wraps every failure in this block, a DDCFException from the filter service included,
            // as a new DDCFException with the original as its cause.
            logger.error(e.getMessage(), e);
            throw new DDCFException(e);
        }
		// 2. load the decision tree

		List<MixedDimensionHierarchy> mixedDimensionHierarchies = getMixedDimensionHierarchies(planId,
				modelManagementFilterVOs, numericTimeSeriesFilterVO);

		List<MixedDimensionNodeVO> mixedDimensionNodeVOs = ModelManagementDataConverterUtil
				.createFlattendedMixedDimensionNodeVOs(mixedDimensionHierarchies);
		return mixedDimensionNodeVOs;
	}

	/**
	 * Builds one Criteria from two sources: node ids that FilteredMixedDimensionHierarchyDao
	 * resolves from the dimensional filters, and equality or range conditions from the numeric
	 * filter. The select result is then bounded, and zero rows or more rows than the configured
	 * limit throw DDCFException with distinct error codes.
	 */
	private List<MixedDimensionHierarchy> getMixedDimensionHierarchies(Integer planId,
			List<ModelManagementFilterVO> modelManagementFilterVOs, NumericTimeSeriesFilterVO numericTimeSeriesFilterVO)
			throws DDCFException {
		// Both arguments go through DataValidator.validateNonNull before anything else.
		// numericTimeSeriesFilterVO is not checked and may be null, which skips every numeric
		// condition below.
		DataValidator.validateNonNull(planId);
		DataValidator.validateNonNull(modelManagementFilterVOs);

		// Set before the metadata select and the hierarchy select, which both run on this thread.
		ThreadLocalUtil.setTablePostfixId(planId);
		// 1. load the dimension level metadata
		List<DimensionLevelMetadata> dimensionLevelMetadatas = getDimensionLevelMetadataDao().selectAll();
		// 2. load applicable nodeIds
		List<Integer> nodeIds = getFilteredMixedDimensionHierarchyDao().getApplicableNodeIds(planId,
				modelManagementFilterVOs, dimensionLevelMetadatas);
		// 3. load the decision tree
		Criteria criteria = new Criteria();

		// With null or no node ids, the criteria get no nodeId condition. Unlike the unfiltered
		// loaders above, these criteria carry no planId condition either.
		boolean nodeIdsExist = (nodeIds != null && nodeIds.size() > 0);
		if (nodeIdsExist) {
			// Converts the list into the Integer array that filterByInClause takes; for example,
			// ids 4 and 9 become a two-element array.
			criteria.filterByInClause("nodeId", nodeIds.toArray(new Integer[0]));
		}
		// Each enumerated selection adds one equality condition unless it equals
		// FILTER_VALUE_UNDEFINED. For example, quality 3 with every other selection at -2 adds
		// only forecastQuality equal to 3.
		if (numericTimeSeriesFilterVO != null) {
			if (numericTimeSeriesFilterVO.getSelectedForecastQuality() != FILTER_VALUE_UNDEFINED) {
				criteria.filterBy("forecastQuality", FilterCondition.EQUAL_TO,
						numericTimeSeriesFilterVO.getSelectedForecastQuality());
			}
			if (numericTimeSeriesFilterVO.getSelectedForecastStatus() != FILTER_VALUE_UNDEFINED) {
				criteria.filterBy("forecastStatus", FilterCondition.EQUAL_TO,
						numericTimeSeriesFilterVO.getSelectedForecastStatus());
			}
			if (numericTimeSeriesFilterVO.getSelectedSeasonality() != FILTER_VALUE_UNDEFINED) {
				criteria.filterBy("seasonality", FilterCondition.EQUAL_TO,
						numericTimeSeriesFilterVO.getSelectedSeasonality());
			}
			if (numericTimeSeriesFilterVO.getSelectedIntermittency() != FILTER_VALUE_UNDEFINED) {
				criteria.filterBy("intermittency", FilterCondition.EQUAL_TO,
						numericTimeSeriesFilterVO.getSelectedIntermittency());
			}
			if (numericTimeSeriesFilterVO.getSelectedTrend() != FILTER_VALUE_UNDEFINED) {
				criteria.filterBy("trend", FilterCondition.EQUAL_TO, numericTimeSeriesFilterVO.getSelectedTrend());
			}
			if (numericTimeSeriesFilterVO.getSelectedLifeCycleStatus() != FILTER_VALUE_UNDEFINED) {
				criteria.filterBy("lifeCycleIndicator", FilterCondition.EQUAL_TO,
						numericTimeSeriesFilterVO.getSelectedLifeCycleStatus());
			}
			if (numericTimeSeriesFilterVO.getSelectedLowHistory() != FILTER_VALUE_UNDEFINED) {
				criteria.filterBy("lowHistoryIndicator", FilterCondition.EQUAL_TO,
						numericTimeSeriesFilterVO.getSelectedLowHistory());
			}
			// -2 as minimum and 1 as maximum mark an unset range
			if (numericTimeSeriesFilterVO.getSelectedMinMape() != -2d
					&& numericTimeSeriesFilterVO.getSelectedMaxMape() != 1d) {
				// A range is added only when both ends differ from their unset marks. For example,
				// min 0.1 with max 1 adds nothing, while min 0.1 with max 0.5 adds mape between
				// 0.1 and 0.5.
				criteria.filterByBetweenClause("mape", numericTimeSeriesFilterVO.getSelectedMinMape(),
						numericTimeSeriesFilterVO.getSelectedMaxMape());
			}
			if (numericTimeSeriesFilterVO.getSelectedMinRmse() != -2d
					&& numericTimeSeriesFilterVO.getSelectedMaxRmse() != 1d) {
				criteria.filterByBetweenClause("rmse", numericTimeSeriesFilterVO.getSelectedMinRmse(),
						numericTimeSeriesFilterVO.getSelectedMaxRmse());
			}
			if (numericTimeSeriesFilterVO.getSelectedMinApe() != -2d
					&& numericTimeSeriesFilterVO.getSelectedMaxApe() != 1d) {
				// The APE bounds filter the predictedApe column.
				criteria.filterByBetweenClause("predictedApe", numericTimeSeriesFilterVO.getSelectedMinApe(),
						numericTimeSeriesFilterVO.getSelectedMaxApe());
			}
		}
		// The whole result is loaded before the size check, so the limit bounds what is returned,
		// not what is read.
		List<MixedDimensionHierarchy> mixedDimensionHierarchies = getMixedDimensionHierarchyDao().select(criteria);
		
		// Read after the select on each call, so a missing or unparseable property throws here
		// even when rows were found.
		Integer modelManagementFetchDataLimit = getModelManagementFetchDataLimit();
		// Example with a limit of 5000: 0 rows throw MODEL_MANAGEMENT_NO_DATA, 5000 rows are
		// returned, and 5001 rows throw MODEL_MANAGEMENT_FETCH_DATA_LIMIT_EXCEEDED.
		if (mixedDimensionHierarchies.size() == 0) {
			logger.info("no data was returned for the model management filter");
			DDCFException exception = new DDCFException(DDCFException.ErrorCode.MODEL_MANAGEMENT_NO_DATA);
			throw exception;
		} else if (mixedDimensionHierarchies.size() > modelManagementFetchDataLimit) {
			String errorMessage = "model mananagement row count " + mixedDimensionHierarchies.size()
					+ " exceeds model management fetch data limit " + modelManagementFetchDataLimit;
			DDCFException exception = new DDCFException(
					DDCFException.ErrorCode.MODEL_MANAGEMENT_FETCH_DATA_LIMIT_EXCEEDED);
			// Logged at info level with the exception attached. The exception itself carries only
			// the error code, so the row count reaches the log and nowhere else.
			logger.info(errorMessage, exception);
			throw exception;
		}

		return mixedDimensionHierarchies;
	}

	/**
	 * Returns the date-ordered result series for one node. Each summary row carries the event and
	 * independent-variable rows that share its date and model id.
	 */
	@Override
	public List<ForecastModelResultSummaryVO> getForecastModelResultSummaries(int planId, int dimensionId, int nodeId, Double modelId)
			throws DDCFException {
		ThreadLocalUtil.setTablePostfixId(planId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
		// Calling isNaN on a null modelId throws NullPointerException. NaN leaves out the model
		// condition, and intValue truncates, so 2.9 selects model 2.
		Integer modelIdInt=modelId.isNaN()?null:modelId.intValue();
		if(modelIdInt!=null) {
			criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
		}
		// Ascending date order carries into the output, because the loop below and convertToVO
		// both keep list order.
		criteria.sortByAscending("date");
		System.out.println("ModelManagementInputDataServiceImpl.getForecastModelResultSummaries() modelId = "+modelId);
		List<ForecastModelResultSummary> forecastModelResultSummaries = getForecastModelResultSummaryDao().select(criteria);

		// Both lists are fetched once, with the same conditions as the summaries. The loop below
		// then splits them by date and model in memory instead of querying once per date.
		List<ForecastModelResultEventSummary> forecastModelResultEventSummaries = getForecastModelResultEventSummaries(
				planId, dimensionId, nodeId, modelId);
		List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = getForecastModelResultIndepVarSummaries(
				planId, dimensionId, nodeId, modelId);
		// Each summary scans both full lists, so the work grows with the number of summaries times
		// the number of attached rows. The date match builds a new list first, so removing rows by
		// model never alters the shared lists.
		for (ForecastModelResultSummary forecastModelResultSummary : forecastModelResultSummaries) {
			List<ForecastModelResultEventSummary> forecastModelResultEventSummaries2 = getForecastModelResultEventSummaries(
					forecastModelResultSummary.getDate(), forecastModelResultEventSummaries);
			for (Iterator<ForecastModelResultEventSummary> it = forecastModelResultEventSummaries2.iterator(); it.hasNext();) {
				// Objects.equals treats two null model ids as equal, and a null against a value as
				// different. This pass matters when modelId is NaN, since the lists then hold
				// every model; for example, models 1 and 2 on one date each keep only their own
				// events.
				if (!Objects.equals(it.next().getModelId(), forecastModelResultSummary.getModelId())) {
					it.remove();
				}
			}
			forecastModelResultSummary.setForecastModelResultEventSummaries(forecastModelResultEventSummaries2);

			List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries2 = getForecastModelResultIndepVarSummaries(
					forecastModelResultSummary.getDate(), forecastModelResultIndepVarSummaries);
			for (Iterator<ForecastModelResultIndepVarSummary> it = forecastModelResultIndepVarSummaries2.iterator(); it.hasNext();) {
				if (!Objects.equals(it.next().getModelId(), forecastModelResultSummary.getModelId())) {
					it.remove();
				}
			}
			forecastModelResultSummary.setForecastModelResultIndepVarSummaries(forecastModelResultIndepVarSummaries2);
		}
		List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = convertToVO(forecastModelResultSummaries);
		return forecastModelResultSummaryVOs;
	}
	/**
	 * Reads predicted demand for one lifecycle id by raw SQL, without setting the thread postfix.
	 * For example, libref LIB, plan 7 and id 12 query LIB.product_lifecycle_summ7 where
	 * PRODUCT_LIFECYCLE_ID=12.
	 */
	@Override
	public List<ForecastModelResultSummaryVO> getProductLifecycleResultSummaries(Integer productLifecycleId,
			Long planId) throws DDCFException {
		
		StringBuilder queryForChangedTimeSeries = new StringBuilder();
		queryForChangedTimeSeries.append("Select PRODUCT_LIFECYCLE_ID,FCST_DATE,PREDICTED_DEMAND from ");
		queryForChangedTimeSeries.append(libref);
		queryForChangedTimeSeries.append(".product_lifecycle_summ");
		queryForChangedTimeSeries.append(planId);
		queryForChangedTimeSeries.append(" where PRODUCT_LIFECYCLE_ID=");
		queryForChangedTimeSeries.append(productLifecycleId);
		List<ProductLifecycleResultSummary> results = getJdbcTemplate().query(queryForChangedTimeSeries.toString(), new Object[] {}, new ProductSummaryRowMapper());
		// Only plan id, lifecycle date and predicted demand are filled in the returned VOs; the
		// other fields keep their defaults.
		List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = convertToForecastResultSummary(results, planId);
		

		return forecastModelResultSummaryVOs;
	}
	
	/**
	 * Maps one row of the lifecycle summary query, so its three column names must match that
	 * select list. SQL NULLs read as 0, because getDouble and getInt return 0 for them.
	 */
	private class ProductSummaryRowMapper implements RowMapper<ProductLifecycleResultSummary> {
		public ProductLifecycleResultSummary mapRow(ResultSet rs, int rowNum) throws SQLException {
			ProductLifecycleResultSummary productLifecyleResultSummary = new ProductLifecycleResultSummary();
			productLifecyleResultSummary.setPredictedDemand(rs.getDouble("PREDICTED_DEMAND"));
			// FCST_DATE is read as an int and ends up in productLifecyleDate rather than the
			// formatted date string used elsewhere.
			productLifecyleResultSummary.setDate(rs.getInt("FCST_DATE"));
			productLifecyleResultSummary.setProductLifecycleId(rs.getInt("PRODUCT_LIFECYCLE_ID"));
			return productLifecyleResultSummary;
		}
	}
	
	/**
	 * True when at least one PlanDimension row links the plan to dimension id 1. The
	 * changed-time-series methods use it as a gate: without such a row they return an empty page
	 * or a count of 0 and run no SQL.
	 */
	@Override
	public Boolean isProductHierarchyPresentInPlan(Long planId) {
		Boolean productDimPresent=false;
		Criteria criteria = new Criteria();
		// A null planId throws NullPointerException from longValue().
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, new Long(planId.longValue()));
		criteria.filterBy("dimId", FilterCondition.EQUAL_TO, 1);
		List<PlanDimension> planDimensions = getPlanDimensionDao().select(criteria);
		if (planDimensions != null && planDimensions.size() > 0) {
			productDimPresent=true;
		} else {
			productDimPresent=false;
		}
		return productDimPresent;
		
	}

	/**
	 * Runs the full changed-time-series query and then cuts the requested page out in memory, so
	 * each page request reads and maps every lifecycle row of the plan.
	 */
	@Override
	public List<ProductLifecyleDetailsVO> getPaginatedChangedTimeSeriesForPlan(Long planId, CriteriaVO criteriaVO) {
		List<ProductLifecyleDetailsVO> results = new ArrayList();
		if (isProductHierarchyPresentInPlan(planId)) {
			List<Dimension> dimensionNamesForPlan = getDimensionNamesForPlan(planId);
			StringBuilder queryForChangedTimeSeries = getQueryForChangedTimeSeries(planId, dimensionNamesForPlan,criteriaVO);
			results = getJdbcTemplate().query(queryForChangedTimeSeries.toString(), new Object[] {},
					new ProductLifecycleRowMapper(dimensionNamesForPlan));
		}
		List<ProductLifecyleDetailsVO> newResults= new ArrayList();
		
		// j counts the rows taken and stops at pageSize; i starts at startIndex and stops at the
		// end of the list. With startIndex 10 and pageSize 5, 13 rows give rows 10 to 12, and 30
		// rows give rows 10 to 14, breaking when j reaches 6. A startIndex at or past the end, or
		// a pageSize of 0, yields an empty page.
		int j=0;
		for(int i = criteriaVO.getStartIndex();i<results.size();) {
			j++;
			if(j>criteriaVO.getPageSize()) {
				break;
			}
			newResults.add(results.get(i++));
		}
		return newResults;
	}

	/**
	 * Reads the successor rows of one lifecycle id. The initial empty list is replaced by the
	 * query result, which JdbcTemplate returns as a list, empty when no row matches.
	 */
	@Override
	public List<SuccessorDetailsVO> getSuccessorDetailsForLifecycleId(Long planId, Integer productLifecycleId) {
		List<SuccessorDetailsVO> succDetails = new ArrayList();
		StringBuilder queryForSuccDtls = getQueryForSuccessorDetails(planId, productLifecycleId);
		succDetails =  getJdbcTemplate().query(queryForSuccDtls.toString(), new Object[] {},
					new SuccessorDetailsRowMapper());
		return succDetails;
	}
	
	/**
	 * Maps the four columns selected by getQueryForSuccessorDetails. Numeric SQL NULLs read as 0,
	 * and SHARE_PCT is narrowed to float.
	 */
	private class SuccessorDetailsRowMapper implements RowMapper<SuccessorDetailsVO> {
		public SuccessorDetailsVO mapRow(ResultSet rs, int rowNum) throws SQLException {
			SuccessorDetailsVO succDetailsVO = new SuccessorDetailsVO();
			succDetailsVO.setSuccProdName(rs.getString("SUCC_PROD_NM"));
			succDetailsVO.setSuccProdRk(rs.getInt("SUCC_PROD_RK"));
			succDetailsVO.setSuccPhaseInDt(rs.getInt("SUCC_PHASE_IN_DT"));
			succDetailsVO.setSharePct(rs.getFloat("SHARE_PCT"));
			return succDetailsVO;
		}
	}

	/**
	 * Maps one changed-time-series row, plus one leaf node per dimension in the list given at
	 * construction. That list must name exactly the extra columns getQueryForChangedTimeSeries
	 * added, or getInt on a missing column throws SQLException. Both callers take the list from
	 * getDimensionNamesForPlan, which already drops dimension id 1.
	 */
	private class ProductLifecycleRowMapper implements RowMapper<ProductLifecyleDetailsVO> {
		
		private List<Dimension> dimensions;
		
		public ProductLifecycleRowMapper(List<Dimension> dimensionNames) {
			this.dimensions = dimensionNames;
		}
		public ProductLifecyleDetailsVO mapRow(ResultSet rs, int rowNum) throws SQLException {
			ProductLifecyleDetailsVO productLifecyleDetailsVO = new ProductLifecyleDetailsVO();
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
			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();
			for (Dimension dimension : dimensions) {
				DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
				dimensionLeafNodeVO.setDimensionId(dimension.getId());
				// Each dimension contributes its RK column as the child id and the matching NM
				// column as the node name; for example, STORE_RK pairs with STORE_NM.
				dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
				// trim() throws NullPointerException when the name column holds SQL NULL, because
				// getString then returns null.
				dimensionLeafNodeVO.setNodeName(rs.getString(getNameFromRk(dimension.getPrimaryRkName())).trim());
				list.add(dimensionLeafNodeVO);
			}
			productLifecyleDetailsVO.setLeafNodes(list);
			return productLifecyleDetailsVO;
		}
	}

	/**
	 * Replaces the last two characters with NM, so CUSTOMER_RK becomes CUSTOMER_NM and RK alone
	 * becomes NM. A string shorter than two characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	private String getNameFromRk(String rkColumn) {
		String substring = rkColumn.substring(0,rkColumn.length()-2);
		String nameStr = substring.concat("NM");
		return nameStr;
	}

	/**
	 * Counts rows by running the same query as the paged read and taking the list size, so every
	 * row is fetched and mapped. The order-by part depends on the defaults of the new CriteriaVO.
	 * A query failure is logged and rethrown unchecked, and a plan without the dimension row
	 * returns 0.
	 */
	@Override
	public Integer getCountofChangedTimeSeriesForPlan(Long planId) {
		Integer count = 0;
		if (isProductHierarchyPresentInPlan(planId)) {
			List<Dimension> dimensionNamesForPlan = getDimensionNamesForPlan(planId);
			StringBuilder queryForChangedTimeSeries = getQueryForChangedTimeSeries(planId, dimensionNamesForPlan,new CriteriaVO());
			try {
				List<ProductLifecyleDetailsVO> results = getJdbcTemplate().query(queryForChangedTimeSeries.toString(), new Object[] {},
						new ProductLifecycleRowMapper(dimensionNamesForPlan));
				count = results.size();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new RuntimeException(e.getMessage(), e);
			}
		}
		return count;
	}
	
	/**
	 * Writes libref, the plan-suffixed table name and the lifecycle id straight into the SQL text.
	 * For example, plan 7 and id 12 read PRODUCT_SUCCESSOR_DTLS7 where product_lifecycle_id=12.
	 */
	private StringBuilder getQueryForSuccessorDetails(Long planId, Integer productLifecycleId) {
		StringBuilder query = new StringBuilder();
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
	 * Produces the select for the lifecycle details table in three parts: fixed columns, then an
	 * RK and NM pair for each dimension other than id 1, then an optional order by. The dimension
	 * list passed in must match the one ProductLifecycleRowMapper reads.
	 */
	private StringBuilder getQueryForChangedTimeSeries(Long planId, List<Dimension> dimensionNamesForPlan,
			CriteriaVO criteriaVO) {
		StringBuilder query = new StringBuilder();
		query.append(
				"Select PRODUCT_LIFECYCLE_ID, PRODUCT_RK, PRODUCT_NM,PHASE_IN_DT, PHASE_OUT_DT, TEMP_PHASE_OUT_IND, TEMP_PHASE_IN_DT, ACT_LIKE_IND,ACT_LIKE_DIM_RLTN_DTLS_ID, SCALING_FACTOR,IS_SUCCESSOR_IND ");
		// Example: dimensions with RK columns STORE_RK and CHANNEL_RK append
		// ,STORE_RK,STORE_NM,CHANNEL_RK,CHANNEL_NM after the fixed columns.
		for (Dimension dimension : dimensionNamesForPlan) {
			if(dimension.getId()!=1) {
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
		// counter puts commas only between sort terms; three terms get a comma after the first and
		// after the second.
		int counter = 0;
		if (criteriaVO.getOrderByColumnList() != null && criteriaVO.getOrderByColumnList().size() > 0) {
			query.append(" order by ");
			List<OrderByVO> orderByColumnList = criteriaVO.getOrderByColumnList();
			for (OrderByVO orderByVO : orderByColumnList) {
				logger.debug("The query is " + query);
				// A named column maps through getColumnName. Without a name, the sort uses the NM
				// column of the dimension whose id matches getDimId, and nothing is appended when
				// no dimension matches.
				if(orderByVO.getColumnName()!=null)
					query.append(getColumnName(orderByVO.getColumnName()));
				else
				{
					for (Dimension dimension : dimensionNamesForPlan) {
						if(dimension.getId()==orderByVO.getDimId())
								query.append(getNameFromRk(dimension.getPrimaryRkName()));
					}
				}
				
				// Order 1 appends DESC; any other value leaves SQL's default ascending order.
				if(orderByVO.getOrder()==1) {
					query.append(" DESC ");
				}
				counter++;
				if (counter != orderByColumnList.size()) {
					query.append(",");
				}
			}
		}
		logger.debug("The query is " + query);
		return query;
	}

		
	/**
	 * Maps a UI field name to its column, ignoring case, so phaseinDATE gives PHASE_IN_DT. Any
	 * other name yields the empty string.
	 */
	private String getColumnName(String columnName) {
		String columns = "";
		if (columnName.equalsIgnoreCase("productName")) {
			columns = "PRODUCT_NM";
		} else if (columnName.equalsIgnoreCase("phaseInDate")) {
			columns = "PHASE_IN_DT";
		} else if (columnName.equalsIgnoreCase("phaseOutDate")) {
			columns = "PHASE_OUT_DT";
		} else if (columnName.equalsIgnoreCase("tempPhaseOutInd")) {
			columns = "TEMP_PHASE_OUT_IND";
		} else if (columnName.equalsIgnoreCase("tempPhaseInDate")) {
			columns = "TEMP_PHASE_IN_DT";
		} else if (columnName.equalsIgnoreCase("scalingFactor")) {
			columns = "SCALING_FACTOR";
		}
		return columns;
	}

	/**
	 * Copies entities into VOs, and their attached event and independent-variable lists into
	 * nested VO lists, keeping order. Null or empty input returns a new empty list. Both attached
	 * lists are iterated directly, so they must be non-null; getForecastModelResultSummaries sets
	 * them before calling this.
	 */
	private List<ForecastModelResultSummaryVO> convertToVO(
			List<ForecastModelResultSummary> forecastModelResultSummaries) {
		if (forecastModelResultSummaries == null || forecastModelResultSummaries.size() == 0) {
			return new ArrayList<ForecastModelResultSummaryVO>();
		}
		List<ForecastModelResultSummaryVO> forecastModelResultSummaryVOs = new ArrayList<ForecastModelResultSummaryVO>();
		for (ForecastModelResultSummary forecastModelResultSummary : forecastModelResultSummaries) {
			ForecastModelResultSummaryVO forecastModelResultSummaryVO = new ForecastModelResultSummaryVO();
			forecastModelResultSummaryVO.setUserId(forecastModelResultSummary.getUserId());
			forecastModelResultSummaryVO.setPlanId(forecastModelResultSummary.getPlanId());
			forecastModelResultSummaryVO.setDimensionId(forecastModelResultSummary.getDimensionId());
			forecastModelResultSummaryVO.setNodeId(forecastModelResultSummary.getNodeId());
			forecastModelResultSummaryVO.setModelId(forecastModelResultSummary.getModelId());
			// A new SimpleDateFormat per row means no formatter instance is shared, which matters
			// because SimpleDateFormat is not thread-safe. The pattern gives two-digit month and
			// day, a four-digit year and 24-hour time.
			DateFormat  df=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			forecastModelResultSummaryVO.setDate(df.format(forecastModelResultSummary.getDate()));
			forecastModelResultSummaryVO.setActualDemand(forecastModelResultSummary.getActualDemand());
			forecastModelResultSummaryVO.setPredictedDemand(forecastModelResultSummary.getPredictedDemand());
			forecastModelResultSummaryVO.setPredictionError(forecastModelResultSummary.getPredictionError());
			forecastModelResultSummaryVO.setMape(forecastModelResultSummary.getMape());
			forecastModelResultSummaryVO.setForecastUCL(forecastModelResultSummary.getForecastUCL());
			forecastModelResultSummaryVO.setForecastLCL(forecastModelResultSummary.getForecastLCL());
			forecastModelResultSummaryVO.setScenarioDemand(forecastModelResultSummary.getScenarioDemand());
			List<ForecastModelResultEventSummary> forecastModelResultEventSummaries = forecastModelResultSummary
					.getForecastModelResultEventSummaries();
			List<ForecastModelResultEventSummaryVO> forecastModelResultEventSummaryVOs = new ArrayList<ForecastModelResultEventSummaryVO>();
			for (ForecastModelResultEventSummary forecastModelResultEventSummary : forecastModelResultEventSummaries) {
				ForecastModelResultEventSummaryVO forecastModelResultEventSummaryVO = new ForecastModelResultEventSummaryVO();
				forecastModelResultEventSummaryVO.setEventId(forecastModelResultEventSummary.getEventId());
				forecastModelResultEventSummaryVO.setUserId(forecastModelResultEventSummary.getUserId());
				forecastModelResultEventSummaryVO.setPlanId(forecastModelResultEventSummary.getPlanId());
				forecastModelResultEventSummaryVO.setDimensionId(forecastModelResultEventSummary.getDimensionId());
				forecastModelResultEventSummaryVO.setNodeId(forecastModelResultEventSummary.getNodeId());
				forecastModelResultEventSummaryVO.setModelId(forecastModelResultEventSummary.getModelId());
				forecastModelResultEventSummaryVO.setEventName(forecastModelResultEventSummary.getEventName());
				// Event and independent-variable dates are copied unformatted, unlike the summary
				// date above.
				forecastModelResultEventSummaryVO.setDate(forecastModelResultEventSummary.getDate());
				forecastModelResultEventSummaryVO.setValue(forecastModelResultEventSummary.getValue());
				forecastModelResultEventSummaryVOs.add(forecastModelResultEventSummaryVO);
			}
			forecastModelResultSummaryVO.setForecastModelResultEventSummaries(forecastModelResultEventSummaryVOs);

			List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = forecastModelResultSummary
					.getForecastModelResultIndepVarSummaries();
			List<ForecastModelResultIndepVarSummaryVO> forecastModelResultIndepVarSummaryVOs = new ArrayList<ForecastModelResultIndepVarSummaryVO>();
			for (ForecastModelResultIndepVarSummary forecastModelResultIndepVarSummary : forecastModelResultIndepVarSummaries) {
				ForecastModelResultIndepVarSummaryVO forecastModelResultIndepVarSummaryVO = new ForecastModelResultIndepVarSummaryVO();
				forecastModelResultIndepVarSummaryVO
						.setIndependentVariableId(forecastModelResultIndepVarSummary.getIndependentVariableId());
				forecastModelResultIndepVarSummaryVO.setUserId(forecastModelResultIndepVarSummary.getUserId());
				forecastModelResultIndepVarSummaryVO.setPlanId(forecastModelResultIndepVarSummary.getPlanId());
				forecastModelResultIndepVarSummaryVO
						.setDimensionId(forecastModelResultIndepVarSummary.getDimensionId());
				forecastModelResultIndepVarSummaryVO.setNodeId(forecastModelResultIndepVarSummary.getNodeId());
				forecastModelResultIndepVarSummaryVO
						.setIndependentVariableName(forecastModelResultIndepVarSummary.getIndependentVariableName());
				forecastModelResultIndepVarSummaryVO.setValue(forecastModelResultIndepVarSummary.getValue());
				forecastModelResultIndepVarSummaryVO.setDate(forecastModelResultIndepVarSummary.getDate());
				forecastModelResultIndepVarSummaryVOs.add(forecastModelResultIndepVarSummaryVO);
			}
			forecastModelResultSummaryVO.setForecastModelResultIndepVarSummaries(forecastModelResultIndepVarSummaryVOs);

			forecastModelResultSummaryVOs.add(forecastModelResultSummaryVO);

		}
		return forecastModelResultSummaryVOs;
	}
	
	private List<ForecastModelResultSummaryVO> convertToForecastResultSummary(
			List<ProductLifecycleResultSummary> productLifecyleResultSummaries,Long planId) {
		if (productLifecyleResultSummaries == null || productLifecyleResultSummaries.size() == 0) {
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
	 * Keeps the rows whose date equals the given one to the millisecond, in source order. A null
	 * date on either side makes compareTo throw NullPointerException.
	 */
	private List<ForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaries(Date date,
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
	 * Event counterpart of the filter above, with the same exact-match rule and the same order.
	 */
	private List<ForecastModelResultEventSummary> getForecastModelResultEventSummaries(Date date,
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
	 * Uses the same conditions, NaN rule and date sort as getForecastModelResultSummaries, so its
	 * rows line up with the summaries. It sets the thread postfix again to the same plan id.
	 */
	private List<ForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaries(int planId, int dimensionId, int nodeId, Double modelId)
			throws DDCFException {
		ThreadLocalUtil.setTablePostfixId(planId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
		Integer modelIdInt=modelId.isNaN()?null:modelId.intValue();
		if(modelIdInt!=null) {
			criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
		}
		criteria.sortByAscending("date");
		List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries = getForecastModelResultIndepVarSummaryDao()
				.select(criteria);
		return forecastModelResultIndepVarSummaries;
	}

	/**
	 * Applies the same conditions and sort as the independent-variable loader above to the event
	 * rows.
	 */
	private List<ForecastModelResultEventSummary> getForecastModelResultEventSummaries(int planId, int dimensionId, int nodeId, Double modelId)
			throws DDCFException {
		ThreadLocalUtil.setTablePostfixId(planId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
		criteria.filterBy("nodeId", FilterCondition.EQUAL_TO, nodeId);
		Integer modelIdInt=modelId.isNaN()?null:modelId.intValue();
		if(modelIdInt!=null) {
			criteria.filterBy("modelId", FilterCondition.EQUAL_TO, modelIdInt);
		}
		criteria.sortByAscending("date");
		System.out.println("ModelManagementInputDataServiceImpl.getForecastModelResultEventSummaries() modelId = "+modelId);
		List<ForecastModelResultEventSummary> forecastModelResultEventSummaries = getForecastModelResultEventSummaryDao()
				.select(criteria);
		return forecastModelResultEventSummaries;
	}

	/**
	 * Filters only by mixedHierNo. planId sets the table postfix and adds no condition.
	 */
	@Override
	public List<DependentDemand> getDependentDemands(int mixedHierarchyNo, int planId) throws DDCFException {
		ThreadLocalUtil.setTablePostfixId(planId);
		Criteria criteria = new Criteria();
		criteria.filterBy("mixedHierNo", FilterCondition.EQUAL_TO, mixedHierarchyNo);
		List<DependentDemand> dependentDemands = getDependentDemandDao().select(criteria);
		return dependentDemands;
	}

	/**
	 * modelSelected maps 1 to true and any other value to false, a null modelSource becomes 0, and
	 * the plan id is copied into projectId.
	 */
	@Override
	public List<ModelVO> getModelInformation(int planId, int mixedHierarchyNo) throws DDCFException {
		ThreadLocalUtil.setTablePostfixId(planId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		criteria.filterBy("mixedHierarchyNo", FilterCondition.EQUAL_TO, mixedHierarchyNo);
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
			vo.setModelSelected(modelInformation.getModelSelected() == 1 ? true : false);
			vo.setMixedHierarchyNo(modelInformation.getMixedHierarchyNo());
			vo.setProjectId(modelInformation.getPlanId());
			vo.setModelSource(modelInformation.getModelSource()==null?0:modelInformation.getModelSource());
			vo.setForecastStatusCode(modelInformation.getForecastStatusCode());
			lst.add(vo);
		}
		return lst;
	}

	/**
	 * Sorts by product name, then forecast date, so each product's rows come out in date order. No
	 * match returns an empty wrapper.
	 */
	@Override
	public ChildProductWrapperVO getChildProducts(int mixedHierarchyNo, int planId) throws DDCFException {
		ThreadLocalUtil.setTablePostfixId(planId);
		Criteria criteria = new Criteria();
		criteria.filterBy("mixedHierNo", FilterCondition.EQUAL_TO, mixedHierarchyNo);
		criteria.sortByAscending("productName");
		criteria.sortByAscending("fcstDate");
		List<ChildProduct> childProducts = getChildProductDao().select(criteria);

		if (childProducts != null && childProducts.size() > 0) {
			return createWrapperVO(childProducts);
		}

		return new ChildProductWrapperVO();
	}

	/**
	 * A TreeSet drops repeated dates and orders them, so the header holds each distinct forecast
	 * date once, ascending; rows dated d2, d1, d2 give d1, d2. A null fcstDate makes TreeSet.add
	 * throw NullPointerException. The child rows pass through unchanged, in query order.
	 */
	private ChildProductWrapperVO createWrapperVO(List<ChildProduct> childProducts) {
		ChildProductWrapperVO wrapperVO = new ChildProductWrapperVO();
		Set<Date> uniqueDates = new TreeSet<Date>();
		for (ChildProduct childProduct : childProducts) {
			uniqueDates.add(childProduct.getFcstDate());
		}

		Iterator<Date> iterator = uniqueDates.iterator();
		List<Date> header = new ArrayList<Date>();
		while (iterator.hasNext()) {
			header.add((Date) iterator.next());
		}
		wrapperVO.setHeaders(header);

		wrapperVO.setChildProductVOs(childProducts);
		return wrapperVO;

	}

	/**
	 * Reads the property on each call, and a null or blank value throws
	 * MODEL_MANAGEMENT_FETCH_DATA_LIMIT_NOT_DEFINED. Otherwise Integer.parseInt must accept the
	 * untrimmed string: 5000 gives 5000, while 5000 with a leading space passes the blank check,
	 * fails to parse, and is rethrown as DDCFException with the cause.
	 */
	@Override
	public Integer getModelManagementFetchDataLimit() throws DDCFException{
		String modelManagementFetchDataLimitString = getSoftwareComponentUtil().getProperty(MODEL_MANAGEMENT_FETCH_DATA_LIMIT);
		if(modelManagementFetchDataLimitString!=null && !modelManagementFetchDataLimitString.trim().isEmpty()) {
			try {
				Integer modelManagementFetchDataLimit = Integer.parseInt(modelManagementFetchDataLimitString);
				return modelManagementFetchDataLimit;
			} catch (Throwable t) {
				String errorMessage = "could not parse modelManagementFetchDataLimitString = " +modelManagementFetchDataLimitString +" as an Integer. Please contact System Administrator";
				logger.error(errorMessage,t);
				DDCFException ddcfException = new DDCFException(errorMessage, t);
				throw ddcfException;
			}
		} else {
			String errorMessage = "MODEL_MANAGEMENT_FETCH_DATA_LIMIT property not defined. Please contact System Adminstrator.";
			DDCFException exception = new DDCFException(DDCFException.ErrorCode.MODEL_MANAGEMENT_FETCH_DATA_LIMIT_NOT_DEFINED);
			logger.error(errorMessage,exception);
			throw exception;
		}

	}

	/**
	 * Collects the plan's dimension ids except 1, removes duplicates with a HashSet, and loads
	 * their Dimension rows with one IN query. With no ids left it skips the query and returns an
	 * empty list. Row order follows the DAO, and it sets the column order of the
	 * changed-time-series SQL.
	 */
	@Override
	public List<Dimension> getDimensionNamesForPlan(Long planId) {
		 List<Dimension> dimensions= new ArrayList<Dimension>();
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		Set<Integer> dimIds = new HashSet<Integer>();
		List<PlanDimension> planDimensions = getPlanDimensionDao().select(criteria);
		for (PlanDimension planDimension : planDimensions) {
			if(planDimension.getDimId()!=1)	
				dimIds.add(planDimension.getDimId());
		}

		if (dimIds.size() > 0) {
			Integer[] nodes = new Integer[dimIds.size()];
			Integer[] array = dimIds.toArray(nodes);
			Criteria criteriaForDeimnsion = new Criteria();
			criteriaForDeimnsion.filterBy("id", FilterCondition.IN,array);
			dimensions = getDimensionDao().select(criteriaForDeimnsion);
		}
		return dimensions;
	}

	public void setModelManagementNumFilterDao(
			BaseHibernateDaoSupport<ModelManagementNumFilter> modelManagementNumFilterDao) {
		this.modelManagementNumFilterDao = modelManagementNumFilterDao;
	}

	/**
	 * Rebuilds the saved numeric filter of a plan from the first matching row of type 0.
	 * Enumerated entries are grouped by filter code into value sets, and each known code fills one
	 * list on the VO before the range bounds are copied. No matching row returns a new, empty VO.
	 */
	@Override
	public NumericTimeSeriesFilterVO getNumericFilters(long planId) {
		// planId is a primitive long, so the boxed value passed here is never null.
		DataValidator.validateNonNull(planId);
		Criteria criteria = new Criteria();
		criteria.filterBy("planId", FilterCondition.EQUAL_TO, planId);
		criteria.filterBy("type", FilterCondition.EQUAL_TO, 0);
		List<ModelManagementNumFilter> modelManagementNumFilters = modelManagementNumFilterDao.select(criteria);
		if (modelManagementNumFilters == null || modelManagementNumFilters.size() == 0) {
			return new NumericTimeSeriesFilterVO();
		}
		ModelManagementNumFilter modelManagementNumFilter = modelManagementNumFilters.get(0);
		Map<Integer, Set<Integer>> hashModelManagementNumEnumFilter = new HashMap<Integer, Set<Integer>>();

		if (modelManagementNumFilter != null && modelManagementNumFilter.getEnumFilters() != null) {
			for (Iterator iter = modelManagementNumFilter.getEnumFilters().iterator(); iter.hasNext();) {
				ModelManagementNumEnumFilter modelManagementNumEnumFilter = (ModelManagementNumEnumFilter) iter.next();

				// Example: entries with code 1 and values 3, 5 and 3 give code 1 mapped to the set
				// of 3 and 5. A null value on the first entry for a code creates no set, so a
				// later entry with that code starts the set instead.
				if (hashModelManagementNumEnumFilter.containsKey(modelManagementNumEnumFilter.getFilterCd())) {
					hashModelManagementNumEnumFilter.get(modelManagementNumEnumFilter.getFilterCd())
							.add(modelManagementNumEnumFilter.getFilterValue());
				} else {
					Set<Integer> tempModelManagementNumEnumFilterSet = new HashSet<Integer>();
					if (modelManagementNumEnumFilter.getFilterValue() != null) {
						tempModelManagementNumEnumFilterSet.add(modelManagementNumEnumFilter.getFilterValue());
						hashModelManagementNumEnumFilter.put(modelManagementNumEnumFilter.getFilterCd(),
								tempModelManagementNumEnumFilterSet);
					}

				}
			}
		}

		NumericTimeSeriesFilterVO numericTimeSeriesFilterVO = new NumericTimeSeriesFilterVO();
		for (Map.Entry<Integer, Set<Integer>> entry : hashModelManagementNumEnumFilter.entrySet()) {

			// Codes map to filter kinds through TimeSeriesNumericFilterEnum. Kinds without a case
			// here are ignored because the switch has no default, and a null result would make the
			// switch throw NullPointerException.
			switch (TimeSeriesNumericFilterEnum.getTimeSeriesNumericFilterEnumFromState(((Integer) entry.getKey()).intValue())) {
			case FORECAST_QUALITY:
				numericTimeSeriesFilterVO.setForecastQualityList(entry.getValue());
				break;
			case FORECAST_STATUS:
				numericTimeSeriesFilterVO.setForecastStatusList(entry.getValue());
				break;
			case FORECAST_SEASONALITY:
				numericTimeSeriesFilterVO.setSeasonalityList(entry.getValue());
				break;

			case FORECAST_INTERMITTENCY:
				numericTimeSeriesFilterVO.setIntermittencyList(entry.getValue());
				break;
			case FORECAST_TREND:
				numericTimeSeriesFilterVO.setTrendList(entry.getValue());
				break;
			case FORECAST_LIFE_CYCLE_STATUS:
				numericTimeSeriesFilterVO.setLifeCyleStatusList(entry.getValue());
				break;
			case FORECAST_LOW_HISTORY:
				numericTimeSeriesFilterVO.setLowHistoryList(entry.getValue());
				break;

			}

		}

		// copy the numeric ranges
		numericTimeSeriesFilterVO.setMinMape(modelManagementNumFilter.getMapeMin());
		numericTimeSeriesFilterVO.setMaxMape(modelManagementNumFilter.getMapeMax());
		numericTimeSeriesFilterVO.setMinRmse(modelManagementNumFilter.getRmseMin());
		numericTimeSeriesFilterVO.setMaxRmse(modelManagementNumFilter.getRmseMax());
		// papeMin and papeMax fill the APE bounds.
		numericTimeSeriesFilterVO.setMaxApe(modelManagementNumFilter.getPapeMax());
		numericTimeSeriesFilterVO.setMinApe(modelManagementNumFilter.getPapeMin());
		return numericTimeSeriesFilterVO;
	}

	/**
	 * Delegates to the filter service unchanged; getNodes and getPath below do the same with their
	 * arguments.
	 */
	@Override
	public List<ModelManagementDimensionLevelVO> getDimensionLevels(Integer forecastPlanId) throws DDCFException {
		return modelManagementFilterService.getDimensionLevels(forecastPlanId);
	}
	@Override
	public List<MixedDimensionHierarchyVO> getNodes(Integer forecastPlanId, List<Integer> parentNodeIds)
			throws DDCFException {
		return modelManagementFilterService.getNodes(forecastPlanId, parentNodeIds);
	}

	@Override
	public String getPath(Integer forecastPlanId, Integer nodeId) throws DDCFException {
		return modelManagementFilterService.getPath(forecastPlanId, nodeId);
	}
}
