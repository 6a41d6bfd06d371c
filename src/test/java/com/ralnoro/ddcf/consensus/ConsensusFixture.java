/*
 * Builds the consensus tests' data directly in the database and deletes it again. The constructor
 * inserts dimensions, hierarchy levels, an aggregation method, KPIs, load conditions and analysis
 * variables under ids offset from a random base. It then inserts forecast plans, whose ids the
 * database assigns. newPlan and child turn those ids into the value objects a consensus plan is
 * saved from, while setStatus, status and createTable let tests act as the analytics server would.
 * remove deletes everything by the shared id range and the name prefix; it is the only cleanup the
 * fixture does.
 */
package com.ralnoro.ddcf.consensus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.entity.ForecastPlan;
import com.ralnoro.ddcf.smartobject.impl.SmartObjectAdapter;
import com.ralnoro.ddcf.uimodel.ConsensusChildForecastPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusForecastPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanHierarchyVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusTimeSettingsSaveVO;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.services.user.UserContextInterface;

/**
 * The input of the consensus tests, with its own ids and names, removed again: dimensions Product
 * (hierarchy Category > Item), Location (Region > Store; its id ends in 0) and Channel, the TIME
 * hierarchy (Year > Month), two KPIs, two analysis variables with two load conditions, and forecast
 * plans as the plan area keeps them (rows of forecast_plan and plan_dimensions), registered for the
 * signed-in user except "Hidden": Parent, Sibling and Draft (Product, Location), Wide (also Channel),
 * Narrow (Product only), Hidden (Product, Location).
 */
public class ConsensusFixture {

    public final JdbcTemplate jdbc;
    /**
     * The base is a multiple of 1000 from 40,000,000 to 139,999,000; e.g. nextInt giving 7 makes
     * base 40007000. Every fixed id below is base plus at most 62, so all fall in the base to
     * base+999 range that remove() deletes by.
     */
    public final int base = 40000000 + new Random().nextInt(100000) * 1000;
    /**
     * Every name starts with this prefix, e.g. "CP test 40007000 Parent", which lets remove() find
     * rows with prefix + "%".
     */
    public final String prefix = "CP test " + base + " ";
    public final int product = base + 1, location = base + 10, channel = base + 3;
    public final int productHierarchy = base + 4, locationHierarchy = base + 5, timeHierarchy = base + 6;
    public final int category = base + 11, item = base + 12, region = base + 21, store = base + 22, year = base + 31, month = base + 32;
    public final int kpi1 = base + 41, kpi2 = base + 42, aggregation = base + 43;
    public final int units = base + 51, revenue = base + 52, loadAll = base + 61, loadChanged = base + 62;
    /**
     * Database-assigned ids of the forecast plans, set once in the constructor.
     */
    public final int parent, sibling, draft, wide, narrow, hidden;
    /**
     * Names of the tables createTable made, for remove() to drop.
     */
    private final List<String> tables = new ArrayList<String>();

    /** user: the signed-in user, who may see the registered plans. */
    public ConsensusFixture(ApplicationContext context, UserContextInterface user) throws Exception {
        jdbc = context.getBean(JdbcTemplate.class);
        jdbc.update("insert into dimension (dim_rk, display_nm, hierarchy_defined_ind) values (?, 'Product', 1), (?, 'Location', 1), (?, 'Channel', 1)",
                product, location, channel);
        // Each hierarchy gets levels with order 1 and 2, the second marked as leaf. The TIME
        // levels use dimension 0, the same value newPlan passes for the TIME hierarchy.
        level(category, product, productHierarchy, 1, "Category", 0);
        level(item, product, productHierarchy, 2, "Item", 1);
        level(region, location, locationHierarchy, 1, "Region", 0);
        level(store, location, locationHierarchy, 2, "Store", 1);
        level(year, 0, timeHierarchy, 1, "Year", 0);
        level(month, 0, timeHierarchy, 2, "Month", 1);
        jdbc.update("insert into aggregation_method (aggregation_method_id, aggregation_method_nm) values (?, 'SUM')", aggregation);
        jdbc.update("insert into kpi (kpi_id, kpi_nm, plan_type, aggregation_method_id) values (?, ?, 'Demand', ?), (?, ?, 'Demand', ?)",
                kpi1, prefix + "Orders", aggregation, kpi2, prefix + "Shipments", aggregation);
        jdbc.update("insert into load_condition (load_condition_id, load_condition_nm) values (?, 'All rows'), (?, 'Changed rows')", loadAll, loadChanged);
        // Units is the default variable and is linked to both load conditions, while Revenue is
        // linked only to All rows.
        jdbc.update("insert into analysis_variable (variable_id, variable_nm, display_nm, default_ind, default_extract_ind) values (?, 'units', 'Units', 1, 1), (?, 'revenue', 'Revenue', 0, 0)",
                units, revenue);
        jdbc.update("insert into analysis_var_load_cond (variable_id, load_condition_id) values (?, ?), (?, ?), (?, ?)",
                units, loadAll, units, loadChanged, revenue, loadAll);

        SmartObjectAdapter smartObjects = context.getBean("smartObjectAdapter", SmartObjectAdapter.class);
        // Set before the plan() calls below, which register their smart objects while this context
        // is in place.
        ThreadLocalUtil.setUserContext(user);   // as the plan service's callers have it
        parent = plan(smartObjects, "Parent", 8, kpi1, product, location);
        sibling = plan(smartObjects, "Sibling", 4, kpi2, product, location);
        draft = plan(smartObjects, "Draft", 0, kpi1, product, location);
        wide = plan(smartObjects, "Wide", 8, kpi1, product, location, channel);
        narrow = plan(smartObjects, "Narrow", 8, kpi1, product);
        // Passing no adapter skips registration, so Hidden exists as a forecast plan but not as a
        // smart object of the user.
        hidden = plan(null, "Hidden", 8, kpi1, product, location);
    }

    private void level(int id, int dimension, int hierarchy, int order, String name, int leaf) {
        jdbc.update("insert into dim_hierarchy_level (level_id, dim_rk, hierarchy_id, hier_order_no, level_nm, leaf_ind) values (?, ?, ?, ?, ?, ?)",
                id, dimension, hierarchy, order, name, leaf);
    }

    /** A forecast plan in the given status on the dimensions; registered as a smart object of the signed-in user. */
    private int plan(SmartObjectAdapter smartObjects, String name, int status, int kpi, int... dimensions) throws Exception {
        // The insert returns the generated plan_id, which becomes the result. Periodicity is
        // always MONTH, matching what child() sets.
        int id = jdbc.queryForObject("insert into forecast_plan (plan_nm, status, kpi_id, periodicity_cd) values (?, ?, ?, 'MONTH') returning plan_id",
                Integer.class, prefix + name, status, kpi);
        for (int dimension : dimensions) {
            // Each row copies its display name from the dimension row, so plan_dimensions reads
            // Product, Location or Channel.
            jdbc.update("insert into plan_dimensions (plan_id, dim_rk, dim_display_nm) values (?, ?, (select display_nm from dimension where dim_rk = ?))",
                    id, dimension, dimension);
        }
        if (smartObjects != null) {
            ForecastPlan plan = new ForecastPlan();
            plan.setId(id);
            plan.setName(prefix + name);
            smartObjects.insertForecastPlanAsSmartObject(plan);
        }
        return id;
    }

    /**
     * A consensus plan as the wizard hands it in: parent Parent, the given plans included (priority in
     * list order), Product, Location and TIME at their second level, six future and twelve past periods.
     */
    public ConsensusPlanVO newPlan(String name, int... included) {
        ConsensusPlanVO vo = new ConsensusPlanVO();
        vo.setName(prefix + name);
        vo.setDescription("Monthly consensus");
        ConsensusForecastPlanVO parentPlan = new ConsensusForecastPlanVO();
        parentPlan.setPlanId(parent);
        parentPlan.setName(prefix + "Parent");
        vo.setParentForecastPlan(parentPlan);
        List<ConsensusChildForecastPlanVO> children = new ArrayList<ConsensusChildForecastPlanVO>();
        // Priorities follow argument order from 1: newPlan("X", sibling, wide) gives Sibling
        // priority 1 and Wide priority 2.
        for (int i = 0; i < included.length; i++) {
            children.add(child(included[i], i + 1));
        }
        vo.setPlansToBeIncluded(children);
        // TIME is passed with dimension 0, matching the TIME level rows.
        vo.setConsensusPlanHierarchyVOs(Arrays.asList(hierarchy(product, productHierarchy), hierarchy(location, locationHierarchy),
                hierarchy(0, timeHierarchy)));
        vo.setKeepFormsAlwaysInOpenState(0);
        vo.setTimeSettingsInd(1);
        ConsensusTimeSettingsSaveVO periods = new ConsensusTimeSettingsSaveVO();
        periods.setFuturePeriodsToInclude(6);
        periods.setPastPeriodsToInclude(12);
        vo.setConsensusTimeSettingsVO(periods);
        return vo;
    }

    public ConsensusChildForecastPlanVO child(int planId, int priority) {
        ConsensusChildForecastPlanVO child = new ConsensusChildForecastPlanVO();
        child.setPlanId(planId);
        // The name is read back from forecast_plan, so it carries the prefix just as stored;
        // queryForObject throws if no plan has the id.
        child.setName(jdbc.queryForObject("select plan_nm from forecast_plan where plan_id = ?", String.class, planId));
        child.setPeriodicity("MONTH");
        child.setPriority(priority);
        return child;
    }

    private static ConsensusPlanHierarchyVO hierarchy(int dimension, int hierarchy) {
        ConsensusPlanHierarchyVO vo = new ConsensusPlanHierarchyVO();
        vo.setDimensionId(dimension);
        vo.setHierarchyId(hierarchy);
        // Order 2 picks the second level of each hierarchy: Item, Store and Month.
        vo.setHierarchyOrder(2);
        vo.setAdhocDimensionIndicator(0);
        return vo;
    }

    /** What the analytics server's processes do to a plan: set its status. */
    public void setStatus(int consensusPlanId, int status) {
        jdbc.update("update consensus_plan set status = ? where consensus_plan_id = ?", status, consensusPlanId);
    }

    public int status(int consensusPlanId) {
        // Spring's queryForObject throws when no consensus plan has the id.
        return jdbc.queryForObject("select status from consensus_plan where consensus_plan_id = ?", Integer.class, consensusPlanId);
    }

    /** Runs DDL of a per-plan table (named by ids, so not a parameter) and drops the table on remove(). */
    public void createTable(String name, String columns) {
        jdbc.execute("create table " + name + " (" + columns + ")");
        tables.add(name);
    }

    public void remove() {
        for (String table : tables) {
            // "if exists" keeps remove() from failing on a table a test already dropped.
            jdbc.execute("drop table if exists " + table);
        }
        // Child rows go first, while their consensus plans still exist, because these subqueries
        // find the plans by name.
        String consensusPlans = "select consensus_plan_id from consensus_plan where consensus_plan_nm like '" + prefix + "%'";
        jdbc.update("delete from fm_form_details where plan_id in (" + consensusPlans + ")");
        jdbc.update("delete from consensus_model where plan_id in (" + consensusPlans + ")");
        // plan_analysis_var rows are found by the fixture's two variable ids.
        jdbc.update("delete from plan_analysis_var where variable_id in (?, ?)", units, revenue);
        jdbc.update("delete from consensus_plan where consensus_plan_nm like ?", prefix + "%");
        // Likewise, the forecast plans' dependent rows are deleted before forecast_plan itself.
        String plans = "select plan_id from forecast_plan where plan_nm like '" + prefix + "%'";
        jdbc.update("delete from plan_consensus_metadata where plan_id in (" + plans + ")");
        jdbc.update("delete from plan_cycle_control where plan_id in (" + plans + ")");
        jdbc.update("delete from plan_dimensions where plan_id in (" + plans + ")");
        jdbc.update("delete from forecast_plan where plan_nm like ?", prefix + "%");
        // Smart objects are matched by the same prefixed names the registered plans carry.
        jdbc.update("delete from smart_object where name like ?", prefix + "%");
        // The range deletes cover every fixed id the constructor used; dimensions go last, after
        // the levels and plan_dimensions rows that refer to them.
        jdbc.update("delete from analysis_variable where variable_id between ? and ?", base, base + 999);
        jdbc.update("delete from load_condition where load_condition_id between ? and ?", base, base + 999);
        jdbc.update("delete from kpi where kpi_id between ? and ?", base, base + 999);
        // The aggregation method is removed by its exact id.
        jdbc.update("delete from aggregation_method where aggregation_method_id = ?", aggregation);
        jdbc.update("delete from dim_hierarchy_level where level_id between ? and ?", base, base + 999);
        jdbc.update("delete from dimension where dim_rk between ? and ?", base, base + 999);
    }
}
