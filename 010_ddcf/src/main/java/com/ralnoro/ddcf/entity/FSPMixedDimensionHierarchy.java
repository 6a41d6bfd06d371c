/*
 * Carries one node of a dimension hierarchy for a user and plan, as a serializable bean with a
 * node id, node name, parent node id and level, plus model, indicator and forecast measure values.
 * Nothing here computes or checks these values; they are only set and read through plain
 * accessors. Identity rests on nodeId alone, so copies of the same node from different users,
 * plans or dimensions collapse into one entry in a HashSet or a HashMap key.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

public class FSPMixedDimensionHierarchy implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes such
	 * as added fields, since Java otherwise derives the id from the class structure.
	 */
	private static final long serialVersionUID = -3122385102327768046L;
	
	/**
	 * Every wrapper-typed field starts as null, which lets an unset value be told apart from zero.
	 */
	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	private Integer nodeId;
	private Integer modelId;
	private String nodeName;
	/**
	 * parentNodeId and levelId are stored as given; nothing here checks that the parent exists or
	 * that the levels agree.
	 */
	private Integer parentNodeId;
	private Integer levelId;
	private Integer disaggregateLevelIndicator;
	private Integer combinedProductIndicator;
	/**
	 * The Double measures mape, rmse, holdoutMape and predictedApe may be null when unset.
	 */
	private Double mape;
	private Double rmse;
	private Double holdoutMape;
	private Integer substituteIndicator;
	private Integer successorIndicator;
	private Integer bomIndicator;
	private Integer lifeCycleIndicator;
    private Integer forecastQuality;
    private Integer forecastStatus;
    private Integer forecastStatusCD;
    private Integer eventsIndicator;
    private Integer independentVariablesIndicator;
    private Integer seasonality;
    private Integer intermittency;
    private Integer trend;
    /**
     * selectionInd is the only primitive field, so it defaults to 0 rather than null, and
     * getSelectionInd never returns null.
     */
    private int selectionInd;
    /**
     * order is an ordinary field here; it has no effect on equals or hashCode, and the class
     * defines no ordering of its own.
     */
    private Integer order;
    private Integer lowHistoryIndicator;
    private Double predictedApe;
    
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
	/**
	 * Changing nodeId after the object has been put in a HashSet or used as a HashMap key changes
	 * its hash, so the entry can no longer be found; remove it before changing the id.
	 */
	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}
	public String getNodeName() {
		return nodeName;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	public Integer getParentNodeId() {
		return parentNodeId;
	}
	public void setParentNodeId(Integer parentNodeId) {
		this.parentNodeId = parentNodeId;
	}
	public Integer getLevelId() {
		return levelId;
	}
	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	} 
	
	/**
	 * Static accessor that just returns the serialVersionUID constant; it plays no part in
	 * serialization itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public Integer getDisaggregateLevelIndicator() {
		return disaggregateLevelIndicator;
	}
	public void setDisaggregateLevelIndicator(Integer disaggregateLevelIndicator) {
		this.disaggregateLevelIndicator = disaggregateLevelIndicator;
	}
	public Integer getCombinedProductIndicator() {
		return combinedProductIndicator;
	}
	public void setCombinedProductIndicator(Integer combinedProductIndicator) {
		this.combinedProductIndicator = combinedProductIndicator;
	}
	public Double getMape() {
		return mape;
	}
	public void setMape(Double mape) {
		this.mape = mape;
	}
	public Integer getSubstituteIndicator() {
		return substituteIndicator;
	}
	public void setSubstituteIndicator(Integer substituteIndicator) {
		this.substituteIndicator = substituteIndicator;
	}
	public Integer getSuccessorIndicator() {
		return successorIndicator;
	}
	public void setSuccessorIndicator(Integer successorIndicator) {
		this.successorIndicator = successorIndicator;
	}
	public Integer getBomIndicator() {
		return bomIndicator;
	}
	public void setBomIndicator(Integer bomIndicator) {
		this.bomIndicator = bomIndicator;
	}
	public Integer getLifeCycleIndicator() {
		return lifeCycleIndicator;
	}
	public void setLifeCycleIndicator(Integer lifeCycleIndicator) {
		this.lifeCycleIndicator = lifeCycleIndicator;
	}
	public Integer getModelId() {
		return modelId;
	}
	public void setModelId(Integer modelId) {
		this.modelId = modelId;
	}
    public Integer getForecastQuality() {
		return forecastQuality;
	}
	public void setForecastQuality(Integer forecastQuality) {
		this.forecastQuality = forecastQuality;
	}
	public Integer getForecastStatus() {
		return forecastStatus;
	}
	public void setForecastStatus(Integer forecastStatus) {
		this.forecastStatus = forecastStatus;
	}
	 
	public Integer getEventsIndicator() {
		return eventsIndicator;
	}
	public void setEventsIndicator(Integer eventsIndicator) {
		this.eventsIndicator = eventsIndicator;
	}
	public Integer getIndependentVariablesIndicator() {
		return independentVariablesIndicator;
	}
	public void setIndependentVariablesIndicator(
			Integer independentVariablesIndicator) {
		this.independentVariablesIndicator = independentVariablesIndicator;
	}
	public Integer getSeasonality() {
		return seasonality;
	}
	public void setSeasonality(Integer seasonality) {
		this.seasonality = seasonality;
	}
	public Integer getIntermittency() {
		return intermittency;
	}
	public void setIntermittency(Integer intermittency) {
		this.intermittency = intermittency;
	}
	public Integer getTrend() {
		return trend;
	}
	public void setTrend(Integer trend) {
		this.trend = trend;
	}
	/**
	 * Prints most fields for logging but leaves out holdoutMape, order, lowHistoryIndicator and
	 * predictedApe, so those do not show in its output.
	 */
	@Override
	public String toString() {
		return "FSPMixedDimensionHierarchy [userId=" + userId + ", planId="
				+ planId + ", dimensionId=" + dimensionId + ", nodeId=" + nodeId
				+ ", modelId=" + modelId + ", nodeName=" + nodeName
				+ ", parentNodeId=" + parentNodeId + ", levelId=" + levelId
				+ ", disaggregateLevelIndicator=" + disaggregateLevelIndicator
				+ ", combinedProductIndicator=" + combinedProductIndicator
				+ ", mape=" + mape + ", rmse=" + rmse + ", substituteIndicator="
				+ substituteIndicator + ", successorIndicator="
				+ successorIndicator + ", bomIndicator=" + bomIndicator
				+ ", lifeCycleIndicator=" + lifeCycleIndicator
				+ ", forecastQuality=" + forecastQuality + ", forecastStatus="
				+ forecastStatus + ", forecastStatusCD=" + forecastStatusCD + ", eventsIndicator="
				+ eventsIndicator + ", independentVariablesIndicator="
				+ independentVariablesIndicator + ", seasonality=" + seasonality
				+ ", intermittency=" + intermittency + ", trend=" + trend + ", selectionInd="
				+ selectionInd + "]";
	}
	/**
	 * forecastStatusCD is stored apart from forecastStatus; setting one leaves the other as it
	 * was.
	 */
	public void setForecastStatusCD(Integer forecastStatusCD) {
		this.forecastStatusCD = forecastStatusCD;
	}
	public Integer getForecastStatusCD() {
		return forecastStatusCD;
	}
	public void setRmse(Double rmse) {
		this.rmse = rmse;
	}
	public Double getRmse() {
		return rmse;
	}
	public int getSelectionInd() {
		return selectionInd;
	}
	public void setSelectionInd(int selectionInd) {
		this.selectionInd = selectionInd;
	}
	public Double getHoldoutMape() {
		return holdoutMape;
	}
	public void setHoldoutMape(Double holdoutMape) {
		this.holdoutMape = holdoutMape;
	}
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	
	@Override
	public int hashCode() {
		// Returns the Integer hash of nodeId, which equals its int value, so nodeId 42 hashes to
		// 42; a null nodeId hashes to 0, matching equals, which treats all null ids alike.
		return nodeId == null ? 0 : nodeId.hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The getClass comparison means a subclass instance is never equal to a plain instance,
		// even with the same nodeId.
		if (getClass() != obj.getClass())
			return false;
		FSPMixedDimensionHierarchy other = (FSPMixedDimensionHierarchy) obj;
		// Only nodeId is compared: two objects with nodeId 42 are equal even when their plan, user
		// or name differ, and two objects with a null nodeId are equal too.
		if (nodeId == null) {
			if (other.nodeId != null)
				return false;
		} else if (!nodeId.equals(other.nodeId))
			return false;
		return true;
	}
    
	public Integer getLowHistoryIndicator() {
		return lowHistoryIndicator;
	}
	public void setLowHistoryIndicator(Integer lowHistoryIndicator) {
		this.lowHistoryIndicator = lowHistoryIndicator;
	}
	public Double getPredictedApe() {
		return predictedApe;
	}
	public void setPredictedApe(Double predictedApe) {
		this.predictedApe = predictedApe;
	}
}
