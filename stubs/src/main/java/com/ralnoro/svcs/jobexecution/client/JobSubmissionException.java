/*
 * Stand-in for the job-execution service's client (plain): a job that cannot be submitted.
 */
package com.ralnoro.svcs.jobexecution.client;

public class JobSubmissionException extends Exception {

    private static final long serialVersionUID = 1L;

    public JobSubmissionException(String message) {
        super(message);
    }
}
