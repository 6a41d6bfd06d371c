/*
 * Extends Spring's delegating filter proxy so that requests whose servlet path plus path info
 * match a configured pattern skip the delegate and go straight down the chain. Patterns come from
 * the "ignoredURLs" init parameter, separated by semicolons, with '*' as a wildcard. On the first
 * request they are turned into regular expression strings, and every request path is then tested
 * against them with String.matches.
 */
package com.ralnoro.ddcf.web.filter;

import com.ibm.icu.util.StringTokenizer;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.filter.DelegatingFilterProxy;

public class URLBasedDelegatingFilterProxy extends DelegatingFilterProxy {
	
	////////////////////////////////////////////////////////////////////////
	// Static Class or Instance Variables
	////////////////////////////////////////////////////////////////////////
	
	private static final String IGNORED_URLS_INIT_PARAM = "ignoredURLs";
	
	
	////////////////////////////////////////////////////////////////////////
	// Instance Variables
	////////////////////////////////////////////////////////////////////////
	
	private Set<String> ignoredURLS;
	
	/**
	 * Set at the end of init whether or not any patterns were found, so the init parameter is read
	 * only once.
	 */
	private boolean     initialized;
	
	
	
	
	///////////////////////////////////////////////////////////////////
	// Initialize
	///////////////////////////////////////////////////////////////////
    
	private void init() {
		
		String ignoredUrls = getFilterConfig().getInitParameter( IGNORED_URLS_INIT_PARAM );
		
		if( ignoredUrls != null && ignoredUrls.trim().length() > 0 ) {
			
			ignoredURLS = new HashSet<String>();
			
			ignoredUrls = ignoredUrls.trim();
			
			StringTokenizer t = new StringTokenizer( ignoredUrls, ";");
			
            while( t.hasMoreTokens() ) {	            	
	                
            	String url = t.nextToken();
            	
            	// turn the '*' wildcard into a regular expression
            	url = Pattern.quote( url ).replace( "*", "\\E.*\\Q" ); 
            	
				ignoredURLS.add( url );        	
			
            }            
		}		
		
		initialized = true;
	}
        

    
	///////////////////////////////////////////////////////////////////
	// Overrides
	///////////////////////////////////////////////////////////////////
    
	
	
	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain filterChain) throws ServletException, IOException {
		
		// The check and the init run under one lock so that concurrent first requests read the
		// init parameter only once.
		synchronized( this ) {
			if( !initialized ) {

				init();
			}
		}
		
		
		HttpServletRequest httpRequest = (HttpServletRequest) request;
		
		String spath = httpRequest.getServletPath() + ( httpRequest.getPathInfo() != null && httpRequest.getPathInfo().length() > 0 ? httpRequest.getPathInfo() : "" );
				
		
		if( shouldIgnore( spath ) ) {
			
			filterChain.doFilter( request, response );
						
		} else {
		
			super.doFilter( request, response, filterChain );
		}
	}
	
	
	
	private boolean shouldIgnore( String path ) {
		
		// An empty or blank path always bypasses the delegate, even when no patterns are
		// configured.
		if( path == null || path.trim().length() == 0 ) {
			
			return true;
		}
		
		
		// Null when the init parameter is absent or blank, so no non-empty path is ignored.
		if( ignoredURLS == null ) {
			
			return false;
		}
		
		
		for( String ignoredURL : ignoredURLS ) {
		
			if( path.matches( ignoredURL ) ) {
				
				return true;
			}
		}
		
		return false;
	}	
    
}
