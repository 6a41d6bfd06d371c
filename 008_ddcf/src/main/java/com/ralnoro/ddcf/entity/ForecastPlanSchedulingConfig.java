/*
 * Serializable bean carrying a plan's batch schedule. Values are stored exactly as given, and
 * keeping recurrence among the listed codes and hour and minute in range is left to callers.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * When a forecast plan runs in batch: recurrence (0 daily, 1 weekly, 2 monthly, 3 quarterly,
 * 4 yearly) from startDate at startHour:startMinute, until endDate when one is set.
 */
public class ForecastPlanSchedulingConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer planId;
	/**
	 * Primitive int, so an unset recurrence reads as 0, which is the daily code.
	 */
	private int recurrence;
	private Date startDate;
	/**
	 * May be null, which per the class comment means the schedule has no end.
	 */
	private Date endDate;
	/**
	 * Boxed, so hour and minute can be null when no start time is set.
	 */
	private Integer startHour;
	private Integer startMinute;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public int getRecurrence() {
		return recurrence;
	}

	public void setRecurrence(int recurrence) {
		this.recurrence = recurrence;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Integer getStartHour() {
		return startHour;
	}

	public void setStartHour(Integer startHour) {
		this.startHour = startHour;
	}

	public Integer getStartMinute() {
		return startMinute;
	}

	public void setStartMinute(Integer startMinute) {
		this.startMinute = startMinute;
	}
}
