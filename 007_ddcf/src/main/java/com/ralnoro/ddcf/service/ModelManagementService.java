/*
 * Declares the model-management actions on a forecast plan: diagnosing one or many plans,
 * reconciling the tree, setting and loading evaluation parameters for a plan or its time series,
 * evaluating time series, applying or defaulting models, accepting the plan and rerunning the
 * forecast.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.entity.ReRunForecastObject;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.PlanSetParameterVO;
import com.ralnoro.ddcf.uimodel.PlanTimeSeriesSetParameterVO;

import java.util.List;

/**
 * Defines methods to evaluate selected set of timeseries
 * 
 */
public interface ModelManagementService {

	void diagnosePlan(Long planId, Integer i) throws DDCFException;

	void diagnosePlans(List<ForecastPlanSummaryVO> selectedPlans) throws DDCFException;

	void reconcileTree(Long planId) throws DDCFException;

	void setParametersForPlan(PlanSetParameterVO selectedEvaluationParameters) throws DDCFException;

	/**
	 * Takes the target ids as a List<Number>, so callers can pass Integer and Long ids in the same
	 * list.
	 */
	void setParametersForTimeSeries(List<Number> selectedTimeSeriesIds, PlanTimeSeriesSetParameterVO planTimeSeriesParametersVO) throws DDCFException;

	void evaluateTimeSeries(PlanTimeSeriesSetParameterVO timeseriesParameter) throws DDCFException;

	/**
	 * The loadDefault methods mirror the load methods below with the same parameters; both sets
	 * cover a plan, one time series, or several time series given as a List<Number>.
	 */
	PlanSetParameterVO loadDefaultParametersForPlan(Long planId) throws DDCFException;

	PlanTimeSeriesSetParameterVO loadDefaultParametersForTimeSeries(Long planId, Long timeSeriesId) throws DDCFException;

	PlanTimeSeriesSetParameterVO loadDefaultParametersForMultipleTimeSeries(Long planId, List<Number> timeSeriesIds) throws DDCFException;

	/**
	 * The only method in this interface without a DDCFException clause; it returns a primitive
	 * boolean.
	 */
	boolean isEvaluationAllowed(Long planId, Long timeSeriesId);

	PlanSetParameterVO loadParametersForPlan(Long planId) throws DDCFException;

	PlanTimeSeriesSetParameterVO loadParametersForTimeSeries(Long planId, Long timeSeriesId) throws DDCFException;

	PlanTimeSeriesSetParameterVO loadParametersForMultipleTimeSeries(Long planId, List<Number> timeSeriesIds) throws DDCFException;

	void applyModelInformation(int modelId, int nodeId, int planId) throws DDCFException;

	void setModelAsDefaultModel(int modelId, int planId) throws DDCFException;

	void acceptPlan(Long planId) throws DDCFException;

	void reRunForecast(ReRunForecastObject reRunForecastObject) throws DDCFException;

	void setParametersForSingleTimeSeries(PlanTimeSeriesSetParameterVO singleTimeseriesParameter) throws DDCFException;
}
