/*
 * Summarizes one forecast plan for listing and display: identity, type, status, KPI with its id
 * and decimal places, aggregation, periodicity, horizon, series count, run and audit times,
 * hierarchy level names, dimensions, flags and an error code. Every field is a plain value read
 * and written through accessors, with no checks or derived values. Times use three encodings side
 * by side: Date for run dates, Long for created and modified times, and String for the horizon
 * start.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;
import java.util.List;

/**
 * Not Serializable and with no equals, hashCode or toString override, so instances compare by
 * identity and print as the default class name and hash.
 */
public class ForecastPlanSummaryVO {
	private long id;
	private String name;
	private String description;
	private String type;
	private int status;
	private String kpi;
	private String aggregationMethod;
	private String periodicity;
	private String periodicityCode;
	private int planningHorizon;
	/**
	 * This is long here, while ForecastPlanVO keeps its series count as int; copying a value above
	 * Integer.MAX_VALUE into that field needs a narrowing cast, which wraps.
	 */
	private long numberOfSeries;
	private Date lastRunDate;
	private Date scheduledRunDate;
	/**
	 * Created and modified times are nullable Long values whose unit is not fixed here; null means
	 * not set, unlike the primitive fields, which default to 0.
	 */
	private Long createdDate;
	private String createdBy;
	private Long modifiedDate;
	private String modifiedBy;
	private boolean batchInd;
	
	private String rootLevelName;
	private String forecastLevelName;
	
	/**
	 * Stored as the caller's list reference, so later changes to that list show through
	 * getDimensions.
	 */
	private List<DimensionVO> dimensions;
	private int independentVarCount;
	/**
	 * useSuccession and useSubstitution are int here but boolean in ForecastPlanVO, so mapping
	 * between the two needs an explicit convention for which int means true.
	 */
	private int useSuccession;
	private int useSubstitution;
	private String errorCode;

	/**
	 * Kept as text, while FSProjectVO holds its horizon start as a Date; no parsing or format
	 * check happens here.
	 */
	private String horizonStartDate;
	private long kpiId;
	private int kpiDecimalPointValue;
	/**
	 * Public as well as exposed through isScenarioInd/setScenarioInd, so it can be written
	 * directly without the setter; it defaults to false.
	 */
	public boolean scenarioInd;
    /**
     * A primitive int that defaults to 0, so 0 cannot be told apart from a value that was never
     * set.
     */
    private int lowHistoryInd;
	
	
	public String getHorizonStartDate() {
		return horizonStartDate;
	}

	public void setHorizonStartDate(String horizonStartDate) {
		this.horizonStartDate = horizonStartDate;
	}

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

	/**
	 * @return the rootLevelName
	 */
	public String getRootLevelName() {
		return rootLevelName;
	}

	/**
	 * @param rootLevelName the rootLevelName to set
	 */
	public void setRootLevelName(String rootLevelName) {
		this.rootLevelName = rootLevelName;
	}

	/**
	 * @return the forecastLevelName
	 */
	public String getForecastLevelName() {
		return forecastLevelName;
	}

	/**
	 * @param forecastLevelName the forecastLevelName to set
	 */
	public void setForecastLevelName(String forecastLevelName) {
		this.forecastLevelName = forecastLevelName;
	}

	/**
	 * @return the dimensions
	 */
	public List<DimensionVO> getDimensions() {
		return dimensions;
	}

	/**
	 * @param dimensions the dimensions to set
	 */
	public void setDimensions(List<DimensionVO> dimensions) {
		this.dimensions = dimensions;
	}

	/**
	 * @return the independentVarCount
	 */
	public int getIndependentVarCount() {
		return independentVarCount;
	}

	/**
	 * @param independentVarCount the independentVarCount to set
	 */
	public void setIndependentVarCount(int independentVarCount) {
		this.independentVarCount = independentVarCount;
	}

	/**
	 * @return the aggregationMethod
	 */
	public String getAggregationMethod() {
		return aggregationMethod;
	}

	/**
	 * @param aggregationMethod the aggregationMethod to set
	 */
	public void setAggregationMethod(String aggregationMethod) {
		this.aggregationMethod = aggregationMethod;
	}

	/**
	 * @return the periodicityCode
	 */
	public String getPeriodicityCode() {
		return periodicityCode;
	}

	/**
	 * @param periodicityCode the periodicityCode to set
	 */
	public void setPeriodicityCode(String periodicityCode) {
		this.periodicityCode = periodicityCode;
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
	 * @return the useSuccession
	 */
	public final int getUseSuccession() {
		// This accessor is final, as are those for useSubstitution and errorCode, so a subclass
		// cannot override any of the six.
		return useSuccession;
	}

	/**
	 * @param useSuccession the useSuccession to set
	 */
	public final void setUseSuccession(int useSuccession) {
		this.useSuccession = useSuccession;
	}

	/**
	 * @return the useSubstitution
	 */
	public final int getUseSubstitution() {
		return useSubstitution;
	}

	/**
	 * @param useSubstitution the useSubstitution to set
	 */
	public final void setUseSubstitution(int useSubstitution) {
		this.useSubstitution = useSubstitution;
	}

	/**
	 * @return the errorCode
	 */
	public final String getErrorCode() {
		// Null until set; nothing here maps the code to a message or checks its value.
		return errorCode;
	}

	/**
	 * @param errorCode the errorCode to set
	 */
	public final void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	
	
	
}
