/*
 * Contract of lookups for model management: mixed dimension trees and flat lists, forecast model
 * result summaries, dependent demands, model details and the child products of a series.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.entity.DependentDemand;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ChildProductWrapperVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.uimodel.ModelVO;

import java.util.List;

public interface ModelManagementInputDataService {

    /**
     * Keyed by a mixed dimension id, while getMixedDimensions below is keyed by a plan id.
     */
    public List<MixedDimensionNodeVO> getHierarchicalMixedDimensions(int mixedDimensionId) throws DDCFException;

    public List<MixedDimensionNodeVO> getMixedDimensions(int planId) throws DDCFException;

    /**
     * Takes a user id where the Forecast Studio variant takes a project id. The WMAPE threshold is
     * again a boxed Double that may be null.
     */
    public List<ForecastModelResultSummaryVO>
    getForecastModelResultSummaries(int userId,
                                    int planId,
                                    int productDim,
                                    Double wmapeThresholdPer) throws DDCFException;

    public List<DependentDemand> getDependentDemands(int planId, int dimensionNodeId) throws DDCFException;

    public List<ModelVO> getModelInformation(int modelId, int seriesId) throws DDCFException;

    public ChildProductWrapperVO getChildProducts(int planId, int seriesId) throws DDCFException;
}
