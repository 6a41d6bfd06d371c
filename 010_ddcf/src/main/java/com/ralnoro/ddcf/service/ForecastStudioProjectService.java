/*
 * Declares the contract for forecast studio projects tied to a forecast plan. It covers listing,
 * analyzing, promoting, refreshing and deleting projects, and browsing the plan's mixed-dimension
 * nodes with optional filters. The node, level, path and numeric-filter methods mirror the
 * like-named methods of ModelManagementInputDataService. Several plan ids are int here where that
 * interface takes Integer, so null can't be passed for them.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.entity.FSProject;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.AnalyzeFSProjectInputVO;
import com.ralnoro.ddcf.uimodel.FSProjectPromoteInputVO;
import com.ralnoro.ddcf.uimodel.FSProjectVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.uimodel.ModelManagementDimensionLevelVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.uimodel.ModelVO;
import com.ralnoro.ddcf.uimodel.NumericTimeSeriesFilterVO;

import java.util.List;

public interface ForecastStudioProjectService
{
	/**
	 * The parameter is named planName; unlike most methods here, this one declares no checked
	 * exception.
	 */
	boolean isDuplicateProjectName(final String planName);

	List<FSProjectVO> getForecastStudioProjects() throws DDCFException;

	/**
	 * getForecastStudioProjects(null) won't compile, because the Integer and Boolean overloads
	 * both accept null; cast the argument to pick one.
	 */
	List<FSProjectVO> getForecastStudioProjects(final Integer childPlanId) throws DDCFException;

	List<ForecastModelResultSummaryVO> getFSPModelResultSummaries(int planId, int dimensionId, int nodeId,
			Double mape) throws DDCFException;

	List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(final int planId) throws DDCFException;

	List<MixedDimensionNodeVO> getMixedDimensions(final int childPlanId) throws DDCFException;

	/**
	 * The getHierarchicalMixedDimensions overloads differ by arity: plan only, plan with filters,
	 * and plan with a parent node and filters. The ForFilters variant takes the parent-node
	 * parameters plus applyAbbvFilter.
	 */
	List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(int planId, List<ModelManagementFilterVO> filters, NumericTimeSeriesFilterVO numericFilter) throws DDCFException;

	List<MixedDimensionNodeVO> getMixedDimensions(int planId, List<ModelManagementFilterVO> filters,
			NumericTimeSeriesFilterVO numericFilter) throws DDCFException;

	Long analyzeInForecastStudio(AnalyzeFSProjectInputVO analyzeFSProjectInputVO) throws DDCFException;

	void promoteForecastStudioProjects(FSProjectPromoteInputVO promoteInputVO) throws DDCFException;

	void deleteForecastStudioProjects(List<Integer> projectIds, String currentUser) throws DDCFException;

	void refreshForecastStudioProject(Integer projectId, String currentUser) throws DDCFException;
	
	List<ModelVO> getModelInformation(int planId, int timeSeriesId)throws DDCFException;

	/**
	 * All three ids are primitive ints, so a caller holding a null Integer gets
	 * NullPointerException while unboxing, before any implementation runs.
	 */
	public void promoteModelforSeletedTimeseries(int forecastPlanId, int timeseriesId, int tcmModelId) throws DDCFException;

	List<ModelManagementDimensionLevelVO> getDimensionLevels(Integer planId) throws DDCFException;

	List<MixedDimensionHierarchyVO> getNodes(Integer planId, List<Integer> levels) throws DDCFException;

	NumericTimeSeriesFilterVO getNumericFilters(long planId);

	/**
	 * Returns FSProjectVO, while ModelManagementFilterService.resetFilter returns
	 * ForecastPlanSummaryVO for the same Integer planId.
	 */
	FSProjectVO resetFilter(Integer planId) throws DDCFException;

	FSProject getForecastStudioProjectByName(String projectName);

	String getPath(Integer planId, Integer reconciliationLevelId);

	List<FSProjectVO> getForecastStudioProjects(Boolean includeDetails) throws DDCFException;

	List<MixedDimensionNodeVO> getMixedDimensionsForSelectedNodes(int planId, List<MixedDimensionNodeVO> nodes, List<ModelManagementFilterVO> filters, NumericTimeSeriesFilterVO numericFilter) throws DDCFException;
    
	List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(int forecastPlanId, MixedDimensionNodeVO parentNodesNode, List<ModelManagementFilterVO> filters, NumericTimeSeriesFilterVO numericFilter) throws DDCFException;

	List<MixedDimensionNodeVO> getHierarchicalMixedDimensionsForFilters(int forecastPlanId, MixedDimensionNodeVO parentNodesNode, List<ModelManagementFilterVO> filters, NumericTimeSeriesFilterVO numericFilter,boolean applyAbbvFilter) throws DDCFException;
}
