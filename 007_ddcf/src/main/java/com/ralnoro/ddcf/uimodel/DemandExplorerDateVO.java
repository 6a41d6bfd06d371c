/*
 * Pairs a date with a node id, a week of year and a display id for the demand explorer, and prints
 * all four in toString.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;

public class DemandExplorerDateVO {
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

	public int getWeekOfYear() {
		return weekOfYear;
	}

	/**
	 * Stored as given; nothing here derives it from the date field.
	 */
	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}

	public String getDisplayId() {
		return displayId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	 
	
	@Override
	public String toString() {
		// The date appears in its Date.toString form.
		return "DemandExplorerDateVO [date=" + date + ", nodeId=" + nodeId
				+ ", weekOfYear=" + weekOfYear + ", displayId=" + displayId
				+ "]";
	}
}
