/*
 * Carries the settings for promoting a project (user name, event and model counts, merge option,
 * status) and can copy them onto another instance; all numeric fields are primitives that start at
 * 0.
 */
package com.ralnoro.ddcf.entity;

public class FSProjectPromote {

	private long projectId;
	private String userName;
	private int events;
	private int models;
	private int mergeOption;
	private int status;
	
	public long getProjectId() {
		return projectId;
	}
	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public int getEvents() {
		return events;
	}
	public void setEvents(int events) {
		this.events = events;
	}
	
	public int getModels() {
		return models;
	}
	public void setModels(int models) {
		this.models = models;
	}
	
	public int getMergeOption() {
		return mergeOption;
	}
	public void setMergeOption(int mergeOption) {
		this.mergeOption = mergeOption;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	
	// copies everything except the project id onto obj
	public FSProjectPromote copyProperties(FSProjectPromote obj)
	{
		
		// Writes into the caller's object rather than a new one and returns that same reference; a
		// null argument throws NullPointerException here.
		obj.userName = userName;
		obj.events=events;
		obj.models=models;
		obj.mergeOption=mergeOption;
		obj.status=status;
		
		return obj;
	}
}
