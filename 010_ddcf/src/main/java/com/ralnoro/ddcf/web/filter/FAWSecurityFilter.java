/*
 * Servlet filter that stamps browser-protection headers on each response it sees, then passes the
 * request on down the chain unchanged.
 */
package com.ralnoro.ddcf.web.filter;

import com.ralnoro.mfg.commons.client.logging.LoggerUtil;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

public class FAWSecurityFilter implements Filter {

	private MfgCommonsLogger logger = LoggerUtil.getLogger(this.getClass());


	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
        // Assumes an HTTP container; a non-HTTP response would make this cast throw
        // ClassCastException.
        HttpServletResponse httpResp = (HttpServletResponse)res;
        // Headers are added before the chain runs, so they are in place before downstream output
        // can commit the response.
        httpResp.addHeader("x-xss-protection", "1; mode=block");
        httpResp.addHeader("x-content-type-options", "nosniff");
        httpResp.addHeader("x-frame-options", "SAMEORIGIN");
        // Images may also come from the vendor domain or data URIs; scripts and styles stay
        // same-origin but may be inline.
        httpResp.addHeader("content-security-policy", "default-src 'self'; script-src 'self' 'unsafe-inline' 'unsafe-eval'; img-src 'self' *.vendor.example data:; style-src 'self' 'unsafe-inline'; child-src 'self' data: mailto:;");
        chain.doFilter(req, httpResp);
    }


	public void destroy() {
	}

	/**
	 * The filter keeps no configuration or state, so init and destroy do nothing.
	 */
	public void init(FilterConfig filterConfig) throws ServletException {
	}

}
