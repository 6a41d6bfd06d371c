/*
 * Contract for Forecast Studio projects tied to forecast plans. It lists projects, summarises
 * model results against a WMAPE threshold and exposes a plan's mixed dimensions. It also sends
 * work to the studio for analysis and promotes, deletes or refreshes projects. Input for analysis
 * and promotion arrives wrapped in value objects.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.AnalyzeFSProjectInputVO;
import com.ralnoro.ddcf.uimodel.FSProjectPromoteInputVO;
import com.ralnoro.ddcf.uimodel.FSProjectVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.uimodel.ModelVO;

import java.util.List;

public interface ForecastStudioProjectService {
    /**
     * Declares no DDCFException, unlike the other methods, so a failing name check cannot surface
     * as that checked exception.
     */
    public boolean isDuplicateProjectName(final String fsProjectName);

    public List<FSProjectVO> getForecastStudioProjects() throws DDCFException;

    public List<FSProjectVO> getForecastStudioProjects(Integer planId) throws DDCFException;

    /**
     * wmapeThresholdPer is a boxed Double, so callers may pass null.
     */
    public List<ForecastModelResultSummaryVO> getFSPModelResultSummaries(int fcsProjectId,
                                                                         int planId,
                                                                         int productDim,
                                                                         Double wmapeThresholdPer)
            throws DDCFException;

    public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(int planId) throws DDCFException;

    public List<MixedDimensionNodeVO> getMixedDimensions(int planId) throws DDCFException;

    public void analyzeInForecastStudio(AnalyzeFSProjectInputVO analyzeFSProjectInputVO) throws DDCFException;

    public void promoteForecastStudioProjects(FSProjectPromoteInputVO fsProjectPromoteInputVO) throws DDCFException;

    public void deleteForecastStudioProjects(List<Integer> fcsProjectIds, final String label) throws DDCFException;

    public void refreshForecastStudioProject(Integer projectId, final String label) throws DDCFException;

    public List<ModelVO> getModelInformation(int planId, int timeseriesId) throws DDCFException;

    /**
     * Takes a plan id, a series id and a model id. getModelInformation lists models for a plan and
     * time series.
     */
    public void promoteModelforSeletedTimeseries(int planId, int seriesId, int modelId)
            throws DDCFException;
}
