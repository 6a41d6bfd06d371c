/*
 * Holds one node of a plan hierarchy: its nodeId and levelId, int succession and substitution
 * flags, a nullable leaf indicator, and sets of node attributes, successor selections and
 * substitute selections. Apart from accessors, only clone holds logic, and it builds a deep copy
 * whose three sets are always new HashSets. The fields and serialVersionUID match
 * PlanHierarchyNode and PlanHierarchyNodeSave, but this is the only one of the three clones that
 * carries leafIndicator across.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PlanHierarchyNodeCopy implements Serializable
{
	/**
	 * Holds the same value as in PlanHierarchyNode and PlanHierarchyNodeSave. Java serialization
	 * still records the class name, so the shared number does not let one class's stream be read
	 * as another.
	 */
	private static final long serialVersionUID = -289340710111092432L;

	private long id;

	private long planDimensionId;
	private long nodeId;
	private int levelId;
	private int useSuccession;
	private int useSubstitution;
	/**
	 * Boxed so it can be null. clone copies the reference, which can be shared because Integer is
	 * immutable.
	 */
	private Integer leafIndicator;

	private Set<PlanHierarchyNodeAttribute> nodeSpecificAttributes;
	private Set<PlanSuccessorSelection> successions;
	private Set<PlanSubstituteSelection> substitutes;
	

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

	public Set<PlanSuccessorSelection> getSuccessions()
	{
		return successions;
	}

	public void setSuccessions(Set<PlanSuccessorSelection> successions)
	{
		this.successions = successions;
	}

	public Set<PlanSubstituteSelection> getSubstitutes()
	{
		return substitutes;
	}

	public void setSubstitutes(Set<PlanSubstituteSelection> substitutes)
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
	 * Deep copy in which each attribute and selection is cloned into a new HashSet. id and
	 * planDimensionId are not copied, so the copy holds 0 and 0 until they are set.
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		// Built with new rather than super.clone, so no Cloneable check applies. The declared
		// CloneNotSupportedException can only come from an element's clone.
		PlanHierarchyNodeCopy node = new PlanHierarchyNodeCopy();
		
		
		node.levelId=this.levelId;
		node.nodeId=this.nodeId;
		node.useSubstitution=this.useSubstitution;
		node.useSuccession=this.useSuccession;
		node.leafIndicator=this.leafIndicator;
		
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
        
		// A null substitutes or successions set also becomes an empty HashSet, so null and empty
		// cannot be told apart in the copy.
		Set<PlanSubstituteSelection> substituteSelections=new HashSet<PlanSubstituteSelection>();
		if(null != this.substitutes)
		{
			for (PlanSubstituteSelection substituteSelection : this.substitutes) 
			{
				substituteSelections.add((PlanSubstituteSelection) substituteSelection.clone());
			}	
		}
		node.substitutes=substituteSelections;
		
		Set<PlanSuccessorSelection> successorSelections=new HashSet<PlanSuccessorSelection>();
		if(null != this.successions)
		{
			for (PlanSuccessorSelection successorSelection : this.successions) 
			{
				successorSelections.add((PlanSuccessorSelection) successorSelection.clone());
			}	
		}
	    node.successions=successorSelections;
		
		
		return node;
	}

}
