package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.PhaseInRelationship;
import com.ralnoro.ddcf.entity.PhaseOutRelationship;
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

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

/**
 * Service that links phase-in and successor records to dim_rltn_dtls rows, using the three
 * relationship DAOs for entity updates and raw SQL through getJdbcTemplate() for lookups and
 * inserts.
 */
public class ProductLifecycleServiceImpl implements ProductLifecycleService {

	private BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao;
	private BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao;
	private BaseHibernateDaoSupport<SuccessorRelationship> succRelationshipDao;

	private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);

	/* saving act like values to the DB. Use the two-hop path to find if the selected act like values are in DB or not.
	 * If present, then just set the id in the Phase in Relationship table, if not, then insert that entry into the Dim Rltn dtls and get the
	 * generated id and insert that id as a foreign key into the Phase in Relationship entity table.
	 */
	@Override
	public ValidationVO saveActLikeDimensions(DimensionRelationshipNodeVO dimensionRelationshipNodeVO,
			List<Integer> phaseInIds,Integer productRk) {

		ValidationVO validationVO = new ValidationVO();
		validationVO.setValidate(true);
		List<ValidationDetailsVO> details = new ArrayList<ValidationDetailsVO>();
		validationVO.setDetails(details);
		List<Dimension> dimensionNames = getDimensionNames();

		//If act like nodes are missing for some dimensions, add them with null values so there is one act like node per dimension.
		List<DimensionLeafNodeVO> actLikeNodesInput = dimensionRelationshipNodeVO.getActLikeNodes();

		// Rebuilds the list as exactly one node per dimension, in getDimensionNames() order; input
		// nodes for dimensions not in that list are dropped. A null or empty list is left alone
		// here and becomes an empty list below.
		if(actLikeNodesInput != null && actLikeNodesInput.size() > 0){
			List<DimensionLeafNodeVO> updatedActLikeNodes = new ArrayList<DimensionLeafNodeVO>();

			for(Dimension dimension : dimensionNames){
				Boolean present = false;
				for(DimensionLeafNodeVO dimensionLeafNodeVO : actLikeNodesInput)
					if(dimensionLeafNodeVO.getDimensionId().equals(dimension.getId())){
						updatedActLikeNodes.add(dimensionLeafNodeVO);
						present = true;
						break;
					}
				if(!present){
					DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
					dimensionLeafNodeVO.setDimensionId(dimension.getId());
					dimensionLeafNodeVO.setNodeId(null);
					dimensionLeafNodeVO.setNodeName(null);
					dimensionLeafNodeVO.setChildId(null);
					updatedActLikeNodes.add(dimensionLeafNodeVO);
				}
			}
			dimensionRelationshipNodeVO.setActLikeNodes(updatedActLikeNodes);
		}

		List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();

		//Iterate through the list of act like nodes and get the child names of  the nodes.
		List<DimensionLeafNodeVO> cloneActLikeNodes = new ArrayList<DimensionLeafNodeVO>();
		if(dimensionRelationshipNodeVO.getActLikeNodes() != null){
			for(DimensionLeafNodeVO actLikeNode : dimensionRelationshipNodeVO.getActLikeNodes()){
				DimensionLeafNodeVO cloneActLikeNode = new DimensionLeafNodeVO();
				// A missing act-like child falls back to the leaf node's own child for that
				// dimension. Only dimensionId, childId and nodeName are copied. An act-like node
				// whose dimension has no leaf node is still added, but with all fields empty.
				for(DimensionLeafNodeVO dimensionLeafNode : leafNodes){
					if(dimensionLeafNode.getDimensionId().equals(actLikeNode.getDimensionId())){
						cloneActLikeNode.setDimensionId(actLikeNode.getDimensionId());
						if(actLikeNode.getChildId() == null){
							cloneActLikeNode.setChildId(dimensionLeafNode.getChildId());
							cloneActLikeNode.setNodeName(dimensionLeafNode.getNodeName());
						} else {
							cloneActLikeNode.setChildId(actLikeNode.getChildId());
							cloneActLikeNode.setNodeName(actLikeNode.getNodeName());
						}
						break;
					}
				}
				cloneActLikeNodes.add(cloneActLikeNode);
			}
		}
		dimensionRelationshipNodeVO.setActLikeNodes(cloneActLikeNodes);

		Set<DimensionLeafNodeVO> setLeafNodes = new HashSet<DimensionLeafNodeVO>(leafNodes);
		Set<DimensionLeafNodeVO> setActLikeNodes = new HashSet<DimensionLeafNodeVO>(dimensionRelationshipNodeVO.getActLikeNodes());

		// The check is computed before the branches, so its query runs even when the same-node
		// rejection wins.
		boolean isValidActLikeRlnship  = validateActLikeRlnship(dimensionRelationshipNodeVO,  productRk); 

		// Set equality depends on DimensionLeafNodeVO equality and ignores order. An act-like set
		// equal to the leaf set means the relationship acts like itself, so it is rejected before
		// the validity check is considered.
		if(setLeafNodes.equals(setActLikeNodes)){
			validationVO.setValidate(false);
			ValidationDetailsVO detailsVO = new ValidationDetailsVO();
			detailsVO.setActLikeSameFlag(true);
			detailsVO.setDimensionRelationshipNodeVO(dimensionRelationshipNodeVO);
			details.add(detailsVO);

		} else if(!isValidActLikeRlnship  && dimensionRelationshipNodeVO.getActLikeNodes().size()>0){
			validationVO.setValidate(false);
			ValidationDetailsVO detailsVO = new ValidationDetailsVO();
			detailsVO.setInvalidActLikeRelationship(true);
			detailsVO.setDimensionRelationshipNodeVO(dimensionRelationshipNodeVO);
			details.add(detailsVO);
		}

		else{
			for(Integer phaseInId : phaseInIds){
				//Get the Phase In relationship rows that match the phase in id and relationship id.
				Criteria criteria = new Criteria();
				// Only rows of this phase-in that belong to the edited relationship are changed.
				criteria.filterBy("phaseInId", FilterCondition.EQUAL_TO, phaseInId);
				criteria.filterBy("relationshipId", FilterCondition.EQUAL_TO, dimensionRelationshipNodeVO.getDimRltnDtlsId());
				List<PhaseInRelationship> phaseInRltns = phaseInRelationshipDao.select(criteria);

				//If nodes are not null then proceed, else set the act like rltn dim relationship id to null.
				if(dimensionRelationshipNodeVO.getActLikeNodes() == null || dimensionRelationshipNodeVO.getActLikeNodes().size() == 0){
					for(PhaseInRelationship phaseInRelationship : phaseInRltns){
						phaseInRelationship.setActLikeDimRltnDtlsId(null);
						phaseInRelationship.setScaling(null);
						phaseInRelationshipDao.update(phaseInRelationship);
					}

					continue;

				}

				//Form a query of the following format : Select * from  dim_rltn_dtls A where A.XXX = XXX and A.XXX1 = XXX1 and A.XXX2 = XXX2
				List<DimensionLeafNodeVO> actLikeNodes = dimensionRelationshipNodeVO.getActLikeNodes();

				//Map dimension and node pairs
				Map<Integer, Integer> mapDimNodePairs = new HashMap<Integer, Integer>();
				for(DimensionLeafNodeVO dimensionLeafNodeVO : actLikeNodes){
					mapDimNodePairs.put(dimensionLeafNodeVO.getDimensionId(), dimensionLeafNodeVO.getChildId());
				}

				//Form the Query 
				StringBuilder query = new StringBuilder("Select * from  dim_rltn_dtls A where ");

				Integer counter = 0;
				//Append a condition for each dimension column
				for(Dimension dimension : dimensionNames){
					query.append(" A.");
					query.append(dimension.getPrimaryRkName());
					query.append(" = ");
					Integer setDimvalues = mapDimNodePairs.get(dimension.getId());
					query.append(setDimvalues);

					//Increment the counter
					counter++;

					//Append end of query
					if(counter != dimensionNames.size()){
						query.append(" and ");
					}
				}

				logger.debug("The query for validating saved nodes is " + query);

				List<DimensionRelationshipNodeVO> dimensionRelationshipsExisting = (List<DimensionRelationshipNodeVO>) getJdbcTemplate()
						.query(query.toString(), new Object[] {}, new DimensionLeafNodePhaseOutAllRowMapper(dimensionNames));

				Integer generatedId = null;

				//If there are rows with the same set of dimensions then take the Id of the last row and insert that as the dim_rltn_dtls_id foreign key into the phase_in_rltn.
				if(dimensionRelationshipsExisting != null && dimensionRelationshipsExisting.size() != 0 ){
					// When several rows match all dimension values, the id of the last row
					// returned is kept.
					for(DimensionRelationshipNodeVO dimensionRelationshipNode : dimensionRelationshipsExisting){
						generatedId = dimensionRelationshipNode.getDimRltnDtlsId();
					}
				} else {
					//Prepare the insert statement
					final StringBuilder queryInsertion = generateInsertQuery(actLikeNodes, dimensionNames);

					//Insert the new act like row in the dim_rltn_dtls and get back the generated key Id for this act like row. This will be
					//inserted into the phase in rltn table. In effect, here we have formed a two-hop mapping between the phase_in_id and
					//the successor and predecessor set of dimensions.
					KeyHolder keyHolder = new GeneratedKeyHolder();
					getJdbcTemplate().update(
							new PreparedStatementCreator() {
								public PreparedStatement createPreparedStatement(Connection connection) throws SQLException 
								{
									//Set Return Generated Keys to true
									PreparedStatement ps = connection.prepareStatement(queryInsertion.toString(), Statement.RETURN_GENERATED_KEYS );
									return ps;
								}
							}, keyHolder);

					// Some drivers return the key under its column name. When none does, getKey()
					// is used, which needs exactly one generated key.
					List<Map<String, Object>> keyList = keyHolder.getKeyList();

					//If the generated keys contain DIM_RLTN_DTLS_ID, get its value.
					Boolean getKey = false;

					for(Map<String, Object> map : keyList){
						if(map.containsKey("DIM_RLTN_DTLS_ID")){
							generatedId = ((Number) map.get("DIM_RLTN_DTLS_ID")).intValue();
							getKey = true;
						}
					}
					//If key not obtained, then get the value of the key obtained by the keyholder.getKey() method.
					if(!getKey){
						generatedId = keyHolder.getKey().intValue();
					}
				}

				//Iterate through entries in the phaseInRltns and insert the generated Id there. 
				for(PhaseInRelationship phaseInRelationship : phaseInRltns){
					phaseInRelationship.setActLikeDimRltnDtlsId(generatedId);
					phaseInRelationship.setScaling(dimensionRelationshipNodeVO.getScaling());
					phaseInRelationshipDao.update(phaseInRelationship);
				}
			}
		}

		// Validate stays true only when nothing was rejected and the links were saved.
		return validationVO;
	}

	/**
	 * True when the act-like nodes equal, as a set, the leaf nodes of any dim_rltn_dtls row
	 * already linked through phase_in_rltn to a phase-in of this product. A null act-like list is
	 * compared as an empty set.
	 */
	private boolean validateActLikeRlnship(DimensionRelationshipNodeVO dimensionRelationshipNodeVO, int productRk) {
		List<Dimension> dimensionNames = getDimensionNames();
		ValidationVO validationVO = new ValidationVO();
		validationVO.setValidate(true);
		List<ValidationDetailsVO> details = new ArrayList<ValidationDetailsVO>();
		validationVO.setDetails(details);
		StringBuilder query = new StringBuilder("Select * from dim_rltn_dtls where dim_rltn_dtls_id IN("
				+ "Select dim_rltn_dtls_id FROM phase_in_rltn WHERE phase_in_id IN (SELECT phase_in_id from phase_in_dtls where product_rk=");

		query.append(productRk);

		query.append("))");

		logger.debug("The validateGeneratedId query is" + query);

		List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = (List<DimensionRelationshipNodeVO>) getJdbcTemplate()
				.query(query.toString(), new Object[] {}, new DimensionPhaseInRowMapper(dimensionNames));

		//The act like relationship is valid if it matches the leaf nodes of an existing phase in relationship of the product
		for(int i = 0;i<dimensionRelationshipNodes.size();i++){
			List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodes.get(i).getLeafNodes();
			Set<DimensionLeafNodeVO> setLeafNodes = new HashSet<DimensionLeafNodeVO>(leafNodes);
			Set<DimensionLeafNodeVO> setInputNodes = new HashSet<DimensionLeafNodeVO>();
			if(dimensionRelationshipNodeVO.getActLikeNodes() != null) 
				setInputNodes = new HashSet<DimensionLeafNodeVO>(dimensionRelationshipNodeVO.getActLikeNodes());
			if(setLeafNodes.equals(setInputNodes)){
				return true;
			}
		}

		return false;
	}

	/* Get the paginated relationship rows for the selected successor details, with the selected, share percentage,
	 * deselect and authorized flags set on each row.
	 */
	@Override
	public DimensionRelationshipVO updateAndFetchPaginatedSuccRelationshipDetails(CriteriaVO criteriaVo,
			List<SuccessorDetailsVO> succDetails, Boolean deleteDeselectFlag)
					throws DDCFException, RemoteException {
		Integer succId = null; 
		Integer phaseOutId = null;

		// Only the first entry supplies the successor and phase-out ids used below.
		if(succDetails != null && succDetails.size() > 0){
			succId = succDetails.get(0).getSuccId();
			phaseOutId = succDetails.get(0).getPhaseOutId();
		} 

		DimensionRelationshipVO dimensionRelationshipVO  = new DimensionRelationshipVO();

		List<Dimension> dimensionNames = getDimensionNames();

		dimensionRelationshipVO.setNames(dimensionNames);

		// A single successor gets selection, share and deselect flags. Any other count takes the
		// multi-successor path, which sets only the authorized flag.
		if(succDetails.size() == 1){

			if(deleteDeselectFlag){

				//Purge all deselection values
				purgeDeselectValuesInAllTablesForUserId();
			}

			StringBuilder query = getQueryForSuccRelationship(criteriaVo, succId,  phaseOutId,  dimensionNames);

			// Paging is applied to the built query. With page size 20 and start index 40, rows 41
			// to 60 are returned.
			query.append(" LIMIT ");
			query.append(criteriaVo.getPageSize());
			query.append(" OFFSET ");
			query.append(criteriaVo.getStartIndex());

			logger.debug("The paginated succ relationship query is" + query);

			List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = (List<DimensionRelationshipNodeVO>) getJdbcTemplate()
					.query(query.toString(), new Object[] {}, new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

			//Map to store values of leaf nodes that are part of the authorized locations
			Map<Integer,List<Long>> mapChildLeafNodes = new HashMap<Integer,List<Long>>();

			populateMapChildLeafNodes(mapChildLeafNodes,dimensionNames);

			//Get the existing successor relationships for this successor id.
			Criteria criteria = new Criteria();
			criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
			List<SuccessorRelationship> succRltns = succRelationshipDao.select(criteria);

			// Keyed by relationship id over all users' successor rows for this successor; if two
			// rows share an id, the last one wins. Presence here marks a row selected and supplies
			// its share percentage.
			Map<Integer,SuccessorRelationship> dimRltnIds = new HashMap<Integer,SuccessorRelationship>();

			for(SuccessorRelationship successorRelationship : succRltns){
				dimRltnIds.put(successorRelationship.getRelationshipId(),successorRelationship);
			}

			//If the selected records are phase out records, then add the deselect indicator of the user's phase out relationships to those records.
			//If the selected records are successor records, then add the deselect indicator of the user's successor relationships.
			if(criteriaVo.getSelectedRecords() == 1){
				List<Integer> dimRltnPhaseOutIds = new ArrayList<Integer>();
				for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
					dimRltnPhaseOutIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
				}
				if(dimRltnPhaseOutIds.size() > 0){
					// The IN filter is given an array of the page's relationship ids.
					Integer[] nodes = new Integer[dimRltnPhaseOutIds.size()];
					Integer[] array = dimRltnPhaseOutIds.toArray(nodes);
					// Phase-out indicators are applied only when a phase-out id was supplied.
					if(phaseOutId != null){
						criteria = new Criteria();
						criteria.filterBy("phaseOutId", FilterCondition.EQUAL_TO, phaseOutId);
						criteria.filterBy("relationshipId", FilterCondition.IN, array);
						criteria.filterBy("userId", FilterCondition.EQUAL_TO,ThreadLocalUtil.getLoggedInUser().getName());
						List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);

						//Map the phase out relationships by relationship id
						Map<Integer, PhaseOutRelationship> mapPhaseOutRltns = new HashMap<Integer, PhaseOutRelationship>();

						for(PhaseOutRelationship phaseOutRelationship : phaseOutRltns){
							mapPhaseOutRltns.put(phaseOutRelationship.getRelationshipId(),phaseOutRelationship);
						}
						for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
							PhaseOutRelationship phaseOutRelationship = mapPhaseOutRltns.get(dimensionRelationshipNodeVO.getDimRltnDtlsId());
							if(phaseOutRelationship != null){
								dimensionRelationshipNodeVO.setDeselectInd(phaseOutRelationship.getDeselectInd());
							}
						}
					}
				}
			} else if(criteriaVo.getSelectedRecords() == 2){
				//Get the dim rltn id and get the succ relationships for them and add them to the dim relationship node VO
				List<Integer> dimRltnSuccIds = new ArrayList<Integer>();
				for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
					dimRltnSuccIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
				}
				if(dimRltnSuccIds.size() > 0){
					Integer[] nodes = new Integer[dimRltnSuccIds.size()];
					Integer[] array = dimRltnSuccIds.toArray(nodes);
					criteria = new Criteria();
					criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
					criteria.filterBy("relationshipId", FilterCondition.IN, array);
					criteria.filterBy("userId", FilterCondition.EQUAL_TO,ThreadLocalUtil.getLoggedInUser().getName());
					List<SuccessorRelationship> succRltnsUser = succRelationshipDao.select(criteria);

					//Map the successor relationships by relationship id
					Map<Integer, SuccessorRelationship> mapSuccRltns = new HashMap<Integer, SuccessorRelationship>();

					for(SuccessorRelationship succRelationship : succRltnsUser){
						mapSuccRltns.put(succRelationship.getRelationshipId(),succRelationship);
					}

					for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
						SuccessorRelationship succRelationship = mapSuccRltns.get(dimensionRelationshipNodeVO.getDimRltnDtlsId());
						if(succRelationship != null){
							dimensionRelationshipNodeVO.setDeselectInd(succRelationship.getDeselectInd());
						}
					}
				}

			}

			// A row starts authorized and loses it if any leaf child is missing from the
			// authorized children of its dimension.
			for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
				dimensionRelationshipNodeVO.setAuthorized(true);

				//Check whether user succ relationships are already available
				if(dimRltnIds.containsKey(dimensionRelationshipNodeVO.getDimRltnDtlsId())){
					dimensionRelationshipNodeVO.setSharePercentage(dimRltnIds.get(dimensionRelationshipNodeVO.getDimRltnDtlsId()).getSharePct());
					dimensionRelationshipNodeVO.setSelected(true);
				} else {
					dimensionRelationshipNodeVO.setSelected(false);
				}

				List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
				for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
					Integer dimensionId = dimensionLeafNodeVO.getDimensionId();
					List<Long> authorizedLeafNodesList = mapChildLeafNodes.get(dimensionId);
					// The authorized list holds Long values, so the Integer child id is widened
					// first; an Integer would never equal a Long in contains and every row would
					// become unauthorized.
					if(!(authorizedLeafNodesList.contains(dimensionLeafNodeVO.getChildId().longValue()))){
						dimensionRelationshipNodeVO.setAuthorized(false);
					}
				}
			}

			dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodes);

		} else {

			//Collect the dim rltn values of all the selected successors
			dimensionRelationshipVO = getAllResultsForMultipleSucc(criteriaVo, succDetails);

			//Fetch the paginated rows for the collected relationships
			if(dimensionRelationshipVO.getDimRelationships().size() > 0){
				StringBuilder query = getQueryForMultipleDimRltns(criteriaVo, dimensionRelationshipVO.getDimRelationships() ,dimensionNames);

				query.append(" LIMIT ");
				query.append(criteriaVo.getPageSize());
				query.append(" OFFSET ");
				query.append(criteriaVo.getStartIndex());

				logger.debug("The paginated succ out relationship query is" + query);

				List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = (List<DimensionRelationshipNodeVO>) getJdbcTemplate()
						.query(query.toString(), new Object[] {}, new DimensionLeafNodePhaseOutRowMapper(dimensionNames));

				//Map to store values of leaf nodes that are part of the authorized locations
				Map<Integer,List<Long>> mapChildLeafNodes = new HashMap<Integer,List<Long>>();

				populateMapChildLeafNodes(mapChildLeafNodes,dimensionNames);

				for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationshipNodes){
					dimensionRelationshipNodeVO.setAuthorized(true);
					List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
					for(DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes){
						Integer dimensionId = dimensionLeafNodeVO.getDimensionId();
						List<Long> authorizedLeafNodesList = mapChildLeafNodes.get(dimensionId);
						if(!(authorizedLeafNodesList.contains(dimensionLeafNodeVO.getChildId().longValue()))){
							dimensionRelationshipNodeVO.setAuthorized(false);
						}
					}
				}

				dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodes);
			}

		}

		return dimensionRelationshipVO;

	}

}
