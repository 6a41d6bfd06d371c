package com.ralnoro.ddcf.consensus;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.service.ConsensusPlanService;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/** Base of the consensus tests: planner signed in, the fixture's input, the consensusPlanService destination. */
public abstract class ConsensusTestBase extends ProgramContextTestBase {

    ConsensusFixture fixture;
    ConsensusPlanService plans;

    @Before
    public void setUp() throws Exception {
        fixture = new ConsensusFixture(context, signIn("planner", "planner"));
        plans = context.getBean("consensusPlanService", ConsensusPlanService.class);
    }

    @After
    public void tearDown() {
        if (fixture != null) {
            fixture.remove();
        }
    }

    SasStoredProcedure procedure(String name) {
        return context.getBean(name, SasStoredProcedure.class);
    }

    /** The inputs of the last call of the stored process. */
    Map<String, Object> lastCall(String name) {
        List<Map<String, Object>> log = procedure(name).getCallLog();
        return log.isEmpty() ? null : log.get(log.size() - 1);
    }

    int calls(String name) {
        return procedure(name).getCallLog().size();
    }

    /** A new consensus plan, made through the service, with the given plans included. */
    int create(String name, int... included) throws Exception {
        return plans.createConsensusPlan(fixture.newPlan(name, included));
    }
}
