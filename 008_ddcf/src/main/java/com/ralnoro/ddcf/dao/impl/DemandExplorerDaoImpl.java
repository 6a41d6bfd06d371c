/*
 * Reads demand-explorer data through Spring's JdbcTemplate, building each SQL string with
 * DemandExplorerQueryBuilderUtil. Results from select can come from a two-level in-memory cache,
 * keyed first by cache configuration and then by filter list. Each demand row is mapped by walking
 * the filters in step with the builder's visible dimension columns, then copying the aggregate
 * columns by position. The node and date lookups each build one filter and map their rows inline.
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

public class DemandExplorerDaoImpl extends JdbcDaoSupport  implements DemandExplorerDao{

	private Logger logger = Logger.getLogger(DemandExplorerDaoImpl.class);
	/**
	 * When false, select skips the cache and queries the database on every call.
	 */
	private boolean enableCache;
	private String libName;
	
	/**
	 * The outer key is the cache configuration and the inner key is the filter list, matched
	 * through equals and hashCode; on a hit the stored list object itself is returned.
	 */
	private ConcurrentHashMap<CacheConfigVO,ConcurrentHashMap<List<DemandExplorerFilterVO>,List<DemandRow>>> cache = new ConcurrentHashMap<CacheConfigVO,ConcurrentHashMap<List<DemandExplorerFilterVO>,List<DemandRow>>>();
	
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

	@Override
	public List<DemandRow> select(List<DemandExplorerFilterVO> filters,CacheConfigVO cacheConfigVO) {
		
		if(isEnableCache())
		{
			List<DemandRow> demandRows = null;
			ConcurrentHashMap<List<DemandExplorerFilterVO>,List<DemandRow>> resultCache = null;
			
			// A clear request drops every cached result for this configuration, not just this
			// filter list, and then stores only the fresh rows.
			if(cacheConfigVO.isClearCache() )
			{
				cache.remove(cacheConfigVO);
				demandRows = getFromDataBase(filters);		
				
				resultCache = new ConcurrentHashMap<List<DemandExplorerFilterVO>,List<DemandRow>>();
				resultCache.put(filters, demandRows);
				cache.put(cacheConfigVO, resultCache);
			}
			else
			{
				resultCache = cache.get(cacheConfigVO);
				if(resultCache == null)
				{
					// No cache exists yet for this configuration
					cache.putIfAbsent(cacheConfigVO, new ConcurrentHashMap<List<DemandExplorerFilterVO>,List<DemandRow>>());
					resultCache = cache.get(cacheConfigVO);
				}
				demandRows = resultCache.get(filters);
				// A miss queries the database and stores the result for later calls with an equal
				// filter list.
				if(demandRows == null)
				{
					demandRows = getFromDataBase(filters);
					resultCache.put(filters, demandRows);
					
				}
	
			}
			return demandRows;
		}
		else
		{
			return getFromDataBase(filters);
		}
		
	}

	/*
	 * Execute the SQL query to get data from the database
	 */
	private List<DemandRow> getFromDataBase(List<DemandExplorerFilterVO> filters) {
		
		// The builder supplies the SQL and the column lists, which the row mapper must read in the
		// same order.
		DemandExplorerQueryBuilderUtil demandExplorerQueryBuilderUtil = new DemandExplorerQueryBuilderUtil(filters,getLibName());
		String query = demandExplorerQueryBuilderUtil.getQuery();
		
		
		List<DemandRow> demandRows = getJdbcTemplate()
				.query(query,
						new DemandExplorerRowMapper(
								demandExplorerQueryBuilderUtil.getVisibleDimensionColumnList(),
								demandExplorerQueryBuilderUtil.getAggregationColumns(),
								filters));
		
		return demandRows;
	}



	/*
	 * Inner class that implements the RowMapper interface
	 * using which each ResultSet row is converted into the POJO object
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
			
			// This index advances only for visible, applicable dimension filters, so dimList
			// entries pair with those filters in order.
			int indexOfDimList = 0;
			
			for(DemandExplorerFilterVO filter:filters)
			{
				if(filter.isDimensionFilter() && filter.isColumnVisible()){
					// For example, take three visible dimension filters where only the middle one
					// is not applicable: the first uses dimList index 0, the middle adds -1, "All"
					// and 0 without reading a column, and the third uses index 1.
					if(filter.isApplicable()){
						if (indexOfDimList < dimList.size()) //A safety check
						{
							String dimName = dimList.get(indexOfDimList);
							// A name ending in 0 sets the row's date from its NodeName column and
							// adds nothing to the three node lists.
							if(dimName.endsWith("0")){
								demandRow.setDate(rs.getDate(dimName+"NodeName"));
							}else{
								demandRow.getLevelNodeIds().add(rs.getInt(dimName+"NodeId"));
								demandRow.getLevelNodeNames().add(rs.getString(dimName+"NodeName").trim());
								demandRow.getIsleafNode().add(rs.getInt(dimName+"_IS_LEAF"));
							}
							indexOfDimList++;
						}
					}else{
						demandRow.getLevelNodeIds().add(-1);
						demandRow.getLevelNodeNames().add("All");
						demandRow.getIsleafNode().add(0);
					}
				}
			}
			
			
			// Index i keeps each aggregate value at its column's position in the builder's list.
			for(int i=0;i<aggregationColumns.size();i++ )
			{
				String colName = aggregationColumns.get(i);
				demandRow.addAggregatedValue(i, rs.getBigDecimal(colName));
			}
			
			return demandRow;
		}

	}

	
	public List<DimensionNodeVO> getNodes(Integer PlanId,int dimensionId, int levelId) 
	{
		
		DemandExplorerQueryBuilderUtil builder = new DemandExplorerQueryBuilderUtil(getLibName());
		
		DemandExplorerFilterVO filter = new DemandExplorerFilterVO();
		filter.setPlanId(PlanId);
		filter.setDimensionId(dimensionId);
		filter.setLevelId(levelId);
		
		String query = builder.getNodeSelectionQuery(filter);
		
		List<DimensionNodeVO> items = getJdbcTemplate().query(query, 
				new RowMapper<DimensionNodeVO>()									   
				{
					@Override
					public DimensionNodeVO mapRow(ResultSet rs, int rowNum)
							throws SQLException {
						DimensionNodeVO node = new DimensionNodeVO();
						node.dimensionId = dimensionId;
						node.levelId = levelId;
						// Column names come from the requested dimension id, so dimension 3 reads
						// Dim3NodeName and Dim3NodeId; the label is trimmed of surrounding
						// whitespace.
						node.label = rs.getString("Dim"+dimensionId+"NodeName").trim();
						node.nodeId = rs.getInt("Dim"+dimensionId+"NodeId");
						return node;
					}
				}
				);
		
		return items;
	}

	@Override
	public List<DemandExplorerDate> getDates(Integer PlanId,int levelId) 
	{			
		DemandExplorerQueryBuilderUtil builder = new DemandExplorerQueryBuilderUtil(getLibName());
		
		DemandExplorerFilterVO filter = new DemandExplorerFilterVO();
		filter.setPlanId(PlanId);
		// The dimension id is fixed at 0 here, and the row mapper above also reads names ending in
		// 0 as dates.
		filter.setDimensionId(0);
		filter.setLevelId(levelId);
		
		String query = builder.getDateSelectionQuery(filter);
		
		List<DemandExplorerDate> dates = getJdbcTemplate().query(query, new RowMapper<DemandExplorerDate>(){
			@Override
			public DemandExplorerDate mapRow(ResultSet rs, int rowNum)throws SQLException {
				DemandExplorerDate entity = new DemandExplorerDate();
				
				// Columns are read by position: the node id first, then the date.
				entity.setNodeId(rs.getInt(1));
				entity.setDate(rs.getDate(2));
				
				// Week numbers follow the default locale's Calendar rules, so the same date can
				// give a different week of year under another locale.
				Calendar c = Calendar.getInstance();
				c.setTime(entity.getDate());
				entity.setWeekOfYear(c.get(Calendar.WEEK_OF_YEAR));
				
				return entity;
			}
		});
		return dates;
	}
	

}
