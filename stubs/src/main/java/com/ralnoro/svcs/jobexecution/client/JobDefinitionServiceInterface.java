/*
 * Stand-in for the job-execution service's client (plain): job definitions kept under a folder path.
 */
package com.ralnoro.svcs.jobexecution.client;

public interface JobDefinitionServiceInterface {

    /** Keeps the job under folderPath + "/" + its name. */
    void addJob(JobInterface job, String folderPath) throws JobDefinitionException;

    /** Removes the job kept under that path. */
    void removeJob(String jobPath) throws JobDefinitionException;
}
