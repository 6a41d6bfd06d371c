package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A forecast plan (or custom analysis) included in a consensus plan, with its priority. Copied
 * property by property to and from ConsensusChildForecastPlanVO; it has no kpi property on purpose,
 * because the VO one is a KpiVO.
 */
public class ConsensusChildForecastPlan implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer consensusPlanId;
	private Integer planId;
	private String name;
	private String periodicity;
	private Integer priority;
	private String customAnalysisId;
	private String customAnalysisName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getConsensusPlanId() {
		return consensusPlanId;
	}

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

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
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

	/**
	 * One plan (or custom analysis) appears once in a consensus plan: the rows of a plan's set
	 * (hbm/consensus) are told apart by these values.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + (consensusPlanId == null ? 0 : consensusPlanId.hashCode());
		result = 31 * result + (planId == null ? 0 : planId.hashCode());
		result = 31 * result + (customAnalysisId == null ? 0 : customAnalysisId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ConsensusChildForecastPlan)) {
			return false;
		}
		ConsensusChildForecastPlan other = (ConsensusChildForecastPlan) obj;
		return same(consensusPlanId, other.consensusPlanId) && same(planId, other.planId)
				&& same(customAnalysisId, other.customAnalysisId);
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
