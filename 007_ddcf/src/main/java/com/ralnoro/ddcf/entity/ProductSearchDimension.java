package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * One node of a saved product search: dimension 1 holds the product hierarchy nodes, the other
 * dimensions their selected nodes.
 */
public class ProductSearchDimension implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private Integer dimensionId;
	private Integer nodeId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Integer getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	public Integer getNodeId() {
		return nodeId;
	}

	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}
}
