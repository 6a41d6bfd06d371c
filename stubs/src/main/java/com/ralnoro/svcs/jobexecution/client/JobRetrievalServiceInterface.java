/*
 * Stand-in for the job-execution service's client (plain): creates jobs and tasks.
 */
package com.ralnoro.svcs.jobexecution.client;

public interface JobRetrievalServiceInterface {

    JobInterface newJob() throws JobRetrievalException;

    /** A SASTask for SAS_CODE, a StoredProcessTask for STORED_PROCESS. */
    TaskInterface newTask(TaskType type) throws JobRetrievalException;

    /** A stored-process task for the stored process at that path, with no prompt values set. */
    StoredProcessTaskInterface newTaskFromStoredProcessDefinition(String storedProcessPath) throws JobRetrievalException;
}
