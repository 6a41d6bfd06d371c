/*
 * Runs the model-management and scenario service calls against the database the base test
 * prepares. It then checks the returned value objects, the rows the calls leave and the
 * stored-procedure calls they make. Before each job a test records the size of a procedure's call
 * log, and calls(procedure, size) then yields only the calls made since, so earlier calls do not
 * disturb the expected lists. Tables of one plan or scenario carry its id as a suffix, and tests
 * fill them with plain SQL before reading them through the services. Plan status is read back with
 * status() after each job to check the transition the job makes.
 */
package com.ralnoro.ddcf.modelmanagement;

import static com.ralnoro.ddcf.studio.StudioTestBase.UNDEFINED;
import static com.ralnoro.ddcf.studio.StudioTestBase.names;
import static com.ralnoro.ddcf.studio.StudioTestBase.node;
import static com.ralnoro.ddcf.studio.StudioTestBase.numeric;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.ralnoro.ddcf.entity.ChildProduct;
import com.ralnoro.ddcf.entity.DependentDemand;
import com.ralnoro.ddcf.entity.ReRunForecastObject;
import com.ralnoro.ddcf.uimodel.ChildProductWrapperVO;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.ForecastModelResultSummaryVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanSummaryVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.MixedDimensionNodeVO;
import com.ralnoro.ddcf.uimodel.ModelManagementCompleteFilterVO;
import com.ralnoro.ddcf.uimodel.ModelManagementDimensionLevelVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.uimodel.ModelVO;
import com.ralnoro.ddcf.uimodel.NumericTimeSeriesFilterVO;
import com.ralnoro.ddcf.uimodel.OrderByVO;
import com.ralnoro.ddcf.uimodel.PlanSetParameterVO;
import com.ralnoro.ddcf.uimodel.PlanTimeSeriesSetParameterVO;
import com.ralnoro.ddcf.uimodel.ProductLifecyleDetailsVO;
import com.ralnoro.ddcf.uimodel.ScenarioDataVO;
import com.ralnoro.ddcf.uimodel.ScenarioIndependentVariableSummaryVO;
import com.ralnoro.ddcf.uimodel.ScenarioInputVO;
import com.ralnoro.ddcf.util.ForecastPlanStatus;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/**
 * The six jobs of model management and scenarios, through the destinations modelManagementService,
 * modelManagementInputDataService, modelManagementFilterService and scenarioService.
 */
public class ModelManagementJobsTest extends ModelManagementTestBase {

    /**
     * Immutable empty list passed where a tree query takes dimension filters, meaning that none
     * are given.
     */
    private static final List<ModelManagementFilterVO> NO_FILTER = Collections.emptyList();

    @Test
    public void plansAreDiagnosedAndTheirTreeReconciled() throws Exception {
        planTables();
        model(3, 11, "ARIMA", 1);
        SasStoredProcedure diagnose = procedure("createDiagnosePlanStoredProcedure");
        SasStoredProcedure reconcile = procedure("reconcileTreeStoredProcedure");
        int diagnosed = diagnose.getCallLog().size(), reconciled = reconcile.getCallLog().size();

        // The second argument reaches the procedure as rediagnose_flg=1, the first entry of the
        // log checked below.
        models.diagnosePlan(planId, 1);
        assertEquals(ForecastPlanStatus.UNDER_DIAGNOSIS.getStatus(), status());

        // From the plan list: a created plan (status 2) is diagnosed for the first time (flag 0).
        setStatus(ForecastPlanStatus.CREATED.getStatus());
        ForecastPlanSummaryVO listed = new ForecastPlanSummaryVO();
        listed.setId(planId);
        listed.setStatus(ForecastPlanStatus.CREATED.getStatus());
        models.diagnosePlans(Arrays.asList(listed));
        // Both calls are logged in order: the direct rediagnosis with flag 1, then the list's
        // first diagnosis with flag 0.
        assertEquals("[{Plan_ID=" + planId + ", rediagnose_flg=1}, {Plan_ID=" + planId + ", rediagnose_flg=0}]",
                calls(diagnose, diagnosed).toString());
        assertEquals(ForecastPlanStatus.UNDER_DIAGNOSIS.getStatus(), status());

        // Reconciling starts from a forecasted plan; the assertions show it logs plan_Id and moves
        // the plan back to UNDER_DIAGNOSIS.
        setStatus(ForecastPlanStatus.FORECASTED.getStatus());
        models.reconcileTree(planId);
        assertEquals("[{plan_Id=" + planId + "}]", calls(reconcile, reconciled).toString());
        assertEquals(ForecastPlanStatus.UNDER_DIAGNOSIS.getStatus(), status());
    }

    @Test
    public void parametersAreSavedEvaluatedAndLoaded() throws Exception {
        planTables();
        model(3, 11, "ARIMA", 1);
        // The defaults the plan's diagnosis wrote.
        jdbc.update("insert into plan_set_parameter (planId, editParameterIndecator, holdOut, lead, arimaxSignificanceLevel,"
                + " outlierSignificanceLevel) values (?, 0, 2, 12, 0.05, 0.01)", planId);

        // The default row reads back with indicator 0. Saving stores an edited row, so the next
        // load shows indicator 1 with holdOut 4 while lead stays 12, and the default lookup still
        // gives 2.
        PlanSetParameterVO plan = models.loadParametersForPlan(planId);
        assertEquals(Arrays.asList(0, 2, 12), Arrays.asList(plan.getEditParameterIndecator(), plan.getHoldOut(), plan.getLead()));
        plan.setHoldOut(4);
        models.setParametersForPlan(plan);
        plan = models.loadParametersForPlan(planId);
        assertEquals(Arrays.asList(1, 4, 12), Arrays.asList(plan.getEditParameterIndecator(), plan.getHoldOut(), plan.getLead()));
        assertEquals(Integer.valueOf(2), models.loadDefaultParametersForPlan(planId).getHoldOut());

        PlanTimeSeriesSetParameterVO series = seriesParameters(6);
        // Each listed series gets its own row with indicator 1, holdOut 6 and lead 12, hence the
        // count of 2.
        models.setParametersForTimeSeries(Arrays.<Number>asList(3, 4), series);
        assertEquals(2, jdbc.queryForInt("select count(*) from plan_ts_set_parameter where planId = ? and editParameterIndecator = 1"
                + " and holdOut = 6 and lead = 12", planId));
        PlanTimeSeriesSetParameterVO loaded = models.loadParametersForTimeSeries(planId, 4L);
        assertEquals(Arrays.asList(4L, 1, 6), Arrays.<Object>asList(loaded.getMixedHierarchyNumber(), loaded.getEditParameterIndecator(), loaded.getHoldOut()));
        // Several series at once: one set of values, a conflict where they differ.
        PlanTimeSeriesSetParameterVO merged = models.loadParametersForMultipleTimeSeries(planId, Arrays.<Number>asList(3, 5));
        // Series 3 has its own holdOut 6 and lead 12, while series 5 has no row and takes the plan
        // defaults, holdOut 2 and lead 12. So holdOut shows series 3's 6 with a conflict, and lead
        // agrees and has none.
        assertEquals(Integer.valueOf(6), merged.getHoldOut());
        assertTrue(merged.isHoldOutConflict());
        assertFalse(merged.isLeadConflict());

        SasStoredProcedure evaluate = procedure("evaluateTimeSeriesStoredProcedure");
        int before = evaluate.getCallLog().size();
        PlanTimeSeriesSetParameterVO evaluated = seriesParameters(8);
        // Here the series number travels inside the value object rather than in a separate list,
        // and the call stores holdOut 8 for series 3, as the reload below shows.
        evaluated.setMixedHierarchyNumber(3);
        models.evaluateTimeSeries(evaluated);
        assertEquals("[{mixedHierarchyNumber=3, planId=" + planId + "}]", calls(evaluate, before).toString());
        assertEquals(Integer.valueOf(8), models.loadParametersForTimeSeries(planId, 3L).getHoldOut());

        // With one model row for series 3, evaluation is allowed; adding a second model row, model
        // 12, makes it refused.
        assertTrue(models.isEvaluationAllowed(planId, 3L));
        model(3, 12, "ESM", 2);
        assertFalse(models.isEvaluationAllowed(planId, 3L));
    }

    /** Parameters of a series as the client sends them. */
    private PlanTimeSeriesSetParameterVO seriesParameters(int holdOut) {
        // mixedHierarchyNumber is left unset; a caller sets it when the job reads the series from
        // the object.
        PlanTimeSeriesSetParameterVO series = new PlanTimeSeriesSetParameterVO();
        series.setPlanId(planId);
        series.setHoldOut(holdOut);
        series.setLead(12);
        return series;
    }

    @Test
    public void aSeriesGetsItsDefaultModelAndChosenSeriesAreForecastAgain() throws Exception {
        planTables();
        model(3, 11, "ARIMA", 1);
        SasStoredProcedure setDefault = procedure("setDefaultModelStoredProcedure");
        SasStoredProcedure rerun = procedure("reRunForecastStoredProcedure");
        int defaults = setDefault.getCallLog().size(), reruns = rerun.getCallLog().size();

        // The service takes the plan id as an int, hence the cast; the procedure gets the model
        // and plan ids.
        models.setModelAsDefaultModel((int) planId, 12);
        assertEquals("[{modelId=12, planId=" + planId + "}]", calls(setDefault, defaults).toString());

        ReRunForecastObject input = new ReRunForecastObject();
        input.setPlanId(planId);
        // The chosen series are written to rerun_node for the plan, and the procedure then gets
        // the rerun type and execution option.
        input.setMixedHierarchyNos(Arrays.asList(3, 5));
        input.setReRunType(1);
        input.setExecutionOption(2);
        models.reRunForecast(input);
        assertEquals(Arrays.asList(3, 5), jdbc.queryForList("select mixed_hier_no from rerun_node where plan_id = ? order by 1", Integer.class, planId));
        assertEquals("[{planId=" + planId + ", rerunType=1, executionOption=2}]", calls(rerun, reruns).toString());
        assertEquals(ForecastPlanStatus.UNDER_DIAGNOSIS.getStatus(), status());
    }

    @Test
    public void aForecastedPlanIsAccepted() throws Exception {
        planTables();
        model(3, 11, "ARIMA", 1);
        SasStoredProcedure accept = procedure("acceptPlanStoredProcedure");
        int before = accept.getCallLog().size();

        // The procedure is called with the plan id, and the plan status moves to
        // PLAN_ACCEPTING_IN_PROGRESS.
        models.acceptPlan(planId);

        assertEquals("[{planId=" + planId + "}]", calls(accept, before).toString());
        assertEquals(ForecastPlanStatus.PLAN_ACCEPTING_IN_PROGRESS.getStatus(), status());
    }

    @Test
    public void thePlanTreeIsBrowsedWholeByLevelFilteredAndBelowChosenNodes() throws Exception {
        planTables();
        int plan = (int) planId;

        // The tree from planTables has two category roots: node 1 with Item A1 and Item A2, and
        // node 2 with Item B1. That is five nodes in the flat list.
        List<MixedDimensionNodeVO> tree = data.getHierarchicalMixedDimensions(plan);
        assertEquals(Arrays.asList("Category A", "Category B"), names(tree));
        // The root is picked by node id, so this check does not rely on the order of the roots.
        MixedDimensionNodeVO first = tree.get(0).getNodeId() == 1 ? tree.get(0) : tree.get(1);
        assertEquals(Arrays.asList("Item A1", "Item A2"), names(first.getChildren()));
        assertEquals(5, data.getMixedDimensions(plan).size());

        assertEquals(Arrays.asList("Category A", "Category B"), names(data.getHierarchicalMixedDimensions(plan, NO_FILTER, null)));
        // Expanding node(1, 1), Category A, gives its two items and not Category A itself.
        assertEquals(Arrays.asList("Item A1", "Item A2"), names(data.getHierarchicalMixedDimensions(plan, node(1, 1), NO_FILTER, null)));
        // Category A without low history.
        assertEquals(Arrays.asList("Category A", "Item A1"),
                names(data.getMixedDimensions(plan, Arrays.asList(categoryFilter(categoryA)), numeric(null, 0))));
        // For chosen nodes the flat list holds each chosen node followed by its descendants:
        // Category B, then Item B1.
        assertEquals(Arrays.asList("Category B", "Item B1"),
                names(data.getMixedDimensionsForSelectedNodes(plan, Arrays.asList(node(2, 1)), NO_FILTER, null)));
    }

    @Test
    public void theSeriesResultsDemandsChildProductsAndModelsAreShown() throws Exception {
        planTables();
        // p is the plan id as text, the suffix of this plan's result tables.
        String p = String.valueOf(planId);
        // Series 3 has model 11 on two dates, inserted February first, and model 12 on January
        // only.
        jdbc.update("insert into fcst_result_summ_" + p + " (fcst_result_summ_id, plan_id, dim_rk, node_id, model_id, fcst_dttm, actual_demand,"
                + " predicted_demand) values (1, ?, ?, 3, 11, '2024-02-01', 12, 13), (2, ?, ?, 3, 11, '2024-01-01', 10, 11),"
                + " (3, ?, ?, 3, 12, '2024-01-01', 10, 9)", planId, product, planId, product, planId, product);
        jdbc.update("insert into fcst_result_event_" + p + " (fcst_result_event_id, event_id, plan_id, dim_rk, node_id, model_id, event_nm,"
                + " fcst_dttm, event_value) values (1, 7, ?, ?, 3, 11, 'Easter', '2024-01-01', 1)", planId, product);
        jdbc.update("insert into fcst_result_indepvar_" + p + " (fcst_result_indepvar_id, independent_variable_id, plan_id, dim_rk, node_id,"
                + " model_id, independent_variable_nm, fcst_dttm, indepvar_value) values (1, 8, ?, ?, 3, 11, 'Price', '2024-02-01', 4.5)",
                planId, product);
        jdbc.update("insert into dep_demand_" + p + " (dep_demand_id, mixed_hier_no, dep_member_nm, fcst_dttm, actual_demand, forecasted_demand)"
                + " values (1, 3, 'Kit', '2024-01-01', 5, 6), (2, 4, 'Other', '2024-01-01', 1, 1)");
        jdbc.update("insert into child_product_" + p + " (fcst_child_product_id, child_product_rk, product_nm, mixed_hier_no, quantity, fcst_dt,"
                + " forecasted_demand) values (1, 91, 'Screw', 3, 4, '2024-02-01', 8), (2, 92, 'Bolt', 3, 2, '2024-02-01', 4),"
                + " (3, 92, 'Bolt', 3, 2, '2024-01-01', 3)");
        model(3, 11, "ARIMA", 1);
        model(3, 12, "ESM", 0);

        // Asking for model 11 returns its two rows sorted by date and formatted as MM/dd/yyyy
        // HH:mm:ss, with predicted 11 then 13. Easter attaches to the January row and Price to the
        // February one, matched by date.
        List<ForecastModelResultSummaryVO> results = data.getForecastModelResultSummaries((int) planId, product, 3, 11d);
        assertEquals(Arrays.asList("01/01/2024 00:00:00", "02/01/2024 00:00:00"), Arrays.asList(results.get(0).getDate(), results.get(1).getDate()));
        assertEquals(Arrays.asList(11d, 13d), Arrays.asList(results.get(0).getPredictedDemand(), results.get(1).getPredictedDemand()));
        assertEquals("Easter", results.get(0).getForecastModelResultEventSummaries().get(0).getEventName());
        assertEquals(0, results.get(1).getForecastModelResultEventSummaries().size());
        assertEquals("Price", results.get(1).getForecastModelResultIndepVarSummaries().get(0).getIndependentVariableName());
        // all models: ARIMA's Easter goes to ARIMA's result of that date only, not to ESM's
        List<ForecastModelResultSummaryVO> all = data.getForecastModelResultSummaries((int) planId, product, 3, Double.NaN);
        assertEquals(3, all.size());
        assertEquals(1, all.stream().mapToInt(r -> r.getForecastModelResultEventSummaries().size()).sum());

        // Only the row with mixed_hier_no 3 is returned; in this call the series number comes
        // before the plan id.
        List<DependentDemand> demands = data.getDependentDemands(3, (int) planId);
        assertEquals(1, demands.size());
        assertEquals("Kit", demands.get(0).getDepMemberNm());

        ChildProductWrapperVO children = data.getChildProducts(3, (int) planId);
        // Headers are the distinct dates in ascending order. Rows sort by product name, then date,
        // so Bolt's two dates come before Screw's single one.
        assertEquals("[2024-01-01, 2024-02-01]", children.getHeaders().toString());
        List<String> rows = new ArrayList<String>();
        for (ChildProduct child : children.getChildProductVOs()) {
            rows.add(child.getProductName() + " " + child.getFcstDate());
        }
        assertEquals(Arrays.asList("Bolt 2024-01-01", "Bolt 2024-02-01", "Screw 2024-02-01"), rows);

        List<ModelVO> seriesModels = data.getModelInformation((int) planId, 3);
        assertEquals(2, seriesModels.size());
        // The model list's order is not asserted, so ARIMA is picked by its id, 11; it was added
        // with last argument 1 and reads back as selected.
        ModelVO arima = seriesModels.get(0).getModelId() == 11 ? seriesModels.get(0) : seriesModels.get(1);
        assertEquals(Arrays.asList("ARIMA", "Trend&#13;Season", true), Arrays.<Object>asList(arima.getModelName(), arima.getModelDesc(), arima.isModelSelected()));

        assertEquals(Integer.valueOf(500), data.getModelManagementFetchDataLimit());
    }

    @Test
    public void productLifecycleChangesArePagedCountedAndDetailed() throws Exception {
        // This test does not call planTables; it builds its own Region dimension and lifecycle
        // tables.
        String p = String.valueOf(planId);
        jdbc.update("insert into dimension (dim_rk, display_nm, primary_rk_nm) values (?, 'Region', 'REGION_RK')", region);
        jdbc.update("insert into plan_dimensions (plan_id, dim_rk, dim_nm) values (?, 1, 'Product'), (?, ?, 'Region')", planId, planId, region);
        // The tables copy their templates with LIKE ... INCLUDING ALL, and the details table adds
        // region_rk and region_nm columns for the plan's Region dimension.
        jdbc.execute("create table product_lifecycle_dtls" + p + " (like product_lifecycle_dtls including all, region_rk int, region_nm varchar(255))");
        jdbc.execute("create table product_successor_dtls" + p + " (like product_successor_dtls including all)");
        jdbc.execute("create table product_lifecycle_summ" + p + " (like product_lifecycle_summ including all)");
        // Dates are stored as day numbers. Alpha's region name has a trailing space, and it reads
        // back trimmed as "North" below.
        jdbc.update("insert into product_lifecycle_dtls" + p + " (product_lifecycle_id, product_rk, product_nm, phase_in_dt, phase_out_dt,"
                + " scaling_factor, is_successor_ind, region_rk, region_nm) values (1, 101, 'Alpha', 23000, 23400, 1, 1, ?, 'North '),"
                + " (2, 102, 'Beta', 23100, null, 0.5, 0, ?, 'North'), (3, 103, 'Gamma', 23200, null, 1, 0, ?, 'North')", north, north, north);
        jdbc.update("insert into product_successor_dtls" + p + " values (1, 104, 'Alpha II', 23401, 0.75)");
        jdbc.update("insert into product_lifecycle_summ" + p + " values (1, 23000, 5), (1, 23031, 7), (2, 23000, 1)");

        assertTrue(data.isProductHierarchyPresentInPlan(planId));
        // There is one changed series per lifecycle row, so three rows give a count of 3.
        assertEquals(Integer.valueOf(3), data.getCountofChangedTimeSeriesForPlan(planId));
        // Sorting by productName with order 1 gives Gamma, Beta, Alpha; start index 1 skips Gamma,
        // and page size 2 returns Beta and Alpha.
        CriteriaVO page = new CriteriaVO();
        OrderByVO byName = new OrderByVO();
        byName.setColumnName("productName");
        byName.setOrder(1);
        page.setOrderByColumnList(Arrays.asList(byName));
        page.setStartIndex(1);
        page.setPageSize(2);
        List<ProductLifecyleDetailsVO> changed = data.getPaginatedChangedTimeSeriesForPlan(planId, page);
        assertEquals(Arrays.asList("Beta", "Alpha"), Arrays.asList(changed.get(0).getProductName(), changed.get(1).getProductName()));
        // Alpha's first leaf node is its Region member: dimension region, child north, name
        // "North".
        assertEquals(Arrays.<Object>asList(region, north, "North"), Arrays.<Object>asList(changed.get(1).getLeafNodes().get(0).getDimensionId(),
                changed.get(1).getLeafNodes().get(0).getChildId(), changed.get(1).getLeafNodes().get(0).getNodeName()));

        assertEquals("Alpha II", data.getSuccessorDetailsForLifecycleId(planId, 1).get(0).getSuccProdName());
        // The lifecycle id comes first in this call. Only lifecycle 1's two rows return, in date
        // order, so the row of lifecycle 2 is left out and the second row's 7 becomes its
        // predicted demand.
        List<ForecastModelResultSummaryVO> summaries = data.getProductLifecycleResultSummaries(1, planId);
        assertEquals(Arrays.asList(23000, 23031), Arrays.asList(summaries.get(0).getProductLifecyleDate(), summaries.get(1).getProductLifecyleDate()));
        assertEquals(Double.valueOf(7), summaries.get(1).getPredictedDemand());
    }

    @Test
    public void aUsersTreeFilterIsBuiltSavedReadAndReset() throws Exception {
        planTables();
        int plan = (int) planId;

        // getNodes with an empty list gives the roots, and with [1] the children of node 1;
        // nodeIds sorts the ids, so return order does not matter.
        assertEquals(Arrays.asList(1, 2), nodeIds(filters.getNodes(plan, new ArrayList<Integer>())));
        assertEquals(Arrays.asList(3, 4), nodeIds(data.getNodes(plan, Arrays.asList(1))));
        // The path joins the node names from the root down with " > ".
        assertEquals("Category A > Item A2", data.getPath(plan, 4));

        // A new filter (Category A, forecast quality 1) is applied and kept for the plan.
        List<MixedDimensionNodeVO> roots = data.getHierarchicalMixedDimensionsForFilters(plan, null,
                Arrays.asList(categoryFilter(categoryA)), numeric(1, null), true);
        assertEquals(Arrays.asList("Category A"), names(roots));
        // After the first new filter the plan's filter_applied_ind is 2; the second, which has no
        // numeric values, leaves it at 1.
        assertEquals(2, jdbc.queryForInt("select filter_applied_ind from forecast_plan where plan_id = ?", planId));
        // Later tree queries without filters apply the saved filter, so only Category A is left.
        assertEquals(Arrays.asList("Category A"), names(data.getHierarchicalMixedDimensions(plan, NO_FILTER, null)));
        // The saved filter is read back per user and plan, with the category's child id and
        // forecast quality 1.
        ModelManagementCompleteFilterVO saved = filters.getSavedFilter("planner", plan, false);
        assertEquals(Integer.valueOf(categoryA), saved.getModelManagementFilterVOs().get(0).getSelectedMixedDimensionHierarchyVOs().get(0).getChildId());
        assertEquals(Integer.valueOf(1), saved.getNumericTimeSeriesFilterVO().getSelectedForecastQuality());
        // Low history was left null in the filter and reads back as UNDEFINED.
        assertEquals(Integer.valueOf(UNDEFINED), filters.getNumericalFilter("planner", plan, false).getSelectedLowHistory());

        // A second new filter (Category B) replaces it and is kept in its place.
        assertEquals(Arrays.asList("Category B"), names(data.getHierarchicalMixedDimensionsForFilters(plan, null,
                Arrays.asList(categoryFilter(categoryB)), numeric(null, null), true)));
        assertEquals(1, jdbc.queryForInt("select filter_applied_ind from forecast_plan where plan_id = ?", planId));
        assertEquals(Arrays.asList("Category B"), names(data.getHierarchicalMixedDimensions(plan, NO_FILTER, null)));

        // Reset returns filterApplied 0, deletes the plan's mm_filter rows and brings back both
        // categories.
        assertEquals(Integer.valueOf(0), filters.resetFilter(plan).getFilterApplied());
        assertEquals(0, jdbc.queryForInt("select count(*) from mm_filter where plan_id = ?", plan));
        assertEquals(Arrays.asList("Category A", "Category B"), names(data.getHierarchicalMixedDimensions(plan, NO_FILTER, null)));
    }

    @Test
    public void theNumericFiltersOfThePlanAreOffered() throws Exception {
        // The ids are taken from base, giving this plan's numeric filter the key filter and its
        // three enum rows filter, filter + 1 and filter + 2.
        int filter = base + 7;
        jdbc.update("insert into mm_num_filter (num_filter_id, plan_id, filter_type, mape_min, mape_max) values (?, ?, 0, 0.05, 0.8)", filter, planId);
        // The rows with filter_cd 1 feed the forecast-quality list, 1 and 2, and the row with
        // filter_cd 7 feeds the low-history list, 0.
        jdbc.update("insert into mm_num_enum_filter (enum_filter_id, num_filter_id, filter_cd, filter_value) values (?, ?, 1, 1), (?, ?, 1, 2),"
                + " (?, ?, 7, 0)", filter, filter, filter + 1, filter, filter + 2, filter);

        NumericTimeSeriesFilterVO numeric = data.getNumericFilters(planId);

        assertEquals(Arrays.asList(0.05, 0.8), Arrays.asList(numeric.getMinMape(), numeric.getMaxMape()));
        assertEquals("[1, 2]", String.valueOf(numeric.getForecastQualityList()));
        assertEquals("[0]", String.valueOf(numeric.getLowHistoryList()));
    }

    @Test
    public void theDimensionLevelsOfThePlanAreOffered() throws Exception {
        productDimension();
        // Hierarchy 0 has Category and Item, and hierarchy 1 has Brand. Only hierarchy 0's two
        // levels come back, in hier_order_no order.
        jdbc.update("insert into dim_hierarchy_level (level_id, dim_rk, hierarchy_id, hier_order_no, level_nm) values (?, ?, 0, 1, 'Category'),"
                + " (?, ?, 0, 2, 'Item'), (?, ?, 1, 1, 'Brand')", base + 31, product, base + 32, product, base + 33, product);
        try {
            List<ModelManagementDimensionLevelVO> levels = data.getDimensionLevels((int) planId);
            assertEquals(2, levels.size());
            assertEquals(Arrays.<Object>asList(product, "Product", 1, "Category", 1), Arrays.<Object>asList(levels.get(0).getDimensionId(),
                    levels.get(0).getDimensionName(), levels.get(0).getLevelId(), levels.get(0).getLevelName(), levels.get(0).getOrder()));
            assertEquals("Item", levels.get(1).getLevelName());
        } finally {
            // The rows go into the shared dim_hierarchy_level table, so they are removed even when
            // an assertion fails.
            jdbc.update("delete from dim_hierarchy_level where dim_rk = ?", product);
        }
    }

    private static List<Integer> nodeIds(List<MixedDimensionHierarchyVO> nodes) {
        List<Integer> ids = new ArrayList<Integer>();
        for (MixedDimensionHierarchyVO node : nodes) {
            ids.add(node.getNodeId());
        }
        // Sorted so comparisons do not depend on the order in which the services return nodes.
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void aScenarioOfASeriesIsCreatedRunSavedResetLoadedAndDeleted() throws Exception {
        // nextval takes one value, so the scenario created next gets the following one. Its tables
        // must exist under that id before createScenario reads them.
        long id = jdbc.queryForLong("select nextval('scenario_scenario_id_seq')") + 1;
        scenarioTables(id);
        SasStoredProcedure prepare = procedure("prepareScenarioDataProcedure"), run = procedure("runScenarioProcedure"),
                delete = procedure("deleteScenarioProcedure");
        int prepared = prepare.getCallLog().size(), runs = run.getCallLog().size(), deleted = delete.getCallLog().size();
        ScenarioInputVO input = new ScenarioInputVO();
        input.setPlanId(planId);
        input.setPlanName(prefix + "Plan");
        input.setMixedDimHierarchyId(3L);
        input.setScenarioName("Price cut");
        input.setCreatedBy("planner");

        // A new scenario has save indicator 0, the two result rows and Price values 10 and 11 by
        // date; the preparation procedure gets the scenario id and series 3.
        ScenarioDataVO created = scenarios.createScenario(input);
        assertEquals(id, created.getScenarioId());
        assertEquals(Integer.valueOf(0), created.getSaveStatusIndicator());
        assertEquals(2, created.getResultSummary().size());
        assertEquals("[{scenario_id=" + id + ", timeseries_id=3}]", calls(prepare, prepared).toString());
        assertEquals(Arrays.asList(10d, 11d), values(scenarios.getSecnarioData(id, 3L)));

        ScenarioIndependentVariableSummaryVO edit = created.getIndependentVariables().get(0);
        edit.setEditedValue(9d);
        // Editing January's Price to 9 and running gives indicator 3 and values 9 and 11, while
        // the actual value stays 10.
        ScenarioDataVO ran = scenarios.runScenario(id, 3L, Arrays.asList(edit));
        assertEquals(Integer.valueOf(3), ran.getSaveStatusIndicator());
        assertEquals(Arrays.asList(9d, 11d), values(ran));
        assertEquals(Double.valueOf(10), ran.getIndependentVariables().get(0).getActualValue());
        assertEquals("[{scenario_id=" + id + ", timeseries_id=3}]", calls(run, runs).toString());

        // Saving gives indicator 1 and folds the edit into indepvar_value, clearing edited_value
        // and setting status 0 on the January row.
        assertEquals(Integer.valueOf(1), scenarios.saveScenario(id, 3L).getSaveStatusIndicator());
        assertEquals("{indepvar_value=9.0, edited_value=null, status=0}", jdbc.queryForMap("select indepvar_value, edited_value, status from scen_indepvar_"
                + id + " where fcst_dttm = '2024-01-01'").toString());

        // Run after the save with another value, then reset: back to the saved values, saved.
        edit = scenarios.getSecnarioData(id, 3L).getIndependentVariables().get(1);
        edit.setEditedValue(20d);
        // A run after a save gives indicator 2, where the run before any save gave 3.
        assertEquals(Integer.valueOf(2), scenarios.runScenario(id, 3L, Arrays.asList(edit)).getSaveStatusIndicator());
        // A reset whose run fails returns null, as a failed run does, and leaves the scenario running.
        run.setOutputValues(Collections.<String, Object>singletonMap("status", 1));
        try {
            assertNull(scenarios.resetScenario(id, 3L));
        } finally {
            run.setOutputValues(Collections.<String, Object>singletonMap("status", 0));
        }
        // The failed reset left the scenario's status at 2.
        assertEquals(2, jdbc.queryForInt("select status from scenario where scenario_id = ?", id));
        // A successful reset drops February's edited 20 and returns the saved 9 and 11 with
        // indicator 1.
        ScenarioDataVO reset = scenarios.resetScenario(id, 3L);
        assertEquals(Integer.valueOf(1), reset.getSaveStatusIndicator());
        assertEquals(Arrays.asList(9d, 11d), values(reset));

        // The saved scenario is found by plan and series, not by scenario id, and it carries
        // status 1.
        ScenarioDataVO loaded = scenarios.loadSavedScenario(planId, 3L);
        assertEquals("Price cut", loaded.getScenarioInputVO().getScenarioName());
        assertEquals(Integer.valueOf(1), loaded.getScenarioInputVO().getStatus());
        assertEquals(Arrays.asList(9d, 11d), values(loaded));

        // Deleting returns 0 and calls the procedure with the scenario id only.
        assertEquals(0, scenarios.deleteScenario(id));
        assertEquals("[{scenario_id=" + id + "}]", calls(delete, deleted).toString());
    }

    /** What the scenario's preparation makes: its results and the Price driver of series 3 by date. */
    void scenarioTables(long id) {
        // Each table copies its template, whose name ends in an underscore, under the scenario id.
        jdbc.execute("create table scen_result_summ_" + id + " (like scen_result_summ_ including all)");
        jdbc.execute("create table scen_indepvar_" + id + " (like scen_indepvar_ including all)");
        // Result rows go in February first, so the order checked above comes from the readers, not
        // from insertion.
        jdbc.update("insert into scen_result_summ_" + id + " (scen_result_summ_id, timeseries_id, fcst_dttm, predicted_demand, scenario_demand)"
                + " values (1, 3, '2024-02-01', 13, 14), (2, 3, '2024-01-01', 11, 12)");
        jdbc.update("insert into scen_indepvar_" + id + " (timeseries_id, independent_variable_rk, fcst_dttm, independent_variable_id,"
                + " independent_variable_nm, indepvar_value) values (3, 901, '2024-01-01', 8, 'Price', 10), (3, 901, '2024-02-01', 8, 'Price', 11)");
    }

    /** The driver values of the scenario as shown, by date. */
    static List<Double> values(ScenarioDataVO scenario) {
        List<Double> values = new ArrayList<Double>();
        for (ScenarioIndependentVariableSummaryVO variable : scenario.getIndependentVariables()) {
            // getValue gives the edited value once a run has used it, as 9 against the actual 10
            // shows above.
            values.add(variable.getValue());
        }
        return values;
    }
}
