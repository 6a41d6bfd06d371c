/*
 * Describes one variable offered in plan analysis: a display label, several ids, the aggregation
 * column name and its SQL form, the aggregation method, and integer flags. The primitive int
 * fields default to 0, while consensusPlanId is an Integer that stays null until set. The class
 * has no logic beyond accessors and a debugging toString.
 */
package com.ralnoro.ddcf.uimodel;

public class PlanAnalysisVariableVO {
	
	private String label;
	
	private int id;
	
	private Integer consensusPlanId;
	
	private String aggregationColumnName;
	
	/**
	 * Held separately from aggregationColumnName. Neither is derived from the other here, so
	 * callers must set both.
	 */
	private String aggregationColumnSQLName;
	
	private String aggregationMethod;
	
	/**
	 * writebackFlag, defaultInd and loadCondition are plain ints with no range enforced in this
	 * class.
	 */
	private int writebackFlag;
	
	private int variableId;
	
	private int defaultInd;
	
	private int loadCondition;
	

	public int getLoadCondition() {
		return loadCondition;
	}

	public void setLoadCondition(int loadCondition) {
		this.loadCondition = loadCondition;
	}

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
	

	public int getWritebackFlag() {
		return writebackFlag;
	}

	public void setWritebackFlag(int writebackFlag) {
		this.writebackFlag = writebackFlag;
	}
	

	public int getVariableId() {
		return variableId;
	}

	public void setVariableId(int variableId) {
		this.variableId = variableId;
	}
	

	public int getDefaultInd() {
		return defaultInd;
	}

	public void setDefaultInd(int defaultInd) {
		this.defaultInd = defaultInd;
	}
	

	public Integer getConsensusPlanId() {
		return consensusPlanId;
	}

	public void setConsensusPlanId(Integer consensusPlanId) {
		this.consensusPlanId = consensusPlanId;
	}

	/**
	 * Lists every field except aggregationColumnSQLName and loadCondition, so log lines built from
	 * it do not show those two values.
	 */
	@Override
	public String toString() {
		return "PlanAnalysisVariableVO [label=" + label + ", id=" + id + ", consensusPlanId=" + consensusPlanId
				+ ", aggregationColumnName=" + aggregationColumnName + ", aggregationMethod=" + aggregationMethod
				+ ", writebackFlag=" + writebackFlag + ", variableId=" + variableId + ", defaultInd=" + defaultInd
				+ "]";
	}

	public String getAggregationColumnSQLName() {
		return aggregationColumnSQLName;
	}

	public void setAggregationColumnSQLName(String aggregationColumnSQLName) {
		this.aggregationColumnSQLName = aggregationColumnSQLName;
	}
	

}
