/*
 * Sets up and removes the database rows that the NPF service tests run against, using ids offset
 * from a random base so that one run's rows can be found again by id range or name prefix.
 * insertInput runs before each test: it signs in as planner, then inserts dimensions, levels,
 * hierarchy nodes with read grants, attributes, KPIs, an interval, a reduction method and model
 * lookups. removeInput runs after each test and deletes those rows together with whatever the
 * helpers added. The helpers build the process object handed to the service, save it and record
 * its id, fill its per-process tables, insert forecast plans and read the call logs of stored
 * procedure beans. saveProcess has to run before insertCandidates or insertModels for the same id,
 * because it creates the tables those two insert into.
 */
package com.ralnoro.ddcf.npf;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.service.NpfService;
import com.ralnoro.ddcf.uimodel.AttributeVO;
import com.ralnoro.ddcf.uimodel.DDFDateTimeVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.npf.NPFCandidateProductVO;
import com.ralnoro.ddcf.uimodel.npf.NPFDemandDataVO;
import com.ralnoro.ddcf.uimodel.npf.NPFTimeSeriesVO;
import com.ralnoro.ddcf.uimodel.npf.NewProductWorkspaceSummaryVO;
import com.ralnoro.ddcf.uimodel.npf.NpfProcessVO;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/**
 * The input of the NPF tests, inserted with its own ids and removed again, with planner signed in:
 * the product dimension 1 (Category A > Item A1, Item A2 and the new product New X; Category B >
 * Item B1) with attributes on Category A, a dimension Location (Region > Store), a KPI on both, a
 * second KPI, a forecast interval, reduction methods and model types; the processes the tests save,
 * their per-process tables (as the stored processes would make them) and the forecast plans that
 * the tests insert.
 */
public abstract class NpfTestBase extends ProgramContextTestBase {

    /**
     * Name prefixes of the per-process tables. The process id is appended to each prefix.
     * saveProcess creates one table per prefix for each process it saves, and removeInput drops
     * them.
     */
    static final String[] PROCESS_TABLES = { "npf_sel_cand_", "npf_cand_demand_", "npf_cand_ts_", "npf_cand_hist_",
            "npf_model_", "npf_model_hist_", "npf_model_pred_" };

    /**
     * nextInt(100000) * 10 is a multiple of ten from 0 to 999990, so base lies between 3000000 and
     * 3999990. Every id below is base plus a fixed offset from 1 to 72, and removeInput clears
     * hierarchy and grant rows by the range base to base + 99.
     */
    final int base = 3000000 + new Random().nextInt(100000) * 10;
    final int location = base + 1, kpi = base + 2, otherKpi = base + 3, aggregation = base + 4, interval = base + 5;
    final int categoryA = base + 11, categoryB = base + 12, itemA1 = base + 21, itemA2 = base + 22, itemB1 = base + 23, newX = base + 24;
    final int region = base + 31, store = base + 41, color = base + 51, size = base + 52, method = base + 61;
    /**
     * The model ids are held as doubles and are bound as doubles in the lookup insert, in the
     * per-process model rows and in removeInput.
     */
    final double model1 = base + 71, model2 = base + 72;
    /**
     * These names carry base so they differ between runs. prefix begins every plan and smart
     * object name that insertPlan writes, and removeInput finds those rows with LIKE prefix + "%".
     */
    final String kpiName = "Units " + base, intervalCode = "M" + base, prefix = "NPF test " + base + " ";

    JdbcTemplate jdbc;
    NpfService npf;
    /**
     * Ids returned by saveProcess. For each one, removeInput drops its tables and deletes its
     * audit events and plan KPI rows.
     */
    private final List<Long> processes = new ArrayList<Long>();

    @Before
    public void insertInput() throws Exception {
        jdbc = context.getBean(JdbcTemplate.class);
        npf = context.getBean("npfService", NpfService.class);
        signIn("planner", "planner");
        // The product dimension uses the fixed id 1 rather than a base offset, so removeInput
        // deletes every dimension and level row with dim_rk 1.
        jdbc.update("insert into dimension (dim_rk, display_nm, hierarchy_defined_ind) values (1, 'Product', 1), (?, 'Location', 1)", location);
        // Each dimension gets level order 1 as a non-leaf level and order 2 as the leaf level. The
        // node() calls below pass these orders as the level.
        jdbc.update("insert into dim_level (dim_rk, hier_order_no, level_nm, leaf_ind) values (1, 1, 'Category', 0), (1, 2, 'Item', 1), (?, 1, 'Region', 0), (?, 2, 'Store', 1)",
                location, location);
        node(1, categoryA, 0, 1, "Category A", 0);
        node(1, categoryB, 0, 1, "Category B", 0);
        node(1, itemA1, categoryA, 2, "Item A1", 0);
        node(1, itemA2, categoryA, 2, "Item A2", 0);
        // New X is the only node inserted with new_product_ind 1, and newProcess uses it as the
        // product being forecast.
        node(1, newX, categoryA, 2, "New X", 1);
        node(1, itemB1, categoryB, 2, "Item B1", 0);
        node(location, region, 0, 1, "Region North", 0);
        node(location, store, region, 2, "Store 1", 0);
        // Both attributes hang on Category A at level 1. Color has common indicator 0 and Size has
        // 1, which matches the false and true that newProcess passes to attribute().
        jdbc.update("insert into node_attribute (dim_rk, hier_order_no, node_rk, attribute_rk, attribute_nm, attribute_values, common_attribute_ind) values (1, 1, ?, ?, 'Color', 'Red,Blue', 0), (1, 1, ?, ?, 'Size', 'S,M,L', 1)",
                categoryA, color, categoryA, size);
        jdbc.update("insert into aggregation_method (aggregation_method_id, aggregation_method_nm) values (?, 'SUM')", aggregation);
        jdbc.update("insert into kpi (kpi_id, kpi_nm, plan_type, kpi_decimal_point_value, aggregation_method_id) values (?, ?, 'Demand', 2, ?), (?, ?, 'Demand', 0, ?)",
                kpi, kpiName, aggregation, otherKpi, "Orders " + base, aggregation);
        // The first KPI is linked to the product and Location dimensions; the second KPI is linked
        // to the product dimension only.
        jdbc.update("insert into kpi_dimension (kpi_id, dim_rk) values (?, 1), (?, ?), (?, 1)", kpi, kpi, location, otherKpi);
        jdbc.update("insert into forecast_interval (forecast_interval_id, interval_cd, interval_desc, history_period, horizon, low_history_threshold) values (?, ?, 'Monthly', 36, 12, 6)",
                interval, intervalCode);
        jdbc.update("insert into npf_reduction_method (reduction_method_id, reduction_method_nm) values (?, 'Principal components')", method);
        jdbc.update("insert into npf_model_lookup (model_id, model_nm, model_path) values (?, 'Linear', '/npf/linear'), (?, 'Bass', '/npf/bass')", model1, model2);
    }

    /**
     * Inserts one hierarchy row whose node id and child id are equal, then grants planner read on
     * that member at the given level. Both attribute indicators are 1 only for Category A. Root
     * nodes pass parent 0.
     */
    private void node(int dimension, int node, int parent, int level, String name, int newProduct) {
        jdbc.update("insert into dim_hierarchy (dim_rk, node_rk, child_rk, child_nm, parent_rk, hier_order_no, node_attribute_ind, common_attribute_ind, new_product_ind)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?, ?)", dimension, node, node, name, parent, level, node == categoryA ? 1 : 0, node == categoryA ? 1 : 0, newProduct);
        jdbc.update("insert into auth_entry (identity_id, identity_name, dimension_id, level_id, member_id, perm_read) values ('person:planner', 'planner', ?, ?, ?, 1)",
                dimension, level, node);
    }

    @After
    public void removeInput() {
        for (Long id : processes) {
            for (String table : PROCESS_TABLES) {
                // "if exists" lets cleanup continue when a table is missing, for example when
                // saveProcess recorded the id but a later create statement failed.
                jdbc.execute("drop table if exists " + table + id);
            }
            // The process id is bound as a string for the audit row and as a double for the plan
            // KPI row.
            jdbc.update("delete from audit_event where object_type = 'NewProductForecast' and object_id = ?", String.valueOf(id));
            jdbc.update("delete from npf_plan_product_kpi where product_kpi_list_id = ?", (double) id);
        }
        // Removing rows by KPI covers every process saved on either KPI.
        jdbc.update("delete from product_kpi_list where kpi_rk in (?, ?)", kpi, otherKpi);
        jdbc.update("delete from smart_object where text_type = 'FP' and name like ?", prefix + "%");
        // Plan rows are deleted children first: the hierarchy rows of the plan's dimensions, then
        // the dimensions, then the plans. Each step finds its rows through the name prefix.
        jdbc.update("delete from plan_hierarchy where plan_dimension_id in (select plan_dimension_id from plan_dimensions where plan_id in (select plan_id from forecast_plan where plan_nm like ?))", prefix + "%");
        jdbc.update("delete from plan_dimensions where plan_id in (select plan_id from forecast_plan where plan_nm like ?)", prefix + "%");
        jdbc.update("delete from forecast_plan where plan_nm like ?", prefix + "%");
        jdbc.update("delete from npf_model_lookup where model_id in (?, ?)", model1, model2);
        jdbc.update("delete from npf_reduction_method where reduction_method_id = ?", method);
        jdbc.update("delete from forecast_interval where forecast_interval_id = ?", interval);
        jdbc.update("delete from kpi where kpi_id in (?, ?)", kpi, otherKpi);
        jdbc.update("delete from aggregation_method where aggregation_method_id = ?", aggregation);
        // Grant and hierarchy rows are matched by the range base to base + 99, which holds every
        // node offset. The level and dimension rows go last, after the nodes that refer to them.
        jdbc.update("delete from auth_entry where identity_id = 'person:planner' and member_id between ? and ?", base, base + 99);
        jdbc.update("delete from node_attribute where dim_rk = 1 and node_rk = ?", categoryA);
        jdbc.update("delete from dim_hierarchy where dim_rk in (1, ?) and node_rk between ? and ?", location, base, base + 99);
        jdbc.update("delete from dim_level where dim_rk in (1, ?)", location);
        jdbc.update("delete from dimension where dim_rk in (1, ?)", location);
    }

    /**
     * A new process as the wizard hands it in: New X on the KPI, related to Region North, with
     * candidates Category A (Color in Red, Size common) with Item A1 and Item A2 below it.
     */
    NpfProcessVO newProcess() {
        NewProductWorkspaceSummaryVO summary = new NewProductWorkspaceSummaryVO();
        summary.setProductRK(newX);
        summary.setProductName("New X");
        summary.setKpiRk(kpi);
        summary.setKpi(kpiName);
        summary.setNewProductIndecator(1);
        summary.setPeriodicityCd(intervalCode);
        summary.setNoOfDisplayCycles(12);
        summary.setNoClusters(3);
        summary.setReductionMethod(method);
        summary.setSalesIntroductionDate(new DDFDateTimeVO(Timestamp.valueOf("2024-03-01 00:00:00")));
        NpfProcessVO vo = new NpfProcessVO();
        vo.setSummary(summary);
        // Each list is copied into an ArrayList because Arrays.asList is fixed-size; the copy lets
        // the code that receives the object add or remove entries.
        vo.setRelations(new ArrayList<DimensionNodeVO>(Arrays.asList(node(location, region, 1))));
        DimensionNodeVO a = node(1, categoryA, 1);
        a.nodeSpecificAttributeFilters = new ArrayList<AttributeVO>(Arrays.asList(attribute(color, false, "Red")));
        a.commonAttributeFilters = new ArrayList<AttributeVO>(Arrays.asList(attribute(size, true, "S", "M")));
        // The children are the two leaf items under Category A, given at level 2. Item B1 is
        // deliberately not among them.
        a.children = new ArrayList<DimensionNodeVO>(Arrays.asList(node(1, itemA1, 2), node(1, itemA2, 2)));
        vo.setCandidates(new ArrayList<DimensionNodeVO>(Arrays.asList(a)));
        return vo;
    }

    /**
     * Builds a node with node id equal to child id, the same way the private node() writes
     * hierarchy rows. It overloads that method by parameter count and touches no database.
     */
    static DimensionNodeVO node(int dimension, int node, int level) {
        DimensionNodeVO vo = new DimensionNodeVO();
        vo.dimensionId = dimension;
        vo.nodeId = node;
        vo.childId = node;
        vo.levelId = level;
        return vo;
    }

    /**
     * Builds an IN filter over the given values. The common flag decides whether the service
     * treats the filter as a common or a node-specific attribute filter.
     */
    private static AttributeVO attribute(int id, boolean common, Object... values) {
        AttributeVO vo = new AttributeVO();
        vo.attributeId = id;
        vo.commonAttribute = common;
        vo.operator = "IN";
        vo.attributeValues = new ArrayList<Object>(Arrays.asList(values));
        return vo;
    }

    /** Saves a new process through the service and makes its per-process tables. */
    long saveProcess(boolean commit) throws Exception {
        // The id is recorded before the tables are created, so removeInput still covers the
        // process if a create statement fails.
        long id = npf.saveNpfProcessObject(newProcess(), commit);
        processes.add(id);
        for (String table : PROCESS_TABLES) {
            // LIKE ... INCLUDING ALL copies the template table's columns, defaults, constraints
            // and indexes into a new table named by prefix plus id.
            jdbc.execute("create table " + table + id + " (like " + table + " including all)");
        }
        return id;
    }

    int status(long id) {
        // Spring's queryForInt expects exactly one row and throws when the process has no
        // product_kpi_list row.
        return jdbc.queryForInt("select status from product_kpi_list where product_kpi_list_id = ?", id);
    }

    /**
     * The candidates the candidate-data stored process finds: Item A1 and Item A2 in cluster 1 and
     * Item B1 in cluster 2, all selected, each with two cycles of demand and three months of history.
     */
    void insertCandidates(long id) {
        // Each entry holds a selection id, a product id and a cluster number, in that order.
        long[][] candidates = { { 1, itemA1, 1 }, { 2, itemA2, 1 }, { 3, itemB1, 2 } };
        for (long[] c : candidates) {
            // Values are bound by position, so they follow the template table's column order. The
            // name is "Item " plus the product id; for example, "Item 3000021" when base is
            // 3000000.
            jdbc.update("insert into npf_sel_cand_" + id + " values (?, ?, ?, ?, 1, ?, 0)", c[0], c[1], "Item " + c[1], id, (int) c[2]);
            for (int cycle = 1; cycle <= 2; cycle++) {
                // Demand row ids are c[0] * 10 + cycle, so candidate 2 in cycle 1 gets 21. The
                // demand value is 10.0 * cycle, giving 10 and 20.
                jdbc.update("insert into npf_cand_demand_" + id + " values (?, ?, ?, ?, ?, ?, ?)", c[0] * 10 + cycle, c[0], cycle, 10.0 * cycle, 0.5, 8.0, 9.0);
            }
            for (int month = 1; month <= 3; month++) {
                // Time-series ids use the same scheme (candidate 3, month 3 gives 33) and the
                // value is 5.0 * month. The month is spliced into the timestamp text as a single
                // digit, so this only holds for months 1 to 9.
                jdbc.update("insert into npf_cand_ts_" + id + " values (?, ?, ?, ?)", c[0] * 10 + month, c[0],
                        Timestamp.valueOf("2023-0" + month + "-01 00:00:00"), 5.0 * month);
            }
        }
        jdbc.update("insert into npf_cand_hist_" + id + " values (1, ?, 2, 10), (2, ?, 1, 20)", id, id);
    }

    /**
     * The models the model stored process fits: models 1 and 2 on Item A1 and Item A2, model 1 with a
     * fit history and predictions (type 1) for two cycles.
     */
    void insertModels(long id) {
        // Models 1 and 2 each get a row for Item A1 and Item A2. Product ids are bound as doubles,
        // like the model ids. Only the fourth row has 0 in its sixth column.
        jdbc.update("insert into npf_model_" + id + " values (1, ?, ?, 'Item A1', 4.5, 1, 0, 1.1, 20, 0.9), (2, ?, ?, 'Item A2', 5.5, 1, 0, 1.2, 21, 0.8),"
                + " (3, ?, ?, 'Item A1', 6.5, 1, 0, 1.3, 22, 0.7), (4, ?, ?, 'Item A2', 7.5, 0, 0, 1.4, 23, 0.6)",
                model1, (double) itemA1, model1, (double) itemA2, model2, (double) itemA1, model2, (double) itemA2);
        jdbc.update("insert into npf_model_hist_" + id + " values (1, ?, 12, 1, 10, 14, 12.5, null, 0.5)", model1);
        // Two prediction rows reference model1 and one references model2.
        jdbc.update("insert into npf_model_pred_" + id + " values (1, ?, 1, 2, 22), (2, ?, 1, 1, 11), (3, ?, 1, 1, 33)", model1, model1, model2);
    }

    /** The candidates as the client sends them back, with the given selection. */
    static NPFCandidateProductVO candidate(long id, long npfSelCandId, int product, int cluster, boolean selected) {
        NPFCandidateProductVO vo = new NPFCandidateProductVO();
        vo.setNpfSelCandId(npfSelCandId);
        vo.setCandidateProdId(product);
        vo.setCandidateProdName("Item " + product);
        vo.setProductKpiListId(id);
        vo.setClusterNo(cluster);
        vo.setClustNoSelInd(false);
        vo.setSelected(selected);
        // The demand and time-series lists are empty, so the candidate carries only its selection
        // fields. clustNoSelInd is always false.
        vo.setDemandDataList(new ArrayList<NPFDemandDataVO>());
        vo.setTimeSeriesList(new ArrayList<NPFTimeSeriesVO>());
        return vo;
    }

    /** A forecast plan as the plan area stores it, readable by planner; returns its id. */
    long insertPlan(String name, int status, int kpiId, boolean productDimension, boolean productLeaf) {
        // The RETURNING clause makes the insert yield the generated plan id, which queryForLong
        // reads. The name takes prefix so removeInput can find the plan.
        long plan = jdbc.queryForLong("insert into forecast_plan (plan_nm, status, kpi_id, periodicity_cd, created_dttm, modified_dttm, created_by, modified_by)"
                + " values (?, ?, ?, ?, now(), now(), 'planner', 'planner') returning plan_id", prefix + name, status, kpiId, intervalCode);
        // productDimension chooses between product dimension 1 and Location for the plan's one
        // dimension.
        long dimension = jdbc.queryForLong("insert into plan_dimensions (plan_id, dim_rk, dim_display_nm) values (?, ?, 'Dimension') returning plan_dimension_id",
                plan, productDimension ? 1 : location);
        // Two hierarchy levels are inserted. Level 2 is the forecast level, and productLeaf
        // decides whether it is also marked as the leaf level.
        jdbc.update("insert into plan_hierarchy (plan_dimension_id, hier_level, hier_order, forecast_level_ind, leaf_node_ind) values (?, 1, 1, 0, 0), (?, 2, 2, 1, ?)",
                dimension, dimension, productLeaf ? 1 : 0);
        // The smart object stores the plan id as its uri text and has type 'FP'. removeInput
        // matches it by that type and the name prefix.
        long object = jdbc.queryForLong("insert into smart_object (smart_type, name, uri, text_type, created, modified) values ('Document', ?, ?, 'FP', now(), now()) returning id",
                prefix + name, String.valueOf(plan));
        // Without this ReadMetadata grant the plan would not be readable for planner.
        jdbc.update("insert into smart_object_permission (object_id, identity_id, privilege, grant_type) values (?, 'person:planner', 'ReadMetadata', 'GRANT')", object);
        return plan;
    }

    SasStoredProcedure procedure(String name) {
        return context.getBean(name, SasStoredProcedure.class);
    }

    /** The inputs of the calls of the process since the given count. */
    List<Map<String, Object>> calls(String procedure, int from) {
        // subList is a view of the log from index from up to its end, so from must lie between 0
        // and the log size. Read callCount before an action and pass it here to get only the calls
        // made since: a count of 2 with three entries logged returns the third entry.
        List<Map<String, Object>> log = procedure(procedure).getCallLog();
        return log.subList(from, log.size());
    }

    int callCount(String procedure) {
        return procedure(procedure).getCallLog().size();
    }
}
