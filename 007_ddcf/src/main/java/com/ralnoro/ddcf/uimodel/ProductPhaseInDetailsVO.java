/*
 * Describes a product's phase-in for the UI. It holds the phase-in id or ids, product keys and
 * name, a phase-in value and leaf nodes. It nests a list of ProductPhaseOutDetailsVO, which in
 * turn carry successor details, giving a phase-in to phase-out to successor tree. toString walks
 * down that tree for logging.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class ProductPhaseInDetailsVO {
	
	private Integer phaseInId;
	/**
	 * Kept alongside the single phaseInId. This class maintains no relation between the list and
	 * the single id.
	 */
	private List<Integer> phaseInIds;
	private Integer productRk;
	private Integer productId;
	private String productName;
	private Integer phaseInDate;
	private List<DimensionLeafNodeVO> leafNodes;	
	private List<ProductPhaseOutDetailsVO> productPhaseOutDetails;
	/**
	 * Stored as given. It is not computed from productPhaseOutDetails or any other list here, so
	 * it can differ from their sizes.
	 */
	private Integer countPhaseInRelations;
	
	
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
	public Integer getProductId() {
		return productId;
	}
	public void setProductId(Integer productId) {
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
	public List<DimensionLeafNodeVO> getLeafNodes() {
		return leafNodes;
	}
	public void setLeafNodes(List<DimensionLeafNodeVO> leafNodes) {
		this.leafNodes = leafNodes;
	}
	public List<ProductPhaseOutDetailsVO> getProductPhaseOutDetails() {
		return productPhaseOutDetails;
	}
	public void setProductPhaseOutDetails(List<ProductPhaseOutDetailsVO> productPhaseOutDetails) {
		this.productPhaseOutDetails = productPhaseOutDetails;
	}
	/**
	 * Appends labels and values with no separators, for example "phaseInId --> 5productRk -->
	 * 7phaseInDate --> 20". The phase-out list is appended only when it is non-null and non-empty.
	 * Printing that list calls each ProductPhaseOutDetailsVO.toString. productId, productName,
	 * leafNodes and the count are never printed.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ProductPhaseInDetailsVO Attributes are -->");
		sb.append("phaseInId --> "+ this.phaseInId);
		sb.append("productRk --> "+ this.productRk);
		sb.append("phaseInDate --> "+ this.phaseInDate);
		if(productPhaseOutDetails!=null && productPhaseOutDetails.size()>0){
		sb.append("productPhaseOutDetails --> "+ this.productPhaseOutDetails);
		}
		return sb.toString();
	}
	public List<Integer> getPhaseInIds() {
		return phaseInIds;
	}
	public void setPhaseInIds(List<Integer> phaseInIds) {
		this.phaseInIds = phaseInIds;
	}
	public Integer getCountPhaseInRelations() {
		return countPhaseInRelations;
	}
	public void setCountPhaseInRelations(Integer countPhaseInRelations) {
		this.countPhaseInRelations = countPhaseInRelations;
	}
	
	

}
