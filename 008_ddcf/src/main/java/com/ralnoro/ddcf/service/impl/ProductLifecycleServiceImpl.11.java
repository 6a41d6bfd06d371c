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
import com.ralnoro.ddcf.uimodel.PhaseOutRelationshipVO;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.sc.core.entity.Dimension;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.springframework.jdbc.core.RowMapper;

public class ProductLifecycleServiceImpl implements ProductLifecycleService {

	private BaseHibernateDaoSupport<SuccessorDetails> succDetailsDao;
	private BaseHibernateDaoSupport<PhaseInRelationship> phaseInRelationshipDao;
	private BaseHibernateDaoSupport<PhaseOutRelationship> phaseOutRelationshipDao;
	// Successor
	private BaseHibernateDaoSupport<SuccessorRelationship> succRelationshipDao;
	private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);

	/**
	 * Maps only the three id columns. The other fields of SuccessorRelationship stay unset, so
	 * these rows are only fit for passing to deleteAll.
	 */
	private class DimensionLeafNodeSuccDimRltnsRowMapper implements
			RowMapper<SuccessorRelationship> {
		@Override
		public SuccessorRelationship mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			SuccessorRelationship succRelationship = new SuccessorRelationship();
			succRelationship.setRelationshipId(rs.getInt("DIM_RLTN_DTLS_ID"));
			succRelationship.setSuccRltnId(rs.getInt("SUCC_RLTN_ID"));
			succRelationship.setSuccId(rs.getInt("SUCC_ID"));
			return succRelationship;
		}
	}

	/**
	 * With one phase out id, this deletes every permitted row of that phase out except rows the
	 * logged-in user has deselected. With several ids, it deletes only relationships common to all
	 * of them and does no deselect check.
	 */
	@Override
	public void deleteAllFromPhaseOutRelationship(List<Integer> phaseOutIds)
			throws DDCFException, RemoteException {

		List<PhaseOutRelationshipVO> phaseOutRltns = new ArrayList<PhaseOutRelationshipVO>();
		List<Dimension> dimensionNames = getDimensionNames();

		if (phaseOutIds.size() == 1) {
			StringBuilder query = new StringBuilder(
					"Select A.PHASE_OUT_RLTN_ID,A.PHASE_OUT_ID,A.DESELECT_IND,A.USER_ID,A.DIM_RLTN_DTLS_ID AS PHASE_OUT_DIM_RLTN_DTLS_ID,B.DIM_RLTN_DTLS_ID AS DIM_RLTN_DTLS_ID,");
			// The counter puts commas only between dimension columns, so the last column runs
			// straight into " from".
			int counter = 0;
			for (Dimension dimension : dimensionNames) {
				query.append("B.").append(dimension.getPrimaryRkName());
				counter++;
				if (counter != dimensionNames.size()) {
					query.append(",");
				}
			}
			query.append(
					" from phase_out_rltn A "
							+ "left join dim_rltn_dtls B on A.DIM_RLTN_DTLS_ID= B.DIM_RLTN_DTLS_ID WHERE A.PHASE_OUT_ID=")
					.append(phaseOutIds.get(0));
			logger.debug("The query for deleting all from phase out relationship is "
					+ query);
			phaseOutRltns = getJdbcTemplate().query(query.toString(),
					new Object[] {}, new DimensionLeafNodePhaseOutDimRltnsRowMapper(
							dimensionNames));
			// Fills dimension id to permitted child ids, used for the leaf-node check below.
			Map<Integer, List<Long>> mapChildNodes = new HashMap<Integer, List<Long>>();
			populateMapChildLeafNodes(mapChildNodes, dimensionNames);

			List<PhaseOutRelationship> auhtorizedPhaseOutRelationships = new ArrayList<PhaseOutRelationship>();
			List<Integer> authorizedDimRltnIds = new ArrayList<Integer>();
			for (PhaseOutRelationshipVO phaseOutRelationshipVO : phaseOutRltns) {
				if ((phaseOutRelationshipVO.getDimRelationship() != null)
						&& (phaseOutRelationshipVO.getDimRelationship()
								.getDimRltnDtlsId() != null)
						&& (phaseOutRelationshipVO.getDimRelationship()
								.getLeafNodes() != null)) {
					List<DimensionLeafNodeVO> leafNodes = phaseOutRelationshipVO
							.getDimRelationship().getLeafNodes();
					// A relationship is authorized only if every one of its leaf nodes has a child
					// id in the permitted list for its dimension. The first miss ends the check.
					Boolean authorized = true;
					for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
						List<Long> list = mapChildNodes.get(dimensionLeafNodeVO
								.getDimensionId());
						// The permitted list holds Long values, so the Integer child id is widened
						// first. An Integer never equals a Long, so contains would always be false
						// without longValue.
						if (!(list.contains(dimensionLeafNodeVO.getChildId()
								.longValue()))) {
							authorized = false;
							break;
						}
					}
					// A row flagged 1 and owned by the logged-in user (case-insensitive name
					// match) is kept, even when it is authorized.
					Boolean deselect = true;
					if ((phaseOutRelationshipVO.getDeselectInd() == 1)
							&& (phaseOutRelationshipVO.getUserId()
									.equalsIgnoreCase(ThreadLocalUtil
											.getLoggedInUser().getName()))) {
						deselect = false;
					}
					if (authorized && deselect) {
						authorizedDimRltnIds.add(phaseOutRelationshipVO
								.getDimRelationship().getDimRltnDtlsId());
						PhaseOutRelationship phaseOutRelationship = new PhaseOutRelationship();
						phaseOutRelationship
								.setPhaseOutId(phaseOutRelationshipVO
										.getPhaseOutId());
						phaseOutRelationship
								.setPhaseOutRltnId(phaseOutRelationshipVO
										.getPhaseOutRltnId());
						phaseOutRelationship.setRelationshipId(phaseOutRelationshipVO
								.getDimRltnDtlsId());
						auhtorizedPhaseOutRelationships
								.add(phaseOutRelationship);
					}
				}
			}
			logger.debug("The authorized phase out relationships are to be deleted "
					+ auhtorizedPhaseOutRelationships);
			// Phase-out rows are removed before the successor rows that refer to the same
			// relationships.
			phaseOutRelationshipDao.deleteAll(auhtorizedPhaseOutRelationships);
			for (Integer phaseOutId : phaseOutIds) {
				StringBuilder queryForSucc = new StringBuilder(
						"Select * from successor_rltn A left join successor_dtls B on A.succ_id=B.succ_id where B.phase_out_id =");
				queryForSucc.append(phaseOutId);
				List<SuccessorRelationship> succRelationships = getJdbcTemplate()
						.query(queryForSucc.toString(), new Object[] {},
								new DimensionLeafNodeSuccDimRltnsRowMapper());
				logger.debug("The query for deleting all from succ relationship is "
						+ queryForSucc);
				List<SuccessorRelationship> authorizedSuccRelationships = new ArrayList<SuccessorRelationship>();
				// Only successor rows whose dim relationship was authorized above are deleted.
				// Rows pointing at unpermitted relationships remain.
				for (SuccessorRelationship successorRelationship : succRelationships) {
					if (authorizedDimRltnIds
							.contains(successorRelationship.getRelationshipId())) {
						authorizedSuccRelationships
								.add(successorRelationship);
					}
				}
				logger.debug("The authorized succ relationships are to be deleted "
						+ authorizedSuccRelationships);
				succRelationshipDao.deleteAll(authorizedSuccRelationships);
			}

		} else {

			// One result list per phase out id, kept separate so they can be intersected.
			List<List<PhaseOutRelationshipVO>> phaseOutRltnsIntersection = new ArrayList<List<PhaseOutRelationshipVO>>();

			for (Integer phaseOutId : phaseOutIds) {
				StringBuilder query = new StringBuilder(
						"Select A.PHASE_OUT_RLTN_ID,A.USER_ID,A.DESELECT_IND,A.PHASE_OUT_ID,A.DIM_RLTN_DTLS_ID AS PHASE_OUT_DIM_RLTN_DTLS_ID,B.DIM_RLTN_DTLS_ID AS DIM_RLTN_DTLS_ID,");
				int counter = 0;
				for (Dimension dimension : dimensionNames) {
					query.append("B.").append(dimension.getPrimaryRkName());
					counter++;
					if (counter != dimensionNames.size()) {
						query.append(",");
					}
				}
				query.append(
						" from phase_out_rltn A "
								+ "left join dim_rltn_dtls B on A.DIM_RLTN_DTLS_ID= B.DIM_RLTN_DTLS_ID WHERE A.PHASE_OUT_ID=")
						.append(phaseOutId);
				logger.debug("The query for deleting all from phase out relationship is "
						+ query);
				phaseOutRltns = getJdbcTemplate().query(query.toString(),
						new Object[] {}, new DimensionLeafNodePhaseOutDimRltnsRowMapper(
								dimensionNames));
				phaseOutRltnsIntersection.add(phaseOutRltns);
			}

			// Groups the rows of all phase outs by dim relationship id, so the size check below
			// can find relationships shared by every phase out.
			Map<Integer, List<PhaseOutRelationshipVO>> mapPhaseOutRltns = new HashMap<Integer, List<PhaseOutRelationshipVO>>();
			// making a map of dim relationship Ids and PhaseOutRltnVOs
			for (List<PhaseOutRelationshipVO> list : phaseOutRltnsIntersection) {
				for (PhaseOutRelationshipVO phaseOutRelationshipVO : list) {
					if (mapPhaseOutRltns.containsKey(phaseOutRelationshipVO
							.getDimRltnDtlsId())) {
						List<PhaseOutRelationshipVO> listPhaseOuts = mapPhaseOutRltns
								.get(phaseOutRelationshipVO.getDimRltnDtlsId());
						listPhaseOuts.add(phaseOutRelationshipVO);
					} else {
						List<PhaseOutRelationshipVO> phaseOutMap = new ArrayList<PhaseOutRelationshipVO>();
						phaseOutMap.add(phaseOutRelationshipVO);
						mapPhaseOutRltns.put(
								phaseOutRelationshipVO.getDimRltnDtlsId(),
								phaseOutMap);
					}
				}
			}
			// taking the intersection of the map list and if the list size is
			// the same as phase_out_ids length
			// adding it to the list for the intersection of phase out rltns for
			// all phase outids

			List<PhaseOutRelationshipVO> phaseOutRltnsInt = new ArrayList<PhaseOutRelationshipVO>();
			for (Integer key : mapPhaseOutRltns.keySet()) {
				List<PhaseOutRelationshipVO> list = mapPhaseOutRltns.get(key);
				// A relationship is kept only if it has as many rows as there are phase out ids.
				// For example, with ids 5, 6 and 7, a relationship found under all three has 3
				// rows and is kept; one found under two has 2 rows and is dropped. This assumes a
				// relationship appears at most once per phase out. The whole list is kept, so the
				// row of every phase out id is deleted.
				if (list.size() == phaseOutIds.size()) {
					for (PhaseOutRelationshipVO phaseOutRelationshipVO : list) {
						phaseOutRltnsInt.add(phaseOutRelationshipVO);
					}
				}
			}

			// Will check if there is a leaf node in the permission details child
			// nodes
			Map<Integer, List<Long>> mapChildNodes = new HashMap<Integer, List<Long>>();
			populateMapChildLeafNodes(mapChildNodes, dimensionNames);

			List<PhaseOutRelationship> auhtorizedPhaseOutRelationships = new ArrayList<PhaseOutRelationship>();
			List<Integer> authorizedDimRltnIds = new ArrayList<Integer>();
			for (PhaseOutRelationshipVO phaseOutRelationshipVO : phaseOutRltnsInt) {
				if ((phaseOutRelationshipVO.getDimRelationship() != null)
						&& (phaseOutRelationshipVO.getDimRelationship()
								.getDimRltnDtlsId() != null)
						&& (phaseOutRelationshipVO.getDimRelationship()
								.getLeafNodes() != null)) {
					List<DimensionLeafNodeVO> leafNodes = phaseOutRelationshipVO
							.getDimRelationship().getLeafNodes();
					Boolean authorized = true;
					for (DimensionLeafNodeVO dimensionLeafNodeVO : leafNodes) {
						List<Long> list = mapChildNodes.get(dimensionLeafNodeVO
								.getDimensionId());
						if (!(list.contains(dimensionLeafNodeVO.getChildId()
								.longValue()))) {
							authorized = false;
							break;
						}
					}
					// No deselect check here, unlike the single-id branch.
					if (authorized) {
						authorizedDimRltnIds.add(phaseOutRelationshipVO
								.getDimRelationship().getDimRltnDtlsId());
						PhaseOutRelationship phaseOutRelationship = new PhaseOutRelationship();
						phaseOutRelationship
								.setPhaseOutId(phaseOutRelationshipVO
										.getPhaseOutId());
						phaseOutRelationship
								.setPhaseOutRltnId(phaseOutRelationshipVO
										.getPhaseOutRltnId());
						phaseOutRelationship.setRelationshipId(phaseOutRelationshipVO
								.getDimRltnDtlsId());
						auhtorizedPhaseOutRelationships
								.add(phaseOutRelationship);
					}
				}
			}
			logger.debug("The authorized phase out relationships are to be deleted "
					+ auhtorizedPhaseOutRelationships);
			phaseOutRelationshipDao.deleteAll(auhtorizedPhaseOutRelationships);
			for (Integer phaseOutId : phaseOutIds) {
				// Skipped when nothing was authorized, so the IN list below is never empty.
				if (auhtorizedPhaseOutRelationships.size() > 0) {
					StringBuilder queryForSucc = new StringBuilder(
							"Select * from successor_rltn A left join successor_dtls B on A.succ_id=B.succ_id where B.phase_out_id =");
					// The IN list repeats a relationship id once per phase out that holds it.
					// Duplicates in IN do not change the result.
					queryForSucc.append(phaseOutId).append(
							" and A. DIM_RLTN_DTLS_ID IN (");
					int counter = 0;
					for (PhaseOutRelationship phaseOutRelationship : auhtorizedPhaseOutRelationships) {
						queryForSucc.append(phaseOutRelationship
								.getRelationshipId());
						counter++;
						if (counter < auhtorizedPhaseOutRelationships.size()) {
							queryForSucc.append(",");
						}
					}
					queryForSucc.append(")");
					List<SuccessorRelationship> succRelationships = getJdbcTemplate()
							.query(queryForSucc.toString(), new Object[] {},
									new DimensionLeafNodeSuccDimRltnsRowMapper());
					logger.debug("The query for deleting all from succ relationship is "
							+ queryForSucc);
					List<SuccessorRelationship> authorizedSuccRelationships = new ArrayList<SuccessorRelationship>();
					for (SuccessorRelationship successorRelationship : succRelationships) {
						if (authorizedDimRltnIds
								.contains(successorRelationship
										.getRelationshipId())) {
							authorizedSuccRelationships
									.add(successorRelationship);
						}
					}
					logger.debug("The authorized succ relationships are to be deleted "
							+ authorizedSuccRelationships);
					succRelationshipDao.deleteAll(authorizedSuccRelationships);
				}
			}
		}
	}

	@Override
	public void addSelectedToSuccRelationship(
			List<DimensionRelationshipNodeVO> dimensionRelationships,
			List<Integer> succIds) {

		// For each successor, adds only relationships it lacks. Phase-in rows are added only for
		// relationships missing from the successor's phase in.
		for (Integer succId : succIds) {
			Criteria criteria = new Criteria();
			criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
			List<SuccessorRelationship> succRltns = succRelationshipDao
					.select(criteria);
			Criteria criteriaForSuccProd = new Criteria();
			criteriaForSuccProd.filterBy("succId", FilterCondition.EQUAL_TO,
					succId);
			List<SuccessorDetails> succDetails = succDetailsDao
					.select(criteriaForSuccProd);
			SuccessorDetails succDetail = null;
			// Only the first SuccessorDetails row for the successor is used.
			if (succDetails != null && (succDetails.size() > 0)) {
				succDetail = succDetails.get(0);
			}
			List<PhaseInRelationship> phaseInRltns = new ArrayList<PhaseInRelationship>();
			List<Integer> alreadyAddedPhaseInRltns = new ArrayList<Integer>();
			if (succDetail != null) {
				Criteria criteriaForPhaseInProd = new Criteria();
				criteriaForPhaseInProd.filterBy("phaseInId",
						FilterCondition.EQUAL_TO, succDetail.getSuccPhaseInId());
				phaseInRltns = phaseInRelationshipDao
						.select(criteriaForPhaseInProd);
			}
			for (PhaseInRelationship phaseInRelationship : phaseInRltns) {
				alreadyAddedPhaseInRltns.add(phaseInRelationship
						.getRelationshipId());
			}
			List<Integer> alreadyAddedSuccRltns = new ArrayList<Integer>();
			for (SuccessorRelationship succRelationship : succRltns) {
				alreadyAddedSuccRltns.add(succRelationship.getRelationshipId());
			}
			List<SuccessorRelationship> succRltnsAdded = new ArrayList<SuccessorRelationship>();
			List<PhaseInRelationship> phaseInrltnsAdded = new ArrayList<PhaseInRelationship>();
			// Holds only the newly added relationship ids, so shares are recomputed just for
			// those.
			List<Integer> dimRltnNodeIds = new ArrayList<Integer>();
			for (DimensionRelationshipNodeVO dimensionRelationshipNodeVO : dimensionRelationships) {
				if (!(alreadyAddedSuccRltns.contains(dimensionRelationshipNodeVO
						.getDimRltnDtlsId()))) {
					if (!(alreadyAddedPhaseInRltns
							.contains(dimensionRelationshipNodeVO
									.getDimRltnDtlsId()))) {
						PhaseInRelationship phaseInRelationship = new PhaseInRelationship();
						phaseInRelationship.setScaling(null);
						phaseInRelationship.setActLikeDimRltnDtlsId(null);
						phaseInRelationship.setRelationshipId(dimensionRelationshipNodeVO
								.getDimRltnDtlsId());
						phaseInRelationship.setPhaseInId(succDetail
								.getSuccPhaseInId());
						phaseInrltnsAdded.add(phaseInRelationship);
					}
					SuccessorRelationship succRelationship = new SuccessorRelationship();
					succRelationship.setSuccId(succId);
					succRelationship
							.setRelationshipId(dimensionRelationshipNodeVO
									.getDimRltnDtlsId());
					dimRltnNodeIds.add(dimensionRelationshipNodeVO
							.getDimRltnDtlsId());
					succRltnsAdded.add(succRelationship);
				}
			}

			// Phase-in rows are inserted before the successor rows, and the share recalculation
			// runs only after both inserts.
			phaseInRelationshipDao.insert(phaseInrltnsAdded);
			succRelationshipDao.insert(succRltnsAdded);
			// Calculate the share percent for all the successor relationships
			// once
			// the addition is done
			calculateAndUpdateSharePercentageForGivenRelationships(succId,
					dimRltnNodeIds);
		}
	}

	/**
	 * Returns the dimension relationship nodes common to every phase in id. Names are set from the
	 * dimensions read on the last pass.
	 */
	private DimensionRelationshipVO getAllResultsForMultiplePhaseInIds(
			CriteriaVO criteriaVo, List<Integer> phaseInIds) {
		DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
		List<List<DimensionRelationshipNodeVO>> dimensionRelationshipNodesList = new ArrayList<List<DimensionRelationshipNodeVO>>();
		for (Integer phaseInId : phaseInIds) {
			List<Dimension> dimensionNames = getDimensionNames();
			dimensionRelationshipVO.setNames(dimensionNames);
			StringBuilder query = getQueryForPhaseInDetails(criteriaVo,
					phaseInId, dimensionNames);
			logger.debug("The  phase in  relationship query is" + query);
			List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
					.query(query.toString(), new Object[] {},
							new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
			dimensionRelationshipNodesList.add(dimensionRelationshipNodes);
		}

		// finding the intersection of the phase in relationship nodes and
		// keeping only those nodes
		if (dimensionRelationshipNodesList.size() > 1) {
			int counter = dimensionRelationshipNodesList.size();
			// Index 0 retains against itself, which changes nothing. Each later list narrows list
			// 0, and retainAll depends on the equals of DimensionRelationshipNodeVO.
			for (Integer i = 0; i < counter; i++) {
				dimensionRelationshipNodesList.get(0).retainAll(
						dimensionRelationshipNodesList.get(i));
			}
		}
		dimensionRelationshipVO
				.setDimRelationships(dimensionRelationshipNodesList.get(0));
		return dimensionRelationshipVO;
	}

	public void addSuccToPhaseInDetails() {
	}

	/**
	 * Removes the same relationship ids from every given successor, then rebalances the shares of
	 * the affected relationships.
	 */
	@Override
	public void deleteSelectedFromSuccRelationship(
			List<DimensionRelationshipNodeVO> dimensionRelationships,
			List<Integer> succIds) {

		List<Integer> dimRltnNodeIds = new ArrayList<Integer>();
		for (DimensionRelationshipNodeVO dimRltnNode : dimensionRelationships) {
			dimRltnNodeIds.add(dimRltnNode.getDimRltnDtlsId());
		}
		// The IN filter takes an array, not a list.
		Integer[] nodes = new Integer[dimRltnNodeIds.size()];
		Integer[] array = dimRltnNodeIds.toArray(nodes);
		for (Integer succId : succIds) {
			Criteria criteria = new Criteria();
			criteria.filterBy("succId", FilterCondition.EQUAL_TO, succId);
			criteria.filterBy("relationshipId", FilterCondition.IN, array);
			succRelationshipDao.delete(criteria);
			// Calculate the share percent for all the successor relationships
			// once
			// the deletion is done
			calculateAndUpdateSharePercentageForGivenRelationships(succId,
					dimRltnNodeIds);
		}
	}

	/*
	 * This method takes in the successor id and the list of relationship Ids
	 * for which share percentage has to be calculated again. For every
	 * relationship taken , the predecessors of the corresponding phase out of
	 * the given succ id are retrieved and their corresponding successor
	 * relationships are retrieved. The share percentage is calculated based on
	 * the number of succ relationships with the given relationship Id and set
	 * and updated
	 */

	private void calculateAndUpdateSharePercentageForGivenRelationships(
			Integer succId, List<Integer> rltnIds) {
		// Does nothing for a null or empty id list.
		if (rltnIds != null && rltnIds.size() > 0) {
			// Loads every successor that shares the phase out of succId, including succId itself.
			// The subquery is compared with =, so it expects exactly one matching row.
			Query query = succDetailsDao
					.getSessionFactory()
					.getCurrentSession()
					.createQuery(
							"from SuccessorDetails A where A.phaseOutId = (Select B.phaseOutId from SuccessorDetails B where B.succId=:succId)");
			query.setParameter("succId", succId);
			List<SuccessorDetails> succdetails = query.list();
			logger.debug("the hql query is " + query);
			logger.debug("the return list for predecessors is " + succdetails);

			List<Integer> succIds = new ArrayList<Integer>();
			for (SuccessorDetails succDetail : succdetails) {
				succIds.add(succDetail.getSuccId());
			}
			if (succIds != null && succIds.size() > 0) {
				Integer[] nodes = new Integer[succIds.size()];
				Integer[] array = succIds.toArray(nodes);
				Criteria criteria = new Criteria();
				criteria.filterBy("succId", FilterCondition.IN, array);
				List<SuccessorRelationship> succRltnsAffected = succRelationshipDao
						.select(criteria);
				Map<Integer, List<SuccessorRelationship>> map = new HashMap<Integer, List<SuccessorRelationship>>();
				for (SuccessorRelationship successorRelationship : succRltnsAffected) {
					// Only relationships named in rltnIds are regrouped, and shares for other
					// relationships stay as they were.
					if (rltnIds.contains(successorRelationship
							.getRelationshipId())) {
						if (map.containsKey(successorRelationship
								.getRelationshipId())) {
							List<SuccessorRelationship> list = map
									.get(successorRelationship
											.getRelationshipId());
							list.add(successorRelationship);
						} else {
							List<SuccessorRelationship> list = new ArrayList<SuccessorRelationship>();
							list.add(successorRelationship);
							map.put(successorRelationship.getRelationshipId(),
									list);
						}
					}
				}
				// Each relationship is split evenly among the successors still holding it. For
				// example, 4 successors give 0.25 each, and 3 give 0.33333334f each, so the shares
				// may not add up to exactly 1. A relationship with no remaining rows is not in the
				// map, so nothing is updated for it.
				Float sharePercentage = 1f;
				for (Integer key : map.keySet()) {
					List<SuccessorRelationship> succRltns = map.get(key);
					int size = succRltns.size();
					// Every list is created with one element, so size is at least 1 here.
					if (size != 0) {
						sharePercentage = new Float(1.0f / size);
						for (SuccessorRelationship successorRelationship : succRltns) {
							successorRelationship.setSharePct(sharePercentage);
						}
						succRelationshipDao.updateAll(succRltns);
					}
				}

			}
		}
	}

}
