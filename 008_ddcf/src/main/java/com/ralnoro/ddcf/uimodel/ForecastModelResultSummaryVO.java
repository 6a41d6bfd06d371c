/*
 * Holds one forecast model result row for a plan, dimension, node and date. It carries actual,
 * predicted and scenario demand, the error, the bounds and mape, plus the event and
 * independent-variable summaries for that row. Six of the Double setters route their value through
 * ConversionUtil.nullAdjustedConversion before storing it, so those getters can return a value
 * different from the one passed in. The ids, date, mape and both lists are kept as given.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.util.ConversionUtil;

import java.io.Serializable;
import java.util.List;

public class ForecastModelResultSummaryVO implements Serializable{
	private static final long serialVersionUID = -1448542197129261758L;

	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	private Integer nodeId;
	private Integer modelId;
	/**
	 * The date is kept as a String in whatever format the caller supplies; nothing here parses or
	 * validates it.
	 */
	private String date;
	private Double actualDemand;
	private Double predictedDemand;
	private Double predictionError;
	private Double mape;
	private Double forecastUCL;
	private Double forecastLCL;
	/**
	 * Both lists are stored as the caller's reference, not copied. Their elements must also be
	 * Serializable for the whole object to serialize.
	 */
	private List<ForecastModelResultEventSummaryVO> forecastModelResultEventSummaries;
	private List<ForecastModelResultIndepVarSummaryVO> forecastModelResultIndepVarSummaries;
	private Double scenarioDemand;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Double getActualDemand() {
		return actualDemand;
	}

	public void setActualDemand(Double actualDemand) {
		// Converts the value before assigning it; predictedDemand, predictionError, forecastUCL,
		// forecastLCL and scenarioDemand follow the same pattern.
		this.actualDemand = ConversionUtil.nullAdjustedConversion(actualDemand);
	}

	public Double getPredictedDemand() {
		return predictedDemand;
	}

	public void setPredictedDemand(Double predictedDemand) {
		this.predictedDemand = ConversionUtil.nullAdjustedConversion(predictedDemand);
	}

	public Double getPredictionError() {
		return predictionError;
	}

	public void setPredictionError(Double predictionError) {
		this.predictionError = ConversionUtil.nullAdjustedConversion(predictionError);
	}

	public Double getMape() {
		return mape;
	}

	/**
	 * Unlike the other Double setters, mape is stored without conversion, so a null or unadjusted
	 * value passes through unchanged.
	 */
	public void setMape(Double mape) {
		this.mape = mape;
	}

	public Double getForecastUCL() {
		return forecastUCL;
	}

	public void setForecastUCL(Double forecastUCL) {
		this.forecastUCL = ConversionUtil.nullAdjustedConversion(forecastUCL);
	}

	public Double getForecastLCL() {
		return forecastLCL;
	}

	public void setForecastLCL(Double forecastLCL) {
		this.forecastLCL = ConversionUtil.nullAdjustedConversion(forecastLCL);
	}

	public List<ForecastModelResultEventSummaryVO> getForecastModelResultEventSummaries() {
		return forecastModelResultEventSummaries;
	}

	public void setForecastModelResultEventSummaries(List<ForecastModelResultEventSummaryVO> forecastModelResultEventSummaries) {
		this.forecastModelResultEventSummaries = forecastModelResultEventSummaries;
	}

	public List<ForecastModelResultIndepVarSummaryVO> getForecastModelResultIndepVarSummaries() {
		return forecastModelResultIndepVarSummaries;
	}

	public void setForecastModelResultIndepVarSummaries(List<ForecastModelResultIndepVarSummaryVO> forecastModelResultIndepVarSummaries) {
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
		this.scenarioDemand = ConversionUtil.nullAdjustedConversion(scenarioDemand);
	}

	/**
	 * Each list is rendered through its own toString, so every nested summary's text appears
	 * inside this one; null fields print as null.
	 */
	@Override
	public String toString() {
		return "ForecastModelResultSummaryVO [userId=" + userId + ", planId=" + planId + ", dimensionId=" + dimensionId
				+ ", nodeId=" + nodeId + ", modelId=" + modelId + ", date=" + date + ", actualDemand=" + actualDemand
				+ ", predictedDemand=" + predictedDemand + ", predictionError=" + predictionError + ", mape=" + mape
				+ ", forecastUCL=" + forecastUCL + ", forecastLCL=" + forecastLCL + ", forecastModelResultEventSummaries="
				+ forecastModelResultEventSummaries + ", forecastModelResultIndepVarSummaries="
				+ forecastModelResultIndepVarSummaries + ", scenarioDemand=" + scenarioDemand + "]";
	}

}
