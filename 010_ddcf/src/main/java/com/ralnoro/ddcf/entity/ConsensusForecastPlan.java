package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A forecast plan as a consensus plan sees it (read only): planId is the plan id, periodicity the
 * interval code and kpi the KPI id. Copied property by property into ConsensusForecastPlanVO.
 */
public class ConsensusForecastPlan implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer planId;
	private String name;
	private String periodicity;
	private long kpi;
	private int status;
	private String customAnalysisId;
	private String customAnalysisName;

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

	public long getKpi() {
		return kpi;
	}

	public void setKpi(long kpi) {
		this.kpi = kpi;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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
