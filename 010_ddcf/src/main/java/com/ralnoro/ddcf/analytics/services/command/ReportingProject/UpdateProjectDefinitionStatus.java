/*
 * Recomputes a reporting project definition's overall status from the statuses of its stages and
 * saves it under the logged-in user's name. Any stage in ERROR makes the definition ERROR.
 * Otherwise it becomes COMPLETE when no stage has a status other than COMPLETE, and INPROGRESS in
 * every other case. Any exception from the lookups or updates is rethrown wrapped in a
 * PAMException.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionDAO;
import com.ralnoro.ddcf.util.ThreadLocalUtil;

public class UpdateProjectDefinitionStatus extends CommandBase{
	private String projectDefinitionId;
	public UpdateProjectDefinitionStatus(String projectDefinitionId){
		this.projectDefinitionId = projectDefinitionId;
	}
	@Override
	protected void runCommand() throws PAMException{

		try{
			String userName = ThreadLocalUtil.getLoggedInUser().getName();
			ReportingProjectDefinitionDAO reportingProjectDefinitionDAO = PAMSpringBeanLocator.getReportingProjectDefinitionDAO();
			// The ERROR check runs first and returns early, so ERROR wins even when other stages
			// are complete or still running.
			long count = reportingProjectDefinitionDAO.getReportingProjectStageDAO().getCountOfStagesByStatus(projectDefinitionId,
					"ERROR","=");
			if (count>0){
				reportingProjectDefinitionDAO.updateProjectDefinitionStatus(projectDefinitionId,"ERROR",userName);
				return;
			}
			count = reportingProjectDefinitionDAO.getReportingProjectStageDAO().getCountOfStagesByStatus(projectDefinitionId,
					"COMPLETE","<>");
			// Example: stages COMPLETE, COMPLETE, RUNNING give a count of 1, so the definition is
			// INPROGRESS. A count of zero also covers a query that finds no stages at all.
			if (count==0){
				reportingProjectDefinitionDAO.updateProjectDefinitionStatus(projectDefinitionId,"COMPLETE",userName);
			}else{
				reportingProjectDefinitionDAO.updateProjectDefinitionStatus(projectDefinitionId,"INPROGRESS",userName);
			}
			
			return;
		}catch(Exception e){
			throw new PAMException(e);
		}
	}	
}
