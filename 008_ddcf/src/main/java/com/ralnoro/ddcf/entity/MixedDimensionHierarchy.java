/*
 * Holds one row describing a node in a plan's dimension hierarchy for a user: the node's id, name,
 * parent and level, a group of integer indicators, and forecast error figures. Every field is a
 * boxed Integer, Double or String with a plain getter and setter. Each value starts as null and
 * stays null until a setter runs, and nothing is derived or checked. Parent and child nodes are
 * linked only by id: parentNodeId matches another instance's nodeId. The object is Serializable,
 * and toString renders a subset of the fields for logging.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

public class MixedDimensionHierarchy implements Serializable {

    /**
     * Fixed stream version id; changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -3122385102327768046L;
    private Integer userId;
    private Integer planId;
    private Integer dimensionId;
    private Integer nodeId;
    private String nodeName;
    /**
     * Holds the nodeId of the parent node in the same hierarchy, not a reference to it, so walking
     * up the tree means looking the parent up by id.
     */
    private Integer parentNodeId;
    private Integer levelId;
    /**
     * These indicator fields are plain Integers with no range check; any value, including null, is
     * stored exactly as given.
     */
    private Integer disaggregateLevelIndicator;
    private Integer combinedProductIndicator;
    
    /**
     * Error values are held as Doubles, where null means unset and is distinct from 0.0, so
     * callers must handle null before unboxing or comparing.
     */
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
     * Kept separate from forecastStatus; each has its own getter and setter, and setting one never
     * changes the other.
     */
    private Integer forecastStatusCD;
    
    private Integer seriesType;
    private Integer eventsIndicator;
    private Integer independentVariablesIndicator;
    private Integer seasonality;
    private Integer trend;
    private Integer intermittency;

    /**
     * Predicted error figures; this class enforces no relation between them and mape or rmse.
     */
    private Double predictedApe;
    private Double predictedMape;
    
    private Integer lowHistoryIndicator;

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
     * Static accessor for the serialization constant; it reads no instance state, so it can be
     * called without an object.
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
     * The single argument is stored directly as mape, which getMape reads back and toString
     * prints.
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

    @Override
    public String toString() {
        // Builds the text by string concatenation, so null fields print as "null" instead of
        // throwing. It covers ids, hierarchy position, the first indicators, mape, rmse,
        // forecastStatusCD and modelId. forecastQuality, forecastStatus, seriesType, trend,
        // seasonality, intermittency, the predicted errors and lowHistoryIndicator never appear in
        // it.
        return "MixedDimensionHierarchy [userId=" + userId + ", planId=" + planId + ", dimensionId=" + dimensionId
            + ", nodeId=" + nodeId + ", nodeName=" + nodeName + ", parentNodeId=" + parentNodeId + ", levelId="
            + levelId + ", disaggregateLevelIndicator=" + disaggregateLevelIndicator + ", combinedProductIndicator="
            + combinedProductIndicator + ", mape=" + mape + ",rmse="+rmse+", substituteIndicator=" + substituteIndicator
            + ",  forecastStatusCD=" + forecastStatusCD + ",successorIndicator=" + successorIndicator + ", bomIndicator="
            + bomIndicator + ", lifeCycleIndicator=" + lifeCycleIndicator + ", modelId=" + modelId + "]";
    }

    
    
    /**
     * Setter and getter for forecastStatusCD, the only one of the two status fields that toString
     * prints.
     */
    public void setForecastStatusCD(Integer forecastCD) {
        this.forecastStatusCD = forecastCD;
    }

    
    public Integer getForecastStatusCD() {
        return forecastStatusCD;
    }

    
    
    /**
     * rmse is printed by toString next to mape; a null value prints as "null".
     */
    public void setRmse(Double rmse) {
        this.rmse = rmse;
    }

    
    public Double getRmse() {
        return rmse;
    }
   

}
