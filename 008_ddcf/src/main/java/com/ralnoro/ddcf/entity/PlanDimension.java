/*
 * Models one dimension of a plan: its ids and names, the set of hierarchy levels, the set of
 * nodes, and sets of leaf nodes, successors and substitutes. getLeafCount finds the level flagged
 * as leaf in forecastLevels and counts the nodes on that level. getSubstituteCount counts nodes
 * marked for substitution. clone builds a new instance that copies the scalar fields and clones
 * each level and node into fresh sets. The setters store sets by reference, so callers share them
 * with this object.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PlanDimension implements Serializable{

	private long id;
	private long planId;
	private int dimId;
	private String name;
	private String dimName;
	private int count;
	private int specificationsDefined;
	/**
	 * Searched by getLeafCount for the level whose leaf indicator is 1.
	 */
	private Set<PlanHierarchyLevel> forecastLevels;
	private Set<PlanHierarchyNode> nodes;
	private Set<PlanHierarchyLeafNode> leafNodes;
	private Set<PlanHierarchyNodeSuccessor> successors;
	private Set<PlanHierarchyNodeSubstitute> substitutes;
	

	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getDimId() {
		return dimId;
	}
	public void setDimId(int dimId) {
		this.dimId = dimId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSpecificationsDefined() {
		return specificationsDefined;
	}
	public void setSpecificationsDefined(int specificationsDefined) {
		this.specificationsDefined = specificationsDefined;
	}
	public Set<PlanHierarchyLevel> getForecastLevels() {
		return forecastLevels;
	}
	public void setForecastLevels(Set<PlanHierarchyLevel> forecastLevels) {
		this.forecastLevels = forecastLevels;
	}
	public Set<PlanHierarchyNode> getNodes() {
		return nodes;
	}
	public void setNodes(Set<PlanHierarchyNode> nodes) {
		this.nodes = nodes;
	}

	
	public Set<PlanHierarchyLeafNode> getLeafNodes() {
		return leafNodes;
	}
	
	
	public void setLeafNodes(Set<PlanHierarchyLeafNode> leafNodes) {
		this.leafNodes = leafNodes;
	}
	
	
	public long getPlanId() {
		return planId;
	}
	
	
	public void setPlanId(long planId) {
		this.planId = planId;
	}
	
	
	
	
	public Set<PlanHierarchyNodeSuccessor> getSuccessors() {
		return successors;
	}
	
	
	public void setSuccessors(Set<PlanHierarchyNodeSuccessor> successors) {
		this.successors = successors;
	}
	
	
	public Set<PlanHierarchyNodeSubstitute> getSubstitutes() {
		return substitutes;
	}
	
	
	public void setSubstitutes(Set<PlanHierarchyNodeSubstitute> substitutes) {
		this.substitutes = substitutes;
	}
	
	/**
	 * Adds to the existing nodes set, which must already be assigned. A null or empty argument
	 * leaves it untouched, and duplicates collapse according to the set's equality.
	 */
	public void add(Set<PlanHierarchyNode> planHierarchyNodes ){
		if(planHierarchyNodes!=null && !planHierarchyNodes.isEmpty()){
			getNodes().addAll(planHierarchyNodes);
		}
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Builds the copy directly instead of calling super.clone. id, planId, leafNodes,
		// successors and substitutes are not copied, so the copy has 0 ids and null for those
		// three sets.
		PlanDimension planDimension = new PlanDimension();
		planDimension.dimId=this.dimId;
		planDimension.name=this.name;
		planDimension.specificationsDefined=this.specificationsDefined;
		planDimension.count=this.count;
		planDimension.dimName=this.dimName;

		Set<PlanHierarchyLevel> levels = new HashSet<PlanHierarchyLevel>();
		
		Set<PlanHierarchyNode>nodes = new HashSet<PlanHierarchyNode>();
		// The entries come from each element's own clone and go into new sets, so the copy does
		// not share this object's sets; forecastLevels and nodes must both be non-null here.
		for(PlanHierarchyLevel level:forecastLevels){
			levels.add((PlanHierarchyLevel)level.clone());
		}
		for(PlanHierarchyNode node:this.nodes){
			nodes.add((PlanHierarchyNode)node.clone());
		}
		
		planDimension.forecastLevels=levels;
		planDimension.nodes=nodes;
		return planDimension;
	}
	/**
	 * returns the total number of leaf node
	 */
	public  int getLeafCount(){
		int planLvlId=-1;
	    if(getForecastLevels()==null ||getForecastLevels().size()==0)
	    	return  0;
	    
	    // If several levels carry the indicator, the one met last in the set's iteration order
	    // wins. Example: levels 1, 2 and 3 with level 3 flagged, and nodes on levels 1, 2, 3 and
	    // 3, give a count of 2.
	    for(PlanHierarchyLevel planLvl:getForecastLevels())
	    {
	    	if(planLvl.getLeafNodeIndecator()==1)
	    	{
	    		planLvlId=planLvl.getLevelId();
	    	}
	    }
	    
	    if(planLvlId==-1)
	    {
	    	return 0;
	    }
	    int leafCount=0;
	    if(getNodes()==null||getNodes().isEmpty())
	    {
	    	return 0;
	    }
	    
	    for(PlanHierarchyNode node:getNodes())
	    {
	    	if(node.getLevelId()==planLvlId)
	    	{
	    		leafCount++;
	    	}
	    }
		return leafCount;
		
	}
	
	/**
	 * returns the total number of substitute, or -1 if there is none
	 */
	public int getSubstituteCount(){
		
		// Stays -1 when nodes is null or empty and when no node has useSubstitution 1. The first
		// match lifts it to 0 and then counts it, so two matches return 2.
		int substituteCnt=-1;
		
		if(getNodes()==null||getNodes().isEmpty())
	    {
	    	return substituteCnt;
	    }
	
	    for(PlanHierarchyNode node:getNodes())
	    {
	    	if(node.getUseSubstitution()==1)
	    	{
	    		if(substituteCnt==-1)
	    		{
	    			substituteCnt=0;
	    		}
	    		substituteCnt++;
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
