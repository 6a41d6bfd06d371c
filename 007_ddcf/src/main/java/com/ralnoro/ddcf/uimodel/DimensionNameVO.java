/*
 * Pairs a dimension id with its column name and a child id; all three are nullable and set through
 * plain accessors with no checks.
 */
package com.ralnoro.ddcf.uimodel;

public class DimensionNameVO 
{
private Integer dimId;
private String dimColumnName;
private Integer childId;

public Integer getDimId() {
	return dimId;
}
public void setDimId(Integer dimId) {
	this.dimId = dimId;
}
public String getDimColumnName() {
	return dimColumnName;
}
public void setDimColumnName(String dimColumnName) {
	this.dimColumnName = dimColumnName;
}
public Integer getChildId() {
	return childId;
}
public void setChildId(Integer childId) {
	this.childId = childId;
}

}
