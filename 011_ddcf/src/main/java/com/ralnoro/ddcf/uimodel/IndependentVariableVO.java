/*
 * Holds an independent variable's id, KPI id, name, aggregation method, description, pre- and
 * post-operation, adjustment flag and order number as a serializable bean with plain accessors. It
 * can be built empty, or from an IndependentVariable entity, in which case only three values are
 * copied.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.IndependentVariable;

import java.io.Serializable;

public class IndependentVariableVO implements Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -7632467313323297390L;

	private Integer independentVariableId;
	
	private Integer kpiID;
	
	private String variableName;
	
	private Integer aggregationMethod;
	
	private String description;
	
	private Integer preOperation;
	
	private Integer postOperation;
	
	private Integer adjustmentFlg;
	
	private Integer orderNo;
	
	
	/**
	 * Leaves every field null, so all values must come from the setters.
	 */
	public IndependentVariableVO() {}
	
	/**
	 * Copies only the id, KPI id and variable name from the entity, leaving aggregationMethod,
	 * description, preOperation, postOperation, adjustmentFlg and orderNo null. A null argument
	 * throws NullPointerException on the first line.
	 */
	public IndependentVariableVO(IndependentVariable indepVar) {
		this.independentVariableId = indepVar.getIndependentVariableId();
		this.kpiID = indepVar.getKpiID();
		this.variableName = indepVar.getVariableName();
	}
	
	public Integer getIndependentVariableId() {
		return independentVariableId;
	}
	public void setIndependentVariableId(Integer independentVariableId) {
		this.independentVariableId = independentVariableId;
	}
	public Integer getKpiID() {
		return kpiID;
	}
	public void setKpiID(Integer kpiID) {
		this.kpiID = kpiID;
	}
	public String getVariableName() {
		return variableName;
	}
	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}
	public Integer getAggregationMethod() {
		return aggregationMethod;
	}
	public void setAggregationMethod(Integer aggregationMethod) {
		this.aggregationMethod = aggregationMethod;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Integer getPreOperation() {
		return preOperation;
	}
	public void setPreOperation(Integer preOperation) {
		this.preOperation = preOperation;
	}
	public Integer getPostOperation() {
		return postOperation;
	}
	public void setPostOperation(Integer postOperation) {
		this.postOperation = postOperation;
	}
	public Integer getAdjustmentFlg() {
		return adjustmentFlg;
	}
	public void setAdjustmentFlg(Integer adjustmentFlg) {
		this.adjustmentFlg = adjustmentFlg;
	}
	public Integer getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	
}
