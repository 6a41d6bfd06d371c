/*
 * Stand-in for the job-execution service's client (plain): the results of a job's tasks, by task name.
 */
package com.ralnoro.svcs.jobexecution.client;

import java.util.Map;

public class JobResults {

    private final Map<String, TaskResults> results;

    public JobResults(Map<String, TaskResults> results) {
        this.results = results;
    }

    /** The results of the task of that name, or null. */
    public TaskResults getResultsForTask(String taskName) {
        return results.get(taskName);
    }
}
