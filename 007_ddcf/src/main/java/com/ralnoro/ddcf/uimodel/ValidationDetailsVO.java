/*
 * Bean carrying the details of one validation result: three Boolean flags, a dimension
 * relationship node, lists of phase-out and successor details, a product name, a duplicate-entry
 * flag and a user id. Every member is set and read through plain get/set pairs. Every flag is a
 * Boolean wrapper and so starts as null. A caller that unboxes a flag into a boolean before it is
 * set gets a NullPointerException.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class ValidationDetailsVO {

	// Product Licencing Service
	private Boolean deleteFlag;
	private Boolean addFlag;
	private Boolean actLikeSameFlag;

	private DimensionRelationshipNodeVO dimensionRelationshipNodeVO;

	// Product PhaseOut and Successor Service
	private List<ProductPhaseOutDetailsVO> phaseOutDetails;
	private List<SuccessorDetailsVO> succDetails;

	// The productName which will be needed by the UI.
	private String productName;

	/**
	 * null here is a third state besides true and false, and this class does not fold it into
	 * either.
	 */
	private Boolean duplicateRecordsEntered;

	private String userId;

	public Boolean getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Boolean deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public Boolean getAddFlag() {
		return addFlag;
	}

	public void setAddFlag(Boolean addFlag) {
		this.addFlag = addFlag;
	}

	public Boolean getActLikeSameFlag() {
		return actLikeSameFlag;
	}

	public void setActLikeSameFlag(Boolean actLikeSameFlag) {
		this.actLikeSameFlag = actLikeSameFlag;
	}

	public DimensionRelationshipNodeVO getDimensionRelationshipNodeVO() {
		return dimensionRelationshipNodeVO;
	}

	public void setDimensionRelationshipNodeVO(
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO) {
		this.dimensionRelationshipNodeVO = dimensionRelationshipNodeVO;
	}

	/**
	 * Both lists are stored and returned by reference with no copy, so a list shared between
	 * instances changes for all of them.
	 */
	public List<ProductPhaseOutDetailsVO> getPhaseOutDetails() {
		return phaseOutDetails;
	}

	public void setPhaseOutDetails(
			List<ProductPhaseOutDetailsVO> phaseOutDetails) {
		this.phaseOutDetails = phaseOutDetails;
	}

	public List<SuccessorDetailsVO> getSuccDetails() {
		return succDetails;
	}

	public void setSuccDetails(List<SuccessorDetailsVO> succDetails) {
		this.succDetails = succDetails;
	}

	public Boolean getDuplicateRecordsEntered() {
		return duplicateRecordsEntered;
	}

	public void setDuplicateRecordsEntered(Boolean duplicateRecordsEntered) {
		this.duplicateRecordsEntered = duplicateRecordsEntered;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

}
