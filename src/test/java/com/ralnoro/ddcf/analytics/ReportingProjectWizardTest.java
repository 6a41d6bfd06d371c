/*
 * Drives the reporting project service through a new project's life as the user "planner". The
 * tests list the configured folder's stages, take a project id, check the name, reserve the
 * project number, build prompt models and then run stages. Each test calls start first and builds
 * its project through the base class's helpers. Results are checked both through the service and
 * directly in the rpt_prj_* tables via jdbc(). Prompt models live in the static PromptModelCache
 * under their internal id, so several tests also assert which ids were added there or dropped from
 * it.
 */
package com.ralnoro.ddcf.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionWrapperDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessPromptObjectEditModeDTO;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.svcs.form.PromptModelCache;
import com.ralnoro.svcs.form.dto.GroupDTO;

/** Jobs 2 and 3: a new project's stages, id, name check, number and prompts; running its stages. */
public class ReportingProjectWizardTest extends AnalyticsTestBase {

    @Test
    public void newProjectListsStagesReservesItsNumberAndGivesPrompts() throws Exception {
        // The signed-in name comes back below as the loginUser prompt value.
        start("planner");
        List<StoredProcessDTO> stages = service.getListOfStoredProcessForNewDefinition(FOLDER);
        // The folder yields two stored processes in this order, and only the first offers the
        // selection UI.
        assertEquals(2, stages.size());
        assertEquals("Select Data", stages.get(0).getName());
        assertEquals(SELECT_DATA, stages.get(0).getPathURL());
        assertTrue(stages.get(0).getEnableSelectionUI());
        assertEquals("Review Sales", stages.get(1).getName());
        assertFalse(stages.get(1).getEnableSelectionUI());

        String id = service.generateProjectId();
        assertTrue(id.startsWith("RP"));
        assertNotSame(id, service.generateProjectId());
        String name = name("Sales review");
        // A fresh name is not taken yet; after a first stage run the same check turns true, as the
        // first-stage test shows.
        assertFalse(service.doesDuplicateNameExists(name));
        ReportingProjectDefinitionWrapperDTO wrapper = new ReportingProjectDefinitionWrapperDTO();
        ReportingProjectDefinitionDTO definition = new ReportingProjectDefinitionDTO();
        definition.setProjectDefinitionId(id);
        definition.setProjectDefinitionName(name);
        wrapper.setReportingProjectDefinitionDTO(definition);
        // Reserving the number hands back a wrapper equal to the one passed in. It writes exactly
        // one rpt_prj_def_num row for the id before any stage has run.
        assertEquals(wrapper, service.saveReportingProjectDefinitionNumberBeforeFirstStageRun(wrapper));
        assertEquals(1, jdbc().queryForInt("select count(*) from rpt_prj_def_num where prj_def_id = ?", id));

        // New prompts: the stage's parameters, with its package, the project and the user filled in.
        GroupDTO prompts = prompts(SELECT_DATA, id);
        // The prompt model is held in the static cache under the group's internalId, which is how
        // the values the service filled in are reached.
        PromptValuesInterface values = PromptModelCache.getPromptStorage(prompts.internalId).promptValues;
        assertEquals("SelectData", value(values, "resultPackage"));
        assertEquals(id, value(values, "projectID"));
        assertEquals("planner", value(values, "loginUser"));
        // The prompt XML rendered for the same internal id also carries the project id as a Value
        // element.
        assertTrue(service.getPromtXML(prompts.internalId).contains("<Value>" + id + "</Value>"));
    }

    @Test
    public void savedPromptsAreMergedIntoTheStageAndRestored() throws Exception {
        start("planner");
        ReportingProjectDefinitionDTO project = createProject(name("Prompted review"));
        String id = project.getProjectDefinitionId();
        // The saved values of the run stage, plus one of a prompt the stored process no longer has.
        jdbc().update("update rpt_prj_stage set stage_param_values = replace(stage_param_values, '</PromptValues>',"
                + " '<Prompt name=\"region\"><Value>East</Value></Prompt></PromptValues>') where prj_def_id = ? and stage_nm = ?",
                id, "Select Data");

        // Reading the saved stage compares its saved values with the stored process's prompts.
        // "region" has a saved value but no definition, so it is listed as missing, and nothing is
        // reported as an error.
        StoredProcessPromptObjectEditModeDTO saved = service.getSavedStagePromptObject(id, SELECT_DATA, 1);
        assertEquals("Select Data", saved.getStageName());
        assertEquals(Arrays.asList("region"), saved.getMissingPromptDefinitionList());
        assertTrue(saved.getErrorPromptDefinitionList().isEmpty());
        PromptValuesInterface values = PromptModelCache.getPromptStorage(saved.getPromptId()).promptValues;
        // The saved values end up in a cached model under the prompt id the DTO returns;
        // WEBDAV_URL holds the content server path the reports go under.
        assertEquals("http://localhost:8080/sasdav/DemandForecasting/CustomAnalysis", value(values, "WEBDAV_URL"));

        // Restore: the saved stage again under a new prompt id, the old model is dropped.
        StoredProcessPromptObjectEditModeDTO restored = (StoredProcessPromptObjectEditModeDTO) service.restorePromptObjectValues(
                saved.getPromptId(), id, SELECT_DATA, 1, true);
        assertNull(PromptModelCache.getPromptStorage(saved.getPromptId()));
        assertNotNull(PromptModelCache.getPromptStorage(restored.getPromptId()));
        // A stage without saved values gives the stored process's defaults.
        GroupDTO fresh = (GroupDTO) service.restorePromptObjectValues(restored.getPromptId(), id, REVIEW_SALES, 1, false);
        assertEquals("ReviewSales", value(PromptModelCache.getPromptStorage(fresh.internalId).promptValues, "resultPackage"));
    }

    @Test
    public void firstStageRunCreatesTheProjectWithItsReportAndLog() throws Exception {
        start("planner");
        String name = name("Sales review");
        // createProject leaves the first stage complete, as the asserts below show, and from then
        // on the name counts as a duplicate.
        ReportingProjectDefinitionDTO project = createProject(name);
        String id = project.getProjectDefinitionId();
        assertTrue(service.doesDuplicateNameExists(name));
        ReportingProjectStageDTO first = stage(project, "Select Data");
        assertEquals("COMPLETE", first.getStageStatusCode());
        // Run command ids start with CMD, just as project ids start with RP.
        assertTrue(first.getRunCommandId().startsWith("CMD"));
        assertNotNull(first.getPromptId());
        assertNotNull(first.getStageReportModifiedDateTime());
        assertEquals("NOT_STARTED", stage(project, "Review Sales").getStageStatusCode());
        // One stage complete and one not started leaves the project INPROGRESS. It turns COMPLETE
        // only once the second stage is done too, as the rerun test shows.
        assertEquals("INPROGRESS", status(id));
        assertEquals("planner", jdbc().queryForObject("select person_omr_nm from rpt_prj_def where prj_def_id = ?", String.class, id));
        // The stage's command id is also kept in rpt_prj_stage_run_cmd, joined to the stage by
        // stage_id.
        assertEquals(first.getRunCommandId(), jdbc().queryForObject("select run_command_id from rpt_prj_stage_run_cmd c"
                + " join rpt_prj_stage s on s.stage_id = c.stage_id where s.prj_def_id = ? and s.stage_nm = 'Select Data'", String.class, id));
        // The report the stored process wrote, under the project's content server folder.
        assertTrue(new File(System.getProperty("java.io.tmpdir"), "ddcf-content/sasdav/DemandForecasting/CustomAnalysis/"
                + id + "/SelectData/index.html").isFile());
        // The project is the user's: its reporting collection lets the user read it.
        List<ReportingProjectDefinitionDTO> mine = service.getAllProjectDefintions(false);
        assertTrue(ids(mine).contains(id));
        // The stage's run log.
        String log = service.getLogContents("planner", first.getRunCommandId());
        // The log is passed as the assertion message, so a failure shows what it did hold.
        assertTrue(log, log.contains("RUNSTAGESTP"));
    }

    @Test
    public void rerunOfAStageResetsTheStagesAfterIt() throws Exception {
        start("planner");
        ReportingProjectDefinitionDTO project = createProject(name("Rerun review"));
        String id = project.getProjectDefinitionId();
        ReportingProjectStageDTO second = stage(project, "Review Sales");
        second.setPromptId(prompts(REVIEW_SALES, id).internalId);
        ReportingProjectStageDTO secondRun = service.runStage(REVIEW_SALES, second, true, "N");
        assertEquals("COMPLETE", secondRun.getStageStatusCode());
        // With both stages complete, the project is COMPLETE.
        assertEquals("COMPLETE", status(id));

        ReportingProjectStageDTO first = stage(project, "Select Data");
        String firstRun = first.getRunCommandId();
        first.setPromptId(prompts(SELECT_DATA, id).internalId);
        // The dependents' prompt ids are passed so their cached models can be dropped. The result
        // holds the rerun stage first, then each reset dependent.
        List<ReportingProjectStageDTO> saved = service.runStageAndClearDependents(SELECT_DATA, first, 1,
                Arrays.asList(second.getPromptId()), true, "N");
        assertEquals(2, saved.size());
        assertEquals("COMPLETE", saved.get(0).getStageStatusCode());
        // A rerun gets a new command id.
        assertFalse(firstRun.equals(saved.get(0).getRunCommandId()));
        assertEquals("Review Sales", saved.get(1).getStageName());
        assertEquals("NOT_STARTED", saved.get(1).getStageStatusCode());
        // A reset stage keeps no command: its id becomes the marker INVALID and its report time is
        // cleared, in the returned list and in the table alike.
        assertEquals("INVALID", saved.get(1).getRunCommandId());
        assertNull(saved.get(1).getStageReportModifiedDateTime());
        assertNull(PromptModelCache.getPromptStorage(second.getPromptId()));
        assertEquals("NOT_STARTED/INVALID", reviewSalesStatusAndCommand(id));
        // With a stage back at NOT_STARTED, the project falls from COMPLETE back to INPROGRESS.
        assertEquals("INPROGRESS", status(id));
    }

    @Test
    public void aProjectAlreadyRunningIsRefused() throws Exception {
        start("planner");
        ReportingProjectDefinitionDTO project = createProject(name("Busy review"));
        String id = project.getProjectDefinitionId();
        // Marks the project RUNNING directly in the table, as a run under way would.
        jdbc().update("update rpt_prj_def set prj_def_status_cd = 'RUNNING' where prj_def_id = ?", id);
        ReportingProjectStageDTO second = stage(project, "Review Sales");
        second.setPromptId(prompts(REVIEW_SALES, id).internalId);
        try {
            // runStage looks at the project status before running and refuses with the
            // stage-running code.
            service.runStage(REVIEW_SALES, second, true, "N");
            fail("a second run of a running project");
        } catch (PAMException e) {
            assertEquals(PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_STAGE_RUNNING_TXT, e.getExceptionCode());
        }
        // Nothing ran: the stage is as it was, and the project still counts as running.
        assertEquals("NOT_STARTED", jdbc().queryForObject("select stage_status_cd from rpt_prj_stage where prj_def_id = ?"
                + " and stage_nm = 'Review Sales'", String.class, id));
        // No report folder was written for the refused stage.
        assertFalse(new File(System.getProperty("java.io.tmpdir"), "ddcf-content/sasdav/DemandForecasting/CustomAnalysis/"
                + id + "/ReviewSales").exists());
        assertEquals("RUNNING", status(id));
    }

    @Test
    public void theRunLogIsReadFromItsFileAndThenFromTheDatabase() throws Exception {
        start("planner");
        ReportingProjectDefinitionDTO project = createProject(name("Logged review"));
        String command = stage(project, "Select Data").getRunCommandId();
        // Each subdirectory of the log folder is searched for the command's file; if more than one
        // holds it, the last one found wins.
        File[] files = new File("target/custom-analysis-logs").listFiles();
        File logFile = null;
        for (File directory : files) {
            File candidate = new File(directory, "MaintenanceAnalysisStepCommand_" + command + ".log");
            logFile = candidate.isFile() ? candidate : logFile;
        }
        assertNotNull(logFile);
        String fromFile = service.getLogContents("planner", command);
        // The file contains a RUNSTAGESTP_ marker followed by the command id.
        assertTrue(fromFile, fromFile.contains("RUNSTAGESTP_" + command));

        // The copy in the database, written beside the run.
        for (int wait = 0; wait < 50 && jdbc().queryForInt("select count(*) from pam_command_log where command_log_id = ?", command) == 0; wait++) {
            Thread.sleep(100);
        }
        // The row records the user the run was made for.
        assertEquals("planner", jdbc().queryForObject("select user_nm from pam_command_log where command_log_id = ?", String.class, command));
        // With the file gone, the same call must fall back to the database copy and return the
        // same text.
        assertTrue(logFile.delete());
        assertEquals(fromFile, service.getLogContents("planner", command));
        // No log at all.
        assertEquals("No log was found for this run.", service.getLogContents("planner", "CMDNOSUCHRUN"));
    }

    /**
     * Reads the status code directly from rpt_prj_def; Spring's queryForObject throws when no row
     * matches the id.
     */
    private String status(String id) {
        return jdbc().queryForObject("select prj_def_status_cd from rpt_prj_def where prj_def_id = ?", String.class, id);
    }

    /**
     * Looks up the prompt definition by name in the model and returns its current value as a
     * string; every prompt value checked here goes through this.
     */
    private static String value(PromptValuesInterface values, String name) throws Exception {
        return values.getPromptValueAsString(values.getPromptDefinition(name, true));
    }
}
