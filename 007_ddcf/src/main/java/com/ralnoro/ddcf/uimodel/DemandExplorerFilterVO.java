/*
 * Describes one demand explorer filter: the plan, dimension, level and node ids, an aggregation
 * column and function, a KPI id and several flags. Helper methods classify it:
 * isNodeApplicableforWhereCluse checks the node ids, isKpiFilter the KPI id and
 * isAggregationMethodFilter the three aggregation strings. equals and hashCode cover every field,
 * so two filters with the same settings act as one key in hash-based collections.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

/**
 * Filter settings for the demand explorer. kpiId takes no part in toString.
 */
public class DemandExplorerFilterVO {
	
	/**
	 * The only boxed field, so planId may be null while the other numeric fields default to 0 and
	 * the flags to false.
	 */
	private Integer planId;
	private int dimensionId;
	private int levelId;
	/**
	 * An entry of -1 marks the list as not usable in a where clause; see
	 * isNodeApplicableforWhereCluse.
	 */
	private List<Integer> nodeIds;
	private String nodeName;
	private String aggregationColumnName;
	/**
	 * One of the three strings that must all be non-blank for isAggregationMethodFilter to return
	 * true.
	 */
	private String aggregationColumnSQLName;
	private int aggregationColumnId;
	private boolean dimensionFilter;
	private boolean fetchChild;
	private String aggregationFunction;
	private boolean applicable;
	private boolean columnVisible;
	/**
	 * A value of -1 means no KPI filter; a new instance holds 0 and so counts as a KPI filter
	 * until set.
	 */
	private int kpiId;
	
	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public int getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(int dimensionId) {
		this.dimensionId = dimensionId;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public List<Integer> getNodeIds() {
		return nodeIds;
	}

	public void setNodeIds(List<Integer> nodeIds) {
		this.nodeIds = nodeIds;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getAggregationColumnName() {
		return aggregationColumnName;
	}

	public void setAggregationColumnName(String aggregationColumnName) {
		this.aggregationColumnName = aggregationColumnName;
	}

	public boolean isDimensionFilter() {
		return dimensionFilter;
	}

	public void setDimensionFilter(boolean dimensionFilter) {
		this.dimensionFilter = dimensionFilter;
	}

	public boolean isFetchChild() {
		return fetchChild;
	}

	public void setFetchChild(boolean fetchChild) {
		this.fetchChild = fetchChild;
	}

	public String getAggregationFunction() {
		return aggregationFunction;
	}

	public void setAggregationFunction(String aggregationFunction) {
		this.aggregationFunction = aggregationFunction;
	}
	
	public boolean isApplicable() {
		return applicable;
	}

	public void setApplicable(boolean applicable) {
		this.applicable = applicable;
	}

	public int getAggregationColumnId() {
		return aggregationColumnId;
	}

	public void setAggregationColumnId(int aggregationColumnId) {
		this.aggregationColumnId = aggregationColumnId;
	}

	public boolean isColumnVisible() {
		return columnVisible;
	}

	public void setColumnVisible(boolean columnVisible) {
		this.columnVisible = columnVisible;
	}
	
	
	/**
	 * Returns the id at the given position, or null when the list is unset or too short: with
	 * nodeIds [4, 7], index 1 gives 7 and index 2 gives null.
	 */
	public Integer getNodeId(int index){
		if (nodeIds!=null&&nodeIds.size()>index) 	{
			return nodeIds.get(index);}
		return null;
	}
	
	/**
	 * A null list gives false, as does any entry of -1; an empty list passes the loop and gives
	 * true. For example [4, -1] gives false and [4, 7] gives true.
	 */
	public boolean isNodeApplicableforWhereCluse(){
		if (nodeIds==null)return false;
		for (Integer node:nodeIds){
			// Comparing with an int literal unboxes node, so the check is by value, not by
			// identity.
			if (node== -1) return false;
		}
		return true;
	}
	
	public int getKpiId() {
		return kpiId;
	}
	
	public void setKpiId(int kpiId) {
		this.kpiId = kpiId;
	}
	
	public boolean isKpiFilter(){
		return kpiId !=-1;
	}

	/**
	 * Blank means null or only whitespace after trim; a column name of "  " counts as missing, so
	 * the method returns false even when the other two strings are filled.
	 */
	public boolean isAggregationMethodFilter(){
		//It is filter if Aggregation method, column name and column SQL name all are populated
		boolean aggregationColumnNameExists = aggregationColumnName !=null&& !aggregationColumnName.trim().equals("");
		boolean aggregationFunctionExists =  aggregationFunction != null&& !aggregationFunction.trim().equals("");
		boolean aggregationColumnSQLNameExists = aggregationColumnSQLName!=null&& !aggregationColumnSQLName.trim().equals("");
		if (aggregationColumnNameExists&&aggregationFunctionExists&&aggregationColumnSQLNameExists)
			return true;
		return false;
	}
	

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Builds the hash with the usual 31-multiplier pattern over every field that equals
		// compares, with booleans mapped to 1231 or 1237 as Boolean.hashCode does, so equal
		// filters always hash alike.
		result = prime * result + aggregationColumnId;
		result = prime
				* result
				+ ((aggregationColumnName == null) ? 0 : aggregationColumnName
						.hashCode());
		result = prime
				* result
				+ ((aggregationColumnSQLName == null) ? 0
						: aggregationColumnSQLName.hashCode());
		result = prime
				* result
				+ ((aggregationFunction == null) ? 0 : aggregationFunction
						.hashCode());
		result = prime * result + (applicable ? 1231 : 1237);
		result = prime * result + (columnVisible ? 1231 : 1237);
		result = prime * result + (dimensionFilter ? 1231 : 1237);
		result = prime * result + dimensionId;
		result = prime * result + (fetchChild ? 1231 : 1237);
		result = prime * result + levelId;
		result = prime * result + kpiId;
		// List hashing depends on element order: [4, 7] contributes 1092 and [7, 4] contributes
		// 1182, matching equals, which also treats the two orders as different.
		result = prime * result
				+ ((nodeIds == null) ? 0 : nodeIds.hashCode());
		result = prime * result
				+ ((nodeName == null) ? 0 : nodeName.hashCode());
		result = prime * result + ((planId == null) ? 0 : planId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact runtime classes, so an instance of a subclass is never equal to a plain
		// DemandExplorerFilterVO.
		if (getClass() != obj.getClass())
			return false;
		DemandExplorerFilterVO other = (DemandExplorerFilterVO) obj;
		if (aggregationColumnId != other.aggregationColumnId)
			return false;
		if (aggregationColumnName == null) {
			if (other.aggregationColumnName != null)
				return false;
		} else if (!aggregationColumnName.equals(other.aggregationColumnName))
			return false;
		if (aggregationColumnSQLName == null) {
			if (other.aggregationColumnSQLName != null)
				return false;
		} else if (!aggregationColumnSQLName
				.equals(other.aggregationColumnSQLName))
			return false;
		if (aggregationFunction == null) {
			if (other.aggregationFunction != null)
				return false;
		} else if (!aggregationFunction.equals(other.aggregationFunction))
			return false;
		if (applicable != other.applicable)
			return false;
		if (columnVisible != other.columnVisible)
			return false;
		if (dimensionFilter != other.dimensionFilter)
			return false;
		if (dimensionId != other.dimensionId)
			return false;
		if (fetchChild != other.fetchChild)
			return false;
		if (levelId != other.levelId)
			return false;
		if (kpiId != other.kpiId)
			return false;
		if (nodeIds == null) {
			if (other.nodeIds != null)
				return false;
		} else if (!nodeIds.equals(other.nodeIds))
			return false;
		if (nodeName == null) {
			if (other.nodeName != null)
				return false;
		} else if (!nodeName.equals(other.nodeName))
			return false;
		// planId is compared with Integer.equals, by value, and null matches only null.
		if (planId == null) {
			if (other.planId != null)
				return false;
		} else if (!planId.equals(other.planId))
			return false;
		return true;
	}

	public String getAggregationColumnSQLName() {
		return aggregationColumnSQLName;
	}

	public void setAggregationColumnSQLName(String aggregationColumnSQLName) {
		this.aggregationColumnSQLName = aggregationColumnSQLName;
	}
	
	@Override
	public String toString() {
		return "DemandExplorerFilterVO [planId=" + planId + ", dimensionId="
				+ dimensionId + ", levelId=" + levelId + ", nodeIds=" + nodeIds
				+ ", nodeName=" + nodeName + ", aggregationColumnName="
				+ aggregationColumnName + ", aggregationColumnSQLName="
				+ aggregationColumnSQLName + ", aggregationColumnId="
				+ aggregationColumnId + ", dimensionFilter=" + dimensionFilter
				+ ", fetchChild=" + fetchChild + ", aggregationFunction="
				+ aggregationFunction + ", applicable=" + applicable
				+ ", columnVisible=" + columnVisible + "]";
	}
}
