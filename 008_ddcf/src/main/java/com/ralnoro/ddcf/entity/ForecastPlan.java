/*
 * Describes a forecast plan: its name, type and status, periodicity and horizon settings, audit
 * fields, run dates, integer option flags, a scale factor, and three sets of child objects for
 * dimensions, independent variables and events. Most members only store and return values. clone
 * is the one method with behavior: it builds a new plan marked with id -1 and rebuilds each child
 * set from clones of its elements. Primitive fields start at 0 and reference fields at null,
 * including the three sets, which must be set before clone is called.
 */
package com.ralnoro.ddcf.entity;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ForecastPlan {
    /**
     * Primitive long, so a plan whose id is never set reports 0, while clone gives its copies -1
     * instead.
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
     * Timestamps and Dates are mutable and held by reference; clone shares these objects rather
     * than copying them.
     */
    private Timestamp createdDate;
    private Timestamp modifiedDate;
    private String createdBy;
    private String modifiedBy;
    private long noOfSeries;
    private Date scheduledNextRunDate;
    private Date lastRunDate;
    /**
     * The integer option fields hold whatever value is set; nothing in this class limits them to 0
     * and 1 or checks them against each other.
     */
    private int useSuccession;
    private int allowMultipleSuccession;
    private double scaleFactor;
    private int useSubstitution;
    private int explodeBOM;
    /**
     * The three child sets are stored and returned by reference without copying, so callers share
     * the same set instance with this plan.
     */
    private Set<PlanDimension> planDimensions;
    private Set<PlanIndependentVariable> independentVariables;
    private Set<PlanEvent> events;
    private int batchInd;
    private int scenarioInd;
    private int lowHistoryInd;
    private int scalePredecessorHistoryInd;
    private String errorCode;
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing a null value throws
     * NullPointerException.
     */
    private Boolean isSubsetHierarchyChanged;
    public long getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public String getType() {
        return type;
    }
    public int getStatus() {
        return status;
    }
    public long getKpi() {
        return kpi;
    }
    public String getPeriodicity() {
        return periodicity;
    }
    public int getForecastPastPeriods() {
        return forecastPastPeriods;
    }
    public int getNoOfForecastedPeriods() {
        return noOfForecastedPeriods;
    }
    public int getLowHistoryThreshold() {
        return lowHistoryThreshold;
    }
    public Timestamp getCreatedDate() {
        return createdDate;
    }
    public Timestamp getModifiedDate() {
        return modifiedDate;
    }
    public String getCreatedBy() {
        return createdBy;
    }
    public String getModifiedBy() {
        return modifiedBy;
    }
    public long getNoOfSeries() {
        return noOfSeries;
    }
    public Date getScheduledNextRunDate() {
        return scheduledNextRunDate;
    }
    public Date getLastRunDate() {
        return lastRunDate;
    }
    public int getUseSuccession() {
        return useSuccession;
    }
    public int getAllowMultipleSuccession() {
        return allowMultipleSuccession;
    }
    public double getScaleFactor() {
        return scaleFactor;
    }
    public int getUseSubstitution() {
        return useSubstitution;
    }
    public int getExplodeBOM() {
        return explodeBOM;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    
    public Set<PlanDimension> getPlanDimensions() {
        return planDimensions;
    }
    public void setPlanDimensions(Set<PlanDimension> planDimensions) {
        this.planDimensions = planDimensions;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setKpi(long kpi) {
        this.kpi = kpi;
    }
    public void setPeriodicity(String periodicity) {
        this.periodicity = periodicity;
    }
    public void setForecastPastPeriods(int forecastPastPeriods) {
        this.forecastPastPeriods = forecastPastPeriods;
    }
    public void setNoOfForecastedPeriods(int noOfForecastedPeriods) {
        this.noOfForecastedPeriods = noOfForecastedPeriods;
    }
    public void setLowHistoryThreshold(int lowHistoryThreshold) {
        this.lowHistoryThreshold = lowHistoryThreshold;
    }
    public void setCreatedDate(Timestamp createdDate) {
        this.createdDate = createdDate;
    }
    public void setModifiedDate(Timestamp modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }
    public void setNoOfSeries(long noOfSeries) {
        this.noOfSeries = noOfSeries;
    }
    public void setScheduledNextRunDate(Date scheduledNextRunDate) {
        this.scheduledNextRunDate = scheduledNextRunDate;
    }
    public void setLastRunDate(Date lastRunDate) {
        this.lastRunDate = lastRunDate;
    }
    public void setUseSuccession(int useSuccession) {
        this.useSuccession = useSuccession;
    }
    public void setAllowMultipleSuccession(int allowMultipleSuccession) {
        this.allowMultipleSuccession = allowMultipleSuccession;
    }
    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }
    public void setUseSubstitution(int useSubstitution) {
        this.useSubstitution = useSubstitution;
    }
    public void setExplodeBOM(int explodeBOM) {
        this.explodeBOM = explodeBOM;
    }

    public Set<PlanIndependentVariable> getIndependentVariables() {
        return independentVariables;
    }
    public void setIndependentVariables(Set<PlanIndependentVariable> independentVariables) {
        this.independentVariables = independentVariables;
    }
    public Set<PlanEvent> getEvents() {
        return events;
    }
    public void setEvents(Set<PlanEvent> events) {
        this.events = events;
    }
    public int getBatchInd() {
        return batchInd;
    }
    public void setBatchInd(int batchInd) {
        this.batchInd = batchInd;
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
    public int getScalePredecessorHistoryInd() {
        return scalePredecessorHistoryInd;
    }
    public void setScalePredecessorHistoryInd(int scalePredecessorHistoryInd) {
        this.scalePredecessorHistoryInd = scalePredecessorHistoryInd;
    }
    /**
     * Declared final, so subclasses cannot override access to errorCode.
     */
    public final String getErrorCode() {
        return errorCode;
    }
    public final void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public Boolean getIsSubsetHierarchyChanged() {
        return isSubsetHierarchyChanged;
    }
    public void setIsSubsetHierarchyChanged(Boolean isSubsetHierarchyChanged) {
        this.isSubsetHierarchyChanged = isSubsetHierarchyChanged;
    }

    // copy with id -1; dimensions, independent variables and events are cloned one by one
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Built with a plain constructor instead of super.clone, so this class need not implement
        // Cloneable and this line throws no CloneNotSupportedException; the declared exception can
        // only come from the element clone calls below.
        ForecastPlan obj = new ForecastPlan();
        // Marks the copy as distinct from the stored plan; the source keeps its own id.
        obj.id = -1;
        obj.name = this.name;
        obj.description = this.description;
        obj.type = this.type;
        obj.status = this.status;
        obj.kpi = this.kpi;
        obj.periodicity = this.periodicity;
        obj.forecastPastPeriods = this.forecastPastPeriods;
        obj.noOfForecastedPeriods = this.noOfForecastedPeriods;
        obj.lowHistoryThreshold = this.lowHistoryThreshold;
        // Date fields are copied as references, so the source and the copy share the same
        // Timestamp and Date objects.
        obj.createdDate = this.createdDate;
        obj.modifiedDate = this.modifiedDate;
        obj.createdBy = this.createdBy;
        obj.modifiedBy = this.modifiedBy;
        obj.noOfSeries = this.noOfSeries;
        obj.scheduledNextRunDate = this.scheduledNextRunDate;
        obj.lastRunDate = this.lastRunDate;
        obj.useSuccession = this.useSuccession;
        obj.allowMultipleSuccession = this.allowMultipleSuccession;
        obj.scaleFactor = this.scaleFactor;
        obj.useSubstitution = this.useSubstitution;
        obj.explodeBOM = this.explodeBOM;
        obj.batchInd = this.batchInd;
        obj.scenarioInd = this.scenarioInd;
        obj.lowHistoryInd = this.lowHistoryInd;
        // errorCode and isSubsetHierarchyChanged are not assigned, so the copy holds null for
        // both.
        obj.scalePredecessorHistoryInd = this.scalePredecessorHistoryInd;
        // Each child set is rebuilt as a new HashSet of element clones, so adding to or removing
        // from the copy's set leaves the source unchanged; a null source set throws
        // NullPointerException at the loop.
        Set<PlanDimension> dimensions = new HashSet<PlanDimension>();
        for(PlanDimension dimension: this.planDimensions) {
            
            // The cast assumes clone returns the element's own type, and any other type fails with
            // ClassCastException. If two clones are equal under their class's equals and hashCode,
            // the HashSet keeps only one, so the copy may hold fewer elements than the source.
            dimensions.add((PlanDimension) dimension.clone());
        }
        obj.planDimensions = dimensions;
        Set<PlanIndependentVariable> indepVars = new HashSet<PlanIndependentVariable>();
        for(PlanIndependentVariable planIndependentVariable: this.independentVariables) {
            indepVars.add((PlanIndependentVariable) planIndependentVariable.clone());
        }
        obj.independentVariables = indepVars;
        Set<PlanEvent> evnts = new HashSet<PlanEvent>();
        for(PlanEvent planEvent: this.events) {
            evnts.add((PlanEvent) planEvent.clone());
        }
        obj.events = evnts;
        // Returned as Object, so callers must cast it back to ForecastPlan.
        return obj;
        
    }
}
