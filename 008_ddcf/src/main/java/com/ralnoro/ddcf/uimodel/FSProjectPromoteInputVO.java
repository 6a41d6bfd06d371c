package com.ralnoro.ddcf.uimodel;

import java.util.List;

/**
 * Value object class with all the input parameters to promote a FS Project
 * 
 *
 */
public class FSProjectPromoteInputVO {
	/**
	 * Stays null until set. The setter keeps the caller's list itself, not a copy, so later edits
	 * to that list show up here.
	 */
	private List<Integer> projectIds;
 	/**
 	 * These three flags default to false and mergeOption defaults to 0 when the setters are never
 	 * called.
 	 */
 	private boolean events;
 	private boolean models;
 	private boolean independentVariables;
 	private int mergeOption;
 	private String userName;
	
 	/**
	 * @return the projectIds
	 */
	public List<Integer> getProjectIds() {
		return projectIds;
	}
	/**
	 * @param projectIds the projectIds to set
	 */
	public void setProjectIds(List<Integer> projectIds) {
		this.projectIds = projectIds;
	}
	/**
	 * @return the events
	 */
	public boolean isEvents() {
		return events;
	}
	/**
	 * @param events the events to set
	 */
	public void setEvents(boolean events) {
		this.events = events;
	}
	/**
	 * @return the models
	 */
	public boolean isModels() {
		return models;
	}
	/**
	 * @param models the models to set
	 */
	public void setModels(boolean models) {
		this.models = models;
	}
	/**
	 * @return the independentVariables
	 */
	public boolean isIndependentVariables() {
		return independentVariables;
	}
	/**
	 * @param independentVariables the independentVariables to set
	 */
	public void setIndependentVariables(boolean independentVariables) {
		this.independentVariables = independentVariables;
	}
	/**
	 * @return the mergeOption
	 */
	public int getMergeOption() {
		return mergeOption;
	}
	/**
	 * @param mergeOption the mergeOption to set
	 */
	public void setMergeOption(int mergeOption) {
		this.mergeOption = mergeOption;
	}
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}	
}
