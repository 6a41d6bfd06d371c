/*
 * Checks the refusals and fallbacks that the model-management jobs keep. Reconciling is refused
 * while a series has no selected model or the plan is busy, and acceptance is refused during
 * consensus or before a forecast. Series parameters fall back in a fixed order, and tree levels
 * with no matching series give the no-data error. Each refusal is caught with failure(...) and
 * checked by error code or message. Where a procedure is involved, the test also checks that its
 * call log did not grow and the plan status did not change.
 */
package com.ralnoro.ddcf.modelmanagement;

import static com.ralnoro.ddcf.studio.StudioTestBase.numeric;
import static com.ralnoro.ddcf.studio.StudioTestBase.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.ralnoro.ddcf.entity.PlanConsensusMetaData;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.exception.DDCFException.ErrorCode;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.util.ForecastPlanStatus;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/** The rules the model-management jobs rest on. */
public class ModelManagementRulesTest extends ModelManagementTestBase {

    private static final List<ModelManagementFilterVO> NO_FILTER = Collections.emptyList();

    @Test
    public void aTreeIsNotReconciledWhileASeriesHasNoModelOrThePlanIsBusy() throws Exception {
        planTables();
        model(3, 11, "ARIMA", 1);
        model(4, 12, "ESM", 0);
        SasStoredProcedure reconcile = procedure("reconcileTreeStoredProcedure");
        int before = reconcile.getCallLog().size();

        // Series 4, Item A2, has only an unselected model, so the message is that series' name
        // after a "$".
        DDCFException noModel = failure(() -> models.reconcileTree(planId));
        assertEquals("$Item A2", noModel.getMessage());

        // Removing series 4's unselected model leaves the busy statuses to be tried; each gives
        // PLAN_STATUS_CHANGED and stays set.
        jdbc.update("delete from model_info_" + planId + " where model_selected_ind = 0");
        for (ForecastPlanStatus busy : new ForecastPlanStatus[] { ForecastPlanStatus.UNDER_DIAGNOSIS, ForecastPlanStatus.DELETING }) {
            setStatus(busy.getStatus());
            assertEquals(ErrorCode.PLAN_STATUS_CHANGED, failure(() -> models.reconcileTree(planId)).getErrorCode());
            assertEquals(busy.getStatus(), status());
        }
        // None of the refused reconciles reached the procedure.
        assertEquals(before, reconcile.getCallLog().size());
    }

    @Test
    public void seriesParametersFallBackFromEditedToSeriesDefaultsToPlanDefaults() throws Exception {
        String columns = " (planId, editParameterIndecator, holdOut, arimaxSignificanceLevel, outlierSignificanceLevel)";
        // Plan rows: default (indicator 0) holdOut 2 and edited (indicator 1) holdOut 3. Series 3
        // has default 4 and edited 5, and series 4 has only default 6.
        jdbc.update("insert into plan_set_parameter" + columns + " values (?, 0, 2, 0.05, 0.01), (?, 1, 3, 0.05, 0.01)", planId, planId);
        jdbc.update("insert into plan_ts_set_parameter (planId, mixedHierarchyNumber, editParameterIndecator, holdOut) values"
                + " (?, 3, 0, 4), (?, 3, 1, 5), (?, 4, 0, 6)", planId, planId, planId);

        // Series 3 takes its edited 5 over its default 4, and series 4, with no edited row, takes
        // its default 6.
        assertEquals(Integer.valueOf(5), models.loadParametersForTimeSeries(planId, 3L).getHoldOut());
        assertEquals(Integer.valueOf(4), models.loadDefaultParametersForTimeSeries(planId, 3L).getHoldOut());
        assertEquals(Integer.valueOf(6), models.loadParametersForTimeSeries(planId, 4L).getHoldOut());
        // A series without rows of its own takes the plan's defaults, not the plan's edited values.
        assertEquals(Integer.valueOf(2), models.loadParametersForTimeSeries(planId, 5L).getHoldOut());
        // The fallback object still carries the requested series number, 5, rather than any plan
        // value.
        assertEquals(5L, models.loadParametersForTimeSeries(planId, 5L).getMixedHierarchyNumber());
        assertEquals(Integer.valueOf(3), models.loadParametersForPlan(planId).getHoldOut());
    }

    @Test
    public void aPlanIsNotAcceptedWhileInConsensusOrWhenNotForecasted() throws Exception {
        planTables();
        model(3, 11, "ARIMA", 1);
        SasStoredProcedure accept = procedure("acceptPlanStoredProcedure");
        int before = accept.getCallLog().size();
        // The consensus row with status 5 is written through the DAO bean and deleted in the
        // finally block, so it does not outlive this test even if the assertion fails.
        @SuppressWarnings("unchecked")
        BaseHibernateDaoSupport<PlanConsensusMetaData> consensus = context.getBean("planConsensusMetaDataDao", BaseHibernateDaoSupport.class);
        PlanConsensusMetaData inConsensus = new PlanConsensusMetaData();
        inConsensus.setPlanId((int) planId);
        inConsensus.setStatus(5);
        consensus.insert(inConsensus);
        try {
            assertEquals(ErrorCode.PLAN_IN_CONSENSUS, failure(() -> models.acceptPlan(planId)).getErrorCode());
        } finally {
            jdbc.update("delete from plan_consensus_metadata where plan_id = ?", (int) planId);
        }

        setStatus(ForecastPlanStatus.CREATED.getStatus());
        // A created plan, not yet forecasted, is refused with PLAN_STATUS_CHANGED, and neither the
        // call log nor the status changes.
        assertEquals(ErrorCode.PLAN_STATUS_CHANGED, failure(() -> models.acceptPlan(planId)).getErrorCode());
        assertEquals(before, accept.getCallLog().size());
        assertEquals(ForecastPlanStatus.CREATED.getStatus(), status());
    }

    @Test
    public void aTreeLevelWithoutMatchingSeriesGivesTheNoDataError() throws Exception {
        planTables();
        int plan = (int) planId;

        // Forecast quality 3: no series.
        assertEquals(ErrorCode.MODEL_MANAGEMENT_NO_DATA,
                failure(() -> data.getHierarchicalMixedDimensions(plan, NO_FILTER, numeric(3, null))).getErrorCode());
        // Category B has no low-history item: expanding it finds nothing.
        assertEquals(ErrorCode.MODEL_MANAGEMENT_NO_DATA,
                failure(() -> data.getHierarchicalMixedDimensionsForFilters(plan, node(2, 1), NO_FILTER, numeric(null, 1), false)).getErrorCode());
        // Below the deepest level there is nothing to show, and that is no error.
        assertTrue(data.getHierarchicalMixedDimensions(plan, node(3, 2), NO_FILTER, null).isEmpty());
    }
}
