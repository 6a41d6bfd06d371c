/*
 * Stand-in for the job-execution service's client (plain): one task of a job.
 */
package com.ralnoro.svcs.jobexecution.client;

import java.util.List;

public interface TaskInterface {

    void setParameter(String name, String value);

    void setParameter(String name, List<String> values);

    /** Asks for the parameter's value at the end of the task in TaskResults.getOutputParameters(). */
    void addOutputParameter(String name);
}
