package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionDAO;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectStageDAO;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinition;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectStage;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessEditModeDTO;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reconciles the stages saved for a reporting project definition with the stored processes now in
 * its folder. It deletes stages whose STP is gone, persists new ones, resets completed stages from
 * the first new ordered STP onward, and fills a StoredProcessEditModeDTO with the ordered list and
 * the warning lists.
 */
public class FetchReportingProjectStagesListForExistingDefinitionCommand extends CommandBase {
	
	
	private String projectDefinitionId;
	private String folder;
	
	
	public FetchReportingProjectStagesListForExistingDefinitionCommand(String projectDefinitionId){
		
		this.projectDefinitionId = projectDefinitionId;
		
	}
	
	private StoredProcessEditModeDTO storedProcessEditModeDTO = new StoredProcessEditModeDTO();
	
	@Override
	protected void runCommand() throws PAMException {
		
		try {
		
			UserContextInterface userContext =  PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext();
			ReportingProjectDefinitionDAO reportingProjectDefinitionDAO = PAMSpringBeanLocator.getReportingProjectDefinitionDAO();
			// Each row is an Object[] with the stage name at index 0 and the status at index 1.
			List reportingProjectStagesList = reportingProjectDefinitionDAO.getReportingProjectStageDAO().findReportingProjectStageNameAndStatusListByProjectDefinitionId(this.projectDefinitionId);
			
			/**
			 * a Map is maintained to hold the saved stage name, corresponding status and isenabled properties
			 * the logic is as follows:
			 * a. any saved stage which is not found in the STP folder has to be removed from the database
			 * b. any stage which has a PAM_ORDER but not found in the database is a new stage and has to be added
			 * to the database
			 * c. any stage which is present in the folder and also in the database is enabled for selection in the UI
			 * if it is in COMPLETE / ERROR status. Otherwise defaulted to not selectable.
			 * d. Since entries are removed from the map for all the STPs found in the folder, the remnants are
			 * those STPs which are deleted/ renamed from the folder but still exist in the database; they are
			 * removed from the UI and from the database.
			 */
			class StageStatusInfo{
				Boolean isStageEnabledInUI;
				String StageStatus;
				StageStatusInfo(Boolean isEnabledinUI , String status){
					this.isStageEnabledInUI = isEnabledinUI;
					this.StageStatus = status;
				}
			
			}
			Map<String , StageStatusInfo> stageNamesMap = new HashMap<String , StageStatusInfo>();
			for(Object reportingProjectStageNameAndStatus : reportingProjectStagesList){
				
				Object[] reportingProjectStageNameAndStatusList = (Object[]) reportingProjectStageNameAndStatus; 
				String status = (String) reportingProjectStageNameAndStatusList[1];
				Boolean isStageEnabledInUI;
				if(status.equals("COMPLETE") || status.equals("ERROR")){
					isStageEnabledInUI = true;
				}
				else{
					isStageEnabledInUI = false;
				}
				 StageStatusInfo statusInfo = new StageStatusInfo(isStageEnabledInUI , status);
				 // The map is keyed by stage name, so if two rows share a name, only the last
				 // row's status is kept.
				 stageNamesMap.put((String)reportingProjectStageNameAndStatusList[0], statusInfo);
				
			}
			// determine the stored processes that exist in the folder
			ReportingProjectDefinition reptProjectDef = reportingProjectDefinitionDAO.findById(this.projectDefinitionId);
			// The "(Folder)" type suffix makes the absolute path resolve to the folder object that
			// getItemsByType is then called on.
			this.folder = reptProjectDef.getProjectDefinitionFolder() + "(Folder)";
			PathUrl path = PathUrl.newPathUrlFromAbsolutePath(userContext.getAuthServer(), this.folder);
			FolderInterface folder = (FolderInterface) PAMSpringBeanLocator.getPlatformServicesBean()
					.getInformationServiceInstance()
					.getObjectByPath(userContext, path);

			List<MetadataInterface> stpList = folder.getItemsByType("StoredProcess");

			List<StoredProcessDTO> storedProcessDTOList = new ArrayList<StoredProcessDTO>();
			List<String> newSTPList = null;
			List<String> deletedSTPList = null;
			List<String> unRecognizableSTPList = null;
			
			
			// This flag is reset to false before each STP's prompts are scanned, so one STP's
			// promptXML default never carries over to the next.
			boolean promptDynamic= false;
			
			/**
			 * flag to track the first new dependent stored process addition
			 */
			boolean isNewDependentSTPAdded = false;
			/**
			 *  PAM_ORDER VALUE of the first dependent stored process which is newly added is captured here
			 */
			int firstNewlyAddedDependentStoredProcessPamOrder = -1 ;
			
			for (MetadataInterface mdi : stpList) {
				StoredProcess2Interface storedProcess = (StoredProcess2Interface) ((StoredProcessInterface) mdi)
						.newServiceObject();
				PromptDefinitionInterface[] promptDefs = storedProcess
						.getParameters();

				/**
				 * tracks whether the STP being processed is already saved as a stage of the reporting project
				 */
				boolean isSavedStage = false;
				/**
				 * Indicates whether the STP defines the order prompt.
				 */
				boolean pamOrderPresent = false;
				
				String stpName = mdi.getName();
				if(stageNamesMap.containsKey(stpName)){
					isSavedStage = true;
				}
				// An STP with no prompts is never listed. If it was a saved stage, it is reported
				// as unrecognizable instead of deleted.
				if (promptDefs.length > 0) {
					promptDynamic= false;
					StoredProcessDTO spDTO = new StoredProcessDTO();
					for (int j = 0; j < promptDefs.length; j++) {
						PromptDefinitionInterface currentPrompt = promptDefs[j];

						String promptName = currentPrompt.getPromptName();

						// Prompt names match case-insensitively, so "ORDER" and "Order" also
						// count.
						if (promptName
								.equalsIgnoreCase("order")) {
							pamOrderPresent = true;
							if (currentPrompt.isDefaultValueSet()) {
								Object promptValue = currentPrompt.getDefaultValue(); 
								if(promptValue instanceof Integer){
									spDTO.setOrderNo(((Integer) currentPrompt.getDefaultValue())
											.intValue());
									if(!isSavedStage){
										//newly added stage/stp found
										if(newSTPList == null){
											newSTPList = new ArrayList<String>();
										}
										newSTPList.add(stpName);
										// Only the first new STP met in folder order sets the
										// reset point. That is not necessarily the new STP with
										// the lowest order number.
										if(!isNewDependentSTPAdded){
											isNewDependentSTPAdded = true;
											firstNewlyAddedDependentStoredProcessPamOrder = (Integer)promptValue;
										}
									}
									else{
										//already a stage present in the reporting project
										spDTO.setEnableSelectionUI(stageNamesMap.get(stpName).isStageEnabledInUI);
									}
								}
								else{
									/**
									 * pam order is not an integer; if the stage does not exist in the
									 * reporting project yet, it is still recorded as a newly added stage
									 */
									if(!isSavedStage){
										// A new STP whose order is not an Integer is still
										// persisted as a stage, but it does not set the reset
										// point.
										if(newSTPList == null){
											newSTPList = new ArrayList<String>();
										}
										newSTPList.add(stpName);
									}
									
								}
							}
														
						}
						else if (promptName
								.equalsIgnoreCase("promptXML")) {
							if (currentPrompt.isDefaultValueSet()) {
								promptDynamic= true;
							}

						}
						
					}
					// Any STP defining the order prompt is listed, even without a default value;
					// it then keeps the DTO's default order number.
					if(pamOrderPresent){
						if(isSavedStage){
							spDTO.setIsNewSTP(false);
							spDTO.setStatus(stageNamesMap.get(stpName).StageStatus);
							// remaining saved stage objects represent the entries in the database but not
							// from the STP folder, so will be deleted from the database
							stageNamesMap.remove(stpName);
					
						}
					/**
					 * pam_order property is present. so add this to the UI 
					 */
					spDTO.setName(stpName);
					spDTO.setDescription(mdi.getDescription());
					spDTO.setPathURL(mdi.getPathUrl().toString());
					if (!promptDynamic) {
						spDTO.setPromptType(1);
					} else
						spDTO.setPromptType(2);
					storedProcessDTOList.add(spDTO);
					stageNamesMap.remove(stpName);
					}
					else{
						
						if(isSavedStage){
							// saved stages whose STPs lack the PAM_ORDER prompt are
							// reported as unrecognizable
							stageNamesMap.remove(stpName);
							if(unRecognizableSTPList == null){
								unRecognizableSTPList = new ArrayList<String>();
							}
							unRecognizableSTPList.add(stpName);
						}
						
					}

				}
				else {
					if(isSavedStage){
						stageNamesMap.remove(stpName);
						if(unRecognizableSTPList == null){
							unRecognizableSTPList = new ArrayList<String>();
						}
						unRecognizableSTPList.add(stpName);
					}
				}
			}
			// Whatever is left in the map are saved stages with no matching STP in the folder.
			if(stageNamesMap.size() >0){
				// deleted STPs
				if(deletedSTPList == null){
					deletedSTPList = new ArrayList<String>();
				}
				for(Map.Entry<String , StageStatusInfo> stageInfo : stageNamesMap.entrySet()){
					deletedSTPList.add(stageInfo.getKey());
				}
				
			}
			// The sort uses StoredProcessDTO's own compareTo; the selection pass below depends on
			// that ordering.
			Collections.sort(storedProcessDTOList);
			
			boolean disableAllAfterFirstNewlyAddedDependentStoredProc = false;
			// Entries with order <= 0 keep their setting. Completed ordered entries are skipped,
			// and the first non-complete one is enabled. If it is not the first new STP, the pass
			// stops there. For example, orders 1 COMPLETE, 2 ERROR, 3 ERROR give 2 enabled, and 3
			// keeps its value.
			for (StoredProcessDTO stpDTO : storedProcessDTOList) {
				int orderNo = stpDTO.getOrderNo();
				
				if (orderNo <= 0)
				{
					continue;
				}
				else {
					
					/**
					 * once the first newly added dependent STP is reached, all the subsequent ordered
					 * stages are disabled in the UI and reset to NOT_STARTED
					 */
					if(disableAllAfterFirstNewlyAddedDependentStoredProc){
						stpDTO.setEnableSelectionUI(false);
						stpDTO.setStatus("NOT_STARTED");
						continue;
					}
					if(stpDTO.getStatus().equals("COMPLETE")){
							continue;
					}
					
					stpDTO.setEnableSelectionUI(true);
					// The match is by order number, so any STP sharing that order also starts the
					// disable cascade.
					if(stpDTO.getOrderNo() == firstNewlyAddedDependentStoredProcessPamOrder){
						disableAllAfterFirstNewlyAddedDependentStoredProc = true;
					}
					else{
						break;
					}
					
				}
				
				
			}
	
			// Deletions of vanished stages run before the new stages are inserted.
			ReportingProjectStageDAO reportingProjectStageDAO = PAMSpringBeanLocator.getReportingProjectDefinitionDAO().getReportingProjectStageDAO();
			/**
			 * stages backed by deleted STPs are deleted from the database as well.
			 */
			if(deletedSTPList != null && deletedSTPList.size() >0){
				for(String stageName : deletedSTPList){
					reportingProjectStageDAO.deleteStageByPrjectDefinitionIDAndStageName(this.projectDefinitionId, stageName);
				}
			}
			/**
			 *  stages whose STPs are newly added are persisted into the database
			 */
			if(newSTPList != null && newSTPList.size() >0){
				for(String stageName : newSTPList){
					// The definition object carries only the id, which is enough to link the new
					// stage row to its definition.
					ReportingProjectDefinition prjDefPOJO = new ReportingProjectDefinition();
					prjDefPOJO.setProjectDefinitionId(this.projectDefinitionId);
					ReportingProjectStage stageNew = new ReportingProjectStage();
					stageNew.setReportingProjectDefinition(prjDefPOJO);
					stageNew.setStageName(stageName);
					stageNew.setStageStatusCode("NOT_STARTED");
					stageNew.setStageCreatedDateTime(new Date());
					stageNew.setStageModifiedDateTime(new Date());
					reportingProjectStageDAO.persist(stageNew);
				}
				/**
				 * completed stages from the order of the first newly added stage onwards are set to NOT_STARTED
				 * status and their prompt and report modification details are cleared
				 */
				if(firstNewlyAddedDependentStoredProcessPamOrder > 0){
					FetchReportingProjectCompletedStageMetadata fetchCompletedStageMetadata = new FetchReportingProjectCompletedStageMetadata(this.projectDefinitionId);
					fetchCompletedStageMetadata.setFromOrder(firstNewlyAddedDependentStoredProcessPamOrder);
					fetchCompletedStageMetadata.execute();
					List<ReportingProjectStageDTO> stages = fetchCompletedStageMetadata.getReportingProjectStageDTOList();
					if(stages.size() >0){
						for(ReportingProjectStageDTO stage : stages){
							stage.setStageStatusCode("NOT_STARTED");
							stage.setStageModifiedDateTime(new Date());
							stage.setStageReportModifiedDateTime(null);
							stage.setPromptId(null);
							// An earlier command id is replaced by "INVALID", as a re-run's reset does.
							if(stage.getRunCommandId() != null){
								stage.setRunCmdStageIdExists(true);
								stage.setRunCommandId("INVALID");
							}
							UpdateReportingProjectStage updateStage = new UpdateReportingProjectStage(stage , true);
							updateStage.execute();
						}
					}
				}
			}
			
			// A warning list stays null, not empty, when there is nothing of that kind to report.
			this.storedProcessEditModeDTO.setStoredProcessDTOList(storedProcessDTOList);
			this.storedProcessEditModeDTO.setWarningMessagesNewSTP(newSTPList);
			this.storedProcessEditModeDTO.setWarningMessagesDeletedSTP(deletedSTPList);
			this.storedProcessEditModeDTO.setWarningMessagesUnRecognizableSTP(unRecognizableSTPList);
			
			
		}catch (Exception ex){
			// Any failure, including a missing definition or folder, surfaces as this PAMException
			// with the original kept as the cause.
			throw new PAMException(PAMExceptionCode.PAMEXCEPTION_FAILED_TO_FETCH_REPT_PRJ_STATUS_TXT , ex);
		}

	}
	
	/**
	 * This holds an empty DTO until runCommand has completed.
	 */
	public StoredProcessEditModeDTO getStoredProcessEditModeDTO(){
		return storedProcessEditModeDTO;
	}

}
