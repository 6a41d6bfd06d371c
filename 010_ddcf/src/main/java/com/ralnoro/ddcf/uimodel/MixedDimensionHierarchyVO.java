/*
 * Holds one node of a mixed-dimension hierarchy as a serializable bean. Its fields are ids for
 * user, plan, dimension, node, parent and level, forecast accuracy figures such as mape, rmse and
 * predictedApe, and many Integer indicator and status flags. Every field is a nullable wrapper or
 * String, so unset values read null, and each setter stores its argument with no check. toString
 * reports only some of the fields.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

public class MixedDimensionHierarchyVO implements Serializable {

	/**
	 * Fixed version for Java serialization; changing it makes streams written with the old value
	 * fail to deserialize. Since every field is Integer, Double or String, default serialization
	 * covers the whole object.
	 */
	private static final long serialVersionUID = 2502758556783135544L;
	/**
	 * These ids are plain values, and the class has no equals or hashCode override, so two objects
	 * with the same ids still compare unequal.
	 */
	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	private Integer nodeId;
	private String nodeName;
	/**
	 * Stored as given; nothing here checks that it matches any other node's nodeId or that levelId
	 * agrees with it.
	 */
	private Integer parentNodeId;
	private Integer levelId;
	private Integer disaggregateLevelIndicator;
	private Integer combinedProductIndicator;
	private Double mape;
	private Double rmse;
	private Integer substituteIndicator;
	private Integer successorIndicator;
	private Integer bomIndicator;
	private Integer lifeCycleIndicator;
	private Integer modelId;
	private Integer forecastQuality;
	private Integer forecastStatus;
	/**
	 * Kept apart from forecastStatus: setting one never changes the other, and only this one
	 * appears in toString.
	 */
	private Integer forecastStatusCD;
	private Integer seriesType;
	private Integer eventsIndicator;
	private Integer independentVariablesIndicator;
	private Integer seasonality;
	private Integer intermittency;
	private Integer trend;
	/**
	 * predictedApe and predictedMape are set independently; nothing here derives one from the
	 * other, or mape from rmse.
	 */
	private Double predictedApe;
	private Double predictedMape;
	private Integer lowHistoryIndicator;
	private Integer childId;
	private Integer timeSeriesCount;
	/**
	 * Integer, so unlike an int it reads null until setOrder is called.
	 */
	private Integer order;

	/**
	 * Leaves every field null; any later value comes only through the setters.
	 */
	public MixedDimensionHierarchyVO() {
		
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public Integer getTimeSeriesCount(){
		return timeSeriesCount;
	}
	
	public void setTimeSeriesCount(Integer timeSeriesCount){
		this.timeSeriesCount = timeSeriesCount;
	}

	public Double getPredictedApe() {
		return predictedApe;
	}

	public void setPredictedApe(Double predictedApe) {
		this.predictedApe = predictedApe;
	}

	public Double getPredictedMape() {
		return predictedMape;
	}

	public void setPredictedMape(Double predictedMape) {
		this.predictedMape = predictedMape;
	}

	public Integer getLowHistoryIndicator() {
		return lowHistoryIndicator;
	}

	public void setLowHistoryIndicator(Integer lowHistoryIndicator) {
		this.lowHistoryIndicator = lowHistoryIndicator;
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
	 * Static accessor for the serialization version constant; it reads no instance state.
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

	/**
	 * The parameter is named actualDemand, yet the value goes into mape and is what getMape
	 * returns.
	 */
	public void setMape(Double actualDemand) {
		this.mape = actualDemand;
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

	public Integer getSeriesType() {
		return seriesType;
	}

	public void setSeriesType(Integer seriesType) {
		this.seriesType = seriesType;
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

	public void setIndependentVariablesIndicator(Integer independentVariablesIndicator) {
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

	public Integer getChildId() {
		return childId;
	}

	public void setChildId(Integer childId) {
		this.childId = childId;
	}

	/**
	 * Prints the ids, mape, rmse, forecastStatusCD and the substitute, successor, bom and
	 * life-cycle indicators. Fields such as forecastQuality, forecastStatus, seriesType,
	 * seasonality, trend, predictedApe, predictedMape, timeSeriesCount and order are left out, so
	 * two objects that differ only in those fields print the same.
	 */
	@Override
	public String toString() {
		return "MixedDimensionHierarchy [userId=" + userId + ", planId=" + planId + ", dimensionId=" + dimensionId
				+ ", nodeId=" + nodeId + ", nodeName=" + nodeName + ", parentNodeId=" + parentNodeId + ", levelId="
				+ levelId + ", disaggregateLevelIndicator=" + disaggregateLevelIndicator + ", combinedProductIndicator="
				+ combinedProductIndicator + ", mape=" + mape + ",rmse=" + rmse+", substituteIndicator=" + substituteIndicator + ",  forecastStatusCD=" + forecastStatusCD
				+ ",successorIndicator=" + successorIndicator + ", bomIndicator=" + bomIndicator
				+ ", lifeCycleIndicator=" + lifeCycleIndicator + ", modelId=" + modelId + ", childId=" + childId + "]";
	}

	/**
	 * The parameter name differs from the field; the value is stored in forecastStatusCD
	 * unchanged.
	 */
	public void setForecastStatusCD(Integer forecastCD) {
		this.forecastStatusCD =forecastCD;
	}
	
	public Integer getForecastStatusCD(){
		return this.forecastStatusCD ;
	}
	/**
	 * rmse is declared next to mape but gets its accessors here at the end; in toString it follows
	 * mape.
	 */
	public void setRmse(Double rmse) {
		this.rmse = rmse;
		
	}
	public Double getRmse() {
		return rmse;
		
	}

}
