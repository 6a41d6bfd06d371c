/*
 * Creates a forecast studio project through its service and finds the metadata object its creation
 * registered. It then follows the deep link carrying that id through the openServletService bean
 * and expects a redirect to the project. The finally block deletes the metadata object, the audit
 * events and the project row even when the assertion fails.
 */
package com.ralnoro.ddcf.foundation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.HttpRequestHandler;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.service.ForecastStudioProjectService;
import com.ralnoro.ddcf.uimodel.AnalyzeFSProjectInputVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;

/** The deep link to a studio project (registered in the metadata server by its creation) leads to the project. */
public class StudioProjectDeepLinkTest extends ProgramContextTestBase {

    @Test
    public void aLinkToARegisteredStudioProjectOpensIt() throws Exception {
        signIn("planner", "planner");
        JdbcTemplate jdbc = context.getBean(JdbcTemplate.class);
        // The nanoTime suffix keeps the project name different on each run.
        String name = "FSP link " + System.nanoTime();
        AnalyzeFSProjectInputVO input = new AnalyzeFSProjectInputVO();
        input.setProjectName(name);
        input.setAnalysisType(1);
        input.setPlanDetails(new ForecastPlanSummaryVO());
        // The returned project id is stored as text in the metadata row's uri, which is why the
        // lookups pass "" + id.
        long id = context.getBean("forecastStudioProjectService", ForecastStudioProjectService.class).analyzeInForecastStudio(input);
        try {
            // queryForLong throws if no metadata object was registered, so the test fails here in
            // that case.
            long metadataId = jdbc.queryForLong("select id from smart_object where text_type = 'FSP' and uri = ?", "" + id);

            // the link's request, in the signed-in user's session, to the servlet's bean
            MockHttpServletRequest request = new MockHttpServletRequest("GET", "/open");
            request.setSession(((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest().getSession());
            request.addParameter("saspfs_request_entitykey", metadataId + "/Forecast Studio Projects");
            MockHttpServletResponse response = new MockHttpServletResponse();
            context.getBean("openServletService", HttpRequestHandler.class).handleRequest(request, response);
            // A studio project's URL uses O_FSP_ with the project id, and the item type
            // FAWForecastProject.
            assertEquals("http://localhost:8080/?wsWorkspace=DDCFWorkSpace&wsItem=O_FSP_" + id + "&wsItemType=FAWForecastProject",
                    response.getRedirectedUrl());
        } finally {
            // The metadata and audit rows refer to the project by its id as text, while the
            // project table uses the number.
            jdbc.update("delete from smart_object where text_type = 'FSP' and uri = ?", "" + id);
            jdbc.update("delete from audit_event where object_type = 'ForecastStudio' and object_id = ?", "" + id);
            jdbc.update("delete from fs_project where project_id = ?", id);
        }
    }
}
