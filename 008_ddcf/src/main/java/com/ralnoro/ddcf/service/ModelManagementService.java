/*
 * Contract for running and tuning forecast models on plans. It diagnoses one or several plans,
 * reconciles a tree from its top node, sets and evaluates parameters, loads default or current
 * parameters, applies or defaults a model, accepts a plan and re-runs a forecast. Parameter
 * methods come in plan, single-series and multiple-series forms.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.entity.ReRunForecastObject;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.PlanSetParameterVO;
import com.ralnoro.ddcf.uimodel.PlanTimeSeriesSetParameterVO;

import java.util.List;

public interface ModelManagementService {
    /**
     * updationMode is a boxed Integer and may be null. diagnosePlans below takes plan summary
     * objects instead of ids.
     */
    public void diagnosePlan(Long planId, Integer updationMode) throws DDCFException;

    public void diagnosePlans(List<ForecastPlanSummaryVO> forecastPlanSummaryVOList) throws DDCFException;

    public void reconcileTree(final Long topNodeId) throws DDCFException;

    public void setParametersForPlan(PlanSetParameterVO planSetParameterVO) throws DDCFException;

    /**
     * Series ids are typed as Number, so one list can hold Integer or Long values.
     */
    public void setParametersForTimeSeries(List<Number> seriesIds,
                                           PlanTimeSeriesSetParameterVO planTimeSeriesSetParameterVO) throws DDCFException;

    public void evaluateTimeSeries(PlanTimeSeriesSetParameterVO planTimeSeriesSetParameterVO) throws DDCFException;

    /**
     * The three loadDefaultParameters methods take the same arguments as the three loadParameters
     * methods further down.
     */
    public PlanSetParameterVO loadDefaultParametersForPlan(final Long planId) throws DDCFException;

    public PlanTimeSeriesSetParameterVO loadDefaultParametersForTimeSeries(final Long planId,
                                                                           final Long seriesId) throws DDCFException;

    public PlanTimeSeriesSetParameterVO loadDefaultParametersForMultipleTimeSeries(final Long planId,
                                                                                   final List<Number> seriesIds) throws DDCFException;

    /**
     * Declares no DDCFException, so its only outcome for callers is true or false.
     */
    public boolean isEvaluationAllowed(final Long planId, final Long seriesId);

    public PlanSetParameterVO loadParametersForPlan(final Long planId) throws DDCFException;

    public PlanTimeSeriesSetParameterVO loadParametersForTimeSeries(final Long planId,
                                                                    final Long seriesId) throws DDCFException;

    public PlanTimeSeriesSetParameterVO loadParametersForMultipleTimeSeries(final Long planId,
                                                                            final List<Number> seriesIds) throws DDCFException;

    /**
     * processId identifies the context the model is applied in, and setModelAsDefaultModel takes
     * the same id without a series.
     */
    public void applyModelInformation(int modelId, int seriesId, int processId) throws DDCFException;

    public void setModelAsDefaultModel(int modelId, int processId) throws DDCFException;

    public void acceptPlan(Long planId) throws DDCFException;

    public void reRunForecast(ReRunForecastObject reRunForecastObject) throws DDCFException;
}
