/*
 * Mutable bean for one independent variable's value at a date, with get/set pairs that store and
 * return each field unchanged. The three fields under the edit group sit beside the plain value,
 * and toString prints all nine fields in one bracketed line. Nothing is validated or defaulted
 * here. The wrapper fields read null until they are set, while status reads 0.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;

public class ScenarioIndependentVariableSummaryVO {

	private Integer independentVariableId;
	private Long timeseriesId;
	private String independentVariableName;
	private Double value;
	private Date date;
	private Long independentVariableRK;
	
	
	// edit
	private Double actualValue;
	private Double editedValue;
	/**
	 * status is a primitive int, so an unset status reads 0, not null as every other field here
	 * does.
	 */
	private int status;
	
	
	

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
	/**
	 * The stored java.util.Date reference is returned as is, so a caller that changes the returned
	 * object also changes this bean.
	 */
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
	public Double getEditedValue() {
		return editedValue;
	}
	public void setEditedValue(Double editedValue) {
		this.editedValue = editedValue;
	}
	
	
	
	
	
	
	
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
		
	
	
	
	public Double getActualValue() {
		return actualValue;
	}
	public void setActualValue(Double actualValue) {
		this.actualValue = actualValue;
	}
	/**
	 * Fields are joined by plain concatenation, so unset wrappers print as "null" and the date
	 * prints in Date.toString form.
	 */
	@Override
	public String toString() {
		return "ScenarioIndependentVariableSummaryVO [independentVariableId="
				+ independentVariableId + ", timeseriesId=" + timeseriesId
				+ ", independentVariableName=" + independentVariableName
				+ ", value=" + value + ", date=" + date
				+ ", independentVariableRK=" + independentVariableRK
				+ ", actualValue=" + actualValue + ", editedValue="
				+ editedValue + ", status=" + status + "]";
	}
	
	
	
	
	
	
	
	
	
}
