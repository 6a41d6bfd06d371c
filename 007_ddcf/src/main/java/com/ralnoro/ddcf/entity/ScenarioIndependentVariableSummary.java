package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable, so every field type here must stay serializable. Integer, Long, String, Double and
 * Date all are.
 */
public class ScenarioIndependentVariableSummary implements Serializable{
	
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -26233393892407638L;
	private Integer independentVariableId;
	private Long  timeseriesId;
	private String independentVariableName;
	private Double value;
	/**
	 * Date is mutable. The getter and setter share the same instance with callers.
	 */
	private Date date;
	private Long independentVariableRK;
	/**
	 * Kept alongside value rather than replacing it, so both the original and the edited number
	 * stay available.
	 */
	private Double editedValue;
	/**
	 * Primitive int, so an unset status reads as 0, unlike the other fields, which read as null.
	 */
	private int status;
	/**
	 * @return the independentVariableId
	 */
	public Integer getIndependentVariableId() {
		return independentVariableId;
	}
	/**
	 * @param independentVariableId the independentVariableId to set
	 */
	public void setIndependentVariableId(Integer independentVariableId) {
		this.independentVariableId = independentVariableId;
	}
	/**
	 * @return the timeseriesId
	 */
	public Long getTimeseriesId() {
		return timeseriesId;
	}
	/**
	 * @param timeseriesId the timeseriesId to set
	 */
	public void setTimeseriesId(Long timeseriesId) {
		this.timeseriesId = timeseriesId;
	}
	
	/**
	 * @return the independentVariableName
	 */
	public String getIndependentVariableName() {
		return independentVariableName;
	}
	/**
	 * @param independentVariableName the independentVariableName to set
	 */
	public void setIndependentVariableName(String independentVariableName) {
		this.independentVariableName = independentVariableName;
	}
	/**
	 * @return the value
	 */
	public Double getValue() {
		return value;
	}
	/**
	 * @param value the value to set
	 */
	public void setValue(Double value) {
		this.value = value;
	}
	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}
	
	
	/**
	 * @return the independentVariableRK
	 */
	public Long getIndependentVariableRK() {
		return independentVariableRK;
	}
	/**
	 * @param independentVariableRK the independentVariableRK to set
	 */
	public void setIndependentVariableRK(Long independentVariableRK) {
		this.independentVariableRK = independentVariableRK;
	}
	/**
	 * @return the editedValue
	 */
	public Double getEditedValue() {
		return editedValue;
	}
	/**
	 * @param editedValue the editedValue to set
	 */
	public void setEditedValue(Double editedValue) {
		this.editedValue = editedValue;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Prints every field. Nulls appear as "null", and date uses Date.toString in the default time
	 * zone.
	 */
	public String toString() {
		return "ScenarioIndependentVariableSummary [independentVariableId="
				+ independentVariableId + ", timeseriesId=" + timeseriesId
				+ ", independentVariableName=" + independentVariableName
				+ ", value=" + value + ", date=" + date
				+ ", independentVariableRK=" + independentVariableRK
				+ ", editedValue=" + editedValue + ", status=" + status + "]";
	}
	
}
