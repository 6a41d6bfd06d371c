package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.PhaseInRelationship;
import com.ralnoro.ddcf.entity.PhaseOutRelationship;
import com.ralnoro.ddcf.entity.ProductPhaseOutDetails;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipVO;
import com.ralnoro.ddcf.uimodel.OrderByVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This service counts the dimension relationships shown on the phase-out, phase-in and successor
 * screens, and fetches act-like leaf nodes. It builds SQL text in which each dimension's hierarchy
 * is joined under the alias A followed by the dimension id.
 */
public class ProductLifecycleServiceImpl implements ProductLifecycleService {

    private BaseHibernateDaoSupport<ProductPhaseOutDetails> phaseOutDetailsDao;

    private BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao;

    private BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao;
    
    private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);

    /**
     * Ids are compared as text, so an Integer id and the String "7" match. A null dimId compares
     * as the text "null". An empty dimension list always gives false.
     */
    private static boolean isKnownDimension(Object dimId, List<Dimension> dimensionNames) {
        for (Dimension dimension : dimensionNames) {
            if (String.valueOf(dimension.getId()).equals(String.valueOf(dimId))) {
                return true;
            }
        }
        return false;
    }
    /**
     * This method returns the count for paginated results of dimension
     * relationship details if multiple phase out ids are provided and only
     * common dimension relationship details will be returned
     * 
     * @param criteriaVo
     * @param phaseOutIds
     * @return Integer
     */
	@SuppressWarnings("unchecked")
    private Integer getCountForPaginatedResultsForMultiplePhaseOuts(
            CriteriaVO criteriaVo, List<Integer> phaseOutIds) {
        DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
        List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<List<DimensionRelationshipNodeVO>>();
        for (Integer phaseOutId : phaseOutIds) {
            List<Dimension> dimensionNames = getDimensionNames();
            dimensionRelationshipVO.setNames(dimensionNames);
            StringBuilder query = null;
            query = getQueryForPhaseOut(criteriaVo, phaseOutId, dimensionNames);
            logger.debug("The paginated phase out relationship query is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                    .query(query.toString(), new Object[] { },
                            new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
            dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
        }
        // This intersects all per-id results into list 0 through retainAll, which relies on
        // DimensionRelationshipNodeVO equality. Index 0 is retained against itself, which changes
        // nothing. Example: [1,2,3], [2,3], [3,4] leave [3]. Order and any duplicates follow list
        // 0.
        if (dimensionRelationshipNodesList.size() > 1) {
            int counter = dimensionRelationshipNodesList.size();
            for (Integer i = 0; i < counter; i++) {
                dimensionRelationshipNodesList.get(0)
                        .retainAll(dimensionRelationshipNodesList.get(i));
            }
        }
        // With no phase-out ids, nothing is fetched and the count stays 0.
        Integer count = new Integer(0);
        if (dimensionRelationshipNodesList.size() >= 1) {
            dimensionRelationshipVO
                    .setDimRelationships(dimensionRelationshipNodesList.get(0));
            count = dimensionRelationshipNodesList.get(0).size();
        }
        return count;
    }

    /**
     * This method returns the count for paginated results of dimension
     * relationship details if multiple successor ids are provided and only
     * common dimension relationship details will be returned
     * 
     * @param criteriaVo
     * @param succdetails
     * @return Integer
     */
	@SuppressWarnings("unchecked")
    private Integer getCountForPaginatedResultsForMultipleSucc(
            CriteriaVO criteriaVo, List<SuccessorDetailsVO> succdetails) {
        DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
        List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<List<DimensionRelationshipNodeVO>>();
        for (SuccessorDetailsVO succDetail : succdetails) {
            List<Dimension> dimensionNames = getDimensionNames();
            dimensionRelationshipVO.setNames(dimensionNames);
            StringBuilder query = null;
            // Each successor query uses that successor's own id together with its phase-out id.
            query = getQueryForSuccRelationship(criteriaVo,
                    succDetail.getSuccId(), succDetail.getPhaseOutId(),
                    dimensionNames);
            logger.debug("The paginated succ relationship query is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                    .query(query.toString(), new Object[] { },
                            new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
            dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
        }
        // This intersects all per-successor results into list 0, keeping only nodes found for
        // every successor. For example, [5,6] and [6,7] leave [6].
        if (dimensionRelationshipNodesList.size() > 1) {
            int counter = dimensionRelationshipNodesList.size();
            for (Integer i = 0; i < counter; i++) {
                dimensionRelationshipNodesList.get(0)
                        .retainAll(dimensionRelationshipNodesList.get(i));
            }
        }
        // With no successor details, nothing is fetched and the count stays 0.
        Integer count = new Integer(0);
        if (dimensionRelationshipNodesList.size() >= 1) {
            dimensionRelationshipVO
                    .setDimRelationships(dimensionRelationshipNodesList.get(0));
            count = dimensionRelationshipNodesList.get(0).size();
        }
        return count;
    }

    /**
     * This method returns the count for paginated results of dimension
     * relationship details if multiple phase in ids are provided and only
     * common dimension relationship details will be returned
     * 
     * @param criteriaVo
     * @param phaseInIds
     * @return Integer
     */
	@SuppressWarnings("unchecked")
    private Integer getCountForPaginatedResultsForMultiplePhaseIn(
            CriteriaVO criteriaVo, List<Integer> phaseInIds) {
        DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
        List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<List<DimensionRelationshipNodeVO>>();
        for (Integer phaseInId : phaseInIds) {
            List<Dimension> dimensionNames = getDimensionNames();
            dimensionRelationshipVO.setNames(dimensionNames);
            StringBuilder query = null;
            query = getQueryForPhaseInDetails(criteriaVo, phaseInId,
                    dimensionNames);
            logger.debug("The paginated phase in relationship query is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                    .query(query.toString(), new Object[] { },
                            new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
            dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
        }
        // This intersects all per-phase-in results into list 0, keeping only nodes found for every
        // phase-in id.
        if (dimensionRelationshipNodesList.size() > 1) {
            int counter = dimensionRelationshipNodesList.size();
            for (Integer i = 0; i < counter; i++) {
                dimensionRelationshipNodesList.get(0)
                        .retainAll(dimensionRelationshipNodesList.get(i));
            }
        }
        // With no phase-in ids, nothing is fetched and the count stays 0.
        Integer count = 0;
        if (dimensionRelationshipNodesList.size() >= 1) {
            dimensionRelationshipVO
                    .setDimRelationships(dimensionRelationshipNodesList.get(0));
            count = dimensionRelationshipNodesList.get(0).size();
        }
        return count;
    }

    /**
     * This method returns the query to fetch the multiple dimension
     * relationship details
     * 
     * @param criteriaVo
     * @param nodes
     * @param dimensionNames
     * @return StringBuilder
     */
    private StringBuilder getQueryForMultipleDimRltns(CriteriaVO criteriaVo,
            List<DimensionRelationshipNodeVO> nodes,
            List<Dimension> dimensionNames) {
        StringBuilder query = new StringBuilder();
        // With no nodes, the builder is returned empty and no IN list with zero members is
        // produced.
        if (nodes.size() > 0) {
            query.append("Select A.DIM_RLTN_DTLS_ID,");
            int counter = 0;
            // For each dimension, this selects its key column and its child name aliased
            // A<id>CHILD_NM. Example: dimension 7 with key PROD_RK gives A.PROD_RK,A7.CHILD_NM AS
            // A7CHILD_NM. A comma follows every dimension but the last.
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
                if (counter != dimensionNames.size()) {
                    query.append(",");
                }
            }
            query.append(" FROM dim_rltn_dtls A ");
            for (Dimension dimension : dimensionNames) {
                // Each dimension gets its own left join aliased A<dimension id>, limited by DIM_RK
                // to that dimension's hierarchy rows. The left join keeps relationship rows that
                // have no hierarchy match; their CHILD_NM is then null.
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
            /* where dim_rltn_dtls_id in (A,B,C) */
            counter = 0;
            query.append("where dim_rltn_dtls_id in (");
            // The ids are listed comma-separated, and the closing parenthesis is added after the
            // last one.
            for (DimensionRelationshipNodeVO node : nodes) {
                query.append(node.getDimRltnDtlsId());
                counter++;
                if (counter != nodes.size()) {
                    query.append(",");
                } else {
                    query.append(")");
                }
            }
            counter = 0;
            if (criteriaVo.getSearchString() != null
                    && criteriaVo.getSearchString().trim().length() > 0) {
                String searchByName = criteriaVo.getSearchString();
                // Backslashes are escaped first, so the backslashes added for % and _ are not
                // doubled afterwards. The single quote is doubled to stay inside the SQL literal.
                // Example: 50%_a'b becomes 50\%\_a''b.
                searchByName = searchByName.replace("\\", "\\\\");
                searchByName = searchByName.replace("%", "\\%");
                searchByName = searchByName.replace("'", "''");
                searchByName = searchByName.replace("_", "\\_");
                query.append(" and (");
                // This adds one LIKE per dimension, joined by OR, so a row matches when any
                // dimension's child name contains the text. The parentheses keep the ORs from
                // escaping the preceding AND.
                for (Dimension dimension : dimensionNames) {
                    query.append("UPPER(A");
                    query.append(dimension.getId());
                    query.append(".CHILD_NM) LIKE '%");
                    // The pattern is upper-cased to match UPPER(CHILD_NM), so the search ignores
                    // case. The surrounding % signs make it a substring match.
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
                List<OrderByVO> orderByColumnList = criteriaVo
                        .getOrderByColumnList();
                for (OrderByVO orderByVO : orderByColumnList) {
                    // Only sort keys naming a listed dimension are written, since the alias A<id>
                    // exists only for joined dimensions. Skipped keys do not advance counter, so
                    // commas fall only between written keys.
                    if (!isKnownDimension(orderByVO.getDimId(), dimensionNames)) {
                        continue;
                    }
                    if (counter > 0) {
                        query.append(",");
                    }
                    query.append("A");
                    query.append(orderByVO.getDimId());
                    query.append(".CHILD_NM");
                    // An order value of 1 sorts descending. Any other value leaves the database
                    // default ascending order.
                    if (orderByVO.getOrder() == 1) {
                        query.append(" DESC ");
                    }
                    counter++;
                }
            } else {
                logger.debug("applying default ordering");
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
        }
        return query;
    }

    /**
     * This method returns the query to fetch the phase out details
     * relationships
     * 
     * @param criteriaVo
     * @param phaseOutId
     * @param dimensionNames
     * @return StringBuilder
     */
    private StringBuilder getQueryForPhaseOut(CriteriaVO criteriaVo,
            Integer phaseOutId, List<Dimension> dimensionNames) {
        StringBuilder query = new StringBuilder("Select A.DIM_RLTN_DTLS_ID,");
        int counter = 0;
        // This adds the key column and the A<id>CHILD_NM name column per dimension, with commas
        // only between dimensions.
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
            if (counter != dimensionNames.size()) {
                query.append(",");
            }
        }
        query.append(" FROM dim_rltn_dtls A ");
        // Each dimension is joined as alias A<dimension id> and restricted to its own DIM_RK. Left
        // joins keep rows without a hierarchy name.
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
        // Selected-records values 0 and 1 list relationships reached through the phase-in behind
        // this phase-out, joining phase_in_rltn, phase_in_dtls and phase_out_dtls. Any other value
        // lists only the relationships already saved in phase_out_rltn for this phase-out.
        if (criteriaVo.getSelectedRecords().intValue() == 0
                || criteriaVo.getSelectedRecords().intValue() == 1) {
            query.append(
                    "left join phase_in_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID left join phase_in_dtls C on C.PHASE_IN_ID=B.PHASE_IN_ID"
                            + "  left join phase_out_dtls D on D.PHASE_IN_ID=C.PHASE_IN_ID WHERE D.PHASE_OUT_ID= ");
            query.append(phaseOutId);

        } else {
            query.append(
                    "left join phase_out_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID WHERE B.PHASE_OUT_ID= ");
            query.append(phaseOutId);
        }
        
        /*
         * In case on not selected tab we need to exclude the dim rltn ids from
         * main table which also exists in phase out rltn table for the current
         * phase out id , since deleting a row from phase out rltn table has its
         * own implication w.r.t to current phase out details screen
         */
        if (criteriaVo.getSelectedRecords().intValue()  == 1){
            query.append(" and A.DIM_RLTN_DTLS_ID NOT IN (SELECT DIM_RLTN_DTLS_ID FROM " +
            		"phase_out_rltn where PHASE_OUT_ID="+phaseOutId+")");
        }

        counter = 0;

        if (criteriaVo.getSearchString() != null
                && criteriaVo.getSearchString().trim().length() > 0) {
            String searchByName = criteriaVo.getSearchString();
            // The same escaping order as the multi-relationship query: backslash first, then %,
            // the quote, and _. Example: a_b becomes a\_b before upper-casing.
            searchByName = searchByName.replace("\\", "\\\\");
            searchByName = searchByName.replace("%", "\\%");
            searchByName = searchByName.replace("'", "''");
            searchByName = searchByName.replace("_", "\\_");
            query.append(" and (");
            // This adds one LIKE per dimension, joined by OR and wrapped in parentheses, so it
            // combines with the WHERE clause as a single AND term.
            for (Dimension dimension : dimensionNames) {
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
            List<OrderByVO> orderByColumnList = criteriaVo
                    .getOrderByColumnList();
            for (OrderByVO orderByVO : orderByColumnList) {
                // Sort keys whose dimension id is not among the joined dimensions are skipped.
                // Skipping them does not advance counter, so the commas stay correct.
                if (!isKnownDimension(orderByVO.getDimId(), dimensionNames)) {
                    continue;
                }
                if (counter > 0) {
                    query.append(",");
                }
                query.append("A");
                query.append(orderByVO.getDimId());
                query.append(".CHILD_NM");
                if (orderByVO.getOrder() == 1) {
                    query.append(" DESC ");
                }
                counter++;
            }
        } else {
            logger.debug("applying default ordering");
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
     * This method fetches the count for paginated phase out relationship
     * details
     * 
     * @param criteriaVo
     * @param phaseOutIds
     * @return the count
     */
    @Override
	@SuppressWarnings("unchecked")
    public Integer getCountForPaginatedPhaseOutRelationshipDetails(
            CriteriaVO criteriaVo, List<Integer> phaseOutIds) {
        List<Dimension> dimensionNames = getDimensionNames();
        List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = new ArrayList<DimensionRelationshipNodeVO>();
        Criteria criteria = null;
        StringBuilder query;
        Integer phaseOutId = null;
        Integer count = 0;
        // An empty id list makes size() differ from 1, so it falls through to the multiple-id
        // path, which returns 0.
        if(phaseOutIds != null && phaseOutIds.size() > 0){
        	phaseOutId = phaseOutIds.get(0);
        }
        if (phaseOutIds.size() == 1) {
        	// phaseOutId is null here only when the single list element is itself null. In that
        	// case the count stays 0.
        	if( phaseOutId != null) {
        		query = getQueryForPhaseOut(criteriaVo, phaseOutId, dimensionNames);
        		logger.debug("The paginated phase out relationship query for count is" + query);
        		dimensionRelationshipNodes = getJdbcTemplate().query(query.toString(), new Object[] {},
        		        new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

        		/*
        		 * In the selected tab the archived dimension relationship nodes
        		 * are shown as de-selected
        		 */

        		if (criteriaVo.getSelectedRecords().intValue() == 1) {

        		    /*
        		     * run a loop on the dimension get relation ids to fetch the
        		     * deleted dimension relation ids from phase_in_rltn
        		     */
        		    List<Integer> dimRltnPhaseInIds = new ArrayList<Integer>();

        		    // The ids of the fetched rows narrow the phase-in and phase-out relationship
        		    // lookups below to just these relationships.
        		    for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {

        		        dimRltnPhaseInIds.add(dimensionRelationshipNodeVO
        		                .getDimRltnDtlsId());
        		    }

        		    if (dimRltnPhaseInIds.size() > 0) {
        		        Integer[] nodes = new Integer[dimRltnPhaseInIds.size()];
        		        Integer[] relationshipsIdsArray = dimRltnPhaseInIds.toArray(nodes);
        		        /* Getting the phase In details of the current phase out */
        		        criteria = new Criteria();
        		        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO,
        		                phaseOutId);
        		        List<ProductPhaseOutDetails> select = phaseOutDetailsDao
        		                .select(criteria);

        		        Integer phaseInId = null, phaseOutDt = null;
        		        // Only the first matching details row is read. With no row, phaseInId
        		        // stays null, and the deselect and removal steps are skipped, leaving the
        		        // query result untouched.
        		        for (ProductPhaseOutDetails productPhaseOutDetails : select) {
        		            phaseInId = productPhaseOutDetails.getPhaseInId();
        		            phaseOutDt = productPhaseOutDetails.getPhaseOutDt();
        		            break;
        		        }
        		        if (phaseInId != null) {

        		            criteria = new Criteria();
        		            criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO,
        		                    phaseInId);
        		            criteria.filterBy("relationshipId", FilterCondition.IN,
        		                    relationshipsIdsArray);
        		            // If the logged-in user cannot be read, the exception is printed and
        		            // the userId filter is not added. The select then runs filtered only
        		            // by phase-in id and relationship ids.
        		            try {
        						criteria.filterBy("userId", FilterCondition.EQUAL_TO,
        						      ThreadLocalUtil.getLoggedInUser().getName());
        					} catch (RemoteException e) {
        						e.printStackTrace();
        					} catch (DDCFException e) {
        						e.printStackTrace();
        					}

        		            List<PhaseInRelationship> phaseInRltns = phaseInRelationshipDao
        		                    .select(criteria);

        		            // Relationships are keyed by relationship id. If several rows share an
        		            // id, the last one read wins.
        		            Map<Integer, PhaseInRelationship> mapPhaseInRltns = new HashMap<Integer, PhaseInRelationship>();
        		            /*
        		             * create the objects and complete them with values from
        		             * phase In rltn table
        		             */
        		            for (PhaseInRelationship phaseInRelationship : phaseInRltns) {

        		                mapPhaseInRltns.put(
        		                        phaseInRelationship.getRelationshipId(),
        		                        phaseInRelationship);
        		            }
        		            /* fill the dimension relationship vos */
        		            for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
        		                PhaseInRelationship phaseInRelationship = mapPhaseInRltns
        		                        .get(dimensionRelationshipNodeVO
        		                                .getDimRltnDtlsId());
        		                // Nodes without a phase-in relationship row keep the deselect
        		                // indicator set by the row mapper.
        		                if (phaseInRelationship != null) {
        		                    dimensionRelationshipNodeVO
        		                            .setDeselectInd(phaseInRelationship
        		                                    .getDeselectInd());
        		                }
        		            }
        		            // This finds other phase-outs of the same phase-in that are temporary
        		            // (tempPhaseOutInd 1) and whose temporary phase-in date is strictly
        		            // later than this phase-out's date. Their relationships are dropped
        		            // from the selected list, so the count covers only relationships not
        		            // taken over by such a phase-out.
        		            criteria = new Criteria();
        		            criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO,
        		                    phaseInId);
        		            criteria.filterBy("tempPhaseOutInd",
        		                    FilterCondition.EQUAL_TO, Integer.valueOf(1));
        		            criteria.filterBy("tempPhaseInDt",
        		                    FilterCondition.GREATER_THAN, phaseOutDt);
        		            List<ProductPhaseOutDetails> applicablePhaseOutDetails = phaseOutDetailsDao
        		                    .select(criteria);

        		            if (applicablePhaseOutDetails != null
        		                    && !applicablePhaseOutDetails.isEmpty()) {
        		                // A set is used so each applicable phase-out id goes into the IN
        		                // filter once.
        		                Set<Integer> applicablePhaseOutIds = new HashSet<Integer>();
        		                for (ProductPhaseOutDetails details : applicablePhaseOutDetails) {
        		                    applicablePhaseOutIds.add(details.getPhaseOutId());
        		                }

        		                criteria = new Criteria();
        		                criteria.filterBy(
        		                        "phaseOutId",
        		                        FilterCondition.IN,
        		                        applicablePhaseOutIds
        		                                .toArray(new Integer[applicablePhaseOutIds
        		                                        .size()]));
        		                criteria.filterBy("relationshipId",
        		                        FilterCondition.IN, relationshipsIdsArray);
        		                List<PhaseOutRelationship> applicablePhaseOutRelationshipsList = phaseOutRelationshipDao
        		                        .select(criteria);

        		                if (applicablePhaseOutRelationshipsList != null
        		                        && !applicablePhaseOutRelationshipsList.isEmpty()) {
        		                    // Each applicable phase-out relationship removes at most one
        		                    // node, the first with the same relationship id, because of
        		                    // the break. Removal goes through Iterator.remove so the list
        		                    // can shrink while it is being walked. Example: nodes [10, 11,
        		                    // 12] and applicable relationships [11] leave [10, 12].
        		                    for (PhaseOutRelationship phaseOutRelationship : applicablePhaseOutRelationshipsList) {
        		                        for (Iterator<DimensionRelationshipNodeVO> iter = dimensionRelationshipNodes
        		                                .iterator(); iter.hasNext();) {
        		                            DimensionRelationshipNodeVO dimRltnVo = iter
        		                                    .next();
        		                            if (phaseOutRelationship
        		                                    .getRelationshipId().equals(
        		                                            dimRltnVo
        		                                                    .getDimRltnDtlsId())) {
        		                                iter.remove();
        		                                break;
        		                            }
        		                        }
        		                    }
        		                }

        		            }

        		            count = Integer.valueOf(
        		                    dimensionRelationshipNodes.size()).intValue();
        		        }
        		    }
        		}
        		// The count is the size of the node list after any removals above, whichever
        		// branch ran.
        		count = Integer.valueOf(dimensionRelationshipNodes.size())
        		        .intValue();
        	}
            logger.debug("The count for paginated phase out relationship details are " + count);
        } else {
            // Two or more ids return only the relationships common to every phase-out.
            count = getCountForPaginatedResultsForMultiplePhaseOuts(criteriaVo,
                    phaseOutIds);
        }
        return count;
    }



    /**
     * This method fetches the dimension relation details for the act like
     * dimension relationship id
     * 
     * @param actLikeDimRltnId
     * @return the leaf nodes of the act like dimension relationship
     */
    @Override
    public List<DimensionLeafNodeVO> viewActLikeDimensions(
            Integer actLikeDimRltnId) {
        List<Dimension> dimensionNames = getDimensionNames();
        StringBuilder query = new StringBuilder("Select A.DIM_RLTN_DTLS_ID,");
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
            if (counter != dimensionNames.size()) {
                query.append(",");
            }
        }
        query.append(" FROM dim_rltn_dtls A ");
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
        // Only the single act-like relationship id is matched.
        query.append(" WHERE A.DIM_RLTN_DTLS_ID=");
        query.append(actLikeDimRltnId);
        List<DimensionLeafNodeVO> leafNodes = new ArrayList<DimensionLeafNodeVO>();
        logger.debug("The query for act like is" + query);
        List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                .query(query.toString(), new Object[] {},
                        new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
        // Only the first row is used. With no row, an empty list is returned.
        if (dimensionRelationshipNodes != null
                && dimensionRelationshipNodes.size() > 0) {
            DimensionRelationshipNodeVO dimensionRelationshipNodeVO = dimensionRelationshipNodes
                    .get(0);
            leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
        }
        return leafNodes;
    }


}
