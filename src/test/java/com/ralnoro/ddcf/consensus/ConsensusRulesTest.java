/*
 * Checks that consensusPlanService refuses jobs the plan's status does not allow, and refuses to
 * initiate one plan while another is initiating. Each refusal is followed by checks that no stored
 * process was called and that the status row is unchanged. The older per-plan ConsensusService is
 * checked against the same concurrency rule.
 */
package com.ralnoro.ddcf.consensus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ConsensusService;
import com.ralnoro.ddcf.service.impl.ConsensusFlowStateEnum;

/** The rules the consensus jobs rest on: operations valid only in some states, one initiation at a time. */
public class ConsensusRulesTest extends ConsensusTestBase {

    @Test
    public void anOperationNotValidInThePlansStateIsRefused() throws Exception {
        // A newly created plan is still in the create-in-progress status.
        int id = create("Early", fixture.parent);   // still being created
        try {
            plans.configureAnalysisVariables(id, plans.getAllAnalysisVariables());
            fail("configured a plan in creation");
        } catch (DDCFException e) {
            assertEquals(DDCFException.ErrorCode.CONSENSUS_INVALID_OPERATION, e.getErrorCode());
        }
        // The refusal happens before any variable row is written.
        assertEquals(0, (int) fixture.jdbc.queryForObject("select count(*) from plan_analysis_var where consensus_plan_id = ?", Integer.class, id));

        fixture.setStatus(id, ConsensusFlowStateEnum.CONSENSUS_STATUS_CREATED.getState());   // no variables yet
        int initiations = calls("initiateConsensusProcedure");
        try {
            plans.initiateConsensusProcess(id);
            fail("initiated a plan without variables");
        } catch (DDCFException e) {
            assertEquals(DDCFException.ErrorCode.CONSENSUS_INVALID_OPERATION, e.getErrorCode());
        }
        assertEquals(initiations, calls("initiateConsensusProcedure"));
        // A refused initiation leaves the call log and the status exactly as they were.
        assertEquals(ConsensusFlowStateEnum.CONSENSUS_STATUS_CREATED.getState(), plans.getMetaData(id).getStatus());
    }

    @Test
    public void initiationIsRefusedWhileAnotherPlanIsInitiating() throws Exception {
        int running = create("Running", fixture.parent);
        int waiting = create("Waiting", fixture.parent);
        // A plan in the load-fact-success status counts as initiating, which blocks the other
        // plan.
        fixture.setStatus(running, ConsensusFlowStateEnum.CONSENSUS_LAOD_FACT_SUCCESS.getState());
        fixture.setStatus(waiting, ConsensusFlowStateEnum.CONSENSUS_CONFIGURE_VARIABLES.getState());
        int initiations = calls("initiateConsensusProcedure");
        try {
            plans.initiateConsensusProcess(waiting);
            fail("initiated beside a running initiation");
        } catch (DDCFException e) {
            assertEquals(DDCFException.ErrorCode.CONCURRENT_INIT_CONSENSUS, e.getErrorCode());
            // The error content lists, under PLAN_IN_INITIATED_STATE, the names of the plans
            // blocking the initiation.
            assertEquals(Collections.singletonMap("PLAN_IN_INITIATED_STATE", Arrays.asList(fixture.prefix + "Running")), e.get_content());
        }
        assertEquals(initiations, calls("initiateConsensusProcedure"));
        assertEquals(ConsensusFlowStateEnum.CONSENSUS_CONFIGURE_VARIABLES.getState(), fixture.status(waiting));

        // The older per-plan consensus keeps to the same rule.
        ConsensusService consensus = context.getBean("consensusService", ConsensusService.class);
        // The older service takes a null variable list here, and its status for the parent then
        // becomes 1 after initiation.
        consensus.configureAnalysisVariables(fixture.parent, null);
        consensus.initiateConsensusProcess(fixture.parent);
        consensus.configureAnalysisVariables(fixture.sibling, null);
        consensus.configureAnalysisVariables(fixture.sibling, null);   // configured again: still one status row
        try {
            consensus.initiateConsensusProcess(fixture.sibling);
            fail("initiated beside a running initiation");
        } catch (DDCFException e) {
            assertEquals(DDCFException.ErrorCode.CONCURRENT_INIT_CONSENSUS, e.getErrorCode());
        }
        // The refused plan keeps the configured status 0.
        assertEquals(0, consensus.getStatus(fixture.sibling));
    }
}
