/*
 * Serializable view object for a dimension leaf sent to the client, with its parent, node, level
 * and a selected flag. Equality and hash use only dimensionId and childId, so in a HashSet two
 * leaves with the same pair collapse to one whatever their names, levels or selection. Changing
 * either id while a VO sits in a hash set leaves it filed under the old hash.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

/**
 * A leaf member of a dimension as the client sees it. A leaf is selected unless it is
 * deselected. Two VOs are equal when they stand for the same member: same dimensionId and childId.
 */
public class DimensionLeafNodeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer dimensionId;
	private Integer parentNodeId;
	private Integer childId;
	private Integer nodeId;
	private String nodeName;
	private Integer levelId;
	/**
	 * Starts true, so a freshly built leaf counts as selected until setSelected(false) is called.
	 */
	private boolean selected = true;

	public Integer getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	public Integer getParentNodeId() {
		return parentNodeId;
	}

	public void setParentNodeId(Integer parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public Integer getChildId() {
		return childId;
	}

	public void setChildId(Integer childId) {
		this.childId = childId;
	}

	public Integer getNodeId() {
		return nodeId;
	}

	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public Integer getLevelId() {
		return levelId;
	}

	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null ids hash as 0. For childId 5 and dimensionId 2 the result is (31*1+5)*31+2 = 1118.
		result = prime * result + ((childId == null) ? 0 : childId.hashCode());
		result = prime * result + ((dimensionId == null) ? 0 : dimensionId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Compares getClass rather than using instanceof, so a subclass instance never equals a
		// plain one.
		if (obj == null || getClass() != obj.getClass())
			return false;
		DimensionLeafNodeVO other = (DimensionLeafNodeVO) obj;
		if (childId == null ? other.childId != null : !childId.equals(other.childId))
			return false;
		if (dimensionId == null ? other.dimensionId != null : !dimensionId.equals(other.dimensionId))
			return false;
		return true;
	}
}
