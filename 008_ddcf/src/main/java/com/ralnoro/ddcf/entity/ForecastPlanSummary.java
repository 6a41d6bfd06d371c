/*
 * Holds a forecasting plan's scalar settings, audit fields and run dates as a plain mutable bean
 * with one getter and one setter per field. Unlike the copy and save variants it has no child sets
 * and no clone method; it adds a horizon start date and a nullable filter indicator, and has no
 * scale predecessor history field.
 */
package com.ralnoro.ddcf.entity;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Every accessor reads or writes its field directly, with no checks, so any value a caller passes
 * is stored as given.
 */
public class ForecastPlanSummary {
	/**
	 * Primitive fields such as this one read as 0 when never set, so a zero id cannot be told
	 * apart from a missing one.
	 */
	private long id;
	private String name;
	private String description;
	private String type;
	private int status;
	private long kpi;
	private String periodicity;
	private int forecastPastPeriods;
	private int noOfForecastedPeriods;
	private int lowHistoryThreshold;
	/**
	 * Timestamp is mutable and the setter keeps the caller's instance, so later changes to that
	 * object show up in this summary.
	 */
	private Timestamp createdDate;
	private Timestamp modifiedDate;
	private String createdBy;
	private String modifiedBy;
	private long noOfSeries;
	/**
	 * Both run dates default to null and are stored by reference, like the timestamps above.
	 */
	private Date scheduledNextRunDate;
	private Date lastRunDate;
	private int useSuccession;
	private int allowMultipleSuccession;
	private double scaleFactor;
	private int useSubstitution;
	private int explodeBOM;
	private int batchInd;
	/**
	 * Only in the summary variant; null until setHorizonStartDate is called.
	 */
	private Date horizonStartDate;
	private int scenarioInd;
	private int lowHistoryInd;
	
	//Optional error code field
	private String  errorCode;
	/**
	 * Saved model-management filter of the plan: 0 none, 1 dimension filters, 2 numeric filters too.
	 */
	private Integer filterApplied;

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

	public long getKpi() {
		return kpi;
	}

	public void setKpi(long kpi) {
		this.kpi = kpi;
	}

	public String getPeriodicity() {
		return periodicity;
	}

	public void setPeriodicity(String periodicity) {
		this.periodicity = periodicity;
	}

	public int getForecastPastPeriods() {
		return forecastPastPeriods;
	}

	public void setForecastPastPeriods(int forecastPastPeriods) {
		this.forecastPastPeriods = forecastPastPeriods;
	}

	public int getNoOfForecastedPeriods() {
		return noOfForecastedPeriods;
	}

	public void setNoOfForecastedPeriods(int noOfForecastedPeriods) {
		this.noOfForecastedPeriods = noOfForecastedPeriods;
	}

	public int getLowHistoryThreshold() {
		return lowHistoryThreshold;
	}

	public void setLowHistoryThreshold(int lowHistoryThreshold) {
		this.lowHistoryThreshold = lowHistoryThreshold;
	}

	public Timestamp getCreatedDate() {
		return createdDate;
	}

	/**
	 * Keeps the given Timestamp by reference without copying it.
	 */
	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	public Timestamp getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Timestamp modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public long getNoOfSeries() {
		return noOfSeries;
	}

	public void setNoOfSeries(long noOfSeries) {
		this.noOfSeries = noOfSeries;
	}

	public Date getScheduledNextRunDate() {
		return scheduledNextRunDate;
	}

	public void setScheduledNextRunDate(Date scheduledNextRunDate) {
		this.scheduledNextRunDate = scheduledNextRunDate;
	}

	public Date getLastRunDate() {
		return lastRunDate;
	}

	public void setLastRunDate(Date lastRunDate) {
		this.lastRunDate = lastRunDate;
	}

	public int getUseSuccession() {
		return useSuccession;
	}

	public void setUseSuccession(int useSuccession) {
		this.useSuccession = useSuccession;
	}

	public int getAllowMultipleSuccession() {
		return allowMultipleSuccession;
	}

	public void setAllowMultipleSuccession(int allowMultipleSuccession) {
		this.allowMultipleSuccession = allowMultipleSuccession;
	}

	public double getScaleFactor() {
		return scaleFactor;
	}

	public void setScaleFactor(double scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	public int getUseSubstitution() {
		return useSubstitution;
	}

	public void setUseSubstitution(int useSubstitution) {
		this.useSubstitution = useSubstitution;
	}

	public int getExplodeBOM() {
		return explodeBOM;
	}

	public void setExplodeBOM(int explodeBOM) {
		this.explodeBOM = explodeBOM;
	}
	public int getBatchInd() {
		return batchInd;
	}

	public void setBatchInd(int batchInd) {
		this.batchInd = batchInd;
	}

	public Date getHorizonStartDate() {
		return horizonStartDate;
	}

	/**
	 * Stores the caller's Date object itself, so mutating it afterwards changes this summary's
	 * horizon start.
	 */
	public void setHorizonStartDate(Date horizonStartDate) {
		this.horizonStartDate = horizonStartDate;
	}

	public int getScenarioInd() {
		return scenarioInd;
	}

	public void setScenarioInd(int scenarioInd) {
		this.scenarioInd = scenarioInd;
	}

	public void setLowHistoryInd(int lowHistoryInd) {
		this.lowHistoryInd = lowHistoryInd;
	}

	public int getLowHistoryInd() {
		return lowHistoryInd;
	}
	
	 /**
	  * Final, so subclasses cannot override access to the error code.
	  */
	 public final String getErrorCode() {
			return errorCode;
	}

	public final void setErrorCode(String errorCode) {
			this.errorCode = errorCode;
	}

	/**
	 * Returns an Integer, so the result is null when the value was never set; assigning it to an
	 * int then throws NullPointerException on unboxing.
	 */
	public Integer getFilterApplied() {
		return filterApplied;
	}

	/**
	 * Accepts null, which leaves the filter unset rather than setting it to 0.
	 */
	public void setFilterApplied(Integer filterApplied) {
		this.filterApplied = filterApplied;
	}
	
}
