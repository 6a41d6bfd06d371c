/*
 * Holds one dated row of a scenario result for a time series: actual, predicted and scenario
 * demand side by side with the prediction error, mape and the forecast UCL and LCL bounds. All
 * values are boxed, so any of them may be null, and none is defaulted or derived from the others.
 * The class only stores what callers set and prints it in toString.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;

public class ScenarioResultSummary implements Serializable{
	
	/**
	 * Fixed serial version; changing it makes instances serialized under the current value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 681712572740654445L;

	private Integer scenarioResultSummaryId;
	private Long timeseriesId;
	/**
	 * The setter stores the given Date reference itself, so mutating that Date afterwards also
	 * changes this row.
	 */
	private Date date;
	private Double actualDemand;
	private Double predictedDemand;
	private Double scenarioDemand;
	private Double predictionError;
	private Double mape;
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


	@Override
	public String toString() {
		return "ScenarioResultSummary [forecastResultSummaryId=" + scenarioResultSummaryId + ", timeseriesId="
				+ timeseriesId + ", date=" + date + ", actualDemand=" + actualDemand + ", predictedDemand="
				+ predictedDemand + ", scenarioDemand=" + scenarioDemand + ", predictionError=" + predictionError
				+ ", mape=" + mape + ", forecastUCL=" + forecastUCL + ", forecastLCL=" + forecastLCL + "]";
	}

}
