/*
 * Holds one node of a plan's mixed-dimension hierarchy. It carries identifiers, parent and child
 * ids, a level, indicator flags, accuracy figures (mape, rmse, holdoutMape, predictedApe,
 * predictedMape) and forecast settings, each behind a plain getter and setter. Identity rests on
 * nodeId alone: equals and hashCode read no other field, so two rows for the same node compare
 * equal even when every other value differs. Every field is a wrapper type, so any of them may be
 * null, and unboxing one into int or double then throws NullPointerException.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

public class MixedDimensionHierarchy implements Serializable
{

	/**
	 * Fixed so that serialized instances stay readable after fields are added or removed; changing
	 * it makes streams written earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3122385102327768046L;

	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	/**
	 * The only field that equals and hashCode use. A null nodeId is a valid identity, and all
	 * instances whose nodeId is null compare equal to each other.
	 */
	private Integer nodeId;
	private String nodeName;
	/**
	 * parentNodeId, levelId and childId are stored as given; nothing in this class checks them
	 * against nodeId or against each other.
	 */
	private Integer parentNodeId;
	private Integer levelId;
	private Integer disaggregateLevelIndicator;
	private Integer combinedProductIndicator;
	/**
	 * The Double accuracy fields have no range check here: null means unset, and NaN or negative
	 * values pass through unchanged.
	 */
	private Double mape;
	private Double rmse;
	private Double holdoutMape;
	private Integer substituteIndicator;
	private Integer successorIndicator;
	private Integer bomIndicator;
	private Integer lifeCycleIndicator;
	private Integer modelId;
	private Integer forecastQuality;
	private Integer forecastStatus;
	private Integer forecastStatusCD;
	private Integer seriesType;
	private Integer eventsIndicator;
	private Integer independentVariablesIndicator;
	private Integer seasonality;
	private Integer intermittency;
	private Integer trend;
	private Double predictedApe;
	private Double predictedMape;
	private Integer lowHistoryIndicator;
	private Integer childId;
	private Integer timeSeriesCount;
	private Integer order;
	
	@Override
	public int hashCode() {
		
		// Hashes nodeId only, matching equals. Changing nodeId while the object sits in a HashSet
		// or is a HashMap key makes later lookups miss it.
		return nodeId == null ? 0 : nodeId.hashCode();
	}
	
	/**
	 * Compares nodeId only. For example, two instances with nodeId 7 but planId 1 and 2 are equal,
	 * so adding both to a HashSet keeps only the first, and List.remove of the second can remove
	 * the first.
	 */
	@Override
    public boolean equals(Object obj) {        
        if (this == obj)  return true;
        if (obj == null)  return false;
        // getClass rather than instanceof means a subclass instance never equals a plain
        // MixedDimensionHierarchy, even with the same nodeId, which keeps equals symmetric.
        if (getClass() != obj.getClass()) return false;
        MixedDimensionHierarchy other = (MixedDimensionHierarchy) obj;
        // Null-safe branch: null equals null, and null never equals a non-null nodeId. This
        // matches hashCode returning 0 for null.
        if (nodeId == null) {
            if (other.nodeId != null)
                return false;
        } else if (!nodeId.equals(other.nodeId))
            return false;
        return true;
    }
	
	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public Integer getTimeSeriesCount() {
		return timeSeriesCount;
	}

	public void setTimeSeriesCount(Integer timeSeriesCount) {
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
	 * Static, so it returns the class-wide constant rather than anything held per instance.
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
	 * Whatever is passed as actualDemand becomes the value getMape returns.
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
	
	public Integer getChildId() {
		return childId;
	}

	public void setChildId(Integer childId) {
		this.childId = childId;
	}

	public Double getHoldoutMape() {
		return holdoutMape;
	}

	public void setHoldoutMape(Double holdoutMape) {
		this.holdoutMape = holdoutMape;
	}

	@Override
	public String toString() 
	{
		// Prints the identity, hierarchy and indicator values, plus mape, rmse, forecastStatusCD,
		// modelId and childId. Fields from forecastQuality through lowHistoryIndicator, and
		// holdoutMape, timeSeriesCount and order, are left out, so log lines built from it won't
		// show them.
		return "MixedDimensionHierarchy [userId=" + userId + ", planId="
				+ planId + ", dimensionId=" + dimensionId + ", nodeId="
				+ nodeId + ", nodeName=" + nodeName + ", parentNodeId="
				+ parentNodeId + ", levelId=" + levelId
				+ ", disaggregateLevelIndicator=" + disaggregateLevelIndicator
				+ ", combinedProductIndicator=" + combinedProductIndicator
				+ ", mape=" + mape + ",rmse="+ rmse + ", substituteIndicator=" + substituteIndicator
				+ ",  forecastStatusCD="+ forecastStatusCD +",successorIndicator=" + successorIndicator
				+ ", bomIndicator=" + bomIndicator + ", lifeCycleIndicator="
				+ lifeCycleIndicator + ", modelId=" + modelId + ", childId=" + childId + "]";
	}

	/**
	 * forecastStatusCD is a separate value from forecastStatus; neither setter touches the other
	 * field.
	 */
	public void setForecastStatusCD(Integer forecastCD) {
		this.forecastStatusCD = forecastCD;
		
	}

	public Integer getForecastStatusCD() {
		return forecastStatusCD;
	}

	public void setRmse(Double rmse) {
		this.rmse=rmse;
		
	}

	public Double getRmse() {
		return rmse;
	}

}
