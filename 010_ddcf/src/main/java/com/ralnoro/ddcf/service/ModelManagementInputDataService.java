/*
 * Declares the contract for reading a forecast plan's model-management input data. That covers
 * mixed-dimension nodes (flat or hierarchical, optionally filtered), model result summaries,
 * dependent demands, child products, lifecycle and successor details, and paged changed series. It
 * also covers the levels, nodes and path used by filters. Plan ids are int, Integer or Long
 * depending on the method, so callers convert per call.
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

public interface ModelManagementInputDataService
{

	List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(final int forecastPlanId) throws DDCFException;

	List<MixedDimensionNodeVO> getMixedDimensions(int forecastPlanId) throws DDCFException;

	/**
	 * These overloads differ in arity, so a call with null filters still resolves. The single-id
	 * form takes a primitive int, while the filtered and parent-node forms take an Integer.
	 */
	List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(Integer forecastPlanId,List<ModelManagementFilterVO> filters, NumericTimeSeriesFilterVO numericFilter) throws DDCFException;

	List<MixedDimensionNodeVO> getMixedDimensions(Integer forecastPlanId,List<ModelManagementFilterVO> filters, NumericTimeSeriesFilterVO numericFilter) throws DDCFException;
    
	/**
	 * maxPageViewCount and currentPageNumber are primitive ints; this contract doesn't say whether
	 * pages start at 0 or 1.
	 */
	List<ForecastModelResultSummaryVO> getForecastModelResultSummaries(int forecastPlanId,int maxPageViewCount, int currentPageNumber, Double mapeFilter)
			throws DDCFException;

	List<DependentDemand> getDependentDemands(int forecastPlanId,int timeSeriesId) throws DDCFException;

  	List<ModelVO> getModelInformation(int forecastPlanId,int timeSeriesId) throws DDCFException;

	ChildProductWrapperVO getChildProducts(int forecastPlanId,int parentNodeId) throws DDCFException;
	
	/**
	 * Typed as Integer, so a caller unboxing the limit into an int must allow for null.
	 */
	Integer getModelManagementFetchDataLimit() throws DDCFException;

	List<ForecastModelResultSummaryVO> getProductLifecycleResultSummaries(Integer forecastPlanId, Long productLifeyclePlanId) throws DDCFException;
	
	Boolean isProductHierarchyPresentInPlan(Long forecastPlanId);
	
	List<ProductLifecyleDetailsVO> getPaginatedChangedTimeSeriesForPlan(Long forecastPlanId, CriteriaVO criteriaVO);
    
    /**
     * Takes only the plan id, with no CriteriaVO, unlike the paginated listing above.
     */
    Integer  getCountofChangedTimeSeriesForPlan(Long forecastPlanId);
    
    List<Dimension> getDimensionNamesForPlan(Long forecastPlanId);
    
	NumericTimeSeriesFilterVO getNumericFilters(long planId);

	/**
	 * The argument order is timeSeriesId then forecastPlanId, the reverse of getDependentDemands
	 * and getModelInformation, and both ids are wrappers here.
	 */
	List<SuccessorDetailsVO> getSuccessorDetailsForLifecycleId(Long timeSeriesId, Integer forecastPlanId);

	List<ModelManagementDimensionLevelVO> getDimensionLevels(Integer planId) throws DDCFException;

	List<MixedDimensionHierarchyVO> getNodes(Integer planId, List<Integer> levels) throws DDCFException;

	/**
	 * Only this getPath declares DDCFException; the like-named methods in the filter and studio
	 * services declare none.
	 */
	String getPath(Integer planId, Integer reconciliationLevel) throws DDCFException;
    // returns the next level nodes under the given parent node
	List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(Integer forecastPlanId, MixedDimensionNodeVO parentNodesNode, List<ModelManagementFilterVO> filters, NumericTimeSeriesFilterVO numericFilter) throws DDCFException;

	List<MixedDimensionNodeVO> getMixedDimensionsForSelectedNodes(Integer forecastPlanId, List<MixedDimensionNodeVO> nodes, List<ModelManagementFilterVO> filters, NumericTimeSeriesFilterVO numericFilter) throws DDCFException;

	/**
	 * Takes the same parameters as the parent-node overload above, plus applyAbbvFilter.
	 */
	List<MixedDimensionNodeVO> getHierarchicalMixedDimensionsForFilters(Integer forecastPlanId, MixedDimensionNodeVO parentNodesNode, List<ModelManagementFilterVO> filters, NumericTimeSeriesFilterVO numericFilter,boolean applyAbbvFilter) throws DDCFException;
	
}
