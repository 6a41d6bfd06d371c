/*
 * Contract for a demand explorer view over a plan. Callers look up the plan's dimensions, analysis
 * variables, levels, level values and dates, and pass filters to getSummary to get a result.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.CacheConfigVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerDateVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerFilterVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerResultVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.ddcf.uimodel.PlanAnalysisVariableVO;

import java.util.List;

public interface DemandExplorerService {
    /**
     * The only method here without a plan id parameter. The summary is driven by the filter list
     * and a cache configuration object for the tree.
     */
    public DemandExplorerResultVO getSummary(List<DemandExplorerFilterVO> filters,
                                             CacheConfigVO treeCacheVO) throws DDCFException;

    public List<DimensionVO> getDimension(Integer planId) throws DDCFException;

    public List<PlanAnalysisVariableVO> getAnalysisVariable(Integer planId) throws DDCFException;

    public List<LevelVO> getLevels(Integer planId, int dimensionId) throws DDCFException;

    /**
     * Level values are addressed by plan, dimension and level ids together, so the dimension id
     * must match the one the level belongs to.
     */
    public List<DimensionNodeVO> getLevelValues(Integer planId,
                                                int dimensionId,
                                                int levelId) throws DDCFException;

    /**
     * frequencyId is a plain int whose values are not defined in this interface.
     */
    public List<DemandExplorerDateVO> getDates(Integer planId, int frequencyId) throws DDCFException;
}
