/*
 * Replacement of outside platform code: the base of the project's job-execution service class. It
 * hands the release of a job's resources on to the job-execution service it is given.
 */
package com.ralnoro.mfg.commons.server.sasexec.services.impl;

import com.ralnoro.mfg.commons.client.exception.MfgCommonsException;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;

import org.apache.log4j.Logger;

public class MfgSASJobExecutionServiceImpl {

    private static final Logger LOG = Logger.getLogger(MfgSASJobExecutionServiceImpl.class);

    private JobExecutionServiceInterface jobExecutionService;

    public void setJobExecutionService(JobExecutionServiceInterface jobExecutionService) {
        this.jobExecutionService = jobExecutionService;
    }

    /** Releases the job; a job already released or unknown is only logged. */
    public void cleanupJobResources(String jobId) throws MfgCommonsException {
        try {
            jobExecutionService.releaseJob(jobId);
        } catch (JobException e) {
            LOG.info("Job resources not cleaned up: " + e.getMessage());
        }
    }
}
