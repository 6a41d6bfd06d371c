/*
 * Holder for one filter condition from the client: the dimension and hierarchy level it applies
 * to, and the MixedDimensionHierarchyVO items chosen there. The list is stored and returned as
 * given, without a copy or check, so it may be null or empty and later changes to it show through
 * this object.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;
import java.util.List;

/**
 * Model management filter on one level of one dimension: the hierarchy nodes selected there.
 */
public class ModelManagementFilterVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer dimensionId;
	private Integer hierarchyLevelId;
	private List<MixedDimensionHierarchyVO> selectedMixedDimensionHierarchyVOs;

	public Integer getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	public Integer getHierarchyLevelId() {
		return hierarchyLevelId;
	}

	public void setHierarchyLevelId(Integer hierarchyLevelId) {
		this.hierarchyLevelId = hierarchyLevelId;
	}

	public List<MixedDimensionHierarchyVO> getSelectedMixedDimensionHierarchyVOs() {
		return selectedMixedDimensionHierarchyVOs;
	}

	public void setSelectedMixedDimensionHierarchyVOs(List<MixedDimensionHierarchyVO> selectedMixedDimensionHierarchyVOs) {
		this.selectedMixedDimensionHierarchyVOs = selectedMixedDimensionHierarchyVOs;
	}
}
