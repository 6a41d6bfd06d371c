/*
 * Pairs a dimension id with a list of hierarchy tree nodes and defines equality and hashing by the
 * id alone, so two instances with the same id but different node lists are equal and collide in
 * hash-based sets and maps.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.DimensionHierarchyTreeNode;

import java.util.List;

public class DimensionSearchVO {
	private Integer dimensionId;
	private List<DimensionHierarchyTreeNode> nodeIds;
	
	public Integer getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	public List<DimensionHierarchyTreeNode> getNodeIds() {
		return nodeIds;
	}

	public void setNodeIds(List<DimensionHierarchyTreeNode> nodeIds) {
		this.nodeIds = nodeIds;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only dimensionId feeds the hash, matching equals; a null id gives 31 * 1 + 0 = 31.
		result = prime * result + ((dimensionId == null) ? 0 : dimensionId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass rather than using instanceof means a subclass instance is never equal
		// to a plain DimensionSearchVO.
		if (getClass() != obj.getClass())
			return false;
		DimensionSearchVO other = (DimensionSearchVO) obj;
		if (dimensionId == null) {
			if (other.dimensionId != null)
				return false;
		} else if (!dimensionId.equals(other.dimensionId))
			return false;
		return true;
	}
	
}
