/*
 * Models one plan dimension over the Copy variants of levels and nodes, while its leaf node,
 * successor and substitute sets keep the plain element types. The logic mirrors PlanDimension.
 * getLeafCount picks the level flagged as leaf and counts the nodes on it, getSubstituteCount
 * counts nodes flagged for substitution, and clone copies the scalars and clones each level and
 * node into new sets. Sets are stored by reference, so changes made through a getter's set show up
 * in this object.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PlanDimensionCopy implements Serializable{

	private long id;
	private long planId;
	private int dimId;
	private String name;
	private String dimName;
	private int count;
	private int specificationsDefined;
	/**
	 * Level and node sets hold the Copy types, so they cannot be swapped directly with a
	 * PlanDimension's sets.
	 */
	private Set<PlanHierarchyLevelCopy> forecastLevels;
	private Set<PlanHierarchyNodeCopy> nodes;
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
	public Set<PlanHierarchyLevelCopy> getForecastLevels() {
		return forecastLevels;
	}
	public void setForecastLevels(Set<PlanHierarchyLevelCopy> forecastLevels) {
		this.forecastLevels = forecastLevels;
	}
	public Set<PlanHierarchyNodeCopy> getNodes() {
		return nodes;
	}
	public void setNodes(Set<PlanHierarchyNodeCopy> nodes) {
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
	 * changes nothing, and duplicates collapse according to the set's equality.
	 */
	public void add(Set<PlanHierarchyNodeCopy> planHierarchyNodes ){
		if(planHierarchyNodes!=null && !planHierarchyNodes.isEmpty()){
			getNodes().addAll(planHierarchyNodes);
		}
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Builds the copy directly instead of calling super.clone. id, planId, leafNodes,
		// successors and substitutes are not carried over, leaving the copy with 0 ids and null
		// for those sets.
		PlanDimensionCopy planDimension = new PlanDimensionCopy();
		planDimension.dimId=this.dimId;
		planDimension.name=this.name;
		planDimension.specificationsDefined=this.specificationsDefined;
		planDimension.count=this.count;
		planDimension.dimName=this.dimName;

		Set<PlanHierarchyLevelCopy> levels = new HashSet<PlanHierarchyLevelCopy>();
		
		Set<PlanHierarchyNodeCopy>nodes = new HashSet<PlanHierarchyNodeCopy>();
		// Both forecastLevels and nodes must be non-null, because the loops iterate them
		// unguarded. Each entry in the new sets comes from the element's own clone.
		for(PlanHierarchyLevelCopy level:forecastLevels){
			levels.add((PlanHierarchyLevelCopy)level.clone());
		}
		for(PlanHierarchyNodeCopy node:this.nodes){
			nodes.add((PlanHierarchyNodeCopy)node.clone());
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
	    
	    // The last level in iteration order with leaf indicator 1 decides which level is counted.
	    // With levels 1 and 2, level 2 flagged, and nodes on levels 1, 2 and 2, the result is 2.
	    // With no flagged level the result is 0.
	    for(PlanHierarchyLevelCopy planLvl:getForecastLevels())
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
	    
	    for(PlanHierarchyNodeCopy node:getNodes())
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
		
		// Returns -1 for a null or empty nodes set and also when no node has useSubstitution 1.
		// Otherwise the first match moves it to 0 and counts itself, so three matches return 3.
		int substituteCnt=-1;
		
		if(getNodes()==null||getNodes().isEmpty())
	    {
	    	return substituteCnt;
	    }
	
	    for(PlanHierarchyNodeCopy node:getNodes())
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
