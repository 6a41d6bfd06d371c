package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;

/**
 * A hierarchy node related to the new product of an NPF process. It is a value held in the
 * process's set, so equality is by dimension, level and node.
 */
public class ProductRelations implements Serializable {

	private static final long serialVersionUID = 1L;

	private int dimensionId;
	private int levelId;
	private int nodeId;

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

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + dimensionId;
		result = prime * result + levelId;
		result = prime * result + nodeId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ProductRelations))
			return false;
		ProductRelations other = (ProductRelations) obj;
		return dimensionId == other.dimensionId &&
				levelId == other.levelId &&
				nodeId == other.nodeId;
	}
}
