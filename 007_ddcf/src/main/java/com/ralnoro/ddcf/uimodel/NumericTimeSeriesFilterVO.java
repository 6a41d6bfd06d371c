/*
 * Holds the state of a numeric time-series filter. For each of seven categorical attributes it
 * keeps one selected Integer and a set of candidate Integers. It keeps sets of event and
 * independent-variable ids, and available and selected bounds for MAPE, RMSE and APE. Apart from
 * plain getters and setters, the only logic is getIsNumFilterApplied. That method derives its
 * answer each time from the selected categorical values and the selected error bounds. It does not
 * return the value stored by setIsNumFilterApplied.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.HashSet;
import java.util.Set;

public class NumericTimeSeriesFilterVO {
	
	/**
	 * A categorical selection equal to -2 counts as "no choice" in getIsNumFilterApplied. The same
	 * constant, widened to -2.0, is compared with each selected minimum error bound.
	 */
	private static final int FILTER_VALUE_UNDEFINED = -2;
	/**
	 * Compared, widened to 1.0, with each selected maximum error bound. A maximum of exactly 1
	 * lets that error measure count as not filtering, even when its minimum is not -2.
	 */
	private static final int ONLY_DIMENSIONAL_FILTER_APPLIED=1;
	/**
	 * Each selected* Integer is unboxed by getIsNumFilterApplied whenever evaluation reaches it,
	 * so it must be non-null before that call.
	 */
	private Integer selectedForecastQuality;
	/**
	 * Every candidate set starts as an empty HashSet. Its setter replaces it with whatever is
	 * passed, null included.
	 */
	private Set<Integer> forecastQualityList = new HashSet<Integer>();
	
	private Integer selectedForecastStatus;
	private Set<Integer> forecastStatusList = new HashSet<Integer>();
	
	private Integer selectedSeasonality;
	private Set<Integer> seasonalityList = new HashSet<Integer>();
	
	private Integer selectedIntermittency;
	private Set<Integer> intermittencyList = new HashSet<Integer>();
	
	private Integer selectedTrend;
	private Set<Integer> trendList =new HashSet<Integer>();
	
	/**
	 * Event and independent-variable selections are sets of ids. getIsNumFilterApplied does not
	 * read them, so choosing events alone does not make it return true.
	 */
	private Set<Integer> selectedEventList =new HashSet<Integer>();
	private Set<Integer> eventList =new HashSet<Integer>();
	
	private Set<Integer> independentvarList =new HashSet<Integer>();
	private Set<Integer> selectedIndependentvarList =new HashSet<Integer>();
	
	private Integer selectedLifeCycleStatus;
	private Set<Integer> lifeCyleStatusList =new HashSet<Integer>();
	
	private Integer selectedLowHistory;
	private Set<Integer> lowHistoryList =new HashSet<Integer>();
	
	/**
	 * Of these twelve bounds, getIsNumFilterApplied reads only the selected minimum and maximum of
	 * each measure. The available min/max values are held for callers and not checked against the
	 * selections.
	 */
	private Double maxMape;
	private Double minMape;
	private Double selectedMaxMape;
	private Double selectedMinMape;
	private Double maxRmse;
	private Double minRmse;
	private Double selectedMaxRmse;
	private Double selectedMinRmse;
	private Double maxApe;
	private Double minApe;
	private Double selectedMaxApe;
	private Double selectedMinApe;
	
	/**
	 * Written only by setIsNumFilterApplied and never read inside this class.
	 */
	private Boolean isNumFilterApplied;

	public Integer getSelectedForecastQuality() {
		return selectedForecastQuality;
	}

	public void setSelectedForecastQuality(Integer selectedForecastQuality) {
		this.selectedForecastQuality = selectedForecastQuality;
	}

	/**
	 * Returns the stored set itself, so a caller that adds or removes codes changes this object's
	 * state directly.
	 */
	public Set<Integer> getForecastQualityList() {
		return forecastQualityList;
	}

	public void setForecastQualityList(Set<Integer> forecastQualityList) {
		this.forecastQualityList = forecastQualityList;
	}

	public Integer getSelectedForecastStatus() {
		return selectedForecastStatus;
	}

	public void setSelectedForecastStatus(Integer selectedForecastStatus) {
		this.selectedForecastStatus = selectedForecastStatus;
	}

	public Set<Integer> getForecastStatusList() {
		return forecastStatusList;
	}

	public void setForecastStatusList(Set<Integer> forecastStatusList) {
		this.forecastStatusList = forecastStatusList;
	}

	public Integer getSelectedSeasonality() {
		return selectedSeasonality;
	}

	public void setSelectedSeasonality(Integer selectedSeasonality) {
		this.selectedSeasonality = selectedSeasonality;
	}

	public Set<Integer> getSeasonalityList() {
		return seasonalityList;
	}

	public void setSeasonalityList(Set<Integer> seasonalityList) {
		this.seasonalityList = seasonalityList;
	}

	public Integer getSelectedIntermittency() {
		return selectedIntermittency;
	}

	public void setSelectedIntermittency(Integer selectedIntermittency) {
		this.selectedIntermittency = selectedIntermittency;
	}

	public Set<Integer> getIntermittencyList() {
		return intermittencyList;
	}

	public void setIntermittencyList(Set<Integer> intermittencyList) {
		this.intermittencyList = intermittencyList;
	}

	public Integer getSelectedTrend() {
		return selectedTrend;
	}

	public void setSelectedTrend(Integer selectedTrend) {
		this.selectedTrend = selectedTrend;
	}

	public Set<Integer> getTrendList() {
		return trendList;
	}

	public void setTrendList(Set<Integer> trendList) {
		this.trendList = trendList;
	}

	public Set<Integer> getSelectedEventList() {
		return selectedEventList;
	}

	public void setSelectedEventList(Set<Integer> selectedEventList) {
		this.selectedEventList = selectedEventList;
	}

	public Set<Integer> getEventList() {
		return eventList;
	}

	public void setEventList(Set<Integer> eventList) {
		this.eventList = eventList;
	}

	public Set<Integer> getIndependentvarList() {
		return independentvarList;
	}

	public void setIndependentvarList(Set<Integer> independentvarList) {
		this.independentvarList = independentvarList;
	}

	public Set<Integer> getSelectedIndependentvarList() {
		return selectedIndependentvarList;
	}

	public void setSelectedIndependentvarList(Set<Integer> selectedIndependentvarList) {
		this.selectedIndependentvarList = selectedIndependentvarList;
	}

	public Integer getSelectedLifeCycleStatus() {
		return selectedLifeCycleStatus;
	}

	public void setSelectedLifeCycleStatus(Integer selectedLifeCycleStatus) {
		this.selectedLifeCycleStatus = selectedLifeCycleStatus;
	}

	public Set<Integer> getLifeCyleStatusList() {
		return lifeCyleStatusList;
	}

	public void setLifeCyleStatusList(Set<Integer> lifeCyleStatusList) {
		this.lifeCyleStatusList = lifeCyleStatusList;
	}

	public Integer getSelectedLowHistory() {
		return selectedLowHistory;
	}

	public void setSelectedLowHistory(Integer selectedLowHistory) {
		this.selectedLowHistory = selectedLowHistory;
	}

	public Set<Integer> getLowHistoryList() {
		return lowHistoryList;
	}

	public void setLowHistoryList(Set<Integer> lowHistoryList) {
		this.lowHistoryList = lowHistoryList;
	}

	public Double getMaxMape() {
		return maxMape;
	}

	public void setMaxMape(Double maxMape) {
		this.maxMape = maxMape;
	}

	public Double getMinMape() {
		return minMape;
	}

	public void setMinMape(Double minMape) {
		this.minMape = minMape;
	}

	public Double getSelectedMaxMape() {
		return selectedMaxMape;
	}

	public void setSelectedMaxMape(Double selectedMaxMape) {
		this.selectedMaxMape = selectedMaxMape;
	}

	public Double getSelectedMinMape() {
		return selectedMinMape;
	}

	public void setSelectedMinMape(Double selectedMinMape) {
		this.selectedMinMape = selectedMinMape;
	}

	public Double getMaxRmse() {
		return maxRmse;
	}

	public void setMaxRmse(Double maxRmse) {
		this.maxRmse = maxRmse;
	}

	public Double getMinRmse() {
		return minRmse;
	}

	public void setMinRmse(Double minRmse) {
		this.minRmse = minRmse;
	}

	public Double getSelectedMaxRmse() {
		return selectedMaxRmse;
	}

	public void setSelectedMaxRmse(Double selectedMaxRmse) {
		this.selectedMaxRmse = selectedMaxRmse;
	}

	public Double getSelectedMinRmse() {
		return selectedMinRmse;
	}

	public void setSelectedMinRmse(Double selectedMinRmse) {
		this.selectedMinRmse = selectedMinRmse;
	}

	public Double getMaxApe() {
		return maxApe;
	}

	public void setMaxApe(Double maxApe) {
		this.maxApe = maxApe;
	}

	public Double getMinApe() {
		return minApe;
	}

	public void setMinApe(Double minApe) {
		this.minApe = minApe;
	}

	public Double getSelectedMaxApe() {
		return selectedMaxApe;
	}

	public void setSelectedMaxApe(Double selectedMaxApe) {
		this.selectedMaxApe = selectedMaxApe;
	}

	public Double getSelectedMinApe() {
		return selectedMinApe;
	}

	public void setSelectedMinApe(Double selectedMinApe) {
		this.selectedMinApe = selectedMinApe;
	}

	/**
	 * Returns false only when all seven categorical selections are -2 and, for each of MAPE, RMSE
	 * and APE, either the selected min is -2.0 or the selected max is 1.0. Example: all
	 * categoricals -2, MAPE min 0.5 with max 1.0, RMSE and APE minimums -2 gives false. Changing
	 * the MAPE max to 0.8 gives true. Because && and || short-circuit, a non -2 forecast quality
	 * returns true without reading any other field. A maximum is read only when its minimum is not
	 * -2.0.
	 */
	public Boolean getIsNumFilterApplied(){
		
		   
		   // Double comparisons use exact equality, so a bound such as 0.9999999 for the maximum
		   // does not match 1.0.
		   if (this.getSelectedForecastQuality().intValue() == FILTER_VALUE_UNDEFINED &&
		       this.getSelectedForecastStatus().intValue() == FILTER_VALUE_UNDEFINED && 
		       this.getSelectedSeasonality().intValue() == FILTER_VALUE_UNDEFINED && 
		       this.getSelectedIntermittency().intValue() == FILTER_VALUE_UNDEFINED && 
		       this.getSelectedTrend().intValue() == FILTER_VALUE_UNDEFINED  &&
		       this.getSelectedLifeCycleStatus().intValue() == FILTER_VALUE_UNDEFINED &&
		       this.getSelectedLowHistory().intValue() == FILTER_VALUE_UNDEFINED && 
		      (this.getSelectedMinMape().doubleValue() == FILTER_VALUE_UNDEFINED || this.getSelectedMaxMape().doubleValue() == ONLY_DIMENSIONAL_FILTER_APPLIED) &&
		      (this.getSelectedMinRmse().doubleValue() == FILTER_VALUE_UNDEFINED || this.getSelectedMaxRmse().doubleValue()== ONLY_DIMENSIONAL_FILTER_APPLIED) &&
		      (this.getSelectedMinApe().doubleValue() == FILTER_VALUE_UNDEFINED  || this.getSelectedMaxApe().doubleValue() == ONLY_DIMENSIONAL_FILTER_APPLIED)){
		    	   return false; 
		   }
		
		   else 
		   {
			   return true;
		   
		   }
	}
		   /**
		    * Only stores the flag. The getter recomputes its result and does not consult this
		    * field.
		    */
		   public void setIsNumFilterApplied(Boolean isNumFilterApplied) {
				this.isNumFilterApplied = isNumFilterApplied;
		}
	
}
