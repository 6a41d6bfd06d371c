/*
 * Stand-in for the job-execution service's client (plain): a job, an ordered list of tasks.
 */
package com.ralnoro.svcs.jobexecution.client;

import java.util.List;

public interface JobInterface {

    String getName();

    void setName(String name);

    JobExecutionType getExecutionType();

    void setExecutionType(JobExecutionType executionType);

    List<TaskInterface> getTasks();

    void addTask(TaskInterface task);
}
