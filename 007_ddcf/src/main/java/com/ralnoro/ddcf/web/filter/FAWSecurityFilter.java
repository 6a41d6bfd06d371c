/*
 * A servlet filter that checks the license service on every request. If the license is valid the
 * request continues down the filter chain; otherwise it is forwarded to the license error page.
 * The service is injected through the setter, and init does nothing.
 */
package com.ralnoro.ddcf.web.filter;

import com.ralnoro.mfg.core.license.LicenseService;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class FAWSecurityFilter implements Filter {

	/**
	 * Must be set through the setter before the first request, because doFilter uses it directly.
	 */
	private LicenseService licenseService;

	public LicenseService getLicenseService() {
		return licenseService;
	}

	public void setLicenseService(LicenseService licenseService) {
		this.licenseService = licenseService;
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		if (licenseService.isLicenseValid()) {
			System.out.println("validation success proceeding..........");

			chain.doFilter(request, response);
		}

		else {

			// Forwarding here means chain.doFilter is never called, so the requested resource is
			// not reached.
			request.getRequestDispatcher("/jsp/licenseError.jsp").forward(
					request, response);
		}

	}

	public void init(FilterConfig filterConfig) throws ServletException {
	}

}
