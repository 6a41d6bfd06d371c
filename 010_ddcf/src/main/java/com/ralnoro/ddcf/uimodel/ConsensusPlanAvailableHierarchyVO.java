package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

/**
 * A hierarchy of a dimension that a consensus plan may use; see ConsensusPlanAvailableHierarchy.
 */
public class ConsensusPlanAvailableHierarchyVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer dimensionId;
	private Integer hierarchyId;

	public Integer getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	public Integer getHierarchyId() {
		return hierarchyId;
	}

	public void setHierarchyId(Integer hierarchyId) {
		this.hierarchyId = hierarchyId;
	}
}
