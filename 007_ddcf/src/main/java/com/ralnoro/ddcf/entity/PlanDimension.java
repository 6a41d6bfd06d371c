package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Object representation of a Dimension that is associated with a particular Plan
 */
public class PlanDimension implements Serializable
{
	/** Object unique identifier (unique to the Plan) */
	private long							id;

	/** Plan Id associated with this Dimension */
	private long							planId;

	/** Dimension unique identifier (unique to the Plan) */	
	private int								dimId;
	
	/** Dimension name */
	private String							name;

	/** Dimension name */
	private String							dimName;
	
	private int							count;
	
	/** Indicates if user has defined Forecast Hierarchy Definitions */
	private int								specificationsDefined;

	/** Forecast Hierarchy Levels that are associated with this Dimension */
	private Set<PlanHierarchyLevel>			forecastLevels;
	
	/** Forecast Hierarchy Nodes that are associated with this Dimension */
	private Set<PlanHierarchyNode>			nodes;
	
	/** Forecast Hierarchy Level Bottom Nodes that are associated with this Dimension */
	private Set<PlanHierarchyLeafNode>		leafNodes;	
	
	/** Hierarchical successors */
	private Set<PlanHierarchyNodeSuccessor>	successors;
	
	/** Substitutions associated with this Dimension */
	private Set<PlanHierarchyNodeSubstitute> substitutes;
	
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
	public Set<PlanHierarchyLevel> getForecastLevels()
	{
		return forecastLevels;
	}

	/**
	 * @param forecastLevels Forecast Hierarchy Levels that are associated with this Dimension
	 */
	public void setForecastLevels(Set<PlanHierarchyLevel> forecastLevels)
	{
		this.forecastLevels = forecastLevels;
	}

	/**
	 * @return Forecast Hierarchy Nodes that are associated with this Dimension
	 */
	public Set<PlanHierarchyNode> getNodes()
	{
		return nodes;
	}

	/**
	 * @param nodes Forecast Hierarchy Nodes that are associated with this Dimension
	 */
	public void setNodes(Set<PlanHierarchyNode> nodes)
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
	public void add(Set<PlanHierarchyNode> planHierarchyNodes)
	{
		// Null or empty input is ignored. Otherwise the nodes are added to the live set held by
		// this object, so nodes must have been set first or this throws NullPointerException.
		// Whoever passed that set to setNodes sees the additions.
		if(planHierarchyNodes != null && !planHierarchyNodes.isEmpty())
		{
			this.getNodes().addAll(planHierarchyNodes);
		}
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		PlanDimension planDimension = null;

		planDimension = new PlanDimension();
		planDimension.dimId = dimId;
		planDimension.name = name;

		planDimension.specificationsDefined = specificationsDefined;
		planDimension.count = count;
		planDimension.dimName = dimName;

		Set<PlanHierarchyLevel> levels = new HashSet<PlanHierarchyLevel>();
		Set<PlanHierarchyNode> nodes = new HashSet<PlanHierarchyNode>();

		for(PlanHierarchyLevel level: this.forecastLevels)
		{
			levels.add((PlanHierarchyLevel) level.clone());
		}
		
		for(PlanHierarchyNode node: this.nodes)
		{
			nodes.add((PlanHierarchyNode) node.clone());
		}
		
		planDimension.forecastLevels = levels;
		planDimension.nodes = nodes;
			      
		return planDimension;
			
	}//clone()
	
	/**
	 * Counts the nodes on the level flagged as the leaf level (indicator 1). Returns 0 when there
	 * are no levels, no flagged level or no nodes. If more than one level is flagged, the last one
	 * met in the set's iteration order wins. Example: levels 1, 2, 3 with 3 flagged and nodes on
	 * levels 1, 2, 3, 3 give 2.
	 */
	public int getLeafCount(){
		// -1 means no leaf level was found, so a flagged level whose id is -1 also yields 0.
		int planLvlId = -1;
		if(null!=getForecastLevels() && getForecastLevels().size()!=0){
			for(PlanHierarchyLevel planLvl :getForecastLevels()){
				if(planLvl.getLeafNodeIndecator()==1){
					planLvlId = planLvl.getLevelId();
				}
			}
		}
		
		if(planLvlId==-1){return 0;}
		
		int leafCount = 0;
		if(null!=getNodes() && getNodes().size()!=0){
			for(PlanHierarchyNode node :getNodes()){
				if(node.getLevelId() == planLvlId){
					leafCount++;
				}
			}
		}
		
		return leafCount;
	}
	
	/**
	 * Returns -1, never 0, when nodes is null or empty or no node has useSubstitution 1; otherwise
	 * it returns the number of such nodes. The counter starts at -1 and is reset to 0 on the first
	 * match, so three matches give 3.
	 */
	public int getSubstituteCount(){
		int substituteCnt = -1;
		if(null!=getNodes() && getNodes().size()!=0){
			for(PlanHierarchyNode node :getNodes()){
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
