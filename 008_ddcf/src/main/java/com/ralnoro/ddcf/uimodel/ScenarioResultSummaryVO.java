/*
 * Holds one dated row of scenario output for a time series: actual, predicted and scenario demand,
 * the prediction error, MAPE, and upper and lower limits. Every field is a wrapper type and stays
 * null until set. No value is computed here; error and MAPE are stored as given, so callers must
 * keep them consistent with the demand values.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.Date;

public class ScenarioResultSummaryVO {

	private Integer scenarioResultSummaryId;
	private Long timeseriesId;

	/**
	 * The Date is stored and returned by reference, so changing the returned object changes this
	 * row.
	 */
	private Date date;
	private Double actualDemand;
	private Double predictedDemand;
	private Double scenarioDemand;
	private Double predictionError;
	private Double mape;
	/**
	 * Upper and lower limits are set independently; nothing here checks that the lower one does
	 * not exceed the upper one.
	 */
	private Double forecastUCL;
	private Double forecastLCL;

	public Integer getScenarioResultSummaryId() {
		return scenarioResultSummaryId;
	}

	public void setScenarioResultSummaryId(Integer scenarioResultSummaryId) {
		this.scenarioResultSummaryId = scenarioResultSummaryId;
	}

	public Long getTimeseriesId() {
		return timeseriesId;
	}

	public void setTimeseriesId(Long timeseriesId) {
		this.timeseriesId = timeseriesId;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Double getActualDemand() {
		return actualDemand;
	}

	public void setActualDemand(Double actualDemand) {
		this.actualDemand = actualDemand;
	}

	public Double getPredictedDemand() {
		return predictedDemand;
	}

	public void setPredictedDemand(Double predictedDemand) {
		this.predictedDemand = predictedDemand;
	}

	public Double getScenarioDemand() {
		return scenarioDemand;
	}

	public void setScenarioDemand(Double scenarioDemand) {
		this.scenarioDemand = scenarioDemand;
	}

	public Double getPredictionError() {
		return predictionError;
	}

	public void setPredictionError(Double predictionError) {
		this.predictionError = predictionError;
	}

	public Double getMape() {
		return mape;
	}

	public void setMape(Double mape) {
		this.mape = mape;
	}

	public Double getForecastUCL() {
		return forecastUCL;
	}

	public void setForecastUCL(Double forecastUCL) {
		this.forecastUCL = forecastUCL;
	}

	public Double getForecastLCL() {
		return forecastLCL;
	}

	public void setForecastLCL(Double forecastLCL) {
		this.forecastLCL = forecastLCL;
	}

	/**
	 * The text labels the row "ScenarioResultSummary" and prints scenarioResultSummaryId under the
	 * name forecastResultSummaryId, so log searches must use those labels. Null fields print as
	 * "null".
	 */
	@Override
	public String toString() {
		return "ScenarioResultSummary [forecastResultSummaryId=" + scenarioResultSummaryId + ", timeseriesId="
				+ timeseriesId + ", date=" + date + ", actualDemand=" + actualDemand + ", predictedDemand="
				+ predictedDemand + ", scenarioDemand=" + scenarioDemand + ", predictionError=" + predictionError
				+ ", mape=" + mape + ", forecastUCL=" + forecastUCL + ", forecastLCL=" + forecastLCL + "]";
	}

}
