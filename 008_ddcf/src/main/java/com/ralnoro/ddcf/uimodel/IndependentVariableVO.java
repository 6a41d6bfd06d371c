/*
 * Serializable bean for one independent variable, holding its id, KPI id, name and aggregation
 * method; it is built either empty or from an IndependentVariable entity.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.IndependentVariable;

import java.io.Serializable;

public class IndependentVariableVO implements Serializable{
	private static final long serialVersionUID = -7632467313323297390L;
	private Integer independentVariableId;
	private Integer kpiID;
	private String variableName;
	/**
	 * An Integer wrapper, so an unset method is null rather than 0, and unboxing it throws
	 * NullPointerException.
	 */
	private Integer aggregationMethod;
	
	public IndependentVariableVO() {
		
	}
	
	/**
	 * Copies only the id, KPI id and name; aggregationMethod stays null until setAggregationMethod
	 * is called, and a null indepVar throws NullPointerException.
	 */
	public IndependentVariableVO(IndependentVariable indepVar) 
	{
	    this.independentVariableId = indepVar.getIndependentVariableId();
	    this.kpiID = indepVar.getKpiID();
	    this.variableName = indepVar.getVariableName();
	}
	
	public Integer getIndependentVariableId() {
		return independentVariableId;
	}
	public void setIndependentVariableId(Integer independentVariableId) {
		this.independentVariableId = independentVariableId;
	}
	public Integer getKpiID() {
		return kpiID;
	}
	public void setKpiID(Integer kpiID) {
		this.kpiID = kpiID;
	}
	public String getVariableName() {
		return variableName;
	}
	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}
	public Integer getAggregationMethod() {
		return aggregationMethod;
	}
	public void setAggregationMethod(Integer aggregationMethod) {
		this.aggregationMethod = aggregationMethod;
	}
}
