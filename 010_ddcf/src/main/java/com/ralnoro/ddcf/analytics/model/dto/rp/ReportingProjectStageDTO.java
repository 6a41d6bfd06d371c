/*
 * Holds one stage of a reporting project as a serializable value: its int id, owning definition
 * id, prompt id, name, status code, three timestamps and a run command id. A further flag,
 * runCmdStageIdExists, is marked as not persisted. It is also registered with
 * AMFSerializationFilterForHibProxy so that it is left out when objects are sent over AMF.
 */
package com.ralnoro.ddcf.analytics.model.dto.rp;

import com.ralnoro.ddcf.analytics.common.util.AMFSerializationFilterForHibProxy;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Transient;

public class ReportingProjectStageDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	// Fields
	protected int stageId;
	/**
	 * These fields are protected, so subclasses and classes in this package can read and write
	 * them without the accessors.
	 */
	protected String reportingProjectDefintionId;
	protected String promptId;
	protected String stageName;
	protected String stageStatusCode;
	protected Date stageCreatedDateTime;
	protected Date stageModifiedDateTime;
	protected Date stageReportModifiedDateTime;
	protected String runCommandId;

    /**
     * javax.persistence.Transient only affects persistence; the field is not Java-transient, so
     * standard Java serialization of this object still writes it.
     */
    @Transient	
    private boolean runCmdStageIdExists;    

	// Exclude runCmdStageIdExists from AMF serialization
	static {
        // Runs once, when the class is initialized, so the property is registered before any
        // instance exists to be serialized.
        AMFSerializationFilterForHibProxy.addIgnoreProperty(ReportingProjectStageDTO.class, "runCmdStageIdExists");		
	}
	// Constructors	
	public ReportingProjectStageDTO() {
	}	

	// stageParamValues is not stored
	public ReportingProjectStageDTO(int stageId, String stageName, String stageStatusCode, String stageParamValues) {
		// Leaves the definition id, prompt id, timestamps and run command id null.
		this.stageId = stageId;
		this.stageName = stageName;
		this.stageStatusCode = stageStatusCode;
	}

	public int getStageId() {
		return this.stageId;
	}

	public void setStageId(int stageId) {
		this.stageId = stageId;
	}


	public String getStageName() {
		return this.stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}


	public String getStageStatusCode() {
		return this.stageStatusCode;
	}

	public void setStageStatusCode(String stageStatusCode) {
		this.stageStatusCode = stageStatusCode;
	}

	public void setPromptId(String promptId) {
		this.promptId = promptId;
	}

	public String getPromptId() {
		return promptId;
	}

	public void setStageCreatedDateTime(Date stageCreatedDateTime) {
		this.stageCreatedDateTime = stageCreatedDateTime;
	}

	public Date getStageCreatedDateTime() {
		return stageCreatedDateTime;
	}

	public void setStageModifiedDateTime(Date stageModifiedDateTime) {
		this.stageModifiedDateTime = stageModifiedDateTime;
	}

	public Date getStageModifiedDateTime() {
		return stageModifiedDateTime;
	}

	public void setReportingProjectDefintionId(String reportingProjectDefintionId) {
		this.reportingProjectDefintionId = reportingProjectDefintionId;
	}

	public String getReportingProjectDefintionId() {
		return reportingProjectDefintionId;
	}

	public void setStageReportModifiedDateTime(Date stageReportModifiedDateTime) {
		this.stageReportModifiedDateTime = stageReportModifiedDateTime;
	}

	public Date getStageReportModifiedDateTime() {
		return stageReportModifiedDateTime;
	}

	public void setRunCommandId(String runCommandId) {
		this.runCommandId = runCommandId;
	}

	public String getRunCommandId() {
		return runCommandId;
	}

	@Transient
	public void setRunCmdStageIdExists(boolean runCmdStageIdExists) {
		this.runCmdStageIdExists = runCmdStageIdExists;
	}

	@Transient
	public boolean getRunCmdStageIdExists() {
		return runCmdStageIdExists;
	}
}
