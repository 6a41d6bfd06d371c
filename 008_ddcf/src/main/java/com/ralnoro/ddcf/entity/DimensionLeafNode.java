package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A leaf member of a dimension hierarchy under its parent node. childId is the member key in the
 * hierarchy, nodeId the node key. Copied property by property into DimensionLeafNodeVO.
 */
public class DimensionLeafNode implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer dimensionId;
	private Integer parentNodeId;
	private Integer childId;
	private Integer nodeId;
	private String nodeName;
	private Integer levelId;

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
}
