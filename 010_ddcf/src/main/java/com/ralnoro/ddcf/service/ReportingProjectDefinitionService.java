/*
 * Declares the contract for reporting project definitions, which are built through a staged wizard
 * of stored-process runs. It covers saving, listing, deleting, restoring and changing the owner,
 * plus identity-group permissions, prompt objects and log access. Stage runs take an
 * applicationMode and a ddcfToken. Most methods declare PAMException, but
 * getSASContentServerBaseURL and getPromtXML declare none.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.ddcf.analytics.model.dto.ReportingProjectDeleteValidationDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionWrapperDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessEditModeDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessPromptObjectEditModeDTO;
import com.ralnoro.svcs.form.dto.GroupDTO;

import java.util.List;

public interface ReportingProjectDefinitionService
{

	String generateProjectId() throws PAMException;

	List<ReportingProjectDefinitionDTO> getAllProjectDefintions(boolean loadCompletePart) throws PAMException;

	List<StoredProcessDTO> getListOfStoredProcessForNewDefinition(String ownerGroupName) throws PAMException;

	StoredProcessEditModeDTO getListOfStoredProcessForExistingDefinition(String projectId) throws PAMException;

	String getSASContentServerBaseURL();

	/**
	 * Same signatures as in ApplicationService, so a class implementing both interfaces supplies a
	 * single method for each pair.
	 */
	String getSASContentServerSSOURL() throws PAMException;
	
	String getRootSASFolderForReportingProjects() throws PAMException;

	/**
	 * Both the get and set permission methods work on an objectURI, and the setter takes the same
	 * IdentityInfo list type that the getter returns.
	 */
	List<IdentityInfo> getReportingProjectDefinitionIdentityGroupPermissions(final String objectURI) throws PAMException;

	void setReportingProjectDefinitionIdentityGroupPermissions(final String objectURI, final List<IdentityInfo> identityGroups) throws PAMException;

	GroupDTO getStroredProcessPromptObject(String objectURI, int promptNumber, String ddcfToken)
			throws PAMException;

	ReportingProjectStageDTO runStage(String applicationMode, ReportingProjectStageDTO stage, boolean isEdit, String ddcfToken) throws PAMException;

	ReportingProjectDefinitionDTO runFirstStage(String applicationMode, ReportingProjectDefinitionDTO projectDef, int projectSeqNumber, String ddcfToken)
			throws PAMException;

	void saveAndFinishReportingProjectDefinition(ReportingProjectDefinitionDTO project, List<String> stageIdList, boolean isOwnerGroupChanged) throws PAMException;

	boolean doesDuplicateNameExists(String name) throws PAMException;

	void performWizardPostProcessing(String applicationMode, List<String> stageIdList)
			throws PAMException;

	StoredProcessPromptObjectEditModeDTO getSavedStagePromptObject(String stageId, String loginName, int displaySequence)
			throws PAMException;

	/**
	 * Returns Object, so callers must cast the result to the type they expect.
	 */
	Object restorePromptObjectValues(String stageId, String loginName, String logicalServerName, int displaySequence, boolean isLastFroMapPromptObject)
			throws PAMException;

	/**
	 * Unlike runStage, this also takes displaySequence and stageIdListToBeDeleted, and it returns
	 * a list of stage DTOs rather than one.
	 */
	List<ReportingProjectStageDTO> runStageAndClearDependents(String applicationMode, ReportingProjectStageDTO stage, int displaySequence,
			List<String> stageIdListToBeDeleted, boolean isEdit, String ddcfToken) throws PAMException;

	void deleteReportingProjectDefinition(ReportingProjectDefinitionDTO taskInfo) throws PAMException;

	List<ReportingProjectDefinitionDTO> getAllProjectDefintionsForAdministration() throws PAMException;

	void restoreReportingProjectDefinition(ReportingProjectDefinitionDTO taskInfo) throws PAMException;

	void changeReportingProjectDefinitionOwner(ReportingProjectDefinitionDTO taskInfo, String newOwnerGroupName) throws PAMException;

	String validateAndGetReportingProjectNameForNewOwner(String taskName, String groupName) throws PAMException;

	String getPromtXML(String objectURI);

	String getLogContents(String applicationMode, String logReference) throws PAMException;

	/**
	 * The name ties this call to the time before runFirstStage, which takes a projectSeqNumber;
	 * nothing in this interface enforces that order.
	 */
	ReportingProjectDefinitionWrapperDTO saveReportingProjectDefinitionNumberBeforeFirstStageRun(ReportingProjectDefinitionWrapperDTO projectDefWrapper) throws PAMException;

    /**
     * Unlike the single-definition delete, which returns void, this returns a list of
     * ReportingProjectDeleteValidationDTO.
     */
    List<ReportingProjectDeleteValidationDTO> deleteReportingProjectDefinitions(List<ReportingProjectDefinitionDTO> selectedReportingProjectDefintionList) throws PAMException;

	
}
