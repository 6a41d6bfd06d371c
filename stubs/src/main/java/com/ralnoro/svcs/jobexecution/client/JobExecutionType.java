/*
 * Stand-in for the job-execution service's client (plain): run a job now, or keep it for a schedule.
 */
package com.ralnoro.svcs.jobexecution.client;

public enum JobExecutionType {
    IMMEDIATE, SCHEDULED
}
