/*
 * Declares dimension-hierarchy lookups: whether a product hierarchy exists, the hierarchies of the
 * other dimensions as search-criteria objects, the product tree without its leaf level, and the
 * leaves under a given node.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.entity.DimensionHierarchyTreeNode;
import com.ralnoro.ddcf.uimodel.DimensionSearchCriteriaVO;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import com.ralnoro.sc.core.exception.MfgScCoreException;

import java.util.List;

public interface AdminDimensionService {

	Boolean isProductHierarchyPresent();

	/**
	 * DDCFException extends MfgScCoreException, so a catch of MfgScCoreException covers both.
	 */
	List<DimensionSearchCriteriaVO> getAllDimensionsHierarchyExceptProduct() throws MfgScCoreException;

	DimensionSearchCriteriaVO getProductDimensionTreeExceptLeafLevel() throws MfgScCoreException;

	/**
	 * dimensionId and nodeId are primitives, so only the tree node argument can be null.
	 */
	List<DimensionHierarchy> findLeafNodesForParticularNode(int dimensionId, DimensionHierarchyTreeNode treeNode, int nodeId) throws MfgScCoreException;

}
