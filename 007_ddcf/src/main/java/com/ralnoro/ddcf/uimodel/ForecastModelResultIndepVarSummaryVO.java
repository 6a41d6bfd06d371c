/*
 * Holds an independent variable's id, name and dated value, together with the user, plan,
 * dimension and node it belongs to, as plain serializable getters and setters. Unlike
 * FSPForecastModelResultIndepVarSummary it has no id and no modelId, so entries for the same
 * variable, node and date under different models cannot be told apart here.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;
import java.util.Date;

/**
 * Value of one independent variable on one date on one node, as sent to the client.
 */
public class ForecastModelResultIndepVarSummaryVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer independentVariableId;
	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	private Integer nodeId;
	private String independentVariableName;
	/**
	 * The date is stored and returned by reference, not copied.
	 */
	private Date date;
	/**
	 * value is a boxed Double, so an absent value stays null rather than 0.
	 */
	private Double value;

	public Integer getIndependentVariableId() {
		return independentVariableId;
	}

	public void setIndependentVariableId(Integer independentVariableId) {
		this.independentVariableId = independentVariableId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public Integer getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	public Integer getNodeId() {
		return nodeId;
	}

	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}

	public String getIndependentVariableName() {
		return independentVariableName;
	}

	public void setIndependentVariableName(String independentVariableName) {
		this.independentVariableName = independentVariableName;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}
}
