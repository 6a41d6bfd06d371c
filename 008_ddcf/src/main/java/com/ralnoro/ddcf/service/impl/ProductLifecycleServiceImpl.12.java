package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.PhaseInRelationship;
import com.ralnoro.ddcf.entity.PhaseOutRelationship;
import com.ralnoro.ddcf.entity.SuccessorDetails;
import com.ralnoro.ddcf.entity.SuccessorRelationship;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipVO;
import com.ralnoro.ddcf.uimodel.SuccRelationshipVO;
import com.ralnoro.ddcf.uimodel.SuccessorDetailsVO;
import com.ralnoro.ddcf.util.EntityVoConverter;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Service for attaching and detaching dimension relationships to successors, and for setting their
 * share percentage. Each add or delete is filtered by the logged-in user's hierarchy through
 * populateMapChildLeafNodes.
 */
public class ProductLifecycleServiceImpl implements ProductLifecycleService {
	
	private BaseHibernateDaoSupport<SuccessorDetails> succDetailsDao;
	private BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao;
	private BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao;
	private BaseHibernateDaoSupport<SuccessorRelationship> succRelationshipDao;
	private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);

	/**
	 * Adds to each successor every relationship its phase-out product has, keeping only those
	 * whose leaf nodes the current user may see. A single id and a list of ids take separate
	 * paths.
	 */
	@Override
	public void addAllToSuccRelationship(List<Integer> succIds) throws DDCFException {

		List<Dimension> dimensionNames = getDimensionNames();
		
		if(succIds.size()==1)
		{
			//Get Phase out id for succid
			Integer phaseOutId = null; 
			Criteria criteria = new Criteria();
			criteria.filterBy("succId",FilterCondition.EQUAL_TO,succIds.get(0));
			List<SuccessorDetails> select = succDetailsDao.select(criteria);		
			// If several details rows match, the last one's phase out id wins. If none match,
			// phaseOutId stays null and is written into the SQL text as is.
			for (SuccessorDetails successorDetails : select) {
				phaseOutId = successorDetails.getPhaseOutId();
			}
			//Get Phase out releationship for phase out id
			criteria = new Criteria();
			criteria.filterBy("phaseOutId",FilterCondition.EQUAL_TO,phaseOutId);
			try {
				// If the user lookup throws, the trace is printed and the query runs without the
				// userId filter, so it matches deselected rows of every user.
				criteria.filterBy("userId",FilterCondition.EQUAL_TO,ThreadLocalUtil.getLoggedInUser().getName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// These are relationships the user deselected; they are excluded from the add through
			// the NOT IN list below.
			criteria.filterBy("deselectInd",FilterCondition.EQUAL_TO,1);
			List<PhaseOutRelationship> phaseOutRltns = phaseOutRelationshipDao.select(criteria);
			
			//Get the dimension relationships by joining with phase out releationship table for phase out id
			StringBuilder query =  new StringBuilder("Select DISTINCT A.DIM_RLTN_DTLS_ID,");
			int counter=0;
			// Appends one column per dimension, with commas between them and none after the last.
			// For example, two dimensions give "A.x,A.y".
			for (Dimension dimension : dimensionNames) {
				query.append("A."+dimension.getPrimaryRkName());
				counter++;
				if(counter!=dimensionNames.size())
				{
					query.append(",");
				}
			}
			query.append(" from dim_rltn_dtls A");
			// The WHERE condition on B keeps only rows that have a phase_out_rltn row for this
			// phase out id.
			query.append(" left join phase_out_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID  WHERE B.PHASE_OUT_ID= ");
			query.append(phaseOutId);
					
			// Skips relationships the successor already has, so running add-all again inserts no
			// duplicates.
			query.append(" and A.DIM_RLTN_DTLS_ID NOT IN (SELECT DIM_RLTN_DTLS_ID FROM successor_rltn where SUCC_ID=");
			query.append(succIds.get(0));
			query.append(")");
			int counterRltn=0;
			// The clause is added only when there are rows to list, because an empty "NOT IN ()"
			// is not valid SQL.
			if(phaseOutRltns.size()>0)
			{
				query.append(" and A.DIM_RLTN_DTLS_ID NOT IN (");
				for (PhaseOutRelationship phaseOutRelationship : phaseOutRltns) {
					query.append(phaseOutRelationship.getRelationshipId());
					counterRltn++;
					if(counterRltn!=phaseOutRltns.size())
					{
						query.append(",");
					}
				}
				query.append(")");
			}
			logger.debug("The query for adding all to the succ relationships is" + query);
			// No bind parameters; every value is already written into the query text.
			List<DimensionRelationshipNodeVO> dimRelationshipNodes = getJdbcTemplate().query(query.toString(), new Object[] {}, new DimensionLeafNodePhaseOutAllRowMapper(dimensionNames));
			//Get the phase in releationships already present for the phase in id of succ
			List<PhaseInRelationship> phaseInRltns = new ArrayList<PhaseInRelationship>();
			List<Integer> alreadyAddedPhaseInRltns = new ArrayList<Integer>();
			
			// The phase-in id comes from the first details row, while the phase-out id above comes
			// from the last one.
			if(select!=null && select.size()>0)
			{
				Criteria criteriaForPhaseInProd = new Criteria();
				criteriaForPhaseInProd.filterBy("phaseInId",FilterCondition.EQUAL_TO,select.get(0).getSuccPhaseInId());
				phaseInRltns = phaseInRelationshipDao.select(criteriaForPhaseInProd);
			}
			for (PhaseInRelationship phaseInRelationship : phaseInRltns) {
				alreadyAddedPhaseInRltns.add(phaseInRelationship.getRelationshipId());
			}

			
			Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<Integer, List<Long>>();
			populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);
			
			//Insert for succ id and all releationships
			List<SuccessorRelationship> succRltns = new ArrayList<SuccessorRelationship>();
			List<PhaseInRelationship> phaseInRltnsAdded = new ArrayList<PhaseInRelationship>();
			List<Integer> authorizedDimRltnIds = new ArrayList<Integer>();
			for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimRelationshipNodes) {
				
				List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
				Boolean authorized=true;
				// A relationship is authorized only if each leaf's child id is in the user's list
				// for its dimension. A dimension with no map entry does not restrict it. The loop
				// has no break, but the result is the same.
				for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
					List<Long> authorizedList = mapChildLeafNodes.get(dimensionLeafNodeVO.getDimensionId());
					if(authorizedList!=null)
					{
						if(!authorizedList.contains(Long.valueOf(dimensionLeafNodeVO.getChildId())))
						{
							authorized = false;
						}
					}
				}
				if(authorized)
				{
					// A phase-in row is created only if missing. The successor row is created for
					// every authorized relationship either way.
					if(!alreadyAddedPhaseInRltns.contains(dimensionRelationshipNodeVO.getDimRltnDtlsId()))
					{
						//Insert into phase_in_rltn
						PhaseInRelationship phaseInRelationship = new PhaseInRelationship();
						phaseInRelationship.setScaling(null);
						phaseInRelationship.setActLikeDimRltnDtlsId(null);
						phaseInRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
						phaseInRelationship.setPhaseInId(select.get(0).getSuccPhaseInId());
						phaseInRltnsAdded.add(phaseInRelationship);
					}
				
					SuccessorRelationship succRelationship = new SuccessorRelationship();
					succRelationship.setSuccId(succIds.get(0));
					succRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
					authorizedDimRltnIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
					succRltns.add(succRelationship);
				}
			}
			logger.debug("Inserting the succ relationships "+succRltns);
			// Phase-in rows go in before successor rows. Share percentages are then recalculated
			// only over the relationships authorized here.
			phaseInRelationshipDao.insert(phaseInRltnsAdded);
			succRelationshipDao.insert(succRltns);
			calculateAndUpdateSharePercentageForGivenRelationships(succIds.get(0),authorizedDimRltnIds);
		}
		else
		{
			//Fetch All successors from succ details and perform above actions on all succs
			Integer[] nodes = new Integer[succIds.size()];
			Integer[] array = succIds.toArray(nodes);
			Criteria criteria = new Criteria();
			criteria.filterBy("succId",FilterCondition.IN,array);
			List<SuccessorDetails> select = succDetailsDao.select(criteria);
			
			List<SuccessorDetailsVO> succDetailsVO = new ArrayList<SuccessorDetailsVO>();
			
			for (SuccessorDetails successorDetail : select) {
				SuccessorDetailsVO succDetailVO = new EntityVoConverter<SuccessorDetails, SuccessorDetailsVO>() {
					@Override
					public SuccessorDetailsVO newObject() {
						return new SuccessorDetailsVO();
					}
				}.convert(successorDetail);
				succDetailsVO.add(succDetailVO);
			}
			// The candidate relationships are computed once for the whole set of successors and
			// then checked for each successor.
			List<DimensionRelationshipNodeVO> dimRelationshipNodes = addAllToMulitpleSucc(succDetailsVO);
					
			int counter = select.size();
			// Iterates over the details rows found, not over succIds, so an id with no details row
			// gets nothing inserted.
			for (int i = 0; i < counter; i++) {
				
				List<Integer> authorizedDimRltnIds = new ArrayList<Integer>();

				Map<Integer, List<Long>> mapChildLeafNodes = new HashMap<Integer, List<Long>>();
				populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);
				
				List<SuccessorRelationship> succRltns = new ArrayList<SuccessorRelationship>();
				List<PhaseInRelationship> phaseInRltnsAdded = new ArrayList<PhaseInRelationship>();

				for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimRelationshipNodes) {

					List<DimensionLeafNodeVO> leafNodes = dimensionRelationshipNodeVO.getLeafNodes();
					Boolean authorized=true;
					for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
						List<Long> authorizedList = mapChildLeafNodes.get(dimensionLeafNodeVO.getDimensionId());
						if(authorizedList!=null)
						{
							if(!authorizedList.contains(Long.valueOf(dimensionLeafNodeVO.getChildId())))
							{
								authorized = false;
							}
						}
					}
					
					// The existing phase-in rows are read again for every node of every successor.
					List<PhaseInRelationship> phaseInRltns = new ArrayList<PhaseInRelationship>();
					List<Integer> alreadyAddedPhaseInRltns = new ArrayList<Integer>();
					
					if(select!=null && select.size()>0)
					{
						Criteria criteriaForPhaseInProd = new Criteria();
						criteriaForPhaseInProd.filterBy("phaseInId",FilterCondition.EQUAL_TO,select.get(i).getSuccPhaseInId());
						phaseInRltns = phaseInRelationshipDao.select(criteriaForPhaseInProd);
					}
					for (PhaseInRelationship phaseInRelationship : phaseInRltns) {
						alreadyAddedPhaseInRltns.add(phaseInRelationship.getRelationshipId());
					}

					
					if(authorized)
					{
						if(!alreadyAddedPhaseInRltns.contains(dimensionRelationshipNodeVO.getDimRltnDtlsId()))
						{
							//Insert into phase_in_rltn
							PhaseInRelationship phaseInRelationship = new PhaseInRelationship();
							phaseInRelationship.setScaling(null);
							phaseInRelationship.setActLikeDimRltnDtlsId(null);
							phaseInRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
							phaseInRelationship.setPhaseInId(select.get(i).getSuccPhaseInId());
							phaseInRltnsAdded.add(phaseInRelationship);
						}
						
						SuccessorRelationship succRelationship = new SuccessorRelationship();
						succRelationship.setSuccId(select.get(i).getSuccId());
						succRelationship.setRelationshipId(dimensionRelationshipNodeVO.getDimRltnDtlsId());
						authorizedDimRltnIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
						succRltns.add(succRelationship);
					}
				}
				logger.debug("The succ relationships inserted are "+succRltns);
				phaseInRelationshipDao.insert(phaseInRltnsAdded);
				succRelationshipDao.insert(succRltns);
				calculateAndUpdateSharePercentageForGivenRelationships(select.get(i).getSuccId(),authorizedDimRltnIds);
			}
		}
	
	}
	/**
	 * Returns the dimension relationships that getAllResultsForMultipleSucc yields for these
	 * successors.
	 */
	public List<DimensionRelationshipNodeVO> addAllToMulitpleSucc(List<SuccessorDetailsVO> succDetailsVO) throws DDCFException {
		CriteriaVO criteriaVO = new CriteriaVO();
		criteriaVO.setSelectedRecords(1);
		DimensionRelationshipVO allResultsForMultipleSucc = getAllResultsForMultipleSucc(criteriaVO, succDetailsVO);
		return allResultsForMultipleSucc.getDimRelationships();
	}
	
	@Override
	public void deleteAllFromSuccRelationship(List<Integer> succIds) throws DDCFException, RemoteException {
		List<Dimension> dimensionNames = getDimensionNames();
		List<SuccRelationshipVO> succRelationships = new ArrayList<SuccRelationshipVO>();
		//Join the succ relationships with the dimension relationships and delete those whose
		//leaf nodes are all within the hierarchy level of the user
		
		if(succIds.size()==1)
		{
			//Get all dim relationship with above rltns and then retrieve the names from the dimension relationship
				StringBuilder query =  new StringBuilder("Select A.SUCC_RLTN_ID,A.SUCC_ID,A.USER_ID,A.DESELECT_IND,A.DIM_RLTN_DTLS_ID AS SUCC_DIM_RLTN_DTLS_ID,B.DIM_RLTN_DTLS_ID AS DIM_RLTN_DTLS_ID,");
				int counter=0;
				for (Dimension dimension : dimensionNames) {
					query.append("B."+dimension.getPrimaryRkName());
					counter++;
					if(counter!=dimensionNames.size())
					{
						query.append(",");
					}
				}
				query.append(" from successor_rltn A left join dim_rltn_dtls B on A.DIM_RLTN_DTLS_ID= B.DIM_RLTN_DTLS_ID WHERE A.SUCC_ID=");
				query.append(succIds.get(0));
				
				logger.debug("the query for deleting all from succ relationship is " + query);
				succRelationships = getJdbcTemplate().query(query.toString(), new Object[] {}, new DimensionLeafNodeSuccDimRltnRowMapper(dimensionNames));
				
				Map<Integer,List<Long>> mapChildNodes = new HashMap<Integer, List<Long>>();
				populateMapChildLeafNodes(mapChildNodes, dimensionNames);
				List<SuccessorRelationship> auhtorizedSuccRelationships = new ArrayList<SuccessorRelationship>();
				List<Integer> authorizedDimRltnIds = new ArrayList<Integer>(); 
				for (SuccRelationshipVO succRelationshipVO : succRelationships) {
					// Rows whose left join found no dim_rltn_dtls row are left out and never
					// deleted.
					if(succRelationshipVO.getDimRelationship()!=null && succRelationshipVO.getDimRelationship().getDimRltnDtlsId()!=null)
					{
						if(succRelationshipVO.getDimRelationship().getLeafNodes()!=null)
						{
							List<DimensionLeafNodeVO> leafNodes = succRelationshipVO.getDimRelationship().getLeafNodes();
							Boolean authorized=true;
							// Stops at the first leaf outside the user's hierarchy; one such leaf
							// blocks deletion of the whole relationship.
							for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
								
								List<Long> list = mapChildNodes.get(dimensionLeafNodeVO.getDimensionId());
								if(!(list.contains(Long.valueOf(dimensionLeafNodeVO.getChildId()))))
								{
									authorized = false;
									break;
								}
							}
							// A row that the current user deselected (indicator 1, user name
							// compared ignoring case) is kept.
							Boolean deselect=true;
							if(succRelationshipVO.getDeselectInd()==1)
							{
								if(succRelationshipVO.getUserId().equalsIgnoreCase(ThreadLocalUtil.getLoggedInUser().getName()))
								{
									deselect=false;
								}
							}
							if(authorized && deselect)
							{
								authorizedDimRltnIds.add(succRelationshipVO.getDimRelationship().getDimRltnDtlsId());
								SuccessorRelationship succRelationship = new SuccessorRelationship();
								succRelationship.setSuccId(succRelationshipVO.getSuccId());
								succRelationship.setSuccRltnId(succRelationshipVO.getSuccRltnId());
								succRelationship.setRelationshipId(succRelationshipVO.getDimRltnDtlsId());
								auhtorizedSuccRelationships.add(succRelationship);
							}
							
						}
						
					}
				}
				logger.debug("Deleting the successor relationships "+auhtorizedSuccRelationships);
				succRelationshipDao.deleteAll(auhtorizedSuccRelationships);
				// Share percentages are recalculated only for the relationships removed.
				calculateAndUpdateSharePercentageForGivenRelationships(succIds.get(0),authorizedDimRltnIds);

		}
		else
		{
			List<List<SuccRelationshipVO>> succRelationshipsIntersection = new ArrayList<List<SuccRelationshipVO>>();
			
			for (Integer succId: succIds) {
				StringBuilder query =  new StringBuilder("Select A.SUCC_RLTN_ID,A.SUCC_ID,A.DESELECT_IND,A.USER_ID,A.DIM_RLTN_DTLS_ID AS SUCC_DIM_RLTN_DTLS_ID,B.DIM_RLTN_DTLS_ID AS DIM_RLTN_DTLS_ID,");
				int counter=0;
				for (Dimension dimension : dimensionNames) {
					query.append("B."+dimension.getPrimaryRkName());
					counter++;
					if(counter!=dimensionNames.size())
					{
						query.append(",");
					}
				}
				query.append(" from successor_rltn A left join dim_rltn_dtls B on A.DIM_RLTN_DTLS_ID= B.DIM_RLTN_DTLS_ID WHERE A.SUCC_ID=");
				query.append(succId);
				
				logger.debug("the query for deleting all from succ relationship is " + query);
				List<SuccRelationshipVO> succRelationships1 = getJdbcTemplate().query(query.toString(), new Object[] {}, new DimensionLeafNodeSuccDimRltnRowMapper(dimensionNames));
				succRelationshipsIntersection.add(succRelationships1);
			}
			
			// Groups the rows of all successors by dimension relationship id.
			Map<Integer,List<SuccRelationshipVO>> mapSuccRltns = new HashMap<Integer,List<SuccRelationshipVO>>();
			for (List<SuccRelationshipVO> list : succRelationshipsIntersection) {
				for (SuccRelationshipVO succRelationshipVO : list) {
					
					if(mapSuccRltns.containsKey(succRelationshipVO.getDimRltnDtlsId()))
					{
						List<SuccRelationshipVO> listSuccs = mapSuccRltns.get(succRelationshipVO.getDimRltnDtlsId());
						listSuccs.add(succRelationshipVO);
					}
					else
					{
						List<SuccRelationshipVO> succMap = new ArrayList<SuccRelationshipVO>();
						succMap.add(succRelationshipVO);
						mapSuccRltns.put(succRelationshipVO.getDimRltnDtlsId(), succMap);
					}
					
				}
			}
			//Keep only the relationships shared by all the successors
			for (Integer key : mapSuccRltns.keySet()) {
				List<SuccRelationshipVO> list = mapSuccRltns.get(key);
				if(list.size()==succIds.size())
				{
					for (SuccRelationshipVO succRelationship : list) {
						succRelationships.add(succRelationship);
					}
				}
			}
			Map<Integer,List<Long>> mapChildNodes = new HashMap<Integer, List<Long>>();
			populateMapChildLeafNodes(mapChildNodes, dimensionNames);
			List<SuccessorRelationship> auhtorizedSuccRelationships = new ArrayList<SuccessorRelationship>();
			List<Integer> authorizedDimRltnIds = new ArrayList<Integer>(); 
			// Unlike the single-successor path, the deselect indicator is not consulted here.
			for (SuccRelationshipVO succRelationshipVO : succRelationships) {
				if(succRelationshipVO.getDimRelationship()!=null && succRelationshipVO.getDimRelationship().getDimRltnDtlsId()!=null)
				{
					if(succRelationshipVO.getDimRelationship().getLeafNodes()!=null)
					{
						List<DimensionLeafNodeVO> leafNodes = succRelationshipVO.getDimRelationship().getLeafNodes();
						Boolean authorized=true;
						for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {

							List<Long> list = mapChildNodes.get(dimensionLeafNodeVO.getDimensionId());
							if(!(list.contains(Long.valueOf(dimensionLeafNodeVO.getChildId()))))
							{
								authorized = false;
								break;
							}
						}
						if(authorized)
						{
							authorizedDimRltnIds.add(succRelationshipVO.getDimRelationship().getDimRltnDtlsId());
							SuccessorRelationship succRelationship = new SuccessorRelationship();
							succRelationship.setSuccId(succRelationshipVO.getSuccId());
							succRelationship.setSuccRltnId(succRelationshipVO.getSuccRltnId());
							succRelationship.setRelationshipId(succRelationshipVO.getDimRltnDtlsId());
							auhtorizedSuccRelationships.add(succRelationship);
						}
					}
				}
			}
			logger.debug("Deleting the successor relationships "+auhtorizedSuccRelationships);
			succRelationshipDao.deleteAll(auhtorizedSuccRelationships);
			// Each successor is recalculated with the combined id list from all successors.
			for (Integer succId : succIds) {
				calculateAndUpdateSharePercentageForGivenRelationships(succId,authorizedDimRltnIds);
			}
		}
	}
	/**
	 * Sets the same share percentage on each existing successor relationship that matches one of
	 * the given nodes, for each successor. Rows are updated one at a time and nothing is inserted.
	 */
	@Override
	public void saveSharePercentage(List<DimensionRelationshipNodeVO> dimRltnNodes, Float sharePct, List<Integer> succIds) {
		List<Integer> dimRltnNodeIds = new ArrayList<Integer>();
		for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimRltnNodes) {
			dimRltnNodeIds.add(dimensionRelationshipNodeVO.getDimRltnDtlsId());
		}
		Integer[] nodes = new Integer[dimRltnNodeIds.size()];
		Integer[] array = dimRltnNodeIds.toArray(nodes);
		
		for (Integer succId : succIds) {
			Criteria criteria = new Criteria();
			criteria.filterBy("relationshipId",FilterCondition.IN,array);
			criteria.filterBy("succId",FilterCondition.EQUAL_TO,succId);
			List<SuccessorRelationship> succRltns = succRelationshipDao.select(criteria);
			for (SuccessorRelationship successorRelationship : succRltns) {
				successorRelationship.setSharePct(sharePct);
				logger.debug("Updating the share percentage for succ relationship is"+successorRelationship);
				succRelationshipDao.update(successorRelationship);
			}
		}
	}

}
