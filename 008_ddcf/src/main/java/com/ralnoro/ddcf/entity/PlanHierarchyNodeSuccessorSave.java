package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * 
 * A node of a plan or strategy hierarchy, together with its node specific
 * attributes and its selected successors and substitutes.
 */
public class PlanHierarchyNodeSuccessorSave implements Serializable {
	
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -289340710111092432L;
	
	/**
	 * ID column to identify entry for database
	 */
	private long id;
	    
	/**
	 * Model Entry ID
	 */
	private long planDimensionId;
	
	
	/**
	 * Node's Id from model entry
	 */
	private long nodeId;
	
	/**
	 * Level of the node from model entry
	 */
	private int levelId;
	
	/**
	 * Attributes of the specific node
	 */
	private Set<PlanHierarchyNodeAttribute> nodeSpecificAttributes;
	
	/**
	 * Selected successors of the node, if any.
	 */
	private Set<PlanSuccessorSelectionSave> successions; 
	
	/**
	 * Selected substitutes of the node, if any. 
	 */
	private Set<PlanSubstituteSelectionSave> substitutes; 
	
	/**
	 * Flag to indicate if this node is valid for being used as predecessor in succession relation.
	 * Default = 0.
	 */
	private int useSuccession;
	
	/**
	 * Flag to indicate if this node is valid for being used as predecessor in substitution relation.
	 * Default = 0.
	 */
	private int useSubstitution;
	
	/**
	 * Leaf indicator, with possible values:
	 *   1. ‘0’-non-leaf node
	 *   2. ‘1’-leaf node
	 */
	private Integer leafIndicator;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPlanDimensionId() {
		return planDimensionId;
	}

	public void setPlanDimensionId(long planDimensionId) {
		this.planDimensionId = planDimensionId;
	}

	public long getNodeId() {
		return nodeId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}
	public Set<PlanHierarchyNodeAttribute> getNodeSpecificAttributes() {
		return nodeSpecificAttributes;
	}
	public void setNodeSpecificAttributes(
			Set<PlanHierarchyNodeAttribute> nodeSpecificAttributes) {
		this.nodeSpecificAttributes = nodeSpecificAttributes;
	}
	public Set<PlanSuccessorSelectionSave> getSuccessions() {
		return successions;
	}
	public void setSuccessions(Set<PlanSuccessorSelectionSave> successions) {
		this.successions = successions;
	}
	public Set<PlanSubstituteSelectionSave> getSubstitutes() {
		return substitutes;
	}
	public void setSubstitutes(Set<PlanSubstituteSelectionSave> substitutes) {
		this.substitutes = substitutes;
	}

	public int getUseSuccession() {
		return useSuccession;
	}

	public void setUseSuccession(int useSuccession) {
		this.useSuccession = useSuccession;
	}

	public int getUseSubstitution() {
		return useSubstitution;
	}

	public void setUseSubstitution(int useSubstitution) {
		this.useSubstitution = useSubstitution;
	}

	public Integer getLeafIndicator() {
		return leafIndicator;
	}

	public void setLeafIndicator(Integer leafIndicator) {
		this.leafIndicator = leafIndicator;
	}
	
	/**
	 * Builds the copy with the constructor instead of super.clone(), so the class needs no
	 * Cloneable. Only levelId, nodeId and the two use flags are carried over; the copy keeps id
	 * and planDimensionId at 0 and leafIndicator at null. nodeSpecificAttributes must be non-null,
	 * or a loop throws NullPointerException and no copy is returned; a null substitutes or
	 * successions set yields an empty set in the copy.
	 */
	@Override
	protected Object clone()  throws CloneNotSupportedException  {
		PlanHierarchyNodeSuccessorSave node = new PlanHierarchyNodeSuccessorSave();
		node.levelId = this.levelId;
		node.nodeId = this.nodeId;
		node.useSubstitution = this.useSubstitution;
		node.useSuccession = this.useSuccession;

		// Each attribute is cloned, so editing an attribute of the copy leaves the source node
		// untouched. The copy always holds a HashSet, whatever set type the source held.
		Set<PlanHierarchyNodeAttribute> nodeAttrs = new HashSet<PlanHierarchyNodeAttribute>(); 
		for(PlanHierarchyNodeAttribute planHierarchyNodeAttribute:this.nodeSpecificAttributes){
			nodeAttrs.add((PlanHierarchyNodeAttribute) planHierarchyNodeAttribute.clone());
		}
		node.nodeSpecificAttributes = nodeAttrs;
		
		// PlanSubstituteSelectionSave elements are copied the same way; a
		// CloneNotSupportedException from any element's clone propagates out of this method.
		Set<PlanSubstituteSelectionSave> substituteSelections = new HashSet<PlanSubstituteSelectionSave>(); 
		if(this.substitutes != null){
			for(PlanSubstituteSelectionSave substituteSelection:this.substitutes){
				substituteSelections.add((PlanSubstituteSelectionSave) substituteSelection.clone());
			}
		}
		node.substitutes = substituteSelections;
		
		Set<PlanSuccessorSelectionSave> successorSelections = new HashSet<PlanSuccessorSelectionSave>(); 
		if(this.successions != null){
			for(PlanSuccessorSelectionSave successorSelection:this.successions){
				successorSelections.add((PlanSuccessorSelectionSave) successorSelection.clone());
			}
		}
		node.successions = successorSelections;
		return node;
	}
	
}
