package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.PhaseInRelationship;
import com.ralnoro.ddcf.entity.PhaseOutRelationship;
import com.ralnoro.ddcf.entity.ProductPhaseOutDetails;
import com.ralnoro.ddcf.entity.SuccessorDetails;
import com.ralnoro.ddcf.entity.SuccessorRelationship;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.service.ProductSearchService;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipVO;
import com.ralnoro.ddcf.uimodel.OrderByVO;
import com.ralnoro.ddcf.uimodel.ProductDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO;
import com.ralnoro.ddcf.uimodel.ProductSearchCriteriaVO;
import com.ralnoro.ddcf.uimodel.SuccProdSearchVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Manages the relationships attached to phase-outs and successors. Queries are built as SQL text
 * over dim_rltn_dtls, with one dim_hierarchy join per dimension.
 */
public class ProductLifecycleServiceImpl implements ProductLifecycleService {

    private BaseHibernateDaoSupport<ProductPhaseOutDetails> phaseOutDetailsDao;

    private BaseHibernateDaoSupport<SuccessorDetails> succDetailsDao;

    private BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao;

    private BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao;

    private BaseHibernateDaoSupport<SuccessorRelationship> succRelationshipDao;

    private ProductSearchService productSearchService;

    private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);


    /*
     * selectedRecords 2 reads the successor's relationships; any other value reads the phase-out's
     * relationships, where 1 also leaves out those already on the successor.
     */
    private StringBuilder getQueryForSuccRelationship(CriteriaVO criteriaVo, Integer succId, Integer phaseOutId,
        List<Dimension> dimensionNames) {
        // The column layout must match the row mapper: the id, then for each dimension its rk
        // column and child name. For dimensions 3 and 5 this gives "A.<rk3>,A3.CHILD_NM AS
        // A3CHILD_NM,A.<rk5>,A5.CHILD_NM AS A5CHILD_NM".
        StringBuilder query = new StringBuilder("Select DISTINCT A.DIM_RLTN_DTLS_ID,");
        int counter = 0;
        for (Dimension dimension : dimensionNames) {
            query.append("A.");
            query.append(dimension.getPrimaryRkName());
            query.append(",");
            query.append("A");
            query.append(dimension.getId());
            query.append(".");
            query.append("CHILD_NM ");
            query.append("AS A");
            query.append(dimension.getId());
            query.append("CHILD_NM");
            counter++;
            // The counter stops a trailing comma before FROM or before ",B.share_pct".
            if (counter != dimensionNames.size()) {
                query.append(",");
            }
        }
        // share_pct is only selected when B is successor_rltn, which happens only for value 2.
        if (criteriaVo.getSelectedRecords() == 2) {
            query.append(",B.share_pct");
        }
        query.append(" FROM dim_rltn_dtls A ");
        // Each dimension gets its own alias A<id>, limited to DIM_RK equal to that id. This way
        // each child name comes from the matching dimension's hierarchy.
        for (Dimension dimension : dimensionNames) {
            query.append(" left join ");
            query.append("dim_hierarchy A");
            query.append(dimension.getId());
            query.append(" on A.");
            query.append(dimension.getPrimaryRkName());
            query.append("=A");
            query.append(dimension.getId());
            query.append(".CHILD_RK and ");
            query.append("A");
            query.append(dimension.getId());
            query.append(".DIM_RK=");
            query.append(dimension.getId());
            query.append(" ");
        }

        // The filter on B in WHERE drops rows with no match, so this left join acts as an inner
        // join.
        if (criteriaVo.getSelectedRecords() == 0 || criteriaVo.getSelectedRecords() == 1) {
            query.append("left join phase_out_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID  WHERE B.PHASE_OUT_ID= ");
            query.append(phaseOutId);
        } else {
            query.append("left join successor_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID WHERE B.SUCC_ID= ");
            query.append(succId);
        }

        // With value 1, relationships already on the successor are left out. Only the ones still
        // addable remain.
        if (criteriaVo.getSelectedRecords() == 1) {
            query.append(
                " and A.DIM_RLTN_DTLS_ID NOT IN (SELECT DIM_RLTN_DTLS_ID FROM successor_rltn where SUCC_ID=");
            query.append(succId);
            query.append(")");
        }

        // The counter is reset because the search and order-by loops reuse it.
        counter = 0;
        // A null or blank search string adds no filter.
        if (criteriaVo.getSearchString() != null && criteriaVo.getSearchString().trim().length() > 0) {
            String searchByName = criteriaVo.getSearchString();
            // Backslash is escaped first so the escapes added for % and _ are not doubled. Quotes
            // are doubled to stay inside the literal.
            searchByName = searchByName.replace("\\", "\\\\");
            searchByName = searchByName.replace("%", "\\%");
            searchByName = searchByName.replace("'", "''");
            searchByName = searchByName.replace("_", "\\_");
            query.append(" and (");
            for (Dimension dimension : dimensionNames) {
                // Both sides are upper-cased, so the match ignores case. Any dimension's child
                // name may match.
                query.append("UPPER(A");
                query.append(dimension.getId());
                query.append(".CHILD_NM) LIKE '%");
                query.append(searchByName.toUpperCase());
                query.append("%'");
                counter++;
                if (counter != dimensionNames.size()) {
                    query.append(" OR ");
                } else {
                    query.append(") ");
                }
            }
        }
        query.append(" order by ");
        counter = 0;

        if (criteriaVo.isOrderByApplied()) {
            logger.debug("order by specified");
            List<OrderByVO> orderByColumnList = criteriaVo.getOrderByColumnList();
            for (OrderByVO orderByVO : orderByColumnList) {
                // A named column is only used for the successor listing (value 2). Other listings
                // sort only by dimension child names.
                if (orderByVO.getColumnName() != null && criteriaVo.getSelectedRecords() == 2) {
                    String staticColName = getColumnName(orderByVO.getColumnName());
                    if (staticColName == "share_pct") {
                        query.append("B.");
                        query.append(staticColName);
                    }
                    if (orderByVO.getOrder() == 1) {
                        query.append(" DESC ");
                    }
                } else if (orderByVO.getDimId() != 0) {
                    query.append("A");
                    query.append(orderByVO.getDimId());
                    query.append(".CHILD_NM");
                    if (orderByVO.getOrder() == 1) {
                        query.append(" DESC ");
                    }
                    counter++;
                    if (counter != orderByColumnList.size()) {
                        query.append(",");
                    }
                }
            }
        } else {
            logger.debug("applying default ordering");
            // With no requested order, rows are sorted by every dimension's child name, in the
            // same order as the list.
            for (Dimension dimension : dimensionNames) {
                query.append("A");
                query.append(dimension.getId());
                query.append(".CHILD_NM ");
                counter++;
                if (counter != dimensionNames.size()) {
                    query.append(",");
                }
            }
        }

        return query;
    }

    /**
     * Maps a UI property name to a column. Only "sharePct" (any case) maps; anything else yields
     * an empty string. The caller checks for null before calling.
     */
    private String getColumnName(String columnName) {
        String columns = "";
        if (columnName.equalsIgnoreCase("sharePct")) {
            columns = "share_pct";
        }
        return columns;
    }

    @Override
    public Integer getCountForPaginatedSuccRelationshipDetails(CriteriaVO criteriaVo, List<SuccessorDetailsVO> succDetails) {
        Integer count = 0;
        List<Dimension> dimensionNames = getDimensionNames();


        if (succDetails != null && succDetails.size() == 1) {
            StringBuilder query = getQueryForSuccRelationship(criteriaVo, succDetails.get(0).getSuccId(),
                succDetails.get(0).getPhaseOutId(), dimensionNames);
            logger.debug("The paginated succ relationship query for count is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate().query(query.toString(),
                new Object[0], new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
            count = dimensionRelationshipNodes.size();
        } else {
            count = getCountForPaginatedResultsForMultipleSucc(criteriaVo, succDetails);
        }
        logger.debug("The count for pagainted succ relationships is" + count);
        return count;

    }


    @Override
    public ProductDetailsVO getSearchResultsForUserWithPhaseInDetails(List<Integer> prodRkList) throws DDCFException {
        ProductDetailsVO searchResultsForUser = productSearchService.getSearchResultsForUser();
        convertProductDetailsTOPhaseIn(searchResultsForUser);
        List<ProductPhaseInDetailsVO> productDetailsList = searchResultsForUser.getProductDetails();
        List<SuccProdSearchVO> succProductDetailsList = searchResultsForUser.getSuccProductSearchResults();

        Iterator<ProductPhaseInDetailsVO> iter = productDetailsList.iterator();
        while (iter.hasNext()) {
            ProductPhaseInDetailsVO product = iter.next();
            for (int prodRk : prodRkList) {
                // The product rk is unboxed, so a product with a null rk fails here.
                if (product.getProductRk().intValue() == prodRk) {
                    iter.remove();
                }
            }
        }

        Iterator<SuccProdSearchVO> succIter = succProductDetailsList.iterator();
        while (succIter.hasNext()) {
            SuccProdSearchVO product = succIter.next();
            for (int prodRk : prodRkList) {
                if (product.getProductRk().intValue() == prodRk) {
                    succIter.remove();
                }
            }
        }

        return searchResultsForUser;
    }

    /**
     * Builds a successor-search entry for each product, each with an empty phase-in list. A null
     * product list leaves an empty list. This must run before the filtering so both lists start
     * from the same products.
     */
    private void convertProductDetailsTOPhaseIn(ProductDetailsVO searchResultsForUser) {
        List<ProductPhaseInDetailsVO> productDetails = searchResultsForUser.getProductDetails();
        List<SuccProdSearchVO> prodSearchVOs = new ArrayList<SuccProdSearchVO>();

        if (productDetails != null) {
            for (ProductPhaseInDetailsVO productPhaseInDetailVO : productDetails) {
                SuccProdSearchVO prodSearchVO = new SuccProdSearchVO();
                prodSearchVO.setProductName(productPhaseInDetailVO.getProductName());
                prodSearchVO.setProductRk(productPhaseInDetailVO.getProductRk());
                prodSearchVO.setPhaseInDetails(new ArrayList<>());
                prodSearchVOs.add(prodSearchVO);
            }
        }
        searchResultsForUser.setSuccProductSearchResults(prodSearchVOs);
    }

    @Override
    public ProductDetailsVO getProductSearchResultsWithPhaseIn(List<Integer> prodRkList,
        ProductSearchCriteriaVO searchCriteria, Boolean saveSearchCriteria) throws DDCFException {
        ProductDetailsVO productSearch = productSearchService.productSearch(searchCriteria, saveSearchCriteria);
        convertProductDetailsTOPhaseIn(productSearch);
        List<ProductPhaseInDetailsVO> productDetailsList = productSearch.getProductDetails();
        List<SuccProdSearchVO> succProductDetailsList = productSearch.getSuccProductSearchResults();

        Iterator<ProductPhaseInDetailsVO> iter = productDetailsList.iterator();
        while (iter.hasNext()) {
            ProductPhaseInDetailsVO product = iter.next();
            for (int prodRk : prodRkList) {
                if (product.getProductRk().intValue() == prodRk) {
                    iter.remove();
                }
            }
        }

        Iterator<SuccProdSearchVO> succIter = succProductDetailsList.iterator();
        while (succIter.hasNext()) {
            SuccProdSearchVO product = succIter.next();
            for (int prodRk : prodRkList) {
                if (product.getProductRk().intValue() == prodRk) {
                    succIter.remove();
                }
            }
        }
        return productSearch;
    }

    @Override
    public void addSelectedToPhaseOutRelationship(List<DimensionRelationshipNodeVO> dimensionRelationships, List<Integer> phaseOutIds) {
        for (Integer phaseOutId : phaseOutIds) {
            Criteria criteria = new Criteria();
            criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);

            List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);
            List<Integer> alreadyAddedPhaseOutRltns = new ArrayList<Integer>();
            for (PhaseOutRelationship phaseOutRelationship : phaseOutRltns) {
                alreadyAddedPhaseOutRltns.add(phaseOutRelationship.getRelationshipId());
            }
            List<PhaseOutRelationship> phaseOutRltnsAdded = new ArrayList<PhaseOutRelationship>();
            for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
                if (!alreadyAddedPhaseOutRltns.contains(dimensionRelationshipNodeVO.getDimRltnDtlsId())) {
                    PhaseOutRelationship outRelationship = new PhaseOutRelationship();
                    outRelationship.setPhaseOutId(phaseOutId);
                    outRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
                    phaseOutRltnsAdded.add(outRelationship);
                }
            }
            logger.debug("The phase out relationships to be added are " + phaseOutRltnsAdded);
            phaseOutRelationshipDao.insert(phaseOutRltnsAdded);
        }
    }




    @Override
    public void deleteSelectedFromPhaseOutRelationship(List<DimensionRelationshipNodeVO> dimensionRelationships,
        List<Integer> phaseOutIds) {
        List<Integer> dimRltnNodeIds = new ArrayList<Integer>();

        for (DimensionRelationshipNodeVO dimRltnNode : dimensionRelationships) {
            dimRltnNodeIds.add(dimRltnNode.getDimRltnDtlsId());
        }

        // Converted to an array for the IN filter.
        Integer[] nodes = new Integer[dimRltnNodeIds.size()];
        Integer[] array = dimRltnNodeIds.toArray(nodes);

        for (Integer phaseOutId : phaseOutIds) {
            Criteria criteria = new Criteria();
            criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
            criteria.filterBy("relationshipId", FilterCondition.IN, array);
            phaseOutRelationshipDao.delete(criteria);

            criteria = new Criteria();
            criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
            List<SuccessorDetails> succDetails = succDetailsDao.select(criteria);
            // succId is declared outside the successor loop.
            Integer succId = null;
            for (SuccessorDetails successorDetails : succDetails) {
                List<SuccessorRelationship> succtRltns = successorDetails.getSucctRltns();
                List<SuccessorRelationship> deletedSuccRelationships = new ArrayList<SuccessorRelationship>();
                for (SuccessorRelationship successorRelationship : succtRltns) {
                    if (dimRltnNodeIds.contains(successorRelationship.getRelationshipId())) {
                        deletedSuccRelationships.add(successorRelationship);
                        succId = successorRelationship.getSuccId();
                    }
                }
                succRelationshipDao.deleteAll(deletedSuccRelationships);
                if (succId != null) {
                    calculateAndUpdateSharePercentageForGivenRelationships(succId, dimRltnNodeIds);
                }
            }
        }
    }

    @Override
    public void addAllToPhaseOutRelationship(List<Integer> phaseOutIds) throws DDCFException {
        List<Dimension> dimensionNames = getDimensionNames();
        if (phaseOutIds.size() == 1) {

            Integer phaseInId = null;
            Criteria criteria = new Criteria();
            criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutIds.get(0));
            List<ProductPhaseOutDetails> phaseOutDetails = phaseOutDetailsDao.select(criteria);
            Iterator<ProductPhaseOutDetails> phaseOutDetailsIter = phaseOutDetails.iterator();
            // Only the first matching phase-out row supplies the phase-in. If there is none,
            // phaseInId stays null.
            if (phaseOutDetailsIter.hasNext()) {
                ProductPhaseOutDetails productPhaseOutDetails = phaseOutDetailsIter.next();
                phaseInId = productPhaseOutDetails.getPhaseInId();
            }

            criteria = new Criteria();
            criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
            // If the user lookup throws, the error is printed and no user filter is added. The
            // deselect list then covers all users.
            try {
                criteria.filterBy("userId", FilterCondition.EQUAL_TO, ThreadLocalUtil.getLoggedInUser().getName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // deselectInd 1 marks relationships the user removed from the phase-in. These must not
            // be copied into the phase-out.
            criteria.filterBy("deselectInd", FilterCondition.EQUAL_TO, 1);
            List<PhaseInRelationship> phaseinRltns = phaseInRelationshipDao.select(criteria);

            // Only the rk columns are read, with no child names. The all-nodes row mapper expects
            // exactly this layout.
            StringBuilder query = new StringBuilder("Select A.DIM_RLTN_DTLS_ID,");
            int counter = 0;
            for (Dimension dimension : dimensionNames) {
                query.append("A.");
                query.append(dimension.getPrimaryRkName());
                counter++;
                if (counter != dimensionNames.size()) {
                    query.append(",");
                }
            }
            query.append(" from dim_rltn_dtls A");
            query.append(
                " left join phase_in_rltn B  on A.DIM_RLTN_DTLS_ID=B.DIM_RLTN_DTLS_ID left join phase_in_dtls C on C.phase_in_id=B.phase_in_id left join phase_out_dtls D on D.phase_in_id=C.phase_in_id  WHERE D.PHASE_OUT_ID=");
            query.append(phaseOutIds.get(0));
            // Leaves out relationships already on the phase-out, so this insert adds only new
            // rows.
            query.append(
                " and A.DIM_RLTN_DTLS_ID NOT IN (SELECT DIM_RLTN_DTLS_ID FROM phase_out_rltn where PHASE_OUT_ID=");
            query.append(phaseOutIds.get(0));
            query.append(")");

            int counterRltn = 0;
            // The NOT IN list is only appended when it has entries, because "NOT IN ()" is not
            // valid SQL.
            if (phaseinRltns.size() > 0) {
                query.append(" and A.DIM_RLTN_DTLS_ID NOT IN (");
                for (PhaseInRelationship phaseInRltn : phaseinRltns) {
                    query.append(phaseInRltn.getRelationshipId());
                    counterRltn++;
                    if (counterRltn != phaseinRltns.size()) {
                        query.append(",");
                    }
                }
                query.append(")");
            }

            logger.debug("The query for add all to phase out is " + query);
            List<DimensionRelationshipNodeVO> dimRelationshipNodes = getJdbcTemplate().query(query.toString(),
                new Object[0], new DimensionLeafNodePhaseOutAllRowMapper(dimensionNames));

            Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<Integer, List<Long>>();
            // Maps each dimension id to the child ids the user may use. A dimension with no entry
            // places no limit.
            populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);

            List<PhaseOutRelationship> phaseOutRltns = new ArrayList<PhaseOutRelationship>();
            for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimRelationshipNodes) {
                List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
                Boolean authorized = true;
                for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
                    List<Long> authorizedList = mapChildLeafNodes.get(dimensionLeafNodeVO.getDimensionId());
                    if (authorizedList != null) {
                        // The child id is converted to a primitive long so it boxes to a Long. An
                        // Integer would never equal the Long values in the list.
                        if (!authorizedList.contains((long) dimensionLeafNodeVO.getChildId().intValue())) {
                            authorized = false;
                        }
                    }
                }
                // A relationship is inserted only if every leaf passes its dimension's check.
                if (authorized) {
                    PhaseOutRelationship phaseOutRelationship = new PhaseOutRelationship();
                    phaseOutRelationship.setPhaseOutId(phaseOutIds.get(0));
                    phaseOutRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
                    phaseOutRltns.add(phaseOutRelationship);
                }
            }
            logger.debug("The phase out relationships inserted are " + phaseOutRltns);
            phaseOutRelationshipDao.insert(phaseOutRltns);
        } else {
            // The candidate list is fetched once and reused for every phase-out in this branch.
            List<DimensionRelationshipNodeVO> dimRelationshipNodes = addAllToMulitplePhaseOuts(phaseOutIds);
            int counter = phaseOutIds.size();
            for (int i = 0; i < counter; i++) {
                Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<Integer, List<Long>>();
                // The authorization map is rebuilt on each pass, but from the same dimension list.
                populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);
                List<PhaseOutRelationship> phaseOutRltns = new ArrayList<PhaseOutRelationship>();

                for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimRelationshipNodes) {
                    List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
                    Boolean authorized = true;
                    for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
                        List<Long> authorizedList = mapChildLeafNodes.get(dimensionLeafNodeVO.getDimensionId());
                        if (authorizedList != null) {
                            if (!authorizedList.contains((long) dimensionLeafNodeVO.getChildId().intValue())) {
                                authorized = false;
                            }
                        }
                    }
                    if (authorized) {
                        PhaseOutRelationship phaseOutRelationship = new PhaseOutRelationship();
                        // The index i pairs each pass with its phase-out id, in list order.
                        phaseOutRelationship.setPhaseOutId(phaseOutIds.get(i));
                        phaseOutRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
                        phaseOutRltns.add(phaseOutRelationship);
                    }
                }
                logger.debug("The phase out relationships inserted are " + phaseOutRltns);
                phaseOutRelationshipDao.insert(phaseOutRltns);
            }
        }
    }

    /**
     * Fixes selectedRecords to 1 for the multiple phase-out lookup and returns only the
     * relationship list.
     */
    public List<DimensionRelationshipNodeVO> addAllToMulitplePhaseOuts(List<Integer> phaseOutIds) throws DDCFException {
        CriteriaVO criteriaVO = new CriteriaVO();
        criteriaVO.setSelectedRecords(1);
        DimensionRelationshipVO allResultsForMultiplePhaseOuts = getAllResultsForMultiplePhaseOuts(criteriaVO,
            phaseOutIds);
        return allResultsForMultiplePhaseOuts.getDimRelationships();
    }

}
