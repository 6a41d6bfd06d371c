/*
 * Builds SQL text that aggregates forecast fact rows by dimension nodes, taking its input from a
 * list of DemandExplorerFilterVO objects. The two-argument constructor validates the filters and
 * walks them once, filling shared lists and maps: dimension tables and join keys, node
 * restrictions, the visible dimensions with one distinct-node subquery each, and aggregate
 * expressions from non-dimension filters. getQuery then reads that state to build an aggregation
 * query grouped by node ids and joins it to the node subqueries for names and leaf flags.
 * getNodeSelectionQuery and getDateSelectionQuery use only libname and their filter argument.
 */
package com.ralnoro.ddcf.dao.impl;

import com.ralnoro.ddcf.uimodel.DemandExplorerFilterVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All filter-driven state is built once in the constructor and only read afterwards, so one
 * instance serves a single filter list.
 */
public class DemandExplorerQueryBuilderUtil {

	/**
	 * Suffix of the leaf-flag column each node subquery exposes, e.g. Dim3_IS_LEAF, holding '1'
	 * when the node's rank equals the dimension's LEAF_LEV_RK.
	 */
	public static final String IS_LEAF_SUFFIX = "_IS_LEAF";

	/**
	 * Suffixes combined with the dimension alias, e.g. Dim3NodeName and Dim3NodeId, which the main
	 * query reads from the subqueries R1..Rn+1.
	 */
	public static final String NODE_NAME_SUFFIX = "NodeName";
	public static final String NODE_ID_SUFFIX = "NodeId";
	/**
	 * Dimension tables are named PLAN_DIM<dimensionId>_<planId> inside libname, e.g.
	 * LIB.PLAN_DIM3_7.
	 */
	private static final String DIM_TABLE_PREFIX = "PLAN_DIM";
	public static final String DIM_PREFIX = "Dim";
	/**
	 * Fact table per plan, PLAN_FORECAST_FACT<planId>, always aliased fact.
	 */
	private static final String FACT_TABLE_PREFIX = "PLAN_FORECAST_FACT";
	/**
	 * Level columns are Lev<level>_RK for the node rank and Lev<level>_NM for its label.
	 */
	private static final String COLUMN_PREFIX = "Lev";
	public static final String COLUMN_FCST_DATE = "FCST_DATE";
	/**
	 * Subqueries are aliased R1..Rn for the n visible dimensions and Rn+1 for the aggregation
	 * query.
	 */
	private static final String SUBQUERY_ALIAS = "R";
	private static final String AS = " as ";
	private static final String SELECT = " select ";
	private static final String DISTINCT = " distinct ";
	private static final String FROM = " from ";
	private static final String WHERE = " where ";
	private static final String CASE_WHEN = " case when ";
	private static final String END = " end ";

	private List<DemandExplorerFilterVO> filters;
	/**
	 * Dimension aliases (Dim<id>) of every applicable dimension filter, in filter order; each one
	 * becomes a fact-to-dimension join condition.
	 */
	private List<String> dimList;
	/**
	 * Aliases of visible dimensions only, in filter order; position r here decides the subquery
	 * alias R(r+1) in getQuery.
	 */
	private List<String> visibledimensionColumnList;
	/**
	 * Keyed by full dimension table name, so a later filter on the same table replaces the earlier
	 * restriction.
	 */
	private Map<String, WhereClause> whereClauseMap;
	private List<String> selectColumns;
	private List<String> aggregateFunctions;
	/**
	 * Keyed by dimension alias, so the same dimension id listed twice keeps one table in the from
	 * clause.
	 */
	private Map<String, String> dimMap;
	private String libname;
	private List<String> groupByColumns;
	/**
	 * Distinct-node subquery text per visible dimension alias, made by generateSubQuery.
	 */
	private Map<String, String> subquery;
	private List<String> aggregationColumns;

	public DemandExplorerQueryBuilderUtil(List<DemandExplorerFilterVO> filters, String libname) {
		this.filters = filters;
		this.libname = libname;
		// Validation runs first because generateQueryMetadata reads each filter's plan id to build
		// table names.
		validateFilters();
		generateQueryMetadata();
	}

	/**
	 * Constructor taking only the library name.
	 * 
	 * @param libname
	 */
	public DemandExplorerQueryBuilderUtil(String libname) {
		// Only libname is set and the filter-driven fields stay null; getNodeSelectionQuery and
		// getDateSelectionQuery need nothing else.
		this.libname = libname;
	}

	/**
	 * Builds the main query: one node subquery per visible dimension (R1..Rn) joined
	 * with the aggregation subquery (Rn+1) on the node id.
	 */
	public String getQuery() {

		StringBuilder mainQuery = new StringBuilder();
		StringBuilder aggregationQuery = new StringBuilder();

		// The four parts must be appended in this order to form select, from, where, group by;
		// e.g. "select sum(QTY) as QTY,Dim3.Lev2_RK  as Dim3NodeID from ... group by Dim3.Lev2_RK
		// ".
		aggregationQuery.append(applendSelectCoulmn());
		aggregationQuery.append(applendTableNames());
		aggregationQuery.append(applendWhereClause());
		aggregationQuery.append(applendGroupByClause());

		StringBuilder mainQuery_SelectColumn = new StringBuilder(" select ");

		StringBuilder mainQuery_formTable = new StringBuilder(" from ");
		StringBuilder mainQuery_Where = new StringBuilder();
		if (visibledimensionColumnList != null && visibledimensionColumnList.size() > 0) {
			mainQuery_Where.append(" where ");
		}
		// With no visible dimensions the order by keyword is left out, so the query ends with the
		// bare aggregation subquery.
		StringBuilder mainQuery_OrderBy = new StringBuilder(visibledimensionColumnList.isEmpty() ? "" : " order by ");
		// The aggregation subquery takes the next alias after the node subqueries, e.g. two
		// visible dimensions give R1, R2 and R3.
		int aggregationQueryAppnder = visibledimensionColumnList.size() + 1;
		boolean coammaAppender = false;
		for (int r = 0; r < visibledimensionColumnList.size(); r++) {
			int appnder = r + 1;
			// Each visible dimension contributes id, name and leaf flag, each followed by " , " so
			// aggregation columns can follow directly.
			mainQuery_SelectColumn.append(SUBQUERY_ALIAS + appnder + "." + visibledimensionColumnList.get(r) + NODE_ID_SUFFIX).append(" , ");
			mainQuery_SelectColumn.append(SUBQUERY_ALIAS + appnder + "." + visibledimensionColumnList.get(r) + NODE_NAME_SUFFIX).append(" , ");
			mainQuery_SelectColumn.append(SUBQUERY_ALIAS + appnder + "." + visibledimensionColumnList.get(r) + IS_LEAF_SUFFIX).append(" , ");
			if (coammaAppender)
				mainQuery_OrderBy.append(" , ");
			mainQuery_OrderBy.append(SUBQUERY_ALIAS + appnder + "." + visibledimensionColumnList.get(r) + NODE_ID_SUFFIX);
			// The subquery map has an entry for every visible dimension, because
			// generateQueryMetadata fills both together.
			mainQuery_formTable.append(new StringBuilder().append(" (").append(subquery.get(visibledimensionColumnList.get(r))).append(") ").append(SUBQUERY_ALIAS).append(appnder).toString());
			mainQuery_formTable.append(",").append(" \n");
			// Joins the node subquery to the aggregation subquery on the node id, e.g.
			// R1.Dim3NodeId=R3.Dim3NodeId.
			mainQuery_Where.append(new StringBuilder().append(SUBQUERY_ALIAS).append(appnder).append(".").append(visibledimensionColumnList.get(r)).append(NODE_ID_SUFFIX).append("=").append(SUBQUERY_ALIAS).append(aggregationQueryAppnder).append(".").append(visibledimensionColumnList.get(r)).append(NODE_ID_SUFFIX).toString());
			// " and " goes only between conditions, so with one visible dimension the where clause
			// holds a single equality.
			if (appnder < visibledimensionColumnList.size())
				mainQuery_Where.append(" and ");
			coammaAppender = true;

		}

		coammaAppender = false;
		// Aggregation columns are read by their plain names from Rn+1, matching the "as <column>"
		// alias given in getAggregationFunctionName.
		for (String aggregationColumn : aggregationColumns) {
			if (coammaAppender)
				mainQuery_SelectColumn.append(",");
			mainQuery_SelectColumn.append(SUBQUERY_ALIAS + aggregationQueryAppnder + "." + aggregationColumn);
			coammaAppender = true;
		}
		// With no aggregation columns the last dimension entry still ends in " , ", so that
		// separator is cut from the select list.
		if (!coammaAppender && visibledimensionColumnList.size() > 0)
			mainQuery_SelectColumn.setLength(mainQuery_SelectColumn.length() - " , ".length());

		// The aggregation query is appended last and gets no trailing comma, which closes the
		// comma-separated from list.
		mainQuery_formTable.append(new StringBuilder().append(" (").append(aggregationQuery.toString()).append(") ").append(SUBQUERY_ALIAS).append(aggregationQueryAppnder).toString());
		mainQuery.append(mainQuery_SelectColumn.toString()).append(" \n");
		mainQuery.append(mainQuery_formTable.toString()).append(" \n");
		mainQuery.append(mainQuery_Where.toString()).append(" \n");
		mainQuery.append(mainQuery_OrderBy.toString()).append(" ");
		return mainQuery.toString();
	}

	/**
	 * Lists every distinct node of one level with aliases, e.g. "select distinct Dim3.Lev2_RK  as
	 * Dim3NodeID , Dim3.Lev2_NM as Dim3NodeName from LIB.PLAN_DIM3_7 Dim3".
	 */
	public String getNodeSelectionQuery(DemandExplorerFilterVO filter) {
		StringBuilder builder = new StringBuilder(SELECT + DISTINCT);
		builder.append(getColumnName(filter.getDimensionId(), filter.getLevelId()) + " , ").append('\n');
		builder.append(getColumnNameForNameColumn(filter.getDimensionId(), filter.getLevelId())).append('\n');
		builder.append(FROM).append('\n');
		builder.append(getDimTableName(filter.getPlanId(), filter.getDimensionId()));
		return builder.toString();
	}

	/**
	 * Same as the node query but without column aliases and sorted by the level's name column,
	 * e.g. ORDER BY Dim3.Lev2_NM.
	 */
	public String getDateSelectionQuery(DemandExplorerFilterVO filter) {
		StringBuilder builder = new StringBuilder(SELECT + DISTINCT);
		builder.append(getColumnName(filter.getDimensionId(), filter.getLevelId(), false) + " , ");
		builder.append(getColumnNameForNameColumn(filter.getDimensionId(), filter.getLevelId(), false)).append('\n');
		builder.append(FROM);
		builder.append(getDimTableName(filter.getPlanId(), filter.getDimensionId()));
		builder.append(" ORDER BY ");
		builder.append(getColumnNameForNameColumn(filter.getDimensionId(), filter.getLevelId(), false)).append('\n');
		return builder.toString();
	}

	public List<String> getVisibleDimensionColumnList() {
		return visibledimensionColumnList;
	}

	/**
	 * Throws UnsupportedOperationException when the list is null or empty, or when any filter has
	 * no plan id.
	 */
	private void validateFilters() {
		if (filters == null || filters.size() < 1) {
			throw new UnsupportedOperationException("filter is null or size is less than one...");
		}

		for (DemandExplorerFilterVO demandExplorerFilterVO : filters) {
			if (demandExplorerFilterVO.getPlanId() == null) {
				throw new UnsupportedOperationException("Plan id is not set for the demandExplorerFilterVO object...");
			}
		}

	}

	/**
	 * Every collection is recreated here, so the getters return empty lists rather than null once
	 * this has run.
	 */
	private void generateQueryMetadata() {

		dimMap = new HashMap<String, String>();
		selectColumns = new ArrayList<String>();
		aggregateFunctions = new ArrayList<String>();
		whereClauseMap = new HashMap<String, WhereClause>();
		dimList = new ArrayList<String>();
		groupByColumns = new ArrayList<String>();
		subquery = new HashMap<String, String>();
		aggregationColumns = new ArrayList<String>();
		visibledimensionColumnList = new ArrayList<String>();
		for (DemandExplorerFilterVO demandExplorerFilterVO : filters) {
			// Dimension filters that are not applicable fall through both branches and are ignored
			// entirely.
			if (demandExplorerFilterVO.isDimensionFilter() && demandExplorerFilterVO.isApplicable()) {
				String dimTableName = getDimTableName(demandExplorerFilterVO.getPlanId(), demandExplorerFilterVO.getDimensionId());
				String dimName = getDimName(demandExplorerFilterVO.getDimensionId());
				dimMap.put(dimName, dimTableName);
				dimList.add(dimName);
				// Where Clause
				if (demandExplorerFilterVO.isNodeApplicableforWhereCluse()) {
					WhereClause wc = null;
					// More than one node id gives an IN list; otherwise a single equality on the
					// first id is written.
					if (demandExplorerFilterVO.getNodeIds().size() > 1)
						wc = new WhereClause(true);
					else
						wc = new WhereClause(false);
					wc.setFilterValues(demandExplorerFilterVO.getNodeIds());
					// The restriction uses the filter's own level, e.g. Dim3.Lev2_RK, even when
					// children are fetched.
					wc.columnName = getWhereClauseColumnName(demandExplorerFilterVO.getDimensionId(), demandExplorerFilterVO.getLevelId());
					whereClauseMap.put(dimTableName, wc);
				}// End of Where Clause
				// Select clause
				if (demandExplorerFilterVO.isColumnVisible()) {
					visibledimensionColumnList.add(dimName);
					// When children are fetched the grouping moves one level down, e.g. level 2
					// becomes Lev3_RK, while the node restriction above stays at level 2.
					if (demandExplorerFilterVO.isFetchChild()) {
						selectColumns.add(getChildColumnName(demandExplorerFilterVO.getDimensionId(), demandExplorerFilterVO.getLevelId()));
						// The group by entry is the same column without its alias, so it matches
						// the select entry one for one.
						groupByColumns.add(getChildColumnName(demandExplorerFilterVO.getDimensionId(), demandExplorerFilterVO.getLevelId(), false));
					} else {
						selectColumns.add(getColumnName(demandExplorerFilterVO.getDimensionId(), demandExplorerFilterVO.getLevelId()));
						groupByColumns.add(getColumnName(demandExplorerFilterVO.getDimensionId(), demandExplorerFilterVO.getLevelId(), false));
					}
					subquery.put(dimName, generateSubQuery(demandExplorerFilterVO));
				}
			} else if (!demandExplorerFilterVO.isDimensionFilter()) {
				// Non-dimension filters become aggregate expressions such as "sum(QTY) as QTY" in
				// the aggregation query.
				aggregateFunctions.add(getAggregationFunctionName(demandExplorerFilterVO.getAggregationColumnName(), demandExplorerFilterVO.getAggregationFunction()));
				aggregationColumns.add(demandExplorerFilterVO.getAggregationColumnName());
			}
		}

	}

	public List<String> getAggregationColumns() {
		return aggregationColumns;
	}

	/**
	 * Builds the distinct-id query for a time dimension at the same level as generateSubQuery,
	 * with the same IN or equality restriction on the filter's own level.
	 */
	private String generateSubQueryforTimeDimensionAggregation(DemandExplorerFilterVO filter) {
		String dimName = getDimName(filter.getDimensionId());
		// Fetching children selects one level below the filter's level.
		int levelId = filter.isFetchChild() ? filter.getLevelId() + 1 : filter.getLevelId();
		StringBuilder sb = new StringBuilder();
		sb.append('\n').append(SELECT).append(DISTINCT);
		sb.append(getColumnName(filter.getDimensionId(), levelId));
		sb.append(FROM);
		sb.append(getDimTableName(filter.getPlanId(), filter.getDimensionId())).append(" , ");
		sb.append(dimName + ".LEAF_LEV_RK as LEAF_LEV_RK_TIME");
		if (filter.isNodeApplicableforWhereCluse()) {
			sb.append(new StringBuilder(WHERE).append(dimName).append(".").append(COLUMN_PREFIX).append(filter.getLevelId()).append("_RK  ").toString());
			if (filter.getNodeIds().size() > 1) {
				sb.append("IN").append(" (");
				boolean addComma = false;
				for (Integer filterValue : filter.getNodeIds()) {
					if (addComma)
						sb.append(",");
					else
						addComma = true;
					sb.append(filterValue.intValue());
				}
				sb.append(")").append(" ");
			} else {
				sb.append(" = " + filter.getNodeId(0).intValue()).append('\n');
			}// outer else
		}
		return sb.toString();
	}

	/**
	 * To generate the subquery for generating distinct node record
	 * 
	 * @param filter
	 */
	private String generateSubQuery(DemandExplorerFilterVO filter) {
		String dimName = getDimName(filter.getDimensionId());
		// Child fetching lifts the selected level by one while the where clause below keeps the
		// filter's level, so only children of the chosen parents are listed.
		int levelId = filter.isFetchChild() ? filter.getLevelId() + 1 : filter.getLevelId();
		StringBuilder sb = new StringBuilder();
		sb.append('\n').append(SELECT).append(DISTINCT);
		sb.append(getColumnNameForNameColumn(filter.getDimensionId(), levelId)).append(" ,");
		sb.append(getColumnName(filter.getDimensionId(), levelId)).append(" ,");
		sb.append(" ( ").append(CASE_WHEN);
		// A node counts as a leaf when its rank equals the row's LEAF_LEV_RK, giving '1' or '0' as
		// text.
		sb.append(getColumnName(filter.getDimensionId(), levelId, false) + " = " + dimName + ".LEAF_LEV_RK then '1' else '0'");
		sb.append(END).append(" ) ").append(" as " + dimName + IS_LEAF_SUFFIX).append('\n');
		sb.append(FROM);
		sb.append(getDimTableName(filter.getPlanId(), filter.getDimensionId()));

		if (filter.isNodeApplicableforWhereCluse()) {
			// Two spaces follow _RK so the appended "IN" or " = " stays apart from the column
			// name.
			sb.append(new StringBuilder(WHERE).append(dimName).append(".").append(COLUMN_PREFIX).append(filter.getLevelId()).append("_RK  ").toString());
			if (filter.getNodeIds().size() > 1) {
				sb.append("IN").append(" (");
				boolean addComma = false;
				for (Integer filterValue : filter.getNodeIds()) {
					if (addComma)
						sb.append(",");
					else
						addComma = true;

					sb.append(filterValue.intValue());
				}
				sb.append(")").append(" ");
			} else {
				sb.append(" = " + filter.getNodeId(0).intValue()).append('\n');
			}// outer else
		}
		return sb.toString();
	}

	private String getAggregationFunctionName(String aggregationColumn, String aggregationFunction) {

		// The alias repeats the column name, e.g. ("QTY", "sum") gives "sum(QTY) as QTY", which
		// getQuery relies on.
		return aggregationFunction + "(" + aggregationColumn + ")" + AS + aggregationColumn;
	}

	/**
	 * Function to generate the alias of the dimension
	 * 
	 * @param dimensionId
	 */
	private String getDimName(int dimensionId) {
		return DIM_PREFIX + dimensionId;
	}

	/**
	 * Function to generate the alias to the level
	 * 
	 * @param levelId
	 */
	private String getLevName(int levelId) {
		return COLUMN_PREFIX + levelId;
	}

	/**
	 * Function to generate the dimesion table name
	 * 
	 * @param planId
	 * @param dimensionId
	 */
	private String getDimTableName(Integer planId, int dimensionId) {
		// Returns the qualified table plus its alias, e.g. libname LIB, plan 7, dimension 3 give
		// "LIB.PLAN_DIM3_7 Dim3".
		return new StringBuilder().append(libname).append(".").append(DIM_TABLE_PREFIX).append(dimensionId).append("_").append(planId).append(" ").append(DIM_PREFIX).append(dimensionId).toString();
	}

	private String getChildColumnName(int dimensionID, int levelId, boolean asRequired) {
		// A child is the next level down, so level 2 maps to Lev3.
		levelId = levelId + 1;
		return getColumnName(dimensionID, levelId, asRequired);
	}

	/**
	 * Fetch the child column of the level provided.
	 * 
	 * @param dimensionID
	 * @param levelId
	 */
	private String getChildColumnName(int dimensionID, int levelId) {
		return getChildColumnName(dimensionID, levelId, true);
	}

	/**
	 * Fetch the column for the where cluase
	 * 
	 * @param dimensionID
	 * @param levelId
	 */
	private String getWhereClauseColumnName(int dimensionID, int levelId) {
		// Gives the unaliased rank column, e.g. Dim3.Lev2_RK, for use in the outer where clause.
		return new StringBuilder().append(DIM_PREFIX).append(dimensionID).append(".").append(COLUMN_PREFIX).append(levelId).append("_RK").toString();
	}

	/**
	 * Function to return the column for the respective dimension. this will be used for both normal family or time dimension
	 * 
	 * @param dimensionID
	 * @param levelId
	 * @param asRequired
	 */
	private String getColumnName(int dimensionID, int levelId, boolean asRequired) {
		// With asRequired the result carries an alias, e.g. "Dim3.Lev2_RK  as Dim3NodeID"; without
		// it only "Dim3.Lev2_RK " is returned, as group by needs.
		if (asRequired)
			return new StringBuilder().append(DIM_PREFIX).append(dimensionID).append(".").append(COLUMN_PREFIX).append(levelId).append("_RK  as ").append(getDimName(dimensionID)).append("NodeID").toString();
		return new StringBuilder().append(DIM_PREFIX).append(dimensionID).append(".").append(COLUMN_PREFIX).append(levelId).append("_RK ").toString();
	}

	/**
	 * This generates the column with its alias (suffixed by node id)
	 * 
	 * @param dimensionID
	 * @param levelId
	 */
	private String getColumnName(int dimensionID, int levelId) {
		return getColumnName(dimensionID, levelId, true);
	}

	/**
	 * Function will generate the column names for the information to be used as the label for perticular id(Lev_NM)
	 * 
	 * @param dimensionID
	 * @param levelId
	 */
	private String getColumnNameForNameColumn(int dimensionID, int levelId, boolean asRequired) {
		String dimName = getDimName(dimensionID);
		String colName = getDimName(dimensionID) + "." + getLevName(levelId) + "_NM";
		// E.g. dimension 3, level 2 give "Dim3.Lev2_NM as Dim3NodeName", or "Dim3.Lev2_NM" without
		// the alias.
		return asRequired ? colName + AS + dimName + NODE_NAME_SUFFIX : colName;
	}

	/**
	 * This function will generate the name column name suffixed by the name
	 * 
	 * @param dimensionID
	 * @param levelId
	 */
	private String getColumnNameForNameColumn(int dimensionID, int levelId) {
		return getColumnNameForNameColumn(dimensionID, levelId, true);
	}

	private String getFactTableName(int planId) {
		return getFactTableName(planId, true);
	}

	private String getFactTableName(int planId, boolean asRequired) {
		if (asRequired)
			return new StringBuilder().append(libname).append(".").append(FACT_TABLE_PREFIX).append(planId).append(" fact").toString();
		return "fact";
	}

	/**
	 * Inner Class to hold the where clause information
	 */
	private class WhereClause {
		String columnName;
		List<Integer> filterValues = new ArrayList<>();
		boolean allowMultipleValue;

		public WhereClause(boolean allowMultipleValue) {
			this.allowMultipleValue = allowMultipleValue;
		}

		public void setFilterValues(List<Integer> filterValues) {
			// The list is stored as given, not copied.
			this.filterValues = filterValues;
		}

		/**
		 * Will generate the where clause
		 * 
		 * @return where cluse
		 */
		public String getCluse() {
			if (allowMultipleValue) {
				StringBuilder sb = new StringBuilder();
				sb.append(columnName).append(" ");
				sb.append("IN").append(" (");
				boolean addComma = false;
				for (Integer filterValue : filterValues) {
					if (addComma)
						sb.append(",");
					else
						addComma = true;
					sb.append(filterValue.intValue());
				}
				sb.append(")").append(" ");
				return sb.toString();
			}
			// A single value is written as an equality; on an empty list, get(0) throws
			// IndexOutOfBoundsException.
			return columnName + "=" + filterValues.get(0).intValue();
		}

	}

	/**
	 * Join string with the foreign key
	 * 
	 * @param dimName
	 * @return join string
	 */
	private String getJoinString(String dimName) {
		// Uses the first filter's plan id only, though the short form ignores it and always gives
		// "fact".
		String factTableName = getFactTableName(filters.get(0).getPlanId(), false);
		// Joins the fact row's per-dimension key to the dimension's leaf rank, e.g.
		// fact.Dim3_RK=Dim3.LEAF_LEV_RK.
		return factTableName + "." + dimName + "_RK" + "=" + dimName + ".LEAF_LEV_RK";
	}

	/**
	 * The function will generate the select coulmn clause
	 * 
	 * @return select string
	 */
	private String applendSelectCoulmn() {
		StringBuilder builder = new StringBuilder();
		builder.append("select ");
		for (String aggregatefunction : aggregateFunctions) {
			// A comma is added only after something follows "select ", so the first aggregate has
			// none.
			if (builder.length() > "select ".length())
				builder.append(",");
			builder.append(aggregatefunction);
		}

		for (int i = 0; i < selectColumns.size(); i++) {
			// The first select column needs no leading comma only when no aggregate was written
			// before it.
			if (i == 0 && aggregateFunctions.isEmpty()) {
				builder.append(selectColumns.get(i));
			} else {
				builder.append(",");
				builder.append(selectColumns.get(i));
			}
		}
		return builder.toString();
	}

	private String applendTableNames() {
		StringBuilder builder = new StringBuilder();
		builder.append(" from ");
		// Table order follows HashMap iteration, not filter order; in a comma join this does not
		// change the rows returned.
		Collection<String> dimTable = dimMap.values();
		for (String tableName : dimTable) {
			builder.append(tableName);
			builder.append(",");
		}
		// The fact table always comes last in the from list, after the comma that ends the last
		// dimension table.
		builder.append(getFactTableName(filters.get(0).getPlanId()));
		return builder.toString();
	}

	private String applendWhereClause() {
		// Without dimensions there is no join and no restriction, so a single space is returned.
		if (dimList == null || dimList.size() < 1)
			return " ";
		StringBuilder builder = new StringBuilder();
		Collection<String> dimTable = dimMap.values();
		boolean andAppenderFlag;
		builder.append(" where ");
		andAppenderFlag = false;
		for (String dimName : dimList) {
			if (andAppenderFlag)
				builder.append(" and ");
			builder.append(getJoinString(dimName));
			andAppenderFlag = true;
		}

		// Node restrictions are looked up by table name, matching the keys used when
		// whereClauseMap was filled.
		for (String tableName : dimTable) {
			WhereClause clause = whereClauseMap.get(tableName);
			if (clause != null && !clause.equals("")) {
				builder.append(" and ");
				builder.append(clause.getCluse());
			}
		}
		return builder.toString();
	}

	private String applendGroupByClause() {

		// Without visible dimensions the aggregates cover all joined rows as one group.
		if (groupByColumns.isEmpty())
			return " ";
		StringBuilder builder = new StringBuilder();
		builder.append(" group by ");
		for (int i = 0; i < groupByColumns.size(); i++) {
			if (i == 0) {
				builder.append(groupByColumns.get(i));
			} else {
				builder.append(",");
				builder.append(groupByColumns.get(i));
			}
		}
		return builder.toString();
	}


}
