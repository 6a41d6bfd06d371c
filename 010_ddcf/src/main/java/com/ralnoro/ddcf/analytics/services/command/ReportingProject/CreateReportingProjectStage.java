/*
 * Adds one reporting project stage by passing its DTO to the definition DAO's addStage. The value
 * the DAO returns replaces the stored DTO.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;

public class CreateReportingProjectStage extends CommandBase {
	private ReportingProjectStageDTO reportingProjectStage;

    public CreateReportingProjectStage()
    {
    	super();
    }
    public CreateReportingProjectStage(ReportingProjectStageDTO reportingProjectStage)
    {
    	this.reportingProjectStage = reportingProjectStage;
    }

	@Override
	protected void runCommand() throws PAMException {
		// After running, getReportingProjectStage returns what addStage returned rather than the
		// DTO passed in.
		reportingProjectStage = PAMSpringBeanLocator.getReportingProjectDefinitionDAO().addStage(reportingProjectStage);
	}
	
	public void setReportingProjectStage(ReportingProjectStageDTO reportingProjectStage) {
		this.reportingProjectStage = reportingProjectStage;
	}

	public ReportingProjectStageDTO getReportingProjectStage() {
		return reportingProjectStage;
	}

	
}
