/*
 * Reads demand explorer data through Spring JDBC, running SQL strings built by
 * DemandExplorerQueryBuilderUtil from plan, dimension and level filters. select can cache results
 * in a two-level map keyed first by cache configuration and then by filter list; a clear-cache
 * flag drops that configuration's entries before refilling from the database. Each result row
 * becomes a DemandRow whose node lists follow the visible dimension filters in order. getNodes and
 * getDates build a single-level filter to list selectable nodes or time periods.
 */
package com.ralnoro.ddcf.dao.impl;

import com.ralnoro.ddcf.dao.DemandExplorerDao;
import com.ralnoro.ddcf.entity.DemandExplorerDate;
import com.ralnoro.ddcf.entity.DemandRow;
import com.ralnoro.ddcf.uimodel.CacheConfigVO;
import com.ralnoro.ddcf.uimodel.DemandExplorerFilterVO;
import com.ralnoro.ddcf.uimodel.DimensionNodeVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class DemandExplorerDaoImpl extends JdbcDaoSupport implements DemandExplorerDao {

	private Logger logger = Logger.getLogger(DemandExplorerDaoImpl.class);
	/**
	 * When false, select skips the cache map and queries the database on every call.
	 */
	private boolean enableCache;
	private String libName;

	public String getLibName() {
		return libName;
	}

	public void setLibName(String libName) {
		this.libName = libName;
	}

	public boolean isEnableCache() {
		return enableCache;
	}

	public void setEnableCache(boolean enableCache) {
		this.enableCache = enableCache;
	}

	// CacheConfigVO, (Filters,Result)
	private ConcurrentHashMap<CacheConfigVO, ConcurrentHashMap<List<DemandExplorerFilterVO>, List<DemandRow>>> cache = new ConcurrentHashMap<CacheConfigVO, ConcurrentHashMap<List<DemandExplorerFilterVO>, List<DemandRow>>>();

	/**
	 * With caching on, the filter list itself is the inner map key, so another list holding equal
	 * elements in the same order finds the same entry.
	 */
	public List<DemandRow> select(List<DemandExplorerFilterVO> filters, CacheConfigVO config) {
		if (isEnableCache()) {
			List<DemandRow> demandRows = null;
			ConcurrentHashMap<List<DemandExplorerFilterVO>, List<DemandRow>> resultCache = null;
			// A clear-cache request discards every cached result for this configuration, not only
			// the one for these filters, then starts a fresh map holding just the new rows.
			if (config.isClearCache()) {
				cache.remove(config); // remove config and results associated
				demandRows = getFromDataBase(filters);
				resultCache = new ConcurrentHashMap<List<DemandExplorerFilterVO>, List<DemandRow>>();
				resultCache.put(filters, demandRows);
				cache.put(config, resultCache);
			} else {
				resultCache = cache.get(config);
				if (resultCache == null) {
					// No cache exists yet for this configuration
					cache.putIfAbsent(config, new ConcurrentHashMap<List<DemandExplorerFilterVO>, List<DemandRow>>());
					// Reading back after putIfAbsent picks up whichever map was stored, so a map
					// another thread created meanwhile is reused rather than replaced.
					resultCache = cache.get(config);
				}
				demandRows = resultCache.get(filters);
				// A miss queries the database and stores the rows under this filter list for later
				// calls.
				if (demandRows == null) {
					demandRows = getFromDataBase(filters);
					resultCache.put(filters, demandRows);
				}
			}
			return demandRows;
		} else {
			return getFromDataBase(filters);
		}
	}

	/**
	 * The mapper gets the same builder's visible dimension and aggregation column names, so the
	 * columns it reads match the generated SQL.
	 */
	private List<DemandRow> getFromDataBase(List<DemandExplorerFilterVO> filters) {
		DemandExplorerQueryBuilderUtil demandExplorerQueryBuilderUtil = new DemandExplorerQueryBuilderUtil(filters, getLibName());
		String query = demandExplorerQueryBuilderUtil.getQuery();
		logger.info(" DemandExplorerDaoImpl query = " + query);
		return getJdbcTemplate().query(query,
				new DemandExplorerRowMapper(demandExplorerQueryBuilderUtil.getVisibleDimensionColumnList(), demandExplorerQueryBuilderUtil.getAggregationColumns(), filters));
	}

	/**
	 * dimList must hold the applicable visible dimension columns in the same order as those
	 * filters appear in the filter list.
	 */
	private class DemandExplorerRowMapper implements RowMapper<DemandRow> {

		private List<String> dimList;
		private List<String> aggregationColumns;
		private List<DemandExplorerFilterVO> filters;

		public DemandExplorerRowMapper(List<String> dimList, List<String> aggregationColumns, List<DemandExplorerFilterVO> filters) {
			this.dimList = dimList;
			this.aggregationColumns = aggregationColumns;
			this.filters = filters;
		}

		@Override
		public DemandRow mapRow(ResultSet rs, int rowNum) throws SQLException {
			DemandRow demandRow = new DemandRow();
			// Advances only for applicable filters: with filters A (applicable), B (not), C
			// (applicable), A reads dimList[0], B gets placeholders, and C reads dimList[1].
			int indexOfDimList = 0;
			for (DemandExplorerFilterVO filter : filters) {
				if (filter.isDimensionFilter() && filter.isColumnVisible()) {
					if (filter.isApplicable()) {
						if (indexOfDimList < dimList.size()) {
							String dimName = dimList.get(indexOfDimList);
							if (dimName.equals(DemandExplorerQueryBuilderUtil.DIM_PREFIX + 0)) {
								// time dimension: the node name column holds the date
								demandRow.setDate(rs.getDate(dimName + "NodeName"));
							} else {
								demandRow.getLevelNodeIds().add(rs.getInt(dimName + "NodeId"));
								demandRow.getLevelNodeNames().add(rs.getString(dimName + "NodeName").trim());
								demandRow.getIsleafNode().add(rs.getInt(dimName + "_IS_LEAF"));
							}
							indexOfDimList++;
						}
					} else {
						// A visible but non-applicable dimension still fills a slot in each node
						// list, with id -1, name All and leaf flag 0, so it keeps its place among
						// the other dimensions.
						demandRow.getLevelNodeIds().add(-1);
						demandRow.getLevelNodeNames().add("All");
						demandRow.getIsleafNode().add(0);
					}

				}
			}

			// Aggregates are stored by position in aggregationColumns, so index 0 holds the first
			// aggregation column's value.
			for (int i = 0; i < aggregationColumns.size(); i++) {
				String colName = aggregationColumns.get(i);
				demandRow.addAggregatedValue(i, rs.getBigDecimal(colName));
			}
			return demandRow;
		}
	}

	/**
	 * Columns are read by name built from the dimension id, so dimensionId 4 reads Dim4NodeName
	 * and Dim4NodeId; the label is trimmed.
	 */
	public List<DimensionNodeVO> getNodes(final Integer PlanId, final int dimensionId, final int levelId) {
		DemandExplorerQueryBuilderUtil builder = new DemandExplorerQueryBuilderUtil(getLibName());
		DemandExplorerFilterVO filter = new DemandExplorerFilterVO();
		filter.setPlanId(PlanId);
		filter.setDimensionId(dimensionId);
		filter.setLevelId(levelId);
		String query = builder.getNodeSelectionQuery(filter);
		return this.getJdbcTemplate().query(query, new RowMapper<DimensionNodeVO>() {
			public DimensionNodeVO mapRow(ResultSet rs, int rowNum) throws SQLException {
				DimensionNodeVO node = new DimensionNodeVO();
				node.dimensionId = dimensionId;
				node.levelId = levelId;
				node.label = rs.getString("Dim" + dimensionId + "NodeName").trim();
				node.nodeId = rs.getInt("Dim" + dimensionId + "NodeId");
				return node;
			}
		});
	}

	/**
	 * Uses dimension id 0 for time and reads columns by position as node id, date and display id.
	 */
	public List<DemandExplorerDate> getDates(final Integer PlanId, final int levelId) {
		DemandExplorerQueryBuilderUtil builder = new DemandExplorerQueryBuilderUtil(getLibName());
		DemandExplorerFilterVO filter = new DemandExplorerFilterVO();
		filter.setPlanId(PlanId);
		filter.setDimensionId(0);
		filter.setLevelId(levelId);
		String query = builder.getDateSelectionQuery(filter);
		List<DemandExplorerDate> dates = this.getJdbcTemplate().query(query, new RowMapper<DemandExplorerDate>() {
			public DemandExplorerDate mapRow(ResultSet rs, int rowNum) throws SQLException {
				DemandExplorerDate entity = new DemandExplorerDate();
				entity.setNodeId(rs.getInt(1));
				entity.setDate(rs.getDate(2));
				entity.setDisplayId(rs.getString(3));
				Calendar c = Calendar.getInstance();
				c.setTime(entity.getDate());
				// Calendar.getInstance uses the default locale and time zone, so the week number
				// follows that locale's first-day-of-week rules.
				entity.setWeekOfYear(c.get(Calendar.WEEK_OF_YEAR));
				return entity;
			}
		});
		return dates;
	}

}
