package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.SuggestedDimension;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.sc.core.entity.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

public class ProductLifecycleServiceImpl implements ProductLifecycleService {

    private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);


    private List<DimensionRelationshipNodeVO> getListWithAllDims(List<DimensionRelationshipNodeVO> inputDimNodeVO) throws DDCFException {
        // This method provides with a list which contains all the dimensions repititvely with null values.
        List<Dimension> dimensionNames = getDimensionNames();
        //Looping through the input relationship list
        for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : inputDimNodeVO){
            List<DimensionLeafNodeVO> leafNodes  = dimensionRelationshipNodeVO.getLeafNodes();
            List<DimensionLeafNodeVO> updatedLeafNodes =  new ArrayList<DimensionLeafNodeVO>();
            for(Dimension dimension:dimensionNames){
                Boolean present = false;
                //looping through the leaf nodes for a record for a dimension id
                for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
                    if(dimensionLeafNodeVO.getDimensionId().equals(dimension.getId())){
                        updatedLeafNodes.add(dimensionLeafNodeVO);
                        present = true;
                        break;
                    }
                }
                //if the current node is not present in the leaf node list then we add a new node with only dimension id.
                if(!present){
                    DimensionLeafNodeVO dimensionLeafNodeVO =  new DimensionLeafNodeVO();
                    dimensionLeafNodeVO.setDimensionId(dimension.getId());
                    dimensionLeafNodeVO.setNodeId(null);
                    dimensionLeafNodeVO.setNodeName(null);
                    dimensionLeafNodeVO.setChildId(null);
                    updatedLeafNodes.add(dimensionLeafNodeVO);
                }
            }
            dimensionRelationshipNodeVO.setLeafNodes(updatedLeafNodes);
            List<DimensionLeafNodeVO> actLikeNodes = dimensionRelationshipNodeVO.getActLikeNodes();
            if(actLikeNodes != null && actLikeNodes.size() >0){
                List<DimensionLeafNodeVO> updatedActLikeNodes =  new ArrayList<DimensionLeafNodeVO>();
                for(Dimension dimension:dimensionNames){
                    Boolean present = false;
                    //looping through the act-like nodes for a record for a dimension id
                    for(DimensionLeafNodeVO dimensionLeafNodeVO : actLikeNodes){
                        if(dimensionLeafNodeVO.getDimensionId().equals(dimension.getId())){
                            updatedActLikeNodes.add(dimensionLeafNodeVO);
                            present = true;
                            break;
                        }
                    }
                    //if the current node is not present in the act-like node list then we add a new node with only dimension id.
                    if(!present){
                        DimensionLeafNodeVO dimensionLeafNodeVO =  new DimensionLeafNodeVO();
                        dimensionLeafNodeVO.setDimensionId(dimension.getId());
                        dimensionLeafNodeVO.setNodeId(null);
                        dimensionLeafNodeVO.setNodeName(null);
                        dimensionLeafNodeVO.setChildId(null);
                        updatedActLikeNodes.add(dimensionLeafNodeVO);
                    }
                }
                dimensionRelationshipNodeVO.setActLikeNodes(updatedActLikeNodes);
            }
        }
        List<DimensionRelationshipNodeVO> updatedNewDimRelationships = new ArrayList<DimensionRelationshipNodeVO>();
        for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : inputDimNodeVO){
            DimensionLeafNodeVO currentLeafNodeVO = null;
            DimensionLeafNodeVO previousLeafNodeVO = null;
            DimensionLeafNodeVO nextLeafNodeVO = null;
            List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
            Boolean nullValuePresent = false;
            for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
                if(dimensionLeafNodeVO.getChildId() == null){
                    nullValuePresent = true;
                    break;
                }
            }
            List<List<DimensionLeafNodeVO>> finalDimRelationships = new ArrayList<List<DimensionLeafNodeVO>>();
            if(nullValuePresent){
                Map<Integer,DimensionLeafNodeVO> mapLocValues = new HashMap<Integer, DimensionLeafNodeVO>();
                Map<Integer,DimensionLeafNodeVO> mapLocValuesDim = new HashMap<Integer, DimensionLeafNodeVO>();
                Map<SuggestedDimension,List<DimensionLeafNodeVO>> mapSuggestedDims = new HashMap<SuggestedDimension, List<DimensionLeafNodeVO>>();
                int size = 0;
                for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
                    mapLocValues.put(size,dimensionLeafNodeVO);
                    mapLocValuesDim.put(dimensionLeafNodeVO.getDimensionId(), dimensionLeafNodeVO);
                    size++;
                }

                List<List<DimensionLeafNodeVO>> newDimRelationships = new ArrayList<List<DimensionLeafNodeVO>>();
                List<List<DimensionLeafNodeVO>> forwardDimRelationships = new ArrayList<List<DimensionLeafNodeVO>>();
                for(int i=0; i < size; i++) {
                    if(i == 0 && mapLocValues.get(i).getChildId() != null)
                        break;
                    if(mapLocValues.get(i).getChildId() != null){
                        currentLeafNodeVO = mapLocValues.get(i);
                        if((i-1) >= 0 && mapLocValues.get(i-1).getChildId() == null){
                            previousLeafNodeVO = mapLocValues.get(i-1);
                            Stack<DimensionLeafNodeVO> stack = new Stack<DimensionLeafNodeVO>();
                            stack.push(currentLeafNodeVO);
                            getSuggestedList(newDimRelationships, previousLeafNodeVO, currentLeafNodeVO, dimensionNames, false, stack, mapLocValuesDim,true,mapSuggestedDims);
                            break;
                        }
                    }
                }

                if(newDimRelationships.size() == 0){
                    forwardDimRelationships.add(dimensionRelationshipNodeVO.getLeafNodes());
                }else{
                    // final list of leaf nodes which can have repetitive records having null value.
                    List<List<DimensionLeafNodeVO>> masterLeafNodes = new ArrayList<List<DimensionLeafNodeVO>>();
                    for(List<DimensionLeafNodeVO> list  : newDimRelationships){
                        List<DimensionLeafNodeVO> updatedLeafNodes =  new ArrayList<DimensionLeafNodeVO>();
                        for(Dimension dimension:dimensionNames){
                            Boolean present = false;
                            //looping through the leaf nodes for a record for a dimension id
                            for(DimensionLeafNodeVO dimensionLeafNodeVO : list){
                                if(dimensionLeafNodeVO.getDimensionId().equals(dimension.getId())){
                                    updatedLeafNodes.add(dimensionLeafNodeVO);
                                    present = true;
                                    break;
                                }
                            }
                            //if the current node is not present in the leaf node list then we add a copy of the original node for that dimension.
                            if(!present){
                                DimensionLeafNodeVO dimensionLeafNode = mapLocValuesDim.get(dimension.getId());
                                DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
                                dimensionLeafNodeVO.setDimensionId(dimensionLeafNode.getDimensionId());
                                dimensionLeafNodeVO.setNodeId(dimensionLeafNode.getNodeId());
                                dimensionLeafNodeVO.setNodeName(dimensionLeafNode.getNodeName());
                                dimensionLeafNodeVO.setChildId(dimensionLeafNode.getChildId());
                                updatedLeafNodes.add(dimensionLeafNodeVO);
                            }
                        }
                        masterLeafNodes.add(updatedLeafNodes);
                    }
                    forwardDimRelationships = masterLeafNodes;
                }
                // Cleaning up all the variables to be reused.
                mapLocValues = new HashMap<Integer, DimensionLeafNodeVO>();
                mapLocValuesDim = new HashMap<Integer, DimensionLeafNodeVO>();

                for(List<DimensionLeafNodeVO> list : forwardDimRelationships){
                    List<List<DimensionLeafNodeVO>> finalForwardDimRelationships = new ArrayList<List<DimensionLeafNodeVO>>();
                    size = 0;
                    for(DimensionLeafNodeVO dimensionLeafNodeVO : list){
                        mapLocValues.put(size,dimensionLeafNodeVO);
                        mapLocValuesDim.put(dimensionLeafNodeVO.getDimensionId(), dimensionLeafNodeVO);
                        size ++;
                    }

                    Stack<DimensionLeafNodeVO> stack = new Stack<DimensionLeafNodeVO>();
                    for(int i=0; i < size; i++) {
                        currentLeafNodeVO = mapLocValues.get(i);
                        stack.push(currentLeafNodeVO);
                        if(mapLocValues.get(i+1) != null && mapLocValues.get(i+1).getChildId() == null){
                            nextLeafNodeVO = mapLocValues.get(i+1);
                            getSuggestedList(finalForwardDimRelationships, nextLeafNodeVO, currentLeafNodeVO, dimensionNames, true, stack, mapLocValuesDim,true,mapSuggestedDims);
                            break;
                        }

                    }
                    if(finalForwardDimRelationships.size() == 0){
                        finalDimRelationships.add(list);
                    }else{
                        finalDimRelationships.addAll(finalForwardDimRelationships);
                    }
                }

            }else{
                finalDimRelationships.add(leafNodes);
            }
            // Converting the initial LeafNode list to DimensionRelationshipNodeVO
            List<DimensionRelationshipNodeVO> newRelationshipNodeVOs =  new ArrayList<DimensionRelationshipNodeVO>();
            for(List<DimensionLeafNodeVO> list : finalDimRelationships){
                DimensionRelationshipNodeVO dimensionRelationshipNode =  new DimensionRelationshipNodeVO();
                dimensionRelationshipNode.setScaling( dimensionRelationshipNodeVO.getScaling());
                dimensionRelationshipNode.setLeafNodes(list);
                if(dimensionRelationshipNodeVO.getActLikeNodes()!=null && dimensionRelationshipNodeVO.getActLikeNodes().size() > 0){
                    copyActLikeNodes(dimensionRelationshipNodeVO.getActLikeNodes(),dimensionRelationshipNode);
                }
                newRelationshipNodeVOs.add(dimensionRelationshipNode);
            }
            updatedNewDimRelationships.addAll(newRelationshipNodeVOs);
        }
        return updatedNewDimRelationships;
    }

     //This method copies the ActLike relationship from the original list to the new relationship node
    private void copyActLikeNodes(List<DimensionLeafNodeVO> actLikeNodes,DimensionRelationshipNodeVO newDimensionRelationshipNode){
        List<DimensionLeafNodeVO> leafNodes = newDimensionRelationshipNode.getLeafNodes();
        List<DimensionLeafNodeVO> cloneActLikeNodes = new ArrayList<DimensionLeafNodeVO>();
        for(DimensionLeafNodeVO actLikeNode : actLikeNodes){
            DimensionLeafNodeVO cloneActLikeNode = new DimensionLeafNodeVO();
            for(DimensionLeafNodeVO dimensionLeafNode : leafNodes){
                if(dimensionLeafNode.getDimensionId().equals(actLikeNode.getDimensionId())){
                    cloneActLikeNode.setDimensionId(actLikeNode.getDimensionId());
                    if(actLikeNode.getChildId() == null){
                        cloneActLikeNode.setChildId(dimensionLeafNode.getChildId());
                        cloneActLikeNode.setNodeName(dimensionLeafNode.getNodeName());
                    }else{
                        cloneActLikeNode.setChildId(actLikeNode.getChildId());
                        cloneActLikeNode.setNodeName(actLikeNode.getNodeName());

                    }
                    break;
                }
            }
            cloneActLikeNodes.add(cloneActLikeNode);
        }
        newDimensionRelationshipNode.setActLikeNodes(cloneActLikeNodes);
    }

    //Method to get the suggested cube combinations
    private void getSuggestedList(List<List<DimensionLeafNodeVO>> updatedRelationships, DimensionLeafNodeVO nextSuggestedDimId,DimensionLeafNodeVO currentLeafNodeVO, List<Dimension> dimensionNames,Boolean forward,Stack<DimensionLeafNodeVO> stack,Map<Integer, DimensionLeafNodeVO> mapLocValuesDim, Boolean callSuggested, Map<SuggestedDimension,List<DimensionLeafNodeVO>> suggestedDims) throws DDCFException {
        List<DimensionLeafNodeVO> leafNodes = new ArrayList<DimensionLeafNodeVO>();
        leafNodes.add(currentLeafNodeVO);
        List<DimensionLeafNodeVO> suggestedDimensionValues = new ArrayList<DimensionLeafNodeVO>();
        if(callSuggested){
            SuggestedDimension key = new SuggestedDimension();
            key.setDimId(nextSuggestedDimId.getDimensionId());
            key.setDimLeafNode(currentLeafNodeVO);
            if(suggestedDims.containsKey(key)){
                suggestedDimensionValues = suggestedDims.get(key);
            }else{
                suggestedDimensionValues = getSuggestedDimensionValues(nextSuggestedDimId.getDimensionId(), leafNodes);
                suggestedDims.put(key, suggestedDimensionValues);
            }
            if ( suggestedDimensionValues == null || suggestedDimensionValues.size() == 0) {
                throw new DDCFException(DDCFException.ErrorCode.SUGGESTED_VALUES_NOT_FOUND, "Cannot find suggested values for dimension id as "+nextSuggestedDimId.getDimensionId()+" and node name as "+currentLeafNodeVO.getNodeName());
            }
        }else{
            suggestedDimensionValues.add(nextSuggestedDimId);
        }
        if(!forward){
            for(DimensionLeafNodeVO dimensionLeafNodeVO : suggestedDimensionValues){
                stack.push(dimensionLeafNodeVO);
                if(!checkFirstDimReached(dimensionNames,dimensionLeafNodeVO)){
                    Dimension checkPreviousDimIdPresent = checkPreviousDimIdPresent(dimensionNames, dimensionLeafNodeVO);
                    if(checkPreviousDimIdPresent != null){
                        if(mapLocValuesDim.get(checkPreviousDimIdPresent.getId()) != null){
                            getSuggestedList(updatedRelationships,mapLocValuesDim.get(checkPreviousDimIdPresent.getId()),dimensionLeafNodeVO, dimensionNames, false, stack,mapLocValuesDim,true,suggestedDims);
                        }else{
                            updateCrossSectionalRelationshipsStack(updatedRelationships,stack,dimensionNames);
                            stack.pop();
                        }
                    }
                    stack.pop();
                }else {
                    updateCrossSectionalRelationshipsStack(updatedRelationships,stack,dimensionNames);
                    stack.pop();
                }
            }

        }else{
            for(DimensionLeafNodeVO dimensionLeafNodeVO : suggestedDimensionValues){
                stack.push(dimensionLeafNodeVO);
                if(!checkLastDimReached(dimensionNames,dimensionLeafNodeVO)){
                    Dimension checkNextDimIdPresent = checkNextDimIdPresent(dimensionNames, dimensionLeafNodeVO);
                    if(checkNextDimIdPresent != null){
                        if(mapLocValuesDim.get(checkNextDimIdPresent.getId()).getChildId() == null){
                            getSuggestedList(updatedRelationships, mapLocValuesDim.get(checkNextDimIdPresent.getId()), dimensionLeafNodeVO, dimensionNames, true, stack, mapLocValuesDim,true,suggestedDims);
                        }else{
                            getSuggestedList(updatedRelationships,mapLocValuesDim.get(checkNextDimIdPresent.getId()),dimensionLeafNodeVO, dimensionNames, true, stack,mapLocValuesDim,false,suggestedDims);
                        }
                    }else{
                        updateCrossSectionalRelationshipsStack(updatedRelationships,stack,dimensionNames);
                        stack.pop();
                    }

                }else {
                    updateCrossSectionalRelationshipsStack(updatedRelationships,stack,dimensionNames);
                    stack.pop();
                }
            }
            stack.pop();
        }
    }

    private Dimension checkNextDimIdPresent(List<Dimension> dimensionNames,DimensionLeafNodeVO currentLeafNodeVO){
        Boolean present = false;
        Dimension nextDim = null;
        for(Dimension dimension : dimensionNames){
            if(present){
                nextDim = dimension;
                break;
            }
            if(currentLeafNodeVO.getDimensionId().equals(dimension.getId()))
                present= true;
        }
        return nextDim;
    }

    private Dimension checkPreviousDimIdPresent(List<Dimension> dimensionNames,DimensionLeafNodeVO currentLeafNodeVO){
        Dimension previousDim = null;
        int i =0;
        for(Dimension dimension : dimensionNames){
            if(i != 0)
                previousDim = dimensionNames.get(i-1);
            i++;
            if(currentLeafNodeVO.getDimensionId().equals(dimension.getId())){
                break;
            }
        }
        return previousDim;
    }

    private Boolean checkLastDimReached(List<Dimension> dimensionNames,DimensionLeafNodeVO currentLeafNodeVO){
        if(dimensionNames.get(dimensionNames.size()-1).getId() == currentLeafNodeVO.getDimensionId()){
           return true;
        }
        return false;

    }

    private Boolean checkFirstDimReached(List<Dimension> dimensionNames,DimensionLeafNodeVO currentLeafNodeVO){
        if(dimensionNames.size() > 0){
            if(dimensionNames.get(0).getId() == currentLeafNodeVO.getDimensionId()){
                return true;
            }
            return false;
        }else
            return false;

    }

    private void updateCrossSectionalRelationshipsStack(List<List<DimensionLeafNodeVO>> updatedRelationships, Stack<DimensionLeafNodeVO> stack, List<Dimension> dimensionNames){

           List<DimensionLeafNodeVO> newRelationships = new ArrayList<DimensionLeafNodeVO>();
           for(Dimension dimension :dimensionNames){
               for(DimensionLeafNodeVO dimensionLeafNodeVO : stack){
                   if(dimensionLeafNodeVO.getDimensionId().equals(dimension.getId())){
                       newRelationships.add(dimensionLeafNodeVO);
                       break;
                   }
               }
           }
           updatedRelationships.add(newRelationships);
    }

    //This method compares the actLike records with newly added relationships and returns the new/existing dimRltnId
    private Integer compareActLikeWithNewlyAddedRecords(List<DimensionLeafNodeVO> actLikeNodes, List<DimensionRelationshipNodeVO> newlyAddedRltns, List<Dimension>  dimensions, List<DimensionRelationshipNodeVO> exisitngDimRltns){
        Set<DimensionLeafNodeVO> actLikeNodesSet = new HashSet<DimensionLeafNodeVO>(actLikeNodes);
        Long newlyAddedId = null;
        Boolean matchingRecordFound = false;
        DimensionRelationshipNodeVO matchedDimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
        for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : newlyAddedRltns){
            Set<DimensionLeafNodeVO> setNewlyAddedRltns = new HashSet<DimensionLeafNodeVO>(dimensionRelationshipNodeVO.getLeafNodes());
            if(actLikeNodesSet.equals(setNewlyAddedRltns)){
                matchingRecordFound = true;
                matchedDimensionRelationshipNodeVO = dimensionRelationshipNodeVO;
            }
        }
        Boolean newlyAddedIdPresent  =  false;
        if(exisitngDimRltns != null){
            for(DimensionRelationshipNodeVO dimRelationshipNodeVO : exisitngDimRltns){
                if(dimRelationshipNodeVO.getActLikeDimRltnDtlsId() != null){
                    if(dimRelationshipNodeVO.getActLikeNodes().equals(actLikeNodes)){
                        newlyAddedId = dimRelationshipNodeVO.getActLikeDimRltnDtlsId().longValue();
                        newlyAddedIdPresent = true;
                        break;
                    }
                }
            }
        }
        if(!newlyAddedIdPresent){
            final StringBuilder queryInsertion = generateInsertQuery(actLikeNodes, dimensions);
            logger.debug("The query for insertiong into dim_rltn_dtls table is"+queryInsertion);
            final KeyHolder keyHolder = new GeneratedKeyHolder(); //holds the generated key..
            getJdbcTemplate().update(
                    new PreparedStatementCreator() {
                        public PreparedStatement createPreparedStatement(Connection connection) throws SQLException {
                            PreparedStatement ps =
                                    connection.prepareStatement(queryInsertion.toString(), Statement.RETURN_GENERATED_KEYS);

                            return ps;
                        }
                    },
                    keyHolder);
            newlyAddedId = null;
            List<Map<String, Object>> keyList = keyHolder.getKeyList();
            Boolean getKey = false;
            for(Map<String,Object> map : keyList){
                if(map.containsKey("DIM_RLTN_DTLS_ID")){
                    newlyAddedId = ((Number)map.get("DIM_RLTN_DTLS_ID")).longValue();
                    getKey = true;
                }
            }
            if(!getKey)
                newlyAddedId = keyHolder.getKey().longValue();
        }
        if(matchingRecordFound){
            matchedDimensionRelationshipNodeVO.setDimRltnDtlsId(newlyAddedId.intValue());
        }
        return newlyAddedId.intValue();
    }
}
