package com.ralnoro.ddcf.uimodel;

import java.util.List;

/**
 * The Class ValidationDetailsVO.
 */
public class ValidationDetailsVO {

	/** The delete flag. */
	private Boolean deleteFlag;

	/** The add flag. */
	private Boolean addFlag;
	
	/** The duplicate records entered. */
	private Boolean duplicateRecordsEntered;
	
	/** The act like same flag. */
	private Boolean actLikeSameFlag;
	
	/** The invalid act like relationship. */
	private Boolean invalidActLikeRelationship;
	
	/** The user id. */
	private String userId;
	
	/** The product name. */
	private String productName;
	
	/** The dimension relationship node vo. */
	private DimensionRelationshipNodeVO dimensionRelationshipNodeVO;
	
	/** The phase out details. */
	private List<ProductPhaseOutDetailsVO> phaseOutDetails;
	
	/** The succ details. */
	private List<SuccessorDetailsVO> succDetails;
	
	/**
	 * Gets the delete flag.
	 *
	 * @return the deleteFlag
	 */
	public Boolean getDeleteFlag() {
		// All flags here are Boolean wrappers and stay null until set. Unboxing an unset flag, as
		// in an if condition, throws NullPointerException, so compare against Boolean.TRUE
		// instead.
		return deleteFlag;
	}

	/**
	 * Sets the delete flag.
	 *
	 * @param deleteFlag the deleteFlag to set
	 */
	public void setDeleteFlag(Boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	
	/**
	 * Gets the add flag.
	 *
	 * @return the addFlag
	 */
	public Boolean getAddFlag() {
		return addFlag;
	}
	
	/**
	 * Sets the add flag.
	 *
	 * @param addFlag the addFlag to set
	 */
	public void setAddFlag(Boolean addFlag) {
		this.addFlag = addFlag;
	}

	/**
	 * Gets the act like same flag.
	 *
	 * @return the actLikeSameFlag
	 */
	public Boolean getActLikeSameFlag() {
		return actLikeSameFlag;
	}

	/**
	 * Sets the act like same flag.
	 *
	 * @param actLikeSameFlag the actLikeSameFlag to set
	 */
	public void setActLikeSameFlag(Boolean actLikeSameFlag) {
		this.actLikeSameFlag = actLikeSameFlag;
	}

	/**
	 * Gets the dimension relationship node vo.
	 *
	 * @return the dimensionRelationshipNodeVO
	 */
	public DimensionRelationshipNodeVO getDimensionRelationshipNodeVO() {
		return dimensionRelationshipNodeVO;
	}

	/**
	 * Sets the dimension relationship node vo.
	 *
	 * @param dimensionRelationshipNodeVO the dimensionRelationshipNodeVO to set
	 */
	public void setDimensionRelationshipNodeVO(
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO) {
		this.dimensionRelationshipNodeVO = dimensionRelationshipNodeVO;
	}

	/**
	 * Gets the phase out details.
	 *
	 * @return the phaseOutDetails
	 */
	public List<ProductPhaseOutDetailsVO> getPhaseOutDetails() {
		return phaseOutDetails;
	}

	/**
	 * Sets the phase out details.
	 *
	 * @param phaseOutDetails the phaseOutDetails to set
	 */
	public void setPhaseOutDetails(List<ProductPhaseOutDetailsVO> phaseOutDetails) {
		// The list is kept by reference, not copied, so changes the caller makes afterwards are
		// visible through the getter.
		this.phaseOutDetails = phaseOutDetails;
	}

	/**
	 * Gets the succ details.
	 *
	 * @return the succDetails
	 */
	public List<SuccessorDetailsVO> getSuccDetails() {
		return succDetails;
	}

	/**
	 * Sets the succ details.
	 *
	 * @param succDetails the succDetails to set
	 */
	public void setSuccDetails(List<SuccessorDetailsVO> succDetails) {
		// Kept by reference, like phaseOutDetails.
		this.succDetails = succDetails;
	}

	/**
	 * Gets the duplicate records entered flag.
	 *
	 * @return the duplicateRecordsEntered
	 */
	public Boolean getDuplicateRecordsEntered() {
		return duplicateRecordsEntered;
	}

	/**
	 * Sets the duplicate records entered flag.
	 *
	 * @param duplicateRecordsEntered the duplicateRecordsEntered to set
	 */
	public void setDuplicateRecordsEntered(Boolean duplicateRecordsEntered) {
		this.duplicateRecordsEntered = duplicateRecordsEntered;
	}

	/**
	 * Gets the user id.
	 *
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Sets the user id.
	 *
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		// The user id is a String here, while MixedDimensionNodeVO holds its user id as an
		// Integer.
		this.userId = userId;
	}

	/**
	 * Gets the product name.
	 *
	 * @return the productName
	 */
	public String getProductName() {
		return productName;
	}

	/**
	 * Sets the product name.
	 *
	 * @param productName the productName to set
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Gets the invalid act like relationship.
	 *
	 * @return the invalidActLikeRelationship
	 */
	public Boolean getInvalidActLikeRelationship() {
		return invalidActLikeRelationship;
	}

	/**
	 * Sets the invalid act like relationship.
	 *
	 * @param invalidActLikeRelationship the invalidActLikeRelationship to set
	 */
	public void setInvalidActLikeRelationship(
			Boolean invalidActLikeRelationship) {
		this.invalidActLikeRelationship = invalidActLikeRelationship;
	}

}
