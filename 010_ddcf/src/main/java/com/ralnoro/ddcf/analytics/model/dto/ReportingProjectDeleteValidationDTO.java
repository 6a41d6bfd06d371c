/*
 * Pairs a reporting project name with a consensus plan name; both start null and change only
 * through plain accessors, with no check linking the two.
 */
package com.ralnoro.ddcf.analytics.model.dto;

public class ReportingProjectDeleteValidationDTO {

	public String getReportingProjectName() {
		return reportingProjectName;
	}
	
	public void setReportingProjectName(String reportingProjectName) {
		this.reportingProjectName = reportingProjectName;
	}
	
	public String getReferencedConsensusPlanName() {
		return referencedConsensusPlanName;
	}
	
	public void setReferencedConsensusPlanName(String referencedConsensusPlanName) {
		this.referencedConsensusPlanName = referencedConsensusPlanName;
	}

	private String reportingProjectName;

	private String referencedConsensusPlanName;
}
