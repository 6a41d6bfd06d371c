/*
 * Holds one reporting project definition as a serializable value: id, folder, name, description,
 * owner name, deleted flag, status code, created and modified times, its list of stage DTOs, a
 * forecast id and name, an Integer indicator and the modifying user. Beyond trimming the deleted
 * flag to one character in its setter, it does no lookup or validation. Callers fill it through
 * one of three constructors and the setters, and toString reports a subset of the fields.
 */
package com.ralnoro.ddcf.analytics.model.dto.rp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class ReportingProjectDefinitionDTO implements Serializable {

    private String projectDefinitionId;
    private String projectDefinitionFolder;
    private String projectDefinitionName;
    private String projectDefinitionDescription;
    private String personOmrName;
    /**
     * Holds at most one character when set through setIsMarkedDeletedFlag, but the ten-argument
     * constructor stores its value untrimmed.
     */
    private String isMarkedDeletedFlag;
    private String projectDefinitionStatusCode;
    private Date projectDefinitionCreatedDateTime;
    private Date projectDefinitionModifiedDateTime;
    
    /**
     * Starts as an empty list for the no-argument and three-argument constructors; the full
     * constructor and setReportingProjectStages replace it with whatever list is passed, null
     * included.
     */
    private List<ReportingProjectStageDTO> reportingProjectStages = new ArrayList<ReportingProjectStageDTO>(0);

    /**
     * Boxed, so an unset forecast id or indicator stays null rather than 0; no constructor sets
     * forecastId, forecastName, validDownstreamProcessesInd or modifiedBy.
     */
    private Integer forecastId;
    private String forecastName;
    private Integer validDownstreamProcessesInd;
    private String modifiedBy;
    
    private static final long serialVersionUID = 1L;


	public ReportingProjectDefinitionDTO() {
		super();
	}

	/**
	 * Sets only the id and the two timestamps; every other field keeps its default, and stages
	 * stay an empty list.
	 */
	public ReportingProjectDefinitionDTO(String projectDefinitionId, Date projectDefinitionCreatedDateTime,
			Date projectDefinitionModifiedDateTime) {
		super();
		this.projectDefinitionId = projectDefinitionId;
		this.projectDefinitionCreatedDateTime = projectDefinitionCreatedDateTime;
		this.projectDefinitionModifiedDateTime = projectDefinitionModifiedDateTime;
	}

	/**
	 * Takes every field except the forecast fields, the indicator and modifiedBy, and keeps the
	 * given stage list by reference instead of copying it.
	 */
	public ReportingProjectDefinitionDTO(String projectDefinitionId, String projectDefinitionFolder, String projectDefinitionName,
			String projectDefinitionDescription, String personOmrName, String isMarkedDeletedFlag, String projectDefinitionStatusCode,
			Date projectDefinitionCreatedDateTime, Date projectDefinitionModifiedDateTime,
			List<ReportingProjectStageDTO> reportingProjectStages) {
		super();
		this.projectDefinitionId = projectDefinitionId;
		this.projectDefinitionFolder = projectDefinitionFolder;
		this.projectDefinitionName = projectDefinitionName;
		this.projectDefinitionDescription = projectDefinitionDescription;
		this.personOmrName = personOmrName;
		this.isMarkedDeletedFlag = isMarkedDeletedFlag;
		this.projectDefinitionStatusCode = projectDefinitionStatusCode;
		this.projectDefinitionCreatedDateTime = projectDefinitionCreatedDateTime;
		this.projectDefinitionModifiedDateTime = projectDefinitionModifiedDateTime;
		this.reportingProjectStages = reportingProjectStages;
	}

	public String getProjectDefinitionId() {
		return projectDefinitionId;
	}
	
	public void setProjectDefinitionId(String projectDefinitionId) {
		this.projectDefinitionId = projectDefinitionId;
	}

	public String getProjectDefinitionFolder() {
		return projectDefinitionFolder;
	}
	
	public void setProjectDefinitionFolder(String projectDefinitionFolder) {
		this.projectDefinitionFolder = projectDefinitionFolder;
	}
	
	public String getProjectDefinitionName() {
		return projectDefinitionName;
	}

	public void setProjectDefinitionName(String projectDefinitionName) {
		this.projectDefinitionName = projectDefinitionName;
	}

	public String getProjectDefinitionDescription() {
		return projectDefinitionDescription;
	}
	
	public void setProjectDefinitionDescription(String projectDefinitionDescription) {
		this.projectDefinitionDescription = projectDefinitionDescription;
	}

	public String getPersonOmrName() {
		return personOmrName;
	}
	
	public void setPersonOmrName(String personOmrName) {
		this.personOmrName = personOmrName;
	}

	public String getIsMarkedDeletedFlag() {
		return isMarkedDeletedFlag;
	}

	public void setIsMarkedDeletedFlag(String isMarkedDeletedFlag) {
		// Keeps only the first character of a non-empty value, so "Yes" becomes "Y". Null and the
		// empty string are stored as given.
		this.isMarkedDeletedFlag = isMarkedDeletedFlag != null && isMarkedDeletedFlag.length() > 0 ? isMarkedDeletedFlag.substring(0, 1) : isMarkedDeletedFlag;
	}
	
	public String getProjectDefinitionStatusCode() {
		return projectDefinitionStatusCode;
	}
	
	public void setProjectDefinitionStatusCode(String projectDefinitionStatusCode) {
		this.projectDefinitionStatusCode = projectDefinitionStatusCode;
	}
	
	public void setProjectDefinitionCreatedDateTime(Date projectDefinitionCreatedDateTime) {
		this.projectDefinitionCreatedDateTime = projectDefinitionCreatedDateTime;
	}
	
	public Date getProjectDefinitionModifiedDateTime() {
		return projectDefinitionModifiedDateTime;
	}
	
	public void setProjectDefinitionModifiedDateTime(Date projectDefinitionModifiedDateTime) {
		this.projectDefinitionModifiedDateTime = projectDefinitionModifiedDateTime;
	}
	

	/**
	 * Returns the stored list itself, so adding or removing stages through it changes this DTO.
	 */
	public List<ReportingProjectStageDTO> getReportingProjectStages() {
		return reportingProjectStages;
	}
	
	public void setReportingProjectStages(List<ReportingProjectStageDTO> reportingProjectStages) {
		this.reportingProjectStages = reportingProjectStages;
	}

	/**
	 * Lists id, folder, name, forecast id and name, description, both timestamps, status code, and
	 * the owner under the label Owner. The deleted flag, stages, indicator and modifiedBy are left
	 * out, and null fields print in ToStringBuilder's null form.
	 */
	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("ProjectDefinitionId", projectDefinitionId)
				.append("ProjectDefinitionFolder", projectDefinitionFolder)
				.append("ProjectDefinitionName", projectDefinitionName)
				.append("ForecastId", forecastId)
				.append("ForecastName", forecastName)
				.append("ProjectDefinitionDescription", projectDefinitionDescription)
				.append("ProjectDefinitionCreatedDateTime", projectDefinitionCreatedDateTime)
				.append("ProjectDefinitionModifiedDateTime", projectDefinitionModifiedDateTime)
				.append("ProjectDefinitionStatusCode", projectDefinitionStatusCode)
				.append("Owner", personOmrName)
				.toString();
	}

	public Integer getForecastId() {
		return forecastId;
	}

	public void setForecastId(Integer forecastId) {
		this.forecastId = forecastId;
	}

	public String getForecastName() {
		return forecastName;
	}

	public void setForecastName(String forecastName) {
		this.forecastName = forecastName;
	}

	public Integer getValidDownstreamProcessesInd() {
		return validDownstreamProcessesInd;
	}

	public void setValidDownstreamProcessesInd(Integer validDownstreamProcessesInd) {
		this.validDownstreamProcessesInd = validDownstreamProcessesInd;
	}

	public Date getProjectDefinitionCreatedDateTime() {
		return projectDefinitionCreatedDateTime;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}
}
