/*
 * Carries a full forecast plan definition for the UI as public fields, with no accessors or logic:
 * plan type, KPI, dimensions, hierarchy levels, interval and period counts, succession,
 * substitution and BOM options, selected events, independent variables and run metadata.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;
import java.util.List;

public class ForecastPlanVO 
{
    public int id;
    public String name;
    public String description;
    public PlanTypeVO type;
    public KpiVO kpi;
    /**
     * List fields start as null rather than empty, so readers must check before iterating; int
     * fields default to 0 and booleans to false.
     */
    public List<DimensionVO> dimensions;
    public List<LevelVO> forecastHierarchyLevels;
    public int reconcileMethod;
    public String forecastIntervalCd;
    public int noOfPastPeriods;
    public int noOfForecastPeriods;
    public int lowHistroryThreshold;
    public int numberOfSeries;
    public int status;
    public Date lastRunDate;
    public Date scheduledRunDate;
    public Long createdDate;
    public String createdBy;
    public Long modifiedDate;
    public String modifiedBy;
    public boolean useSuccession;
    public boolean allowMultipleSuccessions;
    public boolean scalePredecessorHistory;
    public double scaleFactor;
    public boolean useSubstitution;
    public boolean explodeBOM;
    public boolean forecastChildProductsSeparately;
    public List<EventVO> selectedEvents;
    public List<IndependentVariableVO> independentVariables;
    public boolean batchInd;
    public boolean scenarioInd;
    public int lowHistoryInd;
    public String errorCode;
    public List<DimensionNodeVO> successions;
    public List<DimensionNodeVO> substitutes;
    
}
