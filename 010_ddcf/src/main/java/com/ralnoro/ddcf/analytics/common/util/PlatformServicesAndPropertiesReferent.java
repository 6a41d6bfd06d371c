/*
 * Contract for one holder of the platform service clients, the user and metadata server settings
 * taken from environment properties, the stored trusted and admin user contexts, and the logged-in
 * user's security and session contexts. Callers get services and credentials from it instead of
 * wiring each one themselves. In the implementation the setters only store their argument and the
 * getters return what was stored, read or derived.
 */
package com.ralnoro.ddcf.analytics.common.util;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalServiceInterface;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewingServiceInterface;

import java.util.Properties;

import org.springframework.security.core.context.SecurityContext;

public interface PlatformServicesAndPropertiesReferent {

	public void setSessionService(SessionServiceInterface sessionService);

	public SessionServiceInterface getSessionServiceInstance();

	public void setUserService(UserServiceInterface userService);

	public UserServiceInterface getUserServiceInstance();

	public void setInformationService(InformationServiceInterface informationService);

	public InformationServiceInterface getInformationServiceInstance();

	public JobExecutionServiceInterface getJobExecutionServiceInstance();

	public void setJobExecutionService(JobExecutionServiceInterface jobExecutionService);

	public JobRetrievalServiceInterface getJobRetrievalServiceInstance();

	public void setJobRetrievalService(JobRetrievalServiceInterface jobRetrievalService);

	public void setResultSetViewingService(ResultSetViewingServiceInterface resultSetViewingService);

	public ResultSetViewingServiceInterface getResultSetViewingService();

	public void setEnvironmentProperties(Properties environmentProperties);

	/**
	 * Creates a context for the given credentials through the user service and reports any failure
	 * as a PAMException.
	 */
	public UserContextInterface createUserContext(String userId, String pwd, String domain) throws PAMException;

	public UserContextInterface getSasAdminUserContext();

	public UserContextInterface getSasTrustUserContext();

	public void setSasAdminUserContext(UserContextInterface uc);

	public void setSasTrustUserContext(UserContextInterface uc);
	
	public String getMetadataServerName();

	public String getMetadataServerPort();

	public String getMetadataServerRepositoryName();

	public String getTrustedUserName();

	public String getTrustedUserPassword();

	public String getTrustedUserDomain();
	
	/**
	 * Unlike the stored trusted and admin contexts, these describe the logged-in user; in the
	 * implementation the security context comes from the calling thread.
	 */
	public SecurityContext getLoggedInUserSecurityContext(); 
	
	public SessionContextInterface getLoggedInUserSessionContext(); 
	
	public UserContextInterface getLoggedInUserContext(); 
	
	public String getSCSReportingProjectBaseURL(); 
	
	public String getSASContentServerSSOURL() throws PAMException;

	/**
	 * Takes no argument because the implementation derives the URL itself;
	 * getSCSReportingProjectBaseURL and getSASContentServerSSOURL depend on it having run.
	 */
	public void setReportingProjectSASContentServerBaseURL() throws PAMException; 
	
	public String getPublishUser();
	
	public String getPublishUserPassword();
	
}
