/*
 * Declares saving and reading model-management filters, keyed by a plan id string, a filter name
 * and a for-all-users flag, plus dimension-level and node lookups, a filter reset and a node path
 * query.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.ModelManagementDimensionLevelVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.uimodel.NumericTimeSeriesFilterVO;

import java.util.List;

public interface ModelManagementFilterService {

	List<ModelManagementDimensionLevelVO> getDimensionLevels(Integer planId) throws DDCFException;

	List<MixedDimensionHierarchyVO> getNodes(Integer levelId, List<Integer> planId) throws DDCFException;

	void saveFilter(String planId, Integer filterName, List<ModelManagementFilterVO> selection, NumericTimeSeriesFilterVO numericFilter, Boolean selectedForAllUsers)
			throws DDCFException;

	/**
	 * Takes the same three keys as saveFilter; this returns the selection list and
	 * getNumericalFilter returns the numeric part.
	 */
	List<ModelManagementFilterVO> getSavedFilter(String planId, Integer filterName, Boolean selectedForAllUsers) throws DDCFException;

	NumericTimeSeriesFilterVO getNumericalFilter(String planId, Integer filterName, Boolean selectedForAllUsers) throws DDCFException;

	ForecastPlanSummaryVO resetFilter(Integer selectedPlanId) throws DDCFException;

	String getPath(Integer nodeId, Integer filterName);

}
