package com.ralnoro.ddcf.analytics.model.dto.rp;

import com.ralnoro.svcs.form.dto.GroupDTO;

import java.util.List;

/**
 * This dto will be used to transfer information requried for edit mode of the
 * 3D window for a Stored Process Prompt Object Revision Mode.
 * <p/>
 * Class to encapsulation of requried variables to support revision mode
 */
public class StoredProcessPromptObjectEditModeDTO extends ReportingProjectStageDTO {
	/**
	 * Fixed serialization version. Changing it breaks deserialization of instances written under
	 * the old value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This dto will contain Prompt Object in GroupDTO format, which will be
	 * used to generate HTML structure .
	 */
	private GroupDTO promptObejct;

	/**
	 * List of prompt definitions missing from the prompt file but present in
	 * stored process metadata.
	 */
	private List missingPromptDefinitionList;

	/**
	 * List of prompt objects that contain error messages to be displayed to
	 * the user
	 */
	private List errorPromptDefinitionList;

	/**
	 * Default constructor.
	 */
	public StoredProcessPromptObjectEditModeDTO() {
		super();
	}

	/**
	 * Copies the stage fields from the given stage.
	 */
	public StoredProcessPromptObjectEditModeDTO(ReportingProjectStageDTO reportingProjectStageDTO) {
		// Copies field by field from the stage's getters, leaving the prompt object and both
		// prompt-definition lists null. A stage field not copied here keeps its default value.
		this.stageId = reportingProjectStageDTO.getStageId();
		this.reportingProjectDefintionId = reportingProjectStageDTO.getReportingProjectDefintionId();
		this.promptId = reportingProjectStageDTO.getPromptId();
		this.stageName = reportingProjectStageDTO.getStageName();
		this.stageStatusCode = reportingProjectStageDTO.getStageStatusCode();
		this.stageCreatedDateTime = reportingProjectStageDTO.getStageCreatedDateTime();
		this.stageModifiedDateTime = reportingProjectStageDTO.getStageModifiedDateTime();
		this.stageReportModifiedDateTime = reportingProjectStageDTO.getStageReportModifiedDateTime();
		this.runCommandId = reportingProjectStageDTO.getRunCommandId();
	}

	/**
	 * These lists are raw types, so nothing checks the element type; callers must cast on read.
	 */
	public void setMissingPromptDefinitionList(List missingPromptDefinitionList) {
		this.missingPromptDefinitionList = missingPromptDefinitionList;
	}

	public List getMissingPromptDefinitionList() {
		return missingPromptDefinitionList;
	}

	public void setErrorPromptDefinitionList(List errorPromptDefinitionList) {
		this.errorPromptDefinitionList = errorPromptDefinitionList;
	}

	public List getErrorPromptDefinitionList() {
		return errorPromptDefinitionList;
	}

	public GroupDTO getPromptObejct() {
		return promptObejct;
	}

	public void setPromptObejct(GroupDTO promptObejct) {
		this.promptObejct = promptObejct;
	}
}
