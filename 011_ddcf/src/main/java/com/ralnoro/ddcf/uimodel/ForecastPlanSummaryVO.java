/*
 * Carries a forecast plan's summary from the server to the UI. Apart from the public scenarioInd
 * field, every value is read and written through an accessor that only stores or returns it. No
 * call order is required, and any field that is not set keeps the Java default: null for objects
 * and boxed numbers, 0 for int and long, and false for boolean. AnalyzeFSProjectInputVO holds an
 * instance of this class as its plan details, and this class in turn holds lists of DimensionVO
 * and ConsensusPlanVO.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;
import java.util.List;

/**
 * This is the class is to return a Forecast Plan details to the UI
 */
public class ForecastPlanSummaryVO {
    /**
     * Description: The plan id
     */
    private long id;

    /**
     * Description: The plan name
     */
    private String name;

    /**
     * Description: The description
     */
    private String description;

    /**
     * Use: The plan type
     */
    private String type;

    /**
     * Description: The plan status
     */
    private int status;

    /**
     * Description: The KPI
     */
    private String kpi;

    /**
     * Description: The Aggregation method
     */
    private String aggregationMethod;

    /**
     * Description: The periodicity
     */
    private String periodicity;

    /**
     * Description: The periodicity code
     */
    private String periodicityCode;

    /**
     * Description: Forecast Horizon
     */
    private int planningHorizon;

    /**
     * Description: Number of series
     */
    private long numberOfSeries;

    /**
     * Description: The last run date
     */
    private Date lastRunDate;

    /**
     * Description: The schedule run date
     */
    private Date scheduledRunDate;

    /**
     * Description: The created date
     */
    private Long createdDate;

    /**
     * Description: The created by
     */
    private String createdBy;

    /**
     * Description: The modified date
     */
    private Long modifiedDate;

    /**
     * Description: The modified by
     */
    private String modifiedBy;

    /**
     * Description: Does this plan have a batch included
     */
    private boolean batchInd;

    /**
     * Description: The root level
     */
    private String rootLevelName;

    /**
     * Description: The forecast level
     */
    private String forecastLevelName;

    /**
     * Description: The list of dimensions included in the plan
     */
    private List<DimensionVO> dimensions;

    /**
     * Description: The number of independent variables used
     */
    private int independentVarCount;

    /**
     * Description: The consensus plans
     */
    private List<ConsensusPlanVO> referencedConsensusPlans;

    /**
     * Description: The filter applied for nodes in the plan
     */
    private Integer filterApplied;
    
    /**
     * The horizon start is kept as a String here and again as a Date in horizonStartDt. Separate
     * setters fill the two fields and nothing in this class keeps them in step, so a caller that
     * reads both must set both.
     */
    private String horizonStartDate;
    
    /**
     * End of the horizon as a Date, held by reference and null until setHorizonEndDate is called.
     */
    private Date horizonEndDate;
    
    private Date horizonStartDt;

    /**
     * Description: Kpi id
     */
    private long kpiId;
    
    /**
     * A plain int, so an unset value reads as 0 rather than null.
     */
    private int kpiDecimalPointValue;
    
    /**
     * Public as well as reachable through isScenarioInd and setScenarioInd, so code can change it
     * directly without the setter.
     */
    public boolean scenarioInd;
    
	/**
	 * Held as an int rather than a boolean, so it reads as 0 until set and can carry values other
	 * than 0 and 1.
	 */
	private int lowHistoryInd;
	
    /**
     * useSuccession and useSubstitution are ints here, while ForecastPlanVO declares fields with
     * the same names as booleans, so code moving values between the two classes must convert them.
     */
    private int useSuccession;
    private int useSubstitution;
    /**
     * Has no default, so a null from getErrorCode means no code was set.
     */
    private String errorCode;

    /**
     * @return the filterApplied
     */
    public Integer getFilterApplied() {
        // Returns the boxed Integer, which is null until set, so unboxing it into an int without a
        // check throws NullPointerException.
        return filterApplied;
    }

    /**
     * @param filterApplied the filterApplied to set
     */
    public void setFilterApplied(Integer filterApplied) {
        this.filterApplied = filterApplied;
    }

    /**
     * A primitive long, so an unset id reads as 0.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPeriodicity() {
        return periodicity;
    }

    public void setPeriodicity(String periodicity) {
        this.periodicity = periodicity;
    }

    public int getPlanningHorizon() {
        return planningHorizon;
    }

    public void setPlanningHorizon(int planningHorizon) {
        this.planningHorizon = planningHorizon;
    }

    public long getNumberOfSeries() {
        return numberOfSeries;
    }

    /**
     * numberOfSeries is a long here but an int in ForecastPlanVO, so a value above 2147483647 does
     * not survive a cast to int.
     */
    public void setNumberOfSeries(long numberOfSeries) {
        this.numberOfSeries = numberOfSeries;
    }

    public Date getLastRunDate() {
        return lastRunDate;
    }

    public void setLastRunDate(Date lastRunDate) {
        this.lastRunDate = lastRunDate;
    }

    public Date getScheduledRunDate() {
        return scheduledRunDate;
    }

    public void setScheduledRunDate(Date scheduledRunDate) {
        this.scheduledRunDate = scheduledRunDate;
    }

    /**
     * createdDate and modifiedDate are boxed Long values, not Date like lastRunDate, so they are
     * null until set and carry whatever unit the caller chose.
     */
    public Long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getKpi() {
        return kpi;
    }

    public void setKpi(String kpi) {
        this.kpi = kpi;
    }

    public boolean isBatchInd() {
        return batchInd;
    }

    public void setBatchInd(boolean batchInd) {
        this.batchInd = batchInd;
    }

    public String getRootLevelName() {
        return rootLevelName;
    }

    public void setRootLevelName(String rootLevelName) {
        this.rootLevelName = rootLevelName;
    }

    public String getForecastLevelName() {
        return forecastLevelName;
    }

    public void setForecastLevelName(String forecastLevelName) {
        this.forecastLevelName = forecastLevelName;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter this object's
     * dimensions, and the result is null if no list was set.
     */
    public List<DimensionVO> getDimensions() {
        return dimensions;
    }

    public void setDimensions(List<DimensionVO> dimensions) {
        this.dimensions = dimensions;
    }

    public int getIndependentVarCount() {
        return independentVarCount;
    }

    public void setIndependentVarCount(int independentVarCount) {
        this.independentVarCount = independentVarCount;
    }

    public String getAggregationMethod() {
        return aggregationMethod;
    }

    public void setAggregationMethod(String aggregationMethod) {
        this.aggregationMethod = aggregationMethod;
    }

    public String getPeriodicityCode() {
        return periodicityCode;
    }

    public void setPeriodicityCode(String periodicityCode) {
        this.periodicityCode = periodicityCode;
    }

    public String getHorizonStartDate() {
        return horizonStartDate;
    }

    public void setHorizonStartDate(String horizonStartDate) {
        this.horizonStartDate = horizonStartDate;
    }

    public int getKpiDecimalPointValue() {
		return kpiDecimalPointValue;
	}

	public void setKpiDecimalPointValue(int kpiDecimalPointValue) {
		this.kpiDecimalPointValue = kpiDecimalPointValue;
	}

	public long getKpiId() {
		return kpiId;
	}

	public void setKpiId(long kpiId) {
		this.kpiId = kpiId;
	}

	public boolean isScenarioInd() {
		return scenarioInd;
	}

	public void setScenarioInd(boolean scenarioInd) {
		this.scenarioInd = scenarioInd;
	}

	public void setLowHistoryInd(int lowHistoryInd) {
		this.lowHistoryInd = lowHistoryInd;
	}

	public int getLowHistoryInd() {
		return lowHistoryInd;
	}

	/**
	 * These final accessors cannot be overridden by a subclass, unlike the other accessors in this
	 * class.
	 */
	public final int getUseSuccession() {
        return useSuccession;
    }

    public final void setUseSuccession(int useSuccession) {
        this.useSuccession = useSuccession;
    }

    public final int getUseSubstitution() {
        return useSubstitution;
    }

    public final void setUseSubstitution(int useSubstitution) {
        this.useSubstitution = useSubstitution;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * @return the referencedConsensusPlans
     */
    public List<ConsensusPlanVO> getReferencedConsensusPlans() {
        // Returns the stored list itself, or null if none was set, so callers that iterate over it
        // need a null check.
        return referencedConsensusPlans;
    }

    /**
     * @param referencedConsensusPlans the referencedConsensusPlans to set
     */
    public void setReferencedConsensusPlans(List<ConsensusPlanVO> referencedConsensusPlans) {
        this.referencedConsensusPlans = referencedConsensusPlans;
    }

	/**
	 * horizonEndDate and horizonStartDt are handed out by reference, so mutating a returned Date
	 * changes the stored value.
	 */
	public Date getHorizonEndDate() {
		return horizonEndDate;
	}

	public void setHorizonEndDate(Date horizonEndDate) {
		this.horizonEndDate = horizonEndDate;
	}

	public Date getHorizonStartDt() {
		return horizonStartDt;
	}

	public void setHorizonStartDt(Date horizonStartDt) {
		this.horizonStartDt = horizonStartDt;
	}

}
