package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * The column that holds the members of one hierarchy level (dimensionId, hierarchyOrderNo) in the
 * per-plan mixed hierarchy tables.
 */
public class DimensionLevelMetadata implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer dimensionId;
	private Integer hierarchyOrderNo;
	private String levelColumnName;

	public Integer getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	public Integer getHierarchyOrderNo() {
		return hierarchyOrderNo;
	}

	public void setHierarchyOrderNo(Integer hierarchyOrderNo) {
		this.hierarchyOrderNo = hierarchyOrderNo;
	}

	public String getLevelColumnName() {
		return levelColumnName;
	}

	public void setLevelColumnName(String levelColumnName) {
		this.levelColumnName = levelColumnName;
	}
}
