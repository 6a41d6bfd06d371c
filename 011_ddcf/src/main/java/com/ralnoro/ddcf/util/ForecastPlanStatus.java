/*
 * Maps the numeric status codes of a forecast plan to named states and answers which actions a
 * plan in a given state may take. Each constant carries its code, a flag that bypasses operation
 * checks and a whitelist of operations. getForecastPlanStatus turns a stored code into a constant,
 * and the static predicates decide on forecasting, on a given operation and on purging.
 */
package com.ralnoro.ddcf.util;

import java.util.Arrays;

public enum ForecastPlanStatus {
	UNKNOWN(-1 , true,  new ForecastOperationEnum[] {}),
	SAVE_AS_DRAFT(0, true, new ForecastOperationEnum[] {}),
	PLAN_CREATION_IN_PROGRESS(1, true, new ForecastOperationEnum[] {}), 
	CREATED(2, true, new ForecastOperationEnum[] {}), 
	UNDER_DIAGNOSIS(3, true, new ForecastOperationEnum[] {}), 
	FORECASTED(4, true, new ForecastOperationEnum[] {}), 
	PROMOTED(5, true, new ForecastOperationEnum[] {}), 
	PLAN_CREATION_FAILED(6, true,new ForecastOperationEnum[] {}), 
	FORECAST_PROCESS_FAILED(7, true, new ForecastOperationEnum[] {}),
	PLAN_ACCEPTED(8, true, new ForecastOperationEnum[] {}), 
	PLAN_SCEDULED(9, true, new ForecastOperationEnum[] {}),
	COPIED(10, true, new ForecastOperationEnum[] {}), 
	LOCKED_BY_USER(11, true, new ForecastOperationEnum[] {}), 
	FORECASTED_WITH_ERRORS(12, true, new ForecastOperationEnum[] {}),
	PLANNING_COMPLETE(13, true, new ForecastOperationEnum[] {}),
	DELETING(14, true, new ForecastOperationEnum[] {}),
	ERROR_DELETE(15, true, new ForecastOperationEnum[] {}),
	PLAN_ACCEPTING_IN_PROGRESS(16, true, new ForecastOperationEnum[] {}),
	PLAN_DATA_REFRESH_IN_PROGRESS(17, true, new ForecastOperationEnum[] {}),
	PLAN_ACCEPT_FAILED(18, true, new ForecastOperationEnum[] {}), 
    PLAN_NO_VALID_DATA(19, true, new ForecastOperationEnum[] {}),
    /**
     * Only the last four constants set ignoreCheck to false, so their arrays are the only ones
     * isOperationAllowed reads; the two fetching states, whose arrays are empty, allow no
     * operation.
     */
    NPF_PROMOTING(20, false, new ForecastOperationEnum[] { ForecastOperationEnum.CREATE }),
    NPF_PROMOTE_FAILED(21, false, new ForecastOperationEnum[] { ForecastOperationEnum.CREATE, ForecastOperationEnum.DELETE, ForecastOperationEnum.COPY }),
    FETCHING_FS_DATA_IN_PROGRESS(23, false, new ForecastOperationEnum[] {}),
    FETCHING_FS_DATA_FAILED(24, false, new ForecastOperationEnum[] {});
  
	private int status;

	private ForecastOperationEnum[] allowedOperations;
	
	private boolean ignoreCheck;
	
	private ForecastPlanStatus(int status, boolean ignoreCheck,ForecastOperationEnum[] allowedOperations) {
		this.status = status;
		this.allowedOperations = allowedOperations;
		this.ignoreCheck = ignoreCheck;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Linear scan of all constants; a code that no constant carries, such as 22 or 99, yields
	 * UNKNOWN rather than null.
	 */
	public static ForecastPlanStatus getForecastPlanStatus(int statusCode) {
		for (ForecastPlanStatus operationOnState : values()) {
			if (operationOnState.status == statusCode) {
				return operationOnState;
			}
		}
		return ForecastPlanStatus.UNKNOWN;
	}
 
	/**
	 * True only for SAVE_AS_DRAFT, CREATED, FORECASTED, PLAN_ACCEPTED, NPF_PROMOTE_FAILED, the two
	 * FETCHING_FS_DATA states and a null argument, since every other constant is excluded by name.
	 */
	public static boolean isStautsValidForcastingOperation(ForecastPlanStatus planStatus) {
		return planStatus != DELETING &&
		 planStatus != LOCKED_BY_USER &&
		 planStatus != PLAN_CREATION_IN_PROGRESS &&
		 planStatus != PLAN_SCEDULED &&
		 planStatus != UNDER_DIAGNOSIS &&
		 planStatus != FORECASTED_WITH_ERRORS &&
		 planStatus != ERROR_DELETE &&
		 planStatus != FORECAST_PROCESS_FAILED &&
		 planStatus != PLAN_CREATION_FAILED &&
		 planStatus != PLAN_SCEDULED &&
		 planStatus != PROMOTED &&
		 planStatus != COPIED &&
		 planStatus != PLANNING_COMPLETE &&
		 planStatus != PLAN_ACCEPTING_IN_PROGRESS &&
		 planStatus != UNKNOWN &&
		 planStatus != PLAN_DATA_REFRESH_IN_PROGRESS &&
		 planStatus != PLAN_ACCEPT_FAILED &&
         planStatus != PLAN_NO_VALID_DATA &&
         planStatus != NPF_PROMOTING;
	}
	
	public static boolean isOperationAllowed(ForecastPlanStatus state, ForecastOperationEnum operation) {
		// For example, (CREATED, DELETE) returns true through the flag, while (NPF_PROMOTING,
		// DELETE) falls through and is refused; a null state throws NullPointerException.
		if(state.ignoreCheck){
			return true;
		}
		return Arrays.asList(state.allowedOperations).contains(
				operation);
	}
	
	public static boolean canPurgeForcastPlan(ForecastPlanStatus planStatus) {
		// Ignores its argument and always returns true.
		return true;
	}
	

}
