/*
 * Declares the Demand Explorer queries: a summary for a list of filters under a cache
 * configuration, and the per-plan dimensions, analysis variables, levels, level values, dates and
 * KPIs.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.CacheConfigVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerDateVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerFilterVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerResultVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.KpiVO;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.ddcf.uimodel.PlanAnalysisVariableVO;

import java.util.List;

public interface DemandExplorerService {

	DemandExplorerResultVO getSummary(List<DemandExplorerFilterVO> selectedCriteria, CacheConfigVO cacheConfigVO) throws DDCFException;

	List<DimensionVO> getDimension(Integer planId) throws DDCFException;

	List<PlanAnalysisVariableVO> getAnalysisVariable(Integer planId) throws DDCFException;

	/**
	 * planId is an Integer while dimensionId and levelId are primitive ints, so in these three
	 * lookups only planId can be passed as null.
	 */
	List<LevelVO> getLevels(Integer planId, int dimensionId) throws DDCFException;

	List<DimensionNodeVO> getLevelValues(Integer planId, int dimensionId, int levelId) throws DDCFException;

	List<DemandExplorerDateVO> getDates(Integer planId, int levelId) throws DDCFException;

	List<KpiVO> getKpis(Integer planId) throws DDCFException;
}
