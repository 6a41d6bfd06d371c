/*
 * Tests the product lifecycle service against the members from ProductAreaTestBase plus rows that
 * each test inserts by SQL: store–channel relationships, phase-ins, phase-outs, successors and
 * their shares. phaseIn and phaseOut write rows directly and return the generated ids. The other
 * builders shape requests as the client sends them. Each test then calls the service and checks
 * both the returned objects and the table contents. Rows refer to one another, so tests create
 * them in this order: relationship, phase-in, phase-out, successor.
 */
package com.ralnoro.ddcf.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ralnoro.ddcf.service.AdminDimensionService;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionSearchCriteriaVO;
import com.ralnoro.ddcf.uimodel.MultiSelectDimensionVO;
import com.ralnoro.ddcf.uimodel.PhaseInVO;
import com.ralnoro.ddcf.uimodel.PhaseOutSectionVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseOutDetailsVO;
import com.ralnoro.ddcf.uimodel.SuccProdSearchVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.uimodel.SuccessorVO;
import com.ralnoro.ddcf.uimodel.ValidationVO;
import com.ralnoro.sc.core.entity.Dimension;

/** Phase-in, phase-out and successors of products (productLifecycleService). */
public class ProductLifecycleTest extends ProductAreaTestBase {

    /**
     * Phase dates are plain ints. Every phaseOutVO gets OUT_2024 and every successorVO gets
     * IN_2025.
     */
    static final int IN_2024 = 20240101, OUT_2024 = 20241231, IN_2025 = 20250101;

    protected ProductLifecycleService lifecycle() {
        return (ProductLifecycleService) context.getBean("productLifecycleService");
    }

    /**
     * Inserts a phase-in row and links each given relationship id to it. With no relationships,
     * the phase-in has no links.
     */
    protected int phaseIn(int product, int date, int... relationships) {
        int id = jdbc.queryForInt("insert into phase_in_dtls (product_rk, phase_in_dt) values (?, ?) returning phase_in_id", product, date);
        for (int relationship : relationships) {
            jdbc.update("insert into phase_in_rltn (phase_in_id, dim_rltn_dtls_id) values (?, ?)", id, relationship);
        }
        return id;
    }

    /**
     * Inserts a phase-out of the given phase-in and links each given relationship id to it.
     */
    protected int phaseOut(int phaseIn, int product, int date, int... relationships) {
        int id = jdbc.queryForInt("insert into phase_out_dtls (phase_in_id, product_rk, phase_out_dt) values (?, ?, ?) returning phase_out_id",
                phaseIn, product, date);
        for (int relationship : relationships) {
            jdbc.update("insert into phase_out_rltn (phase_out_id, dim_rltn_dtls_id) values (?, ?)", id, relationship);
        }
        return id;
    }

    /**
     * Sets only the page size. The search string stays unset unless a test sets it.
     */
    protected static CriteriaVO page(int size) {
        CriteriaVO criteria = new CriteriaVO();
        criteria.setPageSize(size);
        return criteria;
    }

    /**
     * Each member becomes a leaf of the same dimension. With no members the list is empty, which
     * is how a test asks the service for candidate members. The flat channel dimension gets parent
     * -1.
     */
    protected static MultiSelectDimensionVO selection(int dim, boolean suggested, int parent, int... members) {
        MultiSelectDimensionVO selection = new MultiSelectDimensionVO();
        selection.setDimId(dim);
        selection.setSuggestedFlag(suggested);
        selection.setParentNodeId(parent);
        List<DimensionLeafNodeVO> leaves = new ArrayList<DimensionLeafNodeVO>();
        for (int member : members) {
            leaves.add(leaf(dim, member));
        }
        selection.setDimLeafNodeList(leaves);
        return selection;
    }

    /**
     * A null phaseOutId makes the save create a new phase-out. The product is always BOOT, and the
     * phase-out is never temporary.
     */
    protected static ProductPhaseOutDetailsVO phaseOutVO(Integer phaseOutId, int phaseInId) {
        ProductPhaseOutDetailsVO vo = new ProductPhaseOutDetailsVO();
        vo.setPhaseOutId(phaseOutId);
        vo.setPhaseInId(phaseInId);
        vo.setPhaseOutDt(OUT_2024);
        vo.setTempPhaseOutInd(false);
        vo.setProductRk(BOOT);
        return vo;
    }

    /**
     * Wraps a single phase-out with the counting flag off. With candidates true, the fetch lists
     * the phase-in's relationships that are not yet phased out; with false, it lists those already
     * phased out.
     */
    protected static PhaseOutSectionVO phaseOutSection(ProductPhaseOutDetailsVO phaseOut, boolean candidates,
            List<DimensionRelationshipNodeVO> added, List<DimensionRelationshipNodeVO> removed) {
        PhaseOutSectionVO section = new PhaseOutSectionVO();
        section.setPhaseOutDetailVoList(Arrays.asList(phaseOut));
        section.setPhaseInRltnFlag(candidates);
        section.setFetchCountFlag(false);
        section.setAddedPhasedInRltnList(added);
        section.setRemovedPhasedOutRltnList(removed);
        return section;
    }

    /**
     * The predecessor is always BOOT. A null succId makes the save create a new successor.
     */
    protected static SuccessorDetailsVO successorVO(Integer succId, int phaseOutId, int product) {
        SuccessorDetailsVO vo = new SuccessorDetailsVO();
        vo.setSuccId(succId);
        vo.setPhaseOutId(phaseOutId);
        vo.setSuccProdRk(product);
        vo.setSuccPhaseInDt(IN_2025);
        vo.setProductRk(BOOT);
        return vo;
    }

    /**
     * ofSuccessors sets both the successor-relationship flag and the view flag. When false, the
     * fetch lists the phase-out's relationships; when true, it lists the successor's. The removed
     * list is always empty.
     */
    protected static SuccessorVO successors(boolean ofSuccessors, List<DimensionRelationshipNodeVO> added, SuccessorDetailsVO... details) {
        SuccessorVO vo = new SuccessorVO();
        vo.setSuccessorDetailsVoList(new ArrayList<SuccessorDetailsVO>(Arrays.asList(details)));
        vo.setSuccPhaseInRltnFlag(ofSuccessors);
        vo.setViewFlag(ofSuccessors);
        vo.setFetchCountFlag(false);
        vo.setAddedPhasedOutRltnList(added);
        vo.setRemovedSuccPhaseInRltnList(new ArrayList<DimensionRelationshipNodeVO>());
        return vo;
    }

    /**
     * queryForObject throws when the successor has no row for the relationship.
     */
    protected float share(int succId, int relationship) {
        return jdbc.queryForObject("select share_pct from successor_rltn where succ_id = ? and dim_rltn_dtls_id = ?", Float.class, succId, relationship);
    }

    /**
     * Keeps the order in which the service returned the leaves, so callers' assertions check that
     * order.
     */
    private static List<Integer> childIds(List<DimensionLeafNodeVO> leaves) {
        List<Integer> ids = new ArrayList<Integer>();
        for (DimensionLeafNodeVO leaf : leaves) {
            ids.add(leaf.getChildId());
        }
        return ids;
    }

    @Test
    public void showsTheLifecycleOfProductsTheDimensionsAndTheMembersForANewRelationship() throws Exception {
        int osloWeb = relationship(OSLO, WEB);
        int bootIn = phaseIn(BOOT, IN_2024, osloWeb);
        int bootOut = phaseOut(bootIn, BOOT, OUT_2024, osloWeb);
        int poloIn = phaseIn(POLO, IN_2025, osloWeb);
        // The successor row is inserted directly with share 1 on its single relationship, the
        // share that the save method's even split gives a lone successor.
        int succ = jdbc.queryForInt("insert into successor_dtls (phase_out_id, succ_prod_rk, succ_phase_in_dt, succ_phase_in_id, product_rk)"
                + " values (?, ?, ?, ?, ?) returning succ_id", bootOut, POLO, IN_2025, poloIn, BOOT);
        jdbc.update("insert into successor_rltn (succ_id, dim_rltn_dtls_id, share_pct) values (?, ?, 1)", succ, osloWeb);

        List<ProductPhaseInDetailsVO> boot = lifecycle().getProductPhaseInDetails(BOOT);
        assertEquals(1, boot.size());
        assertEquals(IN_2024, boot.get(0).getPhaseInDate().intValue());
        assertEquals(1, boot.get(0).getCountPhaseInRelations().intValue());
        ProductPhaseOutDetailsVO out = boot.get(0).getProductPhaseOutDetails().get(0);
        assertEquals(1, out.getCountPhaseOutRelations().intValue());
        assertFalse(out.getTempPhaseOutInd());
        assertEquals("Polo", out.getSuccDetails().get(0).getSuccProdName());
        assertEquals(1, out.getSuccDetails().get(0).getCountSuccRelations().intValue());

        SuccProdSearchVO bootSearch = new SuccProdSearchVO(), poloSearch = new SuccProdSearchVO();
        bootSearch.setProductRk(BOOT);
        poloSearch.setProductRk(POLO);
        // The service fills the passed search objects in place, so the results are read from them
        // afterwards. Polo has a phase-in but no phase-out.
        lifecycle().getLifecycleDetailsForProducts(Arrays.asList(bootSearch, poloSearch));
        assertEquals(bootIn, bootSearch.getSelectedProductPhaseInDetailsVO().getPhaseInId().intValue());
        assertEquals(bootOut, bootSearch.getSelectedProductPhaseOutDetailsVO().getPhaseOutId().intValue());
        assertEquals("Polo", bootSearch.getSelectedProductSuccDetailsVO().getSuccProdName());
        assertEquals(poloIn, poloSearch.getSelectedProductPhaseInDetailsVO().getPhaseInId().intValue());

        List<Integer> dims = new ArrayList<Integer>();
        for (Dimension dimension : lifecycle().getDimensionNames()) {
            dims.add(dimension.getId());
        }
        // The product dimension is excluded, and LOC comes before CHN, matching order_dim 1 and 2
        // in the base class.
        assertEquals(Arrays.asList(LOC, CHN), dims);
        assertEquals(2, lifecycle().getDimensionNamesForProdSucc().size());

        // Channels of a store: flat dimension, existing (suggested) and other (new) combinations.
        List<MultiSelectDimensionVO> chosen = Arrays.asList(selection(LOC, true, NORTH, OSLO), selection(CHN, true, -1, WEB));
        // Web is the only channel paired with Oslo in an existing relationship, so the suggested
        // list holds only Web and the other list holds Shop.
        assertEquals(Arrays.asList(WEB), childIds(lifecycle().getDimLeafNodeList(selection(CHN, true, -1), chosen, null)));
        assertEquals(Arrays.asList(SHOP), childIds(lifecycle().getDimLeafNodeList(selection(CHN, false, -1), chosen, null)));
        // Stores of the North for the Web channel: hierarchical dimension.
        MultiSelectDimensionVO stores = selection(LOC, true, NORTH);
        AdminDimensionService admin = (AdminDimensionService) context.getBean("adminDimensionService");
        // The hierarchical store selection needs its tree node, which is taken from the admin
        // service's LOC tree.
        for (DimensionSearchCriteriaVO tree : admin.getAllDimensionsHierarchyExceptProduct()) {
            if (tree.getDimension().getId() == LOC) {
                stores.setTreeNode(tree.getDimensionHierarchyTreeNode());
            }
        }
        // Only Oslo–Web exists, so the suggested stores under North are just Oslo. With the flag
        // off, the search "berg" finds Bergen, so the match ignores case.
        assertEquals(Arrays.asList(OSLO), childIds(lifecycle().getDimLeafNodeList(stores, chosen, null)));
        stores.setSuggestedFlag(false);
        CriteriaVO search = page(10);
        search.setSearchString("berg");
        assertEquals(Arrays.asList(BERGEN), childIds(lifecycle().getDimLeafNodeList(stores, chosen, search)));
    }

    @Test
    public void phasesProductsInWithRelationshipsViewsDeletesThem() throws Exception {
        ProductPhaseInDetailsVO dates = new ProductPhaseInDetailsVO();
        dates.setPhaseInDate(IN_2024);
        // Creates one phase-in per product at the date. The next lines rely on Boot's id coming
        // first.
        dates = lifecycle().savePhaseInDetails(dates, Arrays.asList(BOOT, POLO));
        assertEquals(2, dates.getPhaseInIds().size());
        assertEquals(0, dates.getCountPhaseInRelations().intValue());
        int bootIn = dates.getPhaseInIds().get(0);
        assertEquals(BOOT, jdbc.queryForInt("select product_rk from phase_in_dtls where phase_in_id = ?", bootIn));

        PhaseInVO phaseIn = new PhaseInVO();
        ProductPhaseInDetailsVO boot = new ProductPhaseInDetailsVO();
        boot.setPhaseInId(bootIn);
        boot.setProductRk(BOOT);
        boot.setProductName("Boot");
        boot.setPhaseInDate(IN_2024);
        phaseIn.setPhaseInDetailsVoList(Arrays.asList(boot));
        // Two stores times one channel gives two new Web relationships, and both are linked to
        // Boot's phase-in.
        phaseIn.setMultiSelectDimVOList(Arrays.asList(selection(LOC, false, NORTH, OSLO, BERGEN), selection(CHN, false, -1, WEB)));
        ValidationVO validation = lifecycle().savePhaseInDtlsAndRltns(phaseIn).getValidationVO();
        assertTrue(validation.getValidate());
        assertEquals(2, jdbc.queryForInt("select count(*) from dim_rltn_dtls where prt_chn_rk = ?", WEB));
        assertEquals(2, jdbc.queryForInt("select count(*) from phase_in_rltn where phase_in_id = ?", bootIn));

        // The same combination again, chosen among the existing ones: reported, not added twice.
        phaseIn.setMultiSelectDimVOList(Arrays.asList(selection(LOC, true, NORTH, OSLO), selection(CHN, true, -1, WEB)));
        validation = lifecycle().savePhaseInDtlsAndRltns(phaseIn).getValidationVO();
        assertFalse(validation.getValidate());
        assertTrue(validation.getDetails().get(0).getAddFlag());
        assertEquals(Arrays.asList(leaf(LOC, OSLO), leaf(CHN, WEB)), validation.getDetails().get(0).getDimensionRelationshipNodeVO().getLeafNodes());
        // The refused duplicate adds no link, so the count stays 2.
        assertEquals(2, jdbc.queryForInt("select count(*) from phase_in_rltn where phase_in_id = ?", bootIn));

        // With page size 1 only Bergen–Web comes back. The count call still reports both
        // relationships, and the search "osl" narrows the count to 1.
        List<DimensionRelationshipNodeVO> first = lifecycle().getPaginatedPhaseInRelationshipDetails(page(1), Arrays.asList(bootIn)).getDimRelationships();
        assertEquals("Bergen", first.get(0).getLeafNodes().get(0).getNodeName());
        assertEquals("Web", first.get(0).getLeafNodes().get(1).getNodeName());
        assertTrue(first.get(0).getAuthorized());
        assertEquals(2, lifecycle().getCountForPaginatedPhaseInRelationshipDetails(page(1), Arrays.asList(bootIn)).intValue());
        CriteriaVO search = page(10);
        search.setSearchString("osl");
        assertEquals(1, lifecycle().getCountForPaginatedPhaseInRelationshipDetails(search, Arrays.asList(bootIn)).intValue());

        // Deletes the Bergen–Web link that the first page returned, leaving one.
        assertTrue(lifecycle().deletePhaseInRelationships(first, Arrays.asList(bootIn)).getValidate());
        assertEquals(1, lifecycle().getCountForPaginatedPhaseInRelationshipDetails(page(10), Arrays.asList(bootIn)).intValue());

        lifecycle().deletePhaseInDetails(dates.getPhaseInIds());
        assertEquals(0, jdbc.queryForInt("select count(*) from phase_in_dtls where product_rk in (?, ?)", BOOT, POLO));
    }

    @Test
    public void phasesOutRelationshipsOfAPhaseIn() throws Exception {
        int osloWeb = relationship(OSLO, WEB), bergenWeb = relationship(BERGEN, WEB);
        int bootIn = phaseIn(BOOT, IN_2024, osloWeb, bergenWeb);
        List<DimensionRelationshipNodeVO> none = new ArrayList<DimensionRelationshipNodeVO>();

        // Both of the phase-in's relationships are candidates, Bergen–Web first. The counting flag
        // is turned on for the count call and off again so the section can be fetched again at the
        // later check.
        PhaseOutSectionVO candidates = phaseOutSection(phaseOutVO(null, bootIn), true, none, none);
        assertEquals(Arrays.asList(bergenWeb, osloWeb), ids(lifecycle().fetchPhaseInOrPhaseOutRltns(candidates, page(10)).getDimRelationships()));
        candidates.setFetchCountFlag(true);
        assertEquals(2, lifecycle().fetchCountForPhaseInOrPhaseOutRltns(candidates, page(10)).intValue());
        candidates.setFetchCountFlag(false);

        // Saving a new phase-out with Oslo–Web added creates it with one relationship and returns
        // its generated id.
        PhaseOutSectionVO saved = lifecycle().savePhaseOutDetailsAndRltns(
                phaseOutSection(phaseOutVO(null, bootIn), true, Arrays.asList(rltn(osloWeb, OSLO, WEB)), none));
        ProductPhaseOutDetailsVO out = saved.getPhaseOutDetailVoList().get(0);
        assertEquals(1, out.getCountPhaseOutRelations().intValue());
        int bootOut = out.getPhaseOutId();

        // After the save, only Bergen–Web is left to phase out, and the phased-out view shows only
        // Oslo–Web.
        assertEquals(Arrays.asList(bergenWeb), ids(lifecycle().fetchPhaseInOrPhaseOutRltns(candidates, page(10)).getDimRelationships()));
        PhaseOutSectionVO phasedOut = phaseOutSection(phaseOutVO(bootOut, bootIn), false, none, none);
        assertEquals(Arrays.asList(osloWeb), ids(lifecycle().fetchPhaseInOrPhaseOutRltns(phasedOut, page(10)).getDimRelationships()));
        // listed beside a product not phased out yet: no relationship is phased out of both
        PhaseOutSectionVO withPolo = phaseOutSection(phaseOutVO(bootOut, bootIn), false, none, none);
        withPolo.setPhaseOutDetailVoList(Arrays.asList(phaseOutVO(bootOut, bootIn), phaseOutVO(null, phaseIn(POLO, IN_2024, osloWeb, bergenWeb))));
        assertTrue(ids(lifecycle().fetchPhaseInOrPhaseOutRltns(withPolo, page(10)).getDimRelationships()).isEmpty());

        // Removing Oslo–Web from the phase-out succeeds and leaves it with no relationships.
        saved = lifecycle().savePhaseOutDetailsAndRltns(
                phaseOutSection(phaseOutVO(bootOut, bootIn), false, none, Arrays.asList(rltn(osloWeb, OSLO, WEB))));
        assertTrue(saved.getValidationVo().getValidate());
        assertEquals(0, saved.getPhaseOutDetailVoList().get(0).getCountPhaseOutRelations().intValue());

        lifecycle().deletePhaseOutDetails(Arrays.asList(bootOut));
        // deletePhaseOutDetails removes the phase-out row itself, so none remain for Boot's
        // phase-in.
        assertEquals(0, jdbc.queryForInt("select count(*) from phase_out_dtls where phase_in_id = ?", bootIn));
    }

    @Test
    public void namesSuccessorsWithEqualSharesChangesAndDeletesThem() throws Exception {
        int osloWeb = relationship(OSLO, WEB), bergenWeb = relationship(BERGEN, WEB);
        int bootOut = phaseOut(phaseIn(BOOT, IN_2024, osloWeb, bergenWeb), BOOT, OUT_2024, osloWeb, bergenWeb);
        List<DimensionRelationshipNodeVO> none = new ArrayList<DimensionRelationshipNodeVO>();

        SuccessorVO view = successors(false, none, successorVO(null, bootOut, POLO));
        // For a new successor, the view lists both relationships of the phase-out.
        assertEquals(Arrays.asList(bergenWeb, osloWeb), ids(lifecycle().fetchPhasedOutOrSucctRltns(view, page(10)).getDimRelationships()));
        view.setFetchCountFlag(true);
        assertEquals(2, lifecycle().fetchCountForPhasedOutOrSucctRltns(view, page(10)).intValue());

        List<DimensionRelationshipNodeVO> added = new ArrayList<DimensionRelationshipNodeVO>(
                Arrays.asList(rltn(osloWeb, OSLO, WEB), rltn(bergenWeb, BERGEN, WEB)));
        // With two successors on each relationship, the shares are split evenly: 1 / 2 = 0.5 each.
        // The save also creates Polo's phase-in at IN_2025 linked to both relationships.
        SuccessorVO saved = lifecycle().saveSuccDetailsAndRltns(
                successors(false, added, successorVO(null, bootOut, POLO), successorVO(null, bootOut, SANDAL)));
        assertTrue(saved.getValidationVO().getValidate());
        int polo = saved.getSuccessorDetailsVoList().get(0).getSuccId(), sandal = saved.getSuccessorDetailsVoList().get(1).getSuccId();
        assertEquals(2, saved.getSuccessorDetailsVoList().get(0).getCountSuccRelations().intValue());
        assertEquals(0.5f, share(polo, osloWeb), 0.0001f);
        assertEquals(0.5f, share(sandal, bergenWeb), 0.0001f);
        assertEquals(2, jdbc.queryForInt("select count(*) from phase_in_rltn r join phase_in_dtls p on p.phase_in_id = r.phase_in_id"
                + " where p.product_rk = ? and p.phase_in_dt = ?", POLO, IN_2025));

        List<DimensionRelationshipNodeVO> ofPolo = lifecycle().fetchPhasedOutOrSucctRltns(
                successors(true, none, successorVO(polo, bootOut, POLO)), page(10)).getDimRelationships();
        assertEquals(Arrays.asList(bergenWeb, osloWeb), ids(ofPolo));
        assertEquals(0.5f, ofPolo.get(0).getSharePercentage(), 0.0001f);

        // Sets Polo's share on Oslo–Web alone to 0.7.
        lifecycle().saveSharePercentage(Arrays.asList(rltn(osloWeb, OSLO, WEB)), 0.7f, Arrays.asList(polo));
        assertEquals(0.7f, share(polo, osloWeb), 0.0001f);
        // Once Sandal is deleted, Polo is the only successor, so its share on both relationships
        // returns to 1, replacing the 0.7.
        lifecycle().deleteSuccDetails(Arrays.asList(sandal));
        assertEquals(1f, share(polo, osloWeb), 0.0001f);
        assertEquals(1f, share(polo, bergenWeb), 0.0001f);

        assertEquals(Arrays.asList("Boot"), lifecycle().getPredecessorsForaGivenSuccessor(successorVO(polo, bootOut, POLO)));
        // Returns the relationship's leaves in dimension order: the store, then the channel.
        List<DimensionLeafNodeVO> actLike = lifecycle().viewActLikeDimensions(osloWeb);
        assertEquals("Oslo", actLike.get(0).getNodeName());
        assertEquals("Web", actLike.get(1).getNodeName());
    }

    @Test
    public void relationshipsWithAMemberThePlannerMayNotReadAreMarkedUnauthorized() throws Exception {
        int osloWeb = relationship(OSLO, WEB), romeWeb = relationship(ROME, WEB);
        int bootIn = phaseIn(BOOT, IN_2024, osloWeb, romeWeb);
        // Rome–Web is still listed, but marked unauthorized because the base class revoked
        // planner's read on Rome.
        List<DimensionRelationshipNodeVO> shown = lifecycle().getPaginatedPhaseInRelationshipDetails(page(10), Arrays.asList(bootIn)).getDimRelationships();
        assertEquals(Arrays.asList(osloWeb, romeWeb), ids(shown));
        assertTrue(shown.get(0).getAuthorized());
        assertFalse(shown.get(1).getAuthorized());
    }

    @Test
    public void deletingARelationshipUsedByAPhaseOutOrASuccessorIsRefused() throws Exception {
        int osloWeb = relationship(OSLO, WEB), bergenWeb = relationship(BERGEN, WEB);
        int bootIn = phaseIn(BOOT, IN_2024, osloWeb, bergenWeb);
        int bootOut = phaseOut(bootIn, BOOT, OUT_2024, osloWeb);

        // Oslo–Web is used by the phase-out, so its deletion is refused and reported with the
        // phase-out flag. Bergen–Web is deleted, which leaves only Oslo–Web linked to the
        // phase-in.
        ValidationVO refused = lifecycle().deletePhaseInRelationships(
                Arrays.asList(rltn(osloWeb, OSLO, WEB), rltn(bergenWeb, BERGEN, WEB)), Arrays.asList(bootIn));
        assertFalse(refused.getValidate());
        assertEquals(1, refused.getDetails().size());
        assertEquals(osloWeb, refused.getDetails().get(0).getDimensionRelationshipNodeVO().getDimRltnDtlsId().intValue());
        assertTrue(refused.getDetails().get(0).getDeleteFlagPhaseOutRltn());
        assertEquals(Arrays.asList(osloWeb), jdbc.queryForList("select dim_rltn_dtls_id from phase_in_rltn where phase_in_id = ?", Integer.class, bootIn));

        int poloIn = phaseIn(POLO, IN_2025, osloWeb);
        int succ = jdbc.queryForInt("insert into successor_dtls (phase_out_id, succ_prod_rk, succ_phase_in_dt, succ_phase_in_id, product_rk)"
                + " values (?, ?, ?, ?, ?) returning succ_id", bootOut, POLO, IN_2025, poloIn, BOOT);
        jdbc.update("insert into successor_rltn (succ_id, dim_rltn_dtls_id, share_pct) values (?, ?, 1)", succ, osloWeb);
        // A successor uses Oslo–Web through Polo's phase-in, so removing it from that phase-in is
        // refused.
        refused = lifecycle().deletePhaseInRelationships(Arrays.asList(rltn(osloWeb, OSLO, WEB)), Arrays.asList(poloIn));
        assertFalse(refused.getValidate());
        assertTrue(refused.getDetails().get(0).getDeleteFlag());
        List<DimensionRelationshipNodeVO> none = new ArrayList<DimensionRelationshipNodeVO>();
        // Removing Oslo–Web from Boot's phase-out is refused for the same reason. Both link rows
        // remain, as the counts below show.
        refused = lifecycle().savePhaseOutDetailsAndRltns(
                phaseOutSection(phaseOutVO(bootOut, bootIn), false, none, Arrays.asList(rltn(osloWeb, OSLO, WEB)))).getValidationVo();
        assertFalse(refused.getValidate());
        assertTrue(refused.getDetails().get(0).getDeleteFlag());
        assertEquals(1, jdbc.queryForInt("select count(*) from phase_in_rltn where phase_in_id = ?", poloIn));
        assertEquals(1, jdbc.queryForInt("select count(*) from phase_out_rltn where phase_out_id = ?", bootOut));
    }

    @Test
    public void theSharesOfTheOtherSuccessorsAreRecomputedWhenASuccessorsPhaseInIsDeleted() throws Exception {
        int osloWeb = relationship(OSLO, WEB);
        int bootOut = phaseOut(phaseIn(BOOT, IN_2024, osloWeb), BOOT, OUT_2024, osloWeb);
        int[] succ = new int[2], phaseIns = new int[2], products = { POLO, SANDAL };
        for (int i = 0; i < 2; i++) {
            phaseIns[i] = phaseIn(products[i], IN_2025, osloWeb);
            succ[i] = jdbc.queryForInt("insert into successor_dtls (phase_out_id, succ_prod_rk, succ_phase_in_dt, succ_phase_in_id, product_rk)"
                    + " values (?, ?, ?, ?, ?) returning succ_id", bootOut, products[i], IN_2025, phaseIns[i], BOOT);
            // Both successors start at 0.5 on Oslo–Web.
            jdbc.update("insert into successor_rltn (succ_id, dim_rltn_dtls_id, share_pct) values (?, ?, 0.5)", succ[i], osloWeb);
        }
        // Deleting Sandal's phase-in also deletes Sandal's successor row and raises Polo's share
        // from 0.5 to 1.
        lifecycle().deletePhaseInDetails(Arrays.asList(phaseIns[1]));
        assertEquals(0, jdbc.queryForInt("select count(*) from successor_dtls where succ_id = ?", succ[1]));
        assertEquals(1f, share(succ[0], osloWeb), 0.0001f);
    }

    @Test
    public void aRelationshipThatOneProductAlreadyHasIsStillPhasedInForTheOthers() throws Exception {
        int osloWeb = relationship(OSLO, WEB);
        int bootIn = phaseIn(BOOT, IN_2024, osloWeb);
        PhaseInVO phaseIn = new PhaseInVO();
        List<ProductPhaseInDetailsVO> products = new ArrayList<ProductPhaseInDetailsVO>();
        for (int product : new int[] { BOOT, POLO }) {
            ProductPhaseInDetailsVO details = new ProductPhaseInDetailsVO();
            // A null id makes the save create a new phase-in for Polo, while Boot keeps its
            // existing one.
            details.setPhaseInId(product == BOOT ? bootIn : null);
            details.setProductRk(product);
            details.setPhaseInDate(IN_2024);
            products.add(details);
        }
        phaseIn.setPhaseInDetailsVoList(products);
        phaseIn.setMultiSelectDimVOList(Arrays.asList(selection(LOC, true, NORTH, OSLO), selection(CHN, true, -1, WEB)));
        // Only Boot's duplicate Oslo–Web is reported, and Polo is still linked to the
        // relationship.
        ValidationVO validation = lifecycle().savePhaseInDtlsAndRltns(phaseIn).getValidationVO();
        assertEquals(1, validation.getDetails().size());
        assertEquals(Arrays.asList(osloWeb), jdbc.queryForList("select r.dim_rltn_dtls_id from phase_in_rltn r"
                + " join phase_in_dtls p on p.phase_in_id = r.phase_in_id where p.product_rk = ?", Integer.class, POLO));
    }

    @Test
    public void aSuccessorThatAlreadyHasTheRelationshipIsReportedAndTheNextIsSaved() throws Exception {
        int osloWeb = relationship(OSLO, WEB);
        int bootOut = phaseOut(phaseIn(BOOT, IN_2024, osloWeb), BOOT, OUT_2024, osloWeb);
        // Polo already has a phase-in with Oslo–Web, so naming Polo as a successor on that
        // relationship is reported.
        phaseIn(POLO, IN_2024, osloWeb);
        SuccessorVO saved = lifecycle().saveSuccDetailsAndRltns(successors(false,
                new ArrayList<DimensionRelationshipNodeVO>(Arrays.asList(rltn(osloWeb, OSLO, WEB))),
                successorVO(null, bootOut, POLO), successorVO(null, bootOut, SANDAL)));
        // One entry is reported and only Sandal is saved. As the sole successor, Sandal gets share
        // 1.
        assertEquals(1, saved.getValidationVO().getDetails().size());
        assertEquals(1, saved.getSuccessorDetailsVoList().size());
        assertEquals(1f, share(saved.getSuccessorDetailsVoList().get(0).getSuccId(), osloWeb), 0.0001f);
        assertEquals(SANDAL, jdbc.queryForInt("select succ_prod_rk from successor_dtls where phase_out_id = ?", bootOut));
    }
}
