package com.ralnoro.ddcf.util;

import com.ralnoro.ddcf.exception.DDCFException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.HttpRequestHandler;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.servlet.handler.DispatcherServletWebRequest;

/**
 * A helper abstract class to ease implementation of handling
 * {@link HttpServletRequest}. It keeps a hold of the
 * {@link HttpServletRequest} using spring {@link RequestContextHolder}.
 */
public abstract class FAWRequestHandler implements HttpRequestHandler {

	private static Logger logger = Logger.getLogger(FAWRequestHandler.class);
	
	@Override
	public final void handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Binds the request to the current thread before delegating, so code reached from handle
		// can get it through RequestContextHolder.
		RequestContextHolder
				.setRequestAttributes(new DispatcherServletWebRequest(request));
		try {
			handle(request, response);
		}
		catch(DDCFException e) {			
			logger.error(e.getMessage());
	    	for(StackTraceElement stackTraceElement : e.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
			throw new ServletException(e.getMessage(), e);
		}// logged, then passed to the container as a ServletException
	}

	public abstract void handle(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException, DDCFException;

}
