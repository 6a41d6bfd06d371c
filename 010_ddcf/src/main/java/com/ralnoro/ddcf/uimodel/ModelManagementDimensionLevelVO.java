/*
 * Pairs a plan dimension with one of its levels, each by id and name, for the client's model
 * management filters. The ids are Integer and may be null; order is a primitive int, so an unset
 * order reads 0 and cannot be told apart from a real position 0.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

/**
 * A forecast level of a plan dimension, offered for model management filters; order is the
 * level's position in the plan.
 */
public class ModelManagementDimensionLevelVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer dimensionId;
	private String dimensionName;
	private Integer levelId;
	private String levelName;
	private int order;

	public Integer getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	public String getDimensionName() {
		return dimensionName;
	}

	public void setDimensionName(String dimensionName) {
		this.dimensionName = dimensionName;
	}

	public Integer getLevelId() {
		return levelId;
	}

	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}
}
