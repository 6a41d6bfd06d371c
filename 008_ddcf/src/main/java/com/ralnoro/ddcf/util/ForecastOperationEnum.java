/*
 * Lists the operations that can be requested on a forecast, as plain constants with no behavior.
 */
package com.ralnoro.ddcf.util;

public enum ForecastOperationEnum {
	CREATE, COPY, EDIT, RECREATE, DELETE,
	DIAGNOSE,REDIAGNOSE, REFRESH, RESET_FILTER, ANALYSE_IN_FS,
	RERUN, RECONSILE, ACCEPT, EVALUATE,
	RUN_IN_BATCH,EVALUATE_TIME_SERIES,SCENARIO_ANALYSIS;
}
