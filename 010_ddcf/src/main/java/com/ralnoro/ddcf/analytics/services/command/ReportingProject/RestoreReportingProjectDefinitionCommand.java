/*
 * Restores a reporting project definition that was marked deleted. If needed it reassigns the
 * owner or the name, then clears the deleted flag, saves the definition and recreates the metadata
 * public type that stands for it. runCommand drives this through the business rules checker, the
 * DAO and the unique-name command. It then hands ownership to the stored owner when that owner is
 * not the current user. The create and delete helpers address the object by the same id, name and
 * ReportingCollection type, so the delete can undo the create.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PAMMetadataUtils;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PublicTypeObjectCreateExecutor;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PublicTypeObjectDeleteExecutor;
import com.ralnoro.ddcf.analytics.common.util.PAMConst;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;
import com.ralnoro.ddcf.analytics.services.command.ReportingProjectDefinitionUniqueNameGeneratorCommand;
import com.ralnoro.ddcf.smartobject.impl.SmartType;

/**
 * Command to restore a deleted reporting project definition object.
 */

public class RestoreReportingProjectDefinitionCommand extends CommandBase {
	/**
	 * Set by the DTO constructor and replaced by the saved copy during runCommand; the no-argument
	 * constructor leaves it null, which makes runCommand end in its generic PAMException.
	 */
	private ReportingProjectDefinitionDTO reportingProjectDefinitionDTO;

	public RestoreReportingProjectDefinitionCommand() {
	}
	
	/**
	 * Constructor that takes a ReportingProjectDefinitionDTO object to be restored
	 * @param reportingProjectDefinition
	 */
	public RestoreReportingProjectDefinitionCommand(ReportingProjectDefinitionDTO reportingProjectDefinition) {
		this.reportingProjectDefinitionDTO = reportingProjectDefinition;
	}
	
	/**
	 * runCommand calls this after the save, so the key and name are those of the saved DTO,
	 * including any generated unique name.
	 */
	public void createReportingProjectPublicType() throws Exception {
		PublicTypeObjectCreateExecutor createExec = (PublicTypeObjectCreateExecutor)createInformationServiceExecutor(PublicTypeObjectCreateExecutor.class);
		createExec.setContainerInterface(this);
		createExec.setDatabaseKey(reportingProjectDefinitionDTO.getProjectDefinitionId());
		createExec.setObjectName(reportingProjectDefinitionDTO.getProjectDefinitionName());
		createExec.setObjectType("ReportingCollection");	
		createExec.setTextType(SmartType.getTextType(SmartType.REPORTING_COLLECTION));
		createExec.execute();
	}
	
	
	/**
	 * Delete the Public Type in Metadata that represents this object.
	 * @throws Exception
	 */
	private void deleteReportingProjectPublicType() throws Exception {
		PublicTypeObjectDeleteExecutor ptoDeleteExec = (PublicTypeObjectDeleteExecutor)createInformationServiceExecutor(PublicTypeObjectDeleteExecutor.class);
		ptoDeleteExec.setDatabaseKey(reportingProjectDefinitionDTO.getProjectDefinitionId());
		ptoDeleteExec.setObjectName(reportingProjectDefinitionDTO.getProjectDefinitionName());
		ptoDeleteExec.setObjectType("ReportingCollection");
		ptoDeleteExec.execute();
	}	

	@Override
	protected void runCommand() throws PAMException {
		try{

		String existingOwnerName = reportingProjectDefinitionDTO.getPersonOmrName();
		
		CreateReportingProjectDefinitionBusinessRulesChecker busRuleChecker = new CreateReportingProjectDefinitionBusinessRulesChecker(PAMSpringBeanLocator.getReportingProjectDefinitionDAO(), reportingProjectDefinitionDTO);
		
		// Owner and name changes apply only when the checker reports the stored definition as
		// marked deleted; otherwise the DTO is saved as given.
		if (busRuleChecker.isMarkedDeleted()){	
			// The owner becomes the current user only when it differs from that user (ignoring
			// case) and is in no PAM group; a null owner name throws here.
			if (!existingOwnerName.equalsIgnoreCase(getUserUniqueName())) {
				if(!PAMMetadataUtils.isMemberOfAnyPamGroup(existingOwnerName)) {
				  reportingProjectDefinitionDTO.setPersonOmrName(getUserUniqueName());
				}
			}			
			
			// Runs after any owner change, so the new name is made unique against the owner now
			// set on the DTO.
			if (busRuleChecker.isDuplicateNameExists()) { 
				ReportingProjectDefinitionUniqueNameGeneratorCommand uniqueNameGeneratorCmd = new ReportingProjectDefinitionUniqueNameGeneratorCommand();
				uniqueNameGeneratorCmd.setCurrentReportingProjectName(reportingProjectDefinitionDTO.getProjectDefinitionName());
				uniqueNameGeneratorCmd.setReportingProjectDefinitionOwnerToCheckAgainst(reportingProjectDefinitionDTO.getPersonOmrName());
				uniqueNameGeneratorCmd.setUniqueNameRequiredFor(PAMConst.UNIQUE_NAME_FOR_RESTORE);
				uniqueNameGeneratorCmd.execute();
				reportingProjectDefinitionDTO.setProjectDefinitionName(uniqueNameGeneratorCmd.getUniqueReportingProjectDefinitionName());
			}
		}
		
		reportingProjectDefinitionDTO.setIsMarkedDeletedFlag("N");
		
		reportingProjectDefinitionDTO = PAMSpringBeanLocator.getReportingProjectDefinitionDAO().saveProjectDefinition(reportingProjectDefinitionDTO);
		
		createReportingProjectPublicType();
		
		String owningUserId = reportingProjectDefinitionDTO.getPersonOmrName();
		// Ownership moves from the current user to the stored owner only when they differ; if that
		// fails, the public type just created is deleted and the failure propagates.
		if (!owningUserId.equalsIgnoreCase(getUserUniqueName())) {
			try {
				ReportingProjectDefinitionChangeOwnerCommand changeOwnerCmd = new ReportingProjectDefinitionChangeOwnerCommand();
				changeOwnerCmd.setReportingProjectDefinitionDTO(reportingProjectDefinitionDTO); 
				changeOwnerCmd.changeSmartObjectOwnership(this.getUserUniqueName(), reportingProjectDefinitionDTO.getPersonOmrName());
			}
			catch (Exception ex) {
				deleteReportingProjectPublicType();
				throw ex;
			}
		}
		
		} catch (Exception ex) {
			// Every failure, including a PAMException from a nested step, is reported with this
			// one fixed message.
			throw new PAMException("Failed to restore reporting project definition");
		}
	}
}
