/*
 * Represents one result row: a date, four lists for level node ids, level node names, isleafNode
 * markers and aggregated values. All four lists start empty, and each setter replaces its list by
 * reference.
 */
package com.ralnoro.ddcf.uimodel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DemandRowVO {
	private Date date;

	private List<Integer> levelNodeIds = new ArrayList<Integer>();
	private List<String> levelNodeNames = new ArrayList<String>();
	private List<Integer> isleafNode = new ArrayList<Integer>();
	/**
	 * BigDecimal keeps the aggregated values exact, with no binary floating-point rounding.
	 */
	private List<BigDecimal> aggregatedData = new ArrayList<BigDecimal>();

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public List<Integer> getLevelNodeIds() {
		return levelNodeIds;
	}

	public void setLevelNodeIds(List<Integer> levelNodeIds) {
		this.levelNodeIds = levelNodeIds;
	}
	
	public List<String> getLevelNodeNames() {
		return levelNodeNames;
	}

	public void setLevelNodeNames(List<String> levelNodeNames) {
		this.levelNodeNames = levelNodeNames;
	}

	public List<Integer> getIsleafNode() {
		return isleafNode;
	}

	public void setIsleafNode(List<Integer> isleafNode) {
		this.isleafNode = isleafNode;
	}

	public List<BigDecimal> getAggregatedData() {
		return aggregatedData;
	}

	public void setAggregatedData(List<BigDecimal> aggregatedData) {
		this.aggregatedData = aggregatedData;
	}

	/**
	 * Prints each list through its own toString, so an empty list shows as [].
	 */
	@Override
	public String toString() {
		return "DemandRowVO [date=" + date + ", levelNodeIds=" + levelNodeIds
				+ ", levelNodeNames=" + levelNodeNames + ", isleafNode="
				+ isleafNode + ", aggregatedData=" + aggregatedData + "]";
	}
	
	
}
