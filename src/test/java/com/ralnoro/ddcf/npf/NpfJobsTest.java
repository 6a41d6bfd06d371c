/*
 * Runs each NPF step through the npf service as the client does, using fixtures from NpfTestBase:
 * saveProcess, insertCandidates, insertModels and insertPlan. Each test then checks the returned
 * VOs, the rows written, the process status and the parameters found in the stored procedures'
 * call logs. A call count is taken before the step under test, so calls(name, count) returns only
 * the calls that step made. The private helpers at the end turn query rows and VO lists into
 * sorted strings, so the assertions compare plain lists.
 */
package com.ralnoro.ddcf.npf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

import com.ralnoro.ddcf.uimodel.AttributeVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionVO;
import com.ralnoro.ddcf.uimodel.ForecastIntervalVO;
import com.ralnoro.ddcf.uimodel.KpiVO;
import com.ralnoro.ddcf.uimodel.npf.NPFCandidateProductVO;
import com.ralnoro.ddcf.uimodel.npf.NPFClusterVO;
import com.ralnoro.ddcf.uimodel.npf.NPFDemandAndHistogramVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelCandidateVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelPageVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelPredictionVO;
import com.ralnoro.ddcf.uimodel.npf.NPFModelVO;
import com.ralnoro.ddcf.uimodel.npf.NewProductWorkspaceSummaryVO;
import com.ralnoro.ddcf.uimodel.npf.NpfProcessVO;
import com.ralnoro.ddcf.uimodel.npf.NpfProductPlanMappingVO;
import com.ralnoro.ddcf.uimodel.npf.NpfReductionMethodVO;
import com.ralnoro.ddcf.uimodel.npf.OverrideNPFValsVO;
import com.ralnoro.ddcf.util.ForecastPlanStatus;

/**
 * The NPF jobs, each run as the client runs it: planner signed in, the service bean of the remoting
 * destination npfService called with the fixture's products, and the per-process tables filled as
 * the analytics server's stored processes would fill them.
 */
public class NpfJobsTest extends NpfTestBase {

    @Test
    public void listWorkspacesAndLookUpWhatTheWizardOffers() throws Exception {
        // saveProcess(false) is the uncommitted save, which, as NpfRulesTest shows, leaves the
        // status at 0 and makes no candidate-data call.
        long id = saveProcess(false);

        NewProductWorkspaceSummaryVO listed = null;
        // The loop keeps the last workspace whose id matches; if none matches, listed stays null
        // and the next assertion throws.
        for (NewProductWorkspaceSummaryVO vo : npf.getNewProductWorkspaceSummaryList()) {
            listed = vo.getProductListKpiId() == id ? vo : listed;
        }
        assertEquals("New X", listed.getProductName());
        assertEquals(kpiName, listed.getKpi());
        assertEquals(2, listed.getKpiDecimalPointValue());
        assertEquals("Monthly", listed.getPeriodicityLabel());
        NewProductWorkspaceSummaryVO summary = npf.getNPFSummaryVO(id);
        assertEquals(newX, summary.getProductRK());
        assertEquals(method, summary.getReductionMethod());
        // Both sides are compared as epoch milliseconds, so only the instant has to match.
        assertEquals(Timestamp.valueOf("2024-03-01 00:00:00").getTime(), summary.getSalesIntroductionDate().getJavaDate().getTime());

        List<DimensionNodeVO> newProducts = npf.getNewProducts();
        assertEquals(1, newProducts.size());
        assertEquals(newX, newProducts.get(0).nodeId);
        // The expected string follows the format of tree: each top node with its sorted child ids.
        assertEquals("[" + categoryA + ":[" + itemA1 + ", " + itemA2 + "], " + categoryB + ":[" + itemB1 + "]]", tree(npf.getCandidateProductHierarchy()));
        List<String> kpis = new ArrayList<String>();
        for (KpiVO vo : npf.getKPIs()) {
            kpis.add(vo.getName());
        }
        assertTrue(kpis.contains(kpiName));
        List<String> intervals = new ArrayList<String>();
        for (ForecastIntervalVO vo : npf.getForecastIntervals()) {
            intervals.add(vo.forecastIntervalCd + "=" + vo.label);
        }
        assertTrue(intervals.contains(intervalCode + "=Monthly"));
        TreeSet<Integer> dimensions = new TreeSet<Integer>();
        for (DimensionVO vo : npf.getDimensions(id)) {
            dimensions.add(vo.getId());
        }
        // A TreeSet is compared so that neither the order nor duplicates of the returned
        // dimensions affect the result.
        assertEquals(new TreeSet<Integer>(Arrays.asList(1, location)), dimensions);
        assertEquals("[" + region + ":[" + store + "]]", tree(npf.getDimensionHierarchy(location)));
        assertEquals(Arrays.asList("Size"), labels(npf.getCommonAttributes(1, 1, categoryA)));
        assertEquals(Arrays.asList("Color"), labels(npf.getSpecificAttributes(1, 1, categoryA)));
        List<String> methods = new ArrayList<String>();
        for (NpfReductionMethodVO vo : npf.getAvailableReductionMethods()) {
            methods.add(vo.getId() + "=" + vo.getName());
        }
        assertTrue(methods.contains(method + "=Principal components"));
    }

    @Test
    public void createASaveAndCommitIt() throws Exception {
        // The count is taken before the save so that exactly the calls the commit triggers can be
        // sliced out below.
        int before = callCount("npfGetCandidateDataStoredProcedure");

        long id = saveProcess(true);

        Map<String, Object> row = jdbc.queryForMap("select * from product_kpi_list where product_kpi_list_id = ?", id);
        assertEquals(newX, row.get("product_rk"));
        assertEquals(kpi, row.get("kpi_rk"));
        assertEquals(intervalCode, row.get("periodicity_cd"));
        assertEquals(3, row.get("no_clusters"));
        assertEquals(1, row.get("status")); // candidate history in progress
        assertEquals(Arrays.asList(location + "/1/" + region), relations(id));
        // Each entry is level/node, ordered as text: the category at level 1 and both items at
        // level 2.
        assertEquals(Arrays.asList("1/" + categoryA, "2/" + itemA1, "2/" + itemA2), candidates(id));
        // Each attribute row reads attribute/value/common indicator/operation; multiple values are
        // held in one value string, as in S,M.
        assertEquals(Arrays.asList(color + "/Red/0/IN", size + "/S,M/1/IN"), jdbc.queryForList("select a.attribute_rk || '/' || a.attribute_value || '/'"
                + " || a.common_attribute_ind || '/' || a.operation from npf_candidate_attr a join npf_candidate c on c.npf_candidate_id = a.npf_candidate_id"
                + " where c.product_kpi_list_id = ? order by 1", String.class, id));
        List<Map<String, Object>> calls = calls("npfGetCandidateDataStoredProcedure", before);
        // A committed save makes exactly one candidate-data call, keyed by the process id.
        assertEquals(1, calls.size());
        assertEquals(id, calls.get(0).get("product_kpi_list_id"));
        assertEquals(Arrays.asList("SAVE/true/planner"), audit(id));

        // saved again from the wizard: Item A2 is no candidate any more, two clusters
        NpfProcessVO edited = newProcess();
        // Giving the VO the stored id makes the save update that process instead of creating one;
        // the same id comes back, and the audit records UPDATE.
        edited.getSummary().setProductListKpiId(id);
        edited.getSummary().setNoClusters(2);
        edited.getCandidates().get(0).children.remove(1);
        assertEquals(Long.valueOf(id), npf.saveNpfProcessObject(edited));

        assertEquals(2, jdbc.queryForInt("select no_clusters from product_kpi_list where product_kpi_list_id = ?", id));
        assertEquals(Arrays.asList("1/" + categoryA, "2/" + itemA1), candidates(id));
        // The relation is rewritten unchanged, even though the candidates changed.
        assertEquals(Arrays.asList(location + "/1/" + region), relations(id));
        assertEquals(Arrays.asList("SAVE/true/planner", "UPDATE/true/planner"), audit(id));
    }

    @Test
    public void openAProcessSeeItsCandidatesAndUpdateTheSelection() throws Exception {
        long id = saveProcess(true);
        insertCandidates(id);

        NpfProcessVO opened = npf.getNpfProcessObject(id);
        assertEquals(kpiName, opened.getSummary().getKpi());
        assertEquals(1, opened.getSummary().getStatus());
        assertEquals(region, opened.getRelations().get(0).nodeId);
        assertEquals("[" + categoryA + ":[" + itemA1 + ", " + itemA2 + "]]", tree(opened.getCandidates()));
        DimensionNodeVO a = opened.getCandidates().get(0);
        assertEquals(Arrays.<Object>asList("Red"), a.nodeSpecificAttributeFilters.get(0).selectedValues);
        assertEquals(Arrays.<Object>asList("S", "M"), a.commonAttributeFilters.get(0).selectedValues);

        // The expected counts come from insertCandidates: three candidate products, with Item B1
        // holding two demand rows and three time series, nine series in total, and dates from
        // January to March 2023.
        NPFDemandAndHistogramVO found = npf.getCandidateProducts(id);
        assertEquals(3, found.getDemandData().size());
        NPFCandidateProductVO b1 = byProduct(found.getDemandData(), itemB1);
        assertEquals(2, b1.getDemandDataList().size());
        assertEquals(3, b1.getTimeSeriesList().size());
        assertEquals(2, found.getHistData().size());
        assertEquals(9, found.getTimeSeriesCount());
        assertEquals(Timestamp.valueOf("2023-01-01 00:00:00").getTime(), found.getMinDate().getTime());
        assertEquals(Timestamp.valueOf("2023-03-01 00:00:00").getTime(), found.getMaxDate().getTime());
        assertEquals(3, found.getAllCandTimeSeriesData().size());

        // Item B1 deselected, histogram refreshed with seasonality adjustment
        b1.setSelected(false);
        int hist = callCount("refreshCandHistStoredProcedure"), clustering = callCount("npfGetClusterDataStoredProcedure");
        // With true, the call only refreshes the histogram: it returns 0, keeps status 1, passes
        // the last argument on as season_ind, and starts no clustering.
        assertEquals(Integer.valueOf(0), npf.NPFUpdateCandidateSelection(found.getDemandData(), id, true, 1));
        // The rows are ordered by the flag descending, then by row id, so the two A items (1, 1)
        // come before deselected Item B1 (0).
        assertEquals(Arrays.asList(1, 1, 0), jdbc.queryForList("select is_selected_ind from npf_sel_cand_" + id + " order by 1 desc, npf_sel_cand_id", Integer.class));
        assertEquals(1, status(id));
        // The outer brackets are stripped from the list's text, so the assertion holds only if
        // exactly one refresh call was made.
        assertEquals("{product_kpi_list_id=" + id + ", season_ind=1}", calls("refreshCandHistStoredProcedure", hist).toString().replaceAll("^\\[|\\]$", ""));
        assertEquals(clustering, callCount("npfGetClusterDataStoredProcedure"));

        // on to clustering
        npf.NPFUpdateCandidateSelection(found.getDemandData(), id, false, 0);
        assertEquals(4, status(id));
        assertEquals(id, calls("npfGetClusterDataStoredProcedure", clustering).get(0).get("product_kpi_list_id"));
    }

    @Test
    public void readTheClustersAndSaveTheSelectedOne() throws Exception {
        long id = saveProcess(true);
        insertCandidates(id);
        int models = callCount("npfCreateModelsStoredProcedure");

        List<NPFClusterVO> clusters = npf.getClusterData(id);
        assertEquals(2, clusters.size());
        // Cluster 1 is picked by its number, whatever order the service returns the clusters in.
        NPFClusterVO first = clusters.get(0).getClusterNumber() == 1 ? clusters.get(0) : clusters.get(1);
        List<Long> firstProducts = new ArrayList<Long>();
        for (NPFCandidateProductVO vo : first.getCandidates()) {
            firstProducts.add(vo.getCandidateProdId());
        }
        // The ids are sorted because the order of candidates within a cluster is not part of what
        // is checked.
        Collections.sort(firstProducts);
        assertEquals(Arrays.asList((long) itemA1, (long) itemA2), firstProducts);
        assertFalse(first.getClusterSelected());

        first.setClusterSelected(true);
        List<NPFCandidateProductVO> all = new ArrayList<NPFCandidateProductVO>();
        for (NPFClusterVO cluster : clusters) {
            all.addAll(cluster.getCandidates());
        }
        // Candidates from every cluster are passed, together with the cluster list in which only
        // cluster 1 is selected.
        npf.saveSelectedCluster(all, clusters, id);

        // Rows 1 and 2, the A items in cluster 1, get the flag 1; the third row gets 0. The save
        // moves the status to 7 and starts model creation.
        assertEquals(Arrays.asList(1, 1, 0), jdbc.queryForList("select cluster_node_sel_ind from npf_sel_cand_" + id + " order by npf_sel_cand_id", Integer.class));
        assertEquals(7, status(id));
        assertEquals(id, calls("npfCreateModelsStoredProcedure", models).get(0).get("product_kpi_list_id"));
    }

    @Test
    public void chooseAModelReadItAndOverrideItsPrediction() throws Exception {
        long id = saveProcess(true);
        insertCandidates(id);
        // Marks rows 1 and 2 as cluster-selected, as saveSelectedCluster would, so the test can
        // start at the model step.
        jdbc.update("update npf_sel_cand_" + id + " set cluster_node_sel_ind = 1 where npf_sel_cand_id in (1, 2)");
        insertModels(id);
        int refreshes = callCount("npfRefreshModelsStoredProcedure");

        NPFModelPageVO page = npf.getNpfModels(id);
        NPFModelVO linear = model(page, model1), bass = model(page, model2);
        assertEquals("Linear", linear.getModelName());
        assertEquals(2, linear.getCandidates().size());
        assertEquals(1, linear.getModelHist().size());
        // The first prediction of Linear holds the KPI values 11 and 22, in list order.
        assertEquals(Arrays.asList(11.0, 22.0), values(linear.getPredictions().get(0)));
        assertEquals(2, page.getCandidateProducts().size());

        // Linear chosen, with Item A2 left out of it
        linear.setIsModelSelectedInd(1.0);
        bass.setIsModelSelectedInd(0.0);
        List<NPFModelCandidateVO> chosen = linear.getCandidates();
        for (NPFModelCandidateVO candidate : chosen) {
            // Model row 2 is the candidate deselected; every other candidate stays selected.
            candidate.setIsSelectedInd(candidate.getNpfModelId() == 2 ? 0.0 : 1.0);
        }
        npf.saveNpfModels(chosen, page.getModelVos(), id, false);

        // Rows 1 and 2 belong to the selected model, with row 2's candidate off; rows 3 and 4 keep
        // model flag 0.
        assertEquals(Arrays.asList("1/1/1", "2/1/0", "3/0/1", "4/0/0"), models(id));
        assertEquals(10, status(id));
        // The last argument of saveNpfModels reaches the procedure as is_refresh: false gives 0
        // here, and true gives 1 in the second save.
        assertEquals(0, calls("npfRefreshModelsStoredProcedure", refreshes).get(0).get("is_refresh"));
        npf.saveNpfModels(chosen, page.getModelVos(), id, true);
        // Saving again with refresh on leaves the rows and the status unchanged.
        assertEquals(Arrays.asList("1/1/1", "2/1/0", "3/0/1", "4/0/0"), models(id));
        assertEquals(1, calls("npfRefreshModelsStoredProcedure", refreshes).get(1).get("is_refresh"));
        assertEquals(10, status(id));

        NPFModelVO selected = npf.getSelectedNpfModel(id);
        assertEquals("/npf/linear", selected.getModelPath());
        assertEquals(2, selected.getCandidates().size());
        assertEquals(Double.valueOf(12), selected.getModelHist().get(0).getYValue());
        assertEquals(Arrays.asList(11.0, 22.0), values(selected.getPredictions().get(0)));

        // an override of cycle 2, then a reset
        int overrides = callCount("refreshOverrideValsStoredProcedure");
        OverrideNPFValsVO override = new OverrideNPFValsVO();
        override.setProductKpiListId(id);
        override.setSeriesType(1);
        override.setOverrideVal(25);
        override.setOverrideCycle(2);
        override.setModelId(model1);
        npf.refreshValuesAfterOverride(override);
        // A NaN override with reset set reaches the procedure as a null override_val with
        // reset_override 1, as the assertions on the second call show.
        override.setOverrideVal(Double.NaN);
        override.setResetOverride(1);
        npf.refreshValuesAfterOverride(override);
        List<Map<String, Object>> calls = calls("refreshOverrideValsStoredProcedure", overrides);
        // setResetOverride has not yet been called for the first call, so that call carries
        // reset_override=0.
        assertEquals("{product_kpi_list_id=" + id + ", series_type=1, override_val=25.0, override_cycle=2, reset_override=0, model_id=" + model1 + "}",
                calls.get(0).toString());
        assertNull(calls.get(1).get("override_val"));
        assertEquals(1, calls.get(1).get("reset_override"));
        // Saving the overridden predictions moves the status to 13.
        npf.saveOverrideVals(selected.getPredictions().get(0), id, true);
        assertEquals(13, status(id));
    }

    @Test
    public void assignTheNewProductToForecastPlans() throws Exception {
        long id = saveProcess(true);
        // This plan has the fitting status, the same KPI, and both product flags set to true, so
        // NpfRulesTest's rules offer it.
        long plan = insertPlan("Units", ForecastPlanStatus.FORECASTED.getStatus(), kpi, true, true);
        int assigns = callCount("assignToPlanStoredProcedure");

        List<NpfProductPlanMappingVO> offered = npf.getForecastPlanSummaryKpi(id, kpiName);
        assertEquals(1, offered.size());
        assertEquals(prefix + "Units", offered.get(0).getPlanName());
        npf.saveProductPlanMapping(offered, id);

        // The id is bound as a double and both ids are cast to bigint, so each row reads as whole
        // numbers, such as id/plan/0, where the final 0 is plan_np_is_selected.
        assertEquals(Arrays.asList(id + "/" + plan + "/0"), jdbc.queryForList("select product_kpi_list_id::bigint || '/' || plan_id::bigint || '/' || plan_np_is_selected"
                + " from npf_plan_product_kpi where product_kpi_list_id = ?", String.class, (double) id));
        assertEquals(id, calls("assignToPlanStoredProcedure", assigns).get(0).get("product_kpi_list_id"));
    }

    @Test
    public void deleteAProcess() throws Exception {
        long id = saveProcess(false);
        int before = callCount("deleteNPFProcessDataStoredProcedure");

        // The service takes a list of int ids, so several processes can be deleted in one call.
        npf.deleteNPFProcessData(Arrays.asList((int) id));

        assertEquals(14, status(id)); // delete in progress
        assertEquals(id, calls("deleteNPFProcessDataStoredProcedure", before).get(0).get("product_kpi_list_id"));
        assertEquals(Arrays.asList("SAVE/true/planner", "DELETE/true/planner"), audit(id));
    }

    private List<String> relations(long id) {
        // Each relation reads dimension/level/node, ordered as text.
        return jdbc.queryForList("select dim_rk || '/' || level_id || '/' || node_rk from npf_product_relation where product_kpi_list_id = ? order by 1", String.class, id);
    }

    private List<String> candidates(long id) {
        return jdbc.queryForList("select level_id || '/' || node_rk from npf_candidate where product_kpi_list_id = ? order by 1", String.class, id);
    }

    private List<String> audit(long id) {
        // object_id is bound as a string, and ordering by id lists the audit entries in the order
        // they were written.
        return jdbc.queryForList("select action_type || '/' || action_succeeded || '/' || user_name from audit_event where object_type = 'NewProductForecast'"
                + " and object_id = ? order by id", String.class, String.valueOf(id));
    }

    /** model row id / model selected / candidate selected */
    private List<String> models(long id) {
        // The int casts make each row read like 1/1/0, with no decimal part.
        return jdbc.queryForList("select npf_model_id::int || '/' || is_model_selected_ind::int || '/' || is_selected_ind::int from npf_model_" + id + " order by 1", String.class);
    }

    /**
     * Returns null when no model has the id; the id is compared as a double against getModelId.
     */
    private static NPFModelVO model(NPFModelPageVO page, double modelId) {
        for (NPFModelVO vo : page.getModelVos()) {
            if (vo.getModelId() == modelId) {
                return vo;
            }
        }
        return null;
    }

    private static List<Double> values(NPFModelPredictionVO prediction) {
        List<Double> values = new ArrayList<Double>();
        for (com.ralnoro.ddcf.uimodel.npf.NPFDemandDataVO demand : prediction.getDemandList()) {
            values.add(demand.getKpiData());
        }
        return values;
    }

    /**
     * Returns null when no candidate has the product id.
     */
    private static NPFCandidateProductVO byProduct(List<NPFCandidateProductVO> candidates, int product) {
        for (NPFCandidateProductVO vo : candidates) {
            if (vo.getCandidateProdId() == product) {
                return vo;
            }
        }
        return null;
    }

    private static List<String> labels(List<AttributeVO> attributes) {
        List<String> labels = new ArrayList<String>();
        for (AttributeVO vo : attributes) {
            labels.add(vo.label);
        }
        return labels;
    }

    /** The nodes as "id:[child ids]", sorted by id. */
    static String tree(List<DimensionNodeVO> nodes) {
        // The children sit in a TreeSet<Integer> and are sorted numerically, but the node strings
        // are sorted as text, so ids with the same number of digits come out in numeric order. A
        // node without children shows only its id.
        TreeSet<String> shown = new TreeSet<String>();
        for (DimensionNodeVO node : nodes) {
            TreeSet<Integer> children = new TreeSet<Integer>();
            for (DimensionNodeVO child : node.children) {
                children.add(child.nodeId);
            }
            shown.add(node.nodeId + (children.isEmpty() ? "" : ":" + children));
        }
        return shown.toString();
    }
}
