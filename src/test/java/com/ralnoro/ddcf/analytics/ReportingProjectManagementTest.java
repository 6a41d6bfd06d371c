/*
 * Runs reporting projects through editing, saving, listing, sharing, changing owner, deleting and
 * restoring. Each test signs in, creates projects of the Sales Review folder by running their
 * first stage, and then calls the reporting project service. Tests change rows of rpt_prj_stage
 * and rpt_prj_def directly to create the conditions they need, and check the results in the same
 * tables. signIn is called again and again to switch the user the next service calls run as. The
 * bulk-delete test puts an empty-answering DAO proxy on the service implementation and removes it
 * again in a finally block.
 */
package com.ralnoro.ddcf.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;
import org.springframework.aop.framework.Advised;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.model.dto.IdentityInfo;
import com.ralnoro.ddcf.analytics.model.dto.ReportingProjectDeleteValidationDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectDefinitionDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessDTO;
import com.ralnoro.ddcf.analytics.model.dto.rp.StoredProcessEditModeDTO;
import com.ralnoro.ddcf.entity.ConsensusChildForecastPlan;
import com.ralnoro.ddcf.service.impl.ReportingProjectDefinitionServiceImpl;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.svcs.form.PromptModelCache;

/** Jobs 4 and 5: editing a project, listing, sharing, owners, deleting and restoring projects. */
public class ReportingProjectManagementTest extends AnalyticsTestBase {

    @Test
    public void editSynchronisesTheStagesWithTheFolderAndSaveFinishes() throws Exception {
        start("planner");
        ReportingProjectDefinitionDTO project = createProject(name("Edited review"));
        String id = project.getProjectDefinitionId();
        // Since the project was made, "Review Sales" came into the folder and "Retired Step" left it.
        jdbc().update("delete from rpt_prj_stage where prj_def_id = ? and stage_nm = 'Review Sales'", id);
        // With the Review Sales row gone and a Retired Step row added, the stored stages no longer
        // match the folder's stored processes in either direction.
        jdbc().update("insert into rpt_prj_stage (prj_def_id, stage_nm, stage_status_cd) values (?, 'Retired Step', 'COMPLETE')", id);

        // Folder entries without a stored stage come back as new warnings, and stored stages
        // without a folder entry as deleted warnings.
        StoredProcessEditModeDTO edit = service.getListOfStoredProcessForExistingDefinition(id);
        assertEquals(Arrays.asList("Review Sales"), edit.getWarningMessagesNewSTP());
        assertEquals(Arrays.asList("Retired Step"), edit.getWarningMessagesDeletedSTP());
        List<StoredProcessDTO> stages = edit.getStoredProcessDTOList();
        assertEquals("Select Data", stages.get(0).getName());
        assertEquals("COMPLETE", stages.get(0).getStatus());
        assertEquals("Review Sales", stages.get(1).getName());
        // The re-added stage is offered for selection, since it has not been set up yet.
        assertTrue(stages.get(1).getEnableSelectionUI());
        // The union lists each stage's status and its name, both keyed by stage name and sorted by
        // name, then value. For example, (NOT_STARTED, Review Sales) and (Review Sales, Review
        // Sales) sort first, because "N" comes before "R". This proves the edit view stored a
        // fresh Review Sales row and removed Retired Step.
        assertEquals(Arrays.asList("NOT_STARTED", "Review Sales", "COMPLETE", "Select Data"),
                jdbc().queryForList("select x from (select stage_status_cd x, stage_nm from rpt_prj_stage where prj_def_id = ?"
                        + " union all select stage_nm, stage_nm from rpt_prj_stage where prj_def_id = ?) s order by stage_nm, x",
                        String.class, id, id));

        // Save and finish: the renamed project with its stages as the wizard holds them.
        int reviewId = jdbc().queryForInt("select stage_id from rpt_prj_stage where prj_def_id = ? and stage_nm = 'Review Sales'", id);
        // Given the stage id of the re-added row, so the save updates that row instead of adding
        // another.
        ReportingProjectStageDTO review = stage("Review Sales");
        review.setStageId(reviewId);
        // The prompt object is fetched for this project's id, which the save then writes into the
        // stage's parameters.
        review.setPromptId(prompts(REVIEW_SALES, id).internalId);
        project.setReportingProjectStages(Arrays.asList(stage(project, "Select Data"), review));
        project.setProjectDefinitionName(name("Renamed review"));
        service.saveAndFinishReportingProjectDefinition(project, Arrays.asList(review.getPromptId()), true);
        Map<String, Object> row = jdbc().queryForMap("select prj_def_nm, prj_def_status_cd from rpt_prj_def where prj_def_id = ?", id);
        assertEquals(project.getProjectDefinitionName(), row.get("prj_def_nm"));
        assertEquals("INPROGRESS", row.get("prj_def_status_cd"));
        // The stored parameter values contain the project id as a Value element, taken from the
        // prompt object.
        assertTrue(jdbc().queryForObject("select stage_param_values from rpt_prj_stage where stage_id = ?", String.class, reviewId)
                .contains("<Value>" + id + "</Value>"));
        // The saved prompt's model is gone from PromptModelCache after the save.
        assertNull(PromptModelCache.getPromptStorage(review.getPromptId()));
    }

    @Test
    public void editWithANewStageBeforeARunOneResetsTheRunStagesAfterIt() throws Exception {
        start("planner");
        ReportingProjectDefinitionDTO project = createProject(name("Grown review"));
        String id = project.getProjectDefinitionId();
        ReportingProjectStageDTO review = stage(project, "Review Sales");
        review.setPromptId(prompts(REVIEW_SALES, id).internalId);
        // Review Sales runs first, so it is a run stage when Select Data, which comes earlier in
        // the order, goes missing on the next line.
        service.runStage(REVIEW_SALES, review, true, "N");
        // "Select Data" (order 1) came into the folder after "Review Sales" (order 2) had run.
        jdbc().update("delete from rpt_prj_stage where prj_def_id = ? and stage_nm = 'Select Data'", id);

        StoredProcessEditModeDTO edit = service.getListOfStoredProcessForExistingDefinition(id);
        assertEquals(Arrays.asList("Select Data"), edit.getWarningMessagesNewSTP());
        // Index 1 is Review Sales (order 2), reset because a stage of lower order now comes before
        // it.
        assertEquals("NOT_STARTED", edit.getStoredProcessDTOList().get(1).getStatus());
        // The reset is stored too: the stage's status and its run command both change in the
        // database.
        assertEquals("NOT_STARTED/INVALID", reviewSalesStatusAndCommand(id));
    }

    @Test
    public void aSaveRefusedForItsNameGoesThroughUnderACorrectedName() throws Exception {
        start("planner");
        String taken = name("Taken review");
        createProject(taken);
        ReportingProjectDefinitionDTO project = createProject(name("Second review"));
        // The second project's own prompt ids are reused for both save attempts.
        List<String> promptIds = Arrays.asList(prompts(SELECT_DATA, project.getProjectDefinitionId()).internalId);
        project.setProjectDefinitionName(taken);
        try {
            service.saveAndFinishReportingProjectDefinition(project, promptIds, true);
            fail("saved under a name the user already has");
        } catch (PAMException e) {
            // Only a PAMException with the duplicate-name code counts; any other exception leaves
            // the method and fails the test.
            assertEquals(PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_DUP_NAME_TXT, e.getExceptionCode());
        }
        project.setProjectDefinitionName(name("Corrected review"));
        // The same project object and prompt ids go through once only the name differs.
        service.saveAndFinishReportingProjectDefinition(project, promptIds, true);
        assertEquals(project.getProjectDefinitionName(), jdbc().queryForObject("select prj_def_nm from rpt_prj_def where prj_def_id = ?",
                String.class, project.getProjectDefinitionId()));
    }

    @Test
    public void projectsAreListedSharedHandedOverDeletedAndRestored() throws Exception {
        start("planner");
        ReportingProjectDefinitionDTO project = createProject(name("Shared review"));
        String id = project.getProjectDefinitionId();
        assertTrue(ids(service.getAllProjectDefintions(false)).contains(id));

        // Sharing: the owner reads, writes and deletes; the analyst is offered, without rights.
        Map<String, IdentityInfo> sharing = byName(service.getReportingProjectDefinitionIdentityGroupPermissions(id));
        // The states are read, write and delete, in the order states lists them.
        assertEquals(Arrays.asList(1, 4, 7), states(sharing.get("planner")));
        assertEquals(Arrays.asList(0, 0, 0), states(sharing.get("analyst")));
        signIn("analyst", "analyst");
        // Unshared, the project stays out of the analyst's own listing.
        assertFalse(ids(service.getAllProjectDefintions(false)).contains(id));
        signIn("planner", "planner");
        IdentityInfo analyst = sharing.get("analyst");
        analyst.setReadState(IdentityInfo.PRIV_GRANT_READ);
        // Only the analyst's entry is sent; the owner's rights are checked again further down,
        // after the change of owner.
        service.setReportingProjectDefinitionIdentityGroupPermissions(id, Collections.singletonList(analyst));
        assertEquals(Arrays.asList(1, 0, 0), states(byName(service.getReportingProjectDefinitionIdentityGroupPermissions(id)).get("analyst")));
        signIn("analyst", "analyst");
        assertTrue(ids(service.getAllProjectDefintions(false)).contains(id));

        // New owner: the analyst gets all rights, the planner none.
        signIn("planner", "planner");
        // Expected to return the current name unchanged for the analyst here.
        String newName = service.validateAndGetReportingProjectNameForNewOwner("analyst", project.getProjectDefinitionName());
        assertEquals(project.getProjectDefinitionName(), newName);
        service.changeReportingProjectDefinitionOwner(project, "analyst");
        assertEquals("analyst", jdbc().queryForObject("select person_omr_nm from rpt_prj_def where prj_def_id = ?", String.class, id));
        sharing = byName(service.getReportingProjectDefinitionIdentityGroupPermissions(id));
        assertEquals(Arrays.asList(1, 4, 7), states(sharing.get("analyst")));
        assertEquals(Arrays.asList(0, 0, 0), states(sharing.get("planner")));
        // The planner, signed in and without rights after the change of owner, no longer lists the
        // project.
        assertFalse(ids(service.getAllProjectDefintions(false)).contains(id));

        // Soft delete and restore, by the administrator, of the project as the list gives it.
        signIn("admin", "admin");
        ReportingProjectDefinitionDTO listed = null;
        for (ReportingProjectDefinitionDTO definition : service.getAllProjectDefintionsForAdministration()) {
            // Keeps the last match; if none matches, listed stays null and the delete and restore
            // below get null.
            listed = definition.getProjectDefinitionId().equals(id) ? definition : listed;
        }
        service.deleteReportingProjectDefinition(listed);
        // The delete is soft: the row stays and only deleted_flg turns to Y.
        assertEquals("Y", jdbc().queryForObject("select deleted_flg from rpt_prj_def where prj_def_id = ?", String.class, id));
        assertFalse(ids(service.getAllProjectDefintionsForAdministration()).contains(id));
        signIn("analyst", "analyst");
        assertFalse(ids(service.getAllProjectDefintions(false)).contains(id));
        signIn("admin", "admin");
        service.restoreReportingProjectDefinition(listed);
        assertEquals("N", jdbc().queryForObject("select deleted_flg from rpt_prj_def where prj_def_id = ?", String.class, id));
        // The restored project is listed again for admin, and below for the analyst, who was left
        // as owner.
        assertTrue(ids(service.getAllProjectDefintions(true)).contains(id));
        signIn("analyst", "analyst");
        assertTrue(ids(service.getAllProjectDefintions(false)).contains(id));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void bulkDeleteRunsTheDeleteProcessAndRemovesTheReports() throws Exception {
        // Runs as admin, so the bulk delete is made by the administrator.
        start("admin");
        ReportingProjectDefinitionDTO first = createProject(name("Old review"));
        ReportingProjectDefinitionDTO second = createProject(name("Older review"));
        File reports = new File(System.getProperty("java.io.tmpdir"), "ddcf-content/sasdav/DemandForecasting/CustomAnalysis");
        // Creating a project made a report directory named by its id under the temporary content
        // root.
        assertTrue(new File(reports, first.getProjectDefinitionId()).isDirectory());

        // The guard asks the consensus part which projects its plans use; where that part is not wired,
        // no plan uses any.
        ReportingProjectDefinitionServiceImpl target = (ReportingProjectDefinitionServiceImpl) ((Advised) service).getTargetSource().getTarget();
        // Remembers whether the DAO was missing, so the finally block removes only what the test
        // put in.
        boolean noConsensusPart = target.getConsensusChildForecastPlanDao() == null;
        if (noConsensusPart) {
            // Every call to the proxy returns a new empty ArrayList, so the guard finds no plan
            // using the projects.
            target.setConsensusChildForecastPlanDao((BaseHibernateDaoSupport<ConsensusChildForecastPlan>) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] { BaseHibernateDaoSupport.class }, new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            return new ArrayList<Object>();
                        }
                    }));
        }
        List<ReportingProjectDeleteValidationDTO> refused;
        try {
            refused = service.deleteReportingProjectDefinitions(Arrays.asList(first, second));
        } finally {
            if (noConsensusPart) {
                // Puts null back, so other tests see the service as it was wired.
                target.setConsensusChildForecastPlanDao(null);
            }
        }
        // An empty list means neither project was refused by the guard.
        assertTrue(refused.isEmpty());
        SasStoredProcedure process = context.getBean("deleteReportingProjectsStoredProcedure", SasStoredProcedure.class);
        List<Map<String, Object>> calls = process.getCallLog();
        // The last logged call of the delete process received both ids joined by a comma, in the
        // order they were passed.
        assertEquals(first.getProjectDefinitionId() + "," + second.getProjectDefinitionId(),
                calls.get(calls.size() - 1).get("customAnalysisIds"));
        assertFalse(new File(reports, first.getProjectDefinitionId()).exists());
        // After the delete, neither project has a report directory left.
        assertFalse(new File(reports, second.getProjectDefinitionId()).exists());
    }

    private static Map<String, IdentityInfo> byName(List<IdentityInfo> identities) {
        // A repeated name keeps the last identity in the list.
        Map<String, IdentityInfo> byName = new HashMap<String, IdentityInfo>();
        for (IdentityInfo identity : identities) {
            byName.put(identity.getName(), identity);
        }
        return byName;
    }

    private static List<Integer> states(IdentityInfo identity) {
        return Arrays.asList(identity.getReadState(), identity.getWriteState(), identity.getDeleteState());
    }
}
