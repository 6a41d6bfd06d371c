/*
 * Holds the platform service clients, credentials and server settings behind
 * PlatformServicesAndPropertiesReferent. Service clients, the environment properties and the user
 * session factory arrive through setters, and init then copies the user, password, domain and
 * metadata server values out of the properties into fields. The trusted user context, set
 * separately, is used by setReportingProjectSASContentServerBaseURL to compute the reporting
 * project content server URL, and getSASContentServerSSOURL extends that URL with a CAS proxy
 * ticket for the current user. The required order is setEnvironmentProperties, init,
 * setSasTrustUserContext, setReportingProjectSASContentServerBaseURL, and only then the URL
 * getters.
 */
package com.ralnoro.ddcf.analytics.common.util;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PAMMetadataUtils;
import com.ralnoro.mfg.commons.client.logging.LoggerUtil;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.user.UserInitializationException;
import com.ralnoro.services.user.UserServiceInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;
import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalServiceInterface;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewingServiceInterface;

import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.Properties;

import org.springframework.security.cas.authentication.CasAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class PlatformServicesAndPropertiesReferentImpl implements PlatformServicesAndPropertiesReferent {

	/**
	 * Trusted-user context, used as the identity for the metadata lookups that build the content
	 * server URL.
	 */
	private UserContextInterface trustedUserContext;
	private UserContextInterface adminUserContext;
	private MfgCommonsLogger logger = LoggerUtil.getLogger(getClass());
	private String trustedUser;
	private String trustedPW;
	private String publishUser;
	private String publishUserPassword;
	private String authDomain;
	/**
	 * Metadata server host, port and repository; all three stay null until init runs and are
	 * returned exactly as read, with no parsing.
	 */
	private String omr_host;
	private String omr_port;
	private String omr_repository;
	private Properties environmentProperties;
	/**
	 * Null until setReportingProjectSASContentServerBaseURL succeeds.
	 */
	private String scsReportingProjectBaseURL;
	private UserSessionFactory userSessionFactory;
	
	private SessionServiceInterface sessionService;
	private UserServiceInterface userService;
	private InformationServiceInterface informationService;
    private JobExecutionServiceInterface jobExecutionService;
    private JobRetrievalServiceInterface jobRetrievalService;
    private ResultSetViewingServiceInterface resultSetViewingService;

	

	/**
	 * @param sessionService the sessionService to set
	 */
	public void setSessionService(SessionServiceInterface sessionService) {
		this.sessionService = sessionService;
	}

	/**
	 * @return the sessionService
	 */
	public SessionServiceInterface getSessionServiceInstance() {
		return sessionService;
	}

	/**
	 * @param userService the userService to set
	 */
	public void setUserService(UserServiceInterface userService) {
		this.userService = userService;
	}

	/**
	 * @return the userService
	 */
	public UserServiceInterface getUserServiceInstance() {
		return userService;
	}

	/**
	 * @param informationService the informationService to set
	 */
	public void setInformationService(InformationServiceInterface informationService) {
		this.informationService = informationService;
	}

	/**
	 * @return the informationService
	 */
	public InformationServiceInterface getInformationServiceInstance() {
		return informationService;
	}

	/**
	 * @param jobExecutionService the jobExecutionService to set
	 */
	public void setJobExecutionService(JobExecutionServiceInterface jobExecutionService) {
		this.jobExecutionService = jobExecutionService;
	}

	/**
	 * @return the jobExecutionService
	 */
	public JobExecutionServiceInterface getJobExecutionServiceInstance() {
		return jobExecutionService;
	}

	/**
	 * @param jobRetrievalService the jobRetrievalService to set
	 */
	public void setJobRetrievalService(JobRetrievalServiceInterface jobRetrievalService) {
		this.jobRetrievalService = jobRetrievalService;
	}

	/**
	 * @return the jobRetrievalService
	 */
	public JobRetrievalServiceInterface getJobRetrievalServiceInstance() {
		return jobRetrievalService;
	}

	/**
	 * @param resultSetViewingService the resultSetViewingService to set
	 */
	public void setResultSetViewingService(ResultSetViewingServiceInterface resultSetViewingService) {
		this.resultSetViewingService = resultSetViewingService;
	}

	/**
	 * @return the resultSetViewingService
	 */
	public ResultSetViewingServiceInterface getResultSetViewingService() {
		return resultSetViewingService;
	}

	/**
	 * @param environmentProperties the environmentProperties to set
	 */
	public void setEnvironmentProperties(Properties environmentProperties) {
		this.environmentProperties = environmentProperties;
	}
	
	
	/**
	 * Reads the user and metadata server settings from the environment properties.
	 */
	public void init() throws PAMException {
		try {
			trustedUser = environmentProperties.getProperty("secure.userid");
			trustedPW = environmentProperties.getProperty("secure.password");
			authDomain = environmentProperties.getProperty("metadata.domain");
			omr_host = environmentProperties.getProperty("omr_host");
			omr_port = environmentProperties.getProperty("omr_port");
			omr_repository = environmentProperties.getProperty("omr_repository");
			publishUser = environmentProperties.getProperty("publish.user");
			publishUserPassword = environmentProperties.getProperty("publish.password");
			logger.info("Initialized PlatformServicesAndPropertiesReferentImpl");
		} catch (Exception ex) {
			throw new PAMException(ex);
		}
	}
	
	public UserContextInterface createUserContext(String userId, String pwd, String domain) throws PAMException
	{
		try
		{
			// The three checked failures of newUser are each wrapped in PAMException with the
			// original as cause, so callers handle a single type.
			return userService.newUser(userId, pwd, domain);
		}
		catch (UserInitializationException e)
		{
			throw new PAMException(e);
		} catch (RemoteException e)
		{
			throw new PAMException(e);
		} catch (ServiceException e)
		{
			throw new PAMException(e);
		}
	}

	public String getMetadataServerName()
	{
		return omr_host;
	}
	
	public String getMetadataServerPort()
	{
		return omr_port;
	}
	
	public String getMetadataServerRepositoryName()
	{
		return omr_repository;
	}
	
	public String getTrustedUserName()
	{
		return trustedUser;
	}
	
	public String getTrustedUserPassword()
	{
		return trustedPW;
	}
	
	public String getTrustedUserDomain()
	{
		return authDomain;
	}
	
	public SecurityContext getLoggedInUserSecurityContext()
	{
		// Spring keeps this context per thread by default, so the result belongs to whatever
		// request is running on the calling thread.
		return SecurityContextHolder.getContext(); 
	}
	
	public SessionContextInterface getLoggedInUserSessionContext()
	{
		
		// Depends on setUserSessionFactory having been called; the session and user come from the
		// factory, not from the stored trusted or admin contexts.
		return userSessionFactory.getLocalSession();
	}
	
	public UserContextInterface getLoggedInUserContext()
	{
	
		return userSessionFactory.getLocalUser();
	}



	public void setSasTrustUserContext(UserContextInterface uc)
	{
		trustedUserContext = uc;
	}

	public UserContextInterface getSasTrustUserContext()
	{
		return trustedUserContext;
	}

	public void setSasAdminUserContext(UserContextInterface uc)
	{
		adminUserContext = uc;
	}

	public UserContextInterface getSasAdminUserContext()
	{
		return adminUserContext;
	}

	public String getSCSReportingProjectBaseURL()
	{
		return scsReportingProjectBaseURL; 
	}
	
	public void setReportingProjectSASContentServerBaseURL() throws PAMException
	{
		// Builds the URL in two metadata steps. First the DAV base path is fetched from the root,
		// and the configured reporting projects folder is appended to it. Then the combined path
		// is turned into the full content server URL. Both steps use trustedUserContext, so
		// setSasTrustUserContext must come first.
		String davRPFolder = PAMSpringBeanLocator.getConfigProvider().getBaseSCSFolderOfReportingProjects(); 
		logger.debug("\n\n\n\n\n" +
				"--------> setReportingProjectSASContentServerBaseURL: davRPFolder"  + davRPFolder); 
		String baseURL = PAMMetadataUtils.getScsDavBasePathsFromRoot(trustedUserContext);
		logger.debug("--------> setReportingProjectSASContentServerBaseURL: baseURL"  + baseURL); 
		scsReportingProjectBaseURL =  PAMMetadataUtils.getBaseReprotingProjectContentServerURL(baseURL + davRPFolder, trustedUserContext); 
		logger.debug("--------> setReportingProjectSASContentServerBaseURL: scsReportingProjectBaseURL"  + scsReportingProjectBaseURL); 
	}
	
	public String getSASContentServerSSOURL() throws PAMException
	{
		try {
			// Every failure, including the runtime exception for a wrong token type, is rethrown
			// as a PAMException.
			return getSSOURL(scsReportingProjectBaseURL);
		} catch (Exception ex) {
			throw new PAMException(ex);
		}
		
	}

    private String getSSOURL(String baseURL) throws Exception {
    	
        // The ticket is issued for the current thread's login, which must be a
        // CasAuthenticationToken; any other authentication type is rejected here.
        Authentication auth = SecurityContextHolder.getContext().getAuthentication();
        if (!(auth instanceof CasAuthenticationToken)) {
            throw new RuntimeException ("ERROR: Authentication token is of wrong type: " 
                    + auth.getClass());
        }
        CasAuthenticationToken casAuth = (CasAuthenticationToken)auth;
        // The proxy ticket is requested for the URL as it stands, before the replacement below
        // changes it.
        String proxyTicket = casAuth.getAssertion().getPrincipal().getProxyTicketFor(baseURL);
        baseURL = baseURL.replaceAll("443", "-1");

        // The ticket is URL-encoded as UTF-8 and appended after "?" as the ticket parameter.
        return baseURL + "?ticket=" + URLEncoder.encode(proxyTicket, "UTF-8");

    }
    
    public void setUserSessionFactory(UserSessionFactory userSessionFactory)
    {
    	this.userSessionFactory = userSessionFactory;
    }
    
    public UserSessionFactory getUserSessionFactory()
    {
    	return userSessionFactory;
    }

	@Override
	public String getPublishUser() {
		// Like the other property-backed getters, these return null until init runs, or when the
		// key is absent.
		return publishUser;
	}

	@Override
	public String getPublishUserPassword() {
		return publishUserPassword;
	}
    
    
	
}
