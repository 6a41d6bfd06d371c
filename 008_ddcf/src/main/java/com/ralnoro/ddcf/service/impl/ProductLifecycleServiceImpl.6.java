package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.PhaseInRelationship;
import com.ralnoro.ddcf.entity.PhaseOutRelationship;
import com.ralnoro.ddcf.entity.ProductPhaseInDetails;
import com.ralnoro.ddcf.entity.ProductPhaseOutDetails;
import com.ralnoro.ddcf.entity.SuccessorDetails;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.AuthorizationPermission;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.ProductPhaseInDetailsVO;
import com.ralnoro.ddcf.uimodel.ValidationDetailsVO;
import com.ralnoro.ddcf.uimodel.ValidationVO;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * Class for implementation of the Product Lifecycle Service methods
 */
public class ProductLifecycleServiceImpl implements ProductLifecycleService {

    private BaseHibernateDaoSupport<Dimension> dimensionDao;
    private BaseHibernateDaoSupport<ProductPhaseInDetails> phaseInDetailsDao;
    private BaseHibernateDaoSupport<ProductPhaseOutDetails> phaseOutDetailsDao;
    private BaseHibernateDaoSupport<SuccessorDetails> succDetailsDao;
    private BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao;
    private BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao;
    private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);

    /**
     * The method is used to execute a SQL query to get the list of suggested values
     */
    @Override
    public List<DimensionLeafNodeVO> getSuggestedDimensionValues(Integer dimId, List<DimensionLeafNodeVO> leafNodes) throws DDCFException {
        logger.debug("the suggested dim values input dim id is " + dimId);
        // get a map of dimension and primary rk names as columns
        Map<Integer, Dimension> dimensionColumns = getDimensionColumns();
        // List to return
        List<DimensionLeafNodeVO> dimensionValues = new ArrayList<DimensionLeafNodeVO>();
        // fill up the column values list of specified nodes
        Map<String, Integer> columnValues = new HashMap<String, Integer>();
        // if leaf nodes are specified, fill up column/value pairs
        if (leafNodes != null && leafNodes.size() > 0) {
            // to fill up where condition
            for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
                // except the its own table column
                if(!dimId.equals(dimensionLeafNodeVO.getDimensionId())){
                    // Every leaf node outside dimId must belong to a dimension in the map, which
                    // holds only qualitative dimensions other than id 1. Otherwise get returns
                    // null and getPrimaryRkName throws.
                    String columnName = dimensionColumns.get(dimensionLeafNodeVO.getDimensionId()).getPrimaryRkName();
                    // When two leaf nodes share a dimension, the later child id overwrites the
                    // earlier one. For example, nodes (dim 3, child 5) and (dim 3, child 8) leave
                    // only child 8 in the where clause.
                    columnValues.put(columnName, dimensionLeafNodeVO.getChildId());
                }
            }
            // dimId itself must be in the same map, or this line throws before any query runs.
            String selectColumnName = dimensionColumns.get(dimId).getPrimaryRkName();
            // check if the column/value pair is empty.If not empty then execute query
            if (columnValues.keySet() != null && columnValues.keySet().size() > 0) {
                // query to get the distinct ids from the relationship table
                StringBuilder query = new StringBuilder("Select distinct " + selectColumnName + " from dim_rltn_dtls where ");
                // The counter i only decides whether to insert " and " before a pair. For example,
                // {COL_A=5, COL_B=7} yields "COL_A='5' and COL_B='7'", in HashMap iteration order.
                int i = 0;
                for (String columnName : columnValues.keySet()) {
                    if (i != 0)
                        query.append(" and ");
                    Integer columnValue = columnValues.get(columnName);
                    query.append(columnName);
                    query.append("=");
                    query.append("'");
                    query.append(columnValue);
                    query.append("'");
                    i++;
                }
                // list to store the ids
                List<Integer> listColumnValues = new ArrayList<Integer>();
                logger.debug("the query for suggested dim values is " + query);
                // execute the query
                List<Map<String, Object>> queryForList = getJdbcTemplate().queryForList(query.toString());
                for (Map<String, Object> row : queryForList) {
                    // the id column may come back as BigDecimal or as Integer
                    try{
                        // The same column can come back as BigDecimal or as Integer, so the
                        // BigDecimal cast is tried first and the ClassCastException falls back to
                        // Integer.
                        listColumnValues.add(((BigDecimal) row.get(selectColumnName)).intValue());
                    }
                    catch(ClassCastException e){
                        listColumnValues.add(((Integer) row.get(selectColumnName)).intValue());
                    }
                }
                logger.debug("the output ids for the suggested query is " + listColumnValues);
                
                // The permission lookup uses the highest hierarchy order of the dimension as its
                // level.
                int hierOrder = getJdbcTemplate().queryForInt("Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK="+dimId+";");
                logger.debug("the max hier order is "+hierOrder);
                List<Long> availableNodeIds = getRowLevelSecurityService().getNodeIdsForPermission(dimId.intValue(), hierOrder, AuthorizationPermission.READ);
                logger.debug("the available node ids is "+availableNodeIds);
                // keep only the ids readable by the current user
                List<Integer> finalColumnValues = new ArrayList<Integer>();
                for (Integer columnValue : listColumnValues) {
                    // The permitted ids come back as Long, so each Integer id is boxed to Long
                    // before the lookup. List.contains compares with equals, and an Integer never
                    // equals a Long, so skipping the conversion would filter out every id.
                    if(availableNodeIds.contains(new Long(columnValue))){
                        finalColumnValues.add(columnValue);
                    }
                }
                
                logger.debug("the final column  ids is "+finalColumnValues);
                // fill up the dimension hierarchy list with names from the db
                if (finalColumnValues.size() > 0) {
                    Integer[] nodes = new Integer[finalColumnValues.size()];
                    Integer[] array = finalColumnValues.toArray(nodes);
                    Criteria criteriaForProductName = new Criteria();
                    criteriaForProductName.filterBy("childId", FilterCondition.IN, array);
                    criteriaForProductName.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimId);
                    List<DimensionHierarchy> dimHierarchy = getDimensionHierarchyDao().select(criteriaForProductName);
                    for (DimensionHierarchy dimensionHierarchy : dimHierarchy) {
                        DimensionLeafNodeVO leafNode = new DimensionLeafNodeVO();
                        leafNode.setDimensionId(dimId);
                        leafNode.setChildId(dimensionHierarchy.getChildId());
                        leafNode.setNodeId(dimensionHierarchy.getNodeId());
                        leafNode.setNodeName(dimensionHierarchy.getNodeName());
                        dimensionValues.add(leafNode);
                    }
                }
            }
            else{
                logger.debug("as the input leaf nodes is 0 getting all the values");
                dimensionValues= getAllDimensionValues(dimId);
            }
        }
        else{
            logger.debug("as the input leaf nodes is 0 getting all the values");
            dimensionValues= getAllDimensionValues(dimId);
        }
        return dimensionValues;
    }

    /**
     * The method is used to get all the dimension values for a dimension
     */
    @Override
    public List<DimensionLeafNodeVO> getAllDimensionValues(Integer dimId) throws DDCFException {
        // The query selects only the nodes at the deepest level of the dimension, ordered by node
        // name.
        Query query = getDimensionHierarchyDao().getHibernateTemplate().getSessionFactory().getCurrentSession()
                .createQuery("from DimensionHierarchy dh where dh.dimensionId= :dimId and dh.levelId = (select max(dh.levelId) from dh where dimensionId=:dimId) order by nodeName");
        query.setParameter("dimId", new Integer(dimId));
        logger.debug("the  query for getAllDimensi3onValues  is " + query);
        List<DimensionHierarchy> list = (List<DimensionHierarchy>) query.list();
        // the readable node ids are looked up for the level of the first node only
        List<Long> availableNodeIds = new ArrayList<Long>();
        // Every row shares the same maximum levelId, so one permission lookup from the first row
        // covers them all. With no rows, the lookup is never made and the result stays empty.
        int levelId=0;
        for (DimensionHierarchy dimensionHierarchy : list) {
             levelId = dimensionHierarchy.getLevelId();
            availableNodeIds = getRowLevelSecurityService().getNodeIdsForPermission(dimId.intValue(), levelId, AuthorizationPermission.READ);
            break;
        }
        logger.debug("the output ids for the all dim values is " + list);
        logger.debug("the available node ids for RLS is " + availableNodeIds);
        List<DimensionLeafNodeVO> dimensionLeafNodes = new ArrayList<DimensionLeafNodeVO>();
        for (DimensionHierarchy dimensionHierarchy : list) {
            // The child id is cast to long and autoboxed to Long for the same reason: contains on
            // a List<Long> never matches an Integer.
            if(availableNodeIds.contains((long)dimensionHierarchy.getChildId())){
                DimensionLeafNodeVO leafNode = new DimensionLeafNodeVO();
                leafNode.setDimensionId(dimId);
                leafNode.setChildId(dimensionHierarchy.getChildId());
                leafNode.setNodeId(dimensionHierarchy.getNodeId());
                leafNode.setNodeName(dimensionHierarchy.getNodeName());
                dimensionLeafNodes.add(leafNode);
            }
        }
        return dimensionLeafNodes;
    }
    

    /**
     * Method to return the list of all dimensions except product
     */
    private List<Dimension> getAllDimensionsExceptProduct() {
        Criteria criteria = new Criteria();
        // Id 1 is the dimension this method's name calls product.
        // getPredecessorsForaGivenSuccessor reads product names under that same id.
        criteria.filterBy("id", FilterCondition.NOT_EQUAL_TO, 1);
        criteria.filterBy("quantitativeDimInd", FilterCondition.NOT_EQUAL_TO, 1);
        criteria.sortByAscending("orderDim");
        List<Dimension> dimensions = getDimensionDao().select(criteria);
        return dimensions;
    }

    /**
     * Method to get the Dimension with its primary Rkname to form the table columns
     */
    private Map<Integer, Dimension> getDimensionColumns() {
        Map<Integer, Dimension> dimMap = new HashMap<Integer, Dimension>();
        // fetch only the qualitative dimensions other than id 1
        Criteria criteria = new Criteria();
        criteria.filterBy("id", FilterCondition.NOT_EQUAL_TO, 1);
        criteria.filterBy("quantitativeDimInd", FilterCondition.NOT_EQUAL_TO, 1);
        // get all the dimensions list
        List<Dimension> dimensions = dimensionDao.select(criteria);
        for (Dimension dimension : dimensions) {
            dimMap.put(dimension.getId(), dimension);
        }
        return dimMap;
    }

    /**
     * The method is used to get the getPredecessorsForThe given Successor/product rk
     */
    @Override
    public List<ProductPhaseInDetailsVO> getPredecessorsForaGivenSuccessor(Integer succProdRk) {
        // The query returns the distinct product ids whose phase-out has a successor row for
        // succProdRk. distinct keeps a predecessor from repeating when several phase-out or
        // successor rows lead to it.
        Query query = phaseInDetailsDao.getSessionFactory().getCurrentSession().createQuery("select distinct A.productRk from ProductPhaseInDetails as A left join A.productPhaseOutDetails as B  left join B.succDetails as C where C.succProdRk=:succProdRk");
        query.setParameter("succProdRk", succProdRk);
        List<Integer> list = (List<Integer>) query.list();
        logger.debug("the hql query is " + query);
        logger.debug("the return list for predecessors is " + list);
        List<ProductPhaseInDetailsVO> productPhaseInDetails = new ArrayList<ProductPhaseInDetailsVO>();
        // With no predecessors, the name lookup is skipped and an empty list is returned.
        if (list.size() > 0) {
            Integer[] nodes = new Integer[list.size()];
            Integer[] array = list.toArray(nodes);
            Criteria criteriaForProductName = new Criteria();
            criteriaForProductName.filterBy("childId", FilterCondition.IN, array);
            // Names are looked up only in dimension 1, so a returned product id with no node there
            // is left out of the result.
            criteriaForProductName.filterBy("dimensionId", FilterCondition.EQUAL_TO, 1);
            List<DimensionHierarchy> dimHierarchy = getDimensionHierarchyDao().select(criteriaForProductName);
            for (DimensionHierarchy dimensionHierarchy : dimHierarchy) {
                ProductPhaseInDetailsVO phaseInDetailsVO = new ProductPhaseInDetailsVO();
                phaseInDetailsVO.setProductName(dimensionHierarchy.getNodeName());
                phaseInDetailsVO.setProductId(dimensionHierarchy.getChildId());
                productPhaseInDetails.add(phaseInDetailsVO);
            }
        }
        logger.debug("the return list for predecessors VO is " + productPhaseInDetails);

        return productPhaseInDetails;
    }
    
    /**
     * The method is used to deselect the eligible relationships in phase out page
     */
    @Override
    public ValidationVO deselectEligibleRelationshipInPhaseOut(List<DimensionRelationshipNodeVO> dimensionRelationships, Integer phaseOutId) throws RemoteException, DDCFException {
        // The phase-in id is read from the first phase-out row only. phaseOutId is expected to map
        // to a single phase-in, and with no row it stays null.
        Integer phaseInId=null;
        Criteria criteria = new Criteria();
        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
        List<ProductPhaseOutDetails> select = phaseOutDetailsDao.select(criteria);

        for (ProductPhaseOutDetails productPhaseOutDetails : select) {
            phaseInId = productPhaseOutDetails.getPhaseInId();
            break;
        }

        List<Integer> dimRltnDtldsId = new ArrayList<Integer>();
        Map<Integer, DimensionRelationshipNodeVO> mapDim = new HashMap<Integer, DimensionRelationshipNodeVO>();
        // A repeated relationship id stays in the IN list twice, but the map keeps only the last
        // VO for it.
        for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
            dimRltnDtldsId.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
            mapDim.put(dimensionRelationshipNodeVO.getDimRltnDtlsId(), dimensionRelationshipNodeVO);
        }
        Integer[] nodes = new Integer[dimRltnDtldsId.size()];
        Integer[] array = dimRltnDtldsId.toArray(nodes);

        criteria = new Criteria();
        // Eligible relationships are stored against the phase-in, so the toggle works on
        // PhaseInRelationship rows rather than phase-out ones.
        criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
        criteria.filterBy("relationshipId", FilterCondition.IN, array);
        List<PhaseInRelationship> phaseInRltns = phaseInRelationshipDao.select(criteria);

        Boolean errorFlag = false;
        ValidationVO validationVO = new ValidationVO();
        List<ValidationDetailsVO> list = new ArrayList<ValidationDetailsVO>();

        for (PhaseInRelationship phaseInRelationship : phaseInRltns) {
            // a relationship deselected by another user cannot be toggled
            if ((phaseInRelationship.getUserId() != null) && (phaseInRelationship.getDeselectInd() != null) && (!phaseInRelationship.getUserId().equalsIgnoreCase(ThreadLocalUtil.getLoggedInUser().getName())) && (phaseInRelationship.getDeselectInd().intValue() == 1)) {
                // One blocked row makes the whole call fail, and none of the toggles are saved. It
                // is all or nothing, even though the unblocked rows were already flipped in
                // memory.
                errorFlag = true;
                validationVO.setValidate(false);
                ValidationDetailsVO detailsVO = new ValidationDetailsVO();
                // The validation detail records the current user's name together with the request
                // VO of the blocked relationship.
                detailsVO.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                detailsVO.setDimensionRelationshipNodeVO(mapDim.get(phaseInRelationship.getRelationshipId()));
                list.add(detailsVO);
            }
            else {
                if ((phaseInRelationship.getDeselectInd() != null) && (phaseInRelationship.getDeselectInd().intValue() == 1)) {
                    phaseInRelationship.setDeselectInd(new Integer(0));
                    phaseInRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
                else {
                    phaseInRelationship.setDeselectInd(new Integer(1));
                    phaseInRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
            }
        }
        // On success the details list is always empty, since entries are added only for blocked
        // rows.
        if (!errorFlag) {
            validationVO.setValidate(true);
            validationVO.setDetails(list);

            // All fetched rows are written in a single call, each with its indicator flipped
            // between 0 and 1 and stamped with the current user.
            phaseInRelationshipDao.updateAll(phaseInRltns);
        }
        else {
            validationVO.setDetails(list);
        }
        return validationVO;
    }
    
    /**
     * The method is used to deselect the existing relationships in phase out page
     */
    @Override
    public ValidationVO deselectExistingRelationshipInPhaseOut(List<DimensionRelationshipNodeVO> dimensionRelationships, Integer phaseOutId) throws RemoteException, DDCFException {

        List<Integer> dimRltnDtldsId = new ArrayList<Integer>();
        Map<Integer, DimensionRelationshipNodeVO> mapDim = new HashMap<Integer, DimensionRelationshipNodeVO>();
        for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
            dimRltnDtldsId.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
            mapDim.put(dimensionRelationshipNodeVO.getDimRltnDtlsId(), dimensionRelationshipNodeVO);
        }
        Integer[] nodes = new Integer[dimRltnDtldsId.size()];
        Integer[] array = dimRltnDtldsId.toArray(nodes);

        Criteria criteria = new Criteria();
        // Existing relationships belong to the phase-out directly, so no lookup of a parent id is
        // needed, unlike the eligible case.
        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
        criteria.filterBy("relationshipId", FilterCondition.IN, array);
        List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);

        Boolean errorFlag = false;
        ValidationVO validationVO = new ValidationVO();
        List<ValidationDetailsVO> list = new ArrayList<ValidationDetailsVO>();

        for (PhaseOutRelationship phaseOutRelationship : phaseOutRltns) {
            // a relationship deselected by another user cannot be toggled
            if ((phaseOutRelationship.getUserId() != null) && (phaseOutRelationship.getDeselectInd() != null) && (!phaseOutRelationship.getUserId().equalsIgnoreCase(ThreadLocalUtil.getLoggedInUser().getName())) && (phaseOutRelationship.getDeselectInd().intValue() == 1)) {
                errorFlag = true;
                validationVO.setValidate(false);
                ValidationDetailsVO detailsVO = new ValidationDetailsVO();
                detailsVO.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                detailsVO.setDimensionRelationshipNodeVO(mapDim.get(phaseOutRelationship.getRelationshipId()));
                list.add(detailsVO);
            }
            else {
                if ((phaseOutRelationship.getDeselectInd() != null) && (phaseOutRelationship.getDeselectInd().intValue() == 1)) {
                    phaseOutRelationship.setDeselectInd(new Integer(0));
                    phaseOutRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
                else {
                    phaseOutRelationship.setDeselectInd(new Integer(1));
                    phaseOutRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
            }
        }
        // Nothing is written unless every fetched row was toggleable.
        if (!errorFlag) {
            validationVO.setValidate(true);
            validationVO.setDetails(list);

            phaseOutRelationshipDao.updateAll(phaseOutRltns);
        }
        else {
            validationVO.setDetails(list);
        }
        return validationVO;
    }
    
    /**
     * The method is used to deselect the existing relationships in succ page
     */
    @Override
    public ValidationVO deselectEligibleRelationshipInSucc(List<DimensionRelationshipNodeVO> dimensionRelationships, Integer succId) throws RemoteException, DDCFException {

        // The phase-out id comes from the first successor row for succId. The toggle then works on
        // that phase-out's relationships.
        Integer phaseOutId=null;
        Criteria criteria = new Criteria();
        criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
        List<SuccessorDetails> select = succDetailsDao.select(criteria);

        for (SuccessorDetails succDetail : select) {
            phaseOutId = succDetail.getPhaseOutId();
            break;
        }

        List<Integer> dimRltnDtldsId = new ArrayList<Integer>();
        Map<Integer, DimensionRelationshipNodeVO> mapDim = new HashMap<Integer, DimensionRelationshipNodeVO>();
        for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
            dimRltnDtldsId.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
            mapDim.put(dimensionRelationshipNodeVO.getDimRltnDtlsId(), dimensionRelationshipNodeVO);
        }
        Integer[] nodes = new Integer[dimRltnDtldsId.size()];
        Integer[] array = dimRltnDtldsId.toArray(nodes);

        criteria = new Criteria();
        criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
        criteria.filterBy("relationshipId", FilterCondition.IN, array);
        List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);

        Boolean errorFlag = false;
        ValidationVO validationVO = new ValidationVO();
        List<ValidationDetailsVO> list = new ArrayList<ValidationDetailsVO>();

        for (PhaseOutRelationship phaseOutRelationship : phaseOutRltns) {
            // a relationship deselected by another user cannot be toggled
            if ((phaseOutRelationship.getUserId() != null) && (phaseOutRelationship.getDeselectInd() != null) && (!phaseOutRelationship.getUserId().equalsIgnoreCase(ThreadLocalUtil.getLoggedInUser().getName())) && (phaseOutRelationship.getDeselectInd().intValue() == 1)) {
                errorFlag = true;
                validationVO.setValidate(false);
                ValidationDetailsVO detailsVO = new ValidationDetailsVO();
                detailsVO.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                detailsVO.setDimensionRelationshipNodeVO(mapDim.get(phaseOutRelationship.getRelationshipId()));
                list.add(detailsVO);
            }
            else {
                if ((phaseOutRelationship.getDeselectInd() != null) && (phaseOutRelationship.getDeselectInd().intValue() == 1)) {
                    phaseOutRelationship.setDeselectInd(new Integer(0));
                    phaseOutRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
                else {
                    phaseOutRelationship.setDeselectInd(new Integer(1));
                    phaseOutRelationship.setUserId(ThreadLocalUtil.getLoggedInUser().getName());
                }
            }
        }
        // This follows the same all-or-nothing rule: a single blocked row leaves every phase-out
        // relationship unchanged in the database.
        if (!errorFlag) {
            validationVO.setValidate(true);
            validationVO.setDetails(list);

            phaseOutRelationshipDao.updateAll(phaseOutRltns);
        }
        else {
            validationVO.setDetails(list);
        }
        return validationVO;
    }

}
