/*
 * Stand-in for the job-execution service's client (plain): the state of a task.
 */
package com.ralnoro.svcs.jobexecution.client;

public enum ExecutionState {
    PENDING, COMPLETED;

    public String getState() {
        return name();
    }
}
