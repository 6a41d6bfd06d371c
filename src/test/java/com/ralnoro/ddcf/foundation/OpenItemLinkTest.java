/*
 * Follows deep links through the openServletService bean and compares the redirect URLs. One link
 * goes to the forecast plan the consensus fixture registers, the other to a consensus plan made in
 * the test. Each test gets a fresh fixture, signed in as planner and removed afterwards. The link
 * carries the metadata id looked up by the object's name.
 */
package com.ralnoro.ddcf.foundation;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.HttpRequestHandler;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.consensus.ConsensusFixture;
import com.ralnoro.ddcf.service.ConsensusPlanService;

/** Deep links (servlet openServletService) to a registered forecast plan and to a consensus plan open the item. */
public class OpenItemLinkTest extends ProgramContextTestBase {

    private ConsensusFixture fixture;
    private HttpRequestHandler servlet;

    @Before
    public void setUp() throws Exception {
        fixture = new ConsensusFixture(context, signIn("planner", "planner"));
        servlet = context.getBean("openServletService", HttpRequestHandler.class);
    }

    @After
    public void tearDown() {
        fixture.remove();
    }

    @Test
    public void aLinkToARegisteredForecastPlanOpensThePlan() throws Exception {
        // A forecast plan's URL uses O_FPD_ with the fixture's parent plan id, and the item type
        // FAWForecastPlan.
        assertEquals("http://localhost:8080/?wsWorkspace=DDCFWorkSpace&wsItem=O_FPD_" + fixture.parent + "&wsItemType=FAWForecastPlan",
                open(fixture.prefix + "Parent"));
    }

    @Test
    public void aLinkToAConsensusPlanOpensIt() throws Exception {
        // createConsensusPlan returns the plan's id, which appears after O_DEV_; the plan is
        // looked up under the fixture's prefixed name.
        int id = context.getBean("consensusPlanService", ConsensusPlanService.class).createConsensusPlan(fixture.newPlan("Linked", fixture.parent));
        assertEquals("http://localhost:8080/?wsWorkspace=DDCFWorkSpace&wsItem=O_DEV_" + id + "&wsItemType=ConsensusPlan",
                open(fixture.prefix + "Linked"));
    }

    /**
     * Follows the link with the metadata id of the object registered under that name, in the signed-in
     * user's session, as the servlet of web.xml hands it on; the redirect.
     */
    private String open(String name) throws Exception {
        // The id is cast to text to go into the key, and queryForObject fails unless exactly one
        // object has this name.
        String metadataId = fixture.jdbc.queryForObject("select cast(id as varchar) from smart_object where name = ?", String.class, name);
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/open");
        // The session of the request bound to the current thread is reused, so the handler sees
        // the signed-in user.
        request.setSession(((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest().getSession());
        // The key is the metadata id, a slash and a label; here the label is Document for both
        // kinds of item.
        request.addParameter("saspfs_request_entitykey", metadataId + "/Document");
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.handleRequest(request, response);
        return response.getRedirectedUrl();
    }
}
