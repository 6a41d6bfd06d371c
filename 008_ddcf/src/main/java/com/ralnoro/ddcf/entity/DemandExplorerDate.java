package com.ralnoro.ddcf.entity;

import java.util.Date;

/**
 * 
 * This class defines the entity for DemandExplorerDate Object containing the
 * fields from Column-Date, Node-ID, WOY
 * 
 *
 */
public class DemandExplorerDate {

	/**
	 * Default Constructor
	 */
	public DemandExplorerDate() {
	}

	// Private Fields
	private Date date;
	/**
	 * Both ints default to 0 when never set.
	 */
	private int nodeId;
	private int weekOfYear;

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return the nodeId
	 */
	public int getNodeId() {
		return nodeId;
	}

	/**
	 * @param nodeId
	 *            the nodeId to set
	 */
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
	 * @param weekOfYear
	 *            the weekOfYear to set
	 */
	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}

	@Override
	public String toString() {
		// Date.toString renders in the default time zone, so this text varies with the host's
		// setting.
		return "DemandExplorerDate [date=" + date + ", nodeId=" + nodeId + ", weekOfYear=" + weekOfYear + "]";
	}
}
