/*
 * Checks name rules for reporting project definitions against the DAO. Some checks read the DTO
 * given to the constructor, while the overloads that take names use only their arguments and the
 * logged-in user. Each method that queries the DAO calls clear() after the lookup on every return
 * path. A name that is null or under two characters is rejected. A duplicate is any stored
 * definition with the same name, scoped to an owner unless the owner name is empty.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionDAO;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinition;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;

import java.util.List;

public class CreateReportingProjectDefinitionBusinessRulesChecker {

	private ReportingProjectDefinitionDTO reportingProjectDefinition;
	private ReportingProjectDefinitionDAO reportingProjectDefinitionDAO;

	public CreateReportingProjectDefinitionBusinessRulesChecker(ReportingProjectDefinitionDAO reportingProjectDefinitionDAO, ReportingProjectDefinitionDTO reportingProjectDefinition) {
		this.reportingProjectDefinition = reportingProjectDefinition;
		this.reportingProjectDefinitionDAO = reportingProjectDefinitionDAO;
	}

	/**
	 * Without a DTO, only the overloads taking names are usable, because the other checks
	 * dereference the missing DTO.
	 */
	public CreateReportingProjectDefinitionBusinessRulesChecker(ReportingProjectDefinitionDAO reportingProjectDefinitionDAO) {
		this.reportingProjectDefinitionDAO = reportingProjectDefinitionDAO;
	}

	public void validateDataForSaveOperation() throws PAMException {
		if (!isNameValid()) {
			throw new PAMException("Reporting Project Definition name is not valid");
		}
		if (isDuplicateNameExists()) {
			throw new PAMException("There is another Reporting Project Definition with the same name. Please provide an unique name for Reporting Project Definition");
		}

	}

	public boolean isNameModified(){
		boolean modifiedFlag = false;
		// Compares the stored name with the DTO's name. A rename from "Sales" to "Sales Q2" yields
		// true, while the same name yields false.
		ReportingProjectDefinition rptDefExisting = reportingProjectDefinitionDAO.findById(reportingProjectDefinition.getProjectDefinitionId());
		if (rptDefExisting.getProjectDefinitionName().equals(reportingProjectDefinition.getProjectDefinitionName()) == false) {
			modifiedFlag = true;
		}
		reportingProjectDefinitionDAO.clear();
		return modifiedFlag;
	}
	/**
	 * Returns the stored name when it differs from the DTO's name, and null when they match.
	 */
	public String getOldNameIfModified(){
		ReportingProjectDefinition rptDefExisting = reportingProjectDefinitionDAO.findById(reportingProjectDefinition.getProjectDefinitionId());
		if (rptDefExisting.getProjectDefinitionName().equals(reportingProjectDefinition.getProjectDefinitionName()) == false) {
			reportingProjectDefinitionDAO.clear();
			return rptDefExisting.getProjectDefinitionName();
		}
		reportingProjectDefinitionDAO.clear();
		return null;	
	}
	public boolean isNameValid() {
		boolean retValue = false;
		String name = reportingProjectDefinition.getProjectDefinitionName();
		// Needs at least two characters: "A" fails and "AB" passes.
		if (name != null && name.length() > 1) {
			retValue = true;
		}
		return retValue;
	}

	public boolean isDuplicateNameExists() {
		return isDuplicateNameExists(reportingProjectDefinition.getPersonOmrName(), reportingProjectDefinition.getProjectDefinitionName());
	}

	public boolean isDuplicateNameExists(String reportingProjectName) {
		// The owner is the authentication name of the logged-in user's security context.
		return isDuplicateNameExists(PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserSecurityContext().getAuthentication().getName(), reportingProjectName);
	}
	/** Duplicate Reporting Project names allowed among different users 
	 * Therefore pass current users name, so that only duplicate names from current users name would be returned, if present 
	 * return true if duplicate names are present for user , FALSE if list empty (i.e. no duplicates present)*/
	public boolean isDuplicateNameExistsExcludeSpecifedID(String reportingProjectName, String excludeID) {
		// The definition with excludeID is left out of the match, so a project does not count as
		// its own duplicate.
		boolean retValue = false;
		List<ReportingProjectDefinition> rptDefList = null;
		rptDefList = reportingProjectDefinitionDAO.findAllReportingProjectsByNameAndOwnerExcludeSpecificID(reportingProjectName, PAMSpringBeanLocator.getPlatformServicesBean()
				.getLoggedInUserSecurityContext().getAuthentication().getName(),excludeID);
		reportingProjectDefinitionDAO.clear();
		if (rptDefList.size() > 0) {
			retValue = true;
		}
		return retValue;
		
	}
	public boolean isDuplicateNameExists(String ownerName,String reportingProjectName) {
		boolean retValue = false;
		List<ReportingProjectDefinition> rptDefList = null;
		// An empty owner searches all owners, while a null owner throws NullPointerException on
		// length().
		if(ownerName.length() <= 0){
			rptDefList = reportingProjectDefinitionDAO.findAllReportingProjectsByName(reportingProjectName);
		} else {
			rptDefList = reportingProjectDefinitionDAO.findAllReportingProjectsByNameAndOwner(reportingProjectName, ownerName);
		}
		reportingProjectDefinitionDAO.clear();
		// One matching definition is enough to report a duplicate.
		if (rptDefList.size() > 0) {
			retValue = true;
		}
		return retValue;
	}
	public boolean isMarkedDeleted() {
		boolean retValue = false;
		ReportingProjectDefinition rptDefExisting = reportingProjectDefinitionDAO.findById(reportingProjectDefinition
				.getProjectDefinitionId());
		reportingProjectDefinitionDAO.clear();
		// Reads the flag from the stored definition, not from the DTO.
		retValue = rptDefExisting.getMarkedDeletedFlag();
		return retValue;
	}
}
