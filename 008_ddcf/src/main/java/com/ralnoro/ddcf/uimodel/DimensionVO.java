/*
 * Describes one dimension of a plan for the UI: its id, plan id, label, two definition flags, its
 * tree nodes, the selected leaf nodes, and leaf and substitute counts. It can be built empty, from
 * explicit values, or from a Dimension entity. equals and hashCode use eight of the nine fields
 * and leave out selectedLeafNodes, so two objects that differ only there are equal.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.sc.core.entity.Dimension;

import java.util.List;

public class DimensionVO {

	private int id;
	private int planId;
	private String label;
	/**
	 * Boxed Boolean, so it is null until a constructor or setter sets it.
	 */
	private Boolean specificationsDefined;
	private Boolean hierarchyDefined;
	private List<DimensionNodeVO> nodes;
	private List<DimensionLeafNodeOutVO> selectedLeafNodes;
	
	private int leafNodeCount;
	private int substituteProductCount;

	/**
	 * Leaves every field at its default: zero for the ints, and null for the Booleans, label and
	 * lists.
	 */
	public DimensionVO() {
	}

	/**
	 * planId, nodes, selectedLeafNodes and both counts keep their defaults here.
	 */
	public DimensionVO(int id, String label, Boolean specificationsDefined,
			Boolean hierarchyDefined) {
		this.id = id;
		this.label = label;
		this.specificationsDefined = specificationsDefined;
		this.hierarchyDefined = hierarchyDefined;
	}

	/**
	 * Each flag is true only when the entity's indicator equals 1, so 0 or any other value gives
	 * false. planId, the lists and the counts are not filled from the entity.
	 */
	public DimensionVO(Dimension obj) {
		this.id = obj.getId();
		this.label = obj.getDisplayName();
		this.specificationsDefined = obj.getSpecsDefined() == 1;
		this.hierarchyDefined = obj.getHierarchyDefined() == 1;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Boolean getSpecificationsDefined() {
		return this.specificationsDefined;
	}

	public void setSpecificationsDefined(Boolean specificationsDefined) {
		this.specificationsDefined = specificationsDefined;
	}

	public int getPlanId() {
		return planId;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	public Boolean getHierarchyDefined() {
		return hierarchyDefined;
	}

	public void setHierarchyDefined(Boolean hierarchyDefined) {
		this.hierarchyDefined = hierarchyDefined;
	}

	public List<DimensionNodeVO> getNodes() {
		return nodes;
	}

	public void setNodes(List<DimensionNodeVO> nodes) {
		this.nodes = nodes;
	}

	public List<DimensionLeafNodeOutVO> getSelectedLeafNodes() {
		return selectedLeafNodes;
	}
	
	public void setSelectedLeafNodes(List<DimensionLeafNodeOutVO> selectedLeafNodes) {
		this.selectedLeafNodes = selectedLeafNodes;
	}

	public int getLeafNodeCount() {
		return leafNodeCount;
	}

	public void setLeafNodeCount(int leafNodeCount) {
		this.leafNodeCount = leafNodeCount;
	}

	public int getSubstituteProductCount() {
		return substituteProductCount;
	}

	public void setSubstituteProductCount(int substituteProductCount) {
		this.substituteProductCount = substituteProductCount;
	}

	/**
	 * Returns just the label, which may be null.
	 */
	@Override
	public String toString() {
		return label;
	}

	/**
	 * Uses the same eight fields as equals with the multiply-by-31 scheme and 0 for nulls. The
	 * hash of nodes comes from its elements, and DimensionNodeVO does not override hashCode, so it
	 * depends on node identity.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((hierarchyDefined == null) ? 0 : hierarchyDefined.hashCode());
		result = prime * result + id;
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		result = prime * result + leafNodeCount;
		result = prime * result + ((nodes == null) ? 0 : nodes.hashCode());
		result = prime * result + planId;
		result = prime
				* result
				+ ((specificationsDefined == null) ? 0 : specificationsDefined
						.hashCode());
		result = prime * result + substituteProductCount;
		return result;
	}

	/**
	 * Requires the same class, then checks the fields in turn. nodes is compared element by
	 * element, and DimensionNodeVO keeps Object's equals, so the lists match only when they hold
	 * the same instances in the same order.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DimensionVO other = (DimensionVO) obj;
		if (hierarchyDefined == null) {
			if (other.hierarchyDefined != null)
				return false;
		} else if (!hierarchyDefined.equals(other.hierarchyDefined))
			return false;
		if (id != other.id)
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		if (leafNodeCount != other.leafNodeCount)
			return false;
		if (nodes == null) {
			if (other.nodes != null)
				return false;
		} else if (!nodes.equals(other.nodes))
			return false;
		if (planId != other.planId)
			return false;
		if (specificationsDefined == null) {
			if (other.specificationsDefined != null)
				return false;
		} else if (!specificationsDefined.equals(other.specificationsDefined))
			return false;
		if (substituteProductCount != other.substituteProductCount)
			return false;
		return true;
	}

}
