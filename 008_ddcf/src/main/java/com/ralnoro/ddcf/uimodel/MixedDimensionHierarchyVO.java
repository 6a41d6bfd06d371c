package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

/**
 * Serializable row for one node of a mixed-dimension hierarchy. Every field is a wrapper type or
 * String, so each one is null until set, and a null survives serialization rather than turning
 * into 0.
 */
public class MixedDimensionHierarchyVO implements Serializable{

	/** Default Serial Version UID */
	private static final long serialVersionUID = 2502758556783135544L;

	/** The User id. */
	private Integer userId;
	
	/** The Forecast Plan id. */
	private Integer planId;
	
	/** The Dimension id. */
	private Integer dimensionId;
	
	/** The Node id. */
	private Integer nodeId;
	
	/** The Node name. */
	private String nodeName;
	
	/** The Parent Node id. */
	private Integer parentNodeId;
	
	/** The Level id. */
	private Integer levelId;
	
	/** The disaggregate level indicator. */
	private Integer disaggregateLevelIndicator;
	
	/** The combinedProductIndicator. */
	private Integer combinedProductIndicator;

	/*The MAPE */

	private Double mape;


	/** The RMSE. */
	private Double rmse;
	

	/** The substituteIndicator. */
	private Integer substituteIndicator;
	
	/** The successorIndicator. */
	private Integer successorIndicator;
	
	/** The bomIndicator. */
	private Integer bomIndicator;
	
	/** The lifeCycleIndicator. */
	private Integer lifeCycleIndicator;
	
	/** The modelId. */
	private Integer modelId;
	
	/*The Child Id */
	private Integer childId;
	
	/** The forecast Quality. */	
	private Integer forecastQuality;


	/** The forecast Status. */
	private Integer forecastStatus;


	/** The seriesType. */
	private Integer seriesType;

	/** The eventsIndicator. */
	private Integer eventsIndicator;

	/** The independentVariablesIndicator. */
	private Integer independentVariablesIndicator;

	/** The seasonality. */
	private Integer seasonality;

	/** The intermittency. */
	private Integer intermittency;

	/** The trend. */
	private Integer trend;

	/** The forecastStatusCD. */
	private Integer forecastStatusCD;

	/** The low history indicator. */
	private Integer lowHistoryIndicator;
	
	/** The predictedApe. */
	private Double predictedApe;
	
	/** The predictedMape. */
	private Double predictedMape;
	
	/** The timeSeriesCount. */
	private Integer timeSeriesCount;


	/**
	 * timeSeriesCount, predictedApe and predictedMape are plain pass-through values. None of the
	 * three is part of toString.
	 */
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
	
	/**
	 * @return the lowHistoryIndicator
	 */
	public Integer getLowHistoryIndicator() {
		// This is an Integer and may be null here, while ForecastPlanSummaryVO keeps a primitive
		// int lowHistoryInd that defaults to 0.
		return lowHistoryIndicator;
	}

	/**
	 * @param lowHistoryIndicator
	 *            the lowHistoryIndicator to set
	 */
	public void setLowHistoryIndicator(Integer lowHistoryIndicator) {
		this.lowHistoryIndicator = lowHistoryIndicator;
	}	

	/** 
	 * Default Constructor 
	 */
	public MixedDimensionHierarchyVO() {
		// Equivalent to the default constructor the compiler would supply, since no other
		// constructor is declared.
		super();
	}

	/**
	 * @return the userId
	 */
	public Integer getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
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
	 * @param planId the planId to set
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
	 * @param dimensionId the dimensionId to set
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
	 * @param nodeId the nodeId to set
	 */
	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}

	/**
	 * @return the nodeName
	 */
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * @param nodeName the nodeName to set
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * @return the parentNodeId
	 */
	public Integer getParentNodeId() {
		return parentNodeId;
	}

	/**
	 * @param parentNodeId the parentNodeId to set
	 */
	public void setParentNodeId(Integer parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	/**
	 * @return the levelId
	 */
	public Integer getLevelId() {
		return levelId;
	}

	/**
	 * @param levelId the levelId to set
	 */
	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Exposes serialVersionUID. Changing that constant makes streams written with the old
		// value fail to deserialize with InvalidClassException.
		return serialVersionUID;
	}
	
	/**
	 * @return the disaggregateLevelIndicator
	 */
	public Integer getDisaggregateLevelIndicator() {
		return disaggregateLevelIndicator;
	}

	/**
	 * @param disaggregateLevelIndicator the disaggregateLevelIndicator to set
	 */
	public void setDisaggregateLevelIndicator(Integer disaggregateLevelIndicator) {
		this.disaggregateLevelIndicator = disaggregateLevelIndicator;
	}

	/**
	 * @return the combinedProductIndicator
	 */
	public Integer getCombinedProductIndicator() {
		return combinedProductIndicator;
	}

	/**
	 * @param combinedProductIndicator the combinedProductIndicator to set
	 */
	public void setCombinedProductIndicator(Integer combinedProductIndicator) {
		this.combinedProductIndicator = combinedProductIndicator;
	}

	/**
	 * @return the forecast status
	 */
	public Integer getForecastStatus() {
		return forecastStatus;
	}
	
	/**
	 * @param actualDemand the mape to set
	 */
	public void setMape(Double actualDemand) {
		// The argument is stored as mape whatever the parameter is called.
		this.mape = actualDemand;
	}

	/**
	 * @return the mape
	 */
	public Double getMape() {
		return mape;
	}

	/**
	 * @param substituteIndicator the substituteIndicator to set
	 */
	public void setSubstituteIndicator(Integer substituteIndicator) {
		this.substituteIndicator = substituteIndicator;
	}

	/**
	 * @return the substituteIndicator
	 */
	public Integer getSubstituteIndicator() {
		return substituteIndicator;
	}

	/**
	 * @param successorIndicator the successorIndicator to set
	 */
	public void setSuccessorIndicator(Integer successorIndicator) {
		this.successorIndicator = successorIndicator;
	}

	/**
	 * @return the successorIndicator
	 */
	public Integer getSuccessorIndicator() {
		return successorIndicator;
	}

	/**
	 * @param bomIndicator the bomIndicator to set
	 */
	public void setBomIndicator(Integer bomIndicator) {
		this.bomIndicator = bomIndicator;
	}

	/**
	 * @return the BomIndicator
	 */
	public Integer getBomIndicator() {
		return bomIndicator;
	}

	/**
	 * @param lifeCycleIndicator the lifeCycleIndicator to set
	 */
	public void setLifeCycleIndicator(Integer lifeCycleIndicator) {
		this.lifeCycleIndicator = lifeCycleIndicator;
	}

	/**
	 * @return the LifeCycleIndicator
	 */
	public Integer getLifeCycleIndicator() {
		return lifeCycleIndicator;
	}



	/**
	 * @param modelId the modelId to set
	 */
	public void setModelId(Integer modelId) {
		this.modelId = modelId;
	}

	/**
	 * @return the modelId
	 */
	public Integer getModelId() {
		return modelId;
	}



	/**
	 * @param forecastQuality the forecastQuality to set
	 */
	public void setForecastQuality(Integer forecastQuality) {
		this.forecastQuality = forecastQuality;
	}

	/**
	 * @return the forecastQuality
	 */
	public Integer getForecastQuality() {
		return forecastQuality;
	}

	/**
	 * @param forecastStatus the forecastStatus to set
	 */
	public void setForecastStatus(Integer forecastStatus) {
		this.forecastStatus = forecastStatus;
	}

	

	/**
	 * @return the seriesType
	 */
	public Integer getSeriesType() {
		return seriesType;
	}

	/**
	 * @param seriesType the seriesType to set
	 */
	public void setSeriesType(Integer seriesType) {
		this.seriesType = seriesType;
	}

	/**
	 * @return the eventsIndicator
	 */
	public Integer getEventsIndicator() {
		return eventsIndicator;
	}

	/**
	 * @param eventsIndicator the eventsIndicator to set
	 */
	public void setEventsIndicator(Integer eventsIndicator) {
		this.eventsIndicator = eventsIndicator;
	}

	/**
	 * @return the independentVariablesIndicator
	 */
	public Integer getIndependentVariablesIndicator() {
		return independentVariablesIndicator;
	}

	/**
	 * @param independentVariablesIndicator the independentVariablesIndicator to set
	 */
	public void setIndependentVariablesIndicator(
			Integer independentVariablesIndicator) {
		this.independentVariablesIndicator = independentVariablesIndicator;
	}

	/**
	 * @return the seasonality
	 */
	public Integer getSeasonality() {
		return seasonality;
	}

	/**
	 * @param seasonality the seasonality to set
	 */
	public void setSeasonality(Integer seasonality) {
		this.seasonality = seasonality;
	}

	/**
	 * @return the intermittency
	 */
	public Integer getIntermittency() {
		return intermittency;
	}

	/**
	 * @param intermittency the intermittency to set
	 */
	public void setIntermittency(Integer intermittency) {
		this.intermittency = intermittency;
	}

	/**
	 * @return the trend
	 */
	public Integer getTrend() {
		return trend;
	}

	/**
	 * @param trend the trend to set
	 */
	public void setTrend(Integer trend) {
		this.trend = trend;
	}
	/**
	 * @return the childId
	 */
	public Integer getChildId() {
		return childId;
	}

	/**
	 * @param childId the childId to set
	 */
	public void setChildId(Integer childId) {
		this.childId = childId;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Only a subset of fields is printed. forecastStatus, forecastQuality, seriesType,
		// eventsIndicator, independentVariablesIndicator, seasonality, intermittency, trend,
		// lowHistoryIndicator, predictedApe, predictedMape and timeSeriesCount are left out, so a
		// new field shows here only if appended. Null fields print as the text null, and the label
		// drops the VO suffix of the class name.
		return "MixedDimensionHierarchy [userId=" + userId + ", planId="
				+ planId + ", dimensionId=" + dimensionId + ", nodeId="
				+ nodeId + ", nodeName=" + nodeName + ", parentNodeId="
				+ parentNodeId + ", levelId=" + levelId
				+ ", disaggregateLevelIndicator=" + disaggregateLevelIndicator
				+ ", combinedProductIndicator=" + combinedProductIndicator +", mape=" + mape + ",rmse=" + rmse + ", substituteIndicator=" + substituteIndicator +",  forecastStatusCD=" + forecastStatusCD 
				+ ",successorIndicator=" + successorIndicator + ", bomIndicator="
				+ bomIndicator + ", lifeCycleIndicator=" + lifeCycleIndicator
				+ ", modelId=" + modelId + ", childId=" + childId
				+ "]";
	}
	
	/*
	 * Setter for forecast status CD
	 */
	public void setForecastStatusCD(Integer forecastCD) {
		// forecastStatusCD is a separate field from forecastStatus, and setting one never changes
		// the other. Only forecastStatusCD appears in toString.
		this.forecastStatusCD = forecastCD;
	}
	/*
	 * Getter for forecast status CD
	 */
	public Integer getForecastStatusCD() {
		return forecastStatusCD;
	}

	/**
	 * rmse sits beside mape as an independent nullable value. Neither is computed in this class.
	 */
	public void setRmse(Double rmse) {
		this.rmse = rmse;
	}

	public Double getRmse() {
		return rmse;
	}
}
