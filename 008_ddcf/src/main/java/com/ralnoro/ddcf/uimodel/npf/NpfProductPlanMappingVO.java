/*
 * Holds three double ids, a plan name and two int selection flags as a plain bean, which is not
 * Serializable.
 */
package com.ralnoro.ddcf.uimodel.npf;

public class NpfProductPlanMappingVO {
	
	/**
	 * The ids are doubles, so whole numbers stay exact only up to 2^53.
	 */
	private double planProductKpiId;
	private double productKpiListId;
	private String planName;
	private double planId;
	private int isSelected;
	/**
	 * This starts at -1 rather than 0, so a value that was never set can be told from an explicit
	 * 0. isSelected has no such marker and defaults to 0.
	 */
	private int plan_np_is_selected = -1;
	
	public double getPlanProductKpiId() {
		return planProductKpiId;
	}
	public void setPlanProductKpiId(double planProductKpiId) {
		this.planProductKpiId = planProductKpiId;
	}
	public double getProductKpiListId() {
		return productKpiListId;
	}
	public void setProductKpiListId(double productKpiListId) {
		this.productKpiListId = productKpiListId;
	}
	public double getPlanId() {
		return planId;
	}
	public void setPlanId(double planId) {
		this.planId = planId;
	}
	public int getIsSelected() {
		return isSelected;
	}
	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}
	
	/**
	 * @param planName the planName to set
	 */
	public void setPlanName(String planName) {
		this.planName = planName;
	}
	/**
	 * @return the planName
	 */
	public String getPlanName() {
		return planName;
	}
	/**
	 * @param plan_np_is_selected the plan_np_is_selected to set
	 */
	public void setPlan_np_is_selected(int plan_np_is_selected) {
		this.plan_np_is_selected = plan_np_is_selected;
	}
	/**
	 * @return the plan_np_is_selected
	 */
	public int getPlan_np_is_selected() {
		return plan_np_is_selected;
	}
	
	
	

}
