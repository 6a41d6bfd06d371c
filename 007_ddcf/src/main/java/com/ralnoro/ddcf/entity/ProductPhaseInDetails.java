/*
 * Mutable holder for one phase-in record of a product, filled by setters and read by getters. It
 * heads a nested structure: a list of ProductPhaseOutDetails, each holding its own
 * SuccessorDetails list. toString walks into those lists when they have entries.
 */
package com.ralnoro.ddcf.entity;

import java.util.List;

public class ProductPhaseInDetails {
	private Integer phaseInId;
	private Integer productRk;
	private String productId;
	private String productName;
	/**
	 * Kept as a plain Integer, not a date type; nothing here converts or range-checks it.
	 */
	private Integer phaseInDate;
	private List<PhaseInRelationship> phaseInRltns;
	private List<ProductPhaseOutDetails> productPhaseOutDetails;

	public Integer getPhaseInId() {
		return phaseInId;
	}

	public void setPhaseInId(Integer phaseInId) {
		this.phaseInId = phaseInId;
	}

	public Integer getProductRk() {
		return productRk;
	}

	public void setProductRk(Integer productRk) {
		this.productRk = productRk;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Integer getPhaseInDate() {
		return phaseInDate;
	}

	public void setPhaseInDate(Integer phaseInDate) {
		this.phaseInDate = phaseInDate;
	}

	/**
	 * Returns the stored list itself, so a caller adding to it changes this object.
	 */
	public List<PhaseInRelationship> getPhaseInRltns() {
		return phaseInRltns;
	}

	public void setPhaseInRltns(List<PhaseInRelationship> phaseInRltns) {
		this.phaseInRltns = phaseInRltns;
	}

	public List<ProductPhaseOutDetails> getProductPhaseOutDetails() {
		return productPhaseOutDetails;
	}

	public void setProductPhaseOutDetails(List<ProductPhaseOutDetails> productPhaseOutDetails) {
		this.productPhaseOutDetails = productPhaseOutDetails;
	}

	/**
	 * Joins entries with no separator. For example, phaseInId 3, productRk 7 and phaseInDate null
	 * give "...phaseInId --> 3productRk --> 7phaseInDate --> null". productId and productName are
	 * not printed.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ProductPhaseInDetails Attributes are -->");
		builder.append("phaseInId --> " + phaseInId);
		builder.append("productRk --> " + productRk);
		builder.append("phaseInDate --> " + phaseInDate);	
		// Each list is printed only when it is non-null and non-empty, using its elements' own
		// toString.
		if (productPhaseOutDetails != null && productPhaseOutDetails.size() > 0) {
			builder.append("productPhaseOutDetails --> " + productPhaseOutDetails);
		}
		if (phaseInRltns != null && phaseInRltns.size() > 0) {
			builder.append("phaseInRltns --> " + phaseInRltns);
		}
		return builder.toString();
	}
	
}
