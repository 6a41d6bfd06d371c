/*
 * Holds an injected application cache map and fetches PAM groups by running FetchPAMGroupsCommand
 * with identity refresh on each request. Group fetches are serialized on one lock. The
 * non-throwing getPamGroups turns a PAMException into a logged error and a null result.
 */
package com.ralnoro.ddcf.analytics.common.cache;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.ddcf.analytics.services.command.FetchPAMGroupsCommand;

import com.ralnoro.mfg.commons.client.logging.LoggerUtil;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;

import java.util.List;
import java.util.Map;

/***
 * Holds the application cache map and fetches the pam groups 
 */
public class CacheHolder {
	
	private static MfgCommonsLogger logger = LoggerUtil.getLogger(CacheHolder.class);
	private Object synchLock = new Object();
	private Object synchLockGroup = new Object();
	private Map<Object,Object> myApplicationCache;		
	
	public void setMyApplicationCache(Map<Object, Object> myApplicationCache) {
		this.myApplicationCache = myApplicationCache;
	}
	
	public void resetCache() {
		synchronized(synchLock) {	
		}
	}
	
	/**
	 * Fetches the pam groups; returns null if fetching fails.
	 */
	public List<IdentityInfo> getPamGroups() {									
		// storePamGroups takes this same monitor again; Java monitors are reentrant, so the nested
		// lock cannot deadlock.
		synchronized(synchLockGroup) {
			List<IdentityInfo> pamGroups=null;			
			try {
				pamGroups = storePamGroups();								
			} catch (PAMException e) {
				logger.error("Failed to fetch the pam groups", e);
			}
			return pamGroups;			
		}						
	}		
	
	public List<IdentityInfo> storePamGroups() throws PAMException {
		synchronized(synchLockGroup) {
			List<IdentityInfo> pamGroups=null;								
			FetchPAMGroupsCommand cmd = new FetchPAMGroupsCommand();
			// Nothing is stored in the cache map, so every call runs the command again.
			cmd.setIsRefreshIdentities(true);
			cmd.execute();
			pamGroups = cmd.getGroups();							
			return pamGroups;
		}
	}	
	
	/**
	 * Returns the injected map itself, or null if the setter has not yet run.
	 */
	public Map<Object,Object> getMyApplicationCache() {
		return myApplicationCache;
	}
		
}
