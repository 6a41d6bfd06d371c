/*
 * Loads reporting project definitions flagged 'N' for deletion, either all of them for an
 * administrator or only those whose ids the smart object adapter reports as authorized for the
 * current user. The result is read through getReportingProjectDefinitions after runCommand.
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionDAO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;
import com.ralnoro.ddcf.smartobject.impl.SmartObjectAdapter;

import java.util.List;

import org.apache.log4j.Logger;

public class FetchReportingProjectDefinitionListCommand extends CommandBase {
	
	/**
	 * Null until a run, and it stays unchanged in non-admin mode when the adapter returns no
	 * authorized ids.
	 */
	private List<ReportingProjectDefinitionDTO> reporitngProjects = null;
	private boolean fetchReportingProjectDefinitionForAdmin; 
	static Logger logger = Logger.getLogger(FetchReportingProjectDefinitionListCommand.class.getName());
	private SmartObjectAdapter smartObjectAdapter;

	public SmartObjectAdapter getSmartObjectAdapter() {
		return smartObjectAdapter;
	}
	public void setSmartObjectAdapter(SmartObjectAdapter smartObjectAdapter) {
		this.smartObjectAdapter = smartObjectAdapter;
	}
	public List<ReportingProjectDefinitionDTO> getReportingProjectDefinitions() {
		return reporitngProjects;
	}
	@Override
	protected void runCommand() throws PAMException {
		try{
			ReportingProjectDefinitionDAO reportingProjectDefinitionDAO = PAMSpringBeanLocator.getReportingProjectDefinitionDAO();
			if(fetchReportingProjectDefinitionForAdmin){
				 reporitngProjects = reportingProjectDefinitionDAO.findAllReportProjects('N');
			}else{
			// smartObjectAdapter must be injected before a non-admin run, or this call fails and
			// is wrapped below.
			List<String> authorizedIds = getSmartObjectAdapter().getAuthorizedReportingCollectionIds();	
			// Null and empty id lists both skip the query, so callers must handle a null result
			// rather than an empty list.
			if(null != authorizedIds && authorizedIds.size()>0){
				 reporitngProjects = reportingProjectDefinitionDAO.findAllDetachedReportProjectsWithSpecifiedIDsAndDeletedFlag(authorizedIds,'N');
				}
			}
		}catch (Exception e) {
			// Every failure, including a missing adapter, is reported with the project-fetch
			// exception code.
			throw new PAMException(PAMExceptionCode.PAMEXCEPTION_FAILED_TO_FETCH_REPT_PRJ_TXT,e);
		}
	}
	public void setFetchReportingProjectDefinitionsForAdmin(
			boolean fetchReportingProjectDefinitionForAdmin) {
		this.fetchReportingProjectDefinitionForAdmin = fetchReportingProjectDefinitionForAdmin;
	}
}
