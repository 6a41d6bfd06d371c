package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.PhaseInRelationship;

import java.util.List;

/**
 * The ProductPhaseInDetailsVO stores the phase in Details of the product
 */
public class ProductPhaseInDetailsVO {

	private Integer phaseInId;
	/**
	 * Held separately from phaseInId, and nothing in this class keeps the two consistent.
	 */
	private List<Integer> phaseInIds;
	private Integer productRk;
	private Integer productId;
	private String productName;
	private Integer phaseInDate;

	private List<DimensionLeafNodeVO> leafNodes;

	private List<ProductPhaseOutDetailsVO> productPhaseOutDetails;

	/**
	 * Null until set. Nothing here derives it from phaseInRltns, so the count and the list can
	 * disagree.
	 */
	private Integer countPhaseInRelations;
	private List<PhaseInRelationship> phaseInRltns;

	public List<PhaseInRelationship> getPhaseInRltns() {
		return phaseInRltns;
	}

	public void setPhaseInRltns(List<PhaseInRelationship> phaseInRltns) {
		this.phaseInRltns = phaseInRltns;
	}

	/**
	 * Default Getter
	 * 
	 * @return Integer
	 */
	public Integer getPhaseInId() {
		return phaseInId;
	}

	/**
	 * Default Setter
	 * 
	 * @param Integer
	 *            phaseInId
	 */
	public void setPhaseInId(Integer phaseInId) {
		this.phaseInId = phaseInId;
	}

	/**
	 * Default Getter
	 * 
	 * @return Integer
	 */
	public Integer getProductRk() {
		return productRk;
	}

	/**
	 * Default Setter
	 * 
	 * @param Integer
	 *            productRk
	 */
	public void setProductRk(Integer productRk) {
		this.productRk = productRk;
	}

	/**
	 * Default Getter
	 * 
	 * @return Integer
	 */
	public Integer getProductId() {
		return productId;
	}

	/**
	 * Default Setter
	 * 
	 * @param Integer
	 *            productId
	 */
	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	/**
	 * Default Getter
	 * 
	 * @return String
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * Default Setter
	 * 
	 * @param String
	 *            productName
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Default Getter
	 * 
	 * @return Integer
	 */
	public Integer getPhaseInDate() {
		return phaseInDate;
	}

	/**
	 * Default Setter
	 * 
	 * @param Integer
	 *            phaseInDate
	 */
	public void setPhaseInDate(Integer phaseInDate) {
		this.phaseInDate = phaseInDate;
	}

	/**
	 * Default Getter
	 * 
	 * @return List<DimensionLeafNodeVO>
	 */
	public List<DimensionLeafNodeVO> getLeafNodes() {
		return leafNodes;
	}

	/**
	 * Default Setter
	 * 
	 * @param List
	 *            <DimensionLeafNodeVO> leafNodes
	 */
	public void setLeafNodes(List<DimensionLeafNodeVO> leafNodes) {
		this.leafNodes = leafNodes;
	}

	/**
	 * Default Getter
	 * 
	 * @return List<ProductPhaseOutDetailsVO>
	 */
	public List<ProductPhaseOutDetailsVO> getProductPhaseOutDetails() {
		return productPhaseOutDetails;
	}

	/**
	 * Default Setter
	 * 
	 * @param List
	 *            <ProductPhaseOutDetailsVO> productPhaseOutDetails
	 */
	public void setProductPhaseOutDetails(List<ProductPhaseOutDetailsVO> productPhaseOutDetails) {
		this.productPhaseOutDetails = productPhaseOutDetails;
	}

	/**
	 * Prints only phaseInId, productRk, phaseInDate and a non-empty phase-out list. productId,
	 * productName, leaf nodes, counts and relationships are left out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		builder.append("ProductPhaseInDetailsVO Attributes are -->");
		// Pieces are joined with no separator, so phaseInId 5, productRk 7 and phaseInDate 20 give
		// "...-->phaseInId --> 5productRk --> 7phaseInDate --> 20". A null field prints as "null".
		builder.append("phaseInId --> " + phaseInId);
		builder.append("productRk --> " + productRk);
		builder.append("phaseInDate --> " + phaseInDate);
		// Appended only for a non-empty list; a null or empty list leaves the entry out. The text
		// comes from the list's toString, which calls each element's toString.
		if (productPhaseOutDetails != null && productPhaseOutDetails.size() > 0) {
			builder.append("productPhaseOutDetails --> " + productPhaseOutDetails);
		}
		return builder.toString();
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
