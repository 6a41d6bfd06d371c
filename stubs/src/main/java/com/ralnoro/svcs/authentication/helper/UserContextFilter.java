// Stand-in for the platform sign-in (not rebuilt): a filter of the Spring Security chain that, once a
// user is authenticated, keeps that user's context in the HTTP session (UserSessionFactory.signIn).
package com.ralnoro.svcs.authentication.helper;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.GenericFilterBean;

public class UserContextFilter extends GenericFilterBean {

	private UserSessionFactory userSessionFactory;

	public void setUserSessionFactory(UserSessionFactory userSessionFactory) {
		this.userSessionFactory = userSessionFactory;
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		if (authentication != null && authentication.isAuthenticated() && !(authentication instanceof AnonymousAuthenticationToken)) {
			userSessionFactory.signIn(((HttpServletRequest) request).getSession(), authentication);
		}
		chain.doFilter(request, response);
	}
}
