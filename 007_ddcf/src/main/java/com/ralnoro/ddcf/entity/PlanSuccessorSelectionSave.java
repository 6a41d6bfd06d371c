/*
 * Carries one saved successor selection tied to a plan node: two long keys and four int
 * attributes, each exposed through a plain getter and setter with no validation. The clone
 * override is its only logic, producing a field-by-field copy that leaves the id at its default.
 */
package com.ralnoro.ddcf.entity;

public class PlanSuccessorSelectionSave {
  private long id;
  private long planNodeId;

  private int dimensionId;
  private int hierarchyLevel;
  private int nodeId;
  private int leafIndicator;

  public long getId() {
    return this.id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getPlanNodeId() {
    return this.planNodeId;
  }

  public void setPlanNodeId(long planNodeId) {
    this.planNodeId = planNodeId;
  }

  public int getDimensionId() {
    return this.dimensionId;
  }

  public void setDimensionId(int dimensionId) {
    this.dimensionId = dimensionId;
  }

  public int getHierarchyLevel() {
    return this.hierarchyLevel;
  }

  public void setHierarchyLevel(int hierarchyLevel) {
    this.hierarchyLevel = hierarchyLevel;
  }

  public int getNodeId() {
    return this.nodeId;
  }

  public void setNodeId(int nodeId) {
    this.nodeId = nodeId;
  }

  public int getLeafIndicator() {
    return this.leafIndicator;
  }

  public void setLeafIndicator(int leafIndicator) {
    this.leafIndicator = leafIndicator;
  }

  /**
   * Builds the copy with the constructor instead of super.clone, so nothing here throws
   * CloneNotSupportedException despite the declaration. Every field except id is copied, so the
   * result has id 0 until setId is called. Being protected, it is callable only within this
   * package or from subclasses.
   */
  @Override
  protected Object clone() throws CloneNotSupportedException {
    PlanSuccessorSelectionSave successor = new PlanSuccessorSelectionSave();
    successor.dimensionId = this.dimensionId;
    successor.hierarchyLevel = this.hierarchyLevel;
    successor.nodeId = this.nodeId;
    successor.planNodeId = this.planNodeId;
    successor.leafIndicator = this.leafIndicator;
    return successor;
  }
}
