package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Object representation of a Dimension that is associated with a particular Plan
 */
public class PlanDimensionCopy implements Serializable, Cloneable
{
	/** Object unique identifier (unique to the Plan) */
	private long								id;

	/** Plan Id associated with this Dimension */
	private long								planId;

	/** Dimension unique identifier (unique to the Plan) */	
	private int									dimId;
	
	/** Dimension name */
	private String								name;

	/** Dimension name */
	private String								dimName;
	
	private int									count;
	
	/** Indicates if user has defined Forecast Hierarchy Definitions */
	private int									specificationsDefined;

	/** Forecast Hierarchy Levels that are associated with this Dimension */
	private Set<PlanHierarchyLevelCopy>			forecastLevels;
	
	/** Forecast Hierarchy Nodes that are associated with this Dimension */
	private Set<PlanHierarchyNodeCopy>			nodes;
	
	/** Forecast Hierarchy Level Bottom Nodes that are associated with this Dimension */
	private Set<PlanHierarchyLeafNode>			leafNodes;	
	
	/** Hierarchical successors */
	private Set<PlanHierarchyNodeSuccessor>		successors;
	
	/** Substitutions associated with this Dimension */
	private Set<PlanHierarchyNodeSubstitute> 	substitutes;
	
	/**
	 * @return Object unique identifier (unique to the Plan)
	 */
	public long getId()
	{
		return id;
	}
	
	/**
	 * @param id Object unique identifier (unique to the Plan)
	 */
	public void setId(long id)
	{
		this.id = id;
	}

	/**
	 * @return Dimension unique identifier
	 */
	public int getDimId()
	{
		return dimId;
	}

	/**
	 * @param dimId Dimension unique identifier
	 */
	public void setDimId(int dimId)
	{
		this.dimId = dimId;
	}
	
	/**
	 * @return Dimension name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name Dimension name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return Indicates if user has defined Forecast Hierarchy Definitions
	 */
	public int getSpecificationsDefined()
	{
		return specificationsDefined;
	}

	/**
	 * @param specificationsDefined Indicates if user has defined Forecast Hierarchy Definitions
	 */
	public void setSpecificationsDefined(int specificationsDefined)
	{
		this.specificationsDefined = specificationsDefined;
	}

	/**
	 * @return Forecast Hierarchy Levels that are associated with this Dimension
	 */
	public Set<PlanHierarchyLevelCopy> getForecastLevels()
	{
		return forecastLevels;
	}

	/**
	 * @param forecastLevels Forecast Hierarchy Levels that are associated with this Dimension
	 */
	public void setForecastLevels(Set<PlanHierarchyLevelCopy> forecastLevels)
	{
		this.forecastLevels = forecastLevels;
	}

	/**
	 * @return Forecast Hierarchy Nodes that are associated with this Dimension
	 */
	public Set<PlanHierarchyNodeCopy> getNodes()
	{
		return nodes;
	}

	/**
	 * @param nodes Forecast Hierarchy Nodes that are associated with this Dimension
	 */
	public void setNodes(Set<PlanHierarchyNodeCopy> nodes)
	{
		this.nodes = nodes;
	}
	
	/**
	 * @return Forecast Hierarchy Level Bottom Nodes that are associated with this Dimension
	 */
	public Set<PlanHierarchyLeafNode> getLeafNodes()
	{
		return leafNodes;
	}

	/**
	 * @param leafNodes Forecast Hierarchy Level Bottom Nodes that are associated with this Dimension
	 */
	public void setLeafNodes(Set<PlanHierarchyLeafNode> leafNodes)
	{
		this.leafNodes = leafNodes;
	}

	/**
	 * @return Plan Id associated with this Dimension
	 */
	public long getPlanId()
	{
		return planId;
	}

	/**
	 * @param planId Plan Id associated with this Dimension
	 */
	public void setPlanId(long planId)
	{
		this.planId = planId;
	}
	
	/**
	 * @return Hierarchical successors
	 */
	public Set<PlanHierarchyNodeSuccessor> getSuccessors()
	{
		return successors;
	}

	/**
	 * @param successors Hierarchical successors
	 */
	public void setSuccessors(Set<PlanHierarchyNodeSuccessor> successors)
	{
		this.successors = successors;
	}
	
	/**
	 * @return Substitutions associated with this Dimension
	 */
	public Set<PlanHierarchyNodeSubstitute> getSubstitutes()
	{
		return substitutes;
	}

	/**
	 * @param substitutes Substitutions associated with this Dimension
	 */
	public void setSubstitutes(Set<PlanHierarchyNodeSubstitute> substitutes)
	{
		this.substitutes = substitutes;
	}
	
	/**
	 * Add a Set of nodes to the associated set of nodes
	 * @param planHierarchyNodes Set of nodes to be added
	 */
	public void add(Set<PlanHierarchyNodeCopy> planHierarchyNodes)
	{
		// Null or empty input is ignored. Otherwise the nodes go into the live set returned by
		// getNodes, which must already be set, and the caller that supplied that set through
		// setNodes sees them.
		if(planHierarchyNodes != null && !planHierarchyNodes.isEmpty())
		{
			this.getNodes().addAll(planHierarchyNodes);
		}
	}
	
	/**
	 * The returned copy carries dimId, name, specificationsDefined, count and dimName, plus new
	 * sets holding clones of each level and node. Its id and planId are 0, and leafNodes,
	 * successors and substitutes are null. forecastLevels and nodes must both be non-null, or the
	 * loops throw NullPointerException.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		PlanDimensionCopy planDimension = null;

		planDimension = (PlanDimensionCopy)super.clone();
		planDimension = new PlanDimensionCopy();
		planDimension.dimId = dimId;
		planDimension.name = name;

		planDimension.specificationsDefined = specificationsDefined;
		planDimension.count = count;
		planDimension.dimName = dimName;

		Set<PlanHierarchyLevelCopy> levels = new HashSet<PlanHierarchyLevelCopy>();
		Set<PlanHierarchyNodeCopy> nodes = new HashSet<PlanHierarchyNodeCopy>();

		for(PlanHierarchyLevelCopy level: this.forecastLevels)
		{
			levels.add((PlanHierarchyLevelCopy) level.clone());
		}
		
		for(PlanHierarchyNodeCopy node: this.nodes)
		{
			nodes.add((PlanHierarchyNodeCopy) node.clone());
		}
		
		planDimension.forecastLevels = levels;
		planDimension.nodes = nodes;
			      
		return planDimension;
			
	}//clone()
	
	/**
	 * Counts nodes on the level whose leaf indicator is 1, or returns 0 when no such level exists
	 * or there are no nodes. With several flagged levels, the last in iteration order wins.
	 * Example: levels 1, 2, 3 with 2 flagged and nodes on levels 2, 2, 3 give 2.
	 */
	public int getLeafCount(){
		// -1 stands for no leaf level found, so a flagged level with id -1 is treated the same
		// way.
		int planLvlId = -1;
		if(null!=getForecastLevels() && getForecastLevels().size()!=0){
			for(PlanHierarchyLevelCopy planLvl :getForecastLevels()){
				if(planLvl.getLeafNodeIndecator()==1){
					planLvlId = planLvl.getLevelId();
				}
			}
		}
		
		if(planLvlId==-1){return 0;}
		
		int leafCount = 0;
		if(null!=getNodes() && getNodes().size()!=0){
			for(PlanHierarchyNodeCopy node :getNodes()){
				if(node.getLevelId() == planLvlId){
					leafCount++;
				}
			}
		}
		
		return leafCount;
	}
	
	/**
	 * Gives -1 rather than 0 when no node has useSubstitution 1, including when nodes is null or
	 * empty; otherwise it gives the count. With two matching nodes the counter goes -1, reset to
	 * 0, then 2.
	 */
	public int getSubstituteCount(){
		int substituteCnt = -1;
		if(null!=getNodes() && getNodes().size()!=0){
			for(PlanHierarchyNodeCopy node :getNodes()){
				if(node.getUseSubstitution()==1){
					if(substituteCnt == -1){
						substituteCnt = 0;
					}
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
