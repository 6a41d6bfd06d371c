/*
 * Plain bean for one analysis variable: its id, two names, two int indicator fields and its load
 * conditions, held both as a single int and as a set of LoadCondition objects; the getters and
 * setters store and return values with no checks.
 */
package com.ralnoro.ddcf.entity;

import java.util.Set;

public class AnalysisVariable {
	private Integer variableId;
	private String name;
	private String displayName;
	/**
	 * The int fields read 0 until set, while variableId, the names and the set read null.
	 */
	private int defaultInd;
	private int defaultExtractInd;
	private int loadCondition;
	/**
	 * The setter keeps the given set by reference and the getter returns that same instance.
	 */
	private Set<LoadCondition> loadConditions;
	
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
