/*
 * Records the leaf nodes selected under one parent node at a level, along with two Integer fields
 * named useSuccession and useSubstitution.
 */
package com.ralnoro.ddcf.uimodel;

public class DimensionLeafNodeOutVO {
	private Integer parentNodeId;
	/**
	 * A plain array held by reference: the getter returns the stored array itself, so writes
	 * through it change this object, and it is null until set.
	 */
	private Integer[] selectedLeafNodes;
	private Integer levelId;
	private Integer useSuccession;
	private Integer useSubstitution;

	
	public Integer getParentNodeId() {
		return parentNodeId;
	}
	public void setParentNodeId(Integer parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public Integer[] getSelectedLeafNodes() {
		return selectedLeafNodes;
	}
	public void setSelectedLeafNodes(Integer[] selectedLeafNodes) {
		this.selectedLeafNodes = selectedLeafNodes;
	}
	
	public Integer getLevelId() {
		return levelId;
	}
	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}
	
	public Integer getUseSuccession() {
		return useSuccession;
	}
	public void setUseSuccession(Integer useSuccession) {
		this.useSuccession = useSuccession;
	}
	public Integer getUseSubstitution() {
		return useSubstitution;
	}
	public void setUseSubstitution(Integer useSubstitution) {
		this.useSubstitution = useSubstitution;
	}
}
