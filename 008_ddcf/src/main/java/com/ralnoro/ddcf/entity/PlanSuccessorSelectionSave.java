/*
 * Carries the same six fields as PlanSuccessorSelection: its own id, plan node id, dimension,
 * hierarchy level, node and leaf flag. It is a separate type, and nothing here converts between
 * the two. Accessors are plain, and clone copies everything but id.
 */
package com.ralnoro.ddcf.entity;

public class PlanSuccessorSelectionSave {
	/**
	 * Left at 0 in any copy made by clone until setId assigns a value.
	 */
	private long id;
	private long planNodeId;
	private int dimensionId;
	private int hierarchyLevel;
	private int nodeId;
	private int leafIndicator;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getPlanNodeId() {
		return planNodeId;
	}
	public void setPlanNodeId(long planNodeId) {
		this.planNodeId = planNodeId;
	}
	public int getDimensionId() {
		return dimensionId;
	}
	public void setDimensionId(int dimensionId) {
		this.dimensionId = dimensionId;
	}
	public int getHierarchyLevel() {
		return hierarchyLevel;
	}
	public void setHierarchyLevel(int hierarchyLevel) {
		this.hierarchyLevel = hierarchyLevel;
	}
	public int getNodeId() {
		return nodeId;
	}
	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}
	public int getLeafIndicator() {
		return leafIndicator;
	}
	public void setLeafIndicator(int leafIndicator) {
		this.leafIndicator = leafIndicator;
	}
	
	/**
	 * Copies the five fields other than id into a constructor-built instance. Because
	 * super.clone() is not used, no CloneNotSupportedException arises although Cloneable is not
	 * implemented.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		PlanSuccessorSelectionSave clone = new PlanSuccessorSelectionSave();
		clone.dimensionId = this.dimensionId;
		clone.hierarchyLevel = this.hierarchyLevel;
		clone.nodeId = this.nodeId;
		clone.planNodeId = this.planNodeId;
		clone.leafIndicator = this.leafIndicator;
		return clone;
	}
	
	
}
