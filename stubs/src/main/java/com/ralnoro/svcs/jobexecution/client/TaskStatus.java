/*
 * Stand-in for the job-execution service's client (plain): the state of one task of a job.
 */
package com.ralnoro.svcs.jobexecution.client;

public class TaskStatus {

    private final ExecutionState executionState;
    private final Throwable exception;

    public TaskStatus(ExecutionState executionState, Throwable exception) {
        this.executionState = executionState;
        this.exception = exception;
    }

    public ExecutionState getExecutionState() {
        return executionState;
    }

    /** What made the task fail, or null. */
    public Throwable getException() {
        return exception;
    }
}
