/*
 * Holds one dimension of a plan as a bean: scalar fields plus sets of levels, nodes, leaf nodes,
 * successors and substitutes, each read and written through getters and setters. The set fields
 * start null and change only through setters or clone, so add, clone and the two counters need the
 * caller to have set them first. getLeafCount and getSubstituteCount derive figures from the level
 * and node sets. clone builds a copy whose levels and nodes are cloned element by element.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PlanDimensionSave implements Serializable
{
	private long id;
	private long planId;
	private int dimId;
	private String name;
	private String dimName;
	private int count;
	private int specificationsDefined;
	private Set<PlanHierarchyLevelSave> forecastLevels;
	private Set<PlanHierarchyNodeSave> nodes;
	private Set<PlanHierarchyLeafNode> leafNodes;

	private Set<PlanHierarchyNodeSuccessorSave> successors;
	private Set<PlanHierarchyNodeSubstituteSave> substitutes;

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public int getDimId()
	{
		return dimId;
	}

	public void setDimId(int dimId)
	{
		this.dimId = dimId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getSpecificationsDefined()
	{
		return specificationsDefined;
	}

	public void setSpecificationsDefined(int specificationsDefined)
	{
		this.specificationsDefined = specificationsDefined;
	}

	public Set<PlanHierarchyLevelSave> getForecastLevels()
	{
		return forecastLevels;
	}

	public void setForecastLevels(Set<PlanHierarchyLevelSave> forecastLevels)
	{
		this.forecastLevels = forecastLevels;
	}

	public Set<PlanHierarchyNodeSave> getNodes()
	{
		return nodes;
	}

	public void setNodes(Set<PlanHierarchyNodeSave> nodes)
	{
		this.nodes = nodes;
	}

	public Set<PlanHierarchyLeafNode> getLeafNodes()
	{
		return leafNodes;
	}

	public void setLeafNodes(Set<PlanHierarchyLeafNode> leafNodes)
	{
		this.leafNodes = leafNodes;
	}

	public long getPlanId()
	{
		return planId;
	}

	public void setPlanId(long planId)
	{
		this.planId = planId;
	}

	public Set<PlanHierarchyNodeSuccessorSave> getSuccessors()
	{
		return successors;
	}

	public void setSuccessors(Set<PlanHierarchyNodeSuccessorSave> successors)
	{
		this.successors = successors;
	}

	public Set<PlanHierarchyNodeSubstituteSave> getSubstitutes()
	{
		return substitutes;
	}

	public void setSubstitutes(Set<PlanHierarchyNodeSubstituteSave> substitutes)
	{
		this.substitutes = substitutes;
	}
	
	/**
	 * Appends the given nodes to the set returned by getNodes. Null or empty input does nothing,
	 * but non-empty input needs nodes to be set already, or addAll is called on null.
	 */
	public void add(Set<PlanHierarchyNodeSave> planHierarchyNodes)
	{
		if(planHierarchyNodes != null && !planHierarchyNodes.isEmpty())
		{
			getNodes().addAll(planHierarchyNodes);
		}
	}
	
	/**
	 * Copies the scalar fields except id and planId, which stay 0, and clones each level and node
	 * into new HashSets. leafNodes, successors and substitutes stay null in the copy.
	 * forecastLevels and nodes must both be non-null, since they are iterated without a check.
	 */
	protected Object clone() throws CloneNotSupportedException 
	{
		PlanDimensionSave planDimension = new PlanDimensionSave();

		planDimension.dimId=this.dimId;
		planDimension.name=this.name;
		planDimension.specificationsDefined=this.specificationsDefined;
		planDimension.count=this.count;
		planDimension.dimName=this.dimName;
		Set<PlanHierarchyLevelSave> levels=new HashSet<PlanHierarchyLevelSave>();
		Set<PlanHierarchyNodeSave> nodes=new HashSet<PlanHierarchyNodeSave>();
		for (PlanHierarchyLevelSave level : this.forecastLevels) 
		{
			levels.add((PlanHierarchyLevelSave)level.clone());
		}
		for (PlanHierarchyNodeSave node : this.nodes) 
		{
			nodes.add((PlanHierarchyNodeSave)node.clone());
		}
		planDimension.forecastLevels=levels;
		planDimension.nodes=nodes;
		
		return planDimension;
	}

	/**
	 * Finds the level whose leafNodeIndecator is 1 and counts the nodes on that levelId; if
	 * several levels are flagged, the last one met wins. With no flagged level the result is 0.
	 * Example: level 3 is flagged and nodes sit on levels 1, 3 and 3, which gives 2.
	 */
	public int getLeafCount()
	{
		int planLvlId = -1;
		if(getForecastLevels() != null && getForecastLevels().size() != 0)
		{
			for (PlanHierarchyLevelSave planLvl : getForecastLevels())
			{
				if(planLvl.getLeafNodeIndecator() == 1)
				{
					planLvlId =  planLvl.getLevelId();
				}
			}
		}
		if(planLvlId == -1)
			return 0;
		int leafCount = 0;
		if(getNodes() != null && !getNodes().isEmpty())
		{
			for (PlanHierarchyNodeSave node : getNodes())
			{
				if(node.getLevelId() == planLvlId)
					leafCount++;
			}
		}
		return leafCount;
	}
	
	/**
	 * Counts nodes whose useSubstitution is 1, but starts from -1 and only moves to 0 on the first
	 * match. So no matches, or no nodes at all, return -1, and two matches return 2.
	 */
	public int getSubstituteCount()
	{
		int substituteCnt = -1;
		
		if(getNodes() != null && !getNodes().isEmpty())
		{
			for (PlanHierarchyNodeSave node : getNodes())
			{
				if(node.getUseSubstitution() == 1)
				{
					if(substituteCnt == -1)
						substituteCnt = 0;
					substituteCnt++;
				}
					
			}
		}
		return substituteCnt;
	}

	public String getDimName() {
		return dimName;
	}

	public void setDimName(String dimName) {
		this.dimName = dimName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
