/*
 * Models one node of a dimension tree for the UI, with ids, attribute filters, children,
 * predecessors, selections and substitutes in public fields. Helpers merge the filter lists, test
 * for children or substitutes, and fill treePath down the tree.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.ArrayList;
import java.util.List;

public class DimensionNodeVO {
	public String label;
	public int childId;
	public int nodeId;
	public int dimensionId;
	public int levelId;

	public Boolean nodeAttributeAvaiable;
	public Boolean commonAttributeAvaiable;

	public boolean useSuccession;
	public boolean useSubstitution;
	public Integer selectAll;

	public List<AttributeVO> nodeSpecificAttributeFilters;
	public List<AttributeVO> commonAttributeFilters;
	// All Children
	public List<DimensionNodeVO> children = new ArrayList<DimensionNodeVO>();
	// Predecessors data
	public List<PredecessorVO> predecessors;
	// Saved Selections
	public List<DimensionNodeVO> selections;
	public List<DimensionNodeVO> substitutes;
	public List<DimensionNodeVO> substituteSelections;

	public int newProductIndecator;

	public DDFDateTimeVO salesIntroductionDate;
	
	public String treePath;
	
	public Boolean isLeafNode=false;
	
	@Override
	public String toString() {
		return "Node id :" + this.nodeId + " ,Node Name :" + this.label
				+ " ,levelId :" + this.levelId;
	}

	/**
	 * Returns a new list with the common filters first, then the node-specific ones, skipping
	 * whichever list is null; if both are null the result is empty.
	 */
	public List<AttributeVO> getAllAttributes() {
		List<AttributeVO> attributes = new ArrayList<AttributeVO>();
		if (commonAttributeFilters != null) {
			attributes.addAll(commonAttributeFilters);
		}

		if (nodeSpecificAttributeFilters != null) {
			attributes.addAll(nodeSpecificAttributeFilters);
		}

		return attributes;
	}

	public boolean hasSubstitutes() {
		return (substitutes != null && !substitutes.isEmpty());
	}

	public boolean hasChildren() {
		return (children != null && !children.isEmpty());
	}
	
	
	public void updateTreePath(){
		this.updateTreePath("");
	}
	
	/**
	 * Sets this node's path to its label, prefixed by the parent path and " > " when that path is
	 * non-empty. It then recurses, so each child builds on the path just set. For example, root A
	 * with child B and grandchild C gives A, A > B and A > B > C.
	 */
	public void updateTreePath(String parentTreePath){
		String nodeTreePath= this.label;
		
		if(parentTreePath!=null && parentTreePath.length()!=0){
			nodeTreePath=parentTreePath+ " > "+nodeTreePath;
		}
		this.treePath= nodeTreePath;
		
		if (this.hasChildren()){
			for (DimensionNodeVO nodeVO : this.children){
				nodeVO.updateTreePath(this.treePath);
			}
		}	
	}
}
