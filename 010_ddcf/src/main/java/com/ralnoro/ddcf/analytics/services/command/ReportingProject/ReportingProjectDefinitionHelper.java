/*
 * Declares operations on reporting project definitions: updating a project's status from its id or
 * from a stage DTO, resetting dependent stages, creating data selection link information, and
 * checking definition status, each reporting failure through PAMException.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;

public interface ReportingProjectDefinitionHelper {
	
	public void updateReportingProjectStatus(String projectDefinitionID) throws PAMException;
	public void updateReportingProjectStatus(ReportingProjectStageDTO reportingProjectStageDTO) throws PAMException;
	public void resetDependentStages(String projectDefinitionID,int orderStatingpoint) throws PAMException;
	public void createDataSelectionLinkedInfo(String projectDefinitionID , String ownerName) throws PAMException;
	public void checkReportingProjectDefinitionStatus(String projectDefinitionID , Integer pamOrder , String ownerName , String requestType) throws PAMException;

}
