/*
 * Serializable bean holding one row of forecast result data for an event: keys to the user, plan,
 * dimension, node, model and event, plus the event name, a date and a numeric value. It has no
 * logic beyond getters and setters, so which fields get set is up to the code that fills it.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Value of one event on one date for one model on one node of a plan.
 */
public class ForecastModelResultEventSummary implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Identifier of this summary row itself, separate from the event, plan and model keys below;
	 * boxed, so it is null until set.
	 */
	private Integer forecastResultEventSummaryId;
	private Integer eventId;
	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	private Integer nodeId;
	private Integer modelId;
	private String eventName;
	/**
	 * The Date object is stored and returned as given, not copied, so changing it after a set or
	 * get also changes this summary.
	 */
	private Date date;
	private Double value;

	public Integer getForecastResultEventSummaryId() {
		return forecastResultEventSummaryId;
	}

	public void setForecastResultEventSummaryId(Integer forecastResultEventSummaryId) {
		this.forecastResultEventSummaryId = forecastResultEventSummaryId;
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
