package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * An attribute filter common to a whole plan dimension. attributeValue holds the selected values
 * joined by commas.
 */
public class PlanDimensionCommonAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private int attributeId;
	private String attributeValue;
	private String operation;

	public int getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(int attributeId) {
		this.attributeId = attributeId;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}
}
