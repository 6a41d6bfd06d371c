/*
 * Serializable bean linking an independent variable's id and name to the KPI it belongs to, with
 * getters and setters only.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * An independent variable (driver) available to plans on the KPI kpiID.
 */
public class IndependentVariable implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer independentVariableId;
	/**
	 * Boxed Integer here while the KPI entity's id is a primitive long, so matching the two needs
	 * a conversion; null until set.
	 */
	private Integer kpiID;
	private String variableName;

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
}
