package com.ralnoro.ddcf.uimodel;

import java.util.List;

/**
 * This PhaseOutSectionVO is used to holds PhaseOutSection details
 */
public class PhaseOutSectionVO {

	/**
	 * Variables declaration
	 */
	private List<ProductPhaseOutDetailsVO> phaseOutDetailVoList;
	/**
	 * Null until set, which is distinct from an empty list. Both relationship lists hold the
	 * references passed in.
	 */
	private List<DimensionRelationshipNodeVO> addedPhasedInRltnList;
	private List<DimensionRelationshipNodeVO> removedPhasedOutRltnList;
	/**
	 * Boolean wrappers, so each flag is null until set. Unboxing an unset flag in a condition
	 * throws NullPointerException.
	 */
	private Boolean phaseInRltnFlag;
	private Boolean fetchCountFlag;
	private ValidationVO validationVo;

	/**
	 * Default Getter
	 * 
	 * @return List<ProductPhaseOutDetailsVO>
	 */
	public List<ProductPhaseOutDetailsVO> getPhaseOutDetailVoList() {
		return phaseOutDetailVoList;
	}

	/**
	 * Default Setter
	 * 
	 * @param List<ProductPhaseOutDetailsVO> phaseOutDetailVoList
	 */
	public void setPhaseOutDetailVoList(List<ProductPhaseOutDetailsVO> phaseOutDetailVoList) {
		this.phaseOutDetailVoList = phaseOutDetailVoList;
	}

	/**
	 * Default Getter
	 * 
	 * @return List<DimensionRelationshipNodeVO>
	 */
	public List<DimensionRelationshipNodeVO> getAddedPhasedInRltnList() {
		return addedPhasedInRltnList;
	}

	/**
	 * Default Setter
	 * 
	 * @param List
	 *            <DimensionRelationshipNodeVO> addedPhasedInRltnList
	 */
	public void setAddedPhasedInRltnList(List<DimensionRelationshipNodeVO> addedPhasedInRltnList) {
		this.addedPhasedInRltnList = addedPhasedInRltnList;
	}

	/**
	 * Default Getter
	 * 
	 * @return List<DimensionRelationshipNodeVO>
	 */
	public List<DimensionRelationshipNodeVO> getRemovedPhasedOutRltnList() {
		return removedPhasedOutRltnList;
	}

	/**
	 * Default Setter
	 * 
	 * @param List
	 *            <DimensionRelationshipNodeVO> removedPhasedOutRltnList
	 */
	public void setRemovedPhasedOutRltnList(List<DimensionRelationshipNodeVO> removedPhasedOutRltnList) {
		this.removedPhasedOutRltnList = removedPhasedOutRltnList;
	}

	/**
	 * Default Getter
	 * 
	 * @return Boolean
	 */
	public Boolean isPhaseInRltnFlag() {
		// The java.beans Introspector accepts the "is" prefix only for primitive boolean, so
		// bean-based tools may find no read method for this Boolean property.
		return phaseInRltnFlag;
	}

	/**
	 * Default Setter
	 * 
	 * @param Boolean
	 *            phaseInRltnFlag
	 */
	public void setPhaseInRltnFlag(Boolean phaseInRltnFlag) {
		this.phaseInRltnFlag = phaseInRltnFlag;
	}

	/**
	 * Default Getter
	 * 
	 * @return Boolean
	 */
	public Boolean isFetchCountFlag() {
		// Same as isPhaseInRltnFlag: it may return null, and "is" is not a standard bean getter
		// prefix for a Boolean wrapper.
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
	 * @return ValidationVO
	 */
	public ValidationVO getValidationVo() {
		return validationVo;
	}

	/**
	 * Default Setter
	 * 
	 * @param ValidationVO
	 *            validationVo
	 */
	public void setValidationVo(ValidationVO validationVo) {
		this.validationVo = validationVo;
	}

}
