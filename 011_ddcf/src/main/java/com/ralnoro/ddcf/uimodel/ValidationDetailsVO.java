package com.ralnoro.ddcf.uimodel;

import java.util.List;

/**
 * This ValidationDetailsVO is used to hold validation details of respective
 * Product
 */
public class ValidationDetailsVO {

	/**
	 * List of variables declared
	 */
	private Boolean deleteFlag;
	/**
	 * Every flag here is a Boolean wrapper with three states: true, false, and null when never
	 * set. Testing one directly in an if statement throws NullPointerException on null, while
	 * Boolean.TRUE.equals(flag) treats null as false.
	 */
	private Boolean addFlag;
	private Boolean duplicateRecordsEntered;
	private Boolean actLikeSameFlag;
	private Boolean invalidActLikeRelationship;
	private Boolean deleteFlagPhaseOutRltn;
	/**
	 * userId and productName are plain strings with no check, so null and empty values are both
	 * accepted.
	 */
	private String userId;
	private String productName;

	/**
	 * Holds one relationship node, while phaseOutDetails and succDetails hold lists. All three are
	 * null until set.
	 */
	private DimensionRelationshipNodeVO dimensionRelationshipNodeVO;
	private List<ProductPhaseOutDetailsVO> phaseOutDetails;
	private List<SuccessorDetailsVO> succDetails;

	/**
	 * Default Getter
	 * 
	 * @return Boolean
	 */
	public Boolean getDeleteFlag() {
		// Uses the "get" prefix, which the java.beans Introspector accepts for Boolean wrappers,
		// unlike the "is" getters in PhaseOutSectionVO and SuccessorVO.
		return deleteFlag;
	}

	/**
	 * Default Setter
	 * 
	 * @param Boolean
	 *            deleteFlag
	 */
	public void setDeleteFlag(Boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	/**
	 * Default Getter
	 * 
	 * @return Boolean
	 */
	public Boolean getAddFlag() {
		return addFlag;
	}

	/**
	 * Default Setter
	 * 
	 * @param Boolean
	 *            addFlag
	 */
	public void setAddFlag(Boolean addFlag) {
		this.addFlag = addFlag;
	}

	/**
	 * Default Getter
	 * 
	 * @return Boolean
	 */
	public Boolean getActLikeSameFlag() {
		return actLikeSameFlag;
	}

	/**
	 * 
	 * Default Setter
	 * 
	 * @param Boolean
	 *            actLikeSameFlag
	 */
	public void setActLikeSameFlag(Boolean actLikeSameFlag) {
		this.actLikeSameFlag = actLikeSameFlag;
	}

	/**
	 * Default Getter
	 * 
	 * @return DimensionRelationshipNodeVO
	 */
	public DimensionRelationshipNodeVO getDimensionRelationshipNodeVO() {
		return dimensionRelationshipNodeVO;
	}

	/**
	 * Default Setter
	 * 
	 * @param DimensionRelationshipNodeVO
	 *            dimensionRelationshipNodeVO
	 */
	public void setDimensionRelationshipNodeVO(DimensionRelationshipNodeVO dimensionRelationshipNodeVO) {
		this.dimensionRelationshipNodeVO = dimensionRelationshipNodeVO;
	}

	/**
	 * Default Getter
	 * 
	 * @return List
	 *         <ProductPhaseOutDetailsVO>
	 */
	public List<ProductPhaseOutDetailsVO> getPhaseOutDetails() {
		return phaseOutDetails;
	}

	/**
	 * Default Setter
	 * 
	 * @param List<ProductPhaseOutDetailsVO>
	 *            phaseOutDetails
	 */
	public void setPhaseOutDetails(List<ProductPhaseOutDetailsVO> phaseOutDetails) {
		this.phaseOutDetails = phaseOutDetails;
	}

	/**
	 * Default Getter
	 * 
	 * @return List<SuccessorDetailsVO>
	 */
	public List<SuccessorDetailsVO> getSuccDetails() {
		return succDetails;
	}

	/**
	 * Default Setter
	 * 
	 * @param List<SuccessorDetailsVO>
	 *            succDetails
	 */
	public void setSuccDetails(List<SuccessorDetailsVO> succDetails) {
		// Stores the caller's list reference without copying.
		this.succDetails = succDetails;
	}

	/**
	 * Default Getter
	 * 
	 * @return Boolean
	 */
	public Boolean getDuplicateRecordsEntered() {
		return duplicateRecordsEntered;
	}

	/**
	 * Default Setter
	 * 
	 * @param Boolean
	 *            duplicateRecordsEntered
	 */
	public void setDuplicateRecordsEntered(Boolean duplicateRecordsEntered) {
		this.duplicateRecordsEntered = duplicateRecordsEntered;
	}

	/**
	 * Default Getter
	 * 
	 * @return String
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Default Setter
	 * 
	 * @param String
	 *            userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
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
	 * @return Boolean
	 */
	public Boolean getInvalidActLikeRelationship() {
		return invalidActLikeRelationship;
	}

	/**
	 * Default Setter
	 * 
	 * @param Boolean
	 *            invalidActLikeRelationship
	 */
	public void setInvalidActLikeRelationship(Boolean invalidActLikeRelationship) {
		this.invalidActLikeRelationship = invalidActLikeRelationship;
	}

	/**
	 * Default Getter
	 * 
	 * @return Boolean
	 */
	public Boolean getDeleteFlagPhaseOutRltn() {
		return deleteFlagPhaseOutRltn;
	}

	/**
	 * Default Setter
	 * 
	 * @param Boolean
	 *            deleteFlagPhaseOutRltn
	 */
	public void setDeleteFlagPhaseOutRltn(Boolean deleteFlagPhaseOutRltn) {
		this.deleteFlagPhaseOutRltn = deleteFlagPhaseOutRltn;
	}

}
