/*
 * Implements the submit-and-wait call by delegating straight to the job execution service's own
 * submitJobAndWait, returning its result and letting any JobSubmissionException pass to the caller
 * unchanged.
 */
package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobInterface;
import com.ralnoro.svcs.jobexecution.client.JobSubmissionException;

/**
 * Submits a job to JES and waits for its completion
 */
public class RunJesJobAsImpersonatedUserImpl implements
		RunJesJobAsImpersonatedUser {

	@Override
	public String submitJobAndWait(final JobExecutionServiceInterface jes,
			final JobInterface ji) throws JobSubmissionException {
		return jes.submitJobAndWait(ji);
	}

}
