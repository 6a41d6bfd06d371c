/*
 * Holds one analysis variable for the UI: its id, internal and display names, two integer default
 * indicators, a single load condition code plus a set of LoadCondition entities, and the checkbox
 * selection state. Every member is a plain getter or setter with no validation.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.LoadCondition;

import java.util.Set;

public class AnalysisVariableVO 
{
private Integer variableId;
private String name;
private String displayName;
private int defaultInd;
private int defaultExtractInd;
/**
 * The single int code here and the loadConditions set below are stored separately; setting one
 * never updates the other.
 */
private int loadCondition;
//Following field holds the checkbox selection
private Boolean selected;

/**
 * Left null until setLoadConditions is called, and the setter stores the given set reference
 * directly.
 */
private Set<LoadCondition> loadConditions;


public Boolean getSelected() {
	return selected;
}
public void setSelected(Boolean selected) {
	this.selected = selected;
}
public int getLoadCondition() {
	return loadCondition;
}
public void setLoadCondition(int loadCondition) {
	this.loadCondition = loadCondition;
}
public Set<LoadCondition> getLoadConditions() {
	return loadConditions;
}
public void setLoadConditions(Set<LoadCondition> loadConditions) {
	this.loadConditions = loadConditions;
}

public int getDefaultExtractInd() {
	return defaultExtractInd;
}
public void setDefaultExtractInd(int defaultExtractInd) {
	this.defaultExtractInd = defaultExtractInd;
}
public int getDefaultInd() {
	return defaultInd;
}
public void setDefaultInd(int defaultInd) {
	this.defaultInd = defaultInd;
}
public Integer getVariableId() {
	return variableId;
}
public void setVariableId(Integer variableId) {
	this.variableId = variableId;
}
public String getName() {
	return name;
}
public void setName(String name) {
	this.name = name;
}
public String getDisplayName() {
	return displayName;
}
public void setDisplayName(String displayName) {
	this.displayName = displayName;
}



}
