/*
 * Finds the mixed-hierarchy numbers that match a set of node selections. For each filter, it looks
 * up the dimension level's column in the supplied metadata, joins the selected child ids into a
 * value list, and adds an in condition to a select of the configured column from the plan's table.
 * The library reference, table name prefix and selected column come from setters and must be set
 * before querying. Each result row is read as an int from its first column.
 */
package com.ralnoro.ddcf.dao.impl;

import com.ralnoro.ddcf.dao.FilteredMixedDimensionHierarchyDao;
import com.ralnoro.ddcf.entity.DimensionLevelMetadata;
import com.ralnoro.ddcf.uimodel.MixedDimensionHierarchyVO;
import com.ralnoro.ddcf.uimodel.ModelManagementFilterVO;
import com.ralnoro.ddcf.util.SqlQueryBuilder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class FilteredMixedDimensionHierarchyDaoImpl extends JdbcDaoSupport implements FilteredMixedDimensionHierarchyDao {

    private static final String COMMA = ",";

    private String libref;

    private String mixedHierNoColumnName;

    private String tableName;

    private static Logger logger = Logger.getLogger(FilteredMixedDimensionHierarchyDaoImpl.class);

    public String getLibref() {
        return libref;
    }

    public void setLibref(String libref) {
        this.libref = libref;
    }

    public String getMixedHierNoColumnName() {
        return mixedHierNoColumnName;
    }

    public void setMixedHierNoColumnName(String mixedHierNoColumnName) {
        this.mixedHierNoColumnName = mixedHierNoColumnName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ralnoro.ddcf.dao.FilteredMixedDimensionHierarchyDao#getApplicableNodeIds(java.lang.Integer,
     * java.util.List, java.util.List)
     */
    @Override
    public List<Integer> getApplicableNodeIds(Integer planId, List<ModelManagementFilterVO> modelManagementFilterVOs,
            List<DimensionLevelMetadata> dimensionLevelMetadatas) {
        // No filters returns an empty list without running a query.
        if (modelManagementFilterVOs == null || modelManagementFilterVOs.size() == 0) {
            return new ArrayList<Integer>();
        }
        
        SqlQueryBuilder sqlQueryBuilder = new SqlQueryBuilder();
        sqlQueryBuilder.select().column(getMixedHierNoColumnName()).from(getTableName(planId));
        // The first condition goes through where and later ones through and, so every filter's
        // condition must hold at once.
        boolean firstWhereCondition = true;
        for (ModelManagementFilterVO modelManagementFilterVO : modelManagementFilterVOs) {
            String columnName = getColumnName(modelManagementFilterVO, dimensionLevelMetadatas);
            String values = getValues(modelManagementFilterVO);
            if (firstWhereCondition) {
                sqlQueryBuilder.where(columnName, "in", values, true);
                firstWhereCondition = false;
            } else {
                sqlQueryBuilder.and(columnName, "in", values, true);
            }
        }
        
        logger.info("sql query = " + sqlQueryBuilder.getSqlQuery());
        // getInt on each row returns 0 for an SQL NULL.
        return getJdbcTemplate().query(sqlQueryBuilder.getSqlQuery(),
                new MixedDimensionNodeIdRowMapper());
    }

    /**
     * Returns the child ids joined by commas, e.g. 4 and 9 give "4,9"; an empty selection gives an
     * empty string.
     */
    private String getValues(ModelManagementFilterVO modelManagementFilterVO) {
        StringBuffer stringBuffer = new StringBuffer();
        List<MixedDimensionHierarchyVO> mixedDimensionHierarchyVOs = modelManagementFilterVO
                .getSelectedMixedDimensionHierarchyVOs();
        boolean isFirstElement = true;
        for (MixedDimensionHierarchyVO mixedDimensionHierarchyVO : mixedDimensionHierarchyVOs) {
            if (isFirstElement) {
                isFirstElement = false;
            } else {
                stringBuffer.append(COMMA);
            }
            stringBuffer.append(mixedDimensionHierarchyVO.getChildId());
        }
        return stringBuffer.toString();
    }

    private String getColumnName(ModelManagementFilterVO modelManagementFilterVO,
            List<DimensionLevelMetadata> dimensionLevelMetadatas) {
        // The first metadata entry whose dimension id and hierarchy order number equal the
        // filter's dimension id and hierarchy level id wins.
        for (DimensionLevelMetadata dimensionLevelMetadata : dimensionLevelMetadatas) {
            if (dimensionLevelMetadata.getDimensionId().equals(modelManagementFilterVO.getDimensionId())
                    && dimensionLevelMetadata.getHierarchyOrderNo().equals(modelManagementFilterVO.getHierarchyLevelId())) {
                return dimensionLevelMetadata.getLevelColumnName();
            }
        }
        // When no entry matches, the error is logged with the exception and thrown, so the whole
        // lookup fails instead of skipping the filter.
        String errorMessage = "no dimension hierarchy level found for dimensionId= " + modelManagementFilterVO.getDimensionId()
                + " and hierarchyLevelId = " + modelManagementFilterVO.getHierarchyLevelId();
        RuntimeException runtimeException = new RuntimeException(errorMessage);
        logger.error(errorMessage, runtimeException);
        throw runtimeException;
    }

    /**
     * Reads column 1, the only column the query selects.
     */
    private class MixedDimensionNodeIdRowMapper implements RowMapper<Integer> {

        @Override
        public Integer mapRow(ResultSet resultSet, int rowNumber) throws SQLException {
            return resultSet.getInt(1);
        }

    }

    /**
     * For example, libref lib, table name MIX_ and plan 7 give lib.MIX_7; a null or empty libref
     * drops the prefix and its dot.
     */
    private String getTableName(Integer planId) {
        StringBuffer stringBuffer = new StringBuffer();
        boolean librefDefined = getLibref() != null && getLibref().length() > 0;
        if (librefDefined) {
            stringBuffer.append(getLibref());
            String LIBREF_SEPARATOR = ".";
            stringBuffer.append(LIBREF_SEPARATOR);
        }
        stringBuffer.append(getTableName());
        stringBuffer.append(planId);
        return stringBuffer.toString();


    }

}
