/*
 * Moves a reporting project definition to a new owner, both in the database and in the sharing
 * privileges of its metadata object. runCommand calls changeOwner, which rejects the change when
 * the new owner already has a project with the same name. Otherwise it updates the stored
 * definition's owner and name, then moves read, write and delete privileges from the old owner to
 * the new one. Both the DTO and the new owner name must be set, through the constructor or the
 * setters, before execution.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PublicTypeObjectQueryExecutor;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PublicTypeObjectShareUpdateExecutor;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionDAO;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinition;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;

import java.util.ArrayList;
import java.util.List;

public class ReportingProjectDefinitionChangeOwnerCommand extends CommandBase {

	private ReportingProjectDefinitionDTO reportingProjectDefinition;
	private String newOwnerName;

	/**
	 * Leaves both fields null; setReportingProjectDefinitionDTO and setNewOwnerName must be called
	 * before execute.
	 */
	public ReportingProjectDefinitionChangeOwnerCommand() {

	}

	public ReportingProjectDefinitionChangeOwnerCommand(ReportingProjectDefinitionDTO reportingProjectDefinition,
			String newOwnerName) {
		setReportingProjectDefinitionDTO(reportingProjectDefinition);
		this.newOwnerName = newOwnerName;

	}

	@Override
	protected void runCommand() throws PAMException {
		try {
			changeOwner();
		} catch (PAMException ex) {
			// A PAMException from changeOwner, such as the duplicate-name one, keeps its message.
			throw ex;
		} catch (Exception ex) {
			// Other failures get this generic message, with the original exception as the cause.
			PAMException pamEx = new PAMException("Error while changing owner ship");
			pamEx.initCause(ex);
			throw pamEx;
		}
	}

	/**
	 * The duplicate-name PAMException is thrown before anything is changed, while failures in the
	 * privilege step happen after the database update has already been called.
	 */
	public void changeOwner() throws Exception {
			ReportingProjectDefinitionDAO reportingProjectDefinitionDAO = PAMSpringBeanLocator.getReportingProjectDefinitionDAO();
			CreateReportingProjectDefinitionBusinessRulesChecker busRule =new CreateReportingProjectDefinitionBusinessRulesChecker(reportingProjectDefinitionDAO);
			if(busRule.isDuplicateNameExists(this.newOwnerName, reportingProjectDefinition.getProjectDefinitionName()))
			{
				throw new PAMException("There is another Reporting Project with the same name for the owner. Please provide an unique name for Data Selection");
				
			}
			
			// The old owner comes from the DTO, not from the stored row, so the privileges removed
			// are those of whatever owner the caller passed in.
			String oldOwner = this.reportingProjectDefinition.getPersonOmrName();
			ReportingProjectDefinition rptDefExisting = reportingProjectDefinitionDAO.findById(reportingProjectDefinition.getProjectDefinitionId());
			
			rptDefExisting.setPersonOmrName(this.newOwnerName);
			// The name is also copied from the DTO, so a rename submitted along with the ownership
			// change is saved in the same update.
			rptDefExisting.setProjectDefinitionName(this.reportingProjectDefinition.getProjectDefinitionName());
			reportingProjectDefinitionDAO.update(rptDefExisting);

			changeSmartObjectOwnership(oldOwner, this.newOwnerName);
	}
	public void changeSmartObjectOwnership(String oldOwner, String newOwner) throws Exception {

		PublicTypeObjectQueryExecutor queryExec = null;
		IdentityInfo newOwnerIdentityInfo = null;
		IdentityInfo currentOwnerIdentityInfo = null;

		// One query executor run supplies the identity lookups for both owners.
		queryExec = (PublicTypeObjectQueryExecutor) createInformationServiceExecutor(PublicTypeObjectQueryExecutor.class);
		queryExec.execute();
		newOwnerIdentityInfo = queryExec.getPublicTypeByOmrName(newOwner);
		List<IdentityInfo> idenfityPrivList = new ArrayList<IdentityInfo>();
		// The new owner is granted read, write and delete, and the old owner below has the same
		// three removed; both go into one list applied by a single share update.
		newOwnerIdentityInfo.setReadState(IdentityInfo.PRIV_GRANT_READ);
		newOwnerIdentityInfo.setWriteState(IdentityInfo.PRIV_GRANT_WRITE);
		newOwnerIdentityInfo.setDeleteState(IdentityInfo.PRIV_GRANT_DELETE);

		idenfityPrivList.add(newOwnerIdentityInfo);

		currentOwnerIdentityInfo = queryExec.getPublicTypeByOmrName(oldOwner);

		currentOwnerIdentityInfo.setReadState(IdentityInfo.PRIV_REMOVE_READ);
		currentOwnerIdentityInfo.setWriteState(IdentityInfo.PRIV_REMOVE_WRITE);
		currentOwnerIdentityInfo.setDeleteState(IdentityInfo.PRIV_REMOVE_DELETE);
		idenfityPrivList.add(currentOwnerIdentityInfo);

		PublicTypeObjectShareUpdateExecutor shareUpdateExec = (PublicTypeObjectShareUpdateExecutor) createInformationServiceExecutor(
				PublicTypeObjectShareUpdateExecutor.class);
		// The project definition id is the database key that identifies the shared object, whose
		// type is given as ReportingCollection.
		shareUpdateExec.setDatabaseKey(this.reportingProjectDefinition.getProjectDefinitionId());
		shareUpdateExec.setObjectType("ReportingCollection");
		shareUpdateExec.setPrivilegesToUpdate(idenfityPrivList);
		shareUpdateExec.execute();

	}

	public String getNewOwnerName() {
		return newOwnerName;
	}

	public void setNewOwnerName(String newOwnerName) {
		this.newOwnerName = newOwnerName;
	}

	public ReportingProjectDefinitionDTO getReportingProjectDefinition() {
		return reportingProjectDefinition;
	}

	public void setReportingProjectDefinitionDTO(ReportingProjectDefinitionDTO reportingProjectDefinition) {
		this.reportingProjectDefinition = reportingProjectDefinition;
	}

}
