package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.DimensionHierarchyTreeNode;

import java.util.List;

/**
 * This MultiSelectDimensionVO is used to hold details of Multi Selected Option
 * in Dimensional information tab
 *
 */
public class MultiSelectDimensionVO {

	/**
	 * Fields are package-private, so classes in this package can read and write them without the
	 * accessors. Primitives start at 0 and false.
	 */
	int dimId;
	int parentNodeId;
	DimensionHierarchyTreeNode treeNode;
	List<DimensionLeafNodeVO> dimLeafNodeList;
	boolean suggestedFlag;

	public List<DimensionLeafNodeVO> getDimLeafNodeList() {
		return dimLeafNodeList;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through this object.
	 */
	public void setDimLeafNodeList(List<DimensionLeafNodeVO> dimLeafNodeList) {
		this.dimLeafNodeList = dimLeafNodeList;
	}

	public boolean isSuggestedFlag() {
		return suggestedFlag;
	}

	public void setSuggestedFlag(boolean suggestedFlag) {
		this.suggestedFlag = suggestedFlag;
	}

	/**
	 * Default Getter
	 * 
	 * @return int
	 */
	public int getDimId() {
		return dimId;
	}

	/**
	 * Default Setter
	 * 
	 * @param int dimId
	 */
	public void setDimId(int dimId) {
		this.dimId = dimId;
	}

	/**
	 * Default Getter
	 * 
	 * @return int
	 */
	public int getParentNodeId() {
		return parentNodeId;
	}

	/**
	 * Default Setter
	 * 
	 * @param int parentNodeId
	 */
	public void setParentNodeId(int parentNodeId) {
		this.parentNodeId = parentNodeId;
	}
	
	

	/**
	 * Default Getter
	 * 
	 * @return DimensionHierarchyTreeNode
	 */
	public DimensionHierarchyTreeNode getTreeNode() {
		return treeNode;
	}

	/**
	 * Default Setter
	 * 
	 * @param DimensionHierarchyTreeNode treeNode
	 */
	public void setTreeNode(DimensionHierarchyTreeNode treeNode) {
		this.treeNode = treeNode;
	}

}
