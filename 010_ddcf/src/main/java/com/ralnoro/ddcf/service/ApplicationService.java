/*
 * Declares the application-level contract: allowed and denied capability lists, license info, FAW
 * info read from a metadata folder path, loading workspace properties, and two content-server
 * strings. The license and FAW lookups declare DDCFException, and the last two methods declare
 * PAMException.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.FAWInfoVO;
import com.ralnoro.ddcf.uimodel.LicenseInfoVO;

import java.util.List;

public interface ApplicationService
{

	List<String> getAllowedCapabilities();

	List<String> getDeniedCapabilities();

	LicenseInfoVO getLicenseInfo() throws DDCFException;

	FAWInfoVO getFAWInfoFromMetadata(final String fawFullTargetMetadataFolderPath) throws DDCFException;

	void loadAnalysisWorkspaceProperties();
	
	String getSASContentServerSSOURL() throws PAMException;
	
	String getRootSASFolderForReportingProjects() throws PAMException;

}
