/*
 * Declares the read-side queries for model management: mixed-dimension trees, forecast model
 * result summaries, dependent demands, model details, child products, the fetch-data limit,
 * product lifecycle summaries and changed time series, successor details, numeric filters,
 * dimension levels, nodes and node paths. Methods taking a Long selectedPlanId, plus
 * getNumericFilters, declare no checked exception; all the rest declare DDCFException.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.entity.DependentDemand;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ChildProductWrapperVO;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.uimodel.ModelManagementDimensionLevelVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.uimodel.ModelVO;
import com.ralnoro.ddcf.uimodel.NumericTimeSeriesFilterVO;
import com.ralnoro.ddcf.uimodel.ProductLifecyleDetailsVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.sc.core.entity.Dimension;

import java.util.List;

public interface ModelManagementInputDataService {

	List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(int planId) throws DDCFException;

	List<MixedDimensionNodeVO> getMixedDimensions(int planId) throws DDCFException;

	/**
	 * The filtered overloads take planId as an Integer and the unfiltered ones as an int, so only
	 * the filtered ones accept null.
	 */
	List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(Integer planId, List<ModelManagementFilterVO> selection, NumericTimeSeriesFilterVO numericFilter) throws DDCFException;

	List<MixedDimensionNodeVO> getMixedDimensions(Integer planId, List<ModelManagementFilterVO> selection, NumericTimeSeriesFilterVO numericFilter) throws DDCFException;

	/**
	 * Only mapeThreshold is a wrapper here and can be null; the ids and criteria are ints.
	 */
	List<ForecastModelResultSummaryVO> getForecastModelResultSummaries(int planId, int timeseriesId, int criteria, Double mapeThreshold) throws DDCFException;

	List<DependentDemand> getDependentDemands(int forecastValue, int depDemand) throws DDCFException;

	List<ModelVO> getModelInformation(int timeseriesId, int planId) throws DDCFException;

	ChildProductWrapperVO getChildProducts(int planId, int duration) throws DDCFException;

	Integer getModelManagementFetchDataLimit() throws DDCFException;

	List<ForecastModelResultSummaryVO> getProductLifecycleResultSummaries(Integer planId, Long lifecycleId) throws DDCFException;

	Boolean isProductHierarchyPresentInPlan(Long selectedPlanId);

	/**
	 * Pairs with getCountofChangedTimeSeriesForPlan: this one also takes a CriteriaVO and returns
	 * a list, that one takes only the plan id and returns an Integer count.
	 */
	List<ProductLifecyleDetailsVO> getPaginatedChangedTimeSeriesForPlan(Long selectedPlanId, CriteriaVO criteriaVO);

	Integer getCountofChangedTimeSeriesForPlan(Long selectedPlanId);

	List<Dimension> getDimensionNamesForPlan(Long selectedPlanId);

	NumericTimeSeriesFilterVO getNumericFilters(long planId);

	List<SuccessorDetailsVO> getSuccessorDetailsForLifecycleId(Long selectedPlanId, Integer timeSeriesId);

	List<ModelManagementDimensionLevelVO> getDimensionLevels(Integer planId) throws DDCFException;

	List<MixedDimensionHierarchyVO> getNodes(Integer levelId, List<Integer> planId) throws DDCFException;
	
	/**
	 * Same signature as ModelManagementFilterService.getPath except that this one declares
	 * DDCFException.
	 */
	String getPath(Integer nodeId, Integer filterName) throws DDCFException;

}
