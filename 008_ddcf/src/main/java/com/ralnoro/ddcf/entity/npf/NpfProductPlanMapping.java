/*
 * Links one product KPI list to one plan by id and carries an int selection flag for that link.
 */
package com.ralnoro.ddcf.entity.npf;

import java.io.Serializable;

/**
 * Entity object representing a mapping between New Product Forecast and
 * scenario plan.
 */
public class NpfProductPlanMapping implements Serializable {

	private long planProductKpiId;
	/**
	 * Held as a Double, while ProductKpiList.id is a long, so joining the two needs a numeric
	 * conversion rather than equals.
	 */
	private Double productKpiListId;
	/**
	 * Primitive, so it is 0 unless setPlan_np_is_selected is called; no constructor sets it.
	 */
	private int plan_np_is_selected;

	private Double planId;

	/**
	 * Leaves the key at 0 and both ids null.
	 */
	public NpfProductPlanMapping() {
	}

	public NpfProductPlanMapping(long planProductKpiId) {
		this.planProductKpiId = planProductKpiId;
	}

	public NpfProductPlanMapping(long planProductKpiId, Double productKpiListId, Double planId) {
		this.planProductKpiId = planProductKpiId;
		this.productKpiListId = productKpiListId;
		this.planId = planId;
	}

	public long getPlanProductKpiId() {
		return planProductKpiId;
	}

	public void setPlanProductKpiId(long planProductKpiId) {
		this.planProductKpiId = planProductKpiId;
	}

	public Double getProductKpiListId() {
		return productKpiListId;
	}

	public void setProductKpiListId(Double productKpiListId) {
		this.productKpiListId = productKpiListId;
	}

	public Double getPlanId() {
		return planId;
	}

	public void setPlanId(Double planId) {
		this.planId = planId;
	}

	/**
	 * Sets the NPF selection indicator.
	 */
	public void setPlan_np_is_selected(final int plan_np_is_selected) {
		this.plan_np_is_selected = plan_np_is_selected;
	}

	/**
	 * Gets the NPF selection indicator
	 * 
	 * @see #setPlan_np_is_selected(int)
	 */
	public int getPlan_np_is_selected() {
		return plan_np_is_selected;
	}

}
