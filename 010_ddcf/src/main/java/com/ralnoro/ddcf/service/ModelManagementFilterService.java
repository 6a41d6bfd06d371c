/*
 * Declares the contract for model-management filters on a plan. It covers the dimension levels and
 * nodes to choose from, saving a named filter with its numeric part, and reading the filter back
 * whole or numeric-only. It also covers resetting and building a path for a reconciliation level.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.ModelManagementCompleteFilterVO;
import com.ralnoro.ddcf.uimodel.ModelManagementDimensionLevelVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.uimodel.NumericTimeSeriesFilterVO;

import java.util.List;

public interface ModelManagementFilterService
{

	List<ModelManagementDimensionLevelVO> getDimensionLevels(Integer planId) throws DDCFException;

	List<MixedDimensionHierarchyVO> getNodes(Integer planId, List<Integer> levels) throws DDCFException;

	void saveFilter(String filterName, Integer forecastPlanId, List<ModelManagementFilterVO> filterList, NumericTimeSeriesFilterVO numericTimeSeriesFilterVO, Boolean isCreateFS) throws DDCFException;

	/**
	 * getSavedFilter and getNumericalFilter take the same filterName, planId and isCreateFS values
	 * as saveFilter. isCreateFS is a Boolean, so it may arrive as null.
	 */
	ModelManagementCompleteFilterVO getSavedFilter(String filterName, Integer planId, Boolean isCreateFS) throws DDCFException;

	NumericTimeSeriesFilterVO getNumericalFilter(String filterName, Integer planId, Boolean isCreateFS) throws DDCFException;

	ForecastPlanSummaryVO resetFilter(Integer planId) throws DDCFException;

	String getPath(Integer planId, Integer reconciliationLevelId);
	
}
