package com.ralnoro.ddcf.uimodel;

import java.util.List;

/**
 * This SuccessorVO is used to holds the Successor Details information
 */
public class SuccessorVO {

	/**
	 * Variables Declaration
	 */
	List<SuccessorDetailsVO> successorDetailsVoList;
	/**
	 * All fields except validationVO are package-private, so classes in this package may set them
	 * directly and bypass the setters.
	 */
	List<DimensionRelationshipNodeVO> addedPhasedOutRltnList;
	List<DimensionRelationshipNodeVO> removedSuccPhaseInRltnList;
	/**
	 * The four flags are Boolean wrappers and stay null until set. Unboxing an unset flag throws
	 * NullPointerException.
	 */
	Boolean succPhaseInRltnFlag;
	Boolean fetchCountFlag;
	Boolean prodAdvanceSearchFlag;
	Boolean viewFlag;
	/**
	 * Holds ProductPhaseInDetailsVO items rather than successor details, and is null until set.
	 */
	List<ProductPhaseInDetailsVO> prodDetailList;
	ProductSearchCriteriaVO prdSearchCriteriaVo;
	private ValidationVO validationVO;

	/**
	 * Default Getter
	 * 
	 * @return List<SuccessorDetailsVO>
	 */
	public List<SuccessorDetailsVO> getSuccessorDetailsVoList() {
		return successorDetailsVoList;
	}

	/**
	 * Default Setter
	 * 
	 * @param List
	 *            <SuccessorDetailsVO> successorDetailsVoList
	 */
	public void setSuccessorDetailsVoList(List<SuccessorDetailsVO> successorDetailsVoList) {
		this.successorDetailsVoList = successorDetailsVoList;
	}

	/**
	 * Default Getter
	 * 
	 * @return List<DimensionRelationshipNodeVO>
	 */
	public List<DimensionRelationshipNodeVO> getAddedPhasedOutRltnList() {
		return addedPhasedOutRltnList;
	}

	/**
	 * Default Setter
	 * 
	 * @param List
	 *            <DimensionRelationshipNodeVO> addedPhasedOutRltnList
	 */
	public void setAddedPhasedOutRltnList(List<DimensionRelationshipNodeVO> addedPhasedOutRltnList) {
		this.addedPhasedOutRltnList = addedPhasedOutRltnList;
	}

	/**
	 * Default Getter
	 * 
	 * @return List<DimensionRelationshipNodeVO>
	 */
	public List<DimensionRelationshipNodeVO> getRemovedSuccPhaseInRltnList() {
		return removedSuccPhaseInRltnList;
	}

	/**
	 * Default Setter
	 * 
	 * @param List
	 *            <DimensionRelationshipNodeVO> removedSuccPhaseInRltnList
	 */
	public void setRemovedSuccPhaseInRltnList(List<DimensionRelationshipNodeVO> removedSuccPhaseInRltnList) {
		this.removedSuccPhaseInRltnList = removedSuccPhaseInRltnList;
	}

	/**
	 * Default Getter
	 * 
	 * @return Boolean
	 */
	public Boolean isSuccPhaseInRltnFlag() {
		// The java.beans Introspector recognizes "is" only for primitive boolean, so bean-based
		// tools may see no getter for this Boolean flag. The same holds for isFetchCountFlag,
		// isProdAdvanceSearchFlag and isViewFlag.
		return succPhaseInRltnFlag;
	}

	/**
	 * Default Setter
	 * 
	 * @param Boolean
	 *            succPhaseInRltnFlag
	 */
	public void setSuccPhaseInRltnFlag(Boolean succPhaseInRltnFlag) {
		this.succPhaseInRltnFlag = succPhaseInRltnFlag;
	}

	/**
	 * Default Getter
	 * 
	 * @return Boolean
	 */
	public Boolean isFetchCountFlag() {
		return fetchCountFlag;
	}

	/**
	 * Default Setter
	 * 
	 * @param Boolean
	 *            fetchCountFlag
	 */
	public void setFetchCountFlag(Boolean fetchCountFlag) {
		this.fetchCountFlag = fetchCountFlag;
	}

	/**
	 * Default Getter
	 * 
	 * @return Boolean
	 */
	public Boolean isProdAdvanceSearchFlag() {
		return prodAdvanceSearchFlag;
	}

	/**
	 * Default Setter
	 * 
	 * @param Boolean
	 *            prodAdvanceSearchFlag
	 */
	public void setProdAdvanceSearchFlag(Boolean prodAdvanceSearchFlag) {
		this.prodAdvanceSearchFlag = prodAdvanceSearchFlag;
	}

	public List<ProductPhaseInDetailsVO> getProdDetailList() {
		return prodDetailList;
	}

	/**
	 * Stores the given reference, so changes the caller makes to the list afterwards are visible
	 * here.
	 */
	public void setProdDetailList(List<ProductPhaseInDetailsVO> prodDetailList) {
		this.prodDetailList = prodDetailList;
	}

	public ProductSearchCriteriaVO getPrdSearchCriteriaVo() {
		return prdSearchCriteriaVo;
	}

	public void setPrdSearchCriteriaVo(ProductSearchCriteriaVO prdSearchCriteriaVo) {
		this.prdSearchCriteriaVo = prdSearchCriteriaVo;
	}

	public Boolean isViewFlag() {
		return viewFlag;
	}

	public void setViewFlag(Boolean viewFlag) {
		this.viewFlag = viewFlag;
	}

	public ValidationVO getValidationVO() {
		return validationVO;
	}

	public void setValidationVO(ValidationVO validationVO) {
		this.validationVO = validationVO;
	}

}
