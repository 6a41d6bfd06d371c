/*
 * Carries one child forecast plan of a consensus plan as mutable fields with plain getters and
 * setters and no validation. It is the element type of ConsensusPlanVO's plansToBeIncluded list.
 */
package com.ralnoro.ddcf.uimodel;

public class ConsensusChildForecastPlanVO  {

	/**
	 * Typed as Object, so it accepts any value, and callers must cast what getId returns.
	 */
	private Object id;
	private Object consensusPlanId;
	private Integer planId;
	private String name;
	private String periodicity;
	private Integer priority;
	/**
	 * Holds a nested KpiVO object, whereas ConsensusForecastPlanVO keeps its kpi as a primitive
	 * long.
	 */
	private KpiVO kpi;
	private String customAnalysisId;
	private String customAnalysisName;
	
	public KpiVO getKpi() {
		return kpi;
	}

	public void setKpi(KpiVO kpi) {
		this.kpi = kpi;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public Object getConsensusPlanId() {
		return consensusPlanId;
	}

	public void setConsensusPlanId(Object consensusPlanId) {
		this.consensusPlanId = consensusPlanId;
	}

	/**
	 * This Integer overload is chosen at compile time for Integer arguments. It still stores into
	 * the same Object field, so getConsensusPlanId returns Object either way.
	 */
	public void setConsensusPlanId(Integer consensusPlanId) {
		this.consensusPlanId = consensusPlanId;
	}

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPeriodicity() {
		return periodicity;
	}

	public void setPeriodicity(String periodicity) {
		this.periodicity = periodicity;
	}

	public String getCustomAnalysisId() {
		return customAnalysisId;
	}

	public void setCustomAnalysisId(String customAnalysisId) {
		this.customAnalysisId = customAnalysisId;
	}

	public String getCustomAnalysisName() {
		return customAnalysisName;
	}

	public void setCustomAnalysisName(String customAnalysisName) {
		this.customAnalysisName = customAnalysisName;
	}

}
