/*
 * Describes one level in a dimension hierarchy: its id, owning dimension and hierarchy, position
 * within the hierarchy, name, leaf indicator, column name and default past and future period
 * counts. All fields are Integer or String, so any value not set reads back as null. setId skips
 * -1 the same way ConsensusTimeSettingsSaveVO does.
 */
package com.ralnoro.ddcf.uimodel;

public class DimensionHierarchyLevelVO 
{
private Integer id;
private Integer dimensionId;
private Integer hierarchyId;
/**
 * Stored as given; nothing here keeps orders unique or contiguous within a hierarchy.
 */
private Integer hierarchyOrder;
private String name;
private Integer leafNodeIndicator;
private String columnName;
private Integer defaultPastPeriods;
private Integer defaultFuturePeriods;


public Integer getId() {
	return id;
}
public void setId(Integer id) {
	//A value of -1 is ignored and leaves the current id unchanged
	if (id!=null&&id==-1){
		return;
	}
	// A null id is not caught by the check above and replaces the current one.
	this.id = id;
}

public Integer getDimensionId() {
	return dimensionId;
}
public void setDimensionId(Integer dimensionId) {
	this.dimensionId = dimensionId;
}
public Integer getHierarchyId() {
	return hierarchyId;
}
public void setHierarchyId(Integer hierarchyId) {
	this.hierarchyId = hierarchyId;
}
public Integer getHierarchyOrder() {
	return hierarchyOrder;
}
public void setHierarchyOrder(Integer hierarchyOrder) {
	this.hierarchyOrder = hierarchyOrder;
}

public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public Integer getLeafNodeIndicator() {
	return leafNodeIndicator;
}
public void setLeafNodeIndicator(Integer leafNodeIndicator) {
	this.leafNodeIndicator = leafNodeIndicator;
}
public String getColumnName() {
	return columnName;
}
public void setColumnName(String columnName) {
	this.columnName = columnName;
}
public Integer getDefaultPastPeriods() {
	return defaultPastPeriods;
}
public void setDefaultPastPeriods(Integer defaultPastPeriods) {
	this.defaultPastPeriods = defaultPastPeriods;
}
public Integer getDefaultFuturePeriods() {
	return defaultFuturePeriods;
}
public void setDefaultFuturePeriods(Integer defaultFuturePeriods) {
	this.defaultFuturePeriods = defaultFuturePeriods;
}

}
