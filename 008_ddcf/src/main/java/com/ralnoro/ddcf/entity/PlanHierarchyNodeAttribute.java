package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An attribute filter saved on a plan hierarchy node. attributeValue holds the selected values
 * joined by commas; commonAttributeIndecator is 1 for a common attribute and 0 for a node-specific
 * one.
 */
public class PlanHierarchyNodeAttribute implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private long id;
	private int attributeId;
	private String attributeValue;
	private String operation;
	private int commonAttributeIndecator;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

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

	public int getCommonAttributeIndecator() {
		return commonAttributeIndecator;
	}

	public void setCommonAttributeIndecator(int commonAttributeIndecator) {
		this.commonAttributeIndecator = commonAttributeIndecator;
	}

	/**
	 * The selected values, split at the commas. Empty when no value is stored.
	 */
	public List<String> getAttributeValuesAsList() {
		List<String> values = new ArrayList<String>();
		if (attributeValue != null) {
			for (String value : attributeValue.split(",")) {
				if (value.length() > 0) {
					values.add(value);
				}
			}
		}
		return values;
	}

	/**
	 * The copy has every field but the id, which stays 0, as the other plan entities do.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		PlanHierarchyNodeAttribute clone = new PlanHierarchyNodeAttribute();
		clone.attributeId = this.attributeId;
		clone.attributeValue = this.attributeValue;
		clone.operation = this.operation;
		clone.commonAttributeIndecator = this.commonAttributeIndecator;
		return clone;
	}
}
