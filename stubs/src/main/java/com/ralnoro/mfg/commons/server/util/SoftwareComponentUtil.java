/*
 * Replacement of outside platform code (web glue): the name of this software component, the
 * servlet context's "application-name" init parameter (null when unset or outside a web context).
 */
package com.ralnoro.mfg.commons.server.util;

import javax.servlet.ServletContext;

public final class SoftwareComponentUtil {

    private SoftwareComponentUtil() {
    }

    public static String getSoftwareComponentName() {
        ServletContext servletContext = SpringContext.getServletContext();
        return servletContext == null ? null : servletContext.getInitParameter("application-name");
    }
}
