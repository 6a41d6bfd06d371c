/*
 * Bean pairing a java.util.Date with a node id, a week-of-year number and a display id, with a
 * toString that prints all four fields.
 */
package com.ralnoro.ddcf.entity;

import java.util.Date;

public class DemandExplorerDate {

	/**
	 * Kept by reference: the setter stores and the getter returns the same mutable Date, so a
	 * change made through either one shows up in this object.
	 */
	private Date date;
	private int nodeId;
	private int weekOfYear;
	private String displayId;
	
	
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public int getNodeId() {
		return nodeId;
	}
	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}
	/**
	 * @return the weekOfYear
	 */
	public int getWeekOfYear() {
		return weekOfYear;
	}
	/**
	 * @param weekOfYear the weekOfYear to set
	 */
	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}
	/**
	 * @return the displayId
	 */
	public String getDisplayId() {
		return displayId;
	}
	/**
	 * @param displayId the displayId to set
	 */
	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}
	@Override
	public String toString() {
		return "DemandExplorerDate [date=" + date + ", nodeId=" + nodeId
				+ ", weekOfYear=" + weekOfYear + ", displayId=" + displayId
				+ "]";
	}
	
}
