package com.ralnoro.sc.core.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * One node of a dimension's hierarchy, linked upward through parentNodeId; DimensionServiceImpl
 * filters these rows by dimensionId, levelId and parentNodeId.
 */
public class DimensionHierarchy implements Serializable {
    /**
     * Fixed so serialized instances stay readable after compatible class changes; changing it
     * makes previously serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -7274435131938751697L;
    private int                 dimensionId;
    private int                 nodeId;
    private String              nodeName;
    private int                 parentNodeId;
    private int                 levelId;
    private int                 nodeAttributeInd;
    private int                 commonAttributeInd;
    private int                 childId;
    private int                 newProductIndecator;
    /**
     * Null until set; no default date is applied here.
     */
    private Timestamp           salesIntroductionDate;

    
    /**
	 * @return the dimensionId
	 */
	public int getDimensionId() {
		return this.dimensionId;	
	}

	/**
	 * @param dimensionId the dimensionId to set
	 */
	public void setDimensionId(int dimensionId) {
		this.dimensionId = dimensionId;
	}

	/**
	 * @return the nodeId
	 */
	public int getNodeId() {
		return this.nodeId;
	}

	/**
	 * @param nodeId the nodeId to set
	 */
	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * @return the nodeName
	 */
	public String getNodeName() {
		return this.nodeName;
	}

	/**
	 * @param nodeName the nodeName to set
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

    
    /**
	 * @return the parentNodeId
	 */
	public int getParentNodeId() {
		return this.parentNodeId;
	}

	/**
	 * @param parentNodeId the parentNodeId to set
	 */
	public void setParentNodeId(int parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	/**
	 * @return the levelId
	 */
	public int getLevelId() {
		return this.levelId;
	}

	/**
	 * @param levelId the levelId to set
	 */
	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	/**
	 * @return the nodeAttributeInd
	 */
	public int getNodeAttributeInd() {
		return this.nodeAttributeInd;
	}

	/**
	 * @param nodeAttributeInd the nodeAttributeInd to set
	 */
	public void setNodeAttributeInd(int nodeAttributeInd) {
		this.nodeAttributeInd = nodeAttributeInd;
	}

	/**
	 * @return the commonAttributeInd
	 */
	public int getCommonAttributeInd() {
		return this.commonAttributeInd;
	}

	/**
	 * @param commonAttributeInd the commonAttributeInd to set
	 */
	public void setCommonAttributeInd(int commonAttributeInd) {
		this.commonAttributeInd = commonAttributeInd;
	}

    /**
     * These accessors are final, so a subclass cannot override them, unlike the accessors above.
     */
    public final int getChildId() {
        return childId;
    }

    public final void setChildId(int childId) {
        this.childId = childId;
    }

    public final int getNewProductIndecator() {
        return newProductIndecator;
    }

    public final void setNewProductIndecator(int newProductIndecator) {
        this.newProductIndecator = newProductIndecator;
    }

    public final Timestamp getSalesIntroductionDate() {
        return salesIntroductionDate;
    }

    public final void setSalesIntroductionDate(Timestamp salesIntroductionDate) {
        this.salesIntroductionDate = salesIntroductionDate;
    }

    /**
     * Prints only the first seven fields; childId, newProductIndecator and salesIntroductionDate
     * do not appear.
     */
    @Override
    public String toString() {
        return "DimensionHierarchy> dimensionId:" + dimensionId + " ,nodeId: " + nodeId + " ,nodeName: " + nodeName +" ,parentNodeId:"+ parentNodeId + " ,level id:"+ levelId + " ,nodeAttributeInd: " + nodeAttributeInd  + " ,commonAttributeInd: " + commonAttributeInd ;
    }
}
