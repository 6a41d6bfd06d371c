/*
 * Holds a numeric filter's state for time series so a UI layer can read and write it through plain
 * getters and setters. Seven attributes each pair one selected Integer with a set of Integers;
 * events and independent variables instead pair two sets. Three metrics (Mape, Rmse, Ape) each
 * keep a min/max pair and a selected min/max pair. getIsNumFilterApplied reports whether any
 * filter is active, either from an explicit flag or, when that flag is null, derived from the
 * single selections and the selected metric ranges. Sets are stored and returned by reference, so
 * a caller that changes a returned set changes this object's state.
 */
package com.ralnoro.ddcf.uimodel;

import java.util.HashSet;
import java.util.Set;

public class NumericTimeSeriesFilterVO {

    /**
     * Sentinel for a selection with no value chosen; isUndefined compares against it after
     * widening to double, so it also marks an unset selected metric minimum.
     */
    private static final int FILTER_VALUE_UNDEFINED = -2;
    /**
     * A selected metric maximum equal to this value marks that range as unset whatever the minimum
     * is (see isRangeUnset).
     */
    private static final int ONLY_DIMENSIONAL_FILTER_APPLIED = 1;

    /**
     * Each single-valued selection sits beside the set declared after it; only the selection is
     * read by getIsNumFilterApplied, where null and -2 both count as undefined.
     */
    private Integer selectedForecastQuality;
    private Set<Integer> forecastQualityList = new HashSet<Integer>();

    private Integer selectedForecastStatus;
    private Set<Integer> forecastStatusList = new HashSet<Integer>();

    private Integer selectedSeasonality;
    private Set<Integer> seasonalityList = new HashSet<Integer>();

    private Integer selectedIntermittency;
    private Set<Integer> intermittencyList = new HashSet<Integer>();

    private Integer selectedTrend;
    private Set<Integer> trendList = new HashSet<Integer>();

    /**
     * Events take a set of selections rather than one value; neither this set nor the
     * independent-variable selections affect the derived applied flag.
     */
    private Set<Integer> selectedEventList = new HashSet<Integer>();
    private Set<Integer> eventList = new HashSet<Integer>();
    
    private Set<Integer> independentvarList =new HashSet<Integer>();
    private Set<Integer> selectedIndependentvarList =new HashSet<Integer>();

    private Integer selectedLifeCycleStatus;
    private Set<Integer> lifeCyleStatusList = new HashSet<Integer>();

    private Integer selectedLowHistory;
    private Set<Integer> lowHistoryList = new HashSet<Integer>();

    /**
     * The min/max pairs for each metric are only stored and returned here; the derived flag reads
     * just the selected pairs.
     */
    private Double maxMape;
    private Double minMape;

    /**
     * A selected range counts as unset when its minimum is null or -2, or its maximum is 1; for
     * example min 0.0 with max 1.0 is unset, while min 0.0 with max 5.0 makes the filter applied.
     */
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
     * Starts null rather than false; while it is null, getIsNumFilterApplied works the flag out
     * from the selections.
     */
    private Boolean isNumFilterApplied;

    public Integer getSelectedForecastQuality() {
        return selectedForecastQuality;
    }

    public void setSelectedForecastQuality(Integer selectedForecastQuality) {
        this.selectedForecastQuality = selectedForecastQuality;
    }

    public Set<Integer> getForecastQualityList() {
        return forecastQualityList;
    }

    /**
     * The given reference is kept as is; passing null replaces the initial empty set, after which
     * the getter returns null.
     */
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

    
    /**
     * Independent-variable sets are stored only; the derived applied flag ignores them.
     */
    public Set<Integer> getIndependentvarList() {
		return independentvarList;
	}

	public void setIndependentvarList(Set<Integer> independentvarList) {
		this.independentvarList = independentvarList;
	}

	
    public Set<Integer> getSelectedIndependentvarList() {
		return selectedIndependentvarList;
	}

	public void setSelectedIndependentvarList(
			Set<Integer> selectedIndependentvarList) {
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
     * Returns the flag when it has been set. Otherwise it is false only when every single-valued
     * selection is undefined (-2) and every metric range is unset (selected minimum undefined, or
     * selected maximum 1); a null selection counts as undefined.
     */
    public Boolean getIsNumFilterApplied() {
        // An explicit true or false wins even if selections change later; setting the flag back to
        // null returns to the derived answer.
        if (isNumFilterApplied != null) {
            return isNumFilterApplied;
        }
        // The conjunction stops at the first defined selection or set range. Example: all single
        // selections null, selectedMinMape 0.0 and selectedMaxMape 10.0 gives isRangeUnset false,
        // so noneApplied is false and the method returns true.
        boolean noneApplied = isUndefined(selectedForecastQuality) && isUndefined(selectedForecastStatus)
                && isUndefined(selectedSeasonality) && isUndefined(selectedIntermittency)
                && isUndefined(selectedTrend) && isUndefined(selectedLifeCycleStatus)
                && isUndefined(selectedLowHistory)
                && isRangeUnset(selectedMinMape, selectedMaxMape)
                && isRangeUnset(selectedMinRmse, selectedMaxRmse)
                && isRangeUnset(selectedMinApe, selectedMaxApe);
        // The derived result is autoboxed, so it is never null; with every selection and range at
        // defaults (all null) it is false.
        return !noneApplied;
    }

    /**
     * Taking Number lets Integer selections and Double minimums share one check; Integer -2 widens
     * to -2.0 and matches exactly, as does Double -2.0, while -2.5 does not.
     */
    private static boolean isUndefined(Number selection) {
        return selection == null || selection.doubleValue() == FILTER_VALUE_UNDEFINED;
    }

    /**
     * A defined minimum with a null maximum counts as set, for example min 3.0 and max null gives
     * false; a maximum of exactly 1.0 makes the range unset even with min 3.0.
     */
    private static boolean isRangeUnset(Double selectedMin, Double selectedMax) {
        return isUndefined(selectedMin)
                || (selectedMax != null && selectedMax.doubleValue() == ONLY_DIMENSIONAL_FILTER_APPLIED);
    }

    /**
     * Passing null here makes getIsNumFilterApplied derive the answer from the selections again.
     */
    public void setIsNumFilterApplied(Boolean isNumFilterApplied) {
        this.isNumFilterApplied = isNumFilterApplied;
    }
}
