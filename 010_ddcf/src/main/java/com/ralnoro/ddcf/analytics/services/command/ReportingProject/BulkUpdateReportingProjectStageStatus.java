/*
 * Sets one status on a batch of reporting project stages. The constructor stores the stage ids and
 * the status. runCommand hands both unchanged to the stage DAO, reached through the reporting
 * project definition DAO, in a single bulk call.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;

import java.util.List;

public class BulkUpdateReportingProjectStageStatus extends CommandBase {
	private String status;	
	private List<Integer> stageIds;
	
	public BulkUpdateReportingProjectStageStatus(List<Integer> stageIds, String status) {
		this.stageIds = stageIds;
		this.status = status;
	}

	@Override
	protected void runCommand() throws PAMException {
		PAMSpringBeanLocator.getReportingProjectDefinitionDAO().
			getReportingProjectStageDAO().bulkUpdateStageStausByStageIds(stageIds, status);
	}

}
