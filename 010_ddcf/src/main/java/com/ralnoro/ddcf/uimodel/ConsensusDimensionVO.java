/*
 * Client-side copy of ConsensusDimension with the same three properties and types, so values move
 * between the two by property name; planId and dimensionId are Integer and stay null until set.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

/**
 * A dimension a consensus plan can use; see ConsensusDimension.
 */
public class ConsensusDimensionVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer planId;
	private Integer dimensionId;
	private String dimensionName;

	public Integer getPlanId() {
		return planId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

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
}
