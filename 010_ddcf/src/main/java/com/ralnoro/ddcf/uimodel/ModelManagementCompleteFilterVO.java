/*
 * Groups one numeric time-series filter with a list of model-management filters into a single
 * object; both fields start null and are reached only through the accessors below.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.List;

public class ModelManagementCompleteFilterVO {
	
	//Numeric Time Series Filter VO
	private NumericTimeSeriesFilterVO numericTimeSeriesFilterVO;
	
	/**
	 * The setter keeps the caller's list object itself, so later changes to that list show up
	 * here.
	 */
	private List<ModelManagementFilterVO> modelManagementFilterVOs;

	public List<ModelManagementFilterVO> getModelManagementFilterVOs() {
		return modelManagementFilterVOs;
	}

	public void setModelManagementFilterVOs(
			List<ModelManagementFilterVO> modelManagementFilterVOs) {
		this.modelManagementFilterVOs = modelManagementFilterVOs;
	}

	public NumericTimeSeriesFilterVO getNumericTimeSeriesFilterVO() {
		return numericTimeSeriesFilterVO;
	}

	public void setNumericTimeSeriesFilterVO(
			NumericTimeSeriesFilterVO numericTimeSeriesFilterVO) {
		this.numericTimeSeriesFilterVO = numericTimeSeriesFilterVO;
	}
}
