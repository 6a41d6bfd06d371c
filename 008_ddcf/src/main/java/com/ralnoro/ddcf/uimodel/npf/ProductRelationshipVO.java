package com.ralnoro.ddcf.uimodel.npf;

/**
 * Value object for a product relationship
 * 
 *
 */
public class ProductRelationshipVO
{
	/**
	 * Holds the dimension, level and node ids of one relationship; each defaults to 0 until set.
	 */
	private int dimensionId;
    private int levelId;
    private int nodeId;

    /**
	 * @return the dimensionId
	 */
	public final int getDimensionId() {
		return dimensionId;
	}

	/**
	 * @param dimensionId the dimensionId to set
	 */
	public final void setDimensionId(int dimensionId) {
		this.dimensionId = dimensionId;
	}

	public final int getLevelId() {
		return levelId;
	}


	public final void setLevelId(int levelId) {
		this.levelId = levelId;
	}


	/**
	 * @return the node
	 */
	public final int getNodeId() {
		return nodeId;
	}

	/**
	 * @param node the node to set
	 */
	public final void setNodeId(int node) {
		this.nodeId = node;
	}
	
}
