/*
 * Stand-in for the job-execution service's client (plain): a job that is unknown or cannot be read.
 */
package com.ralnoro.svcs.jobexecution.client;

public class JobException extends Exception {

    private static final long serialVersionUID = 1L;

    public JobException(String message) {
        super(message);
    }
}
