package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * One selected hierarchy node of a saved model management filter: the dimension and level of the
 * selection, and the node's id (the child id of the hierarchy), name and parent node id.
 * Equality is identity, so a new filter can hold several unsaved nodes in one set.
 */
public class ModelManagementDimensionFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private Integer dimensionId;
	private Integer hierarchyLevelId;
	private Integer nodeId;
	private String nodeName;
	private Integer parentNodeId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	public Integer getHierarchyLevelId() {
		return hierarchyLevelId;
	}

	public void setHierarchyLevelId(Integer hierarchyLevelId) {
		this.hierarchyLevelId = hierarchyLevelId;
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

	public Integer getParentNodeId() {
		return parentNodeId;
	}

	public void setParentNodeId(Integer parentNodeId) {
		this.parentNodeId = parentNodeId;
	}
}
