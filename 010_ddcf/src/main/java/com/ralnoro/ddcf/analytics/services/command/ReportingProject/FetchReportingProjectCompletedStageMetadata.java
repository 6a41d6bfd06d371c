/*
 * Lists the saved stages of a reporting project whose stored process declares an order value
 * greater than fromOrder, together with each stage's result package name. runCommand loads the
 * project's saved stages into a map by name, then walks every stored process in the project's
 * metadata folder. For each one with a saved stage, it reads the order and resultPackage parameter
 * defaults. Matches are appended to two lists that share positions, so index i of
 * storedProcessPackages belongs to index i of reportingProjectStageDTOList. Both lists are null
 * until the command has run.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionDAO;
import com.ralnoro.ddcf.analytics.dao.hibernate.impl.ReportingProjectStageDAOImpl;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinition;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectStage;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FetchReportingProjectCompletedStageMetadata extends CommandBase{

	private String projectDefinitionId;
	private List<String> storedProcessPackages;
	private List<ReportingProjectStageDTO> reportingProjectStageDTOList;
	/**
	 * Defaults to 0, so without setFromOrder only stages with an order above 0 are returned.
	 */
	private int fromOrder;
	
	public FetchReportingProjectCompletedStageMetadata(String projectDefinitionId)
	{
		this.projectDefinitionId = projectDefinitionId;
	}
	@Override
	protected void runCommand() throws PAMException {

        try {
            UserContextInterface userContext = PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext();

        	ReportingProjectDefinitionDAO reportingProjectDefinitionDAO = PAMSpringBeanLocator.getReportingProjectDefinitionDAO();
            
			//Fetch all saved stages for given project
			List<ReportingProjectStage> reportingProjectStageList = reportingProjectDefinitionDAO.
					getReportingProjectStageDAO().findReportingProjectStageListById(projectDefinitionId);
			
			//Create map with stage name and savedstage for given projectDefinitionID
			Map<String, ReportingProjectStage> stageMap = new HashMap<String, ReportingProjectStage>();
			for(ReportingProjectStage stage : reportingProjectStageList)
			{
				// If two saved stages share a name, the later one in the list replaces the earlier
				// one.
				stageMap.put(stage.getStageName(), stage);
			}
            ReportingProjectDefinition reptProjectDef = reportingProjectDefinitionDAO. findById(projectDefinitionId);
            // The folder path gets a "(Folder)" type suffix, for example /Projects/P1 becomes
            // /Projects/P1(Folder), before it is resolved against the user's auth server.
            String folderURL = reptProjectDef.getProjectDefinitionFolder()+"(Folder)";
            
            PathUrl path = PathUrl.newPathUrlFromAbsolutePath(userContext.getAuthServer(), folderURL);
            
            //get folder for project definition directory
            FolderInterface folder  = (FolderInterface)PAMSpringBeanLocator.getPlatformServicesBean().getInformationServiceInstance().getObjectByPath(userContext, path);

            //get all stored processes from project definition directory
            List<MetadataInterface> stpList = folder.getItemsByType("StoredProcess");
            // The lists are recreated on every run, so a rerun replaces the earlier results
            // instead of appending to them.
            storedProcessPackages = new ArrayList<String>();
            reportingProjectStageDTOList = new ArrayList<ReportingProjectStageDTO>();
            //check datamart is saved and contains package name(order >fromOrder)
            for(MetadataInterface mdi:stpList)
            {
                StoredProcess2Interface storedProcess = (StoredProcess2Interface) ((StoredProcessInterface)mdi).newServiceObject();            	
                PromptDefinitionInterface[] promptDefs = storedProcess.getParameters();
                String stpName = mdi.getName();
                // Stored processes without a saved stage of the same name are ignored entirely.
                boolean isSavedStage = stageMap.containsKey(stpName);
                boolean addSavedStageMetadata = false;
                String packageName = "";
                // The value stays 0 when the order prompt is missing, has no default, or has a
                // non-Integer default. In those cases the stage is not added.
                Integer orderNo = 0;
                if(isSavedStage)
            	{
                	if (promptDefs.length > 0)
                	{
                		for(int j=0;j<promptDefs.length;j++)
                		{
                			PromptDefinitionInterface currentPrompt = promptDefs[j];

                			String promptName = currentPrompt.getPromptName();
                			
                			if (promptName.equalsIgnoreCase("order")) 
                			{
                				if(currentPrompt.isDefaultValueSet())
                				{
                					Object promptValue = currentPrompt.getDefaultValue();
                					if (promptValue instanceof Integer) 
                					{
                						orderNo = (Integer)currentPrompt.getDefaultValue();
                						// The test is strict, for example with fromOrder 2 an
                						// order of 3 is included and an order of 2 is not.
                						if(orderNo>fromOrder)
                						{
                							addSavedStageMetadata = true;
                						}
                					}
                				}
                			}
                			else if (promptName.equalsIgnoreCase("resultPackage")) 
            				{
                				if(currentPrompt.isDefaultValueSet())
                				{
                					Object promptValue = currentPrompt.getDefaultValue();
        							// Check whether we really have a String
        							if (promptValue instanceof String) 
        							{
        								packageName = (String) currentPrompt.getDefaultValue();
        							} else								
        							{
        								// A non-String default is replaced by the stored process
        								// name reduced to letters, digits and underscore, the same
        								// rule used when no default is set.
        								packageName = stpName.replaceAll("[^a-zA-Z0-9_]+", "");
        							}
                				}//no default package set, use stpName as packageName
        						else
        						{
        							packageName = stpName.replaceAll("[^a-zA-Z0-9_]+", "");
        						}
        					}

                    	}
                		// packageName stays "" when the stored process has no resultPackage
                		// prompt, so an empty name can be added here. Both lists are appended
                		// together to keep their positions aligned.
                		if(addSavedStageMetadata)
                		{
                			storedProcessPackages.add(packageName);
                			reportingProjectStageDTOList.add(ReportingProjectStageDAOImpl.convertToDTOObject(stageMap.get(stpName)));
                		}
            		}
                }
            }
        }
        catch(Exception ex) {
			// Any failure, including a missing project or folder, is reported with the
			// fetch-status exception code.
			throw new PAMException(PAMExceptionCode.PAMEXCEPTION_FAILED_TO_FETCH_REPT_PRJ_STATUS_TXT,ex);
		}
   	}
	public List<String> getStoredProcessPackages() 
	{
		return storedProcessPackages;
	}

	public void setFromOrder(int fromOrder) 
	{
		this.fromOrder = fromOrder;
	}
	public List<ReportingProjectStageDTO> getReportingProjectStageDTOList()
	{
		return reportingProjectStageDTOList;
	}

}
