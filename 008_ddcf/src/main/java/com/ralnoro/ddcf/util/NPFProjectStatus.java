/*
 * Maps an NPF project's integer status codes to constants and decides which operations each status
 * permits. getNPFProjectStatus resolves a code to a constant, and isOperationAllowed either skips
 * the check for statuses flagged ignoreCheck or looks the operation up in that status's allowed
 * list.
 */
package com.ralnoro.ddcf.util;

import java.util.Arrays;

public enum NPFProjectStatus {
	UNKNOWN(-1, true), READY_FOR_NPF(0, true), CANDIDATE_HISTORY_POPULATION_IN_PROGRESS(1, true), CANDIDATE_HISTORY_POPULATION_ERROR(2, true), 
	CANDIDATE_HISTORY_POPULATION_FINISHED(3, true), CLUSTERING_IN_PROGRESS(4, true), 
	CLUSTERING_ERROR(5, true), CLUSTERING_FINISHED(6, true), MODELLING_IN_PROGRESS(7, true), MODELLING_ERROR(8, true), MODELLING_FINISHED(9, true), 
	PREDICTION_IN_PROGRESS(10, true), PREDICTION_ERROR(11, true), PREDICTION_FINISHED(12, true), 
	
//	NPF_FINISHED means Succesfully completed NPF Cycle 
	NPF_FINISHED(13,false, new NPFProjectOperationEnum[]{NPFProjectOperationEnum.DELETE, NPFProjectOperationEnum.EDIT, NPFProjectOperationEnum.PROMOTE}), 
	DELETE_IN_PROGRESS(14,true), DELETE_FAILED(15, true),
	PROMOTE_IN_PROGRESS(16, false);
	
	private int status;
	private NPFProjectOperationEnum[] allowedOperations;
	private boolean ignoreCheck;
	
	/**
	 * Only NPF_FINISHED uses this constructor, which gives it DELETE, EDIT and PROMOTE.
	 */
	private NPFProjectStatus(int status, boolean ignoreCheck,NPFProjectOperationEnum[] allowedOperations) {
		this.status = status;
		this.allowedOperations = allowedOperations;
		this.ignoreCheck = ignoreCheck;
	}
	
	
	
	private NPFProjectStatus(int npfProjectStatus, boolean ignoreCheck) {
		this.status = npfProjectStatus;
		// The array is empty, so a status built here with ignoreCheck false, such as
		// PROMOTE_IN_PROGRESS, permits no operation.
		allowedOperations = new NPFProjectOperationEnum[] {};
		this.ignoreCheck = ignoreCheck;
	}



	public static NPFProjectStatus getNPFProjectStatus(int statusCode) {
		for (NPFProjectStatus operationOnState : NPFProjectStatus.values()) {
			if (operationOnState.status == statusCode)
				return operationOnState;
		}
		
		// A code matching no constant, such as 99, falls back to UNKNOWN, whose own code is -1.
		return UNKNOWN;
				
	}



	public int getStatus() {
		return status;
	}

	public static boolean isOperationAllowed(NPFProjectStatus state,
			NPFProjectOperationEnum operation) {
		
		// A true flag allows every operation, so only NPF_FINISHED and PROMOTE_IN_PROGRESS are
		// actually restricted.
		if(state.ignoreCheck){
			return true;
		}
		
		return Arrays.asList(state.allowedOperations).contains(operation);
	}
	
	

}
