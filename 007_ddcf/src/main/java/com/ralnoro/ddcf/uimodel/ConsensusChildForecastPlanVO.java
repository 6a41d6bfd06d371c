/*
 * Carries one child forecast plan under a consensus plan, with its ids, name, periodicity,
 * priority and KpiVO, through plain accessors with no checks.
 */
package com.ralnoro.ddcf.uimodel;

public class ConsensusChildForecastPlanVO {
	
/**
 * Typed as Object, so callers of getId must cast the value they read back.
 */
private Object id;
private Object consensusPlanId;
private Integer planId;
private String name;
private String periodicity;
private Integer priority;
private KpiVO kpi;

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
 * For an Integer argument the compiler picks this overload over the Object one; both store into
 * the same consensusPlanId field, so the result is the same either way.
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

}
