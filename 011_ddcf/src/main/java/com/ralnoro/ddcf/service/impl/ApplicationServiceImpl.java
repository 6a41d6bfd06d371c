/*
 * Answers application-level queries for the current user: capability strings from the thread's
 * Spring Security authorities, license information from the license service, and the type and id
 * behind a metadata id. getFAWInfoFromMetadata takes the local user's auth server as the metadata
 * server and searches it by ID. It then dispatches on the found document's text type to the
 * forecast plan, forecast studio project or consensus plan service, which looks the object up by
 * the document's name. Service and remote failures become DDCFException throughout.
 */
package com.ralnoro.ddcf.service.impl;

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
	 * Provides the local user context whose auth server serves as the metadata server in
	 * getFAWInfoFromMetadata.
	 */
	private UserSessionFactory userSessionFactory;
	
	private Logger logger = Logger.getLogger(ApplicationServiceImpl.class);

	public FawLicenseService getFawLicenseService() {
		return fawLicenseService;
	}

	public void setFawLicenseService(FawLicenseService fawLicenseService) {
		this.fawLicenseService = fawLicenseService;
	}

	public void setForecastPlanService(ForecastPlanService forecastPlanService) {
		this.forecastPlanService = forecastPlanService;
	}

	public void setConsensusPlanService(ConsensusPlanService consensusPlanService) {
		this.consensusPlanService = consensusPlanService;
	}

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
	public List<String> getAllowedCapabilities() {
		// Request attributes must be bound to the current thread, or currentRequestAttributes
		// throws IllegalStateException. getSession() creates a session if none exists, yet the
		// session is never read, because getSecurityContext returns the SecurityContextHolder
		// context.
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder
		.currentRequestAttributes();
		HttpSession session = attr.getRequest().getSession();
		SecurityContext securityContext = getSecurityContext(session);
		List<String> allowedCapabilities = new ArrayList<String>();
		// Each granted authority contributes its authority string in the collection's iteration
		// order; an authentication with no authorities gives an empty list.
		Collection<? extends GrantedAuthority> authorities = securityContext
		.getAuthentication().getAuthorities();
		for (Iterator<? extends GrantedAuthority> iterator = authorities
		.iterator(); iterator.hasNext();) {
			GrantedAuthority grantedAuthority = iterator.next();
			allowedCapabilities.add(grantedAuthority.getAuthority());
		}
		return allowedCapabilities;
	}

	@Override
	public List<String> getDeniedCapabilities() {
		// Always a new, empty list, so no capability is ever reported as denied.
		return new ArrayList<String>();
	}
	private SecurityContext getSecurityContext(HttpSession session) {
		return SecurityContextHolder.getContext();

	}

	@Override
	public LicenseInfoVO getLicenseInfo() throws DDCFException {
		return getFawLicenseService().getLicenseInfo();
	}
	
	@Override
	public FAWInfoVO getFAWInfoFromMetadata(String metadataId) throws DDCFException {
		MetadataInterface mi = null;
		FAWInfoVO infoVO = new FAWInfoVO();
		// The filter matches metadata whose ID equals metadataId; only the first search result is
		// used.
		Filter filter = new Filter();
		FilterComponent filterComponent = new FilterComponent("ID", 0,
				metadataId);
		filter.setFilterComponent(filterComponent);
		MetadataServerInterface metadataServer = null;
		// Failures to get the user or the server are logged and rethrown as DDCFException.
		try {
			UserContextInterface userContext = getUserSessionFactory().getLocalUser();
			logger.info("The first user context is " + userContext);
			// When the user has no auth server, metadataServer stays null, no search runs, and the
			// method ends with the INVALID_METADATA error below.
			if (userContext.getAuthServer() != null) {
				metadataServer = (MetadataServerInterface) userContext.getAuthServer();
			}
			} catch (ServiceException e1) {
			// The stack trace is logged one frame per error line before the checked exception is
			// replaced; the new DDCFException carries only a short message, not the cause.
			for (StackTraceElement stackTraceElement : e1.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
			throw new DDCFException("Service exception");
		} catch (RemoteException e1) {
			for (StackTraceElement stackTraceElement : e1.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
			throw new DDCFException("Remote exception");
		}
		List<MetadataInterface> results = null;
		// Search failures are logged and rethrown as DDCFException too.
		try {
			if (metadataServer != null) {
				results = metadataServer.search(filter);
			}
		} catch (ServiceException e1) {
			for (StackTraceElement stackTraceElement : e1.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
			throw new DDCFException("Service exception");
		} catch (RemoteException e1) {
			for (StackTraceElement stackTraceElement : e1.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
			throw new DDCFException("Remote exception");
		}
		
		if (results != null && results.size() > 0) {
			mi = (MetadataInterface) results.get(0);
		} 
		// A missing or empty result set is reported with ErrorCode INVALID_METADATA, unlike the
		// plain-message DDCFExceptions used for failed lookups.
		if (mi == null) {
			throw new DDCFException(DDCFException.ErrorCode.INVALID_METADATA, "METADATA NOT FOUND");
		}

		try {
			// The found metadata is treated as a document: its text type picks the lookup, and its
			// name is the key passed to the chosen service.
			DocumentInterface document = (DocumentInterface) mi;
			String smartObjectValue = document.getTextType();
			logger.info("The smart object text type is " + smartObjectValue);
			String name = document.getName();
			// Text types are compared ignoring case, so a document typed "fsp" takes the FSP
			// branch; FP maps to type FAWForecastPlan, FSP to FAWForecastProject with the project
			// id, and CP to ConsensusPlan.
			if ("FP".equalsIgnoreCase(smartObjectValue)) {
				ForecastPlanSummary forecastPlanByName = forecastPlanService.getForecastPlanByName(name);
				// A name with no matching object fails instead of returning a partly filled VO.
				if (forecastPlanByName == null) {
					throw new DDCFException("Object not found");
				}
				logger.info("The type is forecast plan");
				infoVO.setType("FAWForecastPlan");
				logger.info(" the id is "  + forecastPlanByName.getId());
				infoVO.setId(forecastPlanByName.getId());
			} else if ("FSP".equalsIgnoreCase(smartObjectValue)) {
				FSProject forecastStudioProjectByName = forecastStudioProjectService.getForecastStudioProjectByName(name);
				if (forecastStudioProjectByName == null) {
					throw new DDCFException("Object not found");
				}
				logger.info("The type is forecast studio project");
				infoVO.setId(forecastStudioProjectByName.getProjectId());
				logger.info(" the id is " + forecastStudioProjectByName.getProjectId());
				infoVO.setType("FAWForecastProject");
			} else if ("CP".equalsIgnoreCase(smartObjectValue)) {
				ConsensusPlan consensusPlanByName = consensusPlanService.getConsensusPlanByName(name);
				if (consensusPlanByName == null) {
					throw new DDCFException("Object not found");
				}
				logger.info("The type is consensus plan");
				// The consensus plan id is narrowed with intValue to fit the VO's int id.
				infoVO.setId(consensusPlanByName.getId().intValue());
				logger.info(" the id is "  + consensusPlanByName.getId());
				infoVO.setType("ConsensusPlan");
			} else {
				logger.info(" Object not found");
				// Any other text type fails, so a returned VO always has both its type and its id
				// set.
				throw new DDCFException("object not found for FAW");
			}
			logger.info("The faw info vo is " + infoVO);
			return infoVO;
		} catch (RemoteException e) {
			throw new DDCFException("Remote exception");
		} catch (ServiceException e) {
			throw new DDCFException("Service exception");

		}

	}
}
