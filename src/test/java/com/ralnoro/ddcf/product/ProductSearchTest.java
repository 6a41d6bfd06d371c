/*
 * Tests product search through the productSearchService bean, and the successor list of
 * productLifecycleService, against rows written straight into the database with jdbc. The criteria
 * helper builds a search from an optional name, product parent node and store node, and names
 * reduces a result to its sorted product names, so assertions do not depend on row order. The
 * tests cover filtering by name, hierarchy and dimension member, and saving and re-running the
 * user's search when the save flag is true. They also cover successor paging and exclusion, one
 * call of the auto-detect procedure, and the cap on result size.
 */
package com.ralnoro.ddcf.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralnoro.ddcf.service.impl.ProductSearchServiceImpl.PRODUCT_SEARCH_LIMIT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ralnoro.ddcf.entity.DimensionHierarchyTreeNode;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.service.ProductSearchService;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionSearchVO;
import com.ralnoro.ddcf.uimodel.OrderByVO;
import com.ralnoro.ddcf.uimodel.ProductDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductSearchCriteriaVO;
import com.ralnoro.ddcf.uimodel.SuccessorVO;
import com.ralnoro.mfg.core.storedproc.SasStoredProcedure;

/** Product search (productSearchService, and the lifecycle screens' successor list). */
public class ProductSearchTest extends ProductAreaTestBase {

    /**
     * Looks the bean up again on each call instead of holding it in a field.
     */
    private ProductSearchService search() {
        return (ProductSearchService) context.getBean("productSearchService");
    }

    /**
     * A null argument leaves that part of the criteria unset. A parent becomes the single product
     * hierarchy node, and a store becomes one dimension filter on LOC holding that node. Only the
     * node id is given; the other two constructor arguments are null.
     */
    private static ProductSearchCriteriaVO criteria(String name, Integer parent, Integer store) {
        ProductSearchCriteriaVO criteria = new ProductSearchCriteriaVO();
        criteria.setSearchName(name);
        if (parent != null) {
            criteria.setProductHierarchyNodeIds(Arrays.asList(new DimensionHierarchyTreeNode(parent, null, null)));
        }
        if (store != null) {
            DimensionSearchVO dimension = new DimensionSearchVO();
            dimension.setDimensionId(LOC);
            dimension.setNodeIds(Arrays.asList(new DimensionHierarchyTreeNode(store, null, null)));
            criteria.setDimensionNodes(Arrays.asList(dimension));
        }
        return criteria;
    }

    private static List<String> names(ProductDetailsVO details) {
        List<String> names = new ArrayList<String>();
        for (ProductPhaseInDetailsVO product : details.getProductDetails()) {
            names.add(product.getProductName());
        }
        // Sorting makes the comparison independent of the service's result order, so a result of
        // Polo then Boot still compares equal to Boot then Polo.
        java.util.Collections.sort(names);
        return names;
    }

    /** Phases a product in with one relationship, as input of the dimension filter. */
    private void phaseIn(int product, int store, int channel) {
        // The returning clause hands back the new phase_in_id, which the relationship row below
        // needs. The phase-in date is fixed.
        int phaseIn = jdbc.queryForInt("insert into phase_in_dtls (product_rk, phase_in_dt) values (?, 20240101) returning phase_in_id", product);
        jdbc.update("insert into phase_in_rltn (phase_in_id, dim_rltn_dtls_id) values (?, ?)", phaseIn, relationship(store, channel));
    }

    @Test
    public void searchesLeafProductsByNameParentAndMembersAndRerunsTheSavedSearch() throws Exception {
        phaseIn(BOOT, OSLO, WEB);
        phaseIn(POLO, BERGEN, SHOP);

        // Both Boot and Polo are expected for "O", so the name match must ignore case. The parent
        // filter keeps only Boot under SHOES, and the store filter keeps only Boot, which was
        // phased in at OSLO.
        assertEquals(Arrays.asList("Boot", "Polo"), names(search().productSearch(criteria("O", null, null), false)));
        assertEquals(Arrays.asList("Boot"), names(search().productSearch(criteria(null, SHOES, null), false)));
        assertEquals(Arrays.asList("Boot"), names(search().productSearch(criteria(null, null, OSLO), false)));
        // All three searches above passed false as the save flag, so nothing is stored for the
        // user yet.
        assertNull(search().getSearchCriteraForUser());

        // The name, parent and store filters apply together here. With the save flag true, the
        // criteria are stored and read back field by field below.
        assertEquals(Arrays.asList("Polo"), names(search().productSearch(criteria("pol", SHIRTS, BERGEN), true)));
        ProductSearchCriteriaVO saved = search().getSearchCriteraForUser();
        assertEquals("pol", saved.getSearchName());
        assertEquals(SHIRTS, saved.getProductHierarchyNodeIds().get(0).getId().intValue());
        assertEquals(BERGEN, saved.getDimensionNodes().get(0).getNodeIds().get(0).getId().intValue());
        ProductDetailsVO rerun = search().getSearchResultsForUser();
        assertEquals(Arrays.asList("Polo"), names(rerun));
        // The rerun returns one product, which is under the limit, so the over-limit flag stays
        // false.
        assertFalse(rerun.getGreaterThanLimit());
    }

    @Test
    public void listsTheReadableProductsEligibleAsSuccessorAndRunsRelationshipAutoDetect() throws Exception {
        ProductLifecycleService lifecycle = (ProductLifecycleService) context.getBean("productLifecycleService");
        SuccessorVO successor = new SuccessorVO();
        successor.setProdAdvanceSearchFlag(false);
        // Without a saved search of the user there is nothing to list.
        assertTrue(lifecycle.fetchProductListForSuccessor(successor, new CriteriaVO()).getProductDetails().isEmpty());
        // With the advanced-search flag on, the given criteria drive the successor list.
        successor.setProdAdvanceSearchFlag(true);
        successor.setPrdSearchCriteriaVo(criteria("o", null, null));
        CriteriaVO page = new CriteriaVO();
        // Page size 1 with an order-by entry of order 1 is expected to return Polo, the later of
        // the two names. The count below still reports both matches (2), so paging does not reduce
        // the count.
        page.setPageSize(1);
        OrderByVO descending = new OrderByVO();
        descending.setOrder(1);
        page.setOrderByColumnList(Arrays.asList(descending));
        assertEquals(Arrays.asList("Polo"), names(lifecycle.fetchProductListForSuccessor(successor, page)));
        assertEquals(2, lifecycle.fetchCountForProductListForSuccessor(successor, page).intValue());

        ProductPhaseInDetailsVO boot = new ProductPhaseInDetailsVO();
        boot.setProductRk(BOOT);
        // A product already in the detail list is left out of the candidates, so with Boot listed
        // only Polo remains, even under a default CriteriaVO.
        successor.setProdDetailList(Arrays.asList(boot));
        assertEquals(Arrays.asList("Polo"), names(lifecycle.fetchProductListForSuccessor(successor, new CriteriaVO())));

        SasStoredProcedure autoDetect = (SasStoredProcedure) context.getBean("buildAutoDetectRelationshipStoredProcedure");
        // Takes the call log size before the call so the assertion checks for exactly one new
        // call, whatever earlier tests logged.
        int calls = autoDetect.getCallLog().size();
        search().exeStoredProcToGenrateForecast();
        assertEquals(calls + 1, autoDetect.getCallLog().size());
    }

    @Test
    public void onlyReadableProductsAreFoundAndASearchOverTheCapIsReportedAndNotSaved() throws Exception {
        // With no filter, every readable product is found: Boot and Polo.
        assertEquals(Arrays.asList("Boot", "Polo"), names(search().productSearch(criteria(null, null, null), true)));
        assertTrue(search().productSearch(criteria("Sandal", null, null), false).getProductDetails().isEmpty());

        // generate_series is inclusive at both ends, so this adds PRODUCT_SEARCH_LIMIT + 2 level-3
        // nodes under SHIRTS. With a limit of 100, for example, ids 890000 to 890101 give 102
        // nodes, enough to exceed the cap.
        jdbc.update("insert into dim_hierarchy (dim_rk, node_rk, child_rk, child_nm, parent_rk, hier_order_no)"
                + " select 1, g, g, 'Bulk ' || g, ?, 3 from generate_series(890000, 890001 + ?) g", SHIRTS, PRODUCT_SEARCH_LIMIT);
        // Grants the test identity read on every new node, so the bulk nodes become searchable.
        jdbc.update("insert into auth_entry (identity_id, dimension_id, level_id, member_id, perm_read)"
                + " select ?, 1, 3, child_rk, 1 from dim_hierarchy where dim_rk = 1 and child_rk >= 890000", identity);
        // "bulk" matches all the new nodes. The result is cut to exactly the limit and flagged as
        // over it.
        ProductDetailsVO capped = search().productSearch(criteria("bulk", null, null), true);
        assertTrue(capped.getGreaterThanLimit());
        assertEquals(PRODUCT_SEARCH_LIMIT, capped.getProductDetails().size());
        // The saved criteria still carry the null name of this test's first saved search, so the
        // capped search did not replace them.
        assertEquals(null, search().getSearchCriteraForUser().getSearchName());
    }
}
