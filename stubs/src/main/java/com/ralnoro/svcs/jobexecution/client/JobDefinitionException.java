/*
 * Stand-in for the job-execution service's client (plain): a job definition that cannot be stored or removed.
 */
package com.ralnoro.svcs.jobexecution.client;

public class JobDefinitionException extends Exception {

    private static final long serialVersionUID = 1L;

    public JobDefinitionException(String message) {
        super(message);
    }
}
