/*
 * Holder for one product search request: two text patterns plus two lists narrowing where to look.
 * Both lists are stored and returned as passed in, without copies or checks, so either may be null
 * or empty and code reading them must allow for that.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.DimensionHierarchyTreeNode;
import java.io.Serializable;
import java.util.List;

/**
 * A product search: product id and name patterns, the product hierarchy nodes whose children are
 * searched, and the nodes selected in the other dimensions.
 */
public class ProductSearchCriteriaVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String searchId;
	private String searchName;
	/**
	 * Holds whole DimensionHierarchyTreeNode objects, not bare ids, whatever the name suggests.
	 */
	private List<DimensionHierarchyTreeNode> productHierarchyNodeIds;
	private List<DimensionSearchVO> dimensionNodes;

	public String getSearchId() {
		return searchId;
	}

	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public List<DimensionHierarchyTreeNode> getProductHierarchyNodeIds() {
		return productHierarchyNodeIds;
	}

	public void setProductHierarchyNodeIds(List<DimensionHierarchyTreeNode> productHierarchyNodeIds) {
		this.productHierarchyNodeIds = productHierarchyNodeIds;
	}

	public List<DimensionSearchVO> getDimensionNodes() {
		return dimensionNodes;
	}

	public void setDimensionNodes(List<DimensionSearchVO> dimensionNodes) {
		this.dimensionNodes = dimensionNodes;
	}
}
