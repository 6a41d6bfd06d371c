/*
 * Checks the guards that the forecast-plan service applies before it writes. Each refusal test
 * asserts the exception or error code, and then checks that nothing changed: no second plan row,
 * no forecast_plan_operation row, no new delete-procedure call, no scheduling config, and an
 * unchanged status or batch_ind. The other tests check that plan schedules are rebuilt on a new,
 * empty scheduling server from the stored configs, and that a plan's mixed hierarchy is read from
 * a table named after the plan id. Shared state changed by a test is undone in finally: the
 * scheduling or studio service, rows inserted into shared tables, the thread-local table postfix
 * and the created table.
 */
package com.ralnoro.ddcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.ralnoro.ddcf.dao.FilteredMixedDimensionHierarchyDao;
import com.ralnoro.ddcf.entity.DimensionLevelMetadata;
import com.ralnoro.ddcf.entity.MixedDimensionHierarchy;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ForecastStudioProjectService;
import com.ralnoro.ddcf.service.impl.SchedulerFacade;
import com.ralnoro.ddcf.uimodel.FSProjectVO;
import com.ralnoro.ddcf.uimodel.ForecastDependentObjectsVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.util.FSProjectStatus;
import com.ralnoro.ddcf.util.ForecastPlanStatus;
import com.ralnoro.ddcf.util.SchedulerStartupRoutine;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.svcs.scheduling.client.LocalSchedulingService;
import com.ralnoro.svcs.scheduling.client.SchedulingServiceInterface;

/** The rules the forecast-plan jobs rest on: names, copy and delete guards, schedules, per-plan tables. */
public class ForecastPlanRulesTest extends ForecastPlanTestBase {

    @Test
    public void aSecondPlanOfTheSameNameIsRefused() throws Exception {
        plans.saveForecastPlan(fixture.newPlan("Units"));
        // Once the plan is saved, its prefixed name counts as a duplicate, and a second save with
        // it throws DDCFException.
        assertTrue(plans.isDuplicatePlanName(fixture.prefix + "Units"));
        try {
            plans.saveForecastPlan(fixture.newPlan("Units"));
            fail("saved twice");
        } catch (DDCFException expected) {
        }
        // The refused save left exactly one row with this name.
        assertEquals(1, fixture.count("select count(*) from forecast_plan where plan_nm = ?", fixture.prefix + "Units"));
    }

    @Test
    public void aPlanBeingDeletedIsNotCopied() throws Exception {
        long id = plans.saveForecastPlan(fixture.newPlan("Units"));
        // A plan with status DELETING cannot be copied: copyForecastPlan throws, and no copy row
        // is written.
        plans.updateForecastPlanStatus(ForecastPlanStatus.DELETING.getStatus(), id);
        try {
            plans.copyForecastPlan(id, fixture.prefix + "Units copy", "planner");
            fail("copied");
        } catch (DDCFException expected) {
        }
        assertEquals(0, fixture.count("select count(*) from forecast_plan where plan_nm = ?", fixture.prefix + "Units copy"));
    }

    @Test
    public void aPlanInUseIsNotDeleted() throws Exception {
        long id = plans.saveForecastPlan(fixture.newPlan("Units"));
        SasStoredProcedure delete = procedure("deleteForecastPlanStoredProcedure");
        int before = delete.getCallLog().size();

        // opened by analyst
        fixture.jdbc.update("insert into object_lock (object_id, object_type, user_name) values (?, 'PLAN', 'analyst')", (int) id);
        assertRefused(id, DDCFException.ErrorCode.PLAN_IN_USE);
        fixture.jdbc.update("delete from object_lock where object_id = ?", (int) id);

        // a studio project of the plan is still being made
        FSProjectVO project = new FSProjectVO();
        project.setProjectId(1);
        project.setProjectName("Studio");
        // A studio project with status SUBMITTED blocks the delete with
        // ASSOCIATED_FSPROJECT_IN_PROGRESS.
        project.setStatus(FSProjectStatus.SUBMITTED.getStatus());
        ForecastStudioProjectService studio = withStudioProjects(Collections.singletonList(project));
        try {
            assertRefused(id, DDCFException.ErrorCode.ASSOCIATED_FSPROJECT_IN_PROGRESS);
        } finally {
            target().setForecastStudioProjectService(studio);
        }

        // Neither refusal changed the status, queued an operation or called the delete procedure.
        assertEquals(ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus(), fixture.plan(id).get("status"));
        assertEquals(0, fixture.count("select count(*) from forecast_plan_operation where plan_id = ?", (int) id));
        assertEquals(before, delete.getCallLog().size());
    }

    @Test
    public void aPlanThatAConsensusPlanOrACustomAnalysisUsesIsReportedAndNotDeleted() throws Exception {
        long included = plans.saveForecastPlan(fixture.newPlan("Units")), analysed = plans.saveForecastPlan(fixture.newPlan("Orders"));
        // The RETURNING clause gives back the generated consensus_plan_id, which links the
        // included plan and is used for cleanup.
        int consensus = fixture.jdbc.queryForObject("insert into consensus_plan (consensus_plan_nm) values (?) returning consensus_plan_id",
                Integer.class, fixture.prefix + "North");
        fixture.jdbc.update("insert into consensus_child_plan (consensus_plan_id, plan_id) values (?, ?)", consensus, (int) included);
        // The analysed plan becomes the forecast of a report project whose deleted_flg is 'N'.
        fixture.jdbc.update("insert into rpt_prj_def (prj_def_id, prj_def_nm, deleted_flg, forecast_id, forecast_nm) values (?, ?, 'N', ?, ?)",
                fixture.prefix + "RP", fixture.prefix + "Review", (int) analysed, fixture.prefix + "Orders");
        SasStoredProcedure delete = procedure("deleteForecastPlanStoredProcedure");
        int before = delete.getCallLog().size();
        try {
            // In this case the delete does not throw. It returns the consensus plans and custom
            // analyses that use the plans, and it neither queues an operation nor calls the delete
            // procedure for either plan.
            ForecastDependentObjectsVO dependents = plans.deleteForecastPlan(Arrays.asList((int) included, (int) analysed), "planner");
            assertEquals(fixture.prefix + "North", dependents.getReferencedConsensusProjects().get(0).getName());
            assertEquals(fixture.prefix + "Review", dependents.getReferencedCustomAnalysis().get(0).getCustomAnalysisName());
            assertEquals(fixture.prefix + "Orders", dependents.getReferencedCustomAnalysis().get(0).getForecastName());
            assertEquals(ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus(), fixture.plan(included).get("status"));
            assertEquals(0, fixture.count("select count(*) from forecast_plan_operation where plan_id in (?, ?)", (int) included, (int) analysed));
            assertEquals(before, delete.getCallLog().size());
        } finally {
            // The dependent rows are removed in finally, so they remain in the tables only if this
            // cleanup itself fails.
            fixture.jdbc.update("delete from consensus_plan where consensus_plan_id = ?", consensus);
            fixture.jdbc.update("delete from rpt_prj_def where prj_def_id = ?", fixture.prefix + "RP");
        }
    }

    /**
     * Deletes a single plan and expects a DDCFException with the given code; any other exception
     * type propagates and fails the test.
     */
    private void assertRefused(long id, DDCFException.ErrorCode code) {
        try {
            plans.deleteForecastPlan(Arrays.asList((int) id), "planner");
            fail("deleted");
        } catch (DDCFException expected) {
            assertEquals(code, expected.getErrorCode());
        }
    }

    @Test
    public void aScheduleEndingBeforeItStartsIsRefused() throws Exception {
        long id = plans.saveForecastPlan(fixture.newPlan("Units"));
        try {
            // An end before the start is rejected with IllegalArgumentException, before any config
            // row is stored or batch_ind is set.
            scheduling.schedule((int) id, schedule(id, 0, "2030-02-01 00:00:00", "2030-01-01 00:00:00"));
            fail("scheduled");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(0, fixture.count("select count(*) from forecast_plan_scheduling_config where plan_id = ?", (int) id));
        assertEquals(0, fixture.plan(id).get("batch_ind"));
    }

    @Test
    public void schedulesComeBackAfterARestart() throws Exception {
        long weekly = plans.saveForecastPlan(fixture.newPlan("Weekly"));
        long monthly = plans.saveForecastPlan(fixture.newPlan("Monthly"));
        scheduling.schedule((int) weekly, schedule(weekly, 1, "2030-01-06 00:00:00", "2030-12-31 00:00:00"));
        scheduling.schedule((int) monthly, schedule(monthly, 2, "2030-01-01 00:00:00", null));

        // a new start: an empty scheduling server, and the program's routine run once more
        SchedulerFacade facade = context.getBean(SchedulerFacade.class);
        SchedulingServiceInterface server = facade.getSchedulingService();
        LocalSchedulingService restarted = new LocalSchedulingService();
        facade.setSchedulingService(restarted);
        try {
            SchedulerStartupRoutine routine = new SchedulerStartupRoutine();
            routine.setForecastPlanSchedulingService(scheduling);
            routine.runStartupRoutine();

            // Both flows are rebuilt from the stored configs, and the weekly one keeps its
            // WeeklyRecurrence trigger.
            assertTrue(restarted.getFlowByName("FlowInfo_" + weekly).isScheduled());
            assertEquals("WeeklyRecurrence", restarted.getFlowByName("FlowInfo_" + weekly).getTrigger().getEvent().getRecurrence().getClass().getSimpleName());
            assertTrue(restarted.getFlowByName("FlowInfo_" + monthly).isScheduled());
            // The stored monthly recurrence code, 2, is unchanged by the restart.
            assertEquals(2, scheduling.fetchSchedulingConfig((int) monthly).getRecurrence());
        } finally {
            facade.setSchedulingService(server);
        }
    }

    @Test
    public void theMixedHierarchyOfAPlanIsReadFromThePlansOwnTable() throws Exception {
        long id = plans.saveForecastPlan(fixture.newPlan("Units"));
        // The per-plan table's name is the plan id appended to "mixed_hier_".
        String table = "mixed_hier_" + id;
        // what the plan's creation makes: the plan's table, with a column per level
        fixture.jdbc.execute("create table " + table + " (like mixed_hier_ including all, product_lvl1 int)");
        try {
            // Two root nodes are inserted, marked by parent_node_id -1: node 1 is Category A and
            // node 2 is Category B.
            fixture.jdbc.update("insert into " + table + " (plan_id, node_id, node_nm, parent_node_id, product_lvl1) values (?, 1, 'Category A', -1, ?), (?, 2, 'Category B', -1, ?)",
                    (int) id, fixture.categoryA, (int) id, fixture.categoryB);
            // This metadata maps product level 1 to the product_lvl1 column, which the filtered
            // DAO uses to match nodes.
            fixture.jdbc.update("insert into dimension_level_metadata (dim_rk, hier_order_no, level_column_nm) values (?, 1, 'product_lvl1')", fixture.product);

            // The postfix must be set before the DAO call; the select then returns the two rows
            // that exist only in the plan's table.
            ThreadLocalUtil.setTablePostfixId((int) id);
            Criteria criteria = new Criteria();
            criteria.filterBy("planId", FilterCondition.EQUAL_TO, (int) id);
            criteria.filterBy("parentNodeId", FilterCondition.EQUAL_TO, -1);
            List<MixedDimensionHierarchy> nodes = context.getBean("mixedDimensionHierarchyDao", BaseHibernateDaoSupport.class).select(criteria);
            assertEquals(2, nodes.size());

            // The filter selects Category B at product level 1, so getApplicableNodeIds returns
            // [2], the node id whose product_lvl1 holds Category B.
            MixedDimensionHierarchyVO categoryB = new MixedDimensionHierarchyVO();
            categoryB.setChildId(fixture.categoryB);
            ModelManagementFilterVO filter = new ModelManagementFilterVO();
            filter.setDimensionId(fixture.product);
            filter.setHierarchyLevelId(1);
            filter.setSelectedMixedDimensionHierarchyVOs(Collections.singletonList(categoryB));
            List<DimensionLevelMetadata> levels = context.getBean("dimensionLevelMetadataDao", BaseHibernateDaoSupport.class).selectAll();
            assertEquals(Arrays.asList(2), context.getBean("filteredMixedDimensionHierarchyDao", FilteredMixedDimensionHierarchyDao.class)
                    .getApplicableNodeIds((int) id, Collections.singletonList(filter), levels));
        } finally {
            // The thread-local postfix is cleared first, so later work on this thread is not sent
            // to a table that is about to be dropped.
            ThreadLocalUtil.setTablePostfixId(null);
            fixture.jdbc.execute("drop table " + table);
            fixture.jdbc.update("delete from dimension_level_metadata where dim_rk = ?", fixture.product);
        }
    }
}
