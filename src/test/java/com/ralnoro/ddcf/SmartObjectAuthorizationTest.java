/*
 * Checks which smart objects each user may read. Four objects of a type unique to this run get
 * different ReadMetadata grants and denies, on a person or on a group. Then each of three
 * signed-in users fetches the type, and the names each one gets are compared. The objects are
 * deleted as admin in a finally block, so they are removed even when an assertion fails.
 */
package com.ralnoro.ddcf;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ralnoro.mfg.core.smartobject.PermissionAssigner;
import com.ralnoro.mfg.core.smartobject.SmartObjectDataPopulator;
import com.ralnoro.mfg.core.smartobject.SmartObjectService;
import com.ralnoro.mfg.core.smartobject.TargetLocation;
import com.ralnoro.services.information.metadata.DocumentInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.security.Permission;
import com.ralnoro.services.user.UserContextInterface;

/** The smart-object authorization rule: a user fetches what is granted to him or his groups, and no more. */
public class SmartObjectAuthorizationTest extends ProgramContextTestBase {

    /**
     * The nanoTime suffix keeps each test instance's smart type apart, so objects left from other
     * runs never appear in its fetches.
     */
    private final String type = "Document" + System.nanoTime();

    @Test
    public void aUserFetchesTheObjectsGrantedToHimOrHisGroupAndNoOthers() throws Exception {
        SmartObjectService service = context.getBean(SmartObjectService.class);
        UserContextInterface planner = signIn("planner", "planner");
        // Each signIn rebinds the thread, so admin ends up bound. fetch takes the user context
        // explicitly, so every user's view can still be checked.
        UserContextInterface analyst = signIn("analyst", "analyst");
        UserContextInterface admin = signIn("admin", "admin");
        // Taken from planner's own groups; group throws IllegalArgumentException if the user is
        // not a member.
        IdentityInterface planners = group(planner, "Forecast Planners");

        try {
            register(service, "of planner", new IdentityInterface[] { planner.getPerson() }, null);
            register(service, "of the planners", new IdentityInterface[] { planners }, null);
            // The analyst sees "of the planners" at the end, so he is in that group. The deny on
            // his person removes this object from his view alone.
            register(service, "of the planners but analyst", new IdentityInterface[] { planners }, analyst.getPerson());
            // Admin still fetches this object despite the deny on PUBLIC, as the last assertion
            // expects, because his personal grant comes with it.
            register(service, "of admin, denied to PUBLIC", new IdentityInterface[] { admin.getPerson() }, group(admin, "PUBLIC"));

            // Lists compare in order, so this relies on fetch returning the objects in the order
            // they were registered.
            assertEquals(Arrays.asList("of planner", "of the planners", "of the planners but analyst"), fetch(service, planner));
            assertEquals(Arrays.asList("of the planners"), fetch(service, analyst));
            assertEquals(Arrays.asList("of admin, denied to PUBLIC"), fetch(service, admin));
        } finally {
            for (String name : new String[] { "of planner", "of the planners", "of the planners but analyst", "of admin, denied to PUBLIC" }) {
                // All four names are deleted as admin, whichever user created or can see them.
                service.delete(type, name, admin);
            }
        }
    }

    private void register(SmartObjectService service, final String name, final IdentityInterface[] granted,
            final IdentityInterface denied) throws Exception {
        // The target location creates the folder if missing; the last argument is passed as null.
        service.insert(new SmartObjectDataPopulator() {
            public String getName() {
                return name;
            }

            public String getSmartType() {
                return type;
            }

            public void populateData(MetadataInterface smartObject) throws Exception {
                ((DocumentInterface) smartObject).setURI(name);
            }
        }, new TargetLocation() {
            public boolean createIfTargetDoesNotExist() {
                return true;
            }

            public String getURI() {
                return "/Products/Demand Forecasting/Forecast Plans";
            }
        }, new PermissionAssigner() {
            public void assignPermission(MetadataInterface smartObject) throws Exception {
                for (IdentityInterface identity : granted) {
                    // Each granted identity gets its own ReadMetadata grant before any deny is
                    // set.
                    smartObject.setPermission(identity, new Permission("GRANT", "ReadMetadata", null));
                }
                if (denied != null) {
                    smartObject.setPermission(denied, new Permission("DENY", "ReadMetadata", null));
                }
            }
        }, null);
    }

    private List<String> fetch(SmartObjectService service, UserContextInterface user) throws Exception {
        List<String> names = new ArrayList<String>();
        for (MetadataInterface object : service.fetch(type, user, null)) {
            names.add(object.getName());
        }
        return names;
    }

    /**
     * Matches on the group's name and returns the first match among the person's groups.
     */
    private static IdentityInterface group(UserContextInterface user, String name) throws Exception {
        for (Object group : user.getPerson().getIdentityGroups()) {
            if (((IdentityInterface) group).getName().equals(name)) {
                return (IdentityInterface) group;
            }
        }
        throw new IllegalArgumentException(user.getName() + " is not in " + name);
    }
}
