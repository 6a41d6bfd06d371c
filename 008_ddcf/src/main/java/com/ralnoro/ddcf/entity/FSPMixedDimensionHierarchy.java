/*
 * Holds one node's row of a forecast plan hierarchy: identity keys (user, plan, dimension, node,
 * model), the node's name, parent and level, a set of integer indicator codes, and two error
 * measures. It is a plain serializable bean with no logic beyond field access, and each getter
 * returns exactly what its setter stored, so callers control every value. Every field except
 * selectionInd is a boxed type and starts as null. selectionInd is a primitive int that starts at
 * 0 and cannot hold null. toString joins all fields into one string for logging.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

public class FSPMixedDimensionHierarchy implements Serializable {

    /**
     * Fixed stream id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -3122385102327768046L;

    /**
     * Boxed Integer keys stay null until set, so a caller that unboxes one to int before it is
     * assigned gets a NullPointerException.
     */
    private Integer userId;
    private Integer planId;
    private Integer dimensionId;
    private Integer nodeId;
    private Integer modelId;
    private String nodeName;
    /**
     * Holds another node's id as the caller supplies it; nothing here checks that it matches a
     * node or that it differs from nodeId.
     */
    private Integer parentNodeId;
    private Integer levelId;
    /**
     * The indicator fields through trend are opaque Integer codes to this class: no range is
     * enforced, so any value, including null, is accepted.
     */
    private Integer disaggregateLevelIndicator;
    private Integer combinedProductIndicator;
    /**
     * mape and rmse are stored as given; this class computes neither of them and checks neither
     * for range or NaN.
     */
    private Double mape;
    private Double rmse;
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
     * Primitive int, so an instance whose setSelectionInd is never called reports 0, and toString
     * prints 0 rather than null.
     */
    private int selectionInd; 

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
     * Static accessor for the serialization id, callable without an instance; it returns the same
     * constant declared above.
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

    /**
     * forecastStatusCD is kept separately from forecastStatus, so setting one leaves the other
     * unchanged.
     */
    public void setForecastStatusCD(Integer forecastStatusCD) {
        this.forecastStatusCD=forecastStatusCD;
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
    
    public int getSelectionInd() {
        return selectionInd;
    }

    public void setSelectionInd(int selectionInd) {
        this.selectionInd = selectionInd;
    }

    @Override
    public String toString() {
        // Built by string concatenation, so null fields appear as the text "null" and Double
        // values use Double.toString formatting; for example, a mape of 0.5 prints as "mape=0.5".
        return "FSPMixedDimensionHierarchy [userId=" + userId + ", planId=" + planId + ", dimensionId=" + dimensionId
                + ", nodeId=" + nodeId + ", modelId=" + modelId + ", nodeName=" + nodeName + ", parentNodeId=" + parentNodeId
                + ", levelId=" + levelId + ", disaggregateLevelIndicator=" + disaggregateLevelIndicator
                + ", combinedProductIndicator=" + combinedProductIndicator + ", mape=" + mape + ", rmse=" + rmse + ", substituteIndicator="
                + substituteIndicator + ", successorIndicator=" + successorIndicator + ", bomIndicator=" + bomIndicator
                + ", lifeCycleIndicator=" + lifeCycleIndicator + ", forecastQuality=" + forecastQuality + ", forecastStatus="
                + forecastStatus + ", forecastStatusCD=" + forecastStatusCD +", eventsIndicator=" + eventsIndicator 
                + ", independentVariablesIndicator=" + independentVariablesIndicator + ", seasonality=" + seasonality
                + ", intermittency=" + intermittency + ", trend=" + trend + ", selectionInd=" + selectionInd+"]";
    }

}
