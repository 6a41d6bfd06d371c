/*
 * Stand-in for the job-execution service's client (plain): the kinds of task.
 */
package com.ralnoro.svcs.jobexecution.client;

public enum TaskType {
    SAS_CODE, STORED_PROCESS
}
