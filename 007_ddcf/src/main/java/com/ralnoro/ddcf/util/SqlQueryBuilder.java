/*
 * Builds the text of a SQL select statement by appending fragments to one buffer in the order the
 * methods are called, and each method returns the same builder so calls can be chained. Callers
 * must call in SQL order: select, then allColumns or column, then from, then where, then any and
 * calls. Column, operator and value strings are copied into the text exactly as given. getSqlQuery
 * returns the text built so far.
 */
package com.ralnoro.ddcf.util;

/**
 * <p>
 * SQL Query builder
 * 
 */
public class SqlQueryBuilder {

    /**
     * Holds the whole statement. Methods only append here and nothing is ever removed, so the text
     * follows the exact order of the calls.
     */
    private StringBuffer sqlQueryStringBuffer = new StringBuffer();
    private static final String SPACE = " ";
    private static final String COMMA = ",";
    private static final String LEFT_PARENTHESIS = "(";
    private static final String RIGHT_PARENTHESIS = ")";
    private static final Object OR = "or";
    /**
     * Set by the first column call so that later calls prefix ", " instead of a space. It is never
     * reset, so one instance builds only one column list.
     */
    private boolean columnAlreadyAdded = false;

    public SqlQueryBuilder select() {
        sqlQueryStringBuffer.append("select");
        return this;
    }

    public SqlQueryBuilder allColumns() {
        sqlQueryStringBuffer.append(SPACE);
        sqlQueryStringBuffer.append("*");
        return this;
    }

    /**
     * Example: select().column("a").column("b") gives "select a, b".
     */
    public SqlQueryBuilder column(String columnName) {

        if (columnAlreadyAdded) {
            sqlQueryStringBuffer.append(COMMA);
            sqlQueryStringBuffer.append(SPACE);
        } else {
            sqlQueryStringBuffer.append(SPACE);
            columnAlreadyAdded = true;
        }

        sqlQueryStringBuffer.append(columnName);
        return this;
    }

    public SqlQueryBuilder from(String tableName) {
        sqlQueryStringBuffer.append(SPACE);
        sqlQueryStringBuffer.append("from");
        sqlQueryStringBuffer.append(SPACE);
        sqlQueryStringBuffer.append(tableName);
        return this;
    }

    /**
     * Appends only the keyword, and whereCondition adds the condition text.
     */
    public SqlQueryBuilder where(String columnName, String operation, String value) {
        sqlQueryStringBuffer.append(SPACE);
        sqlQueryStringBuffer.append("where");
        return whereCondition(columnName, operation, value);
    }

    public SqlQueryBuilder where(String columnName, String operation, String value, boolean includeNullValue) {
        sqlQueryStringBuffer.append(SPACE);
        sqlQueryStringBuffer.append("where");
        return whereCondition(columnName, operation, value, includeNullValue);
    }

    /**
     * Appends "and" without checking that a where was added earlier.
     */
    public SqlQueryBuilder and(String columnName, String operation, String value) {
        sqlQueryStringBuffer.append(SPACE);
        sqlQueryStringBuffer.append("and");
        return whereCondition(columnName, operation, value);
    }

    public SqlQueryBuilder and(String columnName, String operation, String value, boolean includeNullValue) {
        sqlQueryStringBuffer.append(SPACE);
        sqlQueryStringBuffer.append("and");
        return whereCondition(columnName, operation, value, includeNullValue);
    }

    private SqlQueryBuilder whereCondition(String columnName, String operation, String value) {
        sqlQueryStringBuffer.append(SPACE);
        sqlQueryStringBuffer.append(columnName);
        sqlQueryStringBuffer.append(SPACE);
        sqlQueryStringBuffer.append(operation);
        sqlQueryStringBuffer.append(SPACE);

        // The operator is trimmed and compared ignoring case. For "in" the value is wrapped in
        // parentheses, so it should be a bare list: where("id","in","1,2") gives " where id in
        // (1,2)".
        if (operation.trim().equalsIgnoreCase("in")) {
            sqlQueryStringBuffer.append(LEFT_PARENTHESIS);
        }

        sqlQueryStringBuffer.append(value);

	    if (operation.trim().equalsIgnoreCase("in")) {
	        sqlQueryStringBuffer.append(RIGHT_PARENTHESIS);
	    }

        return this;
    }

    /**
     * With includeNullValue the condition also matches rows where the column is null. Trace:
     * where("a","=","5",true) gives " where ( a IS NULL or a = 5)". Without the flag it falls back
     * to the plain condition.
     */
    private SqlQueryBuilder whereCondition(String columnName, String operation, String value, boolean includeNullValue) {
        if (includeNullValue) {
            sqlQueryStringBuffer.append(SPACE);
            sqlQueryStringBuffer.append(LEFT_PARENTHESIS);
            // The nested call adds its own leading space, which is why a space follows the opening
            // parenthesis.
            whereCondition(columnName, "IS", "NULL");
            sqlQueryStringBuffer.append(SPACE);
            sqlQueryStringBuffer.append(OR);
            whereCondition(columnName, operation, value);
            sqlQueryStringBuffer.append(RIGHT_PARENTHESIS);
            return this;
        } else {
            return whereCondition(columnName, operation, value);
        }
    }

    /**
     * The builder can keep appending after this returns.
     */
    public String getSqlQuery() {
        return sqlQueryStringBuffer.toString();
    }
}
