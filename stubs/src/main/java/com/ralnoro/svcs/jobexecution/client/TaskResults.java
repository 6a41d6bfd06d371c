/*
 * Stand-in for the job-execution service's client (plain): the output parameters of a task.
 */
package com.ralnoro.svcs.jobexecution.client;

import com.ralnoro.svcs.saslog.client.types.SASLogSummary;

import java.util.Map;

public class TaskResults {

    private final Map<String, String> outputParameters;

    public TaskResults(Map<String, String> outputParameters) {
        this.outputParameters = outputParameters;
    }

    public Map<String, String> getOutputParameters() {
        return outputParameters;
    }

    /** The stand-in finds no application errors or messages in its logs. */
    public SASLogSummary getSASLogSummary() {
        return null;
    }
}
