/*
 * Runs each forecast-plan job through the plan, inputs and scheduling services, then checks the
 * outcome in three places: stored rows read back by SQL through the fixture, what the services
 * return, and the calls recorded on named stored procedures. Before acting, a test notes the size
 * of a procedure's call log, and calls(procedure, before) then returns only the calls made after
 * that point, so calls from earlier tests are ignored. Saving, editing, copying, deleting,
 * refreshing and recreating a plan are judged by its status column together with those procedure
 * calls. The scheduling test also reads the scheduling server bean to check the flow that
 * scheduling registers. A test that swaps in another studio project service puts the previous one
 * back in a finally block.
 */
package com.ralnoro.ddcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.ralnoro.ddcf.service.ForecastStudioProjectService;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.EventVO;
import com.ralnoro.ddcf.uimodel.FSProjectVO;
import com.ralnoro.ddcf.uimodel.ForecastIntervalVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanSchedulingConfigVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.ddcf.uimodel.KpiVO;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.ddcf.uimodel.PlanTypeVO;
import com.ralnoro.ddcf.util.ForecastPlanStatus;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.MonthlyRecurrence;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.svcs.scheduling.client.SchedulingServiceInterface;

/**
 * The forecast-plan jobs, each run as the client runs it: planner signed in, the service bean of
 * the remoting destination called with plans defined on the fixture's dimensions and KPI.
 */
public class ForecastPlanJobsTest extends ForecastPlanTestBase {

    @Test
    public void createAndEditAPlan() throws Exception {
        SasStoredProcedure create = procedure("createForecastPlanStoredProcedure");
        // The log size is taken before the save, so the calls list below holds only this test's
        // create and edit calls.
        int before = create.getCallLog().size();

        long id = plans.saveForecastPlan(fixture.newPlan("Units"));

        Map<String, Object> row = fixture.plan(id);
        assertEquals(fixture.prefix + "Units", row.get("plan_nm"));
        assertEquals(ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus(), row.get("status"));
        // Three product nodes are expected in this order, with Category B second; the edit below
        // removes index 1 and relies on this order.
        assertEquals(Arrays.asList(fixture.categoryA + "/1/2", fixture.categoryB + "/1/1", fixture.itemA1 + "/2/1"), fixture.nodes(id, fixture.product));
        assertEquals(Arrays.asList(fixture.region + "/1/1"), fixture.nodes(id, fixture.location));
        // The join through plan_dimensions limits the count to this plan's hierarchy rows across
        // both dimensions.
        assertEquals(4, fixture.count("select count(*) from plan_hierarchy h join plan_dimensions d on d.plan_dimension_id = h.plan_dimension_id where d.plan_id = ?", id));
        // queryForObject needs exactly one matching attribute row, so a missing or extra attribute
        // on the plan's nodes fails here as well as a wrong value.
        assertEquals("Red", fixture.jdbc.queryForObject("select a.attribute_value from plan_hier_node_attribute a join plan_hierarchy_node n on n.plan_node_id = a.plan_node_id"
                + " join plan_dimensions d on d.plan_dimension_id = n.plan_dimension_id where d.plan_id = ?", String.class, id));
        assertEquals(1, fixture.count("select count(*) from plan_independent_variable where plan_id = ? and independent_variable_id = ?", id, fixture.price));
        // fixture.eventRk is a long (it is boxed with Long.valueOf further down), so it is
        // narrowed to int to bind the parameter.
        assertEquals(1, fixture.count("select count(*) from plan_event where plan_id = ? and event_rk = ?", id, (int) fixture.eventRk));
        List<Map<String, Object>> calls = calls(create, before);
        assertEquals(1, calls.size());
        assertEquals(id, calls.get(0).get("planId"));
        // A first save calls the create procedure with edit_flag 0; the edit below expects 1 on
        // the second call.
        assertEquals(0, calls.get(0).get("edit_flag"));
        assertEquals("planner", calls.get(0).get("userName"));
        // Saving also registers the plan as a smart_object of text type 'FP', with the plan id as
        // text in its uri and the prefixed plan name.
        assertEquals(1, fixture.count("select count(*) from smart_object where text_type = 'FP' and uri = ? and name = ?", String.valueOf(id), fixture.prefix + "Units"));

        // edit: Category B and the event are dropped, the description changes
        ForecastPlanVO edited = fixture.newPlan("Units");
        // Giving the VO the saved id makes saveForecastPlan change the existing plan, and it
        // returns that same id instead of a new one.
        edited.id = (int) id;
        edited.status = ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus();
        edited.description = "Monthly units, category A only";
        // Index 1 is Category B in the stored order, so Category A and item A1 should remain after
        // the save.
        edited.dimensions.get(0).getNodes().remove(1);
        // A null event list on edit removes the plan's plan_event rows, which the count of 0 below
        // checks.
        edited.selectedEvents = null;
        assertEquals(Long.valueOf(id), plans.saveForecastPlan(edited));

        assertEquals("Monthly units, category A only", fixture.plan(id).get("plan_desc"));
        assertEquals(Arrays.asList(fixture.categoryA + "/1/2", fixture.itemA1 + "/2/1"), fixture.nodes(id, fixture.product));
        // The edit still leaves two plan_dimensions rows, so it does not add dimension rows again.
        assertEquals(2, fixture.count("select count(*) from plan_dimensions where plan_id = ?", id));
        assertEquals(0, fixture.count("select count(*) from plan_event where plan_id = ?", id));
        // Reading from the same starting size returns both calls; the edit is the second, at index
        // 1.
        calls = calls(create, before);
        assertEquals(2, calls.size());
        assertEquals(1, calls.get(1).get("edit_flag"));
    }

    @Test
    public void listOpenAndFindPlans() throws Exception {
        long id = plans.saveForecastPlan(fixture.newPlan("Units"));

        // summaryOf scans the full list for this id and returns null if the plan is absent.
        ForecastPlanSummaryVO summary = summaryOf(plans.getForecastPlanSummary(), id);
        assertNotNull(summary);
        assertEquals("Units " + fixture.base, summary.getKpi());
        assertEquals("SUM", summary.getAggregationMethod());
        assertEquals("Monthly", summary.getPeriodicity());
        assertEquals(12, summary.getPlanningHorizon());
        assertEquals(1, summary.getIndependentVarCount());
        assertEquals(2, summary.getDimensions().size());
        // The two dimensions can come back in either order, so the root and forecast level names
        // are accepted from either one.
        assertTrue(Arrays.asList("Category", "Region").contains(summary.getRootLevelName()));
        assertTrue(Arrays.asList("Item", "Store").contains(summary.getForecastLevelName()));
        // With analyst signed in, the list from getForecastPlanSummary(Boolean.FALSE) must not
        // contain the planner's plan. Planner is signed back in so the calls that follow run as
        // the plan's user.
        signIn("analyst", "analyst");
        assertNull(summaryOf(plans.getForecastPlanSummary(Boolean.FALSE), id));
        signIn("planner", "planner");

        ForecastPlanVO plan = plans.getForecastPlan(id);
        assertEquals(fixture.prefix + "Units", plan.name);
        assertEquals(fixture.kpi, plan.kpi.getId());
        assertEquals(fixture.planType, plan.type.label);
        // The four hierarchy levels match getLevelCount, which is checked at the end of this test.
        assertEquals(4, plan.forecastHierarchyLevels.size());
        assertEquals("Price", plan.independentVariables.get(0).getVariableName());
        assertEquals(Long.valueOf(fixture.eventRk), plan.selectedEvents.get(0).getEventRk());
        // The dimension order is not fixed, so the product dimension is picked by its id.
        DimensionVO product = plan.dimensions.get(0).getId() == fixture.product ? plan.dimensions.get(0) : plan.dimensions.get(1);
        // Opening the plan returns two product nodes, although three are stored, as the check
        // below shows.
        assertEquals(2, product.getNodes().size());
        DimensionNodeVO categoryA = product.getNodes().get(0);
        assertEquals("Category A", categoryA.label);
        // The attribute value "Red" saved with the plan comes back as Category A's first
        // node-specific filter value.
        assertEquals("Red", categoryA.nodeSpecificAttributeFilters.get(0).selectedValues.get(0));
        // opening the plan leaves its stored nodes as they were
        assertEquals(3, fixture.nodes(id, fixture.product).size());

        assertEquals(id, plans.getForecastPlanByName(fixture.prefix + "Units").getId());
        // The Set overload returns summaries for only the ids given; here that is the single plan.
        assertEquals(fixture.prefix + "Units", plans.getForecastPlanSummary(new HashSet<Long>(Collections.singleton(id))).get(0).getName());
        assertEquals(ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS, plans.getForecastPlanStatus(id));
        plans.updateForecastPlanStatus(ForecastPlanStatus.CREATED.getStatus(), id);
        assertEquals(ForecastPlanStatus.CREATED, plans.getForecastPlanStatus(id));
        // The horizon start is written straight to the table, because saving a plan does not set
        // it here.
        Timestamp horizon = Timestamp.valueOf("2024-01-01 00:00:00");
        fixture.jdbc.update("update forecast_plan set horizon_start_dttm = ? where plan_id = ?", horizon, id);
        // The comparison uses epoch millis, because Timestamp.equals returns false for a plain
        // java.util.Date even when both hold the same instant.
        assertEquals(horizon.getTime(), plans.getHorizonStartDate(id).getTime());
        assertEquals(4, plans.getLevelCount(id));
    }

    /**
     * Does a linear search by id and returns null when the plan is not listed, which the analyst
     * check depends on.
     */
    private static ForecastPlanSummaryVO summaryOf(List<ForecastPlanSummaryVO> list, long id) {
        for (ForecastPlanSummaryVO vo : list) {
            if (vo.getId() == id) {
                return vo;
            }
        }
        return null;
    }

    @Test
    public void copyAPlan() throws Exception {
        long id = plans.saveForecastPlan(fixture.newPlan("Units"));
        // The log size is read after the source plan is saved, so an unchanged size at the end
        // shows that copying never calls the create procedure.
        int creates = procedure("createForecastPlanStoredProcedure").getCallLog().size();

        plans.copyForecastPlan(id, fixture.prefix + "Units copy", "planner");

        long copy = fixture.planId("Units copy");
        // The copy gets status COPIED, while the source keeps PLAN_CREATION_IN_PROGRESS, as
        // checked below.
        assertEquals(ForecastPlanStatus.COPIED.getStatus(), fixture.plan(copy).get("status"));
        assertEquals(fixture.nodes(id, fixture.product), fixture.nodes(copy, fixture.product));
        assertEquals(fixture.nodes(id, fixture.location), fixture.nodes(copy, fixture.location));
        // The copy keeps the source's leaf selection under Category A: the first leaf is selected
        // and the second is not, the same result the wizard test gets for the source plan.
        assertEquals(Arrays.asList(true, false), selection(inputs.getLeafNodes(fixture.product, fixture.categoryA, (int) copy)));
        assertEquals(1, fixture.count("select count(*) from plan_event where plan_id = ?", copy));
        assertEquals(fixture.prefix + "Units", fixture.plan(id).get("plan_nm"));
        assertEquals(ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus(), fixture.plan(id).get("status"));
        assertEquals(creates, procedure("createForecastPlanStoredProcedure").getCallLog().size());
        // The copy is registered as its own 'FP' smart_object under its own id.
        assertEquals(1, fixture.count("select count(*) from smart_object where text_type = 'FP' and uri = ?", String.valueOf(copy)));
    }

    @Test
    public void deletePlans() throws Exception {
        long first = plans.saveForecastPlan(fixture.newPlan("One"));
        long second = plans.saveForecastPlan(fixture.newPlan("Two"));
        SasStoredProcedure delete = procedure("deleteForecastPlanStoredProcedure");
        int before = delete.getCallLog().size();

        // withStudioProjects installs a studio service that reports the given projects and returns
        // the service it replaced; that service is restored in finally even if the delete fails.
        ForecastStudioProjectService studio = withStudioProjects(Collections.<FSProjectVO>emptyList());
        try {
            // An empty list of referenced consensus projects means nothing blocked the delete.
            assertTrue(plans.deleteForecastPlan(Arrays.asList((int) first, (int) second), "planner").getReferencedConsensusProjects().isEmpty());
        } finally {
            target().setForecastStudioProjectService(studio);
        }

        for (long id : new long[] { first, second }) {
            // Deleting only queues the work: each plan moves to DELETING and gets exactly one
            // forecast_plan_operation row with operation_cd 0, status 0 and the requesting user.
            assertEquals(ForecastPlanStatus.DELETING.getStatus(), fixture.plan(id).get("status"));
            assertEquals(1, fixture.count("select count(*) from forecast_plan_operation where plan_id = ? and operation_cd = 0 and status = 0 and user_nm = 'planner'", (int) id));
        }
        // One delete-procedure call covers both plans, and it carries the requesting user name.
        assertEquals(1, calls(delete, before).size());
        assertEquals("planner", calls(delete, before).get(0).get("userName"));
    }

    @Test
    public void refreshAndRecreateAPlan() throws Exception {
        long id = plans.saveForecastPlan(fixture.newPlan("Units"));
        SasStoredProcedure create = procedure("createForecastPlanStoredProcedure");
        SasStoredProcedure retrieve = procedure("batchRetrieveStoredProcedure");
        int creates = create.getCallLog().size(), retrieves = retrieve.getCallLog().size();

        // The plan is set to FORECASTED first; refreshPlan then calls the batch-retrieve procedure
        // once with batch_process 0, and the status becomes PLAN_DATA_REFRESH_IN_PROGRESS.
        plans.updateForecastPlanStatus(ForecastPlanStatus.FORECASTED.getStatus(), id);
        plans.refreshPlan(id, 1, 2);
        assertEquals(ForecastPlanStatus.PLAN_DATA_REFRESH_IN_PROGRESS, plans.getForecastPlanStatus(id));
        assertEquals(1, calls(retrieve, retrieves).size());
        assertEquals(id, calls(retrieve, retrieves).get(0).get("plan_id"));
        assertEquals(0, calls(retrieve, retrieves).get(0).get("batch_process"));

        // With status PLAN_CREATION_FAILED, refreshPlan calls the create procedure with edit_flag
        // 0 instead, so the current status decides which procedure runs.
        plans.updateForecastPlanStatus(ForecastPlanStatus.PLAN_CREATION_FAILED.getStatus(), id);
        plans.refreshPlan(id, 1, 2);
        assertEquals(1, calls(create, creates).size());
        assertEquals(0, calls(create, creates).get(0).get("edit_flag"));

        // reCreateForecastPlan returns the new status and makes a second create call for the same
        // plan id.
        assertEquals(ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus(), plans.reCreateForecastPlan(id));
        assertEquals(2, calls(create, creates).size());
        assertEquals(id, calls(create, creates).get(1).get("planId"));
    }

    @Test
    public void planWizardLookups() throws Exception {
        long id = plans.saveForecastPlan(fixture.newPlan("Units"));

        PlanTypeVO type = inputs.getPlanType(fixture.planType);
        // The plan type's first KPI is expected to be the fixture's KPI, defined on two
        // dimensions.
        KpiVO kpi = type.kpis.get(0);
        assertEquals(fixture.kpi, kpi.getId());
        assertEquals(2, kpi.getDimensions().size());

        List<LevelVO> levels = inputs.getLevels(fixture.product);
        assertEquals(2, levels.size());
        // The subset hierarchy built from both product levels lists Category A and Category B in
        // that order.
        List<DimensionNodeVO> tree = inputs.getSubsetHierarchy(fixture.product, new ArrayList<LevelVO>(levels));
        assertEquals(Arrays.asList("Category A", "Category B"), Arrays.asList(tree.get(0).label, tree.get(1).label));

        // With -1 in place of a plan id, both leaves of Category A come back selected; with the
        // saved plan, only the first is selected.
        assertEquals(Arrays.asList(true, true), selection(inputs.getLeafNodes(fixture.product, fixture.categoryA, -1)));
        assertEquals(Arrays.asList(true, false), selection(inputs.getLeafNodes(fixture.product, fixture.categoryA, (int) id)));
        // For the saved plan and Category A, the leaf-node indicator returns 2.
        assertEquals(Integer.valueOf(2), inputs.getLeafNodeIndicator(fixture.product, fixture.categoryA, (int) id));

        assertEquals("Size", inputs.getCommonAttribute(fixture.product, 1, fixture.categoryA).get(0).label);
        assertEquals("Color", inputs.getNodeAttribute(fixture.product, 1, fixture.categoryA).get(0).label);
        // The loop uses |=, so it looks at every interval and passes if any code matches the
        // fixture's.
        boolean intervalFound = false;
        for (ForecastIntervalVO interval : inputs.getForcastIntervalConfiguration()) {
            intervalFound |= fixture.intervalCode.equals(interval.forecastIntervalCd);
        }
        assertTrue(intervalFound);
        assertEquals("Price", inputs.getAllIndependentVariables(fixture.kpi).get(0).getVariableName());
        assertEquals("Price", inputs.getIndependentVariable(fixture.price).getVariableName());
    }

    @Test
    public void listImportAndExportEvents() throws Exception {
        boolean listed = false;
        for (EventVO event : inputs.getAllEvents()) {
            listed |= fixture.eventTitle.equals(event.getEventTitle());
        }
        assertTrue(listed);
        // The current max event_rk is read before the import, so the ranks that the import assigns
        // can be predicted from it.
        long max = fixture.jdbc.queryForLong("select max(event_rk) from event");
        SasStoredProcedure sync = procedure("createEventSyncStoredProcedure");
        int before = sync.getCallLog().size();

        // The two Launch events share title and key name but differ in event class.
        inputs.saveImportedEvents(Arrays.asList(event("Holiday", 0), event("Launch", 1), event("Launch", 2)));

        List<Long> rks = fixture.jdbc.queryForList("select event_rk from event where event_title in (?, ?) order by event_id", Long.class,
                fixture.prefix + "Holiday", fixture.prefix + "Launch");
        // Rows ordered by event_id give Holiday max+1, and both Launch rows the same max+2: events
        // with the same title and key share one event_rk.
        assertEquals(Arrays.asList(max + 1, max + 2, max + 2), rks);
        // One sync-procedure call covers the whole imported batch.
        assertEquals(1, calls(sync, before).size());

        // exportEvents returns boxed bytes, which are unboxed and decoded as UTF-8; the output
        // starts with the header passed in.
        String csv = new String(bytes(inputs.exportEvents("title,description\n")), "UTF-8");
        assertTrue(csv.startsWith("title,description\n"));
        // Each exported event row starts on its own line with the title followed by a comma.
        assertTrue(csv.contains("\n" + fixture.prefix + "Launch,"));
    }

    /**
     * Builds an import row with a prefixed title, an upper-case key name and the event class as a
     * double.
     */
    private EventVO event(String title, int eventClass) {
        EventVO event = new EventVO();
        event.setEventTitle(fixture.prefix + title);
        event.setKeyName(title.toUpperCase());
        event.setEventClass((double) eventClass);
        // The eight Double setters are found by name through reflection and each is set to NaN; a
        // lookup or invoke failure is rethrown unchecked as IllegalStateException.
        for (String number : new String[] { "EventType", "EventRecurrence", "EventUsage", "EventOccurrence", "StartOBS", "EndOBS", "ObsIntrvl", "Value" }) {
            try {
                EventVO.class.getMethod("set" + number, Double.class).invoke(event, Double.NaN);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return event;
    }

    /**
     * Copies each element into a primitive array; a null element would throw NullPointerException
     * on unboxing.
     */
    private static byte[] bytes(Byte[] boxed) {
        byte[] bytes = new byte[boxed.length];
        for (int i = 0; i < boxed.length; i++) {
            bytes[i] = boxed[i];
        }
        return bytes;
    }

    @Test
    public void scheduleAPlan() throws Exception {
        long id = plans.saveForecastPlan(fixture.newPlan("Units"));
        // The scheduling server bean is read directly, to check the flow that the plan's
        // scheduling service registers there.
        SchedulingServiceInterface server = context.getBean("schedulingService", SchedulingServiceInterface.class);

        // Recurrence code 1 is stored as given and shows up on the server as a WeeklyRecurrence
        // trigger, starting at hour 6.
        scheduling.schedule((int) id, schedule(id, 1, "2030-01-06 00:00:00", "2030-12-31 00:00:00"));

        ForecastPlanSchedulingConfigVO stored = scheduling.fetchSchedulingConfig((int) id);
        assertEquals(1, stored.getRecurrence());
        assertEquals(Integer.valueOf(6), stored.getStartHour());
        assertTrue(scheduling.fetchAllSchedulingConfigs().size() >= 1);
        // Scheduling sets the plan's batch_ind to 1; removing the schedule resets it to 0 at the
        // end.
        assertEquals(1, fixture.plan(id).get("batch_ind"));
        // The flow is named "FlowInfo_" plus the plan id, and its first job's path ends in "Job_"
        // plus the plan id.
        FlowInfo flow = server.getFlowByName("FlowInfo_" + id);
        assertTrue(flow.isScheduled());
        TimeEventInfo trigger = flow.getTrigger().getEvent();
        assertEquals("WeeklyRecurrence", trigger.getRecurrence().getClass().getSimpleName());
        assertEquals("6", trigger.getHours());
        assertEquals("Job_" + id, flow.getJobs().get(0).getJobPath().substring(flow.getJobs().get(0).getJobPath().lastIndexOf('/') + 1));

        // daily, monthly, quarterly and yearly
        String[] kinds = { "DailyRecurrence", "WeeklyRecurrence", "MonthlyRecurrence", "MonthlyRecurrence", "YearlyRecurrence" };
        // Each pass reschedules the same plan, and kinds is indexed by the recurrence code: code 3
        // also maps to MonthlyRecurrence, but with a skip count of 3.
        for (int recurrence = 0; recurrence <= 4; recurrence++) {
            scheduling.schedule((int) id, schedule(id, recurrence, "2030-01-06 00:00:00", null));
            trigger = server.getFlowByName("FlowInfo_" + id).getTrigger().getEvent();
            assertEquals(kinds[recurrence], trigger.getRecurrence().getClass().getSimpleName());
            if (recurrence == 3) {
                assertEquals(3, ((MonthlyRecurrence) trigger.getRecurrence()).getSkipCount());
            }
        }
        // After six schedule calls there is still one config row, so scheduling a plan again
        // replaces its config instead of adding one.
        assertEquals(1, fixture.count("select count(*) from forecast_plan_scheduling_config where plan_id = ?", (int) id));

        // Removal deletes the stored config and the server flow, and clears batch_ind.
        scheduling.removeScheduling((int) id);
        assertNull(scheduling.fetchSchedulingConfig((int) id));
        assertNull(server.getFlowByName("FlowInfo_" + id));
        assertEquals(0, fixture.plan(id).get("batch_ind"));
    }

}
