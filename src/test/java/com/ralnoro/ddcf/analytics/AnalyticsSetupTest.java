package com.ralnoro.ddcf.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.junit.Test;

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

        // Single sign-on to the content server: a proxy ticket of the user's sign-in for the base URL, a new one each time.
        String first = application.getSASContentServerSSOURL(), second = service.getSASContentServerSSOURL();
        assertTrue(first, first.matches(Pattern.quote(base) + "\\?ticket=PT-\\d+"));
        assertTrue(second, second.startsWith(base + "?ticket=PT-"));
        assertNotEquals(first, second);
    }

    @Test
    public void aUserWhoseLoginIdChangedKeepsTheDirectoryOfHisRunLogs() throws Exception {
        start("planner");
        createProject(name("Directory"));
        String directory = jdbc().queryForObject("select directory_nm from pam_user_attr where person_omr_nm = 'planner'", String.class);
        // Cached with another login id, as the set-up does after the user's account changed.
        jdbc().update("update pam_user_attr set login_id = 'old' where person_omr_nm = 'planner'");
        PAMSpringBeanLocator.getUserAttributesManager().buildUserAttributesCache();

        createProject(name("Directory"));
        assertEquals("{directory_nm=" + directory + ", login_id=planner}", jdbc().queryForMap(
                "select directory_nm, login_id from pam_user_attr where person_omr_nm = 'planner'").toString());
    }
}
