/*
 * Bundles one reporting project definition with a stored process URL string and a stage index. All
 * three start null, and the Integer index stays null rather than 0 until set. Nothing here checks
 * that the index falls within the definition's stage list.
 */
package com.ralnoro.ddcf.analytics.model.dto.rp;

public class ReportingProjectDefinitionWrapperDTO {

	private ReportingProjectDefinitionDTO reportingProjectDefinitionDTO;
	private String storedProcessURL;
	private Integer runStageIndex;
	
	public ReportingProjectDefinitionDTO getReportingProjectDefinitionDTO() {
		return reportingProjectDefinitionDTO;
	}
	public void setReportingProjectDefinitionDTO(ReportingProjectDefinitionDTO reportingProjectDefinitionDTO) {
		this.reportingProjectDefinitionDTO = reportingProjectDefinitionDTO;
	}
	public String getStoredProcessURL() {
		return storedProcessURL;
	}
	public void setStoredProcessURL(String storedProcessURL) {
		this.storedProcessURL = storedProcessURL;
	}
	public Integer getRunStageIndex() {
		return runStageIndex;
	}
	public void setRunStageIndex(Integer runStageIndex) {
		this.runStageIndex = runStageIndex;
	}
	

}
