/*
 * Stand-in for the job-execution service's client (plain): the times of a job and the state of its
 * tasks, in the order they were added.
 */
package com.ralnoro.svcs.jobexecution.client;

import java.util.Date;
import java.util.List;

public class JobStatus {

    private final String id;
    private final Date submittedTime;
    private final Date queuedTime;
    private final Date startedTime;
    private final Date completedTime;
    private final List<TaskStatus> taskStatus;

    public JobStatus(String id, Date submittedTime, Date queuedTime, Date startedTime, Date completedTime,
            List<TaskStatus> taskStatus) {
        this.id = id;
        this.submittedTime = submittedTime;
        this.queuedTime = queuedTime;
        this.startedTime = startedTime;
        this.completedTime = completedTime;
        this.taskStatus = taskStatus;
    }

    public String getID() {
        return id;
    }

    public Date getSubmittedTime() {
        return submittedTime;
    }

    public Date getQueuedTime() {
        return queuedTime;
    }

    public Date getStartedTime() {
        return startedTime;
    }

    public Date getCompletedTime() {
        return completedTime;
    }

    public List<TaskStatus> getTaskStatus() {
        return taskStatus;
    }
}
