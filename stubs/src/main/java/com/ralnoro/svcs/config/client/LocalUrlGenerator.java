/*
 * Replacement of outside platform code (URL generator): the root URL of this web application,
 * the configured server address ("serverUrl", default http://localhost:8080) followed by the
 * context path of the servlet context this program runs in.
 */
package com.ralnoro.svcs.config.client;

import javax.servlet.ServletContext;

import com.ralnoro.mfg.commons.server.util.SpringContext;

public class LocalUrlGenerator implements UrlGeneratorInterface {

    private String serverUrl = "http://localhost:8080";

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getRootInternalUrl(String component) {
        ServletContext servletContext = SpringContext.getServletContext();
        String contextPath = servletContext == null ? "" : servletContext.getContextPath();
        return serverUrl + contextPath;
    }
}
