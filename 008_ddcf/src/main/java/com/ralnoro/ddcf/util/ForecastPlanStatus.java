/*
 * Enumerates forecast plan states with integer codes. getForecastPlanStatus turns a stored code
 * back into a constant, and isStautsValidForcastingOperation decides whether a plan in a given
 * state may be forecast.
 */
package com.ralnoro.ddcf.util;

public enum ForecastPlanStatus 
{
	UNKNOWN(-1), SAVE_AS_DRAFT(0), PLAN_CREATION_IN_PROGRESS(1), CREATED(2), UNDER_DIAGNOSIS(3), FORECASTED(4), PROMOTED(5), PLAN_CREATION_FAILED(6), 
	FORECAST_PROCESS_FAILED(7), PLAN_ACCEPTED(8), PLAN_SCEDULED(9),COPIED(10), LOCKED_BY_USER(11), FORECASTED_WITH_ERRORS(12), PLANNING_COMPLETE(13),
	DELETING(14), ERROR_DELETE(15), PLAN_ACCEPTING_IN_PROGRESS(16), PLAN_DATA_REFRESH_IN_PROGRESS(17);
	
	private int status;
	
	private ForecastPlanStatus( int status )
	{
		this.status = status;
	}
	
	public int getStatus()
	{
		return status;
	}
	
	/**
	 * Codes 0 to 17 map to their constants, so getForecastPlanStatus(s.getStatus()) returns s for
	 * every constant; unmatched codes such as -1 or 18 return UNKNOWN.
	 */
	public static ForecastPlanStatus getForecastPlanStatus( int status )
	{
		switch ( status )
		{
			case 0: return SAVE_AS_DRAFT;
			case 1: return PLAN_CREATION_IN_PROGRESS;
			case 2: return CREATED;
			case 3: return UNDER_DIAGNOSIS;
			case 4: return FORECASTED;
			case 5: return PROMOTED;
			case 6: return PLAN_CREATION_FAILED;
			case 7: return FORECAST_PROCESS_FAILED;
			case 8: return PLAN_ACCEPTED;
			case 9: return PLAN_SCEDULED;
			case 10:return COPIED;
			case 11:return LOCKED_BY_USER;
			case 12:return FORECASTED_WITH_ERRORS;
			case 13:return PLANNING_COMPLETE;
			case 14:return DELETING;
			case 15:return ERROR_DELETE;
			case 16:return PLAN_ACCEPTING_IN_PROGRESS;
			case 17:return PLAN_DATA_REFRESH_IN_PROGRESS;
		}
		return UNKNOWN;
	}
	
	
	
	/**
	 * Returns true only for SAVE_AS_DRAFT, CREATED, FORECASTED, PLAN_ACCEPTED and a null argument.
	 * Every in-progress, failed, locked, scheduled, copied, promoted, completed or unknown state
	 * returns false; for example, code 3 maps to UNDER_DIAGNOSIS and is refused.
	 */
	public static boolean isStautsValidForcastingOperation(ForecastPlanStatus planStatus)
	{
		if(planStatus == DELETING 
				|| planStatus == LOCKED_BY_USER 
				|| planStatus == PLAN_CREATION_IN_PROGRESS
				|| planStatus == PLAN_SCEDULED
				|| planStatus == UNDER_DIAGNOSIS 
				|| planStatus == FORECASTED_WITH_ERRORS 
				|| planStatus == ERROR_DELETE 
				|| planStatus == FORECAST_PROCESS_FAILED 
				|| planStatus == PLAN_CREATION_FAILED
				|| planStatus == PLAN_SCEDULED
				|| planStatus == PROMOTED 
				|| planStatus == COPIED
				|| planStatus == PLANNING_COMPLETE
				|| planStatus == PLAN_ACCEPTING_IN_PROGRESS
				|| planStatus == UNKNOWN
				|| planStatus == PLAN_DATA_REFRESH_IN_PROGRESS){
			
			return false;
		}
		return true;
	}
	
}
