/*
 * Runs one reporting project stage as a stored process through a JES job and keeps the outcome in
 * fields for callers to read afterwards. runCommand connects to the content server as the admin
 * user and creates a folder named after the project id. runStoredProcess then fills connection and
 * user prompts in the prompt values cached under promptGroupId, adds macro variables for dynamic
 * prompts and output parameters, and executes the job. Afterwards the result package and HTML
 * names from those prompt values locate the output whose modification date is read. Once
 * connected, the finally block passes the pam_dataSelection prompt value to
 * createDataSelectionLinkedInfo whether or not the run failed.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.common.sasexec.JESExecutor;
import com.ralnoro.ddcf.analytics.common.sasexec.JESTaskSpecSTP;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.JESParameter;
import com.ralnoro.ddcf.analytics.dao.ContentDAO;
import com.ralnoro.ddcf.analytics.dao.messaging.impl.ContentDAOImpl;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.form.PromptModelCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RunStageCommand extends CommandBase {
	private String promptGroupId;
	private String storedProcessURL;
	private String reportingProjectDefinitionId;
	private String isAdminUser = "N";
	/**
	 * Null until runCommand runs, then COMPLETE or ERROR; runStoredProcess can set ERROR first and
	 * runCommand keeps it.
	 */
	private String stageStatus;
	private Date contentModifiedDate;
	private String dataselectionId;
	/**
	 * Read only when linking the data selection after a failed run: above zero uses the located
	 * helper bean, zero or below a newly built helper.
	 */
	private int runStageIndex = 1;

	private static final String GENERIC_FOLDER_DESC = "Reporting Project Folder";

	public RunStageCommand(String storedProcessURL, String reportingProjectDefinitionId, String promptGroupId,
			String isAdminUser) {
		this.storedProcessURL = storedProcessURL;
		this.reportingProjectDefinitionId = reportingProjectDefinitionId;
		this.promptGroupId = promptGroupId;
		name = "MaintenanceAnalysisStepCommand";
		this.isAdminUser = isAdminUser;
	}

	@Override
	protected void runCommand() throws PAMException {

		PromptValuesInterface promptValues = null;
		PromptDefinitionInterface promptDefinition = null;

		ContentDAO contentDAO = null;
		String pakageName = null;
		boolean isErrorOccured = false;
		// Fetched before any step that can fail so the finally block can use it.
		ReportingProjectDefinitionHelper reportingProjectDefinitionHelper = PAMSpringBeanLocator
				.getReportingProjectDefinitionHelper();

		try {

			contentDAO = new com.ralnoro.ddcf.analytics.dao.messaging.impl.ContentDAOImpl();

			// A connection failure sets ERROR and throws before the second try, so no data
			// selection is linked in that case.
			contentDAO.connectToContentServer(
					PAMSpringBeanLocator.getPlatformServicesBean().getSCSReportingProjectBaseURL(),
					PAMSpringBeanLocator.getPlatformServicesBean().getInformationServiceInstance(),
					PAMSpringBeanLocator.getPlatformServicesBean().getSasAdminUserContext(), null);

		} catch (Exception ex) {
			stageStatus = "ERROR";
			throw new PAMException(ex);
		}

		try {
			// Create the necessary folders to push all Stage content.
			contentDAO.createFolder((FolderInterface) null, reportingProjectDefinitionId,
					GENERIC_FOLDER_DESC);

			runStoredProcess();

			// Keeps an ERROR set from a nonzero status_ind; for example status_ind 4 leaves ERROR,
			// yet the result names and date are still read.
			if (!"ERROR".equals(stageStatus)) {
				stageStatus = "COMPLETE";
			}

			// get result package and HTML file names from the stored process prompts
			promptValues = PromptModelCache.getPromptStorage(promptGroupId).promptValues;
			promptDefinition = promptValues.getPromptDefinition("resultPackage", true);
			pakageName = promptValues.getPromptValueAsString(promptDefinition);

			promptDefinition = promptValues.getPromptDefinition("resultHTML", true);
			String outputFileName = null;
			try {
				outputFileName = promptValues.getPromptValueAsString(promptDefinition);
			} catch (PromptValueNotFoundException ex) {
				stageStatus = "ERROR";
				throw new PAMException(ex);
			}

			// Read the modification date of the stage result in the content.
			String relativeURL = reportingProjectDefinitionId + "/" + pakageName + "/" + outputFileName;
			try {
				contentModifiedDate = contentDAO.getModifiedDateOfContent(relativeURL, true);
			} catch (Exception ex) {
				stageStatus = "ERROR";
				// This Exception, like the PAMException above, is caught by the outer handler and
				// wrapped again in a PAMException.
				throw new Exception("Unable to access report output: " + relativeURL);
			}

		} catch (Exception ex) {
			// isErrorOccured is set only for failures after the connection succeeded, and it
			// chooses which helper links the data selection.
			stageStatus = "ERROR";
			isErrorOccured = true;
			throw new PAMException(ex);
		} finally {
			// Get data selection ID from prompt value
			promptValues = PromptModelCache.getPromptStorage(promptGroupId).promptValues;
			if (promptValues != null) {
				try {
					promptDefinition = promptValues
							.getPromptDefinition("pam_dataSelection", true);
					if (promptDefinition != null) {
						dataselectionId = promptValues.getPromptValueAsString(promptDefinition);
					}
				} catch (PromptValueNotFoundException ex) {
					// No data selection value was given, so there is nothing to link.
					dataselectionId = null;
				}
			}
			// The empty check comes before trimming, so a value of only spaces passes it and is
			// linked as an empty string.
			if (reportingProjectDefinitionId != null && dataselectionId != null && !dataselectionId.equals("")) {
				dataselectionId = dataselectionId.trim();

				// Every case except a failed run with positive runStageIndex calls a new
				// ReportingProjectDefinitionHelperImpl directly, outside any Spring proxy, so its
				// transaction settings do not apply.
				if (isErrorOccured && runStageIndex > 0) {
					reportingProjectDefinitionHelper.createDataSelectionLinkedInfo(reportingProjectDefinitionId,
							dataselectionId);
				} else {
					ReportingProjectDefinitionHelper helperClass = new ReportingProjectDefinitionHelperImpl();
					((ReportingProjectDefinitionHelperImpl) helperClass).createDataSelectionLinkedInfo(
							reportingProjectDefinitionId, dataselectionId);

				}
			}
		}

	}

	/**
	 * The WEBDAV prompts are set without a null check, while loginUser and isAdminUser are set
	 * only when the prompt group defines them.
	 */
	private void runStoredProcess() throws Exception {
		try {
			PathUrl path = new PathUrl(storedProcessURL);
			UserContextInterface uc = PAMSpringBeanLocator.getPlatformServicesBean().getSasAdminUserContext();

			String userId = PAMSpringBeanLocator.getPlatformServicesBean().getPublishUser();
			String password = PAMSpringBeanLocator.getPlatformServicesBean().getPublishUserPassword();

			PromptValuesInterface promptValues = PromptModelCache.getPromptStorage(promptGroupId).promptValues;
			PromptDefinitionInterface def = promptValues.getPromptDefinition("WEBDAV_URL", true);
			promptValues.setPromptValue(def,
					PAMSpringBeanLocator.getPlatformServicesBean().getSCSReportingProjectBaseURL());

			def = promptValues.getPromptDefinition("WEBDAV_USER", true);
			promptValues.setPromptValue(def, userId);

			def = promptValues.getPromptDefinition("WEBDAV_PWD", true);
			promptValues.setPromptValue(def, password);

			String loginUser = ThreadLocalUtil.getLoggedInUser().getName();

			// Send the login id of the user as "loginUser" prompt
			def = promptValues.getPromptDefinition("loginUser", true);
			if (def != null) {
				promptValues.setPromptValue(def, loginUser);
			}

			// Send the admin flag as prompt "isAdminUser"
			def = promptValues.getPromptDefinition("isAdminUser", true);
			if (def != null) {
				promptValues.setPromptValue(def, isAdminUser);
			}

			JESExecutor jobExe = createJobExecutor();
			JESTaskSpecSTP stpTask = new JESTaskSpecSTP("RUNSTAGESTP", path.getName(), path.getDisplayPath());

            // A stage counts as dynamic when promptXML has a value; a missing value makes the
            // lookup throw and clears the flag.
            boolean isDynamicPrompt = true;
            def = promptValues.getPromptDefinition("promptXML", true);
            try {
            	promptValues.getPromptValueAsString(def);
            } catch (PromptValueNotFoundException ex) {
            	isDynamicPrompt = false;
            }

			stpTask.setPromptValues(promptValues);

			//if Dynamic Prompt we need to extract NonFixedValue prompts and add them to promptValue
			if(isDynamicPrompt){
				StoredProcessInterface stp = (StoredProcessInterface) PAMSpringBeanLocator.getPlatformServicesBean()
						.getInformationServiceInstance().getObjectByPath(uc, path);
				StoredProcess2Interface storedProcess = (StoredProcess2Interface) stp.newServiceObject();

				// Names of the stored process's own parameters are excluded, so only prompts
				// outside that fixed list become extra job parameters.
				PromptDefinitionInterface[] promptDefs = storedProcess.getParameters();
				List<String> storedProcessStaticPrompts = new ArrayList<String>();
				for (PromptDefinitionInterface prompt : promptDefs) {
					storedProcessStaticPrompts.add(prompt.getPromptName());
				}
				Map<String, String> macroVariables = ReportingProjectPromptUtils.getMacroVariableForNonFixedValues(
						storedProcessStaticPrompts, promptValues, null, true, I18NUtil.getLocale());

				//Add the Macro variables(nonFixedValues for dynamic prompt) to JobExec as a parameter
				for (Map.Entry<String, String> entry : macroVariables.entrySet()) {
				    String key = entry.getKey();
				    String value = entry.getValue();
				    System.out.println("Key= " + key);
				    JESParameter param = new JESParameter(key, value);
				    stpTask.addParameter(param);
				}
			}

			// message and status_ind are added without values so the job can fill them; only
			// status_ind is read afterwards.
			JESParameter param = new JESParameter("message");
			stpTask.addParameter(param);
			/*
			 * Run Error Capturing Section *
			 */
			try {
				// Create a parameter before task to get the run status
				param = new JESParameter("status_ind");
				stpTask.addParameter(param);
			} catch (Exception e) {
				// ignore
			}
			/* End of Run Error Capturing Section */

			jobExe.addTask(stpTask);
			jobExe.execute();

			/*
			 * Run Error Capturing Section *
			 */
			try {
				String statusInd = jobExe.getParameterValue("status_ind");
				// Any status_ind other than the string 0, including null, marks ERROR; a failure
				// reading it leaves the status unchanged.
				if (!"0".equals(statusInd)) {
					stageStatus = "ERROR";
				}
			} catch (Exception e) {
				// ignore
			}
			/* End of Run Error Capturing Section */

		} catch (Exception e) {
			// Rethrown unchanged, so runCommand's outer handler sets ERROR and wraps it.
			throw e;
		}
	}

	/**
	 * @return the stageStatus
	 */
	public String getStageStatus() {
		return stageStatus;
	}

	/**
	 * Null if the run failed before the output date was read.
	 */
	public Date getContentModifiedDate() {
		return contentModifiedDate;
	}

	/**
	 * Trimmed only when non-empty and the project id was set.
	 */
	public String getDataselectionId() {
		return dataselectionId;
	}

	public void setRunStageIndex(int runStageIndex) {
		this.runStageIndex = runStageIndex;
	}

}
