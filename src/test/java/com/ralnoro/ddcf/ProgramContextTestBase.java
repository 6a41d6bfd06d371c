package com.ralnoro.ddcf;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Base64;

import javax.servlet.Filter;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.context.HttpSessionSecurityContextRepository;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.GenericXmlWebContextLoader;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.context.web.WebMergedContextConfiguration;
import org.springframework.web.context.support.GenericWebApplicationContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;

/**
 * Base of the tests: starts the local PostgreSQL (bin/db.sh) and loads the program's own root
 * Spring context, the same XML that web.xml loads. signIn(..) signs a user in as the program does, so
 * that a test can call service beans as that user.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration(locations = "classpath:spring/applicationContext.xml", loader = ProgramContextTestBase.WebXmlContextLoader.class)
public abstract class ProgramContextTestBase {

    private static boolean databaseStarted;

    @Autowired
    protected ApplicationContext context;

    @BeforeClass
    public static synchronized void startDatabase() throws Exception {
        if (databaseStarted) {
            return;
        }
        Process p = new ProcessBuilder("bash", "bin/db.sh").directory(new File(".")).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("bin/db.sh failed");
        }
        databaseStarted = true;
    }

    /**
     * Signs a user in through the sign-in stand-in: a request to the message broker with the user's
     * credentials (HTTP basic) passes the program's Spring Security filter chain, which authenticates the
     * user and keeps the user context in the session. That session's request and security context are
     * then bound to this thread, as for a request of that user.
     */
    protected UserContextInterface signIn(String user, String password) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/messagebroker/amf") {
            @Override
            public String changeSessionId() { // servlet 3.1, which Spring Security uses and Spring 3.2's mock lacks
                return getSession().getId();
            }
        };
        request.setServletPath("/messagebroker");
        request.setPathInfo("/amf");
        if (password != null) {
            String basic = user + ":" + password;
            request.addHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString(basic.getBytes(Charset.forName("UTF-8"))));
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        context.getBean("springSecurityFilterChain", Filter.class).doFilter(request, response, new MockFilterChain());
        HttpSession session = request.getSession(false);
        SecurityContext security = session == null ? null
                : (SecurityContext) session.getAttribute(HttpSessionSecurityContextRepository.SPRING_SECURITY_CONTEXT_KEY);
        if (response.getStatus() != 200 || security == null) {
            throw new IllegalStateException("Sign-in of " + user + " refused: HTTP " + response.getStatus());
        }
        SecurityContextHolder.setContext(security);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        return (UserContextInterface) session.getAttribute(UserSessionFactory.USER_CONTEXT);
    }

    /** Loads the context as web.xml does, with web.xml's context-params in the servlet context. */
    public static class WebXmlContextLoader extends GenericXmlWebContextLoader {
        @Override
        protected void customizeContext(GenericWebApplicationContext context, WebMergedContextConfiguration config) {
            MockServletContext servletContext = (MockServletContext) context.getServletContext();
            try {
                NodeList params = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new File("src/main/webapp/WEB-INF/web.xml")).getElementsByTagName("context-param");
                for (int i = 0; i < params.getLength(); i++) {
                    Element param = (Element) params.item(i);
                    servletContext.addInitParameter(
                            param.getElementsByTagName("param-name").item(0).getTextContent().trim(),
                            param.getElementsByTagName("param-value").item(0).getTextContent().trim());
                }
            } catch (Exception e) {
                throw new IllegalStateException("web.xml", e);
            }
        }
    }

    @After
    public void signOut() {
        RequestContextHolder.resetRequestAttributes();
        SecurityContextHolder.clearContext();
    }
}
