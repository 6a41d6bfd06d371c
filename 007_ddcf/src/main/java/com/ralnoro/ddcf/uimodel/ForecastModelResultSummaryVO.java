/*
 * Holds one forecast result row identified by userId, planId, dimensionId, nodeId and modelId plus
 * a date string, carrying actual, predicted and scenario demand, prediction error, mape,
 * forecastUCL and forecastLCL, and lists of event and independent-variable summaries. Every Double
 * setter except setMape passes its argument through ConversionUtil.nullAdjustedConversion before
 * storing it, so those getters can return something other than what was passed in; all other
 * setters store the argument as given. Because the class is Serializable, serializing an instance
 * also serializes both lists and their elements.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.util.ConversionUtil;

import java.io.Serializable;
import java.util.List;

public class ForecastModelResultSummaryVO implements Serializable{
	/**
	 * Fixed serialization id; changing it makes data serialized with the old id fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -1448542197129261758L;
	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	private Integer nodeId;
	private Integer modelId;
	/**
	 * The date is kept as a String, so no parsing or format check happens in this class.
	 */
	private String date;
	private Double actualDemand;
	private Double predictedDemand;
	private Double predictionError;
	private Double mape;
	private Double forecastUCL;
	private Double forecastLCL;
	
    /**
     * Both lists keep the caller's reference, so changes made through either reference show up
     * here as well.
     */
    private List<ForecastModelResultEventSummaryVO> forecastModelResultEventSummaries;
	private List<ForecastModelResultIndepVarSummaryVO> forecastModelResultIndepVarSummaries;
	
	private Double scenarioDemand;
	/**
	 * An Integer with no conversion, unlike the demand setters, so it can be null.
	 */
	private Integer productLifecyleDate; 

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
		// The stored value is whatever nullAdjustedConversion returns for the argument, not the
		// argument itself.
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
	 * mape is the only Double here stored unchanged, without going through ConversionUtil.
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
	public void setForecastModelResultEventSummaries(
			List<ForecastModelResultEventSummaryVO> forecastModelResultEventSummaries) {
		this.forecastModelResultEventSummaries = forecastModelResultEventSummaries;
	}
	public List<ForecastModelResultIndepVarSummaryVO> getForecastModelResultIndepVarSummaries() {
		return forecastModelResultIndepVarSummaries;
	}
	public void setForecastModelResultIndepVarSummaries(
			List<ForecastModelResultIndepVarSummaryVO> forecastModelResultIndepVarSummaries) {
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
		// scenarioDemand goes through the same conversion as the other demand values.
		this.scenarioDemand = ConversionUtil.nullAdjustedConversion(scenarioDemand);
	}
	@Override
	public String toString() {
		// Concatenating the two lists calls their toString, so the text includes every event and
		// independent-variable summary element.
		return "ForecastModelResultSummaryVO [userId=" + userId + ", planId=" + planId + ", dimensionId=" + dimensionId
				+ ", nodeId=" + nodeId + ", modelId=" + modelId + ", date=" + date + ", actualDemand=" + actualDemand
				+ ", predictedDemand=" + predictedDemand + ", predictionError=" + predictionError + ", mape=" + mape
				+ ", forecastUCL=" + forecastUCL + ", forecastLCL=" + forecastLCL
				+ ", forecastModelResultEventSummaries=" + forecastModelResultEventSummaries
				+ ", forecastModelResultIndepVarSummaries=" + forecastModelResultIndepVarSummaries + ", scenarioDemand="
				+ scenarioDemand + ", productLifecyleDate=" + productLifecyleDate + "]";
	}
	public Integer getProductLifecyleDate() {
		return productLifecyleDate;
	}
	public void setProductLifecyleDate(Integer productLifecyleDate) {
		this.productLifecyleDate = productLifecyleDate;
	}
	
	
}
