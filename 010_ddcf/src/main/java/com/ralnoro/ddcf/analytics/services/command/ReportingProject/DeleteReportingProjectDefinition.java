/*
 * Deletes a reporting project definition softly. It sets the deleted flag to "Y", saves the
 * definition through the DAO, then removes its "ReportingCollection" public type from metadata.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PublicTypeObjectDeleteExecutor;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;

public class DeleteReportingProjectDefinition extends CommandBase{
	private ReportingProjectDefinitionDTO reportingProjectDefinition;
	
	public DeleteReportingProjectDefinition(ReportingProjectDefinitionDTO reportingProject)
	{
		this.reportingProjectDefinition = reportingProject;
	}

	@Override
	protected void runCommand() throws PAMException {
		try {
			// The row stays stored, and only the flag marks it deleted.
			reportingProjectDefinition.setIsMarkedDeletedFlag("Y");
			PAMSpringBeanLocator.getReportingProjectDefinitionDAO().saveProjectDefinition(reportingProjectDefinition);
			// Runs only after the save succeeds, so a failed save leaves the metadata object in
			// place.
			deleteReportingProjectPublicType();
		} catch (Exception ex) {
			// Any failure from the save or the delete executor leaves as a PAMException that wraps
			// the cause.
			throw new PAMException("Failed to delete Reporting project Definition", ex);
		}
		
	}
	
	private void deleteReportingProjectPublicType() throws Exception{
	// The key, name and type match those used when CreateOrUpdateReportingProjectDefinitionCommand
	// registered the object, so the same metadata object is targeted.
	PublicTypeObjectDeleteExecutor ptoDeleteExec = (PublicTypeObjectDeleteExecutor) createInformationServiceExecutor(PublicTypeObjectDeleteExecutor.class);
		ptoDeleteExec.setDatabaseKey(reportingProjectDefinition.getProjectDefinitionId());
		ptoDeleteExec.setObjectName(reportingProjectDefinition.getProjectDefinitionName());
		ptoDeleteExec.setObjectType("ReportingCollection");
		ptoDeleteExec.execute();
		
	}

}
