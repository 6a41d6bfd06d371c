/*
 * Carries the same plan data as the copy variant but holds its dimensions as PlanDimensionSave
 * objects, next to independent variables, events and audit fields, in a mutable bean. Its clone
 * creates a new plan, sets its id to -1, assigns every other scalar field except errorCode
 * directly and rebuilds each of the three child sets as a new HashSet of element clones. The fixed
 * -1 id means a copy never carries the source plan's identifier. The three sets must be non-null
 * before clone runs, because its loops iterate them without a check.
 */
package com.ralnoro.ddcf.entity;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Object to store the Forecasting Plan details along with the dimensions inputs
 */
public class ForecastPlanSave {
	/**
	 * clone writes -1 here in the copy instead of the source value, so every clone of a plan
	 * shares that same id until it is set again.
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
	 * The copy made by clone refers to the same Timestamp and Date instances, so mutating one in
	 * place affects both the source and the copy.
	 */
	private Timestamp createdDate;
	private Timestamp modifiedDate;
	private String createdBy;
	private String	modifiedBy;
	private long noOfSeries;
	private Date scheduledNextRunDate;
	private Date lastRunDate;
	private int useSuccession;
	private int allowMultipleSuccession;
	private double scaleFactor;
	private int useSubstitution;
	private int explodeBOM;
	/**
	 * Holds PlanDimensionSave elements, which is what sets this class apart from the copy variant;
	 * null until setPlanDimensions runs.
	 */
	private Set<PlanDimensionSave> planDimensions;
	private Set<PlanIndependentVariable> independentVariables;
	private Set<PlanEvent> events;
	/**
	 * These indicator fields sit with the scalars that clone copies one by one, so a new field
	 * needs its own line in clone to reach copies.
	 */
	private int batchInd;
	private int scenarioInd;
	private int lowHistoryInd;
	private int scalePredecessorHistoryInd;
	
	//Optional error code field
	private String  errorCode;
    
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

	/**
	 * Returns the live set, not a copy, so changes made through it alter this plan.
	 */
	public Set<PlanDimensionSave> getPlanDimensions() {
		return planDimensions;
	}

	/**
	 * Stores the given set by reference; the caller and this plan then share one set object.
	 */
	public void setPlanDimensions(Set<PlanDimensionSave> planDimensions) {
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

	public void setIndependentVariables(
			Set<PlanIndependentVariable> independentVariables) {
		this.independentVariables = independentVariables;
	}

	public Set<PlanEvent> getEvents() {
		return events;
	}

	/**
	 * Shares the caller's event set as is; clone later iterates it, so it must not be null at that
	 * point.
	 */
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

  	public void setScalePredecessorHistoryInd(int scalePredecesorHistoryInd) {
  		this.scalePredecessorHistoryInd = scalePredecesorHistoryInd;
  	}	

    /**
     * Final, so subclasses cannot change how the error code is read or written; clone does not
     * copy it.
     */
    public final String getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
    }
	
	@Override
	public Object clone()throws CloneNotSupportedException
	{
		// Starts from the no-argument constructor, so errorCode, which clone never assigns, stays
		// null in the copy.
		ForecastPlanSave plan= new ForecastPlanSave();
		// A fixed -1 rather than this.id, so the copy never reuses the source plan's identifier;
		// e.g. cloning plan 42 yields a plan with id -1.
		plan.id=-1L;
		plan.name=this.name;
		plan.description=this.description;
		plan.type=this.type;
		plan.status=this.status;
		plan.kpi=this.kpi;
		plan.periodicity=this.periodicity;
		plan.forecastPastPeriods=this.forecastPastPeriods;
		plan.noOfForecastedPeriods=this.noOfForecastedPeriods;
		plan.lowHistoryThreshold=this.lowHistoryThreshold;
		// Same instances as the source; Timestamp and Date are not duplicated here.
		plan.createdDate=this.createdDate;
		plan.modifiedDate=this.modifiedDate;
		plan.createdBy=this.createdBy;
		plan.modifiedBy=this.modifiedBy;
		plan.noOfSeries=this.noOfSeries;
		plan.scheduledNextRunDate=this.scheduledNextRunDate;
		plan.lastRunDate=this.lastRunDate;
		plan.useSuccession=this.useSuccession;
		plan.allowMultipleSuccession=this.allowMultipleSuccession;
		plan.scaleFactor=this.scaleFactor;
		plan.useSubstitution=this.useSubstitution;
		plan.explodeBOM=this.explodeBOM;
		plan.batchInd = this.batchInd;
		plan.scenarioInd = this.scenarioInd;
		plan.lowHistoryInd = this.lowHistoryInd;
		plan.scalePredecessorHistoryInd = this.scalePredecessorHistoryInd;

		
		//The child collections are cloned, unlike the shallow copies above
		Set<PlanDimensionSave> dimensions = new HashSet<PlanDimensionSave>();
		// Throws NullPointerException if planDimensions is null. Each element's clone goes into a
		// fresh HashSet, so clones the element type considers equal end up as a single entry.
		for (PlanDimensionSave dim : this.planDimensions) 
		{
			dimensions.add((PlanDimensionSave)dim.clone());
		}
		plan.planDimensions=dimensions;
		
		Set<PlanIndependentVariable> indepVars = new HashSet<PlanIndependentVariable>();
		// Rebuilt the same way; a null set here fails after the dimension copy has already been
		// built and is then discarded.
		for (PlanIndependentVariable iVar : this.independentVariables) 
		{
			indepVars.add((PlanIndependentVariable)iVar.clone());
		}
		plan.independentVariables=indepVars;
		
		
		Set<PlanEvent> evnts = new HashSet<PlanEvent>();
		// Events are cloned last; any failure here means the partly built copy is never returned.
		for (PlanEvent evnt : this.events) 
		{
			evnts.add((PlanEvent)evnt.clone());
		}
		plan.events=evnts;
		
		// Typed as Object per the clone signature; callers cast it back to ForecastPlanSave.
		return plan;
		
	}
}
