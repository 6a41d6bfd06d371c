/*
 * Answers application-level questions for callers: it starts analytics infrastructure, returns
 * platform URLs and paths, lists the current user's granted authorities, returns license data and
 * maps a metadata ID to a typed FAW object id. The collaborating services arrive through setters
 * and must be set before the methods that use them run. For a metadata ID, the path runs from the
 * local user context to the metadata server's search. The first match's text type then picks a
 * plan or project service, which looks the object up by name and fills a FAWInfoVO. Checked
 * service and remote failures surface as DDCFException.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.util.init.DDCFCustomAnalyticsInitializer;
import com.ralnoro.ddcf.entity.ConsensusPlan;
import com.ralnoro.ddcf.entity.FSProject;
import com.ralnoro.ddcf.entity.ForecastPlanSummary;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ApplicationService;
import com.ralnoro.ddcf.service.ConsensusPlanService;
import com.ralnoro.ddcf.service.FawLicenseService;
import com.ralnoro.ddcf.service.ForecastPlanService;
import com.ralnoro.ddcf.service.ForecastStudioProjectService;
import com.ralnoro.ddcf.uimodel.FAWInfoVO;
import com.ralnoro.ddcf.uimodel.LicenseInfoVO;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.metadata.DocumentInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class ApplicationServiceImpl implements ApplicationService {
	
	private FawLicenseService fawLicenseService;
	
	private ForecastPlanService forecastPlanService;
	
	private ConsensusPlanService consensusPlanService;
	
	private ForecastStudioProjectService forecastStudioProjectService;
	
	/**
	 * Supplies the local user context whose auth server is used as the metadata server in
	 * getFAWInfoFromMetadata.
	 */
	private UserSessionFactory userSessionFactory;
	
	/**
	 * Read only by loadAnalysisWorkspaceProperties, so that method needs this set first.
	 */
	private DDCFCustomAnalyticsInitializer customAnalyticsInit;

	public DDCFCustomAnalyticsInitializer getCustomAnalyticsInit() {
		return customAnalyticsInit;
	}

	public void setCustomAnalyticsInit(
			DDCFCustomAnalyticsInitializer customAnalyticsInit) {
		this.customAnalyticsInit = customAnalyticsInit;
	}

	private Logger logger = Logger.getLogger(ApplicationServiceImpl.class);
	
	/**
	 * @return the fawLicenseService
	 */
	public FawLicenseService getFawLicenseService() {
		return fawLicenseService;
	}
	
	
	/**
	 * @param fawLicenseService the fawLicenseService to set
	 */
	public void setFawLicenseService(FawLicenseService fawLicenseService) {
		this.fawLicenseService = fawLicenseService;
	}



	/**
	 * @param forecastPlanService the forecastPlanService to set
	 */
	public void setForecastPlanService(ForecastPlanService forecastPlanService) {
		this.forecastPlanService = forecastPlanService;
	}


	
	/**
	 * @param consensusPlanService the consensusPlanService to set
	 */
	public void setConsensusPlanService(ConsensusPlanService consensusPlanService) {
		this.consensusPlanService = consensusPlanService;
	}


	/**
	 * @param forecastStudioProjectService the forecastStudioProjectService to set
	 */
	public void setForecastStudioProjectService(
			ForecastStudioProjectService forecastStudioProjectService) {
		this.forecastStudioProjectService = forecastStudioProjectService;
	}

	

	public UserSessionFactory getUserSessionFactory() {
		return userSessionFactory;
	}

	public void setUserSessionFactory(UserSessionFactory userSessionFactory) {
		this.userSessionFactory = userSessionFactory;
	}

	@Override
	public void loadAnalysisWorkspaceProperties() {
		
		// Delegates entirely to the initializer and has no state of its own to update.
		customAnalyticsInit.initializeInfrastructure();
		
	}
	
	@Override
	public String getSASContentServerSSOURL() throws PAMException{
		// The platform services bean is looked up through the locator on each call rather than
		// held in a field.
		return PAMSpringBeanLocator.getPlatformServicesBean().getSASContentServerSSOURL();
	}
	
	@Override
	public String getRootSASFolderForReportingProjects() throws PAMException {
		return PAMSpringBeanLocator.getConfigProvider().getPathToReportingPojectRootFolder();
	}


	@Override
	public List<String> getAllowedCapabilities() {
		// Spring's currentRequestAttributes throws IllegalStateException when no request is bound
		// to the calling thread, so this method only works inside a web request.
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder
				.currentRequestAttributes();
		// getSession() with no argument creates an HTTP session if the request has none.
		HttpSession session = attr.getRequest().getSession();
		SecurityContext securityContext = getSecurityContext(session);
		
		List<String> allowedCapabilities = new ArrayList<String>();
		// Requires an Authentication in the thread's security context, since its authorities are
		// read directly.
		Collection<? extends GrantedAuthority> authorities = securityContext.getAuthentication().getAuthorities();
		Iterator<? extends GrantedAuthority> iterator = authorities.iterator();
		while(iterator.hasNext()){
			GrantedAuthority grantedAuthority = iterator.next();
			// Authority strings are copied in the collection's iteration order, and duplicates are
			// kept as given.
			allowedCapabilities.add(grantedAuthority.getAuthority());
		}
		return allowedCapabilities;
	}



	@Override
	public List<String> getDeniedCapabilities() {
		// Returns a new empty list on every call, so callers may modify it freely.
		return new ArrayList<String>();
	}

	/**
	 * The result comes from SecurityContextHolder's thread-bound context, not from the session
	 * passed in.
	 */
	private SecurityContext getSecurityContext(HttpSession session) {
		SecurityContext securityContext = null;
		securityContext = SecurityContextHolder.getContext();
		return securityContext;
	}
	
	
	@Override
	public LicenseInfoVO getLicenseInfo() throws DDCFException {
		// Goes through the getter, so the license service must have been set.
		return getFawLicenseService().getLicenseInfo();
	}
	
	
	
		@Override
		public FAWInfoVO getFAWInfoFromMetadata(String metadataId)
				throws DDCFException {
		 MetadataInterface mi = null;
		 FAWInfoVO infoVO = new FAWInfoVO();
		 Filter filter = new Filter();
		 // Builds a single-component filter that matches the metadata object by its ID.
		 FilterComponent filterComponent = new FilterComponent("ID", 0, metadataId);
		 filter.setFilterComponent(filterComponent);
	     MetadataServerInterface metadataServer = null;
	     UserContextInterface userContext;
		// Failures while getting the user context are logged (stack frames, no message) and
		// rethrown as a DDCFException.
		try {
			userContext = getUserSessionFactory().getLocalUser();
			logger.info("The first user context is "+ userContext);
			// If the user context has no auth server, metadataServer stays null, the search below
			// is skipped and the method ends with METADATA NOT FOUND.
			if (userContext.getAuthServer() != null)
	               metadataServer = (MetadataServerInterface) userContext.getAuthServer();
		} catch (ServiceException e1) {
			for(StackTraceElement stackTraceElement : e1.getStackTrace()){
				logger.error(stackTraceElement.toString());
			}
			// Only the exception kind reaches the caller, and the cause is not attached, so the
			// logged stack frames are the only trace of the original failure.
			throw new DDCFException("Service exception");
		} catch (RemoteException e1) {
			for(StackTraceElement stackTraceElement : e1.getStackTrace()){
				logger.error(stackTraceElement.toString());
			}
			throw new DDCFException("Remote exception");
		} 
		List<MetadataInterface> results = null;
		// Search errors are logged and rethrown the same way.
		try {
			if(metadataServer !=null){
				results = metadataServer.search(filter);
			}
		} catch (ServiceException e1) {
			for(StackTraceElement stackTraceElement : e1.getStackTrace()){
				logger.error(stackTraceElement.toString());
			}
			throw new DDCFException("Service exception");
		} catch (RemoteException e1) {
			for(StackTraceElement stackTraceElement : e1.getStackTrace()){
				logger.error(stackTraceElement.toString());
			}
			throw new DDCFException("Remote exception");
		}
		 // Only the first search result is used; any further matches are ignored.
		 if (results != null && results.size() > 0)
	               mi = results.get(0);
		 if(mi ==null){
			 throw new DDCFException(DDCFException.ErrorCode.INVALID_METADATA, "METADATA NOT FOUND");
		 }
		 try {
			// The cast assumes the found object is a document; any other type raises
			// ClassCastException, which the catch blocks below do not handle.
			DocumentInterface document =(DocumentInterface) mi;
			String smartObjectValue = document.getTextType();
			logger.info("The smart object text type is "+smartObjectValue);
			String name = ((DocumentInterface) mi).getName();
			// Comparisons ignore case, so "fp" also selects this branch, and a null text type
			// falls through to the final else because the constant is on the left.
			if("FP".equalsIgnoreCase(smartObjectValue)){
				
				// Lookups in each branch are by the document's name, so the name must match the
				// stored object's name exactly as the service expects.
				ForecastPlanSummary forecastPlanByName  =forecastPlanService.getForecastPlanByName(name);
				
				if(forecastPlanByName==null){
					throw new DDCFException("Object not found");
				}
				logger.info("The type is forecast plan");
				infoVO.setType("FAWForecastPlan");
				logger.info(" the id is "+forecastPlanByName.getId());
				infoVO.setId(forecastPlanByName.getId());
			}else if("FSP".equalsIgnoreCase(smartObjectValue)) {
				
				FSProject forecastStudioProjectByName = forecastStudioProjectService.getForecastStudioProjectByName(name);
				
				if(forecastStudioProjectByName ==null){
					throw new DDCFException("Object not found");
				}
			    logger.info("The type is forecast studio project");
			    infoVO.setId(forecastStudioProjectByName.getProjectId());
			    logger.info(" the id is "+forecastStudioProjectByName.getProjectId());
				infoVO.setType("FAWForecastProject");
			    
			}else if("CP".equalsIgnoreCase(smartObjectValue)) {
				ConsensusPlan consensusPlanByName = consensusPlanService.getConsensusPlanByName(name);
				if(consensusPlanByName ==null){
					throw new DDCFException("Object not found");
				}
			    logger.info("The type is consensus plan");
				// Unlike the other two branches, the consensus plan id is converted with
				// intValue() before being stored.
				infoVO.setId(consensusPlanByName.getId().intValue());
				logger.info(" the id is "+consensusPlanByName.getId());
				infoVO.setType("ConsensusPlan");
			}else{
				logger.info(" Object not found");
				// Reached for any other text type, including null, so only FP, FSP and CP resolve.
				throw new DDCFException("object not found for FAW");
			}
			logger.info("The faw info vo is "+infoVO);
			return infoVO;
		} catch (RemoteException e) {
			throw new DDCFException("Remote exception");
		} catch (ServiceException e) {
			throw new DDCFException("Service exception");
		}
			 
		}

}
