/*
 * Copies a ForecastInterval entity's description, id, code, horizon, history length and
 * low-history threshold into public fields for the UI.
 */
package com.ralnoro.ddcf.uimodel;

import com.ralnoro.ddcf.entity.ForecastInterval;

public class ForecastIntervalVO 
{
    public String label;
    public int forecastIntervalId;
    public String forecastIntervalCd;
    public int numberOfPastPeriods;
    public int numberOfForecastedPeriods;
    public int lowHistoryThreshold;
    
    /**
     * A null obj throws NullPointerException on its first getter call.
     */
    public ForecastIntervalVO(ForecastInterval obj)
    {
        label = obj.getDesc();
        forecastIntervalId = obj.getId();
        forecastIntervalCd = obj.getCode();
        lowHistoryThreshold = obj.getLowHistoryThreshold();
        numberOfForecastedPeriods = obj.getHorizon();
        numberOfPastPeriods = obj.getHistoryPeriod();
    }
}
