/*
 * Resolves a stored process from its URL and turns its prompts into a GroupDTO for the client,
 * optionally restoring a saved stage's parameter values on top. runCommand picks the path from
 * isEditMode: getNewPromptGroupObject builds fresh prompts, and getSavedPromptObject also merges
 * the stage's saved values and records the prompts that could not be merged. Both builders take
 * prompts either from the stored process itself or from a prompt XML file on the content server,
 * depending on promptType, and both call setPackageAndProjectId to fill blank values. The setters
 * must run before execution, because the builders read storedProcessURL, projectDefinitionId and
 * loginUser from the fields.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.common.util.PAMConst;
import com.ralnoro.ddcf.analytics.dao.hibernate.impl.ReportingProjectStageDAOImpl;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectStage;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessPromptObjectEditModeDTO;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptUtil;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.form.PromptLoader;
import com.ralnoro.svcs.form.dto.GroupDTO;
import com.ralnoro.util.xmlpersist.PromptsReadingContext;
import com.ralnoro.util.xmlpersist.impl.PersistenceFactory;

import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * FetchPromptObjectCommand
 * 
 * This command is responsible for fetching the prompt object unmarshalled to be used on client side.
 * 
 *
 */
public class FetchPromptObjectCommand extends CommandBase
{

    /**
     * When false, runCommand builds new prompts from the stored process. When true, it looks up
     * the saved stage for this project and stored process and restores that stage's values.
     */
    private boolean isEditMode = false;
    private String storedProcessURL;
    private String projectDefinitionId;
    private String loginUser;
    /**
     * Result of runCommand, read through getPromptObejct. It is null before a run, and also null
     * when dynamic prompts were requested but the stored process has no parameter named promptXML.
     */
    private GroupDTO promptObejct;
    /**
     * Set only by an edit-mode run. After a save-settings run it keeps whatever value it had
     * before, so callers should read it only in edit mode.
     */
    private StoredProcessPromptObjectEditModeDTO reportingProjectStage;
    
    public String getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}

	//promptType 1 reads the prompts from the stored process; any other value loads the prompt XML from the content server
    private int promptType = PAMConst.PROMPT_TYPE_STATIC_PROMPT;

    public String getProjectDefinitionId() {
		return projectDefinitionId;
	}

	public void setProjectDefinitionId(String projectDefinitionId) {
		this.projectDefinitionId = projectDefinitionId;
	}

	public FetchPromptObjectCommand() {}
    
    public FetchPromptObjectCommand(String storedProcessURL)
    {
      this.storedProcessURL = storedProcessURL;
    }

    @Override
    protected void runCommand() throws PAMException
    {
      try
      {
        // The same user context is used for the metadata lookup and is handed to the prompt
        // loader, so the prompts are resolved as the logged-in user.
        UserContextInterface userContext = PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext();
        
        PathUrl path = new PathUrl(this.storedProcessURL);
        
        // storedProcessURL must already be set through the constructor or the setter. The cast
        // assumes the path names a stored process, and any other object type fails here and is
        // wrapped below.
        StoredProcessInterface stp = (StoredProcessInterface)PAMSpringBeanLocator.getPlatformServicesBean().getInformationServiceInstance().getObjectByPath(userContext, path);            
        
        StoredProcess2Interface storedProcess = (StoredProcess2Interface)stp.newServiceObject();
        
        if(!isEditMode){//is SAVE SETTING MODE
        	promptObejct = getNewPromptGroupObject(storedProcess,userContext);
      
        }else{//is EDIT MODE
        	// The stage is found by project id plus stored process name, so projectDefinitionId
        	// must be set before an edit-mode run.
        	ReportingProjectStage stage = PAMSpringBeanLocator.getReportingProjectDefinitionDAO()
          			.getReportingProjectStageDAO()
          			.findReportingProjectStageByName(this.projectDefinitionId, storedProcess.getName());
        	String paramValues = stage.getStageParamValues();
        	// An empty string counts the same as null, so the stage falls back to fresh prompts
        	// but still gets a stage DTO, with no missing or error lists set.
        	if(paramValues == null || paramValues.length() <= 0){//no saved parameter values for the stage
            	promptObejct = getNewPromptGroupObject(storedProcess,userContext);
            	this.reportingProjectStage = new StoredProcessPromptObjectEditModeDTO(ReportingProjectStageDAOImpl.convertToDTOObject(stage));
        	}else{// edit existing stage; also sets reportingProjectStage with the merge results
                promptObejct = getSavedPromptObject(storedProcess,userContext,stage);
        	}
        }
        
      }
      catch (Exception e)
      {
        // Every failure is wrapped again, including PAMExceptions thrown by the helper methods, so
        // callers may see one PAMException nested in another.
        throw new PAMException(e);
      }
    }
    
    public void setIsEditMode(boolean isEditMode){
    	this.isEditMode = isEditMode;
    }
    
    public boolean getIsEditMode(){
    	return this.isEditMode;
    }
    
    @SuppressWarnings({ "rawtypes", "unused" })
	private GroupDTO getNewPromptGroupObject(StoredProcess2Interface storedProcess, UserContextInterface userContext) throws PAMException{
        String localeStr = I18NUtil.getLocale().toString();
        try{
        	PromptValuesInterface promptValues = null;
        	if(promptType == PAMConst.PROMPT_TYPE_STATIC_PROMPT){
                promptValues = storedProcess.getPromptValues();
                //fill in missing package, project and user prompt values
                setPackageAndProjectId(storedProcess, promptValues);
                GroupDTO retval = (GroupDTO) PromptLoader.load(promptValues, null, userContext, localeStr);
                return retval;
        	}else{
                PromptDefinitionInterface[] promptDefs = storedProcess.getParameters();
                for(PromptDefinitionInterface promptDef : promptDefs){
                	if(promptDef.getPromptName().equals("promptXML")){
                		// The file path is relative to the project, for example project id P1 with
                		// promptXML default stage.xml gives P1/stage.xml under the reporting
                		// project base URL.
                		String relativePromtXMLFilePath = this.projectDefinitionId + "/" +(String)promptDef.getDefaultValue();
                		String promptXML = ReportingProjectPromptUtils.getPromptGroupXMLFromSasContentServer(PAMSpringBeanLocator.getPlatformServicesBean().getSCSReportingProjectBaseURL(),relativePromtXMLFilePath,true);
                		PromptsReadingContext readingContext = PersistenceFactory.newReadingContext(null);
                		// Strips non-word characters in front of the first tag so that the XML
                		// parser starts at a '<'. For example, "--<Group>" becomes "<Group>". Text
                		// that already starts with '<' is unchanged, because the group needs at
                		// least one character.
                		promptXML = promptXML.trim().replaceFirst("^([\\W]+)<","<");
                		StringReader reader = new StringReader(promptXML);
                		PromptGroupInterface promptGroup = (PromptGroupInterface) PromptUtil.newObjectFromXML(reader, null, readingContext);
                		// Every stored process parameter, including promptXML itself, is added to
                		// the group, so the values object covers both the XML prompts and the
                		// stored process prompts.
                		for(PromptDefinitionInterface promptDef1 : promptDefs){
                			promptGroup.addPromptDefinition(promptDef1);
                		}
                		promptValues = new PromptValues(promptGroup);
                        //fill in missing package, project and user prompt values
                        setPackageAndProjectId(storedProcess, promptValues);
                		// Hack a version and sas user context into the context.
                		Map context = new HashMap();
                		context.put("version", "3.0");
                        context.put("sasUserContext_s", userContext);
                        //use the new dtoretrieval method as the promptObject in this case is from SAS Content
                        GroupDTO retval = (GroupDTO) PromptLoader.loadObject(promptValues, null, context, localeStr);
                        return retval;
                	}
                }
        	}
        }catch(Exception e){
        	throw new PAMException(e);
        }
        // Reached only in dynamic mode when no parameter is named promptXML.
        return null;
    }    
    
	/**
	 * Sets resultPackage, projectID and loginUser only when they have no value yet, and keeps
	 * existing values. It is public but reads the projectDefinitionId and loginUser fields, so
	 * those should be set before it is called.
	 */
	public void setPackageAndProjectId(StoredProcess2Interface storedProcess, PromptValuesInterface promptValues)
			throws RemoteException, InvalidPromptValueException {
		PromptDefinitionInterface def = promptValues.getPromptDefinition("resultPackage", true);
        String packageName = null;
        try{
       		packageName = promptValues.getPromptValueAsString(def);
       } catch(PromptValueNotFoundException ex) {
       		//no package name set, derive it from the stored process name
       		packageName = storedProcess.getName();
       		// Removes every character outside letters, digits and underscore, for example "Sales
       		// Report-2" becomes "SalesReport2".
       		packageName = packageName.replaceAll("[^a-zA-Z0-9_]+","");
       		promptValues.setPromptValue(def, packageName);
       }
        def = promptValues.getPromptDefinition("projectID", true);
        try{
        	promptValues.getPromptValueAsString(def);
        } catch(PromptValueNotFoundException ex) {
            promptValues.setPromptValue(def, this.projectDefinitionId);
        }
        def = promptValues.getPromptDefinition("loginUser", true);
        // Only loginUser has a null check, so stored processes without that prompt are skipped for
        // it. resultPackage and projectID are used without this check.
        if(def != null ){
            try{
            	promptValues.getPromptValueAsString(def);
            } catch(PromptValueNotFoundException ex) {
                promptValues.setPromptValue(def, this.loginUser);
            }
        }
	}
    
    @SuppressWarnings({ "rawtypes", "unchecked" })
	public GroupDTO getSavedPromptObject(StoredProcess2Interface storedProcess, UserContextInterface userContext, ReportingProjectStage stage) throws PAMException{
    	try{
    		String localeStr = I18NUtil.getLocale().toString();
    		PromptValuesInterface promptValuesDest = null;
        	if(promptType == PAMConst.PROMPT_TYPE_STATIC_PROMPT){
                promptValuesDest = storedProcess.getPromptValues();
                //fill in missing package, project and user prompt values
                setPackageAndProjectId(storedProcess, promptValuesDest);
        	}else{
                PromptDefinitionInterface[] promptDefs = storedProcess.getParameters();
                // This loop has no break, so if several parameters are named promptXML, the values
                // built for the last one are used.
                for(PromptDefinitionInterface promptDef : promptDefs){
                	if(promptDef.getPromptName().equals("promptXML")){
                		String relativePromtXMLFilePath = this.projectDefinitionId + "/" +(String)promptDef.getDefaultValue();
                		String promptXML = ReportingProjectPromptUtils.getPromptGroupXMLFromSasContentServer(PAMSpringBeanLocator.getPlatformServicesBean().getSCSReportingProjectBaseURL(),relativePromtXMLFilePath,true);
                		PromptsReadingContext readingContext = PersistenceFactory.newReadingContext(null);
                		promptXML = promptXML.trim().replaceFirst("^([\\W]+)<","<");
                		StringReader reader = new StringReader(promptXML);
                		PromptGroupInterface promptGroup = (PromptGroupInterface) PromptUtil.newObjectFromXML(reader, null, readingContext);
                		for(PromptDefinitionInterface promptDef1 : promptDefs){
                			promptGroup.addPromptDefinition(promptDef1);
                		}
                		promptValuesDest = new PromptValues(promptGroup);
                        //fill in missing package, project and user prompt values
                        setPackageAndProjectId(storedProcess, promptValuesDest);
                	}
                }
        	}
        	// In dynamic mode with no promptXML parameter nothing was built, so there is nothing
        	// to merge into.
        	if(promptValuesDest == null){
        		throw new Exception("Unable to get prompt value");
        	}
        	//unmarshall the saved prompt values from XML and merge them into the current ones
        	PromptsReadingContext readingContext = PersistenceFactory.newReadingContext(null);
        	StringReader reader = new StringReader(stage.getStageParamValues());
            // The saved stage string is expected to be serialized prompt values XML. A parse
            // failure ends up as a PAMException.
            PromptValuesInterface promptValuesSrc = (PromptValuesInterface) PromptUtil.newObjectFromXML(reader, null, readingContext);
      
            //collect saved prompts that are missing from or fail in the current definition
            List missingPromptDefinitionList = new ArrayList();
            List errorPromptDefinitionList = new ArrayList();
            // Saved values are copied into promptValuesDest by matching definition ID. Saved
            // prompts with no counterpart go into the missing list, and ones that cannot be
            // applied go into the error list.
            PromptUtil.mergePromptValuesByPromptDefinitionID(promptValuesSrc,promptValuesDest,missingPromptDefinitionList,errorPromptDefinitionList);
        	
            // Hack a version and sas user context into the context.
        	Map context = new HashMap();
        	context.put("version", "3.0");
            context.put("sasUserContext_s", userContext);
            GroupDTO retval = (GroupDTO) PromptLoader.loadObject(promptValuesDest, null, context, localeStr);
            // The stage DTO is built only after the merge, so its two lists describe exactly this
            // merge.
            this.reportingProjectStage = new StoredProcessPromptObjectEditModeDTO(ReportingProjectStageDAOImpl.convertToDTOObject(stage));
            this.reportingProjectStage.setMissingPromptDefinitionList(missingPromptDefinitionList);
            this.reportingProjectStage.setErrorPromptDefinitionList(errorPromptDefinitionList);
            return retval;
    	}catch(Exception ex){
    		throw new PAMException(ex);
    	}
    }
    
    public void setStoredProcessURL(String storedProcessURL)
    {
      this.storedProcessURL = storedProcessURL;
    }
    
    public String getStoredProcessURL()
    {
      return this.storedProcessURL;
    }
    
    public void setPromptType(int promptType){
    	this.promptType = promptType;
    }
    
    public int getPromptType(){
    	return this.promptType;
    }
    
    public GroupDTO getPromptObejct(){
    	return this.promptObejct;
    }

	public StoredProcessPromptObjectEditModeDTO getReportingProjectStage() {
		return reportingProjectStage;
	}    

}
