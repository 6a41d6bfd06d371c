/*
 * Holds one dimension of a plan: identifiers and names, a flag field, and sets of hierarchy
 * levels, nodes, temporary save nodes, leaf nodes, successors and substitutes, exposed through
 * getters and setters. clone builds a new instance that copies the scalar fields and clones four
 * of the sets element by element, so edits to the copy's elements do not reach the source.
 * getLeafCount finds the level marked as leaf among forecastLevels and counts the nodes on that
 * level, while getSubstituteCount counts nodes flagged for substitution. add appends to the
 * existing node set, so a non-null set must be supplied through setNodes first.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PlanDimensionCopy implements Serializable, Cloneable{

    
    private long id;
    private long planId;
    private int dimId;
    private String name;
    private String dimName;
    private int count;
    private int specificationsDefined; //Inticates if it use default Successor/Substitute
    /*
     * Contains the availble levels for this dimension
     */
    private Set<PlanHierarchyLevelCopy> forecastLevels;

    /**
     * Null until setNodes runs; add and clone both dereference it and throw NullPointerException
     * while it is null.
     */
    private Set<PlanHierarchyNodeCopy> nodes;
    
    /**
     * tmpNodes and leafNodes start as empty HashSets so they can be iterated without a setter
     * call, but their setters can still replace them with null.
     */
    private Set<PlanHierarchyNodeSave> tmpNodes = new HashSet<PlanHierarchyNodeSave>();
    
    private Set<PlanHierarchyLeafNode> leafNodes = new HashSet<PlanHierarchyLeafNode>();
    
    /**
     * successors and substitutes are not carried over by clone, so a copy has both as null.
     */
    private Set<PlanHierarchyNodeSuccessor> successors;
    
    private Set<PlanHierarchyNodeSubstitute> substitutes;

    
    
    public PlanDimensionCopy() {
    }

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
     * Null or empty input is ignored; otherwise the current node set receives the elements, and
     * elements already present by equals are not added twice because it is a Set.
     */
    public void add(Set<PlanHierarchyNodeCopy> planHierarchyNodes) {
        if (planHierarchyNodes != null && !planHierarchyNodes.isEmpty()) {
            this.getNodes().addAll(planHierarchyNodes);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        PlanDimensionCopy planDimension = (PlanDimensionCopy)super.clone();
        // The copy is a new instance; id and planId are never assigned to it, so both stay 0 in
        // the copy.
        planDimension = new PlanDimensionCopy();
        planDimension.dimId = this.dimId;
        planDimension.name = this.name;
        planDimension.specificationsDefined = this.specificationsDefined;
        planDimension.count=this.count;
        planDimension.dimName = this.dimName;
        
        Set<PlanHierarchyLevelCopy> levels = new HashSet<PlanHierarchyLevelCopy>();
        Set<PlanHierarchyNodeCopy>  nodes = new HashSet<PlanHierarchyNodeCopy>();
        Set<PlanHierarchyNodeSave>  tmpNodes = new HashSet<PlanHierarchyNodeSave>();
        Set<PlanHierarchyLeafNode>  leafNodes = new HashSet<PlanHierarchyLeafNode>();
        
        // Each element is cloned, so the copy shares no element objects with the source. tmpNodes
        // and leafNodes start empty; forecastLevels and nodes must be non-null here, or the loop
        // throws NullPointerException.
        for(PlanHierarchyLevelCopy level : forecastLevels) {
            levels.add((PlanHierarchyLevelCopy)level.clone());
        }
        
        for(PlanHierarchyNodeCopy node : this.nodes) {
            nodes.add((PlanHierarchyNodeCopy)node.clone());
        }
        
        for(PlanHierarchyNodeSave node : this.tmpNodes) {
            tmpNodes.add((PlanHierarchyNodeSave)node.clone());
        }
        
        for(PlanHierarchyLeafNode node : this.leafNodes) {
            leafNodes.add((PlanHierarchyLeafNode)node.clone());
        }
        
        // The copy gets the newly built sets, so adding to or removing from one side's sets later
        // leaves the other side's sets unchanged.
        planDimension.leafNodes = leafNodes;
        planDimension.forecastLevels = levels;
        planDimension.nodes = nodes;
        planDimension.tmpNodes=tmpNodes;
        return planDimension;
    }
    
    public int getLeafCount()
    {    
        // -1 means no level with leaf indicator 1 was found; if several levels carry indicator 1,
        // the one iterated last wins, and HashSet iteration order is unspecified.
        int planLvlId = -1;
        if(getForecastLevels() != null && getForecastLevels().size()!=0)
        {
        for(PlanHierarchyLevelCopy planLvl : getForecastLevels())
        {    
            if(planLvl.getLeafNodeIndecator() == 1)
            {    
                planLvlId=planLvl.getLevelId();
            }
        }
        }
        // With no leaf level the result is 0 even when nodes exist.
        if(planLvlId == -1)
            return 0;
        int leafCount =0;
        if(getNodes() != null && !getNodes().isEmpty())
        {    
        for(PlanHierarchyNodeCopy node : getNodes())
        {
            // Example: leaf level id 3 and nodes on levels 1, 3 and 3 give a count of 2.
            if(node.getLevelId() == planLvlId)
                leafCount++;
        }
        }
        
        return leafCount;
        
    }
    
    public int getSubstituteCount()
    {    
        // -1 is returned when nodes is null, empty or has no node with flag 1; the first match
        // resets the counter to 0 before incrementing, so two flagged nodes give 2 rather than 1.
        int substituteCnt = -1;
        if(getNodes() != null && !getNodes().isEmpty()) {
        for(PlanHierarchyNodeCopy node : getNodes())
        {
            if(node.getUseSubstitution() == 1) {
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

    public Set<PlanHierarchyNodeSave> getTmpNodes() {
        return tmpNodes;
    }

    public void setTmpNodes(Set<PlanHierarchyNodeSave> tmpNodes) {
        this.tmpNodes = tmpNodes;
    }
    
    

    
}
