/*
 * Holds one value of an independent variable on one date for a time series in scenario results. It
 * carries both an integer variable id and a separate long RK. The time series id lets the row be
 * matched with the result summary rows of the same series.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;

public class ScenarioIndependentVariableSummaryVO {
	private Integer independentVariableId;
	private Long timeseriesId;

	private String independentVariableName;
	private Double value;
	private Date date;
	/**
	 * A Long key kept alongside the Integer independentVariableId; the two are set separately and
	 * are not derived from each other.
	 */
	private Long independentVariableRK;

	/**
	 * Every field is a wrapper type, so each getter can return null when its setter was never
	 * called.
	 */
	public Integer getIndependentVariableId() {
		return independentVariableId;
	}

	public void setIndependentVariableId(Integer independentVariableId) {
		this.independentVariableId = independentVariableId;
	}

	public Long getTimeseriesId() {
		return timeseriesId;
	}

	public void setTimeseriesId(Long timeseriesId) {
		this.timeseriesId = timeseriesId;
	}

	public String getIndependentVariableName() {
		return independentVariableName;
	}

	public void setIndependentVariableName(String independentVariableName) {
		this.independentVariableName = independentVariableName;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}	
	
	public Long getIndependentVariableRK() {
		return independentVariableRK;
	}

	public void setIndependentVariableRK(Long independentVariableRK) {
		this.independentVariableRK = independentVariableRK;
	}

	/**
	 * Prints every field; the Date uses its own toString.
	 */
	@Override
	public String toString() {
		return "ScenarioIndependentVariableSummaryVO [independentVariableId=" + independentVariableId
				+ ", timeseriesId=" + timeseriesId + ", independentVariableName=" + independentVariableName
				+ ", value=" + value + ", date=" + date + ", independentVariableRK=" + independentVariableRK + "]";
	}

	
}
