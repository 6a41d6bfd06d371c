/*
 * Describes a hierarchy node in the form used for saving: ids for itself, its dimension and the
 * node, a level id, succession and substitution flags, a leaf indicator, and sets of node
 * attributes, successor selections and substitute selections. clone produces a new node that
 * copies the scalar fields and clones every element of the three sets into fresh sets. A null set
 * in the source becomes an empty set in the copy. PlanDimensionCopy.clone calls this clone for
 * each element of its tmpNodes set.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class PlanHierarchyNodeSave implements Serializable, Cloneable {
	
    /**
     * Java serialization only reads a stream written under the same value, so changing it makes
     * previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -289340710111092432L;
    private long id;
    private long planDimensionId;
    private long nodeId;
    private int levelId;
    private int useSuccession;
    private int useSubstitution;
    /**
     * Unlike the int flags, which default to 0, the leaf indicator can be null and is copied as is
     * by clone.
     */
    private Integer leafIndicator;
    
    /**
     * These three sets start null and the getters return null until a setter runs, whereas a clone
     * always has non-null sets.
     */
    private Set<PlanHierarchyNodeAttribute> nodeSpecificAttributes;
    private Set<PlanSuccessorSelectionSave> successions;
    private Set<PlanSubstituteSelectionSave> substitutes;
	
    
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
    public void setNodeSpecificAttributes(Set<PlanHierarchyNodeAttribute> nodeSpecificAttributes) {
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
    
    
    
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        PlanHierarchyNodeSave node = (PlanHierarchyNodeSave)super.clone();
        // id and planDimensionId are not assigned, so they stay 0 in the copy.
        node = new PlanHierarchyNodeSave();
        node.levelId = this.levelId;
        node.nodeId = this.nodeId;
        node.useSubstitution = this.useSubstitution;
        node.useSuccession = this.useSuccession;
        node.leafIndicator=this.leafIndicator;
        
        // A null source set yields an empty set here, so code using the copy can iterate without a
        // null check, and each attribute is cloned so the two nodes share no attribute objects.
        Set<PlanHierarchyNodeAttribute> nodeAttrs = new HashSet<PlanHierarchyNodeAttribute>();
		if(nodeSpecificAttributes!=null){
        for (PlanHierarchyNodeAttribute planHierarchyNodeAttribute : nodeSpecificAttributes)
        {
            nodeAttrs.add((PlanHierarchyNodeAttribute)planHierarchyNodeAttribute.clone());
        }
		}
        node.nodeSpecificAttributes=nodeAttrs;
        
        // Substitute selections follow the same rule: null becomes empty and each element is
        // cloned.
        Set<PlanSubstituteSelectionSave> substituteSelections = new HashSet<PlanSubstituteSelectionSave>();
		if(substitutes!=null){
        for (PlanSubstituteSelectionSave substituteSelection : substitutes)
        {
            substituteSelections.add((PlanSubstituteSelectionSave)substituteSelection.clone());
        }
		}
        node.substitutes = substituteSelections;
        
        // Successor selections also follow it, after which all three sets of the copy are
        // independent of the source's sets.
        Set<PlanSuccessorSelectionSave> successorSelections = new HashSet<PlanSuccessorSelectionSave>();
		if(successions!=null){
        for (PlanSuccessorSelectionSave successorSelection : successions)
        {
            successorSelections.add((PlanSuccessorSelectionSave)successorSelection.clone());
        }
		}
        node.successions=successorSelections;
       
        return node;
    }
}
