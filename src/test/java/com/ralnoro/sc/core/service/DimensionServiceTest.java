/*
 * Checks the dimension and attribute service lookups on rows the test inserts itself. Dimension
 * 901 has three levels and a six-node tree; dimension 902 has one level. Three attributes are set
 * on level-3 nodes of 901. The tests read dimensions, levels, hierarchy slices, leaf sets and
 * attributes, and expect an exception when a lookup finds nothing.
 */
package com.ralnoro.sc.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

import com.ralnoro.ddcf.ProgramContextTestBase;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import com.ralnoro.sc.core.entity.Level;
import com.ralnoro.sc.core.entity.NodeAttribute;
import com.ralnoro.sc.core.exception.MfgScCoreException;

/** The dimension and attribute lookups (dimensionService, attributeService) on rows of the test's own. */
@Transactional
public class DimensionServiceTest extends ProgramContextTestBase {

    @Autowired
    private DimensionService dimensionService;
    @Autowired
    private AttributeService attributeService;
    @Autowired
    private JdbcTemplate jdbc;

    @Before
    public void insertDimensions() {
        jdbc.update("insert into dimension (dim_rk, display_nm, primary_rk_nm) values (901, 'Product', 'PRODUCT_RK'), (902, 'Location', 'LOCATION_RK')");
        // The levels of 901 are inserted in the order 3, 1, 2, so the name order asserted below
        // shows getLevels sorting by hier_order_no.
        jdbc.update("insert into dim_level (dim_rk, hier_order_no, level_nm, leaf_ind) values (901, 3, 'Item', 1), (901, 1, 'All', 0), (901, 2, 'Family', 0), (902, 1, 'Region', 1)");
        String node = "insert into dim_hierarchy (dim_rk, node_rk, child_rk, child_nm, parent_rk, hier_order_no) values (901, ?, ?, ?, ?, ?)";
        // Tree of 901: All (1) has Shoes (10) and Shirts (11); Shoes has Boot (100) and Sandal
        // (101); Shirts has Polo (110), all at level 3.
        jdbc.update(node, 1, 1, "All", 0, 1);
        jdbc.update(node, 10, 10, "Shoes", 1, 2);
        jdbc.update(node, 11, 11, "Shirts", 1, 2);
        jdbc.update(node, 100, 100, "Boot", 10, 3);
        jdbc.update(node, 101, 101, "Sandal", 10, 3);
        jdbc.update(node, 110, 110, "Polo", 11, 3);
        String attribute = "insert into node_attribute (dim_rk, hier_order_no, node_rk, attribute_rk, attribute_nm, attribute_values, common_attribute_ind) values (901, 3, ?, ?, ?, ?, ?)";
        // Node 100 gets a common Color ("red,blue") and a node-specific Size; node 101 gets only a
        // common Color.
        jdbc.update(attribute, 100, 5, "Color", "red,blue", 1);
        jdbc.update(attribute, 100, 6, "Size", "L", 0);
        jdbc.update(attribute, 101, 5, "Color", "green", 1);
    }

    @Test
    public void listsDimensionsAndTheirLevels() throws Exception {
        List<Integer> ids = new ArrayList<Integer>();
        for (Dimension d : dimensionService.getDimensions()) {
            ids.add(d.getId());
        }
        // containsAll is used because other dimensions may already be in the table.
        assertEquals(true, ids.containsAll(Arrays.asList(901, 902)));
        assertEquals("Location", dimensionService.getDimension(902).getDisplayName());
        List<String> names = new ArrayList<String>();
        for (Level l : dimensionService.getLevels(901)) {
            names.add(l.getName());
        }
        assertEquals(Arrays.asList("All", "Family", "Item"), names);
        // The leaf indicator comes from leaf_ind, which is 1 only for the Item level of 901.
        assertEquals(1, dimensionService.getLevel(901, 3).getLeafIndecator());
    }

    @Test
    public void readsTheHierarchy() throws Exception {
        // Every node of 901, across all three levels.
        assertEquals(6, dimensionService.getDimensionHierarchy(901).size());
        assertEquals(Arrays.asList(100, 101, 110), nodeIds(dimensionService.getDimensionHierarchy(901, 3)));
        // Children of Shoes (10) at level 3: Boot and Sandal.
        assertEquals(Arrays.asList(100, 101), nodeIds(dimensionService.getDimensionHierarchyChildren(901, 3, 10)));
        // Polo is the only leaf below Shirts (11).
        assertEquals(Arrays.asList(110), nodeIds(dimensionService.getLeafNodes(901, 11)));
        // The result equals the leaves below node 10 (100, 101) together with 110.
        assertEquals(Arrays.asList(100, 101, 110),
                nodeIds(dimensionService.getLeafNodesWithPredecessors(Arrays.asList(10), Arrays.asList(110))));
        // With an empty first list, only the node 101 given in the second list comes back.
        assertEquals(Arrays.asList(101),
                nodeIds(dimensionService.getLeafNodesWithSubstitutes(Collections.<Integer>emptyList(), Arrays.asList(101))));
    }

    @Test
    public void readsCommonAndNodeAttributes() throws Exception {
        List<NodeAttribute> common = attributeService.getCommonAttribute(901, 3, 100);
        assertEquals(1, common.size());
        // attribute_values holds "red,blue", which is split at the comma into a list that keeps
        // its order.
        assertEquals(Arrays.asList("red", "blue"), common.get(0).getAttributeValuesAsList());
        List<NodeAttribute> specific = attributeService.getNodeAttribute(901, 3, 100);
        assertEquals(1, specific.size());
        // Only Size is returned, the attribute of 100 whose common_attribute_ind is 0.
        assertEquals("Size", specific.get(0).getAttributeName());
    }

    @Test
    public void aLookupThatFindsNothingRaises() throws Exception {
        try {
            // No dimension has id 999.
            dimensionService.getDimension(999);
            fail();
        } catch (MfgScCoreException expected) {
        }
        try {
            // Dimension 901 has no level with order 9.
            dimensionService.getLevel(901, 9);
            fail();
        } catch (MfgScCoreException expected) {
        }
    }

    private static List<Integer> nodeIds(List<DimensionHierarchy> nodes) {
        // Returns the node ids sorted, so the assertions don't depend on the order the service
        // returns nodes in.
        List<Integer> ids = new ArrayList<Integer>();
        for (DimensionHierarchy node : nodes) {
            ids.add(node.getNodeId());
        }
        Collections.sort(ids);
        return ids;
    }
}
