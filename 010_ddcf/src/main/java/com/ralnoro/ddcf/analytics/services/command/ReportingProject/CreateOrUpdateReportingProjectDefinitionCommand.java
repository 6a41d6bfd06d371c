/*
 * Creates or updates a reporting project definition. runCommand first stamps the current user as
 * owner and modifier. In create mode it rejects a name this owner already uses and sets the
 * initial created date, status and deleted flag. It then dates and flags the stages and saves
 * through the DAO. Only in create mode does it then register a "ReportingCollection" public type
 * for the saved definition. Set updateMode before running, since it chooses between the two paths.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PublicTypeObjectCreateExecutor;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;
import com.ralnoro.ddcf.smartobject.impl.SmartType;

import java.util.Date;
import java.util.List;

public class CreateOrUpdateReportingProjectDefinitionCommand extends CommandBase {
	private ReportingProjectDefinitionDTO reportingProjectDefinitionDTO;
	/**
	 * False means create; true means update an existing definition.
	 */
	private boolean updateMode = false;

	public CreateOrUpdateReportingProjectDefinitionCommand() {
		super();
	}

	public CreateOrUpdateReportingProjectDefinitionCommand(ReportingProjectDefinitionDTO reportingProjectDefinition) {
		this.reportingProjectDefinitionDTO = reportingProjectDefinition;
	}

	public CreateOrUpdateReportingProjectDefinitionCommand(ReportingProjectDefinitionDTO reportingProjectDefinition, boolean updateMode) {
		this.reportingProjectDefinitionDTO = reportingProjectDefinition;
		this.updateMode = updateMode;
	}

	/**
	 * Builds a metadata create executor keyed by the project definition id and named after the
	 * project. It runs after the save, so it reads the DTO that saveProjectDefinition returned.
	 */
	public void createPublicType() throws Exception {
		PublicTypeObjectCreateExecutor createExec = (PublicTypeObjectCreateExecutor) createInformationServiceExecutor(PublicTypeObjectCreateExecutor.class);
		createExec.setContainerInterface(this);
		createExec.setDatabaseKey(reportingProjectDefinitionDTO.getProjectDefinitionId());
		createExec.setObjectName(reportingProjectDefinitionDTO.getProjectDefinitionName());
		createExec.setObjectType("ReportingCollection");
		createExec.setTextType(SmartType.getTextType(SmartType.REPORTING_COLLECTION));
		createExec.execute();

	}

	@Override
	protected void runCommand() throws PAMException {
		try {
			// Must precede the checker's duplicate test, which searches by getPersonOmrName, so
			// names are unique per owner only.
			reportingProjectDefinitionDTO.setPersonOmrName(getUserUniqueName());

			CreateReportingProjectDefinitionBusinessRulesChecker busRuleChecker = new CreateReportingProjectDefinitionBusinessRulesChecker(
					PAMSpringBeanLocator.getReportingProjectDefinitionDAO(), reportingProjectDefinitionDTO);

			// One timestamp serves as both the created and the modified time, so a new definition
			// has equal created and modified dates.
			Date markupDate = new Date();
			// Update mode skips the duplicate-name check entirely.
			if (!updateMode) {
				// Adding a new Project Definition
				if (busRuleChecker.isDuplicateNameExists()) {
					throw new PAMException("There is another Reporting Project with the same name. Please provide an unique name for Reporting Project");
				}

				reportingProjectDefinitionDTO.setProjectDefinitionCreatedDateTime(markupDate);
				// By default Status is set to In Progress
				reportingProjectDefinitionDTO.setProjectDefinitionStatusCode("INPROGRESS");
				reportingProjectDefinitionDTO.setIsMarkedDeletedFlag("N");
			}

			//Setting the modified date on stages and flagging existing run command ids
			List<ReportingProjectStageDTO> reportingProjectStagesList = reportingProjectDefinitionDTO
					.getReportingProjectStages();
			// Stages get their own timestamp, taken a moment after markupDate.
			Date date = new Date();
			// A definition without stages skips this loop and is still saved.
			if (reportingProjectStagesList != null) {
				for (ReportingProjectStageDTO repProjectStage : reportingProjectStagesList) {
					if (updateMode) {
						//setting the modified date for all stages
						repProjectStage.setStageModifiedDateTime(date);
						
					}
					// Flag stages that already have a run command id
					if (repProjectStage.getRunCommandId() != null) {
						// The flag is only ever set true here and is never cleared for stages
						// without a run command id.
						repProjectStage.setRunCmdStageIdExists(true);						
					}
				}
			}
			reportingProjectDefinitionDTO.setProjectDefinitionModifiedDateTime(markupDate);
			reportingProjectDefinitionDTO.setModifiedBy(getUserUniqueName());

			// Add or Update the RP Definition
			reportingProjectDefinitionDTO = PAMSpringBeanLocator.getReportingProjectDefinitionDAO()
					.saveProjectDefinition(reportingProjectDefinitionDTO);

			if (!updateMode) {
				createPublicType();
			}
		} catch (Exception ex) {
			// Failures from the DAO, the checker or the executor leave as a PAMException that
			// wraps the cause.
			throw new PAMException(ex);
		}
	}

	public void setReportingProjectDefinition(ReportingProjectDefinitionDTO reportingProjectDefinition) {
		this.reportingProjectDefinitionDTO = reportingProjectDefinition;
	}

	public ReportingProjectDefinitionDTO getReportingProjectDefinition() {
		return this.reportingProjectDefinitionDTO;
	}

	public void setUpdateMode(boolean updateMode) {
		this.updateMode = updateMode;
	}

	public boolean isUpdateMode() {
		return updateMode;
	}

}
