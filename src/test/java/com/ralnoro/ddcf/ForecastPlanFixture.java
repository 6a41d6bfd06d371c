/*
 * Builds a throwaway data set for the forecast-plan tests through a JdbcTemplate and removes it
 * again. The constructor inserts every row at once, so a test creates the fixture, builds a
 * request with newPlan, runs the code under test and reads the results back with planId, plan,
 * nodes and count. remove must run last: it deletes the plans made under the prefix and then the
 * rows the constructor inserted. Every id, name and code is derived from one random base.
 */
package com.ralnoro.ddcf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.uimodel.AttributeVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.EventVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.ddcf.uimodel.IndependentVariableVO;
import com.ralnoro.ddcf.uimodel.KpiVO;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.ddcf.uimodel.PlanTypeVO;

/**
 * The input of the forecast-plan tests, inserted with its own ids and names and removed again: a
 * KPI on two dimensions (Product: Category > Item, Location: Region > Store) with READ permission for
 * planner, a forecast interval, an independent variable, node attributes and an event; and the plans
 * the tests make (all named with this fixture's prefix).
 */
class ForecastPlanFixture {

    final JdbcTemplate jdbc;
    /**
     * base is a multiple of 10 from 600000 to 3599990; each id below adds a fixed offset of at
     * most 71. Example: a random draw of 5 gives base 600050, so product is 600051, categoryA
     * 600061 and eventRk 600121.
     */
    final int base = 600000 + new Random().nextInt(300000) * 10;
    /**
     * The trailing space matters: with base 600050, the pattern "FP test 600050 %" used by remove
     * cannot match a name built on a base such as 6000500.
     */
    final String prefix = "FP test " + base + " ";
    final int product = base + 1, location = base + 2, kpi = base + 3, aggregation = base + 4, interval = base + 5;
    final int categoryA = base + 11, categoryB = base + 12, itemA1 = base + 21, itemA2 = base + 22, itemB1 = base + 23;
    final int region = base + 31, store1 = base + 41, store2 = base + 42;
    final int color = base + 51, size = base + 52, price = base + 61;
    final long eventRk = base + 71;
    final String intervalCode = "M" + base, planType = "Demand " + base, eventTitle = prefix + "Promotion";

    ForecastPlanFixture(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
        jdbc.update("insert into dimension (dim_rk, display_nm, hierarchy_defined_ind) values (?, 'Product', 1), (?, 'Location', 1)", product, location);
        // hier_order_no 1 is the upper, non-leaf level and 2 the leaf level in both dimensions;
        // level() in newPlan uses the same numbers as level ids.
        jdbc.update("insert into dim_level (dim_rk, hier_order_no, level_nm, leaf_ind) values (?, 1, 'Category', 0), (?, 2, 'Item', 1), (?, 1, 'Region', 0), (?, 2, 'Store', 1)",
                product, product, location, location);
        // Parent 0 marks a top-level node. The tree built here: Category A over Item A1 and A2,
        // Category B over Item B1, Region North over Store 1 and Store 2, which gives the leaf
        // counts 3 and 2 passed to dimension() in newPlan.
        node(product, categoryA, 0, 1, "Category A");
        node(product, categoryB, 0, 1, "Category B");
        node(product, itemA1, categoryA, 2, "Item A1");
        node(product, itemA2, categoryA, 2, "Item A2");
        node(product, itemB1, categoryB, 2, "Item B1");
        node(location, region, 0, 1, "Region North");
        node(location, store1, region, 2, "Store 1");
        node(location, store2, region, 2, "Store 2");
        // Both attributes hang on Category A at level 1: Color is node-specific (common flag 0),
        // Size common (1); their values are kept as one comma-separated string.
        jdbc.update("insert into node_attribute (dim_rk, hier_order_no, node_rk, attribute_rk, attribute_nm, attribute_values, common_attribute_ind) values (?, 1, ?, ?, 'Color', 'Red,Blue', 0), (?, 1, ?, ?, 'Size', 'S,M,L', 1)",
                product, categoryA, color, product, categoryA, size);
        // Read permission goes to Category A, Category B, Item A1, Region North and Store 1 only;
        // Item A2, Item B1 and Store 2 get no row.
        for (int[] entry : new int[][] { { product, 1, categoryA }, { product, 1, categoryB }, { product, 2, itemA1 }, { location, 1, region }, { location, 2, store1 } }) {
            jdbc.update("insert into auth_entry (identity_id, identity_name, dimension_id, level_id, member_id, perm_read) values ('person:planner', 'planner', ?, ?, ?, 1)",
                    entry[0], entry[1], entry[2]);
        }
        jdbc.update("insert into aggregation_method (aggregation_method_id, aggregation_method_nm) values (?, 'SUM')", aggregation);
        jdbc.update("insert into kpi (kpi_id, kpi_nm, plan_type, kpi_decimal_point_value, aggregation_method_id) values (?, ?, ?, 2, ?)", kpi, "Units " + base, planType, aggregation);
        jdbc.update("insert into kpi_dimension (kpi_id, dim_rk) values (?, ?), (?, ?)", kpi, product, kpi, location);
        // History 36, horizon 12 and low-history threshold 6 match the period values newPlan puts
        // on the plan.
        jdbc.update("insert into forecast_interval (forecast_interval_id, interval_cd, interval_desc, history_period, horizon, low_history_threshold) values (?, ?, 'Monthly', 36, 12, 6)", interval, intervalCode);
        jdbc.update("insert into independent_variable (independent_variable_id, kpi_id, variable_nm) values (?, ?, 'Price')", price, kpi);
        // The title begins with the prefix, which is how remove finds this event again.
        jdbc.update("insert into event (event_rk, event_title, event_type, event_usage, event_class, key_nm) values (?, ?, 1, 1, 0, 'PROMO')", eventRk, eventTitle);
    }

    /**
     * An instance method because it reads categoryA: only that node gets both attribute flags set
     * to 1, matching the two node_attribute rows. child_rk always equals node_rk here.
     */
    private void node(int dimension, int node, int parent, int level, String name) {
        jdbc.update("insert into dim_hierarchy (dim_rk, node_rk, child_rk, child_nm, parent_rk, hier_order_no, node_attribute_ind, common_attribute_ind) values (?, ?, ?, ?, ?, ?, ?, ?)",
                dimension, node, node, name, parent, level, node == categoryA ? 1 : 0, node == categoryA ? 1 : 0);
    }

    /**
     * A new plan as the plan wizard hands it in: Product with Category A (only its saved leaves:
     * Item A1; Color = Red) and Category B (all leaves), Location with Region North; forecast at the
     * item and store level; independent variable Price; the fixture's event.
     */
    ForecastPlanVO newPlan(String name) {
        ForecastPlanVO plan = new ForecastPlanVO();
        plan.id = -1;
        // The prefix lets planId find the saved plan by name and lets remove delete it.
        plan.name = prefix + name;
        plan.description = "Monthly units";
        plan.type = new PlanTypeVO();
        plan.type.label = planType;
        plan.kpi = new KpiVO(kpi, "Units " + base, null);
        plan.forecastIntervalCd = intervalCode;
        plan.noOfPastPeriods = 36;
        plan.noOfForecastPeriods = 12;
        plan.lowHistroryThreshold = 6;
        plan.createdBy = "planner";
        plan.modifiedBy = "planner";
        // Category A gets selectAll 2 and an explicit child list, while Category B and the region
        // get 1 and no children.
        DimensionNodeVO a = node(product, categoryA, 1, 2);
        AttributeVO red = new AttributeVO();
        red.attributeId = color;
        // Arrays.asList gives a fixed-size list, so each list here is wrapped in an ArrayList and
        // code under test can add to or remove from it.
        red.attributeValues = new ArrayList<Object>(Arrays.asList("Red"));
        red.operator = "IN";
        red.commonAttribute = false;
        a.nodeSpecificAttributeFilters = new ArrayList<AttributeVO>(Arrays.asList(red));
        a.children = new ArrayList<DimensionNodeVO>(Arrays.asList(node(product, itemA1, 2, 1)));
        plan.dimensions = new ArrayList<DimensionVO>(Arrays.asList(
                dimension(product, "Product", 3, a, node(product, categoryB, 1, 1)),
                dimension(location, "Location", 2, node(location, region, 1, 1))));
        // For each dimension the leaf level is the forecast level; no level is a reconcile level.
        plan.forecastHierarchyLevels = new ArrayList<LevelVO>(Arrays.asList(level(product, 1, false), level(product, 2, true),
                level(location, 1, false), level(location, 2, true)));
        IndependentVariableVO priceVariable = new IndependentVariableVO();
        priceVariable.setIndependentVariableId(price);
        priceVariable.setAggregationMethod(1);
        plan.independentVariables = new ArrayList<IndependentVariableVO>(Collections.singletonList(priceVariable));
        EventVO event = new EventVO();
        event.setEventRk(eventRk);
        event.setEventUsage(1.0);
        plan.selectedEvents = new ArrayList<EventVO>(Collections.singletonList(event));
        return plan;
    }

    private static DimensionVO dimension(int id, String label, int leaves, DimensionNodeVO... nodes) {
        DimensionVO dimension = new DimensionVO(id, label, false, true);
        dimension.setLeafNodeCount(leaves);
        dimension.setNodes(new ArrayList<DimensionNodeVO>(Arrays.asList(nodes)));
        return dimension;
    }

    /**
     * childId copies nodeId, as the rows inserted by the constructor do.
     */
    private static DimensionNodeVO node(int dimension, int node, int level, int selectAll) {
        DimensionNodeVO vo = new DimensionNodeVO();
        vo.dimensionId = dimension;
        vo.nodeId = node;
        vo.childId = node;
        vo.levelId = level;
        vo.selectAll = selectAll;
        return vo;
    }

    private static LevelVO level(int dimension, int level, boolean leaf) {
        LevelVO vo = new LevelVO();
        vo.dimensionId = dimension;
        vo.levelId = level;
        // hierarchyOrder can equal the level id because this fixture numbers its levels by
        // hier_order_no.
        vo.hierarchyOrder = level;
        vo.isLeaf = leaf;
        vo.forecastLevel = leaf;
        vo.reconcileLevel = false;
        return vo;
    }

    long planId(String name) {
        // queryForLong expects exactly one row, so it fails when no plan or several plans carry
        // this name.
        return jdbc.queryForLong("select plan_id from forecast_plan where plan_nm = ?", prefix + name);
    }

    Map<String, Object> plan(long id) {
        // One row as a map from column name to value; fails unless exactly one plan has the id.
        return jdbc.queryForMap("select * from forecast_plan where plan_id = ?", id);
    }

    /** The nodes of the plan's dimension as "node_rk/hier_level/leaf_ind", sorted. */
    List<String> nodes(long planId, int dimension) {
        // Missing leaf_ind is read as 0 and sorting is by the built text. Example: a stored node
        // 600071 with hier_level 2 and leaf_ind 1 reads "600071/2/1".
        return jdbc.queryForList("select n.node_rk || '/' || n.hier_level || '/' || coalesce(n.leaf_ind, 0) from plan_hierarchy_node n"
                + " join plan_dimensions d on d.plan_dimension_id = n.plan_dimension_id where d.plan_id = ? and d.dim_rk = ? order by 1",
                String.class, planId, dimension);
    }

    int count(String sql, Object... args) {
        return jdbc.queryForInt(sql, args);
    }

    void remove() {
        // Child rows go before their parents: node attributes through their nodes, the hierarchy
        // tables through plan_dimensions, then the per-plan tables, the lock, the smart object and
        // finally the plan row.
        List<Long> plans = jdbc.queryForList("select plan_id from forecast_plan where plan_nm like ?", Long.class, prefix + "%");
        for (Long plan : plans) {
            jdbc.update("delete from plan_hier_node_attribute where plan_node_id in (select plan_node_id from plan_hierarchy_node where plan_dimension_id in (select plan_dimension_id from plan_dimensions where plan_id = ?))", plan);
            for (String table : new String[] { "plan_hierarchy", "plan_hierarchy_node", "plan_hierarchy_leaf_node" }) {
                jdbc.update("delete from " + table + " where plan_dimension_id in (select plan_dimension_id from plan_dimensions where plan_id = ?)", plan);
            }
            for (String table : new String[] { "plan_dimensions", "plan_event", "plan_independent_variable", "forecast_plan_operation", "forecast_plan_scheduling_config" }) {
                jdbc.update("delete from " + table + " where plan_id = ?", plan);
            }
            jdbc.update("delete from object_lock where object_id = ?", plan.intValue());
            // The smart object is matched by text type 'FP' and the plan id written as a string in
            // its uri.
            jdbc.update("delete from smart_object where text_type = 'FP' and uri = ?", String.valueOf(plan));
            jdbc.update("delete from forecast_plan where plan_id = ?", plan);
        }
        // the children an edit left without a parent
        jdbc.update("delete from plan_hier_node_attribute where plan_node_id is null or plan_node_id in (select plan_node_id from plan_hierarchy_node where plan_dimension_id is null)");
        // These deletes are not limited to this fixture: every row with a null plan_dimension_id
        // or plan_id is removed.
        for (String table : new String[] { "plan_hierarchy", "plan_hierarchy_node", "plan_hierarchy_leaf_node" }) {
            jdbc.update("delete from " + table + " where plan_dimension_id is null");
        }
        jdbc.update("delete from plan_event where plan_id is null");
        jdbc.update("delete from plan_independent_variable where plan_id is null");
        // Fixture data goes last, again children first: event, permissions, variable, interval,
        // KPI, aggregation, then the dimension tables from node attributes up to the dimension
        // rows.
        jdbc.update("delete from event where event_title like ?", prefix + "%");
        jdbc.update("delete from auth_entry where dimension_id in (?, ?)", product, location);
        jdbc.update("delete from independent_variable where independent_variable_id = ?", price);
        jdbc.update("delete from forecast_interval where forecast_interval_id = ?", interval);
        jdbc.update("delete from kpi where kpi_id = ?", kpi);
        jdbc.update("delete from aggregation_method where aggregation_method_id = ?", aggregation);
        for (String table : new String[] { "node_attribute", "dim_hierarchy", "dim_level", "dimension" }) {
            jdbc.update("delete from " + table + " where dim_rk in (?, ?)", product, location);
        }
    }
}
