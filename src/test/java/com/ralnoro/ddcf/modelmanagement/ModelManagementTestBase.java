/*
 * Builds a throwaway forecast plan for each model-management test and removes it again afterwards.
 * setUp fetches the JdbcTemplate and four service beans from the context, inserts a forecast_plan
 * row owned by planner with status 4 and a run-specific name, and then signs planner in. Tests
 * call planTables, model and productDimension to add the plan's per-plan tables, series tree,
 * models and Product dimension. tearDown drops every per-plan and per-scenario table and deletes
 * the rows keyed by planId, product and region. Child rows are deleted before the rows their
 * subqueries read.
 */
package com.ralnoro.ddcf.modelmanagement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ModelManagementFilterService;
import com.ralnoro.ddcf.service.ModelManagementInputDataService;
import com.ralnoro.ddcf.service.ModelManagementService;
import com.ralnoro.ddcf.service.ScenarioService;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/**
 * Base of the model-management tests: a forecasted plan of planner's (own ids and names, removed
 * again) and what the plan's processes would have made of it (its per-plan tables), the service
 * beans of the remoting destinations, planner signed in.
 */
public abstract class ModelManagementTestBase extends ProgramContextTestBase {

    /**
     * tearDown appends planId to each stem and drops the table if it exists, so a test that never
     * built a given table still tears down without error.
     */
    static final String[] PLAN_TABLES = { "mixed_hier_", "model_info_", "fcst_result_summ_", "fcst_result_event_",
            "fcst_result_indepvar_", "dep_demand_", "child_product_", "product_lifecycle_summ", "product_lifecycle_dtls",
            "product_successor_dtls" };

    JdbcTemplate jdbc;
    ModelManagementService models;
    ModelManagementInputDataService data;
    ModelManagementFilterService filters;
    ScenarioService scenarios;
    /**
     * nextInt(200000) gives 0..199999, so base is a multiple of 10 from 500000 to 2499990. The
     * offsets 3, 4, 11, 12 and 21 then give ids that differ from those of another run with a
     * different base.
     */
    final int base = 500000 + new Random().nextInt(200000) * 10;
    final String prefix = "MM test " + base + " ";
    /**
     * With base 500000 these ids are product 500003, region 500004, categoryA 500011, categoryB
     * 500012 and north 500021.
     */
    final int product = base + 3, region = base + 4, categoryA = base + 11, categoryB = base + 12, north = base + 21;
    /**
     * Assigned in setUp from the generated key, and used as the suffix of every per-plan table
     * name.
     */
    long planId;

    @Before
    public void setUp() throws Exception {
        jdbc = context.getBean(JdbcTemplate.class);
        models = context.getBean("modelManagementService", ModelManagementService.class);
        data = context.getBean("modelManagementInputDataService", ModelManagementInputDataService.class);
        filters = context.getBean("modelManagementFilterService", ModelManagementFilterService.class);
        scenarios = context.getBean("scenarioService", ScenarioService.class);
        // The insert's returning clause hands back the generated plan_id, so one statement both
        // creates the plan and yields its id.
        planId = jdbc.queryForLong("insert into forecast_plan (plan_nm, status, created_by) values (?, 4, 'planner') returning plan_id",
                prefix + "Plan");
        // Planner is signed in only after the plan exists, so every test starts with both in
        // place.
        signIn("planner", "planner");
    }

    @After
    public void tearDown() {
        for (String table : PLAN_TABLES) {
            jdbc.execute("drop table if exists " + table + planId);
        }
        // Scenario ids are read before the scenario rows are deleted further down; in the other
        // order the scen_ tables could no longer be found.
        for (long id : jdbc.queryForList("select scenario_id from scenario where plan_id = ?", Long.class, planId)) {
            jdbc.execute("drop table if exists scen_result_summ_" + id);
            jdbc.execute("drop table if exists scen_indepvar_" + id);
        }
        jdbc.update("delete from scenario where plan_id = ?", planId);
        jdbc.update("delete from rerun_node where plan_id = ?", planId);
        jdbc.update("delete from plan_set_parameter where planId = ?", planId);
        jdbc.update("delete from plan_ts_set_parameter where planId = ?", planId);
        jdbc.update("delete from mm_filter where plan_id = ?", (int) planId);
        // The enum rows go first because their subquery finds them through mm_num_filter rows that
        // are deleted next.
        jdbc.update("delete from mm_num_enum_filter where num_filter_id in (select num_filter_id from mm_num_filter where plan_id = ?)", planId);
        jdbc.update("delete from mm_num_filter where plan_id = ?", planId);
        // plan_hierarchy rows are found through plan_dimensions, so they must be deleted before
        // those rows.
        jdbc.update("delete from plan_hierarchy where plan_dimension_id in (select plan_dimension_id from plan_dimensions where plan_id = ?)", planId);
        jdbc.update("delete from plan_dimensions where plan_id = ?", planId);
        jdbc.update("delete from dimension_level_metadata where dim_rk in (?, ?)", product, region);
        jdbc.update("delete from dimension where dim_rk = ?", region);
        // The plan row goes last, after every row that refers to planId.
        jdbc.update("delete from forecast_plan where plan_id = ?", planId);
    }

    /**
     * The plan's series tree as its creation makes it (mixed_hier_<planId>, with a column of the
     * Product category level): Category A (items A1, A2) and Category B (item B1); and its empty
     * model, result, dependent-demand and child-product tables.
     */
    void planTables() {
        // Like ... including all copies the template's columns, defaults, constraints and indexes;
        // product_lvl1 is the extra level column that the metadata row below names.
        jdbc.execute("create table mixed_hier_" + planId + " (like mixed_hier_ including all, product_lvl1 int)");
        for (String table : new String[] { "model_info_", "fcst_result_summ_", "fcst_result_event_", "fcst_result_indepvar_", "dep_demand_",
                "child_product_" }) {
            jdbc.execute("create table " + table + planId + " (like " + table + " including all)");
        }
        // hier_order_no 1 maps the Product dimension's first level to the product_lvl1 column.
        jdbc.update("insert into dimension_level_metadata (dim_rk, hier_order_no, level_column_nm) values (?, 1, 'product_lvl1')", product);
        // node, name, parent, order, category, forecast quality, low history
        Object[][] rows = { { 1, "Category A", -1, 1, categoryA, 1, 0 }, { 2, "Category B", -1, 1, categoryB, 2, 0 },
                { 3, "Item A1", 1, 2, categoryA, 1, 0 }, { 4, "Item A2", 1, 2, categoryA, 1, 1 }, { 5, "Item B1", 2, 2, categoryB, 1, 0 } };
        // row[3] is bound to both hier_level and node_order, and child_rk repeats the node id. For
        // example, Item A2 becomes node 4 under parent 1 at level 2, with product_lvl1 categoryA
        // and low_history_ind 1.
        for (Object[] row : rows) {
            jdbc.update("insert into mixed_hier_" + planId + " (plan_id, node_id, node_nm, parent_node_id, hier_level, node_order, dim_rk,"
                    + " child_rk, product_lvl1, forecast_quality, low_history_ind, mape) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0.1)",
                    (int) planId, row[0], row[1], row[2], row[3], row[3], product, row[0], row[4], row[5], row[6]);
        }
    }

    /** A model of a series of the plan; selected 1 marks the series' model. */
    void model(int series, int modelId, String name, int selected) {
        // series is stored as mixed_hier_no, tying the model to a node of mixed_hier_<planId>;
        // description, type, family and a MAPE of 0.12 are fixed.
        jdbc.update("insert into model_info_" + planId + " (plan_id, mixed_hier_no, model_id, model_nm, model_desc, model_type, model_family,"
                + " model_mape, model_selected_ind) values (?, ?, ?, ?, 'Trend@Season', 'ARIMAX', 'ARIMA', 0.12, ?)",
                (int) planId, series, modelId, name, selected);
    }

    /** The plan's dimension Product, with its levels 1 and 2 as forecast levels. */
    void productDimension() {
        // The generated plan_dimension_id is reused as the parent of both hierarchy rows inserted
        // next.
        long dimension = jdbc.queryForLong("insert into plan_dimensions (plan_id, dim_rk, dim_nm) values (?, ?, 'Product') returning plan_dimension_id",
                planId, product);
        jdbc.update("insert into plan_hierarchy (plan_dimension_id, hier_level, hier_order) values (?, 1, 1), (?, 2, 2)", dimension, dimension);
    }

    void setStatus(int status) {
        jdbc.update("update forecast_plan set status = ? where plan_id = ?", status, planId);
    }

    int status() {
        return jdbc.queryForInt("select status from forecast_plan where plan_id = ?", planId);
    }

    /** A filter on the Product category level. */
    ModelManagementFilterVO categoryFilter(int category) {
        // Parent -1 matches the parent that planTables gives the category nodes, and the child id
        // selects the category.
        MixedDimensionHierarchyVO selected = new MixedDimensionHierarchyVO();
        selected.setChildId(category);
        selected.setNodeName("Category");
        selected.setParentNodeId(-1);
        ModelManagementFilterVO filter = new ModelManagementFilterVO();
        filter.setDimensionId(product);
        filter.setHierarchyLevelId(1);
        // The singleton goes into a new ArrayList because the list from Arrays.asList has a fixed
        // size and cannot be added to or removed from.
        filter.setSelectedMixedDimensionHierarchyVOs(new ArrayList<MixedDimensionHierarchyVO>(Arrays.asList(selected)));
        return filter;
    }

    SasStoredProcedure procedure(String name) {
        return context.getBean(name, SasStoredProcedure.class);
    }

    static List<Map<String, Object>> calls(SasStoredProcedure procedure, int from) {
        // Tests record the log size before acting and pass it as from, so the returned view holds
        // only the calls made afterwards; a from beyond the size throws IndexOutOfBoundsException.
        List<Map<String, Object>> log = procedure.getCallLog();
        return log.subList(from, log.size());
    }

    /** The error a call fails with, or null when it succeeds. */
    static DDCFException failure(Call call) {
        // Only DDCFException is caught, so any other exception still fails the test.
        try {
            call.run();
            return null;
        } catch (DDCFException e) {
            return e;
        }
    }

    /**
     * Lets a test pass code that throws the checked DDCFException to failure.
     */
    interface Call {
        void run() throws DDCFException;
    }
}
