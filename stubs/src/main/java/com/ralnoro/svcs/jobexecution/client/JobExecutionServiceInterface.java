/*
 * Stand-in for the job-execution service's client (plain): runs jobs and answers for them until released.
 */
package com.ralnoro.svcs.jobexecution.client;

import com.ralnoro.svcs.saslog.client.types.LogLineItemList;

public interface JobExecutionServiceInterface {

    /** Runs the job's tasks in order and gives the job's id when they have run. */
    String submitJobAndWait(JobInterface job) throws JobSubmissionException;

    /** Runs an IMMEDIATE job; a SCHEDULED job is only kept (a scheduler runs it later). */
    String submitJob(JobInterface job) throws JobSubmissionException;

    JobStatus getJobStatus(String jobId) throws JobException;

    JobResults getJobResults(String jobId) throws JobException;

    /** count lines of a task's log from line start (1-based); fewer at the end of the log. */
    LogLineItemList getSASLogSegment(String jobId, String taskName, int start, int count) throws JobException;

    void releaseJob(String jobId) throws JobException;
}
