/*
 * Base HTTP handler that binds the request to the current thread and then calls the subclass's
 * handle. handleRequest is final, so a subclass cannot skip the binding step.
 */
package com.ralnoro.ddcf.util;

import com.ralnoro.ddcf.exception.DDCFException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.HttpRequestHandler;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.servlet.handler.DispatcherServletWebRequest;

/**
 * Binds the request attributes to the current thread before delegating to
 * {@link #handle(HttpServletRequest, HttpServletResponse)}.
 */

public abstract class FAWRequestHandler implements HttpRequestHandler {

	public final void handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		// Binding first lets code reached from handle get the request through RequestContextHolder
		// without being passed it.
		RequestContextHolder.setRequestAttributes(new DispatcherServletWebRequest(request));
		try {
			handle(request, response);
		} catch (DDCFException e) {
			e.printStackTrace();
			// Only DDCFException is wrapped, after its stack trace is printed. ServletException
			// and IOException from handle pass through unchanged.
			throw new ServletException(e);
		}
	}

	/*
	 * Clients should implement
	 */
	public abstract void handle(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException, DDCFException;
}
