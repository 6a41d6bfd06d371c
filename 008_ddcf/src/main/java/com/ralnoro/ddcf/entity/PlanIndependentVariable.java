/*
 * Holds one plan's link to an independent variable and its aggregation method, with a copy method
 * and a string form listing all four fields.
 */
package com.ralnoro.ddcf.entity;

public class PlanIndependentVariable {
	private long id;
	private long planId;
	/**
	 * Like aggregationMethod, an Integer rather than a long, so it can be null; toString then
	 * prints null.
	 */
	private Integer independentVariableId;
	
	private Integer aggregationMethod;


	public long getId() {
		return id;
	}


	public void setId(long id) {
		this.id = id;
	}


	public long getPlanId() {
		return planId;
	}


	public void setPlanId(long planId) {
		this.planId = planId;
	}


	public Integer getIndependentVariableId() {
		return independentVariableId;
	}


	public void setIndependentVariableId(Integer independentVariableId) {
		this.independentVariableId = independentVariableId;
	}


	public Integer getAggregationMethod() {
		return aggregationMethod;
	}


	public void setAggregationMethod(Integer aggregationMethod) {
		this.aggregationMethod = aggregationMethod;
	}


	/**
	 * Copies planId, independentVariableId and aggregationMethod into a constructor-built instance
	 * instead of calling super.clone(); id is not carried over, so the copy has id 0.
	 */
	@Override
	public Object clone()  throws CloneNotSupportedException  {
		PlanIndependentVariable planIndepVar = new PlanIndependentVariable();
		
		planIndepVar.aggregationMethod = this.aggregationMethod;
		planIndepVar.independentVariableId = this.independentVariableId;
		planIndepVar.planId = this.planId;
		
		return planIndepVar;
	}


	@Override
	public String toString() {
		return "PlanIndependentVariable [id=" + id + ", planId=" + planId
				+ ", independentVariableId=" + independentVariableId
				+ ", aggregationMethod=" + aggregationMethod + "]";
	}
	
	
}
