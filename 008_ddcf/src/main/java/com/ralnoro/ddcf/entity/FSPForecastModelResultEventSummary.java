/*
 * Holds one event's value for a date, model and node, with the event name and the user, plan and
 * dimension, as a serializable bean of plain getters and setters. Besides its own id it has the
 * same properties as ForecastModelResultEventSummaryVO, name for name and type for type, so a row
 * can be copied into that VO property by property and only id is dropped.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * The effect of one event on the forecast of a studio project node for one date and model
 * (planId holds the project id).
 */
public class FSPForecastModelResultEventSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer eventId;
	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	private Integer nodeId;
	private Integer modelId;
	private String eventName;
	/**
	 * The date is kept and returned by reference, not copied.
	 */
	private Date date;
	/**
	 * value is a boxed Double, so a missing value reads null, not 0.
	 */
	private Double value;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getEventId() {
		return eventId;
	}

	public void setEventId(Integer eventId) {
		this.eventId = eventId;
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

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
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
