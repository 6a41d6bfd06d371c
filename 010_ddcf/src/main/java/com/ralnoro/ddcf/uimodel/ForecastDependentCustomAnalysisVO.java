/*
 * Pairs a forecast name with a custom analysis name as two plain strings; it is the element type
 * of ForecastDependentObjectsVO's referencedCustomAnalysis list.
 */
package com.ralnoro.ddcf.uimodel;

public class ForecastDependentCustomAnalysisVO {

	private String forecastName;
	private String customAnalysisName;

	public String getForecastName() {
		return forecastName;
	}

	public void setForecastName(String forecastName) {
		this.forecastName = forecastName;
	}

	public String getCustomAnalysisName() {
		return customAnalysisName;
	}

	public void setCustomAnalysisName(String customAnalysisName) {
		this.customAnalysisName = customAnalysisName;
	}

}
