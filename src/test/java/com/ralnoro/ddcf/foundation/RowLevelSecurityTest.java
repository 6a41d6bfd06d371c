/*
 * Inserts authorization entries for planner, for planner's group, for another person and for a
 * group planner is not in. It then asks the row-level security service what planner may read by
 * dimension, by level and by node. The results are filtered to the test dimensions and sorted, so
 * other rows in the table and the service's ordering don't affect the checks.
 */
package com.ralnoro.ddcf.foundation;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.service.AuthorizationPermission;
import com.ralnoro.ddcf.service.RowLevelSecurityService;

/** What the signed-in user may read: entries of the user and of the user's groups, with read permission. */
public class RowLevelSecurityTest extends ProgramContextTestBase {

    private JdbcTemplate jdbc;

    @Before
    public void entries() {
        jdbc = context.getBean(JdbcTemplate.class);
        cleanUp();
        // Each row is identity, dimension, level, member and read flag. For 9201 level 1, planner
        // reads 11 directly and 13 through Forecast Planners; 12 has read 0 and 14 belongs to
        // Forecast Administrators.
        Object[][] entries = {
            { "person:planner", 9201, 1, 11, 1 }, { "person:planner", 9201, 2, 21, 1 }, { "person:planner", 9201, 1, 12, 0 },
            { "group:Forecast Planners", 9202, 1, 31, 1 }, { "group:Forecast Planners", 9201, 1, 13, 1 },
            { "person:analyst", 9203, 1, 41, 1 }, { "group:Forecast Administrators", 9201, 1, 14, 1 } };
        for (Object[] entry : entries) {
            jdbc.update("insert into auth_entry (identity_id, identity_name, dimension_id, level_id, member_id, perm_read)"
                    + " values (?, 'n', ?, ?, ?, ?)", entry);
        }
    }

    @After
    public void cleanUp() {
        // The range 9201 to 9203 covers every inserted dimension.
        jdbc.update("delete from auth_entry where dimension_id between 9201 and 9203");
    }

    @Test
    public void dimensionsLevelsAndNodesTheUserOrHisGroupsMayRead() throws Exception {
        signIn("planner", "planner");
        RowLevelSecurityService service = context.getBean("rowLevelSecurityService", RowLevelSecurityService.class);

        // 9203 has only an entry of another person, so it is left out.
        assertEquals(Arrays.asList(9201L, 9202L), mine(service.getDimensionIdsForPermission(AuthorizationPermission.READ)));
        // Level 2 comes from planner's own entry for member 21.
        assertEquals(Arrays.asList(1L, 2L), sorted(service.getLevelIdsForPermission(9201, AuthorizationPermission.READ)));
        assertEquals(Arrays.asList(11L, 13L), sorted(service.getNodeIdsForPermission(9201, 1, AuthorizationPermission.READ)));
        assertEquals(Arrays.asList(31L), sorted(service.getNodeIdsForPermission(9202, 1, AuthorizationPermission.READ)));
    }

    private static List<Long> mine(List<Long> ids) {
        List<Long> shown = new ArrayList<Long>();
        for (Long id : ids) {
            // Keeps only this test's dimensions, since the table may hold others.
            if (id >= 9201 && id <= 9203) {
                shown.add(id);
            }
        }
        return sorted(shown);
    }

    private static List<Long> sorted(List<Long> ids) {
        List<Long> copy = new ArrayList<Long>(ids);
        Collections.sort(copy);
        return copy;
    }
}
