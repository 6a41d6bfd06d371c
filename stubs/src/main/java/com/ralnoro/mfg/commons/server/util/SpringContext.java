/*
 * Replacement of outside platform code (web glue): a bean that holds the servlet context the
 * Spring context runs in, for static access.
 */
package com.ralnoro.mfg.commons.server.util;

import javax.servlet.ServletContext;

import org.springframework.web.context.ServletContextAware;

public class SpringContext implements ServletContextAware {

    private static volatile ServletContext servletContext;

    public static ServletContext getServletContext() {
        return servletContext;
    }

    public void setServletContext(ServletContext context) {
        servletContext = context;
    }
}
