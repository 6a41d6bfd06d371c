/*
 * Checks the rules the NPF service enforces, using the fixtures of NpfTestBase. Covered are: which
 * plans are offered for a process, when a product and KPI pair is still free, that only a
 * committed save starts candidate gathering, and which calls are refused. Each refusal is caught
 * as a DDCFException, and where state exists the test also checks that the status did not change.
 */
package com.ralnoro.ddcf.npf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.npf.NPFClusterVO;
import com.ralnoro.ddcf.uimodel.npf.NpfProcessVO;
import com.ralnoro.ddcf.uimodel.npf.NpfProductPlanMappingVO;
import com.ralnoro.ddcf.uimodel.npf.OverrideNPFValsVO;
import com.ralnoro.ddcf.util.ForecastPlanStatus;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/**
 * The rules the NPF jobs rest on: which forecast plans are offered for the new product, when a
 * product and KPI are still free for a process, what a commit does, and the refusals.
 */
public class NpfRulesTest extends NpfTestBase {

    @Test
    public void onlyUnassignedPlansWithAFittingStatusTheSameKpiAndTheProductLeafAreOffered() throws Exception {
        long id = saveProcess(false);
        insertPlan("Created", ForecastPlanStatus.CREATED.getStatus(), kpi, true, true);
        insertPlan("Forecasted", ForecastPlanStatus.FORECASTED.getStatus(), kpi, true, true);
        insertPlan("Accepted", ForecastPlanStatus.PLAN_ACCEPTED.getStatus(), kpi, true, true);
        insertPlan("Complete", ForecastPlanStatus.PLANNING_COMPLETE.getStatus(), kpi, true, true);
        insertPlan("In creation", ForecastPlanStatus.PLAN_CREATION_IN_PROGRESS.getStatus(), kpi, true, true);
        insertPlan("Promoted", ForecastPlanStatus.PROMOTED.getStatus(), kpi, true, true);
        insertPlan("Other KPI", ForecastPlanStatus.CREATED.getStatus(), otherKpi, true, true);
        insertPlan("No product leaf", ForecastPlanStatus.CREATED.getStatus(), kpi, true, false);
        insertPlan("No product", ForecastPlanStatus.CREATED.getStatus(), kpi, false, true);

        List<NpfProductPlanMappingVO> offered = npf.getForecastPlanSummaryKpi(id, kpiName);
        // names strips the run prefix and sorts the names, so the order the service returns them
        // in does not matter.
        assertEquals(Arrays.asList("Accepted", "Complete", "Created", "Forecasted"), names(offered));

        // Once a plan is mapped to the process it is no longer offered, so the four offers drop to
        // three.
        npf.saveProductPlanMapping(offered.subList(0, 1), id);
        assertEquals(3, npf.getForecastPlanSummaryKpi(id, kpiName).size());
    }

    @Test
    public void aProductAndKpiAreFreeUntilAProcessHasThem() throws Exception {
        // Only the exact product and KPI pair of a saved process is taken; the same product with
        // another KPI, or another product with the same KPI, stays free.
        assertTrue(npf.isProductKpiCombinationUnique(newX, kpi));
        saveProcess(false);
        assertFalse(npf.isProductKpiCombinationUnique(newX, kpi));
        assertTrue(npf.isProductKpiCombinationUnique(newX, otherKpi));
        assertTrue(npf.isProductKpiCombinationUnique(itemA1, kpi));
    }

    @Test
    public void onlyACommittedSaveMovesAProcessOnToItsCandidates() throws Exception {
        int before = callCount("npfGetCandidateDataStoredProcedure");
        long id = saveProcess(false);
        // An uncommitted save leaves the status at 0 and calls no stored procedure.
        assertEquals(0, status(id));
        assertEquals(before, callCount("npfGetCandidateDataStoredProcedure"));

        NpfProcessVO stored = newProcess();
        stored.getSummary().setProductListKpiId(id);
        // Committing the stored process with the two-argument save moves it to status 1 and starts
        // the candidate-data call for its id.
        npf.saveNpfProcessObject(stored, true);
        assertEquals(1, status(id));
        assertEquals(id, calls("npfGetCandidateDataStoredProcedure", before).get(0).get("product_kpi_list_id"));
    }

    @Test
    public void anUnknownProcessAnEmptyClusterAndAFailedOverrideAreRefused() throws Exception {
        try {
            // -1 matches no process, so the lookup fails with the NPF error code.
            npf.getNPFSummaryVO(-1);
            fail("summary of no process");
        } catch (DDCFException e) {
            assertEquals(DDCFException.ErrorCode.NPF_ERROR_CODE, e.getErrorCode());
        }

        long id = saveProcess(true);
        insertCandidates(id);
        NPFClusterVO empty = new NPFClusterVO();
        empty.setClusterNumber(3);
        empty.setClusterSelected(true);
        empty.setCandidates(Collections.<com.ralnoro.ddcf.uimodel.npf.NPFCandidateProductVO>emptyList());
        // The clusters are copied into a new ArrayList so that the empty cluster can be added,
        // whatever kind of list the service returns.
        List<NPFClusterVO> clusters = new ArrayList<NPFClusterVO>(npf.getClusterData(id));
        clusters.add(empty);
        try {
            npf.saveSelectedCluster(clusters.get(0).getCandidates(), clusters, id);
            fail("saved an empty cluster");
        } catch (DDCFException expected) {
            // The refused save leaves the status at 1.
            assertEquals(1, status(id));
        }

        SasStoredProcedure refresh = procedure("refreshOverrideValsStoredProcedure");
        // The procedure bean comes from the shared context, so its status output of 1 is reset to
        // 0 in finally; otherwise later calls would see it too.
        refresh.setOutputValues(Collections.<String, Object>singletonMap("status", 1));
        try {
            OverrideNPFValsVO override = new OverrideNPFValsVO();
            override.setProductKpiListId(id);
            override.setOverrideVal(5);
            npf.refreshValuesAfterOverride(override);
            fail("override refused by the analytics server passed");
        } catch (DDCFException expected) {
            // "Error while overriding"
        } finally {
            refresh.setOutputValues(Collections.<String, Object>singletonMap("status", 0));
        }
    }

    private List<String> names(List<NpfProductPlanMappingVO> mappings) {
        List<String> names = new ArrayList<String>();
        for (NpfProductPlanMappingVO vo : mappings) {
            // Each plan name starts with the run prefix, which is cut off to leave the name given
            // to insertPlan.
            names.add(vo.getPlanName().substring(prefix.length()));
        }
        Collections.sort(names);
        return names;
    }
}
