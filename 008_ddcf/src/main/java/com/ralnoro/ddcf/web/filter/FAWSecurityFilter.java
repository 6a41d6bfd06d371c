/*
 * Lets a request through the inherited security filtering only while the injected license service
 * reports a valid license, and otherwise forwards it to a license error page. The license service
 * must be set through the setter before the first request arrives.
 */
package com.ralnoro.ddcf.web.filter;

import com.ralnoro.mfg.core.license.LicenseService;
import com.ralnoro.svcs.webapp.servlet.SecurityFilter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class FAWSecurityFilter extends SecurityFilter {
	
	private LicenseService licenseService;	
	
	
	public void setLicenseService(LicenseService licenseService) {
		this.licenseService = licenseService;
	}



	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws IOException, ServletException {
		if(licenseService.isLicenseValid()){
			System.out.println("validation success proceeding..........");
			super.doFilter(request, response, filterChain);
		}else{
			// The request is forwarded instead of passed on, so the remaining filter chain never
			// runs for it.
			request.getRequestDispatcher("/jsp/licenseError.jsp").forward(request, response);
		}
	}

}
