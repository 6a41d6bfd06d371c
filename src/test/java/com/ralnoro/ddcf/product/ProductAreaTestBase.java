package com.ralnoro.ddcf.product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.springframework.jdbc.core.JdbcTemplate;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;

/**
 * The input of the product tests, inserted as the planner signed in and removed afterwards:
 * dimension 1 (product: All > Shoes, Shirts > Boot, Sandal | Polo), a hierarchical dimension LOC
 * (North > Oslo, Bergen | South > Rome) and a flat one CHN (Web, Shop), each with the planner's read
 * rights on every member except the product Sandal and the store Rome.
 */
public abstract class ProductAreaTestBase extends ProgramContextTestBase {

    static final int PRODUCT = 1, LOC = 8101, CHN = 8102;
    static final int ALL = 88001, SHOES = 88010, SHIRTS = 88011, BOOT = 88100, SANDAL = 88101, POLO = 88110;
    static final int NORTH = 81000, SOUTH = 81001, OSLO = 81010, BERGEN = 81011, ROME = 81012;
    static final int WEB = 82001, SHOP = 82002;

    protected JdbcTemplate jdbc;
    protected String identity;

    @Before
    public void insertInput() throws Exception {
        jdbc = context.getBean(JdbcTemplate.class);
        identity = signIn("planner", "planner").getPerson().getIdentifier();
        jdbc.update("insert into dimension (dim_rk, display_nm, primary_rk_nm, prod_succ_ind, order_dim) values"
                + " (1, 'Product', 'PRODUCT_RK', 1, 0), (8101, 'Store', 'PRT_LOC_RK', 1, 1), (8102, 'Channel', 'PRT_CHN_RK', 1, 2)");
        node(PRODUCT, ALL, "All", 0, 1);
        node(PRODUCT, SHOES, "Shoes", ALL, 2);
        node(PRODUCT, SHIRTS, "Shirts", ALL, 2);
        node(PRODUCT, BOOT, "Boot", SHOES, 3);
        node(PRODUCT, SANDAL, "Sandal", SHOES, 3);
        node(PRODUCT, POLO, "Polo", SHIRTS, 3);
        node(LOC, NORTH, "North", 0, 1);
        node(LOC, SOUTH, "South", 0, 1);
        node(LOC, OSLO, "Oslo", NORTH, 2);
        node(LOC, BERGEN, "Bergen", NORTH, 2);
        node(LOC, ROME, "Rome", SOUTH, 2);
        node(CHN, WEB, "Web", 0, 1);
        node(CHN, SHOP, "Shop", 0, 1);
        jdbc.update("update auth_entry set perm_read = 0 where identity_id = ? and member_id in (?, ?)", identity, SANDAL, ROME);
    }

    /** A member of a dimension (node id = child id) that the planner may read. */
    protected void node(int dim, int id, String name, int parent, int level) {
        jdbc.update("insert into dim_hierarchy (dim_rk, node_rk, child_rk, child_nm, parent_rk, hier_order_no) values (?, ?, ?, ?, ?, ?)",
                dim, id, id, name, parent, level);
        jdbc.update("insert into auth_entry (identity_id, dimension_id, level_id, member_id, perm_read) values (?, ?, ?, ?, 1)",
                identity, dim, level, id);
    }

    @After
    public void deleteInput() {
        jdbc.update("delete from phase_in_dtls where product_rk between 88000 and 899999");
        jdbc.update("delete from dim_rltn_dtls where prt_loc_rk is not null or prt_chn_rk is not null");
        jdbc.update("delete from product_search_criteria where user_id = 'planner'");
        jdbc.update("delete from auth_entry where identity_id = ? and dimension_id in (1, 8101, 8102)", identity);
        jdbc.update("delete from dim_hierarchy where dim_rk in (8101, 8102) or (dim_rk = 1 and child_rk between 88000 and 899999)");
        jdbc.update("delete from dimension where dim_rk in (1, 8101, 8102)");
    }

    /** An existing relationship row (LOC store, CHN channel). */
    protected int relationship(int store, int channel) {
        return jdbc.queryForInt("insert into dim_rltn_dtls (prt_loc_rk, prt_chn_rk) values (?, ?) returning dim_rltn_dtls_id", store, channel);
    }

    protected static DimensionLeafNodeVO leaf(int dim, int childId) {
        DimensionLeafNodeVO leaf = new DimensionLeafNodeVO();
        leaf.setDimensionId(dim);
        leaf.setChildId(childId);
        return leaf;
    }

    /** A relationship as the client sends it back: its id and its members in dimension order. */
    protected static DimensionRelationshipNodeVO rltn(Integer id, int store, int channel) {
        DimensionRelationshipNodeVO node = new DimensionRelationshipNodeVO();
        node.setDimRltnDtlsId(id);
        node.setLeafNodes(new ArrayList<DimensionLeafNodeVO>(Arrays.asList(leaf(LOC, store), leaf(CHN, channel))));
        return node;
    }

    protected static List<Integer> ids(List<DimensionRelationshipNodeVO> nodes) {
        List<Integer> ids = new ArrayList<Integer>();
        for (DimensionRelationshipNodeVO node : nodes) {
            ids.add(node.getDimRltnDtlsId());
        }
        return ids;
    }
}
