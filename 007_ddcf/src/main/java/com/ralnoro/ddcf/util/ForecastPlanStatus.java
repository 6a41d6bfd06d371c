/*
 * Enum of forecast plan states, each tied to an int code from -1 to 18. getForecastPlanStatus maps
 * a code back to its constant. The operation check allows a status by leaving it out of a list of
 * excluded ones. canPurgeForcastPlan always answers true.
 */
package com.ralnoro.ddcf.util;

public enum ForecastPlanStatus {
	
	UNKNOWN(-1),
	SAVE_AS_DRAFT(0),
	PLAN_CREATION_IN_PROGRESS(1),
	CREATED(2),
	UNDER_DIAGNOSIS(3),
	FORECASTED(4),
	PROMOTED(5),
	PLAN_CREATION_FAILED(6),
	FORECAST_PROCESS_FAILED(7),
	PLAN_ACCEPTED(8),
	PLAN_SCEDULED(9),
	COPIED(10),
	LOCKED_BY_USER(11),
	FORECASTED_WITH_ERRORS(12),
	PLANNING_COMPLETE(13),
	DELETING(14),
	ERROR_DELETE(15),
	PLAN_ACCEPTING_IN_PROGRESS(16),
	PLAN_DATA_REFRESH_IN_PROGRESS(17),
	PLAN_ACCEPT_FAILED(18);
	
	private int status;

	/**
	 * @param status
	 */
	private ForecastPlanStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
	
	/**
	 * factory method to get the enum object for int value passed.
	 * @param statusCode
	 * @return
	 */
	public static ForecastPlanStatus getForecastPlanStatus(int statusCode) {
		// Each code from 0 to 18 returns the constant whose getStatus equals it. Any other code,
		// -1 included, gives UNKNOWN: for example, 4 gives FORECASTED and 42 gives UNKNOWN.
		switch(statusCode) {
		   case 0 :
			   return SAVE_AS_DRAFT;
		   case 1 :
			   return PLAN_CREATION_IN_PROGRESS;
		   case 2 :
			   return CREATED;
		   case 3 :
			   return UNDER_DIAGNOSIS;
		   case 4 :
			   return FORECASTED;
		   case 5 :
			   return PROMOTED;
		   case 6 :
			   return PLAN_CREATION_FAILED;
		   case 7 :
			   return FORECAST_PROCESS_FAILED;
		   case 8 :
			   return PLAN_ACCEPTED;
		   case 9 :
			   return PLAN_SCEDULED;
		   case 10 :
			   return COPIED;
		   case 11 :
			   return LOCKED_BY_USER;
		   case 12 :
			   return FORECASTED_WITH_ERRORS;
		   case 13 :
			   return PLANNING_COMPLETE;
		   case 14 :
			   return DELETING;
		   case 15 :
			   return ERROR_DELETE;
		   case 16 :
			   return PLAN_ACCEPTING_IN_PROGRESS;
		   case 17 :
			   return PLAN_DATA_REFRESH_IN_PROGRESS;
		   case 18 :
			   return PLAN_ACCEPT_FAILED;
		}
		return UNKNOWN;
	}
	
	/**
	 * Returns true only for SAVE_AS_DRAFT, CREATED, FORECASTED and PLAN_ACCEPTED, the four
	 * constants missing from this list, and for null, which matches none of the == checks. A new
	 * constant added to the enum returns true unless it is also added to this list.
	 */
	public static boolean isStautsValidForcastingOperation(ForecastPlanStatus planStatus) {
		if (planStatus == ForecastPlanStatus.DELETING 
				|| planStatus == ForecastPlanStatus.LOCKED_BY_USER
				|| planStatus == ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS
				|| planStatus == ForecastPlanStatus.PLAN_SCEDULED
				|| planStatus == ForecastPlanStatus.UNDER_DIAGNOSIS
				|| planStatus == ForecastPlanStatus.FORECASTED_WITH_ERRORS
				|| planStatus == ForecastPlanStatus.ERROR_DELETE
				|| planStatus == ForecastPlanStatus.FORECAST_PROCESS_FAILED
				|| planStatus == ForecastPlanStatus.PLAN_CREATION_FAILED
				|| planStatus == ForecastPlanStatus.PLAN_SCEDULED
				|| planStatus == ForecastPlanStatus.PROMOTED
				|| planStatus == ForecastPlanStatus.COPIED
				|| planStatus == ForecastPlanStatus.PLANNING_COMPLETE 
				|| planStatus == ForecastPlanStatus.PLAN_ACCEPTING_IN_PROGRESS
				|| planStatus == ForecastPlanStatus.UNKNOWN
				|| planStatus == ForecastPlanStatus.PLAN_DATA_REFRESH_IN_PROGRESS
				|| planStatus == ForecastPlanStatus.PLAN_ACCEPT_FAILED) {
			return false;
		}
		return true;
	}
	
	/**
	 * The argument is never read, so every status, null included, returns true.
	 */
	public static boolean canPurgeForcastPlan(ForecastPlanStatus planStatus) {
		return true;
	}
}
