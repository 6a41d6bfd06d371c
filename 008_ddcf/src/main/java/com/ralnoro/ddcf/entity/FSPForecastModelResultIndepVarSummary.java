/*
 * Holds one independent variable's value for a date, model and node, with the variable name and
 * the user, plan and dimension, as a serializable bean of plain getters and setters. Its
 * properties are those of ForecastModelResultIndepVarSummaryVO plus id and modelId. Copying a row
 * into that VO property by property keeps everything but those two, so rows for different models
 * end up as identical VOs.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * The value of one independent variable in the forecast of a studio project node for one date and
 * model (planId holds the project id).
 */
public class FSPForecastModelResultIndepVarSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer independentVariableId;
	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	private Integer nodeId;
	/**
	 * Like the other ids, modelId is a boxed Integer that stays null until set, and unboxing it
	 * into an int without a check throws NullPointerException.
	 */
	private Integer modelId;
	private String independentVariableName;
	private Date date;
	/**
	 * value is a boxed Double, so an absent value stays null rather than reading as 0.
	 */
	private Double value;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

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

	public Integer getModelId() {
		return modelId;
	}

	public void setModelId(Integer modelId) {
		this.modelId = modelId;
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
