/*
 * Holds one node of a tree of dimension members, together with its numeric forecast statistics and
 * indicator flags, for serialized transfer. Nodes are linked both ways: addChild appends to a
 * child list it creates on first use and points the child's parent back at this node. parentNodeId
 * is a separate plain value that addChild never touches. A few setters pass their argument through
 * ConversionUtil before storing it, so those getters can return a value other than the one set.
 * getHoldoutMape turns a missing value into NaN, and toString walks the subtree downward but
 * prints only the parent's id.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.util.ConversionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MixedDimensionNodeVO implements Serializable{

	/**
	 * Keep this value fixed while the field layout stays compatible, so instances serialized
	 * earlier can still be read back; changing it makes those streams fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1329810905446492792L;
	
	private Integer userId;
	
	private Integer planId;
	
	private Integer dimensionId;
	
	private Integer nodeId;
	
	private String nodeName;
	
	/**
	 * Plain id supplied by callers and never derived from parent, so the two can disagree if only
	 * one of them is set.
	 */
	private Integer parentNodeId;
	
	private Integer levelId;
	
	private Double modelId;

	private Integer disaggregateLevelIndicator;
	
	private Integer combinedProductIndicator;

	private Double mape;
	
	private Double rmse;
	
	private Double holdoutMape;
	
	private Integer substituteIndicator;
	
	private Integer successorIndicator;
	
	private Integer bomIndicator;
	
	private Double lifeCycleIndicator;
	
	/**
	 * Null until the first addChild or setChildren call, so a leaf may report null rather than an
	 * empty list; the getter returns this same list object, and changes made through it alter the
	 * tree.
	 */
	private List<MixedDimensionNodeVO> children;
	
	/**
	 * Back-link to the owning node; together with children it makes the object graph cyclic, which
	 * Java serialization handles by writing each shared object once, but any recursive walk must
	 * follow only one direction or it never ends.
	 */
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
	
	private Integer order;
	
	/**
	 * Boxed, so it stays null until set, unlike the primitive selection flag below, which starts
	 * false.
	 */
	private Boolean isExpanded;
	
	private boolean forecastStudioProjectNodeSelectionInd; 
	
	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}
	
	public Boolean getIsExpanded() {
		return isExpanded;
	}

	public void setIsExpanded(Boolean isExpanded) {
		this.isExpanded = isExpanded;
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

	public void setMape(Double actualDemand) {
		this.mape = actualDemand;
	}

	public Integer getSubstituteIndicator() {
		return substituteIndicator;
	}

	/**
	 * Stores whatever ConversionUtil.convertToBinaryInteger returns for the argument, not the
	 * argument itself; the successor and BOM setters below do the same.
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
	 * Static accessor for the serialization version constant; it reads no instance state.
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
	 * The argument must be non-null, since setParent is called on it. Nothing checks for
	 * duplicates or an earlier parent: adding the same node twice lists it twice, and moving a
	 * node from another parent leaves it in that parent's list while its parent field now points
	 * here.
	 */
	public void addChild(MixedDimensionNodeVO mixedDimensionNodeVO){
		List<MixedDimensionNodeVO> children = getChildren();
		// Reads through getChildren rather than the field so the first call can create and install
		// the list before appending; the local name shadows the field.
		if(children == null){
			children = new ArrayList<MixedDimensionNodeVO>();
			this.setChildren(children);
		}
		children.add(mixedDimensionNodeVO);
		mixedDimensionNodeVO.setParent(this);
	}

	public Double getModelId() {
		return modelId;
	}

	/**
	 * The stored value is the result of ConversionUtil.nullAdjustedConversion, so getModelId may
	 * not return exactly the argument; setSeriesType does the same.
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

	public void setIndependentVariablesIndicator(
			Double independentVariablesIndicator) {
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
		return forecastStatusCD;
	}

	public void setRmse(Double rmse) {
		this.rmse = rmse;
	}

	public Double getRmse() {
		return rmse;
	}

	public boolean isForecastStudioProjectNodeSelectionInd() {
		return forecastStudioProjectNodeSelectionInd;
	}

	public void setForecastStudioProjectNodeSelectionInd(
			boolean forecastStudioProjectNodeSelectionInd) {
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
	 * Null becomes NaN, so callers always get a number; since NaN equals nothing, not even itself,
	 * test the result with Double.isNaN rather than ==, and note that an explicitly set NaN cannot
	 * be told apart from an unset field.
	 */
	public Double getHoldoutMape() {
		if(this.holdoutMape == null){
			return Double.NaN;
		}
		return holdoutMape;
	}

	public void setHoldoutMape(Double holdoutMape) {
		this.holdoutMape = holdoutMape;
	}

	/**
	 * Each child in the list is printed by its own toString, so the string covers the whole
	 * subtree below this node and grows with its size.
	 */
	@Override
	public String toString() {
		// only the parent's id is printed, since the parent prints its children
		return "MixedDimensionNodeVO [userId=" + userId + ", planId=" + planId
				+ ", dimensionId=" + dimensionId + ", nodeId=" + nodeId
				+ ", nodeName=" + nodeName + ", parentNodeId=" + parentNodeId
				+ ", levelId=" + levelId + ", modelId=" + modelId
				+ ", disaggregateLevelIndicator=" + disaggregateLevelIndicator
				+ ", combinedProductIndicator=" + combinedProductIndicator
				+ ", mape=" + mape + ", rmse=" + rmse
				+ ", substituteIndicator=" + substituteIndicator
				+ ", successorIndicator=" + successorIndicator
				+ ", bomIndicator=" + bomIndicator + ", lifeCycleIndicator="
				+ lifeCycleIndicator + ", children=" + children + ", parent="
				+ (parent == null ? null : parent.getNodeId()) + ", forecastQuality=" + forecastQuality
				+ ", forecastStatus=" + forecastStatus + ", forecastStatusCD="
				+ forecastStatusCD + ", seriesType=" + seriesType
				+ ", eventsIndicator=" + eventsIndicator
				+ ", independentVariablesIndicator="
				+ independentVariablesIndicator + ", seasonality="
				+ seasonality + ", intermittency=" + intermittency + ", trend="
				+ trend + ", predictedApe=" + predictedApe + ", predictedMape="
				+ predictedMape + ", lowHistoryIndicator="
				+ lowHistoryIndicator + ", forecastStudioProjectNodeSelectionInd="
				+ forecastStudioProjectNodeSelectionInd + "]";
	}

}
