/*
 * Declares forecast studio project operations: listing projects, all or per plan, checking names,
 * analyzing, promoting, deleting and refreshing projects, and model-management reads such as
 * result summaries, mixed-dimension trees, model details, dimension levels, nodes and numeric
 * filters. Three methods declare no checked exception: isDuplicateProjectName, getNumericFilters
 * and getForecastStudioProjectByName.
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

public interface ForecastStudioProjectService {

	boolean isDuplicateProjectName(String projectName);

	List<FSProjectVO> getForecastStudioProjects() throws DDCFException;

	List<FSProjectVO> getForecastStudioProjects(Integer planId) throws DDCFException;

	/**
	 * mapeThreshold is a Double wrapper, so it can be passed as null, unlike the int ids beside
	 * it.
	 */
	List<ForecastModelResultSummaryVO> getFSPModelResultSummaries(int planId, int dimensionId, int levelId, Double mapeThreshold) throws DDCFException;

	List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(int planId) throws DDCFException;

	List<MixedDimensionNodeVO> getMixedDimensions(int planId) throws DDCFException;

	/**
	 * Overloads of the hierarchical and flat lookups above that also take a list of filter
	 * criteria and a numeric time-series filter.
	 */
	List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(int planId, List<ModelManagementFilterVO> filters, NumericTimeSeriesFilterVO numericFilter) throws DDCFException;

	List<MixedDimensionNodeVO> getMixedDimensions(int planId, List<ModelManagementFilterVO> filters, NumericTimeSeriesFilterVO numericFilter) throws DDCFException;

	/**
	 * Returns a Long, while project ids elsewhere in this interface are Integer.
	 */
	Long analyzeInForecastStudio(AnalyzeFSProjectInputVO analyzeFSprojectInput) throws DDCFException;

	void promoteForecastStudioProjects(FSProjectPromoteInputVO fspromoteInput) throws DDCFException;

	void deleteForecastStudioProjects(List<Integer> projectIds, String user) throws DDCFException;

	void refreshForecastStudioProject(Integer projectId, String user) throws DDCFException;

	List<ModelVO> getModelInformation(int planId, int nodeId) throws DDCFException;

	void promoteModelforSeletedTimeseries(int timeseriesId, int modelType, int modelId) throws DDCFException;

	List<ModelManagementDimensionLevelVO> getDimensionLevels(Integer planId) throws DDCFException;

	/**
	 * Despite the name planId, the second parameter is a list of Integers;
	 * ModelManagementFilterService and ModelManagementInputDataService declare the same getNodes
	 * and getDimensionLevels signatures.
	 */
	List<MixedDimensionHierarchyVO> getNodes(Integer levelId, List<Integer> planId) throws DDCFException;

	NumericTimeSeriesFilterVO getNumericFilters(long selectedPlanId);

	FSProjectVO resetFilter(Integer selectedPlanId) throws DDCFException;

	FSProject getForecastStudioProjectByName(String projectName);
}
