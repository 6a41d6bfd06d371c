package com.ralnoro.ddcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.user.UserContextInterface;

public class SignInTest extends ProgramContextTestBase {

    private static final String ADVICE = "com.ralnoro.ddcf.util.UserContextAdvice";

    @Test
    public void signedInUserReachesThreadLocalUtilThroughUserContextAdvice() throws Exception {
        UserContextInterface user = signIn("planner", "planner");

        // UserContextAdvice (with SchedulerStartupRoutine) joins the build with ForecastPlanSchedulingConfigVO;
        // until then this test stops here. It calls the advice as the aspect does, before a service method.
        Assume.assumeTrue(inBuild(ADVICE));
        Object advice = Class.forName(ADVICE).newInstance();
        Object routine = Class.forName("com.ralnoro.ddcf.util.SchedulerStartupRoutine").newInstance();
        advice.getClass().getMethod("setSchedulerStartupRoutine", routine.getClass()).invoke(advice, routine);
        ThreadLocalUtil.setUserContext(null);
        advice.getClass().getMethod("handleBeforeMethod").invoke(advice);

        assertSame(user, ThreadLocalUtil.getUserContext());
        IdentityInterface person = ThreadLocalUtil.getLoggedInUser();
        assertEquals("person:planner", person.getIdentifier());
        List<String> groups = new ArrayList<String>();
        for (Object group : person.getIdentityGroups()) {
            groups.add(((IdentityInterface) group).getIdentifier());
        }
        assertTrue(groups.contains("group:Forecast Planners"));
        List<String> authorities = new ArrayList<String>();
        for (GrantedAuthority authority : SecurityContextHolder.getContext().getAuthentication().getAuthorities()) {
            authorities.add(authority.getAuthority());
        }
        assertTrue(authorities.contains("Forecast Planners"));
    }

    @Test
    public void messageBrokerRefusesWhoIsNotSignedIn() throws Exception {
        for (String password : new String[] { "wrong", null }) {
            try {
                signIn("planner", password);
                fail("signed in with password " + password);
            } catch (IllegalStateException refused) {
                // refused, as it must be
            }
        }
    }

    private static boolean inBuild(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
