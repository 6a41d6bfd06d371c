/*
 * A servlet filter that adds up to three security headers to each response and then passes the
 * request down the chain. The init method loads a properties file from the servlet context at the
 * path in securityProperties, so the setter must run before init. Each header is added only when
 * its "-enable" key equals "true", ignoring case. Its value is taken from the key without that
 * suffix.
 */
package com.ralnoro.ddcf.web.filter;

import com.ralnoro.mfg.commons.client.logging.LoggerUtil;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

public class FAWSecurityFilter implements Filter {

	private String securityProperties;
	/**
	 * Filled once in init and then only read by every request.
	 */
	private Properties properties = new Properties();
	private MfgCommonsLogger logger = LoggerUtil.getLogger(this.getClass());
	
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		logger.debug("FAWSecurityFilter inside doFilter... ");
		
		// The cast assumes an HTTP container; any other response type throws ClassCastException
		// here.
		HttpServletResponse httpResp = (HttpServletResponse) response;
        
        if (properties != null) {
        	 logger.debug("FAWSecurityFilter: Setting properties... Start");
        	
        	// For example, x-frame-options-enable=TRUE with x-frame-options=DENY adds the header
        	// "x-frame-options: DENY". Any other value, or a missing key, skips the header.
        	if("true".equalsIgnoreCase(properties.getProperty("x-xss-protection-enable")))
   		 		httpResp.addHeader("x-xss-protection", properties.getProperty("x-xss-protection"));
        	if("true".equalsIgnoreCase(properties.getProperty("x-content-type-options-enable")))
           		httpResp.addHeader("x-content-type-options", properties.getProperty("x-content-type-options"));
           	if("true".equalsIgnoreCase(properties.getProperty("x-frame-options-enable")))
           		httpResp.addHeader("x-frame-options", properties.getProperty("x-frame-options"));
           	
           	 logger.debug("FAWSecurityFilter: Setting properties... End");
        }
        // The headers are added before the chain runs, so later filters and the servlet see them
        // already set.
        chain.doFilter(request, httpResp);	
	}

	public void destroy() {}


	public void init(FilterConfig filterConfig) throws ServletException {
		InputStream is = null;
		try {
			is = filterConfig.getServletContext().getResourceAsStream(securityProperties);
			// If loading fails with an IOException, the error is only logged and startup
			// continues. Keys that were never loaded mean their headers are skipped.
			properties.load(is);
		} catch (IOException xcp) {
			logger.error(xcp.getMessage(), xcp);
		} finally {
			if (is != null) {
				try {
					// The stream is closed here whether or not the load succeeded.
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}			
			}
		}
	}


	public String getSecurityProperties() {
		return securityProperties;
	}


	public void setSecurityProperties(String securityProperties) {
		this.securityProperties = securityProperties;
	}

}
