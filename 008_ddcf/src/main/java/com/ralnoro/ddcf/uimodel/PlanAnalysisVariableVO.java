/*
 * Mutable bean describing one analysis variable of a plan: its label, aggregation column and
 * method, and integer flags. Only planId is a wrapper type. Every other number is a primitive that
 * reads 0 until set.
 */
package com.ralnoro.ddcf.uimodel;

public class PlanAnalysisVariableVO {
	private String label;
	/**
	 * Kept separate from variableId; the two ints are set independently and both default to 0.
	 */
	private int id;
	/**
	 * Integer, so unlike the other numeric fields it can be null.
	 */
	private Integer planId;
	private String aggregationColumnName;
	private String aggregationMethod;
	/**
	 * The flags are plain ints with no range check here, so any value a caller sets is stored as
	 * given.
	 */
	private int dataFlag;
	private int writebackFlag;
	private int editFlag;
	private int variableId;
	private int consensusFlag;
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAggregationMethod() {
		return aggregationMethod;
	}
	public void setAggregationMethod(String aggregationMethod) {
		this.aggregationMethod = aggregationMethod;
	}
	
	public String getAggregationColumnName() {
		return aggregationColumnName;
	}
	public void setAggregationColumnName(String aggregationColumnName) {
		this.aggregationColumnName = aggregationColumnName;
	}
	
	public int getDataFlag() {
		return dataFlag;
	}
	public void setDataFlag(int dataFlag) {
		this.dataFlag = dataFlag;
	}
	public int getWritebackFlag() {
		return writebackFlag;
	}
	public void setWritebackFlag(int writebackFlag) {
		this.writebackFlag = writebackFlag;
	}
	public int getEditFlag() {
		return editFlag;
	}
	public void setEditFlag(int editFlag) {
		this.editFlag = editFlag;
	}
	
	public int getVariableId() {
		return variableId;
	}
	public void setVariableId(int variableId) {
		this.variableId = variableId;
	}
	public Integer getPlanId() {
		return planId;
	}
	public void setPlanId(Integer planId) {
		this.planId = planId;
	}
	public int getConsensusFlag() {
		return consensusFlag;
	}
	public void setConsensusFlag(int consensusFlag) {
		this.consensusFlag = consensusFlag;
	}
	/**
	 * Lists every field by its own name; a null label, planId or string field prints as "null".
	 */
	@Override
	public String toString() {
		return "PlanAnalysisVariableVO [label=" + label + ", id=" + id + ", planId=" + planId
				+ ", aggregationColumnName=" + aggregationColumnName + ", aggregationMethod=" + aggregationMethod
				+ ", dataFlag=" + dataFlag + ", writebackFlag=" + writebackFlag + ", editFlag=" + editFlag
				+ ", variableId=" + variableId + ", consensusFlag=" + consensusFlag + "]";
	}
	
	
}
