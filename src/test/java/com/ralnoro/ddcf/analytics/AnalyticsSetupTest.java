package com.ralnoro.ddcf.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jasig.cas.client.proxy.ProxyRetriever;
import org.jasig.cas.client.validation.AssertionImpl;
import org.junit.Test;
import org.springframework.security.cas.authentication.CasAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.util.init.DDCFCustomAnalyticsInitializer;
import com.ralnoro.ddcf.service.ApplicationService;

/**
 * Job 1: the analytics set-up (ApplicationService.loadAnalysisWorkspaceProperties), the root folder of
 * the project folders and the content server URLs of the projects' reports.
 */
public class AnalyticsSetupTest extends AnalyticsTestBase {

    @Test
    public void setUpGivesRootFolderAndContentServerUrls() throws Exception {
        start("planner");
        ApplicationService application = context.getBean("applicationService", ApplicationService.class);
        assertNull(DDCFCustomAnalyticsInitializer.getInitializationError());

        assertEquals("/Products/Demand Forecasting/Custom Analysis",
                PAMSpringBeanLocator.getConfigProvider().getPathToReportingPojectRootFolder());
        assertEquals("/Products/Demand Forecasting/Custom Analysis", application.getRootSASFolderForReportingProjects());
        String base = "http://localhost:8080/sasdav/DemandForecasting/CustomAnalysis";
        assertEquals(base, service.getSASContentServerBaseURL());

        // Single sign-on to the content server: a proxy ticket of the user's CAS sign-in for the base URL.
        ProxyRetriever casServer = new ProxyRetriever() {
            public String getProxyTicketIdFor(String grantingTicket, String service) {
                return grantingTicket.equals("PGT-7") ? "PT-7 for " + service : null;
            }
        };
        AssertionImpl assertion = new AssertionImpl(new AttributePrincipalImpl("planner",
                Collections.<String, Object>emptyMap(), "PGT-7", casServer));
        java.util.List<GrantedAuthority> groups = Collections.<GrantedAuthority>singletonList(new SimpleGrantedAuthority("Analysis Users"));
        SecurityContextHolder.getContext().setAuthentication(new CasAuthenticationToken("cas", "planner", "ST-1", groups,
                new User("planner", "", groups), assertion));
        assertEquals(base + "?ticket=PT-7+for+http%3A%2F%2Flocalhost%3A8080%2Fsasdav%2FDemandForecasting%2FCustomAnalysis",
                application.getSASContentServerSSOURL());
    }
}
