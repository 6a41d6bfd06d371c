package com.ralnoro.ddcf.entity;

import java.sql.Date;

/**
 * Neither Serializable nor given equals or hashCode, so two instances holding the same values
 * compare unequal.
 */
public class ChildProduct {
	/**
	 * The int fields start at 0, so an unset id cannot be told from one set to 0.
	 */
	private int fcstChildProductId;
	private int childProductRk;
	private String productName;
	private int mixedHierNo;
	private int quantity;
	/**
	 * This is a java.sql.Date, unlike the java.util.Date in the other entities. The setter keeps
	 * the caller's instance, so later changes to it show here.
	 */
	private Date fcstDate;
	/**
	 * Boxed so a missing value stays null; unboxing it into a double throws NullPointerException.
	 */
	private Double actualDemand;
	private Double forecastedDemand;

	/**
	 * @return the fcstChildProductId
	 */
	public int getFcstChildProductId() {
		return fcstChildProductId;
	}

	/**
	 * @param fcstChildProductId
	 *            the fcstChildProductId to set
	 */
	public void setFcstChildProductId(int fcstChildProductId) {
		this.fcstChildProductId = fcstChildProductId;
	}

	/**
	 * @return the childProductRk
	 */
	public int getChildProductRk() {
		return childProductRk;
	}

	/**
	 * @param childProductRk
	 *            the childProductRk to set
	 */
	public void setChildProductRk(int childProductRk) {
		this.childProductRk = childProductRk;
	}

	/**
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * @param productName
	 *            the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * @return the mixedHierNo
	 */
	public int getMixedHierNo() {
		return mixedHierNo;
	}

	/**
	 * @param mixedHierNo
	 *            the mixedHierNo to set
	 */
	public void setMixedHierNo(int mixedHierNo) {
		this.mixedHierNo = mixedHierNo;
	}

	/**
	 * @return the quantity
	 */
	public int getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity
	 *            the quantity to set
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the fcstDate
	 */
	public Date getFcstDate() {
		return fcstDate;
	}

	/**
	 * @param fcstDate
	 *            the fcstDate to set
	 */
	public void setFcstDate(Date fcstDate) {
		this.fcstDate = fcstDate;
	}

	/**
	 * @return the actualDemand
	 */
	public Double getActualDemand() {
		return actualDemand;
	}

	/**
	 * @param actualDemand
	 *            the actualDemand to set
	 */
	public void setActualDemand(Double actualDemand) {
		this.actualDemand = actualDemand;
	}

	/**
	 * @return the forecastedDemand
	 */
	public Double getForecastedDemand() {
		return forecastedDemand;
	}

	/**
	 * @param forecastedDemand
	 *            the forecastedDemand to set
	 */
	public void setForecastedDemand(Double forecastedDemand) {
		this.forecastedDemand = forecastedDemand;
	}

}
