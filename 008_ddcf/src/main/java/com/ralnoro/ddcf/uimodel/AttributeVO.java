/*
 * Copies a NodeAttribute into public fields for the UI, or starts empty through the no-argument
 * constructor.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.sc.core.entity.NodeAttribute;

import java.util.List;

public class AttributeVO {
	public String label;
	public int attributeId;
	public int dimensionId;
	public int levelId;
	public int nodeId;
	public int type;
	public Boolean isMultiselect;
	public Boolean commonAttribute;
	public List availableValues;
	public List selectedValues;
	public List attributeValues;
	public String operator;

	public AttributeVO() {
	}

	/**
	 * Ids and type are copied directly. isMultiselect is true only when the selection indicator is
	 * 0, and commonAttribute is true only when its indicator is 1. Otherwise operator stays null.
	 */
	public AttributeVO(NodeAttribute obj) {
		label = obj.getAttributeName();

		attributeId = obj.getAttributeId();
		dimensionId = obj.getDimensionId();
		levelId = obj.getLevelId();
		nodeId = obj.getNodeId();
		type = obj.getAttributeDataType();

		isMultiselect = obj.getSelectionInd() == 0;
		commonAttribute = obj.getCommonAttributeInd() == 1;
		availableValues = obj.getAttributeValuesAsList();
		
		// data types 1 and 2 get a range operator when single-select
		if ((type == 1 || type == 2) && !isMultiselect){
			operator = "between";
		}
	}
}
