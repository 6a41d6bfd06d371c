/*
 * Signs in as planner and lists the configured folders' reports through the reportsService bean,
 * checking the single report's fields and that checkVAEInstalled reports false. The same bean is
 * then driven as a Spring HttpRequestHandler with a mock GET request for that report, and the test
 * checks the URL it forwards to.
 */
package com.ralnoro.ddcf.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.HttpRequestHandler;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.service.ReportsService;
import com.ralnoro.ddcf.uimodel.ReportVO;

/** Job 6: the reports of the configured folders, and opening one through the HTTP handler. */
public class ReportsServiceTest extends ProgramContextTestBase {

    @Test
    public void reportsOfTheConfiguredFoldersAreListedAndOpened() throws Exception {
        signIn("planner", "planner");
        List<ReportVO> reports = new ArrayList<ReportVO>(context.getBean("reportsService", ReportsService.class).getAllReports());
        // Exactly one report is expected across all configured folders.
        assertEquals(1, reports.size());
        ReportVO report = reports.get(0);
        assertEquals("Forecast Accuracy", report.getName());
        assertEquals("Report", report.getType());
        assertEquals("/Shared Data/Reports", report.getPath());
        assertEquals("Forecast accuracy by product line", report.getDescription());
        assertFalse(context.getBean("reportsService", ReportsService.class).checkVAEInstalled());

        // The servlet reportsService (/reports) hands the request to the bean, which forwards to the report viewer.
        HttpSession session = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest().getSession();
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/reports");
        request.setSession(session);
        // metadataId and type are the listed report's own fields.
        request.addParameter("metadataId", report.getMetaDataId());
        request.addParameter("type", report.getType());
        MockHttpServletResponse response = new MockHttpServletResponse();
        context.getBean("reportsService", HttpRequestHandler.class).handleRequest(request, response);
        // The forward target is the report viewer directive with an SBIP path built from path,
        // name and type ("/Shared Data/Reports" plus "Forecast Accuracy(Report)"), form-encoded so
        // spaces become +, ":" %3A, "/" %2F and the parentheses %28 and %29.
        assertEquals("/Director?_directive=BIViewReport&saspfs_request_path_url="
                + "SBIP%3A%2F%2FMETASERVER%2FShared+Data%2FReports%2FForecast+Accuracy%28Report%29", response.getForwardedUrl());
    }
}
