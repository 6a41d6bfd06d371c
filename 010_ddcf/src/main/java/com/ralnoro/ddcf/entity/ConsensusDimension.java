package com.ralnoro.ddcf.entity;

import java.io.Serializable;

/**
 * A dimension of a forecast plan (planId) that a consensus plan can use (read only).
 */
public class ConsensusDimension implements Serializable {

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
