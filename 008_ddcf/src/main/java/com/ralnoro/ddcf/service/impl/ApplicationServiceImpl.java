/*
 * Each call reads the allowed or denied capability list straight from the current security context
 * returned by SecurityContextHolder, with no caching or filtering here.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.service.ApplicationService;
import com.ralnoro.svcs.authentication.client.SecurityContextHolder;

import java.util.List;

public class ApplicationServiceImpl implements ApplicationService{

	public List<String> getAllowedCapabilities() {
		return SecurityContextHolder
			.getSecurityContext().getAllowedCapabilities();
	}
	
	public List<String> getDeniedCapabilities() {
		return SecurityContextHolder
			.getSecurityContext().getDeniedCapabilities();
	}

}
