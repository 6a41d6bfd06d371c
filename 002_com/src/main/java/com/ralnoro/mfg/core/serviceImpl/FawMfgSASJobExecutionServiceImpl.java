/*
 * Exposes the inherited job-resource cleanup as a public method for asynchronous jobs, passing the
 * job id straight through.
 */
package com.ralnoro.mfg.core.serviceImpl;

import com.ralnoro.mfg.commons.client.exception.MfgCommonsException;
import com.ralnoro.mfg.commons.server.sasexec.services.impl.MfgSASJobExecutionServiceImpl;

public class FawMfgSASJobExecutionServiceImpl extends MfgSASJobExecutionServiceImpl {

	public FawMfgSASJobExecutionServiceImpl() {
		super();
	}

	public void cleanupAsyncJobResources(String jobId)
			throws MfgCommonsException {
		// Any MfgCommonsException from cleanup propagates unchanged.
		cleanupJobResources(jobId);
	}
	
}
