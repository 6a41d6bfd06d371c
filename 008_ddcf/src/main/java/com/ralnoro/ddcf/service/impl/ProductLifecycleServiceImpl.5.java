package com.ralnoro.ddcf.service.impl;
import com.ralnoro.ddcf.entity.SuccessorRelationship;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.AuthorizationPermission;
import com.ralnoro.ddcf.service.ProductLifecycleService;
import com.ralnoro.ddcf.uimodel.CriteriaVO;
import com.ralnoro.ddcf.uimodel.DimensionLeafNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipNodeVO;
import com.ralnoro.ddcf.uimodel.DimensionRelationshipVO;
import com.ralnoro.ddcf.uimodel.OrderByVO;
import com.ralnoro.ddcf.uimodel.PhaseOutRelationshipVO;
import com.ralnoro.ddcf.uimodel.SuccRelationshipVO;
import com.ralnoro.sc.core.entity.Dimension;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.RowMapper;

/**
 * Builds phase-in relationship queries by string concatenation, with one aliased dim_hierarchy
 * join per dimension. The row mappers below read the columns back by those same alias names, so
 * the query builders and mappers must change together.
 */
public class ProductLifecycleServiceImpl implements ProductLifecycleService {

	private static Logger logger = Logger.getLogger(ProductLifecycleServiceImpl.class);
	@Override
	public DimensionRelationshipVO getPaginatedPhaseInRelationshipDetails(
			CriteriaVO criteriaVo, List<Integer> phaseInIds)
			throws DDCFException {
		DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
			List<Dimension> dimensionNames = getDimensionNames();
			dimensionRelationshipVO.setNames(dimensionNames);
			// Only a list with exactly one phase-in id takes this path. Null, empty and multi-id
			// lists all go to the else branch.
			if (phaseInIds != null && phaseInIds.size() == 1) {
			StringBuilder query = getQueryForPhaseInDetails(criteriaVo, phaseInIds.get(0),dimensionNames);
			// The LIMIT and OFFSET follow the ORDER BY that the query builder always ends with, so
			// the page is cut from sorted rows. For example, page size 25 and start index 50
			// return rows 51 to 75.
			query.append(" LIMIT ");
			query.append(criteriaVo.getPageSize());
			query.append(" OFFSET ");
			query.append(criteriaVo.getStartIndex());
			logger.debug("The paginated phase in relationship query is" + query);
			List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
					.query(query.toString(), new Object[0],
							new DimensionLeafNodeRowMapper(dimensionNames));
			// This maps each dimension id to the leaf node ids the user may READ.
			Map<Integer,List<Long>> mapChildLeafNodes=new HashMap<Integer,List<Long>>();
			populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);
			// A row starts authorized, and a single leaf node missing from its dimension's list
			// turns it off. Nothing turns it back on.
			for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO:dimensionRelationshipNodes){
				dimensionRelationshipNodeVO.setAuthorized(true);
				List<DimensionLeafNodeVO> leafNodes=dimensionRelationshipNodeVO.getLeafNodes();
				for(DimensionLeafNodeVO dimensionLeafNodeVO:leafNodes){
					Integer dimensionId=dimensionLeafNodeVO.getDimensionId();
					List<Long> authorizedLeafNodesList=mapChildLeafNodes.get(dimensionId);
					// The list holds Long values, so the child id is boxed as Long. An Integer
					// argument would never equal a Long element in contains.
					if(!authorizedLeafNodesList.contains(Long.valueOf(dimensionLeafNodeVO.getChildId().intValue()))){
						dimensionRelationshipNodeVO.setAuthorized(false);
					}
				}
			}
			dimensionRelationshipVO.setDimRelationships(dimensionRelationshipNodes);
			} else {
				dimensionRelationshipVO = getAllResultsForMultiplePhaseInIds(criteriaVo, phaseInIds);
				// The paginated second query runs only when the first call found relationships.
				// Otherwise that call's result is returned unchanged.
				if(dimensionRelationshipVO.getDimRelationships().size()>0){
					StringBuilder query = getQueryForMultipleDimRltns(criteriaVo, dimensionRelationshipVO.getDimRelationships(),dimensionNames);
					query.append(" LIMIT ");
					query.append(criteriaVo.getPageSize());
					query.append(" OFFSET ");
					query.append(criteriaVo.getStartIndex());
					logger.debug("The paginated phase in relationship query is"	+ query);
					List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
							.query(query.toString(), new Object[0],	new DimensionLeafNodePhaseOutRowMapper(dimensionNames));
					Map<Integer,List<Long>> mapChildLeafNodes=new HashMap<Integer,List<Long>>();
					populateMapChildLeafNodes(mapChildLeafNodes, dimensionNames);
					for(DimensionRelationshipNodeVO dimensionRelationshipNodeVO:dimensionRelationshipNodes){
						dimensionRelationshipNodeVO.setAuthorized(true);
						List<DimensionLeafNodeVO> leafNodes=dimensionRelationshipNodeVO.getLeafNodes();
						for(DimensionLeafNodeVO dimensionLeafNodeVO:leafNodes){
							Integer dimensionId=dimensionLeafNodeVO.getDimensionId();
							List<Long> authorizedLeafNodesList=mapChildLeafNodes.get(dimensionId);
							if(!authorizedLeafNodesList.contains(Long.valueOf(dimensionLeafNodeVO.getChildId().intValue()))){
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
	 * For each dimension this selects the key column from A plus the hierarchy name aliased
	 * "A<id>CHILD_NM". For dimension id 3 the join alias is A3 and the column is A3CHILD_NM, which
	 * is the name the mappers read.
	 */
	private StringBuilder getQueryForPhaseInDetails(CriteriaVO criteriaVo, Integer phaseInId, List<Dimension> dimensionNames) {
		StringBuilder query = new StringBuilder(
				"Select A.DIM_RLTN_DTLS_ID,B.ACT_LIKE_DIM_RLTN_DTLS_ID,B.SCALING_FACTOR,");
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
			// The comma goes only between columns, so none follows the last one before FROM.
			if (counter != dimensionNames.size()) {
				query.append(",");
			}
		}
		query.append(" FROM dim_rltn_dtls A ");
		for (Dimension dimension : dimensionNames) {
			query.append(" left join ");
			query.append("dim_hierarchy ");
			query.append("A");
			query.append(dimension.getId());
			query.append(" on A.");
			query.append(dimension.getPrimaryRkName());
			query.append("=A");
			query.append(dimension.getId());
			// The join also matches DIM_RK to the dimension id, so a CHILD_RK value from another
			// dimension's hierarchy is not picked up.
			query.append(".CHILD_RK and ");
			query.append("A");
			query.append(dimension.getId());
			query.append(".DIM_RK=");
			query.append(dimension.getId());
			query.append(" ");
		}
		// Filtering on C.PHASE_IN_ID in WHERE drops every row not linked to this phase-in, despite
		// the left joins.
		query.append("left join phase_in_rltn B on B.DIM_RLTN_DTLS_ID=A.DIM_RLTN_DTLS_ID left join phase_in_dtls C on C.PHASE_IN_ID=B.PHASE_IN_ID WHERE C.PHASE_IN_ID= ");
		query.append(phaseInId);
		counter=0;
		// The filter is added only when the search string is non-blank after trimming. The
		// untrimmed value is what goes into the pattern.
		if (criteriaVo.getSearchString() != null&& criteriaVo.getSearchString().trim().length() > 0) {
			String searchByName = criteriaVo.getSearchString();
			// Backslashes are escaped first so the ones added for % and _ are not doubled again.
			// For example, 50%_a'b becomes 50\%\_a''b.
			searchByName = searchByName.replace("\\", "\\\\");
			searchByName = searchByName.replace("%", "\\%");
			searchByName = searchByName.replace("'", "''");
			searchByName = searchByName.replace("_", "\\_");
			query.append(" and (");
			// A row matches if any dimension's name contains the text. Applying UPPER on both
			// sides makes the match case-insensitive.
			for (Dimension dimension : dimensionNames) {
				query.append("UPPER(");
				query.append("A");
				query.append(dimension.getId());
				query.append(".CHILD_NM) LIKE '%");
				query.append(searchByName.toUpperCase());
				query.append("%'");
				counter++;
				if (counter != dimensionNames.size()) {
					query.append(" OR ");
				}
				else{
					query.append(") ");
				}
			}
		}
		// The clause is always emitted and is followed either by the requested columns or by every
		// dimension's name.
		query.append(" order by ");
		counter=0;
		if(criteriaVo.isOrderByApplied()){
			logger.debug("order by specified");
			List<OrderByVO> orderByColumnList = criteriaVo.getOrderByColumnList();
			for(OrderByVO orderByVO:orderByColumnList){
				query.append("A");
				query.append(orderByVO.getDimId());
				query.append(".CHILD_NM");
				// An order value of 1 means descending. Any other value keeps the default
				// ascending order.
				if(orderByVO.getOrder() == 1){
					query.append(" DESC ");
				}
				counter++;
				if(counter != orderByColumnList.size()){
					query.append(",");
				}
			}
		}
		else{
			logger.debug("applying default ordering");
			//default ordering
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
	 * For each dimension, the leaf level is the highest HIER_ORDER_NO in its hierarchy. The node
	 * ids at that level with READ permission are stored under the dimension id. This runs one
	 * query per dimension.
	 */
	private void populateMapChildLeafNodes(Map<Integer, List<Long>> mapChildLeafNodes,	List<Dimension> dimensionNames) throws DDCFException {
		int hierOrder;
		for (Dimension dimension : dimensionNames) {
			// get the leaf level (max hierarchy order) of the dimension
			hierOrder = getJdbcTemplate().queryForInt(
					"Select max(HIER_ORDER_NO) from dim_hierarchy where DIM_RK="
							+ dimension.getId() + ";");
			logger.debug("the max hier order for product rk is " + hierOrder);

			List<Long> nodeIdsForPermission = getRowLevelSecurityService()
					.getNodeIdsForPermission(dimension.getId(), hierOrder,
							AuthorizationPermission.READ);
			mapChildLeafNodes.put(dimension.getId(), nodeIdsForPermission);
		}
		
	}
	/**
	 * For a single id, the count is the size of the full result without LIMIT or OFFSET, so it
	 * matches the total across all pages. Other id lists are delegated.
	 */
	@Override
	public Integer getCountForPaginatedPhaseInRelationshipDetails(
			CriteriaVO criteriaVo, List<Integer> phaseInIds){
		// query to be fired to get the count
		Integer count = 0;
		DimensionRelationshipVO dimensionRelationshipVO = new DimensionRelationshipVO();
		List<Dimension> dimensionNames = getDimensionNames();
		dimensionRelationshipVO.setNames(dimensionNames);
		if (phaseInIds != null && phaseInIds.size() == 1) {
			StringBuilder query = getQueryForPhaseInDetails(criteriaVo, phaseInIds.get(0),dimensionNames);
			logger.debug("The query for count is " + query);
			List<DimensionRelationshipNodeVO> dimensionRelationshipNodes = getJdbcTemplate()
					.query(query.toString(), new Object[0],
							new DimensionLeafNodeRowMapper(dimensionNames));

			count = dimensionRelationshipNodes.size();
			
			logger.debug("The count for phase in relationship is " + count);
		} else {
			//fetch the count for the phase in relationships
			count = getCountForPaginatedResultsForMultiplePhaseIn(criteriaVo, phaseInIds);
		}
		return count;
	}
	
	/**
	 * Maps one row of the single phase-in query. Per JDBC, getInt and getFloat return 0 for SQL
	 * NULL, so a row with no phase_in_rltn match gets 0 for the act-like id and scaling.
	 */
	private class DimensionLeafNodeRowMapper implements
		RowMapper<DimensionRelationshipNodeVO> {

	    private List<Dimension> dimensions;

	    public List<Dimension> getDimensions() {
		return dimensions;
	    }

	    public void setDimensions(List<Dimension> dimensions) {
		this.dimensions = dimensions;
	    }

	    public DimensionLeafNodeRowMapper(List<Dimension> dimensionNames) {
		dimensions = dimensionNames;
	    }

	    @Override
	    public DimensionRelationshipNodeVO mapRow(ResultSet rs, int rowNum)
		    throws SQLException {

		DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			.getInt("DIM_RLTN_DTLS_ID"));

		dimensionRelationshipNodeVO.setActLikeDimRltnDtlsId(rs.getInt("ACT_LIKE_DIM_RLTN_DTLS_ID"));
                    dimensionRelationshipNodeVO.setScaling(rs.getFloat("SCALING_FACTOR"));
			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		// Leaf nodes follow the order of the dimension list, the same order used to build the
		// query.
		for (Dimension dimension : getDimensions()) {
		    DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
		    dimensionLeafNodeVO.setDimensionId(dimension.getId());
		    dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
		    dimensionLeafNodeVO.setNodeName(rs.getString("A"
			    + dimension.getId() + "CHILD_NM"));
		    list.add(dimensionLeafNodeVO);
		}
		dimensionRelationshipNodeVO.setLeafNodes(list);

		return dimensionRelationshipNodeVO;
	    }

	}

	/**
	 * Unlike the other mappers, this one takes the node name from the dimension's display name
	 * rather than from a result column.
	 */
	private class DimensionPhaseInRowMapper implements
		RowMapper<DimensionRelationshipNodeVO> {

	    private List<Dimension> dimensions;

	    public List<Dimension> getDimensions() {
		return dimensions;
	    }

	    public void setDimensions(List<Dimension> dimensions) {
		this.dimensions = dimensions;
	    }

	    public DimensionPhaseInRowMapper(List<Dimension> dimensionNames) {
		dimensions = dimensionNames;
	    }

	    @Override
	    public DimensionRelationshipNodeVO mapRow(ResultSet rs, int rowNum)
		    throws SQLException {

		DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			.getInt("DIM_RLTN_DTLS_ID"));

		List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		for (Dimension dimension : getDimensions()) {
		    DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
		    dimensionLeafNodeVO.setDimensionId(dimension.getId());
		    dimensionLeafNodeVO.setNodeName(dimension.getDisplayName());
		    dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
		    list.add(dimensionLeafNodeVO);
		}
		dimensionRelationshipNodeVO.setLeafNodes(list);

		return dimensionRelationshipNodeVO;
	    }

	}
	
	/**
	 * Same as the leaf node mapper but without the act-like id and scaling factor, which the
	 * multiple-id query does not select.
	 */
	private class DimensionLeafNodePhaseOutRowMapper implements RowMapper<DimensionRelationshipNodeVO> {

		private List<Dimension> dimensions;

		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public void setDimensions(List<Dimension> dimensions) {
			this.dimensions = dimensions;
		}

		public DimensionLeafNodePhaseOutRowMapper(List<Dimension> dimensionNames) {
			dimensions = dimensionNames;
		}
		
		@Override
		public DimensionRelationshipNodeVO mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		    dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			    .getInt("DIM_RLTN_DTLS_ID"));

			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		    for (Dimension dimension : getDimensions()) {
			DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
			dimensionLeafNodeVO.setDimensionId(dimension.getId());
			dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
			dimensionLeafNodeVO.setNodeName(rs.getString("A"
					+ dimension.getId() + "CHILD_NM"));
			list.add(dimensionLeafNodeVO);
		    }
		    dimensionRelationshipNodeVO.setLeafNodes(list);

			return dimensionRelationshipNodeVO;
		}

	}
	/**
	 * Reads only relationship and child ids, so the query it is used with needs no name columns.
	 */
	private class DimensionLeafNodePhaseOutAllRowMapper implements RowMapper<DimensionRelationshipNodeVO>{

		private List<Dimension> dimensions;

		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public void setDimensions(List<Dimension> dimensions) {
			this.dimensions = dimensions;
		}

		public DimensionLeafNodePhaseOutAllRowMapper(List<Dimension> dimensionNames) {
			dimensions = dimensionNames;
		}
		
		@Override
		public DimensionRelationshipNodeVO mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		    dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			    .getInt("DIM_RLTN_DTLS_ID"));

			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		    for (Dimension dimension : getDimensions()) {
			DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
			dimensionLeafNodeVO.setDimensionId(dimension.getId());
			dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
			list.add(dimensionLeafNodeVO);
		    }
		    dimensionRelationshipNodeVO.setLeafNodes(list);

			return dimensionRelationshipNodeVO;
		}

	}
	
	/**
	 * Needs both PHASE_OUT_DIM_RLTN_DTLS_ID and DIM_RLTN_DTLS_ID in the row. The first goes on the
	 * phase-out record and the second on the nested relationship.
	 */
	private class DimensionLeafNodePhaseOutDimRltnsRowMapper implements RowMapper<PhaseOutRelationshipVO>{

		private List<Dimension> dimensions;

		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public void setDimensions(List<Dimension> dimensions) {
			this.dimensions = dimensions;
		}

		public DimensionLeafNodePhaseOutDimRltnsRowMapper(List<Dimension> dimensionNames) {
			dimensions = dimensionNames;
		}
		
		@Override
		public PhaseOutRelationshipVO mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			
			PhaseOutRelationshipVO phaseOutRelationshipVO= new PhaseOutRelationshipVO();
			phaseOutRelationshipVO.setDimRltnDtlsId(rs.getInt("PHASE_OUT_DIM_RLTN_DTLS_ID"));
			phaseOutRelationshipVO.setDeselectInd(rs.getInt("DESELECT_IND"));
			phaseOutRelationshipVO.setUserId(rs.getString("USER_ID"));
			phaseOutRelationshipVO.setPhaseOutId(rs.getInt("PHASE_OUT_ID"));
			phaseOutRelationshipVO.setPhaseOutRltnId(rs.getInt("PHASE_OUT_RLTN_ID"));
			
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		    dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			    .getInt("DIM_RLTN_DTLS_ID"));

			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		    for (Dimension dimension : getDimensions()) {
			DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
			dimensionLeafNodeVO.setDimensionId(dimension.getId());
			dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
			list.add(dimensionLeafNodeVO);
		    }
		    dimensionRelationshipNodeVO.setLeafNodes(list);
		    phaseOutRelationshipVO.setDimRelationship(dimensionRelationshipNodeVO);

			return phaseOutRelationshipVO;
		}

	}
	
	/**
	 * Builds a successor record with its nested relationship, whose leaf nodes carry child ids
	 * only.
	 */
	private class DimensionLeafNodeSuccDimRltnRowMapper implements RowMapper<SuccRelationshipVO>{

		private List<Dimension> dimensions;

		public List<Dimension> getDimensions() {
			return dimensions;
		}

		public void setDimensions(List<Dimension> dimensions) {
			this.dimensions = dimensions;
		}

		public DimensionLeafNodeSuccDimRltnRowMapper(List<Dimension> dimensionNames) {
			dimensions = dimensionNames;
		}
		
		@Override
		public SuccRelationshipVO mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			
			SuccRelationshipVO succRelationshipVO= new SuccRelationshipVO();
			succRelationshipVO.setDimRltnDtlsId(rs.getInt("DIM_RLTN_DTLS_ID"));
			succRelationshipVO.setSuccId(rs.getInt("SUCC_ID"));
			succRelationshipVO.setSuccRltnId(rs.getInt("SUCC_RLTN_ID"));
			succRelationshipVO.setDeselectInd(rs.getInt("DESELECT_IND"));
			succRelationshipVO.setUserId(rs.getString("USER_ID"));
			succRelationshipVO.setSuccRltnId(rs.getInt("SUCC_RLTN_ID"));
			
			DimensionRelationshipNodeVO dimensionRelationshipNodeVO = new DimensionRelationshipNodeVO();
		    dimensionRelationshipNodeVO.setDimRltnDtlsId(rs
			    .getInt("DIM_RLTN_DTLS_ID"));

			List<DimensionLeafNodeVO> list = new ArrayList<DimensionLeafNodeVO>();

		    for (Dimension dimension : getDimensions()) {
			DimensionLeafNodeVO dimensionLeafNodeVO = new DimensionLeafNodeVO();
			dimensionLeafNodeVO.setDimensionId(dimension.getId());
			dimensionLeafNodeVO.setChildId(rs.getInt(dimension.getPrimaryRkName()));
			list.add(dimensionLeafNodeVO);
		    }
		    dimensionRelationshipNodeVO.setLeafNodes(list);
		    succRelationshipVO.setDimRelationship(dimensionRelationshipNodeVO);

			return succRelationshipVO;
		}

	}
	
	/**
	 * Reads just three columns, so unlike the other mappers it needs no dimension list.
	 */
	private class DimensionLeafNodeSuccDimRltnsRowMapper implements RowMapper<SuccessorRelationship>{
		@Override
		public SuccessorRelationship mapRow(ResultSet rs, int rowNum)
				throws SQLException {
			SuccessorRelationship succRelationship= new SuccessorRelationship();
			succRelationship.setRelationshipId(rs.getInt("DIM_RLTN_DTLS_ID"));
			succRelationship.setSuccRltnId(rs.getInt("SUCC_RLTN_ID"));
			succRelationship.setSuccId(rs.getInt("SUCC_ID"));
			return succRelationship;
		}
	}
}
