/*
 * Command that saves one reporting project stage through the reporting project definition DAO and
 * passes the merge flag through unchanged. After runCommand, the field holds the DTO the DAO
 * returned, so callers should read the result through getReportingProjectStage rather than keep
 * the object they passed in.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;

public class UpdateReportingProjectStage extends CommandBase{
	private ReportingProjectStageDTO reportingProjectStage;
	private boolean mergeMode;
	public UpdateReportingProjectStage(ReportingProjectStageDTO reportingProjectStage,boolean mergeMode){
		this.reportingProjectStage = reportingProjectStage;
		this.mergeMode = mergeMode;
	}
	@Override
	protected void runCommand() throws PAMException{
		// Replaces the field with the DAO's returned DTO. Exceptions from updateStage are not
		// caught here.
		reportingProjectStage = PAMSpringBeanLocator.getReportingProjectDefinitionDAO().updateStage(reportingProjectStage, mergeMode);
	}
	
	public void setReportingProjectStage(ReportingProjectStageDTO reportingProjectStage) {
		this.reportingProjectStage = reportingProjectStage;
	}
	
	public ReportingProjectStageDTO getReportingProjectStage() {
		return reportingProjectStage;
	}
}
