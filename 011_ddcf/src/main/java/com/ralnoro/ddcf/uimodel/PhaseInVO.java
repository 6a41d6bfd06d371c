/*
 * Mutable bean grouping a phase-in exchange: dimension selections, phase-in detail rows, their ids
 * and a validation outcome, each held through a plain getter and setter pair.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class PhaseInVO {

	private List<MultiSelectDimensionVO> multiSelectDimVOList;

	private List<ProductPhaseInDetailsVO> phaseInDetailsVoList;

	/**
	 * Starts null and is not derived from phaseInDetailsVoList, so the two are set separately.
	 */
	private List<Integer> phaseInIds;

	private ValidationVO validationVO;

	public List<MultiSelectDimensionVO> getMultiSelectDimVOList() {
		return multiSelectDimVOList;
	}

	public void setMultiSelectDimVOList(List<MultiSelectDimensionVO> multiSelectDimVOList) {
		// Keeps the caller's list itself, so later edits to that list show through this bean.
		this.multiSelectDimVOList = multiSelectDimVOList;
	}

	public List<ProductPhaseInDetailsVO> getPhaseInDetailsVoList() {
		return phaseInDetailsVoList;
	}

	public void setPhaseInDetailsVoList(List<ProductPhaseInDetailsVO> phaseInDetailsVoList) {
		this.phaseInDetailsVoList = phaseInDetailsVoList;
	}

	public ValidationVO getValidationVO() {
		return validationVO;
	}

	public void setValidationVO(ValidationVO validationVO) {
		this.validationVO = validationVO;
	}

	public List<Integer> getPhaseInIds() {
		return phaseInIds;
	}

	public void setPhaseInIds(List<Integer> phaseInIds) {
		this.phaseInIds = phaseInIds;
	}

}
