/*
 * Checks sign-in end to end. A planner's session context reaches ThreadLocalUtil through the
 * user-context advice, together with the person, groups and granted authorities. The advice stops
 * carrying it once the request is unbound. A wrong or missing password is refused.
 */
package com.ralnoro.ddcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.request.RequestContextHolder;

import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.ddcf.util.UserContextAdvice;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.user.UserContextInterface;

public class SignInTest extends ProgramContextTestBase {

    @Test
    public void signedInUserReachesThreadLocalUtilThroughUserContextAdvice() throws Exception {
        UserContextInterface user = signIn("planner", "planner");

        // The advice runs before each service call (spring/foundation.xml).
        ThreadLocalUtil.setUserContext(null);
        // The context was cleared just before, so a match afterwards proves the advice took it
        // from the session of the bound request.
        context.getBean("userContextAdvice", UserContextAdvice.class).handleBeforeMethod();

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

        // A call outside any request does not keep the planner's context.
        RequestContextHolder.resetRequestAttributes();
        context.getBean("userContextAdvice", UserContextAdvice.class).handleBeforeMethod();
        // Null rather than the planner's context, so the advice resets the thread's value instead
        // of keeping the earlier one.
        assertNull(ThreadLocalUtil.getUserContext());
    }

    @Test
    public void messageBrokerRefusesWhoIsNotSignedIn() throws Exception {
        // With a null password signIn sends no Authorization header. Both cases must end in the
        // IllegalStateException that signIn throws on a non-200 status or a missing security
        // context.
        for (String password : new String[] { "wrong", null }) {
            try {
                signIn("planner", password);
                // fail throws an AssertionError, which the catch below does not take, so a
                // successful sign-in fails the test.
                fail("signed in with password " + password);
            } catch (IllegalStateException refused) {
                // refused, as it must be
            }
        }
    }
}
