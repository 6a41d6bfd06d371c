/*
 * Reads the run log entries for one command id, looked up under the reporting project's owner.
 * runCommand stores the result in logDetails, which getLogDetails returns afterwards.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.command.LogDetailsByCommandId;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinition;
import com.ralnoro.ddcf.analytics.services.LogAccessService;
import com.ralnoro.ddcf.analytics.services.impl.generic.LogAccessServiceFactory;

import java.util.List;

public class ReadReportingProjectRunLog extends CommandBase {
	private String filterByCommandId;
	private String projectOwnerId;
	private String projectId;
	private List<LogDetailsByCommandId> logDetails;

	public ReadReportingProjectRunLog(String projectId, String projectOwnerId, String filterByCommandId) {
		super();
		this.filterByCommandId = filterByCommandId;
		this.projectOwnerId = projectOwnerId;
		this.projectId = projectId;
	}

	@Override
	protected void runCommand() throws PAMException {
		// When the project definition is found, its owner name replaces the one passed to the
		// constructor; otherwise the passed owner is used.
		ReportingProjectDefinition def = PAMSpringBeanLocator.getReportingProjectDefinitionDAO().findById(projectId);
		if (def != null) {
			this.projectOwnerId = def.getPersonOmrName();
		}
		LogAccessService fileLogAccessService = LogAccessServiceFactory.getLogSystemService(true);

		// The service obtained with true is queried first. Only when it returns null or an empty
		// list is the service obtained with false asked with the same owner and command id, and
		// its answer is kept even if empty.
		logDetails = fileLogAccessService.readLogByUserFilterByCommandID(projectOwnerId, filterByCommandId);
		if (logDetails == null || (logDetails != null && logDetails.isEmpty())) {
			LogAccessService dbLogAccessService = LogAccessServiceFactory.getLogSystemService(false);
			logDetails = dbLogAccessService.readLogByUserFilterByCommandID(projectOwnerId, filterByCommandId);
		}

	}

	public List<LogDetailsByCommandId> getLogDetails() {
		return logDetails;
	}

}
