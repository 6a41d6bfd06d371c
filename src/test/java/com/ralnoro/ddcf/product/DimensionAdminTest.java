/*
 * Checks the admin dimension service against the rows ProductAreaTestBase inserts: the product
 * tree without its leaf level, the other two dimensions with their flat or hierarchical shape, and
 * the leaves under a node that planner may read. Child ids are sorted before they are compared, so
 * the order in which the service returns them does not matter.
 */
package com.ralnoro.ddcf.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.ralnoro.ddcf.entity.DimensionHierarchyTreeNode;
import com.ralnoro.ddcf.service.AdminDimensionService;
import com.ralnoro.ddcf.uimodel.DimensionSearchCriteriaVO;
import com.ralnoro.sc.core.entity.DimensionHierarchy;

/** Dimension administration (adminDimensionService): trees without the leaf level, leaf members under a node (ids in order). */
public class DimensionAdminTest extends ProductAreaTestBase {

    /**
     * Collects the ids of a node's direct children and sorts them ascending, so SHOES (88010)
     * comes before SHIRTS (88011).
     */
    private static List<Integer> children(DimensionHierarchyTreeNode node) {
        List<Integer> ids = new ArrayList<Integer>();
        for (DimensionHierarchyTreeNode child : node.getChildren()) {
            ids.add(child.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void showsTheTreesWithoutLeavesAndTheReadableLeavesUnderANode() throws Exception {
        AdminDimensionService admin = (AdminDimensionService) context.getBean("adminDimensionService");
        assertTrue(admin.isProductHierarchyPresent());

        DimensionHierarchyTreeNode product = admin.getProductDimensionTreeExceptLeafLevel().getDimensionHierarchyTreeNode();
        assertEquals(Arrays.asList(ALL), children(product));
        // All is the root's only child, as the assertion above shows, so the first element is All.
        DimensionHierarchyTreeNode all = product.getChildren().iterator().next();
        assertEquals(Arrays.asList(SHOES, SHIRTS), children(all));
        // The first child of All, whichever one the iterator yields, has no children because the
        // leaf level (Boot, Sandal, Polo) is left out.
        assertTrue(all.getChildren().iterator().next().getChildren().isEmpty());

        List<DimensionSearchCriteriaVO> others = admin.getAllDimensionsHierarchyExceptProduct();
        assertEquals(2, others.size());
        // The two dimensions can come back in either order, so the store dimension is picked by
        // its id LOC and the other one is taken as channels.
        DimensionSearchCriteriaVO stores = others.get(0).getDimension().getId() == LOC ? others.get(0) : others.get(1);
        DimensionSearchCriteriaVO channels = others.get(0) == stores ? others.get(1) : others.get(0);
        assertEquals(false, stores.getFlatStructure());
        assertEquals(Arrays.asList(NORTH, SOUTH), children(stores.getDimensionHierarchyTreeNode()));
        assertEquals(true, channels.getFlatStructure());
        assertEquals(Arrays.asList(WEB, SHOP), children(channels.getDimensionHierarchyTreeNode()));

        List<Integer> north = new ArrayList<Integer>();
        for (DimensionHierarchy leaf : admin.findLeafNodesForParticularNode(LOC, stores.getDimensionHierarchyTreeNode(), NORTH)) {
            north.add(leaf.getChildId());
        }
        // Sorting puts Oslo (81010) before Bergen (81011).
        Collections.sort(north);
        assertEquals(Arrays.asList(OSLO, BERGEN), north);
        // Rome, the only store of the South, is not readable for the planner.
        assertTrue(admin.findLeafNodesForParticularNode(LOC, stores.getDimensionHierarchyTreeNode(), SOUTH).isEmpty());
    }
}
