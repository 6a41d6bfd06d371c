/*
 * Fixture shared by the studio tests. setUp inserts a KPI, a forecast interval and a plan with
 * status 4, using ids and names derived from a random base, and signs in as planner. Tests then
 * create projects through the service bean and may call projectTables to add the per-project
 * tables. tearDown finds every project whose name starts with the fixture prefix, drops its tables
 * and deletes its dependent rows, then removes the fixture rows. The remaining helpers build input
 * and filter VOs and read rows, counts and stored-procedure call logs.
 */
package com.ralnoro.ddcf.studio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.service.ForecastStudioProjectService;
import com.ralnoro.ddcf.uimodel.AnalyzeFSProjectInputVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.uimodel.NumericTimeSeriesFilterVO;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/**
 * Base of the studio tests: the input a project is made from (a KPI, a forecast interval and a
 * forecasted plan, inserted with their own ids and names and removed again), the service bean of the
 * remoting destination forecastStudioProjectService, planner signed in.
 */
public abstract class StudioTestBase extends ProgramContextTestBase {

    /**
     * The value the client sends for a filter selection that is not set; numeric() puts it in
     * every field it is not given.
     */
    public static final int UNDEFINED = -2;

    JdbcTemplate jdbc;
    ForecastStudioProjectService studio;
    /**
     * nextInt gives 0 to 199999, so base is a multiple of 10 from 300000 to 2299990; for example 7
     * gives base 300070, kpi 300071 and categoryB 300082.
     */
    final int base = 300000 + new Random().nextInt(200000) * 10;
    /**
     * Prefixes every project and plan name of the run; tearDown finds the run's projects with a
     * LIKE on it.
     */
    final String prefix = "FSP test " + base + " ";
    final int kpi = base + 1, interval = base + 2, product = base + 3, categoryA = base + 11, categoryB = base + 12;
    /**
     * The plan stores intervalCode as its periodicity_cd, while input() sends intervalDesc as the
     * periodicity.
     */
    final String intervalCode = "S" + base, intervalDesc = "Monthly " + base;
    /**
     * Assigned by the database when setUp inserts the plan.
     */
    long planId;

    @Before
    public void setUp() throws Exception {
        jdbc = context.getBean(JdbcTemplate.class);
        studio = context.getBean("forecastStudioProjectService", ForecastStudioProjectService.class);
        jdbc.update("insert into kpi (kpi_id, kpi_nm, plan_type, kpi_decimal_point_value) values (?, ?, 'Demand', 2)", kpi, "Units " + base);
        jdbc.update("insert into forecast_interval (forecast_interval_id, interval_cd, interval_desc) values (?, ?, ?)", interval, intervalCode, intervalDesc);
        // queryForLong reads the id returned by the insert; status 4 is the value the rules test
        // expects to find unchanged.
        planId = jdbc.queryForLong("insert into forecast_plan (plan_nm, status, kpi_id, periodicity_cd, forecast_periods, created_by, horizon_start_dttm)"
                + " values (?, 4, ?, ?, 12, 'planner', '2024-01-01 00:00:00') returning plan_id", prefix + "Plan", kpi, intervalCode);
        // All service calls of the test then run as planner, the user also used as the plan's
        // creator.
        signIn("planner", "planner");
    }

    @After
    public void tearDown() {
        // Covers every project the test created, also when the test fails partway through, because
        // all their names carry the prefix.
        for (long id : jdbc.queryForList("select project_id from fs_project where project_nm like ?", Long.class, prefix + "%")) {
            // These tables are named with the project id appended; "if exists" is needed because
            // only projectTables creates them, and not every test calls it.
            for (String table : new String[] { "fsp_mixed_hier_", "fsp_fcst_result_summ_", "fsp_fcst_result_event_", "fsp_fcst_result_indepvar_", "fs_model_info_" }) {
                jdbc.execute("drop table if exists " + table + id);
            }
            jdbc.update("delete from fs_project_node where project_id = ?", id);
            jdbc.update("delete from fs_project_promote where project_id = ?", id);
            jdbc.update("delete from mm_filter where fs_project_id = ?", (int) id);
            // A project's numeric filters are kept under the plan_id column, holding the project
            // id, with filter_type 1.
            jdbc.update("delete from mm_num_filter where plan_id = ? and filter_type = 1", id);
            jdbc.update("delete from object_lock where object_id = ? and object_type = 'FS_PROJECT'", (int) id);
            jdbc.update("delete from smart_object where text_type = 'FSP' and uri = ?", String.valueOf(id));
            // object_id is text, so the id is matched as a substring of it.
            jdbc.update("delete from audit_event where object_type = 'ForecastStudio' and object_id like ?", "%" + id + "%");
            jdbc.update("delete from fs_project where project_id = ?", id);
        }
        // Removes the level metadata row that projectTables adds; when it was never added, nothing
        // is deleted.
        jdbc.update("delete from dimension_level_metadata where dim_rk = ?", product);
        // Fixture rows are removed in the reverse order of their insertion: plan, then interval,
        // then KPI.
        jdbc.update("delete from forecast_plan where plan_id = ?", planId);
        jdbc.update("delete from forecast_interval where forecast_interval_id = ?", interval);
        jdbc.update("delete from kpi where kpi_id = ?", kpi);
    }

    /** The input of "analyze in forecast studio" for the fixture's plan, with two selected nodes. */
    AnalyzeFSProjectInputVO input(String name) {
        ForecastPlanSummaryVO plan = new ForecastPlanSummaryVO();
        plan.setId(planId);
        plan.setName(prefix + "Plan");
        plan.setPeriodicity(intervalDesc);
        plan.setPlanningHorizon(12);
        plan.setKpiId(kpi);
        AnalyzeFSProjectInputVO input = new AnalyzeFSProjectInputVO();
        // null stays null so the service's check for a missing name is reached; any other name
        // gets the prefix.
        input.setProjectName(name == null ? null : prefix + name);
        input.setDescription("Promotion what-if");
        input.setAnalysisType(2);
        input.setPlanDetails(plan);
        // Nodes 1 and 2 are selected with no order given.
        input.setSelectedNodeDetails(Arrays.asList(node(1, null), node(2, null)));
        return input;
    }

    long create(String name) throws Exception {
        // Returns the id of the new project, which the tests use as its key.
        return studio.analyzeInForecastStudio(input(name));
    }

    /**
     * What the project's creation makes: its mixed hierarchy (with a column of the Product category
     * level) holding Category A (nodes 3, 4 below it) and Category B (node 5 below it), and its
     * result and model tables.
     */
    void projectTables(long id) {
        // LIKE ... INCLUDING ALL copies the template table's columns, defaults, constraints and
        // indexes; product_lvl1 is added to hold the category id of each row.
        jdbc.execute("create table fsp_mixed_hier_" + id + " (like fsp_mixed_hier_ including all, product_lvl1 int)");
        for (String table : new String[] { "fsp_fcst_result_summ_", "fsp_fcst_result_event_", "fsp_fcst_result_indepvar_", "fs_model_info_" }) {
            jdbc.execute("create table " + table + id + " (like " + table + " including all)");
        }
        // Maps hier order 1 of the test's product dimension to the column product_lvl1 filled
        // below.
        jdbc.update("insert into dimension_level_metadata (dim_rk, hier_order_no, level_column_nm) values (?, 1, 'product_lvl1')", product);
        // node, name, parent, level, category, forecast quality, low history, seasonality
        Object[][] rows = { { 1, "Category A", -1, 1, categoryA, 1, 0, 1 }, { 2, "Category B", -1, 1, categoryB, 2, 0, 1 },
                { 3, "Item A1", 1, 2, categoryA, 1, 0, 1 }, { 4, "Item A2", 1, 2, categoryA, 1, 1, 1 }, { 5, "Item B1", 2, 2, categoryB, 1, 0, 0 } };
        for (Object[] row : rows) {
            // plan_id holds the project id and node_order reuses the level (row[3]); every row
            // gets mape 0.1. Item A2 is the only row with low history 1, and Item B1 the only one
            // with seasonality 0.
            jdbc.update("insert into fsp_mixed_hier_" + id + " (plan_id, node_id, node_nm, parent_node_id, hier_level, node_order, dim_rk,"
                    + " product_lvl1, forecast_quality, low_history_ind, seasonality, mape) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0.1)",
                    (int) id, row[0], row[1], row[2], row[3], row[3], product, row[4], row[5], row[6], row[7]);
        }
    }

    public static MixedDimensionNodeVO node(int nodeId, Integer order) {
        MixedDimensionNodeVO node = new MixedDimensionNodeVO();
        node.setNodeId(nodeId);
        // order may be null, as in input().
        node.setOrder(order);
        return node;
    }

    /** A filter on the Product category level. */
    ModelManagementFilterVO categoryFilter(int category) {
        // Selects one category id as the child at hier order 1 of the product dimension, with
        // parent -1 as on the top-level rows.
        MixedDimensionHierarchyVO selected = new MixedDimensionHierarchyVO();
        selected.setChildId(category);
        selected.setNodeName("Category");
        selected.setParentNodeId(-1);
        ModelManagementFilterVO filter = new ModelManagementFilterVO();
        filter.setDimensionId(product);
        filter.setHierarchyLevelId(1);
        filter.setSelectedMixedDimensionHierarchyVOs(Arrays.asList(selected));
        return filter;
    }

    /** A numeric filter as the client sends it: every selection undefined but the given ones. */
    public static NumericTimeSeriesFilterVO numeric(Integer forecastQuality, Integer lowHistory) {
        NumericTimeSeriesFilterVO numeric = new NumericTimeSeriesFilterVO();
        numeric.setSelectedForecastQuality(forecastQuality == null ? UNDEFINED : forecastQuality);
        numeric.setSelectedLowHistory(lowHistory == null ? UNDEFINED : lowHistory);
        numeric.setSelectedForecastStatus(UNDEFINED);
        numeric.setSelectedSeasonality(UNDEFINED);
        numeric.setSelectedIntermittency(UNDEFINED);
        numeric.setSelectedTrend(UNDEFINED);
        numeric.setSelectedLifeCycleStatus(UNDEFINED);
        // Each MAPE, RMSE and APE range runs from -2.0 to 1.0, so it covers the 0.1 of every
        // inserted row.
        numeric.setSelectedMinMape((double) UNDEFINED);
        numeric.setSelectedMaxMape(1.0);
        numeric.setSelectedMinRmse((double) UNDEFINED);
        numeric.setSelectedMaxRmse(1.0);
        numeric.setSelectedMinApe((double) UNDEFINED);
        numeric.setSelectedMaxApe(1.0);
        return numeric;
    }

    /** Node names of the VOs, sorted. */
    public static List<String> names(List<MixedDimensionNodeVO> nodes) {
        // Builds a new list and sorts it, so comparisons don't depend on the order the service
        // returns.
        List<String> names = new ArrayList<String>();
        for (MixedDimensionNodeVO node : nodes) {
            names.add(node.getNodeName());
        }
        Collections.sort(names);
        return names;
    }

    Map<String, Object> project(long id) {
        // queryForMap expects exactly one row and throws when the project id matches none.
        return jdbc.queryForMap("select * from fs_project where project_id = ?", id);
    }

    int count(String sql, Object... args) {
        // Returns the single value of the single row, which need not be a count, as the plan
        // status check shows.
        return jdbc.queryForInt(sql, args);
    }

    SasStoredProcedure procedure(String name) {
        // Looked up by bean name; its call log records each invocation.
        return context.getBean(name, SasStoredProcedure.class);
    }

    static List<Map<String, Object>> calls(SasStoredProcedure procedure, int from) {
        List<Map<String, Object>> log = procedure.getCallLog();
        // subList gives a view of the log from index from to its current end, i.e. the calls made
        // after a baseline size was taken.
        return log.subList(from, log.size());
    }
}
