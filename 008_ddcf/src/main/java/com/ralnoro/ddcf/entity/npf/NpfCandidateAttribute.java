package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An attribute filter of an NPF candidate: the attribute, its selected values joined by commas,
 * whether it is a common attribute (1) or specific to the node (0), and the operator. It is a
 * value held in the candidate's set, so equality is by all four properties.
 */
public class NpfCandidateAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private int attributeId;
	private String attributeValue;
	private int commonAttributeIndecator;
	private String operation;

	/**
	 * The selected values, split at the commas of attributeValue; empty when there is none.
	 */
	public List<String> getAttributeValuesAsList() {
		if (attributeValue == null || attributeValue.length() == 0) {
			return new ArrayList<String>();
		}
		return new ArrayList<String>(Arrays.asList(attributeValue.split(",")));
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

	public int getCommonAttributeIndecator() {
		return commonAttributeIndecator;
	}

	public void setCommonAttributeIndecator(int commonAttributeIndecator) {
		this.commonAttributeIndecator = commonAttributeIndecator;
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + attributeId;
		result = prime * result + ((attributeValue == null) ? 0 : attributeValue.hashCode());
		result = prime * result + commonAttributeIndecator;
		result = prime * result + ((operation == null) ? 0 : operation.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof NpfCandidateAttribute))
			return false;
		NpfCandidateAttribute other = (NpfCandidateAttribute) obj;
		return attributeId == other.attributeId &&
				(attributeValue == null ? other.attributeValue == null : attributeValue.equals(other.attributeValue)) &&
				commonAttributeIndecator == other.commonAttributeIndecator &&
				(operation == null ? other.operation == null : operation.equals(other.operation));
	}
}
