/*
 * Checks that a bulk delete of reporting projects is refused when a consensus plan includes one of
 * the projects, and that the refusal stops the whole batch. A consensus fixture signed in as admin
 * supplies a parent forecast plan. A child analysis pointing at one project is added to a new
 * consensus plan, and then both projects are passed to the delete. The fixture is removed after
 * the test, whether the test passed or not.
 */
package com.ralnoro.ddcf.consensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.ralnoro.ddcf.analytics.AnalyticsTestBase;
import com.ralnoro.ddcf.analytics.model.dto.ReportingProjectDeleteValidationDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;
import com.ralnoro.ddcf.service.ConsensusPlanService;
import com.ralnoro.ddcf.uimodel.ConsensusChildForecastPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanVO;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/** The reporting projects' bulk delete asks the consensus part which projects its plans include. */
public class ReportingProjectInConsensusTest extends AnalyticsTestBase {

    private ConsensusFixture fixture;

    @After
    public void removeFixture() {
        // The fixture stays null if start or sign-in failed before it was built, so removal is
        // skipped in that case.
        if (fixture != null) {
            fixture.remove();
        }
    }

    @Test
    public void aBulkDeleteIsRefusedWithTheProjectsAConsensusPlanIncludes() throws Exception {
        start("admin");
        fixture = new ConsensusFixture(context, signIn("admin", "admin"));
        ReportingProjectDefinitionDTO used = createProject(name("Regional review"));
        ReportingProjectDefinitionDTO unused = createProject(name("Spare review"));
        ConsensusPlanVO plan = fixture.newPlan("With analysis", fixture.parent);
        ConsensusChildForecastPlanVO analysis = fixture.child(fixture.parent, 2);
        analysis.setCustomAnalysisId(used.getProjectDefinitionId());
        analysis.setCustomAnalysisName(used.getProjectDefinitionName());
        plan.getPlansToBeIncluded().add(analysis);
        // The plan must be stored before the delete, because the delete asks the consensus side
        // which projects its stored plans include.
        context.getBean("consensusPlanService", ConsensusPlanService.class).createConsensusPlan(plan);

        SasStoredProcedure process = context.getBean("deleteReportingProjectsStoredProcedure", SasStoredProcedure.class);
        // The call log size is taken before the delete, so an unchanged size afterwards proves the
        // delete process was never called.
        int calls = process.getCallLog().size();
        // Only the referenced project comes back as refused, yet the unused one is kept too, as
        // the checks below show.
        List<ReportingProjectDeleteValidationDTO> refused = service.deleteReportingProjectDefinitions(Arrays.asList(used, unused));
        assertEquals(1, refused.size());
        assertEquals(used.getProjectDefinitionName(), refused.get(0).getReportingProjectName());
        // The expected plan name is the fixture's prefix followed by the name passed to newPlan.
        assertEquals(fixture.prefix + "With analysis", refused.get(0).getReferencedConsensusPlanName());
        // Nothing is deleted.
        assertEquals(calls, process.getCallLog().size());
        File reports = new File(System.getProperty("java.io.tmpdir"), "ddcf-content/sasdav/DemandForecasting/CustomAnalysis");
        // The unused project's content folder under the temp directory still exists after the
        // refused delete.
        assertTrue(new File(reports, unused.getProjectDefinitionId()).isDirectory());
        // Both definition rows are still in the table, so the count is 2.
        assertEquals(2, (int) jdbc().queryForObject("select count(*) from rpt_prj_def where prj_def_id in (?, ?)", Integer.class,
                used.getProjectDefinitionId(), unused.getProjectDefinitionId()));
    }
}
