/*
 * Holds one model result for a node at a given date: actual and predicted demand, the prediction
 * error and bounds, scenario demand, and lists of event and independent-variable summaries. It
 * only stores and returns values. Nothing here derives predictionError or mape from the demands,
 * so callers must keep them consistent. All fields are boxed or reference types and default to
 * null.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ForecastModelResultSummary implements Serializable {

	/**
	 * Fixed serialization id; changing it breaks deserializing instances written with the old
	 * value.
	 */
	private static final long serialVersionUID = -1448542197129261758L;

	private Integer forecastResultSummaryId;
	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	private Integer nodeId;
	private Integer modelId;
	/**
	 * java.util.Date is mutable and is stored and returned by reference, so changing the object
	 * obtained from getDate also changes this summary.
	 */
	private Date date;
	private Double actualDemand;
	private Double predictedDemand;
	private Double predictionError;
	private Double mape;
	/**
	 * The upper and lower bounds are independent fields; no check keeps forecastLCL at or below
	 * forecastUCL.
	 */
	private Double forecastUCL;
	private Double forecastLCL;
	/**
	 * Both lists are kept by reference as passed in. Serializing this object succeeds only if each
	 * list and every element it holds are serializable; otherwise NotSerializableException is
	 * thrown.
	 */
	private List<ForecastModelResultEventSummary> forecastModelResultEventSummaries;
	private List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries;
	private Double scenarioDemand;
	
	
	public Integer getForecastResultSummaryId() {
		return forecastResultSummaryId;
	}
	public void setForecastResultSummaryId(Integer forecastResultSummaryId) {
		this.forecastResultSummaryId = forecastResultSummaryId;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public Integer getPlanId() {
		return planId;
	}
	public void setPlanId(Integer planId) {
		this.planId = planId;
	}
	public Integer getDimensionId() {
		return dimensionId;
	}
	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}
	public Integer getNodeId() {
		return nodeId;
	}
	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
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
	public List<ForecastModelResultEventSummary> getForecastModelResultEventSummaries() {
		return forecastModelResultEventSummaries;
	}
	public void setForecastModelResultEventSummaries(
			List<ForecastModelResultEventSummary> forecastModelResultEventSummaries) {
		// There is no copy and no null check, so the summary sees later changes the caller makes
		// to the same list.
		this.forecastModelResultEventSummaries = forecastModelResultEventSummaries;
	}
	public List<ForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaries() {
		return forecastModelResultIndepVarSummaries;
	}
	public void setForecastModelResultIndepVarSummaries(
			List<ForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries) {
		this.forecastModelResultIndepVarSummaries = forecastModelResultIndepVarSummaries;
	}
	public Integer getModelId() {
		return modelId;
	}
	public void setModelId(Integer modelId) {
		this.modelId = modelId;
	}
	public Double getScenarioDemand() {
		return scenarioDemand;
	}
	public void setScenarioDemand(Double scenarioDemand) {
		this.scenarioDemand = scenarioDemand;
	}
	@Override
	public String toString() {
		// Includes both lists through their own toString, so the output length grows with the
		// number of event and independent-variable entries; null lists print as "null".
		return "ForecastModelResultSummary [forecastResultSummaryId=" + forecastResultSummaryId + ", userId=" + userId
				+ ", planId=" + planId + ", dimensionId=" + dimensionId + ", nodeId=" + nodeId + ", modelId=" + modelId
				+ ", date=" + date + ", actualDemand=" + actualDemand + ", predictedDemand=" + predictedDemand
				+ ", predictionError=" + predictionError + ", mape=" + mape + ", forecastUCL=" + forecastUCL
				+ ", forecastLCL=" + forecastLCL + ", forecastModelResultEventSummaries="
				+ forecastModelResultEventSummaries + ", forecastModelResultIndepVarSummaries="
				+ forecastModelResultIndepVarSummaries + ", scenarioDemand=" + scenarioDemand+"]";
	}
}
