/*
 * Builds SQL text for a forecast explorer from a list of filter objects. The filter-taking
 * constructor validates the filters, then sorts each one into shared lists and maps: KPI id,
 * dimension tables, where conditions, visible columns, group-by columns, per-dimension subqueries
 * and aggregate functions. getQuery reads that state to build an inner aggregation query over the
 * fact table joined to the dimension tables. It wraps that query in an outer query that joins one
 * distinct-node subquery per visible dimension back to it by node id. The libname-only constructor
 * leaves all that state null, so it suits only getNodeSelectionQuery and getDateSelectionQuery,
 * which need just libname and the passed filter.
 */
package com.ralnoro.ddcf.dao.impl;

import com.ralnoro.ddcf.uimodel.DemandExplorerFilterVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DemandExplorerQueryBuilderUtil {
    
    /**
     * Suffix of the alias that holds the '1'/'0' leaf flag in each dimension subquery, e.g.
     * Dim3_IS_LEAF, which the outer query selects.
     */
    public static final String IS_LEAF_SUFFIX="_IS_LEAF";
    
    /**
     * These suffixes complete the aliases dimName+NodeName and dimName+NodeId that the outer query
     * selects, joins on and orders by.
     */
    public static final String NODE_NAME_SUFFIX="NodeName";

    public static final String NODE_ID_SUFFIX="NodeId";
    
    /**
     * Dimension tables are named libname.PLAN_DIM<dimensionId>_<planId>; see getDimTableName.
     */
    private static final String DIM_TABLE_PREFIX = "PLAN_DIM";

    public static final String DIM_PREFIX = "Dim";

    private static final String FACT_TABLE_PREFIX = "PLAN_FORECAST_FACT";
    
    private static final String COLUMN_PREFIX="Lev";
    
    public static final String COLUMN_FCST_DATE = "FCST_DATE";
    
    /**
     * The outer query numbers its derived tables R1, R2 and so on, and the aggregation query
     * always takes the last number.
     */
    private static final String SUBQUERY_ALIAS="R";
    
    private static final String AS=" as ";
    
    private static final String SELECT=" select ";
    
    private static final String DISTINCT=" distinct ";
    
    private static final String FROM= " from ";
    
    private static final String WHERE=" where ";
    
    private static final String CASE_WHEN=" case when ";
    
    private static final String END=" end ";
    
    private List<DemandExplorerFilterVO> filters;

    private List<String> dimList;

    private List<String> visibledimensionColumnList;
    
    /**
     * Keyed by the full dimension table string including its alias, the same strings held as
     * dimMap values, so applendWhereClause can look conditions up while walking dimMap.values().
     */
    private Map<String,WhereClause> whereClauseMap;
    
    private List<String> selectColumns;

    private List<String> aggregateFunctions;

    /**
     * Maps a dimension name (Dim<id>) to its aliased table string. A repeated dimension id
     * replaces the earlier entry, while dimList still records the name twice.
     */
    private Map<String, String> dimMap;

    private String libname;

    private List<String> groupByColumns;

    /**
     * Holds the distinct-node subquery for each visible dimension name, used as that dimension's
     * derived table in the outer query.
     */
    private Map<String, String> subquery;

    /**
     * Raw aggregated column names, which the outer query selects from the aggregation subquery
     * alias.
     */
    private List<String> aggregationColumns;

    /**
     * Set by the last KPI filter in the list and written into the inner where clause as kpi_rk.
     */
    private Integer kpiId;
    
    private Logger logger = Logger.getLogger(DemandExplorerQueryBuilderUtil.class);
    
    public DemandExplorerQueryBuilderUtil(List<DemandExplorerFilterVO> filters, String libname) {
        this.filters = filters;
        this.libname = libname;
        // Validation must run first because metadata generation reads each filter's plan id.
        validateFilters();
        generateQueryMetadata();
    }

    public DemandExplorerQueryBuilderUtil(String libname) {
        this.libname = libname;
    }

    /**
     * Example: visible Dim3 and Dim5 with aggregation column QTY give aggregation alias R3. The
     * outer query selects R1.Dim3NodeId, R1.Dim3NodeName and R1.Dim3_IS_LEAF, the same three from
     * R2 for Dim5, then R3.QTY. It joins with R1.Dim3NodeId=R3.Dim3NodeId and
     * R2.Dim5NodeId=R3.Dim5NodeId and orders by R1.Dim3NodeId , R2.Dim5NodeId.
     */
    public String getQuery() {
        StringBuilder mainQuery = new StringBuilder();
        StringBuilder aggregationQuery = new StringBuilder();
        
        // The inner query is plain concatenated text, so select, from, where and group by must be
        // appended in this order.
        aggregationQuery.append(applendSelectCoulmn());
        aggregationQuery.append(applendTableNames());
        // append where clause
        aggregationQuery.append(applendWhereClause());
        aggregationQuery.append(applendGroupByClause());

        // Main query
        // Construct select statement
        StringBuilder mainQuery_SelectColumn = new StringBuilder(" select ");
        StringBuilder mainQuery_formTable = new StringBuilder(" from ");
        StringBuilder mainQuery_Where = new StringBuilder();

        if (visibledimensionColumnList != null && visibledimensionColumnList.size() > 0) {
            mainQuery_Where.append(" where ");
        }
        // With no visible dimensions, the where and order-by parts stay empty and only the
        // aggregation columns of R1 are selected.
        StringBuilder mainQuery_OrderBy = new StringBuilder(visibledimensionColumnList.size() > 0 ? " order by " : "");
        // The aggregation subquery alias is one past the last dimension alias, so the numbers
        // never collide.
        int aggregationQueryAppnder = visibledimensionColumnList.size() + 1;
        //Construct select statement for main query
        boolean coammaAppender = false;
        for (int r = 0; r < visibledimensionColumnList.size(); r++) {
            int appnder = r + 1;
            mainQuery_SelectColumn.append(SUBQUERY_ALIAS + appnder + "." + visibledimensionColumnList.get(r) + NODE_ID_SUFFIX)
                    .append(" , ");
            mainQuery_SelectColumn.append(SUBQUERY_ALIAS + appnder + "." + visibledimensionColumnList.get(r) + NODE_NAME_SUFFIX).append(" , ");
            mainQuery_SelectColumn.append(SUBQUERY_ALIAS + appnder + "." + visibledimensionColumnList.get(r)+IS_LEAF_SUFFIX).append(" , ");
            if (coammaAppender) {
                mainQuery_OrderBy.append(" , ");
            }
            mainQuery_OrderBy.append(SUBQUERY_ALIAS + appnder + "." + visibledimensionColumnList.get(r) + NODE_ID_SUFFIX);
            
            //add from clause
            mainQuery_formTable.append(" ("+subquery.get(visibledimensionColumnList.get(r))+") ").append(SUBQUERY_ALIAS).append(appnder);
            // Every dimension subquery gets a trailing comma because the aggregation subquery is
            // always appended last in the from list.
            mainQuery_formTable.append(",").append(" \n");
            
            //add where clause
            mainQuery_Where.append(
                    new StringBuilder().append(SUBQUERY_ALIAS).append(appnder).append(".").append(visibledimensionColumnList.get(r)).append(NODE_ID_SUFFIX)
                    .append("=").append(SUBQUERY_ALIAS).append(aggregationQueryAppnder).append(".").append(visibledimensionColumnList.get(r))
                    .append(NODE_ID_SUFFIX).toString());
            
            // " and " goes only between conditions, so the last dimension's condition gets none.
            if (appnder < visibledimensionColumnList.size()) {
                mainQuery_Where.append(" and ");
            }
            
            coammaAppender = true;
        }
        
        //add aggregated column to aggregate column
        coammaAppender=false;
        for (String aggregationColumn : aggregationColumns) {
            if (coammaAppender) {
                mainQuery_SelectColumn.append(",");
            }
            mainQuery_SelectColumn.append(SUBQUERY_ALIAS + aggregationQueryAppnder + "." + aggregationColumn);
            coammaAppender = true;
        }
        // Each dimension leaves a trailing " , " for the first aggregation column to follow; with
        // no aggregation columns it is cut off here.
        if (!coammaAppender && visibledimensionColumnList.size() > 0)
            mainQuery_SelectColumn.setLength(mainQuery_SelectColumn.length() - " , ".length());
        
        //add main query table
        mainQuery_formTable.append(" (" + aggregationQuery.toString() + ") ").append(SUBQUERY_ALIAS)
                .append(aggregationQueryAppnder);
        
        //construct final query
        
        mainQuery.append(mainQuery_SelectColumn.toString()).append(" \n");
        mainQuery.append(mainQuery_formTable.toString()).append(" \n");
        mainQuery.append(mainQuery_Where.toString()).append(" \n");
        mainQuery.append(mainQuery_OrderBy.toString()).append(" ");
        return mainQuery.toString();
    }

    /**
     * Lists the distinct nodes of one dimension level. For example, dimension 3, level 2 and plan
     * 7 give: select distinct Dim3.Lev2_RK  as Dim3NodeID , Dim3.Lev2_NM as Dim3NodeName from
     * libname.PLAN_DIM3_7 Dim3.
     */
    public String getNodeSelectionQuery(DemandExplorerFilterVO filter) {
        StringBuilder builder = 
        new StringBuilder(SELECT)
        .append(DISTINCT)
        .append(getColumnName(filter.getDimensionId(), filter.getLevelId())+" , ").append('\n')
        .append(getColumnNameForNameColumn(filter.getDimensionId(), filter.getLevelId())).append('\n')
        .append(FROM).append('\n')
        .append(getDimTableName(filter.getPlanId(), filter.getDimensionId()));
        return builder.toString();
    }
    
    /**
     * Reads the same kind of table as getNodeSelectionQuery, but selects the unaliased Lev<n>_RK,
     * _NM and _ID columns and sorts by the name column.
     */
    public String getDateSelectionQuery(DemandExplorerFilterVO filter){
        StringBuilder builder = 
         new StringBuilder(SELECT).append(DISTINCT)
         .append(getColumnName(filter.getDimensionId(), filter.getLevelId(),false)).append(" , ")
         .append(getColumnNameForNameColumn(filter.getDimensionId(), filter.getLevelId(),false)).append(" , ")
         .append(getColumnNameForIdColumn(filter.getDimensionId(), filter.getLevelId(),false)).append('\n')
         .append(FROM)
         .append(getDimTableName(filter.getPlanId(), filter.getDimensionId()))
         .append(" ORDER BY ")
         .append(getColumnNameForNameColumn(filter.getDimensionId(), filter.getLevelId(),false)).append('\n');
        return builder.toString();
    }

    /**
     * @return the visible dimension columns
     */

    public List<String> getVisibleDimensionColumnList() {
        return visibledimensionColumnList;
    }

    /**
     * Rejects a null or empty list and any filter without a plan id, since every table name is
     * built from a plan id.
     */
    private void validateFilters() {
        if (filters == null || filters.size() < 1) {
            throw new UnsupportedOperationException("filter is null or size is less than one...");
        }
        for (DemandExplorerFilterVO demandExplorerFilterVO : filters) {
            if (demandExplorerFilterVO.getPlanId() == null)
                throw new UnsupportedOperationException("Plan id is not set for the demandExplorerFilterVO object...");
        }
    }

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

        // Each filter is checked in the order KPI, applicable dimension, aggregation; a filter
        // matching none of these adds nothing.
        for (DemandExplorerFilterVO demandExplorerFilterVO : filters) {
            if (demandExplorerFilterVO.isKpiFilter()) {
                kpiId = demandExplorerFilterVO.getKpiId();
            }
            else if (demandExplorerFilterVO.isDimensionFilter() && demandExplorerFilterVO.isApplicable()) {

                String dimTableName = getDimTableName(demandExplorerFilterVO.getPlanId(),
                        demandExplorerFilterVO.getDimensionId());

                String dimName = getDimName(demandExplorerFilterVO.getDimensionId());

                dimMap.put(dimName, dimTableName);
                dimList.add(dimName);

                // More than one selected node id gives an IN condition; otherwise the condition is
                // an equality.
                if (demandExplorerFilterVO.isNodeApplicableforWhereCluse()) {
                    WhereClause wc = null;
                    if (demandExplorerFilterVO.getNodeIds().size() > 1) {
                        wc = new WhereClause(true);
                    } else {
                        wc = new WhereClause(false);
                    }
                    wc.setFilterValues(demandExplorerFilterVO.getNodeIds());
                    // Uses the filter's own level, not the child level, so fetching children still
                    // restricts by the parent nodes.
                    wc.columnName = getWhereClauseColumnName(demandExplorerFilterVO.getDimensionId(),
                            demandExplorerFilterVO.getLevelId());
                    whereClauseMap.put(dimTableName, wc);
                }
                
                if(demandExplorerFilterVO.isColumnVisible()){
                    visibledimensionColumnList.add(dimName);
                    // With fetchChild, the selected and grouped column is one level below the
                    // filter's level, e.g. level 2 gives Dim3.Lev3_RK. The select form carries the
                    // NodeID alias, and the group-by form has none.
                    if (demandExplorerFilterVO.isFetchChild()) {
                        selectColumns.add(getChildColumnName(demandExplorerFilterVO.getDimensionId(),
                                demandExplorerFilterVO.getLevelId()));
                        groupByColumns.add(getChildColumnName(demandExplorerFilterVO.getDimensionId(),
                                demandExplorerFilterVO.getLevelId(),false));
                    } else {
                        selectColumns.add(getColumnName(demandExplorerFilterVO.getDimensionId(),
                                demandExplorerFilterVO.getLevelId()));
                        groupByColumns.add(getColumnName(demandExplorerFilterVO.getDimensionId(),
                                demandExplorerFilterVO.getLevelId(),false));
                    }
                    // Stored per dimension name for the outer query's matching R<n> derived table.
                    subquery.put(dimName, generateSubQuery(demandExplorerFilterVO));
                }
            } else if (demandExplorerFilterVO.isAggregationMethodFilter()) {
                // The function text and the raw column go into two lists in matching order: the
                // first feeds the inner select, the second the outer select from the aggregation
                // alias.
                aggregateFunctions.add(getAggregationFunctionName(demandExplorerFilterVO
                        .getAggregationColumnSQLName(), demandExplorerFilterVO.getAggregationFunction()));

                logger.debug("inside aggregation method filter"+demandExplorerFilterVO.getAggregationColumnSQLName());
                aggregationColumns.add(demandExplorerFilterVO.getAggregationColumnSQLName());
            }
        }

    }

    /**
     * @return the aggregationColumns
     */
    public List<String> getAggregationColumns() {
        return aggregationColumns;
    }

    /**
     * Builds one dimension's distinct-node subquery. With filter level 2 and fetchChild it selects
     * Dim3.Lev3_NM as Dim3NodeName and Dim3.Lev3_RK as Dim3NodeID, plus case when Dim3.Lev3_RK =
     * Dim3.LEAF_LEV_RK then '1' else '0' end as Dim3_IS_LEAF, from the dimension table.
     */
    private String generateSubQuery(DemandExplorerFilterVO filter) {
        String dimName = getDimName(filter.getDimensionId());
        int levelId=filter.isFetchChild() ? filter.getLevelId()+1: filter.getLevelId();
        StringBuilder sb = new StringBuilder();
        sb.append('\n').append(SELECT).append(DISTINCT)
        .append(getColumnNameForNameColumn(filter.getDimensionId(), levelId)).append(" ,")
        .append(getColumnName(filter.getDimensionId(), levelId)).append(" ,")
        .append(" ( ").append(CASE_WHEN)
        .append(getColumnName(filter.getDimensionId(), levelId, false)+" = " + dimName + ".LEAF_LEV_RK then '1' else '0'")
        .append(END)
        .append(" ) ").append(AS+dimName+IS_LEAF_SUFFIX).append('\n')
        .append(FROM)
        .append(getDimTableName(filter.getPlanId(), filter.getDimensionId()));
        // The node restriction stays on the filter's level; node ids 4 and 9 at level 2 append
        // where Dim3.Lev2_RK IN (4,9).
        if (filter.isNodeApplicableforWhereCluse()) {
            sb.append(new StringBuilder().append(WHERE).append(dimName).append(".")
                    .append(COLUMN_PREFIX).append(filter.getLevelId()).append("_RK  ").toString());
            
            if(filter.getNodeIds().size()>1){
                //where clause operator
                sb.append("IN").append(" (");
                boolean addComma = false;
                for (Integer filterValue : filter.getNodeIds()) {
                    if (addComma) {
                        sb.append(",");
                    }
                    else {
                        addComma = true;
                    }
                    sb.append(filterValue.intValue());
                }
                sb.append(")").append(" ");
            } else{
                // A single node id gives an equality on getNodeId(0).
                sb.append(" = "+filter.getNodeId(0).intValue()).append('\n');
            }
        }
        return sb.toString();
    }

    private String getAggregationFunctionName(String aggregationColumn, String aggregationFunction) {
        // The alias repeats the column, e.g. sum and QTY give sum(QTY) as QTY, so the outer query
        // can refer to R<n>.QTY.
        return aggregationFunction + "(" + aggregationColumn + ") as " + aggregationColumn;
    }

    private String getDimName(int dimensionId) {
        return DIM_PREFIX + dimensionId;
    }

    private String getLevName(int levelId) {
        return COLUMN_PREFIX + levelId;
    }

    /**
     * Returns the table plus its alias, e.g. libname lib, dimension 3 and plan 7 give
     * lib.PLAN_DIM3_7 Dim3. Every column reference uses the Dim<id> alias.
     */
    private String getDimTableName(Integer planId, int dimensionId) {
        return new StringBuilder().append(libname).append(".").append(DIM_TABLE_PREFIX).append(dimensionId)
        .append("_").append(planId).append(" ").append(DIM_PREFIX).append(dimensionId).toString();
    }

    private String getChildColumnName(int dimensionID, int levelId, boolean asRequired) {
        // The increment changes only the local copy; the caller's level stays as it was.
        levelId++;
        if(asRequired)
        return new StringBuilder().append(DIM_PREFIX).append(dimensionID).append(".").append(COLUMN_PREFIX)
                .append(levelId).append("_RK  as ").append(getDimName(dimensionID)).append("NodeID").toString();
        return new StringBuilder().append(DIM_PREFIX).append(dimensionID).append(".").append(COLUMN_PREFIX)
        .append(levelId).append("_RK ").toString();
    }

    private String getChildColumnName(int dimensionID, int levelId) {
        return getChildColumnName(dimensionID, levelId,true);
    }

    private String getWhereClauseColumnName(int dimensionID, int levelId) {
        return new StringBuilder().append(DIM_PREFIX).append(dimensionID).append(".").append(COLUMN_PREFIX)
                .append(levelId).append("_RK").toString();
    }

    private String getColumnName(int dimensionID, int levelId,boolean asRequired) {
        if(asRequired)
            return new StringBuilder().append(DIM_PREFIX).append(dimensionID).append(".").append(COLUMN_PREFIX)
                    .append(levelId).append("_RK  as ").append(getDimName(dimensionID)).append("NodeID").toString();
        return new StringBuilder().append(DIM_PREFIX).append(dimensionID).append(".").append(COLUMN_PREFIX)
        .append(levelId).append("_RK ").toString();
    }

    private String getColumnName(int dimensionID, int levelId) {
        return getColumnName(dimensionID, levelId,true);
    }

    private String getColumnNameForNameColumn(int dimensionID,int levelId, boolean asRequired){
        String dimName=getDimName(dimensionID);
        String colName=getDimName(dimensionID)+"."+getLevName(levelId)+"_NM";
        return asRequired ? colName+AS+dimName+NODE_NAME_SUFFIX : colName;
    }
    
    private String getColumnNameForIdColumn(int dimensionID,int levelId, boolean asRequired){
        String dimName=getDimName(dimensionID);
        String colName=getDimName(dimensionID)+"."+getLevName(levelId)+"_ID";
        return asRequired ? colName+AS+dimName+NODE_NAME_SUFFIX : colName;
    }
    
    private String getColumnNameForNameColumn(int dimensionID,int levelId){
       return getColumnNameForNameColumn(dimensionID, levelId, true); 
    }
    private String getFactTableName(int planId) {
        return getFactTableName(planId, true);
    }

    /**
     * Without the alias flag it returns only the alias fact, which the join conditions use.
     */
    private String getFactTableName(int planId, boolean isAliasRequired) {
        if (isAliasRequired)
            return new StringBuilder().append(libname).append(".").append(FACT_TABLE_PREFIX).append(planId)
                    .append(" fact").toString();
        else
            return "fact";
    }
    /**
     * Holds one dimension's node restriction for the inner where clause.
     */
    private class WhereClause{
        String columnName;
        List<Integer> filterValues=new ArrayList<Integer>();
        boolean allowMultipleValue;
        
        public WhereClause(boolean allowMultipleValue){
            this.allowMultipleValue=allowMultipleValue;
        }
        
        
        public void setFilterValues(List<Integer> filterValues) {
            this.filterValues = filterValues;
        }


        /**
         * Several values give "Dim3.Lev2_RK IN (4,9) " and one value gives "Dim3.Lev2_RK=4". The
         * single form reads the first value, so the list must hold at least one.
         */
        public String getCluse(){
            if(allowMultipleValue){
                StringBuilder sb=new StringBuilder();
                sb.append(columnName).append(" ");
                //where clause operator
                sb.append("IN").append(" (");
                boolean addComma = false;
                for (Integer filterValue : filterValues) {
                    if (addComma) {
                        sb.append(",");
                    }
                    else {
                        addComma = true;
                    }
                    sb.append(filterValue.intValue());
                }
                sb.append(")").append(" ");
                return sb.toString();
            }
            else{
                return columnName+"="+filterValues.get(0).intValue();
            }
        }
    }
    /**
     * Dim3 gives fact.Dim3_RK=Dim3.LEAF_LEV_RK, tying fact rows to leaf-level dimension rows; the
     * plan id comes from the first filter.
     */
    private String getJoinString(String dimName) {
        String factTableName = getFactTableName(filters.get(0).getPlanId(), false);
        return factTableName + "." + dimName+"_RK" + "=" + dimName+".LEAF_LEV_RK";
    }

    
    /**
     * Aggregates come first, then dimension columns; the length check keeps the comma off the
     * first aggregate, e.g. select sum(QTY) as QTY,Dim3.Lev2_RK  as Dim3NodeID.
     */
    private String applendSelectCoulmn() {
        StringBuilder builder = new StringBuilder();
        builder.append("select ");

        for (String aggregatefunction : aggregateFunctions) {
            logger.debug("inside aggregation funticon append filter"+aggregatefunction);
            if (builder.length() > "select ".length())
                builder.append(",");
            builder.append(aggregatefunction);
        }
        for (int i = 0; i < selectColumns.size(); i++) {
            if (i == 0 && aggregateFunctions.isEmpty()) {
                builder.append(selectColumns.get(i));
            }
            else {
                builder.append(",");
                builder.append(selectColumns.get(i));
            }
        }
        return builder.toString();
    }

    private String applendTableNames() {
        StringBuilder builder = new StringBuilder();
        builder.append(" from ");
        
        // Dimension tables come in HashMap iteration order, followed by the fact table of the
        // first filter's plan.
        Collection<String> dimTable = dimMap.values();
        for (String tableName : dimTable) {
            builder.append(tableName);
            builder.append(",");
        }
        builder.append(getFactTableName(filters.get(0).getPlanId()));

        return builder.toString();
    }

    private String applendWhereClause() {
        // where clause
        if (dimList == null || dimList.size() < 1) {
            return " ";
        }
        StringBuilder builder = new StringBuilder();
        Collection<String> dimTable = dimMap.values();
        builder.append(" where ");
        builder.append(" kpi_rk = "+kpiId);
        for (String dimName : dimList) {
            builder.append(" and ");
            builder.append(getJoinString(dimName));
        }

        // Conditions are looked up by table string; a dimension without a node filter has no entry
        // and adds nothing.
        for (String tableName : dimTable) {
            WhereClause clause=whereClauseMap.get(tableName);
            if(clause!=null && !clause.equals("")){
                builder.append(" and ");
                builder.append(clause.getCluse());    
            }
        }

        return builder.toString();
    }

    /**
     * Groups by the unaliased forms of the select columns, in the same order.
     */
    private String applendGroupByClause() {
        if (groupByColumns.isEmpty())
            return " ";
        StringBuilder builder = new StringBuilder();
        builder.append(" group by ");
        for (int i = 0; i < groupByColumns.size(); i++) {
            if (i == 0) {
                builder.append(groupByColumns.get(i));
            }
            else {
                builder.append(",");
                builder.append(groupByColumns.get(i));
            }
        }
        return builder.toString();
    }
}
