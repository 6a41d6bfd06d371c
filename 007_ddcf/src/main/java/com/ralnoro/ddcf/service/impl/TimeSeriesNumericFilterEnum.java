/*
 * Lists the numeric time series filters, each with an integer state code and a description equal
 * to its name, and maps a state code back to its constant.
 */
package com.ralnoro.ddcf.service.impl;

/**
 * Enum for configuring Numeric filters
 */
public enum TimeSeriesNumericFilterEnum {
    /**
     * UNKNOWN has state -1, outside the 1 to 7 range used by the real filters.
     */
    UNKNOWN(-1,"UNKNOWN"),
    FORECAST_QUALITY(1, "FORECAST_QUALITY"),
	FORECAST_STATUS(2, "FORECAST_STATUS"),
	FORECAST_SEASONALITY(3, "FORECAST_SEASONALITY"),
	FORECAST_INTERMITTENCY(4,"FORECAST_INTERMITTENCY"),
	FORECAST_TREND(5, "FORECAST_TREND"),
	FORECAST_LIFE_CYCLE_STATUS(6, "FORECAST_LIFE_CYCLE_STATUS"),
	FORECAST_LOW_HISTORY(7, "FORECAST_LOW_HISTORY");

    private final int state;
    private final String desc;

    private TimeSeriesNumericFilterEnum(int state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns the enum item for the corresponding <code>value</code>,
     * or UNKNOWN if none matches.
     */
    public static TimeSeriesNumericFilterEnum getTimeSeriesNumericFilterEnumFromState(int value) {
        // Scans the constants in declaration order; code -1 matches UNKNOWN directly, and any
        // unlisted code such as 0 or 8 falls through to UNKNOWN as well.
        for (final TimeSeriesNumericFilterEnum option : TimeSeriesNumericFilterEnum.values()) {
            if (value == option.getState()) {
                return option;
            }
        }
        return UNKNOWN;
    }

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

}
