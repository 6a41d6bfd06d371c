/*
 * Checks, against the fixture of StudioTestBase, the rules that forecast studio projects follow.
 * Creation refuses a missing or taken name, and a taken name never reaches the create stored
 * procedure. Deleting a locked project, or its linked plan, fails with a specific error code and
 * changes nothing, though one failed audit event is written. A tree filter saved with a project is
 * reused by later calls that bring no filters, until a call with new filters replaces it.
 */
package com.ralnoro.ddcf.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ForecastPlanService;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.uimodel.NumericTimeSeriesFilterVO;
import com.ralnoro.ddcf.util.FSProjectStatus;
import com.ralnoro.mfg.core.objectlocking.service.ObjectLockingService;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/** The rules the studio jobs rest on: input, names, locks (also of the linked plan), the saved tree filter. */
public class StudioProjectRulesTest extends StudioTestBase {

    @Test
    public void aProjectWithoutNameOrWithATakenNameIsNotMade() throws Exception {
        // Fetched before any call so its call log, which grows with each call of the procedure,
        // can serve as a baseline.
        SasStoredProcedure create = procedure("createFSProjectProcedure");
        try {
            // input(null) leaves the project name null rather than prefixing it.
            studio.analyzeInForecastStudio(input(null));
            fail("made without a name");
        } catch (DDCFException expected) {
        }
        // planId belongs to a plan inserted fresh in setUp, so any row found here could only come
        // from the refused call.
        assertEquals(0, count("select count(*) from fs_project where linked_plan_id = ?", planId));

        create("Promo");
        // Baseline taken after the first create succeeds; an unchanged size below means the
        // duplicate was rejected before the procedure ran.
        int before = create.getCallLog().size();
        try {
            create("Promo");
            fail("made twice");
        } catch (DDCFException expected) {
        }
        // input() prepends the fixture prefix, so the stored name is prefix + "Promo".
        assertEquals(1, count("select count(*) from fs_project where project_nm = ?", prefix + "Promo"));
        assertEquals(before, create.getCallLog().size());
    }

    @Test
    public void aProjectInUseIsNotDeletedNorIsItsPlan() throws Exception {
        long id = create("Promo");
        // Status is set here so it can be checked unchanged after the refused delete.
        jdbc.update("update fs_project set status = ? where project_id = ?", FSProjectStatus.CREATED.getStatus(), id);
        // The lock is held by "analyst", a user other than the signed-in "planner"; the id is cast
        // because object_id is bound as an int throughout.
        jdbc.update("insert into object_lock (object_id, object_type, user_name) values (?, 'FS_PROJECT', 'analyst')", (int) id);
        SasStoredProcedure delete = procedure("deleteFSProjectProcedure");
        int before = delete.getCallLog().size();

        try {
            studio.deleteForecastStudioProjects(Arrays.asList((int) id), "planner");
            fail("deleted while open");
        } catch (DDCFException expected) {
            assertEquals(DDCFException.ErrorCode.FSPROJECT_IN_USE, expected.getErrorCode());
            // The exception carries the names of the users holding the lock under this key.
            assertEquals(Arrays.asList("analyst"), expected.get_content().get(ObjectLockingService.LOCKED_BY_USERS));
        }
        assertEquals(FSProjectStatus.CREATED.getStatus(), project(id).get("status"));
        assertEquals(before, delete.getCallLog().size());
        // object_id is compared as text, hence "" + id; exactly one failed DELETE event is
        // expected.
        assertEquals(1, count("select count(*) from audit_event where object_type = 'ForecastStudio' and action_type = 'DELETE'"
                + " and action_succeeded = false and object_id = ?", "" + id));

        try {
            // The project's lock row is still present, so deleting the plan it is linked to must
            // fail as well.
            context.getBean("forecastPlanService", ForecastPlanService.class).deleteForecastPlan(Arrays.asList((int) planId), "planner");
            fail("plan deleted while its project is open");
        } catch (DDCFException expected) {
            assertEquals(DDCFException.ErrorCode.ASSOCIATED_FSPROJECT_IN_USE, expected.getErrorCode());
        }
        // queryForInt returns the selected value itself, here the plan's status; 4 is the status
        // it was inserted with in setUp, so the plan was left untouched.
        assertEquals(4, count("select status from forecast_plan where plan_id = ?", planId));
    }

    @Test
    public void theSavedFilterOfAProjectIsAppliedToItsTreeUntilNewFiltersCome() throws Exception {
        long id = create("Promo");
        // Creates the hierarchy with Category A (items A1, A2) and Category B (item B1).
        projectTables(id);
        int p = (int) id;
        // An empty list stands for "no new filters" in the calls below.
        List<ModelManagementFilterVO> none = Collections.emptyList();

        // Category B, without low history, seasonal: saved with its numeric part
        NumericTimeSeriesFilterVO seasonal = numeric(null, 0);
        // Category B row has low history 0 and seasonality 1, so it passes; the Category A filter
        // part is absent.
        seasonal.setSelectedSeasonality(1);
        assertEquals(Arrays.asList("Category B"), names(studio.getHierarchicalMixedDimensions(p, Arrays.asList(categoryFilter(categoryB)), seasonal)));
        // 2 is stored when the filter is saved with its numeric part; after the category-only
        // filter below the value is 1.
        assertEquals(2, project(id).get("filter_applied_ind"));

        // later calls without filters get the saved one (Item B1 is not seasonal)
        assertEquals(Arrays.asList("Category B"), names(studio.getHierarchicalMixedDimensions(p, none, numeric(null, null))));
        assertEquals(Arrays.asList("Category B"), names(studio.getMixedDimensions(p, none, numeric(null, null))));
        // Nodes 1 and 2 are asked for, yet only node 2 (Category B) passes the saved filter.
        assertEquals(Arrays.asList("Category B"), names(studio.getMixedDimensionsForSelectedNodes(p, Arrays.asList(node(1, 1), node(2, 1)), none, numeric(null, null))));

        // new filters replace it: the tree is read with them and they are saved in its place
        assertEquals(Arrays.asList("Category A"), names(studio.getHierarchicalMixedDimensionsForFilters(p, null, Arrays.asList(categoryFilter(categoryA)), numeric(null, null), true)));
        assertEquals(1, project(id).get("filter_applied_ind"));
        // A call with no filters now gets Category A, showing the new filter was stored in place
        // of the old one.
        assertEquals(Arrays.asList("Category A"), names(studio.getHierarchicalMixedDimensions(p, none, numeric(null, null))));
    }
}
