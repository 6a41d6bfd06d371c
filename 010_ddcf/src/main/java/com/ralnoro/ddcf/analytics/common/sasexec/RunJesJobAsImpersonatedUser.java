package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobInterface;
import com.ralnoro.svcs.jobexecution.client.JobSubmissionException;

/**
 * In the shown implementation the job ID is returned only after JES submitJobAndWait returns.
 */
public interface RunJesJobAsImpersonatedUser {

	/**
	 * @param jes
	 * @param ji job interface
	 * @return the job ID
	 * @throws JobSubmissionException if an error is encountered during job submission to JES
	 */
	String submitJobAndWait(JobExecutionServiceInterface jes, JobInterface ji) throws JobSubmissionException;
	
}
