/*
 * Gives each forecast-plan test a fresh fixture, the plan, input-data and scheduling service
 * beans, and a thread signed in as planner, then removes the fixture after the test. The remaining
 * helpers work on those beans. One reads the newest entries of a stored procedure's call log. One
 * reaches the plan service's implementation behind its Spring proxy, so that its studio-service
 * collaborator can be swapped. The others turn leaves into ordered selection flags and build a
 * scheduling config.
 */
package com.ralnoro.ddcf;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.springframework.aop.framework.Advised;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.service.ForecastPlanInputDataService;
import com.ralnoro.ddcf.service.ForecastPlanSchedulingService;
import com.ralnoro.ddcf.service.ForecastPlanService;
import com.ralnoro.ddcf.service.ForecastStudioProjectService;
import com.ralnoro.ddcf.service.impl.ForecastPlanServiceImpl;
import com.ralnoro.ddcf.uimodel.DDFDateTimeVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.FSProjectVO;
import com.ralnoro.ddcf.uimodel.ForecastPlanSchedulingConfigVO;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/**
 * Base of the forecast-plan tests: the fixture's input, the three service beans of the remoting
 * destinations, planner signed in.
 */
public abstract class ForecastPlanTestBase extends ProgramContextTestBase {

    ForecastPlanFixture fixture;
    ForecastPlanService plans;
    ForecastPlanInputDataService inputs;
    ForecastPlanSchedulingService scheduling;

    @Before
    public void setUp() throws Exception {
        // The fixture is built on the context's JdbcTemplate before signIn, so whatever it writes
        // does not depend on the signed-in user.
        fixture = new ForecastPlanFixture(context.getBean(JdbcTemplate.class));
        plans = context.getBean("forecastPlanService", ForecastPlanService.class);
        inputs = context.getBean("forecastPlanInputDataService", ForecastPlanInputDataService.class);
        scheduling = context.getBean("forecastPlanSchedulingService", ForecastPlanSchedulingService.class);
        // Comes last, so every service call a test makes afterwards runs as planner on this
        // thread.
        signIn("planner", "planner");
    }

    @After
    public void tearDown() {
        // JUnit runs this before the superclass's signOut, so planner is still bound while the
        // fixture is removed. It runs even when the test fails.
        fixture.remove();
    }

    /**
     * Record the log size before a call and pass it as from to get only the newer entries. For
     * example, from 2 on a log of 5 gives entries 2 to 4. The result is a subList view, so read it
     * before later calls grow the log.
     */
    static List<Map<String, Object>> calls(SasStoredProcedure procedure, int from) {
        List<Map<String, Object>> log = procedure.getCallLog();
        return log.subList(from, log.size());
    }

    SasStoredProcedure procedure(String name) {
        return context.getBean(name, SasStoredProcedure.class);
    }

    /** The plan service behind its proxies. */
    ForecastPlanServiceImpl target() throws Exception {
        // Fails with ClassCastException if the bean is not an Advised proxy or its target is not
        // ForecastPlanServiceImpl.
        return (ForecastPlanServiceImpl) ((Advised) plans).getTargetSource().getTarget();
    }

    /**
     * Hands the plan service a studio service that reports these projects for every plan, when no
     * studio service is wired or always when projects are given; returns the one it had.
     */
    ForecastStudioProjectService withStudioProjects(final List<FSProjectVO> projects) throws Exception {
        ForecastStudioProjectService wired = target().getForecastStudioProjectService();
        // An empty list with a service already wired leaves that service in place. Keep the
        // returned value to set it back afterwards.
        if (wired == null || !projects.isEmpty()) {
            // The proxy answers getForecastStudioProjects with the same list whatever the
            // arguments. Every other method throws UnsupportedOperationException, including
            // toString, equals and hashCode.
            target().setForecastStudioProjectService((ForecastStudioProjectService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] { ForecastStudioProjectService.class }, new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getName().equals("getForecastStudioProjects")) {
                                return projects;
                            }
                            throw new UnsupportedOperationException(method.getName());
                        }
                    }));
        }
        return wired;
    }

    /** The selected flags of the leaves, in node order. */
    static List<Boolean> selection(List<DimensionLeafNodeVO> leaves) {
        // The TreeMap orders flags by ascending node id, and a repeated id keeps the last leaf's
        // flag. For example, ids 7 (selected) and 3 (not selected) give [false, true].
        Map<Integer, Boolean> selected = new TreeMap<Integer, Boolean>();
        for (DimensionLeafNodeVO leaf : leaves) {
            selected.put(leaf.getNodeId(), leaf.isSelected());
        }
        return new ArrayList<Boolean>(selected.values());
    }

    /**
     * planId is narrowed to int. Timestamp.valueOf needs "yyyy-mm-dd hh:mm:ss" and throws
     * IllegalArgumentException on anything else. A null end leaves no end date, and the start time
     * is always 6:30.
     */
    static ForecastPlanSchedulingConfigVO schedule(long planId, int recurrence, String start, String end) {
        ForecastPlanSchedulingConfigVO vo = new ForecastPlanSchedulingConfigVO();
        vo.setPlanId((int) planId);
        vo.setRecurrence(recurrence);
        vo.setStartDate(new DDFDateTimeVO(Timestamp.valueOf(start)));
        vo.setEndDate(end == null ? null : new DDFDateTimeVO(Timestamp.valueOf(end)));
        vo.setStartHour(6);
        vo.setStartMinute(30);
        return vo;
    }
}
