/*
 * Stand-in for the job-execution service's client (plain): a job or task that cannot be created.
 */
package com.ralnoro.svcs.jobexecution.client;

public class JobRetrievalException extends Exception {

    private static final long serialVersionUID = 1L;

    public JobRetrievalException(String message) {
        super(message);
    }
}
