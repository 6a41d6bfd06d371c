/*
 * Defines the states of an NPF project, each with its numeric code, a flag that skips operation
 * checks and the operations it permits. getNPFProjectStatus resolves a stored code to a constant,
 * and isOperationAllowed decides whether an operation may run in a given state.
 */
package com.ralnoro.ddcf.util;

import java.util.Arrays;

/**
 * NPF Project Status
 */
public enum NPFProjectStatus {
  UNKNOWN(-1, true, new NPFProjectOperationEnum[] {}),
  READY_FOR_NPF(0, true, new NPFProjectOperationEnum[] {}),
  CANDIDATE_HISTORY_POPULATION_IN_PROGRESS(1, true, new NPFProjectOperationEnum[] {}),
  CANDIDATE_HISTORY_POPULATION_ERROR(2, true, new NPFProjectOperationEnum[] {}),
  CANDIDATE_HISTORY_POPULATION_FINISHED(3, true, new NPFProjectOperationEnum[] {}),
  CLUSTERING_IN_PROGRESS(4, true, new NPFProjectOperationEnum[] {}),
  CLUSTERING_ERROR(5, true, new NPFProjectOperationEnum[] {}),
  CLUSTERING_FINISHED(6, true, new NPFProjectOperationEnum[] {}),

  MODELLING_IN_PROGRESS(7, true, new NPFProjectOperationEnum[] {}),
  MODELLING_ERROR(8, true, new NPFProjectOperationEnum[] {}),
  MODELLING_FINISHED(9, true, new NPFProjectOperationEnum[] {}),
  PREDICTION_IN_PROGRESS(10, true, new NPFProjectOperationEnum[] {}),
  PREDICTION_ERROR(11, true, new NPFProjectOperationEnum[] {}),
  PREDICTION_FINISHED(12, true, new NPFProjectOperationEnum[] {}),
  /**
   * NPF_FINISHED, PROMOTE_IN_PROGRESS and INSUFFICIENT_DATA are the only constants whose flag is
   * false; NPF_FINISHED permits DELETE, EDIT and PROMOTE, and the other two permit nothing.
   */
  NPF_FINISHED(13, false, new NPFProjectOperationEnum[] { NPFProjectOperationEnum.DELETE,
      NPFProjectOperationEnum.EDIT, NPFProjectOperationEnum.PROMOTE }),
  DELETE_IN_PROGRESS(14, true, new NPFProjectOperationEnum[] {}),
  DELETE_FAILED(15, true, new NPFProjectOperationEnum[] {}),
  PROMOTE_IN_PROGRESS(16, false, new NPFProjectOperationEnum[] {}),
  INSUFFICIENT_DATA(17, false, new NPFProjectOperationEnum[] {});


	private int status;

	private NPFProjectOperationEnum[] allowedOperations;

	private boolean ignoreCheck;

	private NPFProjectStatus(int status, boolean ignoreCheck, NPFProjectOperationEnum[] allowedOperations) {
		this.status = status;
		this.allowedOperations = allowedOperations;
		this.ignoreCheck = ignoreCheck;
	}

	/**
	 * Unmatched codes, such as -2 or 18, map to UNKNOWN and never to null.
	 */
	public static NPFProjectStatus getNPFProjectStatus(int statusCode) {
		for (NPFProjectStatus operationOnState : values()) {
			if (operationOnState.status == statusCode) {
				return operationOnState;
			}
		}
		return NPFProjectStatus.UNKNOWN;
	}

	public int getStatus() {
		return status;
	}

	public static boolean isOperationAllowed(NPFProjectStatus state, NPFProjectOperationEnum operation) {
		// A true flag accepts any operation, null included; otherwise the call is a membership
		// test, so (PROMOTE_IN_PROGRESS, DELETE) returns false.
		if (state.ignoreCheck) {
			return true;
		}
		return Arrays.asList(state.allowedOperations).contains(operation);
	}
}
