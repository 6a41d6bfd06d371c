package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.PhaseInRelationship;
import com.ralnoro.ddcf.entity.PhaseOutRelationship;
import com.ralnoro.ddcf.entity.ProductPhaseOutDetails;
import com.ralnoro.ddcf.entity.SuccessorRelationship;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.uimodel.ValidationDetailsVO;
import com.ralnoro.ddcf.uimodel.ValidationVO;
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

public class ProductLifecycleServiceImpl implements ProductLifecycleService {
    private BaseHibernateDaoSupport<ProductPhaseOutDetails> phaseOutDetailsDao;

    private BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao;

    private BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao;

    private BaseHibernateDaoSupport<SuccessorRelationship> succRelationshipDao;

    /**
     * static variable for Logger
     */
    private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);

    /*
     * (non-Javadoc)
     * @see com.ralnoro.ddcf.service.ProductLifecycleService#deselectExistingRelationshipInSucc(java.util.List,
     * java.lang.Integer)
     */
    @Override
    public ValidationVO deselectExistingRelationshipInSucc(
            List<DimensionRelationshipNodeVO> dimensionRelationships, Integer succId) throws RemoteException,
            DDCFException {

        List<Integer> dimRltnDtldsId = new ArrayList<Integer>();

        Map<Integer, DimensionRelationshipNodeVO> mapDim = new HashMap<Integer, DimensionRelationshipNodeVO>();

        for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
            dimRltnDtldsId.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
            mapDim.put(dimensionRelationshipNodeVO.getDimRltnDtlsId(), dimensionRelationshipNodeVO);
        }

        Integer[] nodes = new Integer[dimRltnDtldsId.size()];
        Integer[] array = dimRltnDtldsId.toArray(nodes);
        Criteria criteria = new Criteria();
        criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
        criteria.filterBy("relationshipId", FilterCondition.IN, array);
        List<SuccessorRelationship> succRltns = succRelationshipDao.select(criteria);
        Boolean errorFlag = false;
        ValidationVO validationVO = new ValidationVO();
        List<ValidationDetailsVO> list = new ArrayList<ValidationDetailsVO>();

        for (SuccessorRelationship succRelationship : succRltns) {
            if (succRelationship.getUserId() != null
                    && succRelationship.getDeselectInd() != null
                    && !succRelationship.getUserId().equalsIgnoreCase(
                            ThreadLocalUtil.getLoggedInUser().getName())
                    && succRelationship.getDeselectInd().intValue() == 1) {
                errorFlag = true;
                validationVO.setValidate(false);
                ValidationDetailsVO detailsVO = new ValidationDetailsVO();
                detailsVO.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                detailsVO.setDimensionRelationshipNodeVO(mapDim.get(succRelationship
                        .getRelationshipId()));
                list.add(detailsVO);
            } else {
                if (succRelationship.getDeselectInd() != null
                        && succRelationship.getDeselectInd().intValue() == 1) {
                    succRelationship.setDeselectInd(0);
                    succRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                } else {
                    succRelationship.setDeselectInd(1);
                    succRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
            }
        }

        validationVO.setDetails(list);
        if (!errorFlag) {
            validationVO.setValidate(true);
            succRelationshipDao.updateAll(succRltns);
        }

        return validationVO;
    }

    /*
     * (non-Javadoc)
     * @see com.ralnoro.ddcf.service.ProductLifecycleService#updateAndFetchPaginatedPhaseOutRelationshipDetails(com
     * .sas.ddcf.uimodel.CriteriaVO, java.util.List, java.lang.Boolean)
     */
    @Override
    public DimensionRelationshipVO updateAndFetchPaginatedPhaseOutRelationshipDetails(
            CriteriaVO criteriaVo, List<Integer> phaseOutIds, Boolean deleteDeselectFlag)
            throws DDCFException, RemoteException {
        Integer phaseOutId = null;
        if (phaseOutIds != null && phaseOutIds.size() > 0) {
            phaseOutId = phaseOutIds.get(0);
        }
        DimensionRelationshipVO dimensionRelationshipVO = null;

        List<Dimension> dimensionNames = getDimensionNames();

        if (phaseOutIds.size() == 1) {
            if (deleteDeselectFlag) {
                purgeDeselectValuesInAllTablesForUserId();
            }
            dimensionRelationshipVO = new DimensionRelationshipVO();
            dimensionRelationshipVO.setNames(dimensionNames);
            if (phaseOutId != null) {
                StringBuilder query = getQueryForPhaseOut(criteriaVo, phaseOutId, dimensionNames);
                query.append(" LIMIT ");
                query.append(criteriaVo.getPageSize());
                query.append(" OFFSET ");
                query.append(criteriaVo.getStartIndex());
                logger.debug("The paginated phase out relationship query is" + query);
                List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                        .query(query.toString(), new Object[] {},
                                this.new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

                // Check for authorization of leaf nodes
                Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<>();
                populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);

                // Fetch the phase out relationships for setting the selected flag
                Criteria criteria = new Criteria();
                criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
                List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);

                List<Integer> dimRltnIds = new ArrayList<>();
                for (PhaseOutRelationship phaseOutRelationship : phaseOutRltns) {
                    dimRltnIds.add(phaseOutRelationship.getRelationshipId());
                }
                // For phase In fetch
                if (criteriaVo.getSelectedRecords().intValue() == 1) {
                    List<Integer> dimRltnPhaseInIds = new ArrayList<>();
                    for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                        dimRltnPhaseInIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
                    }

                    if (dimRltnPhaseInIds.size() > 0) {// Skip when there are no relationships

                        Integer[] nodes = new Integer[dimRltnPhaseInIds.size()];
                        Integer[] relationshipsIdsArray = dimRltnPhaseInIds.toArray(nodes);
                        criteria = new Criteria();
                        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);

                        List<ProductPhaseOutDetails> select = phaseOutDetailsDao.select(criteria);
                        Integer phaseInId = null;
                        Integer phaseOutDt = null;
                        for (ProductPhaseOutDetails productPhaseOutDetails : select) {
                            phaseInId = productPhaseOutDetails.getPhaseInId();
                            phaseOutDt = productPhaseOutDetails.getPhaseOutDt();
                            break;
                        }

                        if (phaseInId != null) {
                            criteria = new Criteria();
                            criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
                            criteria.filterBy("relationshipId", FilterCondition.IN,
                                    relationshipsIdsArray);
                            criteria.filterBy("userId", FilterCondition.EQUAL_TO,
                                    ThreadLocalUtil.getLoggedInUser().getName());
                            List<PhaseInRelationship> phaseInRltns = phaseInRelationshipDao
                                    .select(criteria);
                            Map<Integer, PhaseInRelationship> mapPhaseInRltns = new HashMap<>();

                            for (PhaseInRelationship phaseInRelationship : phaseInRltns) {
                                mapPhaseInRltns.put(phaseInRelationship.getRelationshipId(),
                                        phaseInRelationship);
                            }

                            for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                                PhaseInRelationship phaseInRelationship = mapPhaseInRltns
                                        .get(dimensionRelationshipNodeVO.getDimRltnDtlsId());

                                if (phaseInRelationship != null) {
                                    dimensionRelationshipNodeVO
                                    .setDeselectInd(phaseInRelationship
                                            .getDeselectInd());

                                }

                            }
                            // Find the phase out details of this phase in whose temp_phase_out_ind == 1
                            // and whose temp phase in date is after the phase out date
                            criteria = new Criteria();
                            criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
                            criteria.filterBy("tempPhaseOutInd",
                                    FilterCondition.EQUAL_TO, new Integer(1));
                            criteria.filterBy("tempPhaseInDt",
                                    FilterCondition.GREATER_THAN, phaseOutDt);
                            List<ProductPhaseOutDetails> applicablePhaseOutDetails = phaseOutDetailsDao
                                    .select(criteria);

                            if (applicablePhaseOutDetails != null
                                    && !applicablePhaseOutDetails.isEmpty()) {
                                Set<Integer> applicablePhaseOutIds = new HashSet<Integer>();

                                for (ProductPhaseOutDetails details : applicablePhaseOutDetails) {
                                    applicablePhaseOutIds.add(details.getPhaseOutId());
                                }

                                // Find the list of relationship ids whose phaseoutids matches in
                                // here
                                criteria = new Criteria();
                                criteria.filterBy("phaseOutId", FilterCondition.IN,
                                        applicablePhaseOutIds
                                        .toArray(new Integer[applicablePhaseOutIds.size()]));
                                criteria.filterBy("relationshipId", FilterCondition.IN,
                                        relationshipsIdsArray);
                                List<PhaseOutRelationship> applicablePhaseOutRelationshipsList = phaseOutRelationshipDao
                                        .select(criteria);

                                if (applicablePhaseOutRelationshipsList != null
                                        && !applicablePhaseOutRelationshipsList.isEmpty()) {
                                    for (PhaseOutRelationship phaseOutRelationship : applicablePhaseOutRelationshipsList) {
                                        Iterator<DimensionRelationshipNodeVO> iter = dimensionRelationshipNodes
                                                .iterator();

                                        while (iter.hasNext()) {
                                            DimensionRelationshipNodeVO dimRltnVo = iter.next();
                                            if (phaseOutRelationship.getRelationshipId().equals(
                                                    dimRltnVo.getDimRltnDtlsId())) {
                                                iter.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (criteriaVo.getSelectedRecords().intValue() == 2) {

                    // For phase Out fetch
                    List<Integer> dimRltnPhaseOutIds = new ArrayList<>();
                    for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                        dimRltnPhaseOutIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
                    }
                    if (dimRltnPhaseOutIds.size() > 0) {// Skip when there are no relationships
                        Integer[] nodes = new Integer[dimRltnPhaseOutIds.size()];
                        Integer[] array = dimRltnPhaseOutIds.toArray(nodes);
                        criteria = new Criteria();
                        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
                        criteria.filterBy("relationshipId", FilterCondition.IN, array);
                        criteria.filterBy("userId", FilterCondition.EQUAL_TO,
                                ThreadLocalUtil.getLoggedInUser().getName());

                        List<PhaseOutRelationship> phaseOutRltnsUser = phaseOutRelationshipDao
                                .select(criteria);
                        Map<Integer, PhaseOutRelationship> mapPhaseOutRltns = new HashMap<>();

                        for (PhaseOutRelationship phaseOutRelationship : phaseOutRltnsUser) {
                            mapPhaseOutRltns.put(phaseOutRelationship.getRelationshipId(),
                                    phaseOutRelationship);
                        }

                        for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                            PhaseOutRelationship phaseOutRelationship = mapPhaseOutRltns
                                    .get(dimensionRelationshipNodeVO.getDimRltnDtlsId());

                            if (phaseOutRelationship != null) {
                                dimensionRelationshipNodeVO.setDeselectInd(phaseOutRelationship
                                        .getDeselectInd());
                            }
                        }
                    }
                }

                for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                    dimensionRelationshipNodeVO.setAuthorized(true);

                    if (dimRltnIds.contains(dimensionRelationshipNodeVO.getDimRltnDtlsId())) {
                        dimensionRelationshipNodeVO.setSelected(true);
                    } else {
                        dimensionRelationshipNodeVO.setSelected(false);
                    }
                    List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();

                    for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
                        Integer dimensionId = dimensionLeafNodeVO.getDimensionId();
                        List<Long> authorizedLeafNodesList = mapChildLeafNodes.get(dimensionId);

                        if (!authorizedLeafNodesList.contains((long) dimensionLeafNodeVO
                                .getChildId().intValue())) {
                            dimensionRelationshipNodeVO.setAuthorized(false);
                        }
                    }
                }
                dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodes);
            }
        } else {
            dimensionRelationshipVO = getAllResultsForMultiplePhaseOuts(criteriaVo, phaseOutIds);

            if (dimensionRelationshipVO.getDimRelationships().size() > 0) {

                StringBuilder query = getQueryForMultipleDimRltns(criteriaVo,
                        dimensionRelationshipVO.getDimRelationships(), dimensionNames);
                query.append(" LIMIT ");
                query.append(criteriaVo.getPageSize());
                query.append(" OFFSET ");
                query.append(criteriaVo.getStartIndex());
                logger.debug("The paginated phase out relationship query is" + query);
                List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                        .query(query.toString(), new Object[] {},
                                this.new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

                // Check for authorization of leaf nodes
                Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<>();
                populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);

                for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes) {
                    dimensionRelationshipNodeVO.setAuthorized(true);
                    List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();

                    for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
                        Integer dimensionId = dimensionLeafNodeVO.getDimensionId();
                        List<Long> authorizedLeafNodesList = mapChildLeafNodes.get(dimensionId);

                        if (!authorizedLeafNodesList.contains((long) dimensionLeafNodeVO
                                .getChildId().intValue())) {
                            dimensionRelationshipNodeVO.setAuthorized(false);
                        }
                    }
                }
                dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodes);
            }
        }

        return dimensionRelationshipVO;
    }

    /**
     * This method resets all records with deselectInd as 1 for the current logged in user in all tables.
     */
    private void purgeDeselectValuesInAllTablesForUserId() {
        try {
            Criteria criteria = new Criteria();
            criteria.filterBy("userId", FilterCondition.EQUAL_TO, ThreadLocalUtil
                    .getLoggedInUser().getName());
            criteria.filterBy("deselectInd", FilterCondition.EQUAL_TO, 1);
            List<PhaseInRelationship> select = phaseInRelationshipDao.select(criteria);
            for (PhaseInRelationship phaseInRelationship : select) {
                phaseInRelationship.setDeselectInd(0);
                phaseInRelationship.setUserId(null);
            }
            phaseInRelationshipDao.updateAll(select);

            criteria = new Criteria();
            criteria.filterBy("userId", FilterCondition.EQUAL_TO, ThreadLocalUtil
                    .getLoggedInUser().getName());
            criteria.filterBy("deselectInd", FilterCondition.EQUAL_TO, 1);
            List<PhaseOutRelationship> phaseOutRelations = phaseOutRelationshipDao.select(criteria);
            for (PhaseOutRelationship phaseOutRelation : phaseOutRelations) {
                phaseOutRelation.setDeselectInd(0);
                phaseOutRelation.setUserId(null);
            }
            phaseOutRelationshipDao.updateAll(phaseOutRelations);

            criteria = new Criteria();
            criteria.filterBy("userId", FilterCondition.EQUAL_TO, ThreadLocalUtil
                    .getLoggedInUser().getName());
            criteria.filterBy("deselectInd", FilterCondition.EQUAL_TO, 1);
            List<SuccessorRelationship> succRelations = succRelationshipDao.select(criteria);
            for (SuccessorRelationship succRelation : succRelations) {
                succRelation.setDeselectInd(0);
                succRelation.setUserId(null);
            }
            succRelationshipDao.updateAll(succRelations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (DDCFException e) {
            e.printStackTrace();
        }
    }

    /**
     * This gets intersection of all phase out details for different phaseOutIds
     *
     * @param criteriaVo
     * @param phaseOutIds
     * @return
     */
    private DimensionRelationshipVO getAllResultsForMultiplePhaseOuts(CriteriaVO criteriaVo,
            List<Integer> phaseOutIds) {
        DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();

        List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<>();

        for (Integer phaseOutId : phaseOutIds) {
            List<Dimension> dimensionNames = getDimensionNames();

            dimensionRelationshipVO.setNames(dimensionNames);
            StringBuilder query = getQueryForPhaseOut(criteriaVo, phaseOutId, dimensionNames);
            logger.debug("The paginated phase out relationship query is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                    .query(query.toString(), new Object[] {},
                            this.new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

            dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
        }

        // Got all the phase out details for all phase outs
        if (dimensionRelationshipNodesList.size() > 1) {
            int counter = dimensionRelationshipNodesList.size();

            for (Integer i = 0; i < counter; i++) {
                dimensionRelationshipNodesList.get(0).retainAll(dimensionRelationshipNodesList.get(i));
            }
        }

        if (dimensionRelationshipNodesList.size() >= 1) {
            dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodesList.get(0));
        }

        return dimensionRelationshipVO;

    }

    /**
     * This gets intersection of all successor details for different succ Ids
     *
     * @param criteriaVo
     * @param succDetails
     * @return
     */
    private DimensionRelationshipVO getAllResultsForMultipleSucc(CriteriaVO criteriaVo,
            List<SuccessorDetailsVO> succDetails) {
        DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();

        List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<>();

        for (SuccessorDetailsVO succDetail : succDetails) {
            List<Dimension> dimensionNames = getDimensionNames();

            dimensionRelationshipVO.setNames(dimensionNames);
            StringBuilder query = getQueryForSuccRelationship(criteriaVo, succDetail.getSuccId(),
                    succDetail.getPhaseOutId(), dimensionNames);
            logger.debug("The  succ relationship query is" + query);
            List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
                    .query(query.toString(), new Object[] {},
                            this.new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

            dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
        }

        // Got all the successor details for all successors
        if (dimensionRelationshipNodesList.size() > 1) {
            int counter = dimensionRelationshipNodesList.size();

            for (Integer i = 0; i < counter; i++) {
                dimensionRelationshipNodesList.get(0).retainAll(dimensionRelationshipNodesList.get(i));
            }
        }

        dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodesList.get(0));

        return dimensionRelationshipVO;

    }

}
