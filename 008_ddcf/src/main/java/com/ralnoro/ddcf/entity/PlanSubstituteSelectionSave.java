/*
 * Holds the same seven fields as PlanSubstituteSelection: its own id, plan node id, substitute id,
 * dimension, hierarchy level, node and leaf flag. It is a separate type, and nothing here converts
 * between the two. Accessors are plain, and clone copies everything but id.
 */
package com.ralnoro.ddcf.entity;

public class PlanSubstituteSelectionSave {
	/**
	 * A copy made by clone has 0 here until setId is called on it.
	 */
	private long id;
	private long planNodeId;
	private long substituteId;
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
	public long getSubstituteId() {
		return substituteId;
	}
	public void setSubstituteId(long substituteId) {
		this.substituteId = substituteId;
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
	 * Uses the constructor rather than super.clone(), so it never throws
	 * CloneNotSupportedException despite the class not implementing Cloneable. Being protected, it
	 * is reachable only from this package or from subclasses.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Only the six fields below are copied. In the copy, id keeps its
		// default value of 0.
		PlanSubstituteSelectionSave clone = new PlanSubstituteSelectionSave();
		clone.dimensionId = this.dimensionId;
		clone.hierarchyLevel = this.hierarchyLevel;
		clone.nodeId = this.nodeId;
		clone.planNodeId = this.planNodeId;
		clone.substituteId = this.substituteId;
		clone.leafIndicator = this.leafIndicator;
		return clone;
	}
	
}
