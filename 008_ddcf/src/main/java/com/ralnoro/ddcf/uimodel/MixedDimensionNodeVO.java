/*
 * Represents one node of a tree of dimension nodes for a user and plan, with the forecast metrics
 * and indicators shown for it. Nodes are linked through addChild, which appends to the child list
 * and points the child's parent reference back at this node. The parent and children references
 * together form a cycle, which Java serialization follows when the whole tree is written. Several
 * setters store a converted value from ConversionUtil instead of the raw argument. toString walks
 * down the subtree through the children list.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.util.ConversionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MixedDimensionNodeVO implements Serializable {

	private static final long serialVersionUID = 1329810905446492792L;

	private Integer userId;
	private Integer planId;
	private Integer dimensionId;
	private Integer nodeId;
	private String nodeName;
	/**
	 * Kept apart from the parent reference: addChild sets parent but leaves parentNodeId
	 * untouched, so callers must set both if both are read.
	 */
	private Integer parentNodeId;
	private Integer levelId;
	private Double modelId;
	private Integer disaggregateLevelIndicator;
	private Integer combinedProductIndicator;
	private Double mape;
	private Double rmse;
	private Integer substituteIndicator;
	private Integer successorIndicator;
	private Integer bomIndicator;
	private Double lifeCycleIndicator;
	/**
	 * Null until the first addChild or setChildren call, so leaf nodes can return null from
	 * getChildren. The stored list itself is returned, so a caller's changes to it change this
	 * node.
	 */
	private List<MixedDimensionNodeVO> children;
	private MixedDimensionNodeVO parent;
	private Double forecastQuality;
	private Double forecastStatus;
	private Double forecastStatusCD;

	private Double seriesType;
	private Double eventsIndicator;
	private Double independentVariablesIndicator;
	private Double seasonality;
	private Double intermittency;
	private Double trend;
	private Double predictedApe;
	private Double predictedMape;
	private Double lowHistoryIndicator;
	/**
	 * Primitive, so it reads false until set, unlike the nullable wrapper fields above.
	 */
	private boolean forecastStudioProjectNodeSelectionInd;
	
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

	/**
	 * Stores the result of ConversionUtil.convertToBinaryInteger rather than the argument, so the
	 * getter returns the converted value. The successor and BOM indicator setters below do the
	 * same.
	 */
	public void setSubstituteIndicator(Integer substituteIndicator) {
		this.substituteIndicator = ConversionUtil.convertToBinaryInteger(substituteIndicator);
	}

	public Integer getSuccessorIndicator() {
		return successorIndicator;
	}

	public void setSuccessorIndicator(Integer successorIndicator) {
		this.successorIndicator = ConversionUtil.convertToBinaryInteger(successorIndicator);
	}

	public Integer getBomIndicator() {
		return bomIndicator;
	}

	public void setBomIndicator(Integer bomIndicator) {
		this.bomIndicator = ConversionUtil.convertToBinaryInteger(bomIndicator);
	}

	public Double getLifeCycleIndicator() {
		return lifeCycleIndicator;
	}

	public void setLifeCycleIndicator(Double lifeCycleIndicator) {
		this.lifeCycleIndicator = lifeCycleIndicator;
	}

	/**
	 * Static accessor exposing the serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public List<MixedDimensionNodeVO> getChildren() {
		return children;
	}

	public void setChildren(List<MixedDimensionNodeVO> children) {
		this.children = children;
	}

	public MixedDimensionNodeVO getParent() {
		return parent;
	}

	public void setParent(MixedDimensionNodeVO parent) {
		this.parent = parent;
	}

	/**
	 * Appends without checking for duplicates, so adding the same node twice lists it twice. The
	 * child's parent is overwritten with this node, but the child is not removed from any earlier
	 * parent's list. Callers must pass a non-null node, because setParent is called on it.
	 */
	public void addChild(MixedDimensionNodeVO mixedDimensionNodeVO) {

		List<MixedDimensionNodeVO> children = getChildren();
		// Creates and stores the list on first use so later additions go into the same list.
		if (children == null) {
			children = new ArrayList<>();
			this.setChildren(children);
		}
		children.add(mixedDimensionNodeVO);
		mixedDimensionNodeVO.setParent(this);
	}

	public Double getModelId() {
		return modelId;
	}

	/**
	 * Stores the result of ConversionUtil.nullAdjustedConversion rather than the raw value;
	 * setSeriesType does the same.
	 */
	public void setModelId(Double modelId) {
		this.modelId = ConversionUtil.nullAdjustedConversion(modelId);
	}

	public Double getForecastQuality() {
		return forecastQuality;
	}

	public void setForecastQuality(Double forecastQuality) {
		this.forecastQuality = forecastQuality;
	}

	public Double getForecastStatus() {
		return forecastStatus;
	}

	public void setForecastStatus(Double forecastStatus) {
		this.forecastStatus = forecastStatus;
	}

	public Double getSeriesType() {
		return seriesType;
	}

	public void setSeriesType(Double seriesType) {
		this.seriesType = ConversionUtil.nullAdjustedConversion(seriesType);
	}

	public Double getEventsIndicator() {
		return eventsIndicator;
	}

	public void setEventsIndicator(Double eventsIndicator) {
		this.eventsIndicator = eventsIndicator;
	}

	public Double getIndependentVariablesIndicator() {
		return independentVariablesIndicator;
	}

	public void setIndependentVariablesIndicator(Double independentVariablesIndicator) {
		this.independentVariablesIndicator = independentVariablesIndicator;
	}

	public Double getSeasonality() {
		return seasonality;
	}
	public void setSeasonality(Double seasonality) {
		this.seasonality = seasonality;
	}

	public Double getIntermittency() {
		return intermittency;
	}
	public void setIntermittency(Double intermittency) {
		this.intermittency = intermittency;
	}

	public Double getTrend() {
		return trend;
	}
	public void setTrend(Double trend) {
		this.trend = trend;
	}

	public void setForecastStatusCD(Double forecastStatusCD) {
		this.forecastStatusCD = forecastStatusCD;
	}
	
	public Double getForecastStatusCD() {
		return this.forecastStatusCD;
	}

	public void setRmse(Double rmse) {
		this.rmse = rmse;
	}
	
	public Double getRmse() {
		return this.rmse;
	}
	
	public boolean isForecastStudioProjectNodeSelectionInd() {
		return forecastStudioProjectNodeSelectionInd;
	}

	public void setForecastStudioProjectNodeSelectionInd(boolean forecastStudioProjectNodeSelectionInd) {
		this.forecastStudioProjectNodeSelectionInd = forecastStudioProjectNodeSelectionInd;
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

	public Double getLowHistoryIndicator() {
		return lowHistoryIndicator;
	}
	public void setLowHistoryIndicator(Double lowHistoryIndicator) {
		this.lowHistoryIndicator = lowHistoryIndicator;
	}

	/**
	 * The children list is rendered with each child's full toString, so the output grows with the
	 * whole subtree. A root node prints parent=null.
	 */
	@Override
	public String toString() {
		// only the parent's id is printed, since the parent prints its children
		return "MixedDimensionNodeVO [userId=" + userId + ", planId=" + planId + ", dimensionId=" + dimensionId + ", nodeId=" + nodeId + ", nodeName=" + nodeName + ", parentNodeId=" + parentNodeId + ", levelId=" + levelId + ", modelId=" + modelId + ", disaggregateLevelIndicator=" + disaggregateLevelIndicator + ", combinedProductIndicator=" + combinedProductIndicator + ", mape=" + mape + ", rmse=" + rmse + ", substituteIndicator=" + substituteIndicator + ", successorIndicator=" + successorIndicator + ", bomIndicator=" + bomIndicator + ", lifeCycleIndicator=" + lifeCycleIndicator + ", children=" + children + ", parent=" + (parent == null ? null : parent.getNodeId()) + ", forecastQuality=" + forecastQuality + ", forecastStatus=" + forecastStatus + ", forecastStatusCD=" + forecastStatusCD + ", seriesType=" + seriesType + ", eventsIndicator=" + eventsIndicator + ", independentVariablesIndicator=" + independentVariablesIndicator + ", seasonality=" + seasonality + ", intermittency=" + intermittency + ", trend=" + trend + ", predictedApe=" + predictedApe + ", predictedMape=" + predictedMape + ", lowHistoryIndicator=" + lowHistoryIndicator + ", forecastStudioProjectNodeSelectionInd=" + forecastStudioProjectNodeSelectionInd + "]";
	}

}
