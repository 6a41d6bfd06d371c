/*
 * Replacement of outside platform code (web glue): a filter whose work, onDoFilter, runs once
 * per request, also when the request passes the filter again through a forward or include.
 * Init parameters set the bean properties of the subclass (Spring GenericFilterBean).
 */
package com.ralnoro.framework.webapp.servlet;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.web.filter.GenericFilterBean;

public abstract class OncePerRequestFilter extends GenericFilterBean {

    public final void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        String filtered = getClass().getName() + ".FILTERED";
        if (request.getAttribute(filtered) != null) {
            chain.doFilter(request, response);
            return;
        }
        request.setAttribute(filtered, Boolean.TRUE);
        try {
            onDoFilter(request, response, chain);
        } finally {
            request.removeAttribute(filtered);
        }
    }

    protected abstract void onDoFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws ServletException, IOException;
}
