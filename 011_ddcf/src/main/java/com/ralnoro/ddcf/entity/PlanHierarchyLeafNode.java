/*
 * Records one leaf of a plan hierarchy: boxed ids for itself, its dimension, its parent, the leaf
 * node and its level, plus succession and substitution flags. Every field can be null. clone
 * returns a new instance that carries leafNodeId, levelId, parentNodeId and both flags, while id
 * and planDimensionId stay null in the copy. PlanDimensionCopy.clone calls it for each element of
 * its leafNodes set.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

public class PlanHierarchyLeafNode implements Serializable, Cloneable{

    /**
     * All fields are boxed Integers, so comparing one with == against an int unboxes it and throws
     * NullPointerException when it is null.
     */
    private Integer id;
    private Integer planDimensionId; //to get the dimension
    private Integer parentNodeId; 
    private Integer leafNodeId; 
    private Integer levelId;

    private Integer useSuccession;
    private Integer useSubstitution;
    
    public PlanHierarchyLeafNode() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer planHierarchyLeafNodeId) {
        this.id = planHierarchyLeafNodeId;
    }

    public Integer getPlanDimensionId() {
        return planDimensionId;
    }

    public void setPlanDimensionId(Integer planDimensionId) {
        this.planDimensionId = planDimensionId;
    }

    public Integer getParentNodeId() {
        return parentNodeId;
    }

    public void setParentNodeId(Integer parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public Integer getLeafNodeId() {
        return leafNodeId;
    }

    public void setLeafNodeId(Integer leafNodeId) {
        this.leafNodeId = leafNodeId;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public Integer getUseSuccession() {
        return useSuccession;
    }

    public void setUseSuccession(Integer useSuccession) {
        this.useSuccession = useSuccession;
    }

    public Integer getUseSubstitution() {
        return useSubstitution;
    }

    public void setUseSubstitution(Integer useSubstitution) {
        this.useSubstitution = useSubstitution;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        PlanHierarchyLeafNode node = (PlanHierarchyLeafNode)super.clone();
        // Integer values are immutable, so copying the references gives the copy values that
        // cannot change through the source.
        node = new PlanHierarchyLeafNode();
        node.leafNodeId = this.leafNodeId;
        node.levelId = this.levelId;
        node.parentNodeId = this.parentNodeId;
        node.useSubstitution = this.useSubstitution;
        node.useSuccession = this.useSuccession;
       
        return node;
    }
}
