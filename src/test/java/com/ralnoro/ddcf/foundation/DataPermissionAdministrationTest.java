/*
 * Builds a three-level test dimension in the database before each test, and afterwards deletes it
 * together with the authorization rows of the two test identities. The test first checks that the
 * program's service is the PostgreSQL implementation and that the factory returns the other given
 * service for the H2 dialect. It then takes an analyst and a group through grant, regrant, copy,
 * clear and removal, reading every result back through the service. Helpers build the domain
 * objects the service takes and turn members and identities into short strings for comparison.
 */
package com.ralnoro.ddcf.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.aop.support.AopUtils;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.service.impl.DDCFAuthorizationServiceFactoryBean;
import com.ralnoro.ddcf.service.impl.PostgresDDCFAuthorizationServiceImpl;
import com.ralnoro.mfg.core.domainobjects.Dimension;
import com.ralnoro.mfg.core.domainobjects.Identity;
import com.ralnoro.mfg.core.domainobjects.Level;
import com.ralnoro.mfg.core.domainobjects.Member;
import com.ralnoro.mfg.core.domainobjects.Permission;
import com.ralnoro.mfg.core.service.AuthorizationService;

/**
 * Data-permission administration through the authorization service the factory makes for the
 * program's dialect: identities, grants on members down to a level, copy and clear.
 */
public class DataPermissionAdministrationTest extends ProgramContextTestBase {

    /**
     * This dimension key marks every row the test writes, so cleanup can delete by it and leave
     * other data alone.
     */
    private static final int DIM = 9100;

    private JdbcTemplate jdbc;

    @Before
    public void dimensionWithThreeLevels() {
        jdbc = context.getBean(JdbcTemplate.class);
        // Cleanup also runs before the inserts, so rows left by an interrupted earlier run don't
        // make them fail.
        cleanUp();
        jdbc.update("insert into dimension (dim_rk, display_nm, hierarchy_defined_ind) values (?, 'Product', 1)", DIM);
        // Levels 1 to 3 get hier_order_no equal to their number and the names L1 to L3.
        for (int level = 1; level <= 3; level++) {
            jdbc.update("insert into dim_level (dim_rk, hier_order_no, level_nm) values (?, ?, ?)", DIM, level, "L" + level);
        }
        // 101 > 201 > 301, 101 > 202, 102 > 203
        int[][] nodes = { { 101, 0, 1 }, { 102, 0, 1 }, { 201, 101, 2 }, { 202, 101, 2 }, { 203, 102, 2 }, { 301, 201, 3 } };
        // Each node is {id, parent, level}; the id is used as both node_rk and child_rk, the name
        // is "N" plus the id, and parent 0 marks a top node.
        for (int[] node : nodes) {
            jdbc.update("insert into dim_hierarchy (dim_rk, node_rk, child_rk, child_nm, parent_rk, hier_order_no) values (?, ?, ?, ?, ?, ?)",
                    DIM, node[0], node[0], "N" + node[0], node[1], node[2]);
        }
    }

    @After
    public void cleanUp() {
        jdbc.update("delete from auth_entry where dimension_id = ?", DIM);
        jdbc.update("delete from auth_identity where identity_id in ('person:analyst', 'group:Analysis Users')");
        jdbc.update("delete from dim_hierarchy where dim_rk = ?", DIM);
        jdbc.update("delete from dim_level where dim_rk = ?", DIM);
        jdbc.update("delete from dimension where dim_rk = ?", DIM);
    }

    @Test
    public void addGrantCopyClearAndRemoveIdentities() throws Exception {
        signIn("admin", "admin");
        AuthorizationService service = context.getBean("authorizationService", AuthorizationService.class);
        assertEquals(PostgresDDCFAuthorizationServiceImpl.class, AopUtils.getTargetClass(service));
        Object other = context.getBean("defaultDDCFAuthorizationService");
        // For the H2 dialect the factory returns the first service passed, here the very same
        // default instance.
        assertSame(other, DDCFAuthorizationServiceFactoryBean.createAuthorizationService("org.hibernate.dialect.H2Dialect", (AuthorizationService) other, service));
        // Read is the only permission, which is why member() sets permission id 1 and members()
        // reads only index 0.
        assertEquals(Arrays.asList("Read"), service.getSupportedPermissions());

        Identity analyst = identity("person:analyst", "analyst", 1);
        Identity group = identity("group:Analysis Users", "Analysis Users", 2);
        service.addIdentityToAuthorizationControl(analyst);
        service.addIdentityToAuthorizationControl(group);
        // Newly added identities have no permissions yet, so the third field is false for both.
        assertEquals("[person:analyst 1 false, group:Analysis Users 2 false]", identities(service));

        // Read on 101 from level 1 down to level 2: 101, 201 and 202, not 301 (level 3) nor 102's subtree.
        service.setPermissionsToIdentity(analyst, dimension(), null, level(1), level(2), Arrays.asList(member(101, true), member(102, false)));
        // At level 2, 201 and 202 lie under 101, which is granted, and 203 lies under 102, which
        // is refused.
        assertEquals("[201 true, 202 true, 203 false]", members(service.getMembers("person:analyst", DIM, 2)));
        // Without a level, the result is the members of the grant itself, at its from level.
        assertEquals("[101 true, 102 false]", members(service.getMembers("person:analyst", DIM)));
        List<Level> levels = service.getLevels("person:analyst", DIM);
        // The analyst's levels show level 1 as the from level, level 2 as the to level, and level
        // 3 as neither.
        assertTrue(levels.get(0).isFromLevel() && !levels.get(0).isToLevel());
        assertTrue(!levels.get(1).isFromLevel() && levels.get(1).isToLevel());
        assertFalse(levels.get(2).isFromLevel() || levels.get(2).isToLevel());

        // A new grant on the dimension replaces the old one.
        service.setPermissionsToIdentity(analyst, dimension(), null, level(2), level(3), Arrays.asList(member(201, true)));
        // After the regrant on 201 from level 2, only 201 reads at level 2, and 301 under it now
        // reads at level 3.
        assertEquals("[201 true, 202 false, 203 false]", members(service.getMembers("person:analyst", DIM, 2)));
        assertEquals("[301 true]", members(service.getMembers("person:analyst", DIM, 3)));

        // The group takes over the analyst's grant, so both identities now report having
        // permissions.
        service.copyPermissions("person:analyst", "group:Analysis Users");
        assertEquals("[301 true]", members(service.getMembers("group:Analysis Users", DIM, 3)));
        assertEquals("[person:analyst 1 true, group:Analysis Users 2 true]", identities(service));

        service.clearPermissions(analyst);
        // After clearing, the node is still listed, but without read.
        assertEquals("[301 false]", members(service.getMembers("person:analyst", DIM, 3)));
        service.removeIdentity("group:Analysis Users");
        assertEquals("[person:analyst 1 false]", identities(service));
        // Removing the group also removes all of its entries, which is checked in the table
        // directly.
        assertEquals(0, jdbc.queryForInt("select count(*) from auth_entry where identity_id = 'group:Analysis Users'"));
    }

    private static Identity identity(String id, String name, int type) {
        Identity identity = new Identity();
        identity.setIdentifier(id);
        identity.setName(name);
        identity.setIdentityType(type);
        return identity;
    }

    private static Dimension dimension() {
        Dimension dimension = new Dimension();
        dimension.setIdentifier(DIM);
        return dimension;
    }

    /**
     * The level's id and order are both set to the number, matching the hier_order_no inserted in
     * setup.
     */
    private static Level level(int id) {
        Level level = new Level();
        level.setIdentifier(id);
        level.setOrder(id);
        return level;
    }

    /**
     * Each member carries one permission with id 1, whose yes flag grants or refuses read.
     */
    private static Member member(int id, boolean read) {
        Permission permission = new Permission();
        permission.setIdentifier(1);
        permission.setYes(read);
        Member member = new Member();
        member.setIdentifier(id);
        member.setPermissions(new Permission[] { permission });
        return member;
    }

    /**
     * Renders each member as "id flag", for example "[201 true, 202 false]".
     */
    private static String members(List<Member> members) {
        List<String> shown = new ArrayList<String>();
        for (Member member : members) {
            shown.add(member.getIdentifier() + " " + member.getPermissions()[0].isYes());
        }
        return shown.toString();
    }

    /**
     * Only the two test identities are kept, so other identities in the table don't change the
     * string; their order is the order the service returns.
     */
    private static String identities(AuthorizationService service) {
        List<String> shown = new ArrayList<String>();
        for (Identity identity : service.getIdentities()) {
            if (identity.getIdentifier().equals("person:analyst") || identity.getIdentifier().equals("group:Analysis Users")) {
                shown.add(identity.getIdentifier() + " " + identity.getIdentityType() + " " + identity.isPermissions());
            }
        }
        return shown.toString();
    }
}
