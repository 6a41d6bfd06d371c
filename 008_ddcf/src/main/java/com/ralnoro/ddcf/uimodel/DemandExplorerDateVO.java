/*
 * Holds a date together with a node id and a week-of-year number, and toString prints all three.
 * The week number is stored as given and is not derived from the date.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;

public class DemandExplorerDateVO {
	private Date date;
	private int nodeId;
	private int weekOfYear;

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

	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}

	@Override
	public String toString() {
		return "DemandExplorerDateVO [date=" + date + ", nodeId=" + nodeId
				+ ", weekOfYear=" + weekOfYear + "]";
	}

}
