package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.PhaseInRelationship;
import com.ralnoro.ddcf.entity.ProductPhaseInDetails;
import com.ralnoro.ddcf.entity.SuccessorDetails;
import com.ralnoro.ddcf.entity.SuccessorRelationship;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.ValidationDetailsVO;
import com.ralnoro.ddcf.uimodel.ValidationVO;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

/**
 * Phase-in relationships are read and written through Hibernate DAOs. dim_rltn_dtls is queried and
 * inserted through the JDBC template.
 */
public class ProductLifecycleServiceImpl implements ProductLifecycleService {

	private BaseHibernateDaoSupport<ProductPhaseInDetails> phaseInDetailsDao;
	
	private BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao;
	
	private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);
	
	/**
	 * Deletes the successor details that use the given phase in id and recalculates
	 * the share percentages of the remaining successors of the same phase out.
	 * 
	 * @param phaseInDetails
	 */
	private void deleteSuccWherePhaseInIdsUsed(
			ProductPhaseInDetails phaseInDetails) {
		// The successor rows are deleted first. Remaining successors of the same phase-out are
		// then loaded, excluding the deleted successor's own succId.
		Criteria criteria = new Criteria();
		criteria.filterBy("succPhaseInId", FilterCondition.EQUAL_TO, phaseInDetails.getPhaseInId());
		List<SuccessorDetails> succDetails = getSuccDetailsDao().select(criteria);
		getSuccDetailsDao().deleteAll(succDetails);
		
		// Keyed by succId, so a later deleted row with the same succId replaces the earlier list.
		Map<Integer, List<SuccessorDetails>> mapSuccDetails = new HashMap<Integer, List<SuccessorDetails>>();
		
		for(SuccessorDetails successorDetails : succDetails){
			criteria = new Criteria();
			criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, successorDetails.getPhaseOutId());
			criteria.filterBy("succId", FilterCondition.NOT_EQUAL_TO, successorDetails.getSuccId());
			List<SuccessorDetails> succForPhaseOut = getSuccDetailsDao().select(criteria);
			mapSuccDetails.put(successorDetails.getSuccId(), succForPhaseOut);
		}
		
		// Each remaining successor is recalculated once per deleted successor, restricted to the
		// relationship ids the deleted one used.
		for(SuccessorDetails succDetail : succDetails){
			List<SuccessorRelationship> succtRelationships = succDetail.getSucctRltns();
			List<Integer> succRltns = new ArrayList<Integer>();
			for(SuccessorRelationship successorRelationship : succtRelationships){
				succRltns.add(successorRelationship.getRelationshipId());
			}
			List<SuccessorDetails> list = mapSuccDetails.get(succDetail.getSuccId());
			if(list != null)
				for(SuccessorDetails successorDetails : list){
					calculateAndUpdateSharePercentageForGivenRelationships(successorDetails.getSuccId(), succRltns);
				}
		}
		
	}

	/**
	 * This method will delete the phaseInDetails
	 * @param phaseInDetails
	 */
	private void deletePhaseInDetail(ProductPhaseInDetails phaseInDetails) {
		logger.debug("Deleted phase in details"+phaseInDetails);
		phaseInDetailsDao.delete(phaseInDetails);
		
	}

	/**
	 * Validates the relationship nodes and links them to each phase-in id, inserting dim_rltn_dtls
	 * rows as needed. Problems set validate to false and add a detail entry, while the parts that
	 * pass are still saved.
	 */
	@Override
	public ValidationVO savePhaseInRelationships(
			List<DimensionRelationshipNodeVO> inputDimNodeVO1,
			List<Integer> phaseInIds,
			int prodRk)
			throws DDCFException {
		// The rest of the method works on the list returned by getListWithAllDims, not on the
		// argument.
		List<DimensionRelationshipNodeVO> inputDimNodeVO = getListWithAllDims(inputDimNodeVO1);
		ValidationVO validationVO = new ValidationVO();
		validationVO.setValidate(true);
		List<ValidationDetailsVO> details = new ArrayList<ValidationDetailsVO>();
		{
			Set<DimensionRelationshipNodeVO> dimNodes = new HashSet<DimensionRelationshipNodeVO>();
			for(int i=0;i<inputDimNodeVO.size();i++){
				// A NaN scaling is stored as null rather than as NaN.
				if(Float.isNaN(inputDimNodeVO.get(i).getScaling().floatValue())){
					inputDimNodeVO.get(i).setScaling(null);
				}
				List<DimensionLeafNodeVO> leafNodes = inputDimNodeVO.get(i).getLeafNodes();
				Set<DimensionLeafNodeVO> setLeafNodes = new HashSet<DimensionLeafNodeVO>(leafNodes);
				Set<DimensionLeafNodeVO> setActLikeNodes = new HashSet<DimensionLeafNodeVO>();
				if(inputDimNodeVO.get(i).getActLikeNodes()!=null){
					setActLikeNodes = new HashSet<DimensionLeafNodeVO>(inputDimNodeVO.get(i).getActLikeNodes());
					
				}
				// A node whose act-like set equals its own leaf set is reported and its act-like
				// list is emptied, so later steps treat it as having no act-like part. A node with
				// no leaf nodes and no act-like nodes also matches here, because both sets are
				// empty.
				if(setLeafNodes.equals(setActLikeNodes)){
					validationVO.setValidate(false);
					ValidationDetailsVO detailsVO = new ValidationDetailsVO();
					detailsVO.setActLikeSameFlag(true);
					detailsVO.setDimensionRelationshipNodeVO(inputDimNodeVO.get(i));
					details.add(detailsVO);
					inputDimNodeVO.get(i).setActLikeNodes(new ArrayList<DimensionLeafNodeVO>());
				}
				// Duplicates are detected through DimensionRelationshipNodeVO equality and are
				// dropped from dimNodeVO. dimNodeVO is built from the set, so its order is not the
				// input order.
				Boolean returnType = dimNodes.add(inputDimNodeVO.get(i));
				if(!returnType){
					validationVO.setValidate(false);
					ValidationDetailsVO detailsVO = new ValidationDetailsVO();
					detailsVO.setDuplicateRecordsEntered(true);
					detailsVO.setDimensionRelationshipNodeVO(inputDimNodeVO.get(i));
					details.add(detailsVO);
				}
			}
			List<DimensionRelationshipNodeVO> dimNodeVO = new ArrayList<DimensionRelationshipNodeVO>(dimNodes);
			validationVO.setDetails(details);
			// Child ids from both leaf and act-like nodes are collected per dimension, so the
			// query below also returns stored rows that match act-like combinations.
			Map<Integer, Set<Integer>> mapDimNodePairs = new HashMap<Integer, Set<Integer>>();
			for(DimensionRelationshipNodeVO dimRltn : dimNodeVO){
				List<DimensionLeafNodeVO> leafNodes = dimRltn.getLeafNodes();
				for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
					if(mapDimNodePairs.containsKey(dimensionLeafNodeVO.getDimensionId())){
						Set<Integer> set = mapDimNodePairs.get(dimensionLeafNodeVO.getDimensionId());
						set.add(dimensionLeafNodeVO.getChildId());
					}else{
						Set<Integer> hashSet = new HashSet<Integer>();
						hashSet.add(dimensionLeafNodeVO.getChildId());
						mapDimNodePairs.put(dimensionLeafNodeVO.getDimensionId(), hashSet );
					}
				}
				List<DimensionLeafNodeVO> actLikeNodes = dimRltn.getActLikeNodes();
				if(actLikeNodes !=null)
					for(DimensionLeafNodeVO dimensionLeafNodeVO : actLikeNodes){
						if(mapDimNodePairs.containsKey(dimensionLeafNodeVO.getDimensionId())){
							Set<Integer> set = mapDimNodePairs.get(dimensionLeafNodeVO.getDimensionId());
							set.add(dimensionLeafNodeVO.getChildId());
						}else{
							Set<Integer> hashSet = new HashSet<Integer>();
							hashSet.add(dimensionLeafNodeVO.getChildId());
							mapDimNodePairs.put(dimensionLeafNodeVO.getDimensionId(), hashSet );
						}
					}
			}
			// Everything below is repeated for each phase-in id. Rows inserted for an earlier id
			// are found as existing on later passes, so they get linked rather than re-created.
			for(Integer phaseInId : phaseInIds){
				Integer productRk = null;
				// With no nodes left after deduplication, nothing is queried or inserted for the
				// phase-in id.
				if(dimNodeVO !=null && dimNodeVO.size()>0){
					List<Dimension> dimensionNames = getDimensionNames();
					// Each dimension present in mapDimNodePairs adds a clause "A.<primary rk> IN
					// (...)". For example, child ids {7, 9} give "IN (7,9)", with commas placed
					// between values by setCounter.
					StringBuilder query = new StringBuilder("Select * from  dim_rltn_dtls A where ");
					Integer counter = 0;
					Integer setCounter = 0;
					for(Dimension dimension : dimensionNames){
						Set<Integer> setDimvalues = mapDimNodePairs.get(dimension.getId());
						if(setDimvalues!=null){
							query.append(" A.");
							query.append(dimension.getPrimaryRkName());
							query.append(" IN (");
							setCounter = 0;
							for(Integer dimValues : setDimvalues){
								query.append(dimValues);
								if(++setCounter!=setDimvalues.size()){
									query.append(",");
								}
							}
							query.append(")");
							if(++counter!=dimensionNames.size()){
								query.append(" and ");
							}
						}
					}
					logger.debug("The query for validating saved nodes is "+query);
					List<DimensionRelationshipNodeVO> dimensionRelationshipsExisting = getJdbcTemplate().query(query.toString(), new Object[]{}, new DimensionLeafNodePhaseOutAllRowMapper(dimensionNames));
					List<DimensionRelationshipNodeVO> exisitngDimRltns = new ArrayList<DimensionRelationshipNodeVO>();
					List<PhaseInRelationship> phaseInRelationships = new ArrayList<PhaseInRelationship>();
					List<Integer> existingDimRltnsId = new ArrayList<Integer>();
					List<DimensionRelationshipNodeVO> newlyAddedRltns = new ArrayList<DimensionRelationshipNodeVO>();
					List<DimensionRelationshipNodeVO> newlyAddedActLikeRltns = new ArrayList<DimensionRelationshipNodeVO>();
					// Matching is by set equality of leaf nodes, so order within a node does not
					// matter. A match copies the stored id onto the input node.
					for(DimensionRelationshipNodeVO dimRltn : dimNodeVO){
						Boolean existing = false;
						Set<DimensionLeafNodeVO> dimSetInput = new HashSet<DimensionLeafNodeVO>(dimRltn.getLeafNodes());
						for(DimensionRelationshipNodeVO dimRltnNodeVO : dimensionRelationshipsExisting){
							List<DimensionLeafNodeVO> leafNodes = dimRltnNodeVO.getLeafNodes();
							Set<DimensionLeafNodeVO> dimSetExisitng = new HashSet<DimensionLeafNodeVO>(leafNodes);
							if(dimSetExisitng.equals(dimSetInput)){
								dimRltn.setDimRltnDtlsId(dimRltnNodeVO.getDimRltnDtlsId());
								existing = true;
								break;
							}
						}
						if(existing){
							exisitngDimRltns.add(dimRltn);
						}else{
							newlyAddedRltns.add(dimRltn);
						}
						existing = false;
						// Act-like nodes are matched against the same stored rows. Unmatched ones
						// are kept so they can be paired with new relationships below.
						if(dimRltn.getActLikeNodes()!=null && dimRltn.getActLikeNodes().size()!=0){
							Set<DimensionLeafNodeVO> dimSetInputActLike = new HashSet<DimensionLeafNodeVO>(dimRltn.getActLikeNodes());
							for(DimensionRelationshipNodeVO dimRltnNodeVO : dimensionRelationshipsExisting){
								List<DimensionLeafNodeVO> leafNodes = dimRltnNodeVO.getLeafNodes();
								Set<DimensionLeafNodeVO> dimSetExisitng = new HashSet<DimensionLeafNodeVO>(leafNodes);
								if(dimSetExisitng.equals(dimSetInputActLike)){
									dimRltn.setActLikeDimRltnDtlsId(dimRltnNodeVO.getDimRltnDtlsId());
									existing = true;
									break;
								}
							}
							if(!existing){
								newlyAddedActLikeRltns.add(dimRltn);
							}
						}
					}
					// A new relationship whose leaf set equals the act-like set of another new
					// relationship is inserted once. The generated id is then given to both, so
					// the two share one dim_rltn_dtls row.
					Map<DimensionRelationshipNodeVO, List<DimensionRelationshipNodeVO>> newActLikeNodesSame = new HashMap<DimensionRelationshipNodeVO, List<DimensionRelationshipNodeVO>>();
					for(int i=0;i<newlyAddedRltns.size();i++){
						DimensionRelationshipNodeVO dimensionRelationshipNodeVO = newlyAddedRltns.get(i);
						Set<DimensionLeafNodeVO> dimLeafNodes = new HashSet<DimensionLeafNodeVO>(dimensionRelationshipNodeVO.getLeafNodes());
						for(int j=0;j<newlyAddedActLikeRltns.size();j++){
							Set<DimensionLeafNodeVO> setActLikeNode = new HashSet<DimensionLeafNodeVO>(newlyAddedActLikeRltns.get(j).getActLikeNodes());
							if(dimLeafNodes.equals(setActLikeNode)){
								if(newActLikeNodesSame.containsKey(dimensionRelationshipNodeVO)){
									List<DimensionRelationshipNodeVO> list = newActLikeNodesSame.get(dimensionRelationshipNodeVO);
									list.add(newlyAddedActLikeRltns.get(j));
								}else{
									List<DimensionRelationshipNodeVO> newActLikeList = new ArrayList<DimensionRelationshipNodeVO>();
									newActLikeList.add(newlyAddedActLikeRltns.get(j));
									newActLikeNodesSame.put(dimensionRelationshipNodeVO, newActLikeList);
								}
							}
						}
					}
					Integer generatedId = null;
					for(final DimensionRelationshipNodeVO newlyAddedNodes : newActLikeNodesSame.keySet()){
						List<DimensionRelationshipNodeVO> actLikeSimilarList = newActLikeNodesSame.get(newlyAddedNodes);
						Iterator similarIterator = actLikeSimilarList.iterator();
						if(similarIterator.hasNext()){ 
							DimensionRelationshipNodeVO actLikeNodes = (DimensionRelationshipNodeVO) similarIterator.next();
							final StringBuilder queryInsertion = generateInsertQuery(actLikeNodes.getActLikeNodes(), dimensionNames);
							KeyHolder keyHolder = new GeneratedKeyHolder();
							getJdbcTemplate().update(new PreparedStatementCreator() {
								
								@Override
								public PreparedStatement createPreparedStatement(Connection connection)
										throws SQLException {

									PreparedStatement ps = connection.prepareStatement(queryInsertion.toString(),Statement.RETURN_GENERATED_KEYS);
									return ps;
								}
							}, keyHolder);
							// Drivers name generated key columns differently. The DIM_RLTN_DTLS_ID
							// entry is taken when present; otherwise Spring's getKey() is used,
							// which only succeeds when exactly one key with a single column came
							// back.
							List<Map<String, Object>> keyList = keyHolder.getKeyList();
							Boolean getKey = false;
							for(Map<String, Object> map : keyList){
								if(map.containsKey("DIM_RLTN_DTLS_ID")){
									generatedId = ((Number) map.get("DIM_RLTN_DTLS_ID")).intValue();
									getKey = true;
								}
							}
							if(!getKey)
							generatedId = keyHolder.getKey().intValue();
						}
						// Once set, this id makes the loop over newlyAddedRltns reuse it instead
						// of inserting a second row for the same leaf set.
						newlyAddedNodes.setDimRltnDtlsId(generatedId);
						for(DimensionRelationshipNodeVO actLikeNodes : actLikeSimilarList){
							actLikeNodes.setDimRltnDtlsId(generatedId);
						}
					}
					// The product is taken from the first phase-in row for this id. Links are then
					// checked against every phase-in of that product, so a relationship already
					// used by any sibling phase-in is reported with addFlag instead of being
					// linked again.
					Criteria criteriaForProductRk = new Criteria();
					criteriaForProductRk.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
					List<ProductPhaseInDetails> select = phaseInDetailsDao.select(criteriaForProductRk);
					List<Integer> allPhaseInIds = new ArrayList<Integer>();
					Iterator selectIterator = select.iterator();
					if(selectIterator.hasNext()){
						ProductPhaseInDetails productPhaseInDetails = (ProductPhaseInDetails) selectIterator.next();
						productRk = productPhaseInDetails.getProductRk();
						Criteria criteriaForAllPhaseIns = new Criteria();
						criteriaForAllPhaseIns.filterBy("productRk", FilterCondition.EQUAL_TO, productPhaseInDetails.getProductRk());
						List<ProductPhaseInDetails> allPhaseInsForProduct = phaseInDetailsDao.select(criteriaForAllPhaseIns);
						for(ProductPhaseInDetails productPhaseInDetail : allPhaseInsForProduct ){
							allPhaseInIds.add(productPhaseInDetail.getPhaseInId());
						}
					}
					Integer[] nodes = new Integer[allPhaseInIds.size()];
					nodes = allPhaseInIds.toArray(nodes);
					Criteria criteria = new Criteria();
					criteria.filterBy("phaseInId", FilterCondition.IN, nodes);
					List<PhaseInRelationship> phaseInRelations = phaseInRelationshipDao.select(criteria);
					for(PhaseInRelationship phaseInRelationship : phaseInRelations){
						existingDimRltnsId.add(phaseInRelationship.getRelationshipId());
					}
					for(DimensionRelationshipNodeVO exisitnDimNodes : exisitngDimRltns){
						if(!existingDimRltnsId.contains(exisitnDimNodes.getDimRltnDtlsId())){
							PhaseInRelationship inRelationship = new PhaseInRelationship();
							inRelationship.setPhaseInId(phaseInId);
							inRelationship.setRelationshipId(exisitnDimNodes.getDimRltnDtlsId());
							inRelationship.setScaling(exisitnDimNodes.getScaling());
							// When the act-like part is invalid, it is reported, but the
							// relationship is still linked without an act-like id.
							if(exisitnDimNodes.getActLikeNodes()!=null && exisitnDimNodes.getActLikeNodes().size()>0){
								boolean isValidActLikeRlnship = validateActLikeRlnship(exisitnDimNodes, prodRk);
								if(!isValidActLikeRlnship){
									validationVO.setValidate(false);
									ValidationDetailsVO detailsVO = new ValidationDetailsVO();
									detailsVO.setInvalidActLikeRelationship(true);
									detailsVO.setDimensionRelationshipNodeVO(exisitnDimNodes);
									details.add(detailsVO);
								}else{
									// Without a stored act-like id, the id comes from
									// compareActLikeWithNewlyAddedRecords and is kept on both the
									// node and the new link.
									if(exisitnDimNodes.getActLikeDimRltnDtlsId()==null || exisitnDimNodes.getActLikeDimRltnDtlsId()==0){
										Integer newlyAddedId = compareActLikeWithNewlyAddedRecords(exisitnDimNodes.getActLikeNodes(), newlyAddedRltns, dimensionNames, exisitngDimRltns);
										exisitnDimNodes.setActLikeDimRltnDtlsId(newlyAddedId);
										inRelationship.setActLikeDimRltnDtlsId(newlyAddedId);
									}else{
										inRelationship.setActLikeDimRltnDtlsId(exisitnDimNodes.getActLikeDimRltnDtlsId());
									}
								}
							}
							phaseInRelationships.add(inRelationship);
						}else{
							validationVO.setValidate(false);
							ValidationDetailsVO detailsVO = new ValidationDetailsVO();
							detailsVO.setAddFlag(true);
							// The product name is only looked up when a phase-in row was found.
							// The first matching hierarchy row supplies it.
							if(productRk!=null){
								Criteria criteriaForProductName = new Criteria();
								criteriaForProductName.filterBy("childId", FilterCondition.EQUAL_TO, productRk);
								criteriaForProductName.filterBy("dimensionId", FilterCondition.EQUAL_TO, 1);
								List<DimensionHierarchy> dimHierarchy = getDimensionHierarchyDao().select(criteriaForProductName);
								Iterator hierarchyIterator = dimHierarchy.iterator();
								if(hierarchyIterator.hasNext()){
									DimensionHierarchy dimensionHierarchy = (DimensionHierarchy)  hierarchyIterator.next();
									detailsVO.setProductName(dimensionHierarchy.getNodeName());
								}
							}
							detailsVO.setDimensionRelationshipNodeVO(exisitnDimNodes);
							details.add(detailsVO);
						}
					}
					logger.debug("Inserting the phase in relationships "+phaseInRelationships);
					// Links for already stored relationships are inserted before rows for new
					// relationships are created.
					phaseInRelationshipDao.insert(phaseInRelationships);
					List<PhaseInRelationship> newPhaseinRltns = new ArrayList<PhaseInRelationship>();
					// Act-like ids for new relationships are resolved before their rows are
					// inserted, so each new link can carry the id.
					for(DimensionRelationshipNodeVO dimRltns : newlyAddedRltns){
						if(dimRltns.getActLikeNodes()!=null && dimRltns.getActLikeNodes().size()>0){
							if(dimRltns.getActLikeDimRltnDtlsId()==null || dimRltns.getActLikeDimRltnDtlsId()==0){
								Integer compareActLikeWithNewlyAddedRecords = compareActLikeWithNewlyAddedRecords(dimRltns.getActLikeNodes(), newlyAddedRltns, dimensionNames, null);
								dimRltns.setActLikeDimRltnDtlsId(compareActLikeWithNewlyAddedRecords);
							}
						}
					}
					for(DimensionRelationshipNodeVO dimRltns : newlyAddedRltns){
						 generatedId = null;
						 // Zero and null both mean "no row yet". A non-zero id, set by the shared
						 // insert above or by an earlier phase-in id, is reused rather than
						 // inserted again.
						 if(dimRltns.getDimRltnDtlsId()!=null && dimRltns.getDimRltnDtlsId()!=0){
							 generatedId = dimRltns.getDimRltnDtlsId();
						 }else{
							 List<DimensionLeafNodeVO> leafNodes = dimRltns.getLeafNodes();
							 final StringBuilder queryInsertion = generateInsertQuery(leafNodes, dimensionNames);
							 KeyHolder keyHolder = new GeneratedKeyHolder();
							 getJdbcTemplate().update(new PreparedStatementCreator() {
									
									@Override
									public PreparedStatement createPreparedStatement(Connection connection)
											throws SQLException {

										PreparedStatement ps = connection.prepareStatement(queryInsertion.toString(),Statement.RETURN_GENERATED_KEYS);
										return ps;
									}
								}, keyHolder);
								List<Map<String, Object>> keyList = keyHolder.getKeyList();
								Boolean getKey = false;
								for(Map<String, Object> map : keyList){
									if(map.containsKey("DIM_RLTN_DTLS_ID")){
										generatedId = ((Number) map.get("DIM_RLTN_DTLS_ID")).intValue();
										getKey = true;
									}
								}
								if(!getKey)
								generatedId = keyHolder.getKey().intValue();
						 }
						
						PhaseInRelationship inRelationship = new PhaseInRelationship();
						inRelationship.setRelationshipId(generatedId.intValue());
						inRelationship.setPhaseInId(phaseInId);
						inRelationship.setScaling(dimRltns.getScaling());
						if(dimRltns.getActLikeNodes()!=null && dimRltns.getActLikeNodes().size()>0){
							boolean isValidActLikeRlnship = validateActLikeRlnship(dimRltns, prodRk);
							if(!isValidActLikeRlnship){
								validationVO.setValidate(false);
								ValidationDetailsVO detailsVO = new ValidationDetailsVO();
								detailsVO.setInvalidActLikeRelationship(true);
								detailsVO.setDimensionRelationshipNodeVO(dimRltns);
								details.add(detailsVO);
							}else if(dimRltns.getActLikeDimRltnDtlsId()!=null && dimRltns.getActLikeDimRltnDtlsId()!=0){
								inRelationship.setActLikeDimRltnDtlsId(dimRltns.getActLikeDimRltnDtlsId());
							}
						}
						newPhaseinRltns.add(inRelationship);
					}
					logger.debug("Inserting the new phase in relationships "+newPhaseinRltns);
					phaseInRelationshipDao.insert(newPhaseinRltns);
				}
			}
		}
		return validationVO;
	}

}
