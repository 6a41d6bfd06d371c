package com.ralnoro.ddcf.analytics.servlet.filters;

import com.ralnoro.framework.webapp.servlet.OncePerRequestFilter;
import com.ralnoro.mfg.commons.server.util.SoftwareComponentUtil;
import com.ralnoro.svcs.validation.client.SystemValidationServiceInterface;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class is used for filtering requests (Planning Analyst Module), by 
 * validating the license of the software component. This class extends OncePerRequestFilter,
 * so that each client request is processed once.
 */
public class AuthorizationExtensionFilter extends OncePerRequestFilter {
	
	/**
	 * Optional. When no bean is wired, the license check is skipped and every request passes
	 * through.
	 */
	private SystemValidationServiceInterface systemValidation;

	// Html/JSP page URL the request is forwarded to when the license check fails
	private String pageURL;

	/**
	 * Replaces the requested content with the license-expired page when the component is not
	 * licensed. A null or blank component name skips the check, as a missing validation service
	 * does.
	 */
	@Override
	protected void onDoFilter(final ServletRequest req, final ServletResponse resp, final FilterChain chain) 
	    throws ServletException, IOException {

		try { 
			final String appName = SoftwareComponentUtil
					.getSoftwareComponentName();
			
			// verify licensing information
			if (null != systemValidation && null != appName && appName.trim().length() > 0) {
				boolean appValidated = systemValidation.check(appName);
				// The attributes are set before forwarding so the page at pageURL can read them.
				// The return keeps the chain from running after the forward.
				if (!appValidated) {
					    // when application is not licensed, forward to the license expiration page
						req.setAttribute("sas_solutions_preferences_menu",
								"DISABLED");
						req.setAttribute("sas_solutions_help_menu",
								"DISABLED");
						req.setAttribute("com.ralnoro.web.content_file",
								"/themed/licenseExpired.jsp");						
						req.getRequestDispatcher(pageURL).forward(req, resp);
						return;
				}
			}
			chain.doFilter(req, resp);
		} catch (Exception e) {
			// Any failure is exposed as the JSP exception attribute and rethrown wrapped in a
			// ServletException. This includes one thrown further down the chain and an
			// IOException.
			req.setAttribute("javax.servlet.jsp.jspException", e);
			throw new ServletException(e);
		}
	}

	@Autowired(required = false)
	public void setSystemValidation(
			SystemValidationServiceInterface systemValidation) {
		this.systemValidation = systemValidation;
	}

	public void setPageURL(String pageURL) {
		this.pageURL = pageURL;
	}

}
