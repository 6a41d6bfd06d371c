/*
 * Builds the filter chain declared in WEB-INF/web.xml and sends one AMF POST through it. The test
 * checks that the request is forwarded to the licence error page and that two security headers are
 * set. webXmlFilters indexes each filter element by its filter-name, then walks the filter-mapping
 * elements in document order, so mapping order decides chain order. Each instance is initialised
 * with its init-params and the servlet context of the test's Spring context. The shared filters
 * list lets destroyFilters destroy every initialised filter after each test.
 */
package com.ralnoro.ddcf.foundation;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.WebApplicationContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.ralnoro.ddcf.ProgramContextTestBase;

/** A request passes the filters of web.xml, made and ordered as the servlet container does. */
public class WebXmlFilterChainTest extends ProgramContextTestBase {

    /**
     * Filled by webXmlFilters in chain order, and a filter is added only after its init returns,
     * so destroy is called only on initialised filters.
     */
    private final List<Filter> filters = new ArrayList<Filter>();

    @Test
    public void everyRequestGetsTheLicenceRefusalWithTheSecurityHeaders() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/messagebroker/amf");
        request.setServletPath("/messagebroker");
        request.setPathInfo("/amf");
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Overrides nothing, so the forward asserted below can only come from a filter, not from
        // this servlet.
        HttpServlet messageBroker = new HttpServlet() {
            private static final long serialVersionUID = 1L;
        };

        // MockFilterChain calls the filters in array order and reaches the servlet only if each
        // one passes the request on.
        new MockFilterChain(messageBroker, webXmlFilters()).doFilter(request, response);

        assertEquals("/jsp/licenseError.jsp", response.getForwardedUrl());
        assertEquals("SAMEORIGIN", response.getHeader("x-frame-options"));
        assertEquals("nosniff", response.getHeader("x-content-type-options"));
    }

    private Filter[] webXmlFilters() throws Exception {
        // The cast requires the base class's context to be a WebApplicationContext; its servlet
        // context goes into every MockFilterConfig.
        ServletContext servletContext = ((WebApplicationContext) context).getServletContext();
        // The path is relative to the working directory, so the test has to run from the project
        // root.
        Element webApp = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/webapp/WEB-INF/web.xml")).getDocumentElement();
        // A second declaration with the same name replaces the first in this map.
        Map<String, Element> declared = new LinkedHashMap<String, Element>();
        NodeList declarations = webApp.getElementsByTagName("filter");
        for (int i = 0; i < declarations.getLength(); i++) {
            Element filter = (Element) declarations.item(i);
            declared.put(text(filter, "filter-name"), filter);
        }
        // A declared filter with no mapping is never created, and one with two mappings is created
        // and initialised twice.
        NodeList mappings = webApp.getElementsByTagName("filter-mapping");
        for (int i = 0; i < mappings.getLength(); i++) {
            Element filter = declared.get(text((Element) mappings.item(i), "filter-name"));
            MockFilterConfig config = new MockFilterConfig(servletContext, text(filter, "filter-name"));
            NodeList params = filter.getElementsByTagName("init-param");
            for (int j = 0; j < params.getLength(); j++) {
                config.addInitParameter(text((Element) params.item(j), "param-name"), text((Element) params.item(j), "param-value"));
            }
            // Class.forName plus newInstance needs a public no-argument constructor on the filter
            // class.
            Filter instance = (Filter) Class.forName(text(filter, "filter-class")).newInstance();
            instance.init(config);
            filters.add(instance);
        }
        return filters.toArray(new Filter[filters.size()]);
    }

    private static String text(Element element, String child) {
        // getElementsByTagName searches all descendants, not only direct children, and this takes
        // the first; if no such child exists, item(0) is null and this line throws.
        return element.getElementsByTagName(child).item(0).getTextContent().trim();
    }

    @After
    public void destroyFilters() {
        for (Filter filter : filters) {
            filter.destroy();
        }
    }
}
