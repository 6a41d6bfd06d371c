/*
 * Pairs a dimension id with a DimensionLeafNodeVO and gives value equality over both, so
 * hash-based collections can deduplicate instances.
 */
package com.ralnoro.ddcf.entity;

import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;

public class SuggestedDimension {

	private Integer dimId;
	private DimensionLeafNodeVO dimLeafNode;

	public Integer getDimId() {
		return dimId;
	}

	public void setDimId(Integer dimId) {
		this.dimId = dimId;
	}

	public DimensionLeafNodeVO getDimLeafNode() {
		return dimLeafNode;
	}

	public void setDimLeafNode(DimensionLeafNodeVO dimLeafNode) {
		this.dimLeafNode = dimLeafNode;
	}

	@Override
	public int hashCode() {
		// Null counts as 0. For example, dimId 5 and a null leaf give 31*1+5=36, then
		// 31*36+0=1116.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dimId == null) ? 0 : dimId.hashCode());
		result = prime * result + ((dimLeafNode == null) ? 0 : dimLeafNode.hashCode());
		return result;
	}

	/**
	 * Compares both fields null-safely, and the getClass check makes subclass instances never
	 * equal. Changing a field while the object is a HashSet element or HashMap key stops it being
	 * found.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SuggestedDimension other = (SuggestedDimension) obj;
		if (dimId == null) {
			if (other.dimId != null)
				return false;
		} else if (!dimId.equals(other.dimId))
			return false;
		if (dimLeafNode == null) {
			if (other.dimLeafNode != null)
				return false;
		} else if (!dimLeafNode.equals(other.dimLeafNode))
			return false;
		return true;
	}

}
