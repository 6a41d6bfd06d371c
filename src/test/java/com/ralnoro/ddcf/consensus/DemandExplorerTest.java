/*
 * Builds a consensus plan's dimension, time and fact tables by hand, then checks the
 * demandExplorerService listings and summaries read from them. The @Before method creates and
 * configures the plan, records member ids offset from fixture.base, names each table from the plan
 * and dimension ids, and fills one fact row per item, store, month and KPI. The tests pass filter
 * lists to getSummary and print each returned row as its node names, date and sums, so each result
 * is compared as a plain string. A CacheConfigVO, whose clear flag decides whether cached rows are
 * dropped, goes with every summary call.
 */
package com.ralnoro.ddcf.consensus;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.ralnoro.ddcf.dao.impl.DemandExplorerDaoImpl;
import com.ralnoro.ddcf.service.DemandExplorerService;
import com.ralnoro.ddcf.uimodel.AnalysisVariableVO;
import com.ralnoro.ddcf.uimodel.CacheConfigVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerDateVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerFilterVO;
import com.ralnoro.ddcf.uimodel.DemandRowVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.KpiVO;
import com.ralnoro.ddcf.uimodel.LevelVO;
import com.ralnoro.ddcf.uimodel.PlanAnalysisVariableVO;

/**
 * The demand explorer of a consensus plan (destination demandExplorerService) over the plan's dimension
 * and fact tables, made here as the plan's creation on the analytics server would: Product (Category A:
 * items A1, A2; Category B: B1), Location (Region North: stores S1, S2), TIME (2024: January, February);
 * facts per item, store, month and KPI: units = 100 * item + 10 * store + month (+ 1000 for the second
 * KPI), revenue = 2 * units.
 */
public class DemandExplorerTest extends ConsensusTestBase {

    /**
     * The member ids are fields because the filter helpers and the expected rows refer to them.
     */
    DemandExplorerService explorer;
    int plan;
    int categoryA, categoryB, itemA1, itemA2, itemB1, north, store1, store2, year2024, january, february;

    @Before
    public void makePlan() throws Exception {
        explorer = context.getBean("demandExplorerService", DemandExplorerService.class);
        plan = create("Explorer", fixture.parent, fixture.sibling);
        // Puts the plan directly into status 1, where the configure call below is accepted.
        fixture.setStatus(plan, 1);
        List<AnalysisVariableVO> measures = new ArrayList<AnalysisVariableVO>();
        // Keeps only Units and Revenue from the catalog as the plan's measures.
        for (AnalysisVariableVO variable : plans.getAllAnalysisVariables()) {
            if (variable.getVariableId() == fixture.units || variable.getVariableId() == fixture.revenue) {
                measures.add(variable);
            }
        }
        plans.configureAnalysisVariables(plan, measures);

        // Member ids are offsets from fixture.base, for example categoryA = base + 101.
        int b = fixture.base;
        categoryA = b + 101; categoryB = b + 102; itemA1 = b + 111; itemA2 = b + 112; itemB1 = b + 113;
        north = b + 121; store1 = b + 131; store2 = b + 132; year2024 = b + 141; january = b + 151; february = b + 152;
        // Tables are named plan_dim<dimension id>_<plan> (TIME uses id 0) and
        // plan_forecast_fact<plan>.
        String product = "plan_dim" + fixture.product + "_" + plan, location = "plan_dim" + fixture.location + "_" + plan;
        String time = "plan_dim0_" + plan, facts = "plan_forecast_fact" + plan;
        fixture.createTable(product, levels(fixture.category, "varchar(64)") + ", " + levels(fixture.item, "varchar(64)") + ", leaf_lev_rk int");
        fixture.createTable(location, levels(fixture.region, "varchar(64)") + ", " + levels(fixture.store, "varchar(64)") + ", leaf_lev_rk int");
        // For the time levels, the name column is of type date, unlike the varchar names of the
        // other dimensions.
        fixture.createTable(time, levels(fixture.year, "date") + ", " + levels(fixture.month, "date") + ", leaf_lev_rk int");
        // Fact rows point at leaf members through dim<dimension id>_rk columns, with dim0_rk for
        // the month.
        fixture.createTable(facts, "dim" + fixture.product + "_rk int, dim" + fixture.location + "_rk int, dim0_rk int, kpi_rk int, units numeric, revenue numeric");
        member(product, categoryA, "Category A", itemA1, "Item A1");
        member(product, categoryA, "Category A", itemA2, "Item A2");
        member(product, categoryB, "Category B", itemB1, "Item B1");
        member(location, north, "Region North", store1, "Store 1");
        member(location, north, "Region North", store2, "Store 2");
        // The month ids are stored padded with spaces, and getDates returns them trimmed, as
        // JAN2024; the year's name column holds 2024-01-01.
        fixture.jdbc.update("insert into " + time + " values (?, ?, '2024', ?, ?, ' JAN2024 ', ?), (?, ?, '2024', ?, ?, ' FEB2024 ', ?)",
                year2024, Date.valueOf("2024-01-01"), january, Date.valueOf("2024-01-01"), january,
                year2024, Date.valueOf("2024-01-01"), february, Date.valueOf("2024-02-01"), february);
        int[] items = { itemA1, itemA2, itemB1 }, stores = { store1, store2 }, months = { january, february };
        int[] kpis = { fixture.kpi1, fixture.kpi2 };
        // These loops give 3 x 2 x 2 x 2 = 24 rows; for item A1, store 1, January and the first
        // KPI the units are 100 + 10 + 1 = 111 and the revenue is 222, while the second KPI adds
        // 1000.
        for (int i = 0; i < 3; i++) {
            for (int s = 0; s < 2; s++) {
                for (int m = 0; m < 2; m++) {
                    for (int k = 0; k < 2; k++) {
                        int units = 100 * (i + 1) + 10 * (s + 1) + (m + 1) + 1000 * k;
                        fixture.jdbc.update("insert into " + facts + " values (?, ?, ?, ?, ?, ?)", items[i], stores[s], months[m], kpis[k], units, 2 * units);
                    }
                }
            }
        }
    }

    /**
     * Each level gets three columns, lev<level>_rk, lev<level>_nm and lev<level>_id; only the name
     * column's type varies.
     */
    private static String levels(int level, String nameType) {
        return "lev" + level + "_rk int, lev" + level + "_nm " + nameType + ", lev" + level + "_id varchar(64)";
    }

    private void member(String table, int parent, String parentName, int leaf, String leafName) {
        // The parent's id is the first letter of its name (C or R), and the leaf's id is the last
        // two characters of its name, so Store 1 gets " 1"; the last column repeats the leaf rk as
        // leaf_lev_rk.
        fixture.jdbc.update("insert into " + table + " values (?, ?, ?, ?, ?, ?, ?)", parent, parentName, parentName.substring(0, 1), leaf, leafName,
                leafName.substring(leafName.length() - 2), leaf);
    }

    @Test
    public void dimensionsLevelsMembersDatesMeasuresAndKpisOfAPlan() throws Exception {
        // TIME, id 0, is not among the dimensions returned, only Product and Location.
        List<String> dimensions = new ArrayList<String>();
        for (DimensionVO dimension : explorer.getDimension(plan)) {
            dimensions.add(dimension.getId() + " " + dimension.getLabel());
        }
        Collections.sort(dimensions);
        assertEquals(Arrays.asList(fixture.product + " Product", fixture.location + " Location"), dimensions);

        List<String> levels = new ArrayList<String>();
        for (LevelVO level : explorer.getLevels(plan, fixture.product)) {
            levels.add(level.getLevelId() + " " + level.getLabel() + " " + level.getIsLeaf());
        }
        Collections.sort(levels);
        // Only the item level is a leaf, being the lowest level in the product table.
        assertEquals(Arrays.asList(fixture.category + " Category false", fixture.item + " Item true"), levels);

        List<String> members = new ArrayList<String>();
        for (DimensionNodeVO node : explorer.getLevelValues(plan, fixture.product, fixture.category)) {
            members.add(node.nodeId + " " + node.label);
        }
        Collections.sort(members);
        assertEquals(Arrays.asList(categoryA + " Category A", categoryB + " Category B"), members);

        List<String> dates = new ArrayList<String>();
        for (DemandExplorerDateVO date : explorer.getDates(plan, fixture.month)) {
            dates.add(date.getNodeId() + " " + date.getDate() + " " + date.getDisplayId() + " " + date.getWeekOfYear());
        }
        // February 1, 2024 falls in week 5 of the year and January 1 in week 1.
        assertEquals(Arrays.asList(january + " 2024-01-01 JAN2024 1", february + " 2024-02-01 FEB2024 5"), dates);

        List<String> measures = new ArrayList<String>();
        for (PlanAnalysisVariableVO measure : explorer.getAnalysisVariable(plan)) {
            measures.add(measure.getLabel() + " " + measure.getAggregationColumnSQLName() + " " + measure.getAggregationMethod());
        }
        Collections.sort(measures);
        assertEquals(Arrays.asList("Revenue revenue SUM", "Units units SUM"), measures);

        List<String> kpis = new ArrayList<String>();
        for (KpiVO kpi : explorer.getKpis(plan)) {
            kpis.add(kpi.getId() + " " + kpi.getName());
        }
        assertEquals(Arrays.asList(fixture.kpi1 + " " + fixture.prefix + "Orders", fixture.kpi2 + " " + fixture.prefix + "Shipments"), kpis);
    }

    @Test
    public void theSummaryAddsUpTheFactsOfTheChosenMembersWithAndWithoutTheCache() throws Exception {
        // Category A in January for store 1 and the first KPI adds A1 111 and A2 211, giving 322,
        // with revenue 644; Category B has only B1, giving 311.
        List<String> expected = Arrays.asList("[Category A] 2024-01-01 [322, 644]", "[Category A] 2024-02-01 [324, 648]",
                "[Category B] 2024-01-01 [311, 622]", "[Category B] 2024-02-01 [312, 624]");
        DemandExplorerDaoImpl dao = context.getBean("demandExplorerDao", DemandExplorerDaoImpl.class);
        // The DAO cache is switched off for one call and switched back on in the finally block, so
        // the later calls use the cache.
        dao.setEnableCache(false);
        try {
            assertEquals(expected, rows(explorer.getSummary(filters(fixture.kpi1, store1), cache(false)).getDemandRowVOs()));
        } finally {
            dao.setEnableCache(true);
        }
        // With the cache on, the same filters give the same rows, and the dates are returned as a
        // sorted list of months.
        assertEquals(expected, rows(explorer.getSummary(filters(fixture.kpi1, store1), cache(false)).getDemandRowVOs()));
        assertEquals(Arrays.asList(Date.valueOf("2024-01-01"), Date.valueOf("2024-02-01")),
                explorer.getSummary(filters(fixture.kpi1, store1), cache(false)).getDates());

        // New facts (a refresh of the plan) are read when the client clears its cache.
        fixture.jdbc.update("update plan_forecast_fact" + plan + " set units = units + 1");
        assertEquals(expected, rows(explorer.getSummary(filters(fixture.kpi1, store1), cache(false)).getDemandRowVOs()));
        // Clearing the cache reads the new facts: 112 + 212 = 324 units, while revenue stays 644
        // because only units changed.
        assertEquals("[Category A] 2024-01-01 [324, 644]",
                rows(explorer.getSummary(filters(fixture.kpi1, store1), cache(true)).getDemandRowVOs()).get(0));
    }

    @Test
    public void aChangedFilterIncludingTheKpiGivesFreshRowsWithTheCacheOn() throws Exception {
        // Store 2 gives 121 + 221 = 342, and the second KPI gives 1111 + 1211 = 2322, so a new
        // store or KPI does not reuse the cached rows.
        assertEquals("[Category A] 2024-01-01 [322, 644]", rows(explorer.getSummary(filters(fixture.kpi1, store1), cache(false)).getDemandRowVOs()).get(0));
        assertEquals("[Category A] 2024-01-01 [342, 684]", rows(explorer.getSummary(filters(fixture.kpi1, store2), cache(false)).getDemandRowVOs()).get(0));
        assertEquals("[Category A] 2024-01-01 [2322, 4644]", rows(explorer.getSummary(filters(fixture.kpi2, store1), cache(false)).getDemandRowVOs()).get(0));
    }

    @Test
    public void aDimensionWhoseIdEndsInZeroIsNoTimeDimension() throws Exception {
        // Filter 3 is the location filter; replacing it with a shown store filter over both stores
        // splits each row by store.
        List<DemandExplorerFilterVO> filters = new ArrayList<DemandExplorerFilterVO>(filters(fixture.kpi1, store1));
        filters.set(3, dimension(fixture.location, fixture.store, true, store1, store2));   // Location (id ...10) shown by store
        assertEquals(Arrays.asList("[Category A, Store 1] 2024-01-01 [322, 644]", "[Category A, Store 2] 2024-01-01 [342, 684]"),
                rows(explorer.getSummary(filters, cache(false)).getDemandRowVOs()).subList(0, 2));
    }

    /** KPI, Product by category, TIME by month, Location (not shown) restricted to one store, Units and Revenue. */
    private List<DemandExplorerFilterVO> filters(int kpi, int store) {
        // Only this first filter carries a real KPI id; the dimension and measure filters use -1.
        DemandExplorerFilterVO kpiFilter = new DemandExplorerFilterVO();
        kpiFilter.setPlanId(plan);
        kpiFilter.setKpiId(kpi);
        // Product is shown by category and TIME by month, both with -1 as their node, while
        // Location is hidden and limited to the one store.
        return Arrays.asList(kpiFilter, dimension(fixture.product, fixture.category, true, -1), dimension(0, fixture.month, true, -1),
                dimension(fixture.location, fixture.store, false, store), measure("Units", "units"), measure("Revenue", "revenue"));
    }

    /**
     * The node ids arrive as varargs, so one filter can name several members, as the two stores
     * above do.
     */
    private DemandExplorerFilterVO dimension(int dimension, int level, boolean shown, Integer... nodes) {
        DemandExplorerFilterVO filter = new DemandExplorerFilterVO();
        filter.setPlanId(plan);
        filter.setKpiId(-1);
        filter.setDimensionFilter(true);
        filter.setApplicable(true);
        filter.setColumnVisible(shown);
        filter.setDimensionId(dimension);
        filter.setLevelId(level);
        filter.setNodeIds(Arrays.asList(nodes));
        return filter;
    }

    private DemandExplorerFilterVO measure(String label, String column) {
        DemandExplorerFilterVO filter = new DemandExplorerFilterVO();
        filter.setPlanId(plan);
        filter.setKpiId(-1);
        filter.setAggregationColumnName(label);
        filter.setAggregationColumnSQLName(column);
        filter.setAggregationFunction("SUM");
        return filter;
    }

    /**
     * The cache id is built from the fixture's prefix, and clear asks the service to drop the
     * cached rows before it reads.
     */
    private CacheConfigVO cache(boolean clear) {
        CacheConfigVO config = new CacheConfigVO();
        config.setCacheId(fixture.prefix + "explorer");
        config.setClearCache(clear);
        return config;
    }

    private static List<String> rows(List<DemandRowVO> rows) {
        List<String> lines = new ArrayList<String>();
        for (DemandRowVO row : rows) {
            List<String> data = new ArrayList<String>();
            for (BigDecimal value : row.getAggregatedData()) {
                // Trailing zeros are stripped and plain notation is used, so a sum such as 322.00
                // prints as 322.
                data.add(value.stripTrailingZeros().toPlainString());
            }
            // The node names print as a list, such as [Category A] or [Category A, Store 1],
            // followed by the date and the sums.
            lines.add(row.getLevelNodeNames() + " " + row.getDate() + " " + data);
        }
        return lines;
    }
}
