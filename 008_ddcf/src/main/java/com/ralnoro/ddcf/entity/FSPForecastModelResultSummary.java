package com.ralnoro.ddcf.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serialization also writes both summary lists, so their element types and list implementations
 * must be Serializable or writeObject throws NotSerializableException.
 */
public class FSPForecastModelResultSummary implements Serializable {

	/**
	 * Changing this value makes previously serialized summaries unreadable.
	 */
	private static final long serialVersionUID = -7808246058058935187L;
	/**
	 * Every field is boxed and starts null, the two lists included; unboxing an unset value throws
	 * NullPointerException.
	 */
	private Integer forecastResultSummaryId;
	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	private Integer nodeId;
	private Integer modelId;
	/**
	 * The setter keeps the caller's Date instance, so mutating it later changes this summary.
	 */
	private Date date;
	private Double actualDemand;
	private Double predictedDemand;
	/**
	 * predictionError and mape are stored as given; nothing here derives them from actualDemand
	 * and predictedDemand, so the caller keeps them consistent.
	 */
	private Double predictionError;
	private Double mape;
	private Double forecastUCL;
	private Double forecastLCL;
	private List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries;
	private List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries;
	/**
	 * Held separately from predictedDemand; setting one leaves the other unchanged.
	 */
	private Double scenarioDemand;

	/**
	 * @return the forecastResultSummaryId
	 */
	public Integer getForecastResultSummaryId() {
		return forecastResultSummaryId;
	}

	/**
	 * @param forecastResultSummaryId
	 *            the forecastResultSummaryId to set
	 */
	public void setForecastResultSummaryId(Integer forecastResultSummaryId) {
		this.forecastResultSummaryId = forecastResultSummaryId;
	}

	/**
	 * @return the userId
	 */
	public Integer getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * @return the planId
	 */
	public Integer getPlanId() {
		return planId;
	}

	/**
	 * @param planId
	 *            the planId to set
	 */
	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	/**
	 * @return the dimensionId
	 */
	public Integer getDimensionId() {
		return dimensionId;
	}

	/**
	 * @param dimensionId
	 *            the dimensionId to set
	 */
	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}

	/**
	 * @return the nodeId
	 */
	public Integer getNodeId() {
		return nodeId;
	}

	/**
	 * @param nodeId
	 *            the nodeId to set
	 */
	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * @return the date
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * @return the actualDemand
	 */
	public Double getActualDemand() {
		return actualDemand;
	}

	/**
	 * @param actualDemand
	 *            the actualDemand to set
	 */
	public void setActualDemand(Double actualDemand) {
		this.actualDemand = actualDemand;
	}

	/**
	 * @return the predictedDemand
	 */
	public Double getPredictedDemand() {
		return predictedDemand;
	}

	/**
	 * @param predictedDemand
	 *            the predictedDemand to set
	 */
	public void setPredictedDemand(Double predictedDemand) {
		this.predictedDemand = predictedDemand;
	}

	/**
	 * @return the predictionError
	 */
	public Double getPredictionError() {
		return predictionError;
	}

	/**
	 * @param predictionError
	 *            the predictionError to set
	 */
	public void setPredictionError(Double predictionError) {
		this.predictionError = predictionError;
	}

	/**
	 * @return the mape
	 */
	public Double getMape() {
		return mape;
	}

	/**
	 * @param mape
	 *            the mape to set
	 */
	public void setMape(Double mape) {
		this.mape = mape;
	}

	/**
	 * @return the forecastUCL
	 */
	public Double getForecastUCL() {
		return forecastUCL;
	}

	/**
	 * @param forecastUCL
	 *            the forecastUCL to set
	 */
	public void setForecastUCL(Double forecastUCL) {
		this.forecastUCL = forecastUCL;
	}

	/**
	 * @return the forecastLCL
	 */
	public Double getForecastLCL() {
		return forecastLCL;
	}

	/**
	 * @param forecastLCL
	 *            the forecastLCL to set
	 */
	public void setForecastLCL(Double forecastLCL) {
		this.forecastLCL = forecastLCL;
	}

	/**
	 * @return the forecastModelResultEventSummaries
	 */
	public List<FSPForecastModelResultEventSummary> getForecastModelResultEventSummaries() {
		return forecastModelResultEventSummaries;
	}

	/**
	 * @param forecastModelResultEventSummaries
	 *            the forecastModelResultEventSummaries to set
	 */
	public void setForecastModelResultEventSummaries(
			List<FSPForecastModelResultEventSummary> forecastModelResultEventSummaries) {
		// Stores the caller's list itself, so later changes to that list show here and in
		// serialized output.
		this.forecastModelResultEventSummaries = forecastModelResultEventSummaries;
	}

	/**
	 * @return the forecastModelResultIndepVarSummaries
	 */
	public List<FSPForecastModelResultIndepVarSummary> getForecastModelResultIndepVarSummaries() {
		return forecastModelResultIndepVarSummaries;
	}

	/**
	 * @param forecastModelResultIndepVarSummaries
	 *            the forecastModelResultIndepVarSummaries to set
	 */
	public void setForecastModelResultIndepVarSummaries(
			List<FSPForecastModelResultIndepVarSummary> forecastModelResultIndepVarSummaries) {
		this.forecastModelResultIndepVarSummaries = forecastModelResultIndepVarSummaries;
	}

	/**
	 * @return the modelId
	 */
	public Integer getModelId() {
		return modelId;
	}

	/**
	 * @param modelId
	 *            the modelId to set
	 */
	public void setModelId(Integer modelId) {
		this.modelId = modelId;
	}

	/**
	 * @return the scenarioDemand
	 */
	public Double getScenarioDemand() {
		return scenarioDemand;
	}

	/**
	 * @param scenarioDemand the scenarioDemand to set
	 */
	public void setScenarioDemand(Double scenarioDemand) {
		this.scenarioDemand = scenarioDemand;
	}

	@Override
	public String toString() {
		// Prints both lists in full through each element's toString, so the text grows with list
		// size.
		return "FSPForecastModelResultSummary [forecastResultSummaryId=" + forecastResultSummaryId + ", userId="
				+ userId + ", planId=" + planId + ", dimensionId=" + dimensionId + ", nodeId=" + nodeId + ", modelId="
				+ modelId + ", date=" + date + ", actualDemand=" + actualDemand + ", predictedDemand=" + predictedDemand
				+ ", predictionError=" + predictionError + ", mape=" + mape + ", forecastUCL=" + forecastUCL
				+ ", forecastLCL=" + forecastLCL + ", forecastModelResultEventSummaries="
				+ forecastModelResultEventSummaries + ", forecastModelResultIndepVarSummaries="
				+ forecastModelResultIndepVarSummaries + ", scenarioDemand=" + scenarioDemand + "]";
	}

}
