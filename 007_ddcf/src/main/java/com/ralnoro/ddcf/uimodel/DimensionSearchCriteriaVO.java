/*
 * Mutable holder for dimension search options: two nullable Boolean structure flags, a Dimension
 * and a DimensionHierarchyTreeNode, each read and written through a plain getter and setter with
 * no checks or derived values.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.DimensionHierarchyTreeNode;
import com.ralnoro.sc.core.entity.Dimension;

public class DimensionSearchCriteriaVO {
	
	public Boolean getFlatStructure() {
		return flatStructure;
	}

	public void setFlatStructure(Boolean flatStructure) {
		this.flatStructure = flatStructure;
	}

	/**
	 * Both flags are Boolean objects, so an unset flag reads as null, and code that unboxes one in
	 * a bare condition throws NullPointerException.
	 */
	private Boolean flatStructure;
	private Boolean productOneLevelStructure;
	
	private Dimension dimension;	
	private DimensionHierarchyTreeNode dimensionHierarchyTreeNode;
	
	public Dimension getDimension() {
		return dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public DimensionHierarchyTreeNode getDimensionHierarchyTreeNode() {
		return dimensionHierarchyTreeNode;
	}

	public void setDimensionHierarchyTreeNode(
			DimensionHierarchyTreeNode dimensionHierarchyTreeNode) {
		this.dimensionHierarchyTreeNode = dimensionHierarchyTreeNode;
	}

	public Boolean getProductOneLevelStructure() {
		return productOneLevelStructure;
	}

	public void setProductOneLevelStructure(Boolean productOneLevelStructure) {
		this.productOneLevelStructure = productOneLevelStructure;
	}
}
