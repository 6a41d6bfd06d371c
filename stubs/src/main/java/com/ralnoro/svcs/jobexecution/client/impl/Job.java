/*
 * Stand-in for the job-execution service's client (plain): a named, ordered list of tasks.
 */
package com.ralnoro.svcs.jobexecution.client.impl;

import com.ralnoro.svcs.jobexecution.client.JobExecutionType;
import com.ralnoro.svcs.jobexecution.client.JobInterface;
import com.ralnoro.svcs.jobexecution.client.TaskInterface;

import java.util.ArrayList;
import java.util.List;

public class Job implements JobInterface {

    private String name;
    private JobExecutionType executionType = JobExecutionType.IMMEDIATE;
    private final List<TaskInterface> tasks = new ArrayList<TaskInterface>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JobExecutionType getExecutionType() {
        return executionType;
    }

    public void setExecutionType(JobExecutionType executionType) {
        this.executionType = executionType;
    }

    public List<TaskInterface> getTasks() {
        return tasks;
    }

    public void addTask(TaskInterface task) {
        tasks.add(task);
    }
}
