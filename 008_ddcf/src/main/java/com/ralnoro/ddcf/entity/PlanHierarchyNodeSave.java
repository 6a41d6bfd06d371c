/*
 * Holds one plan hierarchy node inside PlanDimensionSave's nodes set. It carries a nodeId,
 * levelId, succession and substitution flags, a nullable leaf indicator, and sets of attributes
 * and of the Save variants of successor and substitute selections. PlanDimensionSave.getLeafCount
 * matches levelId against the leaf level, and getSubstituteCount tests useSubstitution.
 * PlanDimensionSave.clone can reach the protected clone here because both classes share a package.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PlanHierarchyNodeSave implements Serializable
{
	private static final long serialVersionUID = -289340710111092432L;
	private long id;//planHierarchyNodeId
	private long planDimensionId;
	private long nodeId;//node_id
	/**
	 * PlanDimensionSave.getLeafCount compares this with the levelId of the level flagged as leaf,
	 * and a match makes this node count as a leaf.
	 */
	private int levelId;
	private int useSuccession;
	/**
	 * PlanDimensionSave.getSubstituteCount counts only the value 1.
	 */
	private int useSubstitution;
	private Integer leafIndicator;
	private Set<PlanHierarchyNodeAttribute> nodeSpecificAttributes;
	private Set<PlanSuccessorSelectionSave> successions;
	private Set<PlanSubstituteSelectionSave> substitutes;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public long getPlanDimensionId()
	{
		return planDimensionId;
	}

	public void setPlanDimensionId(long planDimensionId)
	{
		this.planDimensionId = planDimensionId;
	}

	public long getNodeId()
	{
		return nodeId;
	}

	public void setNodeId(long nodeId)
	{
		this.nodeId = nodeId;
	}

	public int getLevelId()
	{
		return levelId;
	}

	public void setLevelId(int levelId)
	{
		this.levelId = levelId;
	}

	public Set<PlanHierarchyNodeAttribute> getNodeSpecificAttributes()
	{
		return nodeSpecificAttributes;
	}

	public void setNodeSpecificAttributes(Set<PlanHierarchyNodeAttribute> nodeSpecificAttributes)
	{
		this.nodeSpecificAttributes = nodeSpecificAttributes;
	}

	public Set<PlanSuccessorSelectionSave> getSuccessions()
	{
		return successions;
	}

	public void setSuccessions(Set<PlanSuccessorSelectionSave> successions)
	{
		this.successions = successions;
	}

	public Set<PlanSubstituteSelectionSave> getSubstitutes()
	{
		return substitutes;
	}

	public void setSubstitutes(Set<PlanSubstituteSelectionSave> substitutes)
	{
		this.substitutes = substitutes;
	}
	public int getUseSuccession()
	{
		return useSuccession;
	}

	public void setUseSuccession(int useSuccession)
	{
		this.useSuccession = useSuccession;
	}

	public int getUseSubstitution()
	{
		return useSubstitution;
	}

	public void setUseSubstitution(int useSubstitution)
	{
		this.useSubstitution = useSubstitution;
	}

	public Integer getLeafIndicator()
	{
		return leafIndicator;
	}

	public void setLeafIndicator(Integer leafIndicator)
	{
		this.leafIndicator = leafIndicator;
	}
	
	/**
	 * Unlike PlanHierarchyNodeCopy.clone, this leaves leafIndicator null in the copy, and id and
	 * planDimensionId stay 0. The three sets are rebuilt as new HashSets of cloned elements.
	 */
	protected Object clone() throws CloneNotSupportedException 
	{
		// Built with new, so no Cloneable check is made, and any field not assigned below keeps
		// its default.
		PlanHierarchyNodeSave node = new PlanHierarchyNodeSave();

		node.levelId=this.levelId;
		node.nodeId=this.nodeId;
		node.useSubstitution=this.useSubstitution;
		node.useSuccession=this.useSuccession;
		
		Set<PlanHierarchyNodeAttribute> nodeAttrs=new HashSet<PlanHierarchyNodeAttribute>();
		// A null nodeSpecificAttributes set becomes an empty set in the copy. Each
		// element's clone must return the same type, or the cast throws ClassCastException.
		if(null != this.nodeSpecificAttributes)
		{
			for (PlanHierarchyNodeAttribute planHierarchyNodeAttribute : this.nodeSpecificAttributes) 
			{
				nodeAttrs.add((PlanHierarchyNodeAttribute) planHierarchyNodeAttribute.clone());
			}
		}
		node.nodeSpecificAttributes=nodeAttrs;
        
		// A null substitutes or successions set becomes an empty HashSet, so the copy never holds
		// null in these fields.
		Set<PlanSubstituteSelectionSave> substituteSelections=new HashSet<PlanSubstituteSelectionSave>();
		if(null != this.substitutes)
		{
			for (PlanSubstituteSelectionSave substituteSelection : this.substitutes) 
			{
				substituteSelections.add((PlanSubstituteSelectionSave) substituteSelection.clone());
			}	
		}
		node.substitutes=substituteSelections;
		
		Set<PlanSuccessorSelectionSave> successorSelections=new HashSet<PlanSuccessorSelectionSave>();
		if(null != this.successions)
		{
			for (PlanSuccessorSelectionSave successorSelection : this.successions) 
			{
				successorSelections.add((PlanSuccessorSelectionSave) successorSelection.clone());
			}	
		}
	    node.successions=successorSelections;
		
		
		return node;
	}

}
