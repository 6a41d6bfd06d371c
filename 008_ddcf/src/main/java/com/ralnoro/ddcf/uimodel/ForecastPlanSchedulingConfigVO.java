/*
 * Serializable client-side counterpart of the plan schedule entity, with the same fields except
 * that the start and end dates are DDFDateTimeVO wrappers instead of Date. Nothing here converts
 * between the two; the fields are plain holders.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

/**
 * The batch schedule of a forecast plan as the client sees it; see ForecastPlanSchedulingConfig.
 */
public class ForecastPlanSchedulingConfigVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer planId;
	/**
	 * Primitive, so an unset recurrence is 0, which is the daily code.
	 */
	private int recurrence;
	private DDFDateTimeVO startDate;
	/**
	 * Either null or a wrapper whose getJavaDate() returns null when it holds no date, so readers
	 * must check both.
	 */
	private DDFDateTimeVO endDate;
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

	public DDFDateTimeVO getStartDate() {
		return startDate;
	}

	public void setStartDate(DDFDateTimeVO startDate) {
		this.startDate = startDate;
	}

	public DDFDateTimeVO getEndDate() {
		return endDate;
	}

	public void setEndDate(DDFDateTimeVO endDate) {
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
