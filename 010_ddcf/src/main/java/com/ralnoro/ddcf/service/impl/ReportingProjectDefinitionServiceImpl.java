/*
 * Backs the reporting project definition screens. It lists definitions and checks names. It
 * fetches stored processes and prompt groups, runs stages, saves and finishes definitions,
 * deletes, restores and reassigns them, and reads run logs. Almost every method builds a command
 * object, calls execute, reads the command's result, and hands any exception to
 * PAMException.validateAndThrowPAMException with a code for that operation. Prompt values live in
 * PromptModelCache under a prompt id: stage runs read the "Plan_id" prompt from it, and
 * restorePromptObjectValues and clearPromptCache destroy entries. After a stage run or a save, the
 * project status is recomputed through a definition helper. DAOs, the adapter, the forecast
 * service and the delete stored procedure are injected through the setters.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.LogDetailsByCommandId;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.common.util.TransactionalServiceClass;
import com.ralnoro.ddcf.analytics.dao.ContentDAO;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionDAO;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionNumberDAO;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinitionNumber;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.ddcf.analytics.model.dto.ReportingProjectDeleteValidationDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionWrapperDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessEditModeDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessPromptObjectEditModeDTO;
import com.ralnoro.ddcf.analytics.services.LogAccessService;
import com.ralnoro.ddcf.analytics.services.command.FetchSmartObjectPermissionsCommand;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.CreateOrUpdateReportingProjectDefinitionCommand;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.CreateReportingProjectDefinitionBusinessRulesChecker;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.CreateReportingProjectStage;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.DeleteReportingProjectDefinition;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.FetchPromptObjectCommand;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.FetchReportingProjectCompletedStageMetadata;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.FetchReportingProjectDefinitionListCommand;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.FetchReportingProjectStagesListForExistingDefinitionCommand;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.FetchReportingProjectStagesListForNewDefinitionCommand;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.ReadReportingProjectRunLog;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.ReportingProjectDefinitionChangeOwnerCommand;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.ReportingProjectDefinitionHelper;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.ReportingProjectDefinitionHelperImpl;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.RestoreReportingProjectDefinitionCommand;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.RunStageCommand;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.UpdateProjectDefinitionStatus;
import com.ralnoro.ddcf.analytics.services.command.ReportingProject.UpdateReportingProjectStage;
import com.ralnoro.ddcf.analytics.services.command.ReportingProjectDefinitionUniqueNameGeneratorCommand;
import com.ralnoro.ddcf.analytics.services.command.UpdateSmartObjectPermissions;
import com.ralnoro.ddcf.analytics.services.impl.generic.FileSystemLogAccessServiceImpl;
import com.ralnoro.ddcf.analytics.services.impl.generic.LogAccessServiceFactory;
import com.ralnoro.ddcf.entity.ConsensusChildForecastPlan;
import com.ralnoro.ddcf.entity.ConsensusPlanMetaData;
import com.ralnoro.ddcf.service.ForecastPlanService;
import com.ralnoro.ddcf.service.ReportingProjectDefinitionService;
import com.ralnoro.ddcf.smartobject.impl.SmartObjectAdapter;
import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.ddcf.analytics.common.util.id.IDGenerator;
import com.ralnoro.ddcf.analytics.common.util.PAMConst;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.mfg.core.storedproc.StoredProcConfig;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.svcs.form.PromptLoader;
import com.ralnoro.svcs.form.PromptModelCache;
import com.ralnoro.svcs.form.dto.GroupDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This service provides the supporting methods necessary to implement various
 * business processes associated with dealing with Reporting Projects Definitions.
 *
 */

@TransactionalServiceClass
public class ReportingProjectDefinitionServiceImpl implements ReportingProjectDefinitionService {
	/**
	 * Static and shared by every instance; the finally blocks use it to record failures they
	 * swallow rather than rethrow.
	 */
	static Logger myLogger = Logger.getLogger(ReportingProjectDefinitionServiceImpl.class.getName());
	/**
	 * Passed to IDGenerator so every id from generateProjectId is built with this prefix.
	 */
	private static final String REPORTING_PROJECT_ID_PREFIX = "RP"; 

	/**
	 * Passed only to the listing command in getAllProjectDefintions; the admin listing does not
	 * set it.
	 */
	private SmartObjectAdapter smartObjectAdapter;

	/**
	 * Used while running stages to turn the "Plan_id" prompt value into a forecast plan and its
	 * name.
	 */
	private ForecastPlanService forecastPlanService;

	/**
	 * Package-private; validateAndGetReportingProjectNameForNewOwner reads it directly. The other
	 * duplicate-name checks take their DAO from PAMSpringBeanLocator instead.
	 */
	ReportingProjectDefinitionDAO reportingProjectDefinitionDAO;
	
	/**
	 * Runs the bulk delete in deleteReportingProjectDefinitions. It takes one comma-joined id
	 * string and returns a "status" output.
	 */
	private SasStoredProcedure deleteReportingProjectsStoredProcedure;

	/**
	 * Turns consensus plan ids into plan names for the delete validation results.
	 */
	private BaseHibernateDaoSupport<ConsensusPlanMetaData> consensusPlanMetaDataDao;
	
	/**
	 * Queried by customAnalysisId to find projects that a consensus plan still references, which
	 * blocks a bulk delete.
	 */
	private BaseHibernateDaoSupport<ConsensusChildForecastPlan> consensusChildForecastPlanDao;
	
	/**
	 * Removes each project's folder on the content server after the bulk delete procedure reports
	 * success.
	 */
	private ContentDAO contentDAO;
	
    public ReportingProjectDefinitionDAO getReportingProjectDefinitionDAO() {
		return reportingProjectDefinitionDAO;
	}


	public void setReportingProjectDefinitionDAO(
			ReportingProjectDefinitionDAO reportingProjectDefinitionDAO) {
		this.reportingProjectDefinitionDAO = reportingProjectDefinitionDAO;
	}

	/**
	 * Stores the number record that saveReportingProjectDefinitionNumberBeforeFirstStageRun writes
	 * for a definition id.
	 */
	private ReportingProjectDefinitionNumberDAO reportingProjectDefinitionNumberDAO;

	public ReportingProjectDefinitionNumberDAO getReportingProjectDefinitionNumberDAO() {
		return reportingProjectDefinitionNumberDAO;
	}


	public void setReportingProjectDefinitionNumberDAO(
			ReportingProjectDefinitionNumberDAO reportingProjectDefinitionNumberDAO) {
		this.reportingProjectDefinitionNumberDAO = reportingProjectDefinitionNumberDAO;
	}


	/**
	 * @return the smartObjectAdapter
	 */
	public SmartObjectAdapter getSmartObjectAdapter() {
		return smartObjectAdapter;
	}


	/**
	 * @param smartObjectAdapter the smartObjectAdapter to set
	 */
	public void setSmartObjectAdapter(SmartObjectAdapter smartObjectAdapter) {
		this.smartObjectAdapter = smartObjectAdapter;
	}


	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#generateProjectId()
	 */
	@Override
	public String generateProjectId() throws PAMException {
		// Any failure from IDGenerator is handed to validateAndThrowPAMException under the general
		// runtime code; otherwise the generated id is returned.
		String id = null;

        try{
        	id = IDGenerator.generateUniqueID(REPORTING_PROJECT_ID_PREFIX);
        } catch  (Exception e) {
        	PAMException.validateAndThrowPAMException(e, PAMExceptionCode.RUNTIME_GENERAL_EXCEPTION_TXT);
        }
		
		return id;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#getAllProjectDefintions(boolean)
	 */
	@Override
	public List<ReportingProjectDefinitionDTO> getAllProjectDefintions(boolean fetachProjectsForAdmin) throws PAMException {
		// The flag goes straight to the listing command and chooses the admin listing. The smart
		// object adapter is set on the command before execute.
		List<ReportingProjectDefinitionDTO> rptProjectDefList = null;
		try {
			FetchReportingProjectDefinitionListCommand rpFetchCmd = new FetchReportingProjectDefinitionListCommand();
			rpFetchCmd.setSmartObjectAdapter(smartObjectAdapter);
			rpFetchCmd.setFetchReportingProjectDefinitionsForAdmin(fetachProjectsForAdmin);
			rpFetchCmd.execute();
			rptProjectDefList = rpFetchCmd.getReportingProjectDefinitions();
		} catch (Exception e) {
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_FAILED_TO_FETCH_REPT_PRJ_TXT);
		}
		return rptProjectDefList;
	}


	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#getAllProjectDefintionsForAdministration()
	 */
	@Override
	public List<ReportingProjectDefinitionDTO> getAllProjectDefintionsForAdministration() throws PAMException {
		// Uses the same command as getAllProjectDefintions with the admin flag fixed to true, and
		// sets no smart object adapter.
		List<ReportingProjectDefinitionDTO> rptProjectDefList = null;
		try {
			FetchReportingProjectDefinitionListCommand rpFetchCmd = new FetchReportingProjectDefinitionListCommand();
			rpFetchCmd.setFetchReportingProjectDefinitionsForAdmin(true);
			rpFetchCmd.execute();
			rptProjectDefList = rpFetchCmd.getReportingProjectDefinitions();
		} catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_FAILED_TO_FETCH_REPT_PRJ_TXT);
		}
		return rptProjectDefList;
	}

	@Override
	public ReportingProjectDefinitionWrapperDTO saveReportingProjectDefinitionNumberBeforeFirstStageRun(ReportingProjectDefinitionWrapperDTO rptDefWrapperDTO) throws PAMException {
		// The duplicate-name check below sits outside the try, so its PAMException reaches the
		// caller without being re-wrapped under the save code.
		ReportingProjectDefinitionDTO rptDefDTO = rptDefWrapperDTO.getReportingProjectDefinitionDTO();

		//validations 
		if(doesDuplicateNameExists(rptDefDTO.getProjectDefinitionName()))
			throw new PAMException(PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_DUP_NAME_TXT);
		
		try {
			//save reporting project definition number before run
			ReportingProjectDefinitionNumber defNumber = new ReportingProjectDefinitionNumber();
			defNumber.setProjectDefinitionId(rptDefDTO.getProjectDefinitionId());
			reportingProjectDefinitionNumberDAO.saveOrUpdate(defNumber);

		}
		catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_SAVE_REPT_PRJ_TXT);
		}
		return rptDefWrapperDTO;
	}


	@Override
	public List<StoredProcessDTO> getListOfStoredProcessForNewDefinition(String folder) throws PAMException {
		// The command is built outside the try, so an exception from its constructor is not mapped
		// to a PAMException code.
		FetchReportingProjectStagesListForNewDefinitionCommand rptProject = new FetchReportingProjectStagesListForNewDefinitionCommand(folder); 
		try {

			rptProject.execute();

		} catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_FAILED_TO_FETCH_REPT_PRJ_STATUS_TXT);
		}
		return rptProject.getStoredProcessDTOList();

	}
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#getListOfStoredProcessForExistingDefinition(java.lang.String)
	 */
	@Override
	public StoredProcessEditModeDTO getListOfStoredProcessForExistingDefinition(String projectId) throws PAMException {
		// Built outside the try, as in the new-definition variant; only execute is wrapped.
		FetchReportingProjectStagesListForExistingDefinitionCommand rptProject = new FetchReportingProjectStagesListForExistingDefinitionCommand(projectId);
		try {

			rptProject.execute();

		} catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_FAILED_TO_FETCH_REPT_PRJ_STATUS_TXT);
		}
		
		return rptProject.getStoredProcessEditModeDTO();

	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#getSASContentServerBaseURL()
	 */
	@Override
	public String getSASContentServerBaseURL()
	{
		// Read straight from the platform services bean, with no exception mapping.
		return PAMSpringBeanLocator.getPlatformServicesBean().getSCSReportingProjectBaseURL();
	}


	@Override
	public String getSASContentServerSSOURL() throws PAMException
	{
		// No wrapping here: anything the platform bean throws propagates as is.
		return PAMSpringBeanLocator.getPlatformServicesBean().getSASContentServerSSOURL();

	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#getRootSASFolderForReportingProjects()
	 */
	@Override
	public String getRootSASFolderForReportingProjects() throws PAMException
	{
		// The root folder path comes from the config provider, read on every call.
		return PAMSpringBeanLocator.getConfigProvider().getPathToReportingPojectRootFolder();

	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#getReportingProjectDefinitionIdentityGroupPermissions(java.lang.String)
	 */
	@Override
	public List<IdentityInfo> getReportingProjectDefinitionIdentityGroupPermissions(
			String reportingProjectDefinitionId) throws PAMException {

		// Permissions are read for the smart object type "ReportingCollection", keyed by the
		// definition id.
		List<IdentityInfo> idenfityGroups = null;

		try {
			FetchSmartObjectPermissionsCommand identityGroupsCmd = new FetchSmartObjectPermissionsCommand("ReportingCollection", reportingProjectDefinitionId);
			identityGroupsCmd.execute();
			idenfityGroups = identityGroupsCmd.getIdenfityGroups();
		} catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_PERM_GET_TXT);
		}
		return idenfityGroups;
	}



	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#setReportingProjectDefinitionIdentityGroupPermissions(java.lang.String, java.util.List)
	 */
	@Override
	public void setReportingProjectDefinitionIdentityGroupPermissions(
			String reportingProjectDefinitionId,
			List<IdentityInfo> permissions) throws PAMException {
	
		try {
			// Uses the same "ReportingCollection" type as the read, so both address one object. A
			// failure maps to the same _PERM_GET_ code as the read.
			UpdateSmartObjectPermissions identityGroupsUpdateCmd = new UpdateSmartObjectPermissions("ReportingCollection", reportingProjectDefinitionId);
			identityGroupsUpdateCmd.setIdenfityGroupPermissions(permissions);
			identityGroupsUpdateCmd.execute(); 
		} catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_PERM_GET_TXT);
		}

	}


	@Override
	public GroupDTO getStroredProcessPromptObject(String storedProcessURL, int promptType, String reportingProjectDefinitionId)
			throws PAMException {
		GroupDTO promptGroup = null;
		// The user name comes from ThreadLocalUtil for the calling thread. If no logged-in user is
		// set, the resulting exception is wrapped under the prompt-get code.
		try {
			FetchPromptObjectCommand fetchPrompt = 
					new FetchPromptObjectCommand(storedProcessURL);
			fetchPrompt.setPromptType(promptType);
			fetchPrompt.setProjectDefinitionId(reportingProjectDefinitionId);
			fetchPrompt.setLoginUser(ThreadLocalUtil.getLoggedInUser().getName());
			fetchPrompt.execute();
			promptGroup = fetchPrompt.getPromptObejct();
		}catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_PROMPT_GET_TXT);
		}
		return promptGroup;
	}


	@Override
	public Object restorePromptObjectValues(String promptId, String reportingProjectDefinitionId, String storedProcessURL, int promptType, boolean fromSavedStage)
			throws PAMException {
		// The return type is Object because the two branches return different types. With
		// fromSavedStage set, the result is a StoredProcessPromptObjectEditModeDTO; otherwise it
		// is a plain GroupDTO.
		Object retVal =null;
		try {

			//Get the raw prompt values based on the 
			//definition id, and stored process url.
			if(fromSavedStage){
				retVal = getSavedStagePromptObject(reportingProjectDefinitionId, storedProcessURL, promptType);
			}else{
				retVal = getStroredProcessPromptObject(storedProcessURL, promptType, reportingProjectDefinitionId);
			}

			//Get rid of the prompts from server memory that
			// were used to generate the prompt page.
			PromptModelCache.destroy(promptId);
		}catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_PROMPT_RESTORE_TXT);
		}
		return retVal;
	}


	@Override
	public StoredProcessPromptObjectEditModeDTO getSavedStagePromptObject( String reportingProjectDefinitionId,
			String storedProcessURL, int promptType) throws PAMException {
		StoredProcessPromptObjectEditModeDTO storedProcessPromptObjectEditModeDTO = null;
		// Edit mode makes the command return the saved stage. The prompt group and its internalId
		// are then copied onto that stage DTO as its prompt object and prompt id.
		try {
			FetchPromptObjectCommand fetchPrompt = new FetchPromptObjectCommand( storedProcessURL);
			fetchPrompt.setPromptType(promptType);
			fetchPrompt.setProjectDefinitionId(reportingProjectDefinitionId);
			fetchPrompt.setIsEditMode(true);
			fetchPrompt.setLoginUser(ThreadLocalUtil.getLoggedInUser().getName());

			fetchPrompt.execute();
			storedProcessPromptObjectEditModeDTO = fetchPrompt.getReportingProjectStage();
			//now set prompt object and prompt id also set in stored process edit mode DTO
			GroupDTO promptGroup = fetchPrompt.getPromptObejct();
			storedProcessPromptObjectEditModeDTO.setPromptObejct(promptGroup);
			storedProcessPromptObjectEditModeDTO.setPromptId(promptGroup.internalId);

		}catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_PROMPT_GET_TXT);
		}
		return storedProcessPromptObjectEditModeDTO;
	}




	@Override
	public ReportingProjectStageDTO runStage(String storedProcessURL, ReportingProjectStageDTO stage, boolean runStageParamModified, String isAdminUser)
			throws PAMException {

		// These flags steer the finally block. runningStageFlag means the status check reported an
		// already running stage. errorOccured means the run or the save failed.
		// runCommandIdUpdated means this run's uniquifier has already been put on the stage.
		String runStageStatus = null;
		boolean runningStageFlag = false;
		boolean errorOccured = false;
		boolean runCommandIdUpdated = false;
		ReportingProjectStageDTO savedStage = null;
		ReportingProjectDefinitionHelper reportingProjectDefinitionHelper = PAMSpringBeanLocator.getReportingProjectDefinitionHelper();
		RunStageCommand cmd = null;
		try {

			// One timestamp is shared, so a new stage gets equal created and modified times.
			Date refDate = new Date();

			if(stage.getStageCreatedDateTime()==null){
				stage.setStageCreatedDateTime(refDate);
			}

			// The modified time is kept from the earlier save unless it was never set or the
			// caller says the run parameters changed.
			if(stage.getStageModifiedDateTime()==null || runStageParamModified == true){
				stage.setStageModifiedDateTime(refDate);
			}
			Integer forecastId = null;
			String forecastName =null;
			// Best-effort lookup of the forecast. A missing cache entry, a missing "Plan_id"
			// prompt or a missing plan leaves forecastId or forecastName null, and the run
			// continues.
			try{
				PromptValuesInterface promptValues = PromptModelCache.getPromptStorage(stage.getPromptId()).promptValues;
				PromptDefinitionInterface promptDefinition = 
						promptValues.getPromptDefinition("Plan_id", true);			
				if(promptDefinition!=null){
					forecastId = promptValues.getPromptValueAsInt(promptDefinition);

					if(forecastId != null){
						ForecastPlanVO forecastPlanVO = forecastPlanService.getForecastPlan(forecastId.longValue());

						if(forecastPlanVO!=null){
							forecastName = forecastPlanVO.name;
						}
					}
				}

			}catch(Exception e){

				//ignore ?
			}			

			// The status check gets the project id, forecast id, forecast name and user. Anything
			// it throws is rethrown below under the STAGE_RUNNING code.
			try{
				String userName = ThreadLocalUtil.getLoggedInUser().getName();
				reportingProjectDefinitionHelper.checkReportingProjectDefinitionStatus(
						stage.getReportingProjectDefintionId(), forecastId,forecastName,userName);
			}catch(Exception e)
			{
				// Searches the exception's chain for a PAMException; a compareTo of 0 means its
				// code equals STAGE_RUNNING. Only then does finally just log, instead of writing
				// an error status over the stage that is running.
				PAMException ex = (PAMException) PAMException.stackContains(e, PAMException.class);
				PAMExceptionCode existingExCode = ex != null ? ex.getExceptionCode() : null;
				if (existingExCode != null)
				{
					int compareTo = existingExCode.compareTo(PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_STAGE_RUNNING_TXT);
					if(compareTo == 0)
					{
						runningStageFlag=true;
					}

				}

				PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_STAGE_RUNNING_TXT);
			}
			// The stored process runs first. Its status, content date and uniquifier are copied
			// onto the stage, and only then is the stage persisted.
			try{
				cmd = new RunStageCommand(storedProcessURL, stage.getReportingProjectDefintionId(), stage.getPromptId(), isAdminUser);
				cmd.execute();
				runStageStatus = cmd.getStageStatus();
				stage.setStageStatusCode(runStageStatus);

				stage.setStageReportModifiedDateTime(cmd.getContentModifiedDate());

				// Records whether the stage already held a run command id before this run
				// overwrites it with the new uniquifier.
				if(stage.getRunCommandId() == null){
					stage.setRunCmdStageIdExists(false);
				}else{
					stage.setRunCmdStageIdExists(true);
				}
				stage.setRunCommandId(cmd.getUniquifier());
				runCommandIdUpdated = true;

				String promptId = stage.getPromptId();
				
				// A stageId of 0 marks a stage not yet persisted, so it is created. Otherwise it
				// is updated with the flag false; runStageAndClearDependents passes true when it
				// resets dependents.
				if(stage.getStageId() == 0){
					CreateReportingProjectStage createStage = new CreateReportingProjectStage(stage);
					createStage.execute();
					savedStage = createStage.getReportingProjectStage();
				}else{
					UpdateReportingProjectStage updateStage = new UpdateReportingProjectStage(stage, false);
					updateStage.execute();
					savedStage = updateStage.getReportingProjectStage();
				}
				// The prompt id captured before the save is set on the returned stage, so the
				// caller gets the same cache key back.
				savedStage.setPromptId(promptId);
				

			}catch(Exception ex){
				errorOccured = true;
				// errorOccured is set before rethrowing so that finally takes the failure branch.
				throw ex;
			}


		} catch (Exception e) {	
			// A non-null cmd means RunStageCommand was built, even if execute failed, so its
			// uniquifier is attached to the error.
			if(cmd!=null)
			{
				PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_RUN_STAGE_TXT, cmd.getUniquifier());			
			}
			else
			{
				PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_RUN_STAGE_TXT);
			}
		}
		finally{
			// Three outcomes. A running stage only logs. A failure with no saved stage marks the
			// DTO "ERROR" and stores it through the helper. Otherwise the project status is
			// recomputed from the definition id.
			try{
				if (runningStageFlag)
				{
					myLogger.info(" Reporting  project status is running !");
				}
				else if(errorOccured )
				{
					if(savedStage == null)
					{								
						stage.setStageStatusCode("ERROR");
						stage.setStageReportModifiedDateTime(null);
						// If the command was built but its uniquifier never reached the stage, it
						// is stored now, so the ERROR record points at the attempted run.
						if(cmd!=null && !runCommandIdUpdated)
						{
							if(stage.getRunCommandId() == null){
								stage.setRunCmdStageIdExists(false);
							}else{
								stage.setRunCmdStageIdExists(true);
							}
							stage.setRunCommandId(cmd.getUniquifier());
						}


						reportingProjectDefinitionHelper.updateReportingProjectStatus(stage);
					}else
					{
						reportingProjectDefinitionHelper.updateReportingProjectStatus(stage.getReportingProjectDefintionId());
					}
				}
				else{
					// On the success path the status is recomputed by a new helper instance, not
					// by the bean that the failure branches use.
					new ReportingProjectDefinitionHelperImpl().updateReportingProjectStatus(
							savedStage.getReportingProjectDefintionId());
				}
			}catch (Exception ex) {
				// Logged only, so a failure while updating status never replaces the exception
				// thrown from the main block.
				myLogger.error(PAMException.getDetailedStackTrace(ex));
			}
			
		}
		return savedStage;
	}


	@Override
	public ReportingProjectDefinitionDTO runFirstStage(String storedProcessURL, ReportingProjectDefinitionDTO rptDefDTO, int runStageIndex, String isAdminUser) throws PAMException {

		String runStageStatus = null;
		ReportingProjectDefinitionDTO savedReptProject = null;
		boolean errorOccured = false;
		RunStageCommand cmd = null;
		try {

			//First validate the rpt project definition.
			if(doesDuplicateNameExists(rptDefDTO.getProjectDefinitionName()))
				throw new PAMException(PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_DUP_NAME_TXT);

			// The stage is taken from the unsaved definition by runStageIndex. An index out of
			// range becomes a RUN_STAGE error. Both timestamps are set because the stage is new.
			ReportingProjectStageDTO stage =rptDefDTO.getReportingProjectStages().get(runStageIndex);

			Date refDate = new Date();

			stage.setStageCreatedDateTime(refDate);
			stage.setStageModifiedDateTime(refDate);
			// Kept to be put back on the saved stage after saving the project definition.
			String promptId = stage.getPromptId();
			String runStageName = stage.getStageName();

			// The run uses the definition id before the definition is saved. The definition is
			// only persisted once the run has completed without an exception.
			cmd = new RunStageCommand(storedProcessURL, rptDefDTO.getProjectDefinitionId(), stage.getPromptId(), isAdminUser);

			cmd.setRunStageIndex(runStageIndex);
			cmd.execute();

			runStageStatus = cmd.getStageStatus();
			stage.setStageStatusCode(runStageStatus);
			stage.setRunCommandId(cmd.getUniquifier());
			// Always false here, because the stage of a brand new definition has no earlier run
			// command.
			stage.setRunCmdStageIdExists(false);
			stage.setStageReportModifiedDateTime(cmd.getContentModifiedDate());
			
			Integer forecastId = null;            
			// Sets the forecast id and name on the definition before it is saved. If the plan
			// lookup fails after the id is set, the id stays and the name stays unset, because the
			// failure is ignored.
			try{
				PromptValuesInterface promptValues = PromptModelCache.getPromptStorage(stage.getPromptId()).promptValues;
				PromptDefinitionInterface promptDefinition = 
						promptValues.getPromptDefinition("Plan_id", true);     
				if(promptDefinition!=null){
					forecastId = promptValues.getPromptValueAsInt(promptDefinition);
					if(forecastId != null){
						rptDefDTO.setForecastId(forecastId );
						//set forecast name
						ForecastPlanVO forecastPlanVO = forecastPlanService.getForecastPlan(forecastId.longValue());
						rptDefDTO.setForecastName(forecastPlanVO.name);

					}
				}

			}catch(Exception e){

				//ignore ?
			} 

			//Save the project definition information
			CreateOrUpdateReportingProjectDefinitionCommand rptPrjCreateCmd = new CreateOrUpdateReportingProjectDefinitionCommand(rptDefDTO);
			rptPrjCreateCmd.execute();

			savedReptProject = rptPrjCreateCmd.getReportingProjectDefinition();

			List<ReportingProjectStageDTO> reportingProjectStagesList = savedReptProject.getReportingProjectStages();

			// Saved stages are matched to the run stage by name to restore its prompt id. Only the
			// first stage with that name gets it.
			for(ReportingProjectStageDTO repProjectStage: reportingProjectStagesList){

				if(repProjectStage.getStageName().equals(runStageName))
				{
					repProjectStage.setPromptId(promptId);
					break;
				}
			}


		} catch (Exception e) {	

			// errorOccured stops the finally block from recomputing the status of a definition
			// that may not have been saved.
			errorOccured = true;
			if(cmd!=null)
			{
				PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_RUN_STAGE_TXT, cmd.getUniquifier());
			}
			else
			{
				PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_RUN_STAGE_TXT);
			}

		}
		finally{
			// The status update here is outside any try, so if it throws, that exception reaches
			// the caller unwrapped.
			if (!errorOccured)
			{
				new ReportingProjectDefinitionHelperImpl().updateReportingProjectStatus(
						rptDefDTO.getProjectDefinitionId());
			}
			
		}
		return savedReptProject;
	}
	
	@Override
	public List<ReportingProjectStageDTO> runStageAndClearDependents(
			String storedProcessURL, ReportingProjectStageDTO runStage,
			int order, List<String> dependentPromptIds, boolean runStageParamModified, String isAdminUser) throws PAMException {

		// resetDependentStages is only set in the catch block. On success the dependents have
		// already been reset in the try, so finally does nothing.
		List<ReportingProjectStageDTO> reportingProjectStageDTOList = null;
		boolean resetDependentStages = false;
		try{
			ReportingProjectStageDTO savedStage = null;

			// Any failure in runStage, including the "already running" case, lands in the catch
			// below.
			savedStage = this.runStage(storedProcessURL, runStage, runStageParamModified, isAdminUser);
			
			reportingProjectStageDTOList = new ArrayList<ReportingProjectStageDTO>();
			reportingProjectStageDTOList.add(savedStage);
			//Now clear the dependent stages.

			FetchReportingProjectCompletedStageMetadata fetchCompletedStageMetadata = 
					new FetchReportingProjectCompletedStageMetadata(savedStage.getReportingProjectDefintionId());
			fetchCompletedStageMetadata.setFromOrder(order);
			fetchCompletedStageMetadata.execute();


			List<ReportingProjectStageDTO>  stages = fetchCompletedStageMetadata.getReportingProjectStageDTOList();


			// Each stage becomes NOT_STARTED, with no report date and no prompt id. An existing
			// run command id is replaced by "INVALID", and runCmdStageIdExists records whether
			// there was one. The result holds the run stage first, then each reset stage. For
			// example, one run plus two dependents gives three elements.
			if(stages.size()>0){
				for(ReportingProjectStageDTO stage: stages){
					stage.setStageStatusCode("NOT_STARTED");
					stage.setStageModifiedDateTime(new Date());
					stage.setStageReportModifiedDateTime(null);
					stage.setPromptId(null);

					if(stage.getRunCommandId() == null){
						stage.setRunCmdStageIdExists(false);
					}else{
						stage.setRunCmdStageIdExists(true);
						stage.setRunCommandId("INVALID");
					}

					UpdateReportingProjectStage updateStage = new UpdateReportingProjectStage(stage, true);
					updateStage.execute();

					savedStage = updateStage.getReportingProjectStage();
					reportingProjectStageDTOList.add(savedStage);

				}
			}

			// The project status follows the reset stages.
			new ReportingProjectDefinitionHelperImpl().updateReportingProjectStatus(runStage.getReportingProjectDefintionId());
			// Drops the dependents' cached prompts only after every reset has been saved.
			clearPromptCache(dependentPromptIds);
			
		}catch(Exception e){
			// Decides whether finally resets dependents. With no PAMException in the chain, or one
			// without a code, they are reset. A STAGE_RUNNING code leaves them alone; any other
			// code resets them.
			PAMException ex = (PAMException) PAMException.stackContains(e, PAMException.class);
			if (ex != null)
			{
				PAMExceptionCode existingExCode = ex.getExceptionCode();
				if (existingExCode != null)
				{
					int compareTo = existingExCode.compareTo(PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_STAGE_RUNNING_TXT);
					if(compareTo == 0) 
					{
						// another stage is already running, so the dependent stages are left as they are
						resetDependentStages = false;
					}
					else
					{
						resetDependentStages = true;		
					}

				}
				else
				{
					resetDependentStages = true;
				}
			}
			else
			{
				resetDependentStages = true;
			}
			
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_RUN_STAGE_TXT);
		}
		finally{
			//clear the dependent information.
			try{
				// The helper bean resets stages of the run stage's definition from the given
				// order. A failure here is only logged, so the original exception still
				// propagates.
				if(resetDependentStages){
					ReportingProjectDefinitionHelper reportingProjectDefinitionHelper = PAMSpringBeanLocator.getReportingProjectDefinitionHelper();
					reportingProjectDefinitionHelper.resetDependentStages(runStage.getReportingProjectDefintionId(), order);
				}

			}catch (Exception ex) {
				myLogger.error(PAMException.getDetailedStackTrace(ex));
			}
			
		}
		return reportingProjectStageDTOList;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#performWizardPostProcessing(java.lang.String, java.util.List)
	 */
	@Override
	public void performWizardPostProcessing(final String projectDefinitionId, final List<String> promptIds) throws PAMException {
		// Clear the cached prompts.
		clearPromptCache(promptIds);
	}

	/**
	 * Clears the prompt cache
	 */
	private void clearPromptCache(List<String> promptIds)
	{
		// A null list does nothing. The first destroy that throws ends the loop with a warning, so
		// later ids in the list stay cached, and nothing is rethrown.
		try{
			if(promptIds != null){
				for (String promptId : promptIds) {
					//Get rid of the prompts from server memory that
					// were used to generate the prompt page.
					PromptModelCache.destroy(promptId);
				}

			}
		}catch (Exception ex) {	
			myLogger.warn("Error while clearing the prompt cache: " + ex);
		}
	}
	/**
	 * Fetches the data selection id from the prompt
	 */
	private String fetchDataSelectionId(List<String> promptIds) throws PAMException
	{	
		// Reads the "pam_dataSelection" prompt from every non-null id, and the last value
		// successfully read wins. A value that cannot be read is logged and the earlier one is
		// kept. The list itself must not be null.
		String promptId = null;
		String dataSelectionId = null;
		
		for (Iterator iterator = promptIds.iterator(); iterator.hasNext();) 
		{
			promptId = (String) iterator.next();	
			
			if(promptId!=null)
			{
				PromptValuesInterface promptValues = PromptModelCache.getPromptStorage(promptId).promptValues;
				PromptDefinitionInterface promptDefinition = promptValues.getPromptDefinition("pam_dataSelection", true);			
				if(promptDefinition!=null){
					try
					{
						dataSelectionId = promptValues.getPromptValueAsString(promptDefinition);					
					} catch (PromptValueNotFoundException ex) 
					{		
						myLogger.error(" Error while getting the prompt value of the prompt : = "+promptDefinition.getPromptName() );
					}
				}					
				if(dataSelectionId != null && dataSelectionId.length()>0)
				{
					dataSelectionId=dataSelectionId.trim();
				}	
			}					
		}
				
		return dataSelectionId;
		
	}
	
	@Override
	public void saveAndFinishReportingProjectDefinition(ReportingProjectDefinitionDTO rptDefDTO, List<String> promptIds, boolean updateMode)
			throws PAMException {
		// updateMode is passed through unchanged to the create-or-update command.
		String dataSelectionId = null;
		try {
			
			// the duplicate name check excludes this definition's own id
			boolean dupExists = new CreateReportingProjectDefinitionBusinessRulesChecker(PAMSpringBeanLocator.getReportingProjectDefinitionDAO()).
					isDuplicateNameExistsExcludeSpecifedID(rptDefDTO.getProjectDefinitionName(),rptDefDTO.getProjectDefinitionId());
			
			if(dupExists)
			{
				throw new PAMException(PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_DUP_NAME_TXT);
			}

			// The order is: save the definition, recompute its status, then link the data
			// selection. The prompt cache is dropped once the save has gone through, so a refused
			// save keeps the prompts for the next try.
			CreateOrUpdateReportingProjectDefinitionCommand rptPrjCreateCmd = new CreateOrUpdateReportingProjectDefinitionCommand(rptDefDTO,updateMode);
			rptPrjCreateCmd.execute();

			// Now update the reporting project definition Status
			UpdateProjectDefinitionStatus updateProjectStatus = new UpdateProjectDefinitionStatus(rptDefDTO.getProjectDefinitionId());
			// The status is recomputed only after the definition command has executed, so the
			// stored stages are what it reads.
			updateProjectStatus.execute();
			
			//now link the data selection to the definition
			if(promptIds!= null && promptIds.size()>0)
			{
				//get data selection id from prompts
				dataSelectionId = fetchDataSelectionId(promptIds);
				// A null or empty selection id creates no link; only a non-empty value is linked
				// to the definition.
				if(dataSelectionId != null && dataSelectionId.length()>0)
				{
					//now only add data selection if exists
					//Clean the data selection id to make sure it has no white
			        // spaces before and trailing.
					dataSelectionId=dataSelectionId.trim();
					
					new ReportingProjectDefinitionHelperImpl().createDataSelectionLinkedInfo(rptDefDTO.getProjectDefinitionId(), dataSelectionId);
				}
			}
			//now do clean up
			clearPromptCache(promptIds);
		} catch (Exception e) {	
			
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_SAVE_REPT_PRJ_TXT);
		}

	}


	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#doesDuplicateNameExists(java.lang.String)
	 */
	@Override
	public boolean doesDuplicateNameExists(String reportingProjectDefinitionName) throws PAMException {
		// The checker gets its DAO from PAMSpringBeanLocator, not from the injected field; any
		// failure maps to the duplicate-check code.
		boolean dupExists = false;
		try {
			dupExists = new CreateReportingProjectDefinitionBusinessRulesChecker(PAMSpringBeanLocator.getReportingProjectDefinitionDAO()).
					isDuplicateNameExists(reportingProjectDefinitionName);
		}catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_RP_DUP_CHECK_TXT);
		}
		return dupExists;
	}


	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#deleteReportingProjectDefinition(com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO)
	 */
	@Override
	public void deleteReportingProjectDefinition(
			ReportingProjectDefinitionDTO reportingProjectDefinition) throws PAMException {
		// Single delete, done fully by the command; the bulk method below uses a different path.
		try {
			DeleteReportingProjectDefinition deleteReportingProjectDefinition = new DeleteReportingProjectDefinition(reportingProjectDefinition);
			deleteReportingProjectDefinition.execute();

		} catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_RP_DEL_TXT);
		}		
	}
	
	@Override
	public List<ReportingProjectDeleteValidationDTO> deleteReportingProjectDefinitions(
			List<ReportingProjectDefinitionDTO> reportingProjectDefinitions) throws PAMException {
		
		// Either nothing is deleted and the returned list names every blocking consensus
		// reference, or everything is deleted and the list comes back empty.
		List<ReportingProjectDeleteValidationDTO> reportingProjectDeleteValidationVOs = new ArrayList<ReportingProjectDeleteValidationDTO>();
		try {
			// Ids are joined with commas only between entries. For example, ids A, B and C give
			// "A,B,C".
			StringBuffer deleteReportingProjectIdsString = new StringBuffer("");
			
			String[] reportingProjectIds = new String[reportingProjectDefinitions.size()]; 
			int index = 0;
			for (ReportingProjectDefinitionDTO definitionDTO : reportingProjectDefinitions) {
				
				reportingProjectIds[index] = definitionDTO.getProjectDefinitionId();
				
				deleteReportingProjectIdsString.append(definitionDTO.getProjectDefinitionId());
				
				if(index < reportingProjectDefinitions.size() - 1) {
					deleteReportingProjectIdsString.append(",");
				}
				
				index++;
			}
			
			//check whether any of the Reporting Projects to be deleted is attached to a consensus Plan to be deleted
			Criteria criteria = new Criteria();
			criteria.filterByInClause("customAnalysisId", reportingProjectIds);
			List<ConsensusChildForecastPlan> consensusChildReportingProjects = consensusChildForecastPlanDao.select(criteria);
			if(consensusChildReportingProjects != null && !consensusChildReportingProjects.isEmpty()) {
				
				List<Integer> consensusPlanIds = new ArrayList<Integer>();
				for (ConsensusChildForecastPlan consensusChildReportingProject : consensusChildReportingProjects) {
					consensusPlanIds.add(consensusChildReportingProject.getConsensusPlanId());
				}
				
				criteria = new Criteria();
				criteria.filterByInClause("planId", consensusPlanIds.toArray(new Integer[consensusPlanIds.size()]));
				List<ConsensusPlanMetaData> consensusPlans = consensusPlanMetaDataDao.select(criteria);
				
				// A link whose plan has no metadata row gets a null plan name in its result.
				Map<Integer, String> idToNameMap = new HashMap<Integer, String>();
				for (ConsensusPlanMetaData consensusPlanMetaData : consensusPlans) {
					idToNameMap.put(consensusPlanMetaData.getPlanId(), consensusPlanMetaData.getPlanNm());
				}
				
				// One result per link row, so a project referenced by two consensus plans appears
				// twice.
				for (ConsensusChildForecastPlan consensusChildReportingProject : consensusChildReportingProjects) {
					ReportingProjectDeleteValidationDTO vo = new ReportingProjectDeleteValidationDTO();
					vo.setReportingProjectName(consensusChildReportingProject.getCustomAnalysisName());
					vo.setReferencedConsensusPlanName(idToNameMap.get(consensusChildReportingProject.getConsensusPlanId()));					
					reportingProjectDeleteValidationVOs.add(vo);
				}
			} else {
			
				StoredProcConfig storedProcConfig = new StoredProcConfig();
				storedProcConfig.declareInputParameter("customAnalysisIds", deleteReportingProjectIdsString.toString());
				storedProcConfig.declareOutputParameter("status");
				deleteReportingProjectsStoredProcedure.execute(storedProcConfig);
				
				String status = (String) storedProcConfig.getOutputParameter("status");
				
				// Only the string "1" counts as success; any other status, including null, raises
				// the delete error before any folder is touched.
				if(!"1".equals(status)) {
					throw new PAMException(PAMExceptionCode.PAMEXCEPTION_RP_DEL_TXT);
				}
				
				// Connects once before the loop. Each project's content folder is named by its
				// definition id and deleted in list order; a failure partway leaves later folders
				// in place and surfaces as the delete error.
				contentDAO.connectToContentServer(
						PAMSpringBeanLocator.getPlatformServicesBean().getSCSReportingProjectBaseURL(),
						PAMSpringBeanLocator.getPlatformServicesBean().getInformationServiceInstance(),
						PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext());
				
				for (ReportingProjectDefinitionDTO definitionDTO : reportingProjectDefinitions) {				
					String folderToDelete = definitionDTO.getProjectDefinitionId();
					contentDAO.deleteFolder(folderToDelete);
				}
				
			}
			
		} catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_RP_DEL_TXT);
		}	
		return reportingProjectDeleteValidationVOs;
	}


	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#restoreReportingProjectDefinition(com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO)
	 */
	@Override
	public void restoreReportingProjectDefinition(
			ReportingProjectDefinitionDTO reportingProjectDefinition)
					throws PAMException {
		// Restoring is done entirely by the command; failures map to the restore code.
		try {
			RestoreReportingProjectDefinitionCommand restoreReportingProjectDefinitionCommand = new RestoreReportingProjectDefinitionCommand(reportingProjectDefinition);
			restoreReportingProjectDefinitionCommand.execute();

		} catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_RESTORE_REPT_PRJ_STATUS_TXT);
		}		

	}


	/* (non-Javadoc)
	 * @see com.ralnoro.ddcf.service.ReportingProjectDefinitionService#changeReportingProjectDefinitionOwner(com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO, java.lang.String)
	 */
	@Override
	public void changeReportingProjectDefinitionOwner(
			ReportingProjectDefinitionDTO rptDefDTO, String newOwnerName) throws PAMException {
		// The new owner name goes to the command with the definition; failures map to the
		// change-owner code.
		try {
			ReportingProjectDefinitionChangeOwnerCommand reportingProjectDefinitionChangeOwnerCommand = new ReportingProjectDefinitionChangeOwnerCommand(rptDefDTO, newOwnerName);
			reportingProjectDefinitionChangeOwnerCommand.execute();

		} catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_RP_CHANGE_OWNER_TXT);
		}		

	}
	@Override
	public String validateAndGetReportingProjectNameForNewOwner(String ownerName,
			String reportingProjectDefinitionName) throws PAMException {
		// If the new owner has no definition with this name, the name is kept. Otherwise the
		// generator produces one in reassign mode. This uses the injected DAO, unlike
		// doesDuplicateNameExists.
		String rpdName = "";
		try {
			CreateReportingProjectDefinitionBusinessRulesChecker busRule = new CreateReportingProjectDefinitionBusinessRulesChecker(reportingProjectDefinitionDAO);
			if(!busRule.isDuplicateNameExists(ownerName, reportingProjectDefinitionName)) {
				rpdName = reportingProjectDefinitionName;
			} else {
				
				ReportingProjectDefinitionUniqueNameGeneratorCommand uniqueNameGeneratorCmd = new ReportingProjectDefinitionUniqueNameGeneratorCommand();
				uniqueNameGeneratorCmd.setCurrentReportingProjectName(reportingProjectDefinitionName);
				uniqueNameGeneratorCmd.setReportingProjectDefinitionOwnerToCheckAgainst(ownerName);
				uniqueNameGeneratorCmd.setUniqueNameRequiredFor(PAMConst.UNIQUE_NAME_FOR_REASSIGN);
				uniqueNameGeneratorCmd.execute();
				rpdName = uniqueNameGeneratorCmd.getUniqueReportingProjectDefinitionName();
			}
		}catch (Exception e) {	
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_RP_GEN_NAME_NEWOWNER_TXT);
		}	
		return rpdName;
	}
	
	@Override
	public String getPromtXML(String id){
		
		// Delegates to PromptLoader for the given id, with no exception mapping.
		return PromptLoader.getCurrentXML(id);

	}
	
	
	@Override
	public String getLogContents(String projectOwnerId,String commandId) throws PAMException{
		// Only the first log entry's content is returned. When no entries are found, the localized
		// no-log message is returned instead of an error.
		String logContents = "";
		List<LogDetailsByCommandId> logDetails;
		try {
			logDetails = this.getLogContent(projectOwnerId,commandId);
			
			if(logDetails != null && logDetails.size()>0){
				logContents = logDetails.get(0).getContent();
			}else{
				logContents = I18NUtil.getStringResource("PAM.AWB.Log.Retrieve.NoLog.Err.txt");
			}
			
		} catch (Exception e) {
				
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAM_ERROR_FROM_SERVER_TXT);
		}
		return logContents;
	}
	
	// Reads the run log of a reporting project for the given owner and command.
	public static String getLogContent(String prjectId,String projectOwnerId,String commandId) throws Exception{
		// Static, so it needs no injected state. An empty log list makes get(0) throw, which is
		// wrapped as a server error.
		String logContent = "";
		
		try {
			ReadReportingProjectRunLog repPrjRunLog = new ReadReportingProjectRunLog(prjectId,projectOwnerId,commandId);
			repPrjRunLog.execute();		
			List<LogDetailsByCommandId> logDetails = repPrjRunLog.getLogDetails();
			// Only the content of the first element is used;
			// one log is expected for each command.
			logContent = logDetails.get(0).getContent();
		}catch (Exception ex) {
			
			PAMException.validateAndThrowPAMException(ex, PAMExceptionCode.PAM_ERROR_FROM_SERVER_TXT);
		}
		return logContent;
	}
	
	public static List<LogDetailsByCommandId>  getLogContent(String projectOwnerId,String commandId) throws Exception{
	
		
		// The file system is checked first, and the database only when that gives null or an empty
		// list. The result can still be null or empty, which getLogContents handles.
		List<LogDetailsByCommandId> logDetails = new ArrayList<LogDetailsByCommandId>();
		//logdetails will be updated by the File system method. 
		logDetails = FileSystemLogAccessServiceImpl.getLogsContents(projectOwnerId,commandId);
		// if there are no logs, go to the database. 
		if((logDetails == null) || (logDetails  != null && logDetails.isEmpty()))
		{
			// The factory is asked with false for the service used when the file system has no
			// logs.
			LogAccessService dbLogAccessService  = LogAccessServiceFactory.getLogSystemService(false);
			logDetails = dbLogAccessService.readLogByUserFilterByCommandID(projectOwnerId,commandId);
		}

		return logDetails;
	}

	
	public ForecastPlanService getForecastPlanService() {
		return forecastPlanService;
	}


	public void setForecastPlanService(ForecastPlanService forecastPlanService) {
		this.forecastPlanService = forecastPlanService;
	}

	/**
	 * Needed only on the bulk delete path where no consensus plan references any of the projects.
	 */
	public SasStoredProcedure getDeleteReportingProjectsStoredProcedure() {
		return deleteReportingProjectsStoredProcedure;
	}

	public void setDeleteReportingProjectsStoredProcedure(SasStoredProcedure deleteReportingProjectsStoredProcedure) {
		this.deleteReportingProjectsStoredProcedure = deleteReportingProjectsStoredProcedure;
	}

	/**
	 * Queried on every bulk delete, before anything is removed.
	 */
	public BaseHibernateDaoSupport<ConsensusChildForecastPlan> getConsensusChildForecastPlanDao() {
		return consensusChildForecastPlanDao;
	}

	public void setConsensusChildForecastPlanDao(
			BaseHibernateDaoSupport<ConsensusChildForecastPlan> consensusChildForecastPlanDao) {
		this.consensusChildForecastPlanDao = consensusChildForecastPlanDao;
	}

	/**
	 * Queried only when a bulk delete is blocked, to put plan names in the results.
	 */
	public BaseHibernateDaoSupport<ConsensusPlanMetaData> getConsensusPlanMetaDataDao() {
		return consensusPlanMetaDataDao;
	}

	public void setConsensusPlanMetaDataDao(
			BaseHibernateDaoSupport<ConsensusPlanMetaData> consensusPlanMetaDataDao) {
		this.consensusPlanMetaDataDao = consensusPlanMetaDataDao;
	}

	/**
	 * Used after the stored procedure succeeds, to connect and remove project folders.
	 */
	public ContentDAO getContentDAO() {
		return contentDAO;
	}

	public void setContentDAO(ContentDAO contentDAO) {
		this.contentDAO = contentDAO;
	}

}
