/*
 * Holds the parent forecast plan of a consensus plan, the type of ConsensusPlanVO's
 * parentForecastPlan, as plain fields with getters and setters.
 */
package com.ralnoro.ddcf.uimodel;

public class ConsensusForecastPlanVO {

	private Integer planId;
	private String name;
	private String periodicity;
	/**
	 * Primitive long, so it reads 0 until set and can never be null.
	 */
	private long kpi;
	private String customAnalysisId;
	private String customAnalysisName;
	
	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		// a plan id of -1 leaves the current id unchanged
		if (planId != null && planId == -1) {
			return;
		}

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

	public long getKpi() {
		return kpi;
	}

	public void setKpi(long kpi) {
		this.kpi = kpi;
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
