package com.ralnoro.sc.core.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The persistent class for a node attribute.
 *
 */

public class NodeAttribute implements Serializable {

	/**
	 * Fixed so serialized instances stay readable; changing it breaks deserializing older forms.
	 */
	private static final long serialVersionUID = 3884855173565476580L;
	private int dimensionId;
    private int nodeId;
    private int levelId;
    private int attributeId;
    private String attributeName;
    /**
     * Comma-separated values, split by getAttributeValuesAsList.
     */
    private String attributeValues;
    private int  attributeDataType;
    private String attributeUOMCD;
    private int  selectionInd;
    /**
     * 1 marks a common attribute and 0 a node-specific one; AttributeServiceImpl selects on
     * exactly these two values.
     */
    private int  commonAttributeInd;

    /**
	 * @return the dimensionId
	 */
	public int getDimensionId() {
		return this.dimensionId;
	}

	/**
	 * @param dimensionId the dimensionId to set
	 */
	public void setDimensionId(int dimensionId) {
		this.dimensionId = dimensionId;
	}

	/**
	 * @return the nodeId
	 */
	public int getNodeId() {
		return this.nodeId;
	}

	/**
	 * @param nodeId the nodeId to set
	 */
	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * @return the levelId
	 */
	public int getLevelId() {
		return this.levelId;
	}

	/**
	 * @param levelId the levelId to set
	 */
	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	/**
	 * @return the attributeId
	 */
	public int getAttributeId() {
		return this.attributeId;
	}

	/**
	 * @param attributeId the attributeId to set
	 */
	public void setAttributeId(int attributeId) {
		this.attributeId = attributeId;
	}

	/**
	 * @return the attributeName
	 */
	public String getAttributeName() {
		return this.attributeName;
	}

	/**
	 * @param attributeName the attributeName to set
	 */
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	/**
	 * @return the attributeValues
	 */
	public String getAttributeValues() {
		return this.attributeValues;
	}

	/**
	 * @param attributeValues the attributeValues to set
	 */
	public void setAttributeValues(String attributeValues) {
		this.attributeValues = attributeValues;
	}

	/**
	 * @return the attributeDataType
	 */
	public int getAttributeDataType() {
		return this.attributeDataType;
	}

	/**
	 * @param attributeDataType the attributeDataType to set
	 */
	public void setAttributeDataType(int attributeDataType) {
		this.attributeDataType = attributeDataType;
	}

	/**
	 * @return the attributeUOMCD
	 */
	public String getAttributeUOMCD() {
		return this.attributeUOMCD;
	}

	/**
	 * @param attributeUOMCD the attributeUOMCD to set
	 */
	public void setAttributeUOMCD(String attributeUOMCD) {
		this.attributeUOMCD = attributeUOMCD;
	}

	/**
	 * @return the selectionInd
	 */
	public int getSelectionInd() {
		return this.selectionInd;
	}

	/**
	 * @param selectionInd the selectionInd to set
	 */
	public void setSelectionInd(int selectionInd) {
		this.selectionInd = selectionInd;
	}

    

    /**
	 * @return the commonAttributeInd
	 */
	public int getCommonAttributeInd() {
		return this.commonAttributeInd;
	}

	/**
	 * @param commonAttributeInd the commonAttributeInd to set
	 */
	public void setCommonAttributeInd(int commonAttributeInd) {
		this.commonAttributeInd = commonAttributeInd;
	}

	/**
	 * Builds a new list on each call. Empty tokens are dropped and nothing is trimmed: "a,,b"
	 * gives [a, b] and "a, b" gives [a, " b"]. An empty string gives an empty list, but
	 * attributeValues must not be null, since StringTokenizer throws NullPointerException on null.
	 */
	public List<String> getAttributeValuesAsList() {
		List<String> values = new ArrayList<String>();
		
		StringTokenizer st = new StringTokenizer(this.attributeValues, ",");
		while (st.hasMoreTokens()) {
			values.add(st.nextToken());
		}
		
		return values;
	}

	
	/**
	 * Leaves out levelId, data type, unit code, selectionInd and commonAttributeInd.
	 */
	public String toString(){
		return "Dimension id: " + dimensionId + " ,Node Id:" + nodeId + " ,Attribute id :" + attributeId +" ,name: " +attributeName +" ,attributeValues: " + attributeValues;
	}
}
