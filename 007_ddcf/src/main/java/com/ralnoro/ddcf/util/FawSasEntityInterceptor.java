/*
 * Hibernate interceptor that rewrites select SQL just before it is prepared, so that configured
 * tables get the current thread's postfix appended. The table list and libref come in through
 * setters and must be set before the first statement runs. onPrepareStatement hands the rewritten
 * SQL to the superclass.
 */
package com.ralnoro.ddcf.util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.EmptyInterceptor;

public class FawSasEntityInterceptor extends EmptyInterceptor {

	private static final long serialVersionUID = -8670271541765907567L;
	private List<String> planIdPostFixTableNames;
	private String libref;

	public FawSasEntityInterceptor() {

	}

	public List<String> getPlanIdPostFixTableNames() {
	    	return planIdPostFixTableNames;
	}

	public void setPlanIdPostFixTableNames(List<String> planIdPostFixTableNames) {
	    this.planIdPostFixTableNames = planIdPostFixTableNames;
	}
    
	public String getLibref() {
	    return libref;
	}

	public void setLibref(String libref) {
	    	this.libref = libref;
	}
	/*
	 * Method to dynamcially change the table name in the sql query.
	 */
	@Override
	public String onPrepareStatement(String sql) {
		return super.onPrepareStatement(replaceTableNameIfApplicable(sql));
	}

    private String replaceTableNameIfApplicable(String sql) {
	String modifiedSq1 = null;
	String substringToSearchFor = "";
	// A null table list throws NullPointerException here. Only the first table whose pattern is
	// found gets rewritten, because the method returns right away.
	for(String tableName : getPlanIdPostFixTableNames()) {
	    // The prefix check is case-sensitive, so only statements starting with lowercase "select"
	    // are rewritten. Any other statement comes back trimmed but otherwise unchanged.
	    if(sql.startsWith("select")) {
		// The padding lets a table name at the very end of the SQL still match the trailing space
		// in the search string. The else branch trims it again so the padding does not pile up
		// over the loop.
		sql = " "+sql+" ";
		substringToSearchFor = getSubStringToSearchFor(tableName);
		if(sql.toUpperCase().contains(substringToSearchFor.toUpperCase())) {
		    // As an example, with libref "L", table "T" and postfix "_5", " select a from L.T
		    // where x " becomes "select a from L.T_5 where x". Pattern.quote and quoteReplacement
		    // keep the dot and any $ or \ literal, and the case-insensitive flag makes "FROM"
		    // match too.
		    modifiedSq1 = Pattern.compile(Pattern.quote(substringToSearchFor), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(sql).replaceAll(Matcher.quoteReplacement("from "+getPlanIdPostFixedTableName(tableName) + " "));
		    return modifiedSq1.trim();
		}
		else {
		    sql = sql.trim();
		}
	    }
	}
	return sql.trim();
    }
    
    private String getSubStringToSearchFor(String tableName) {
	return "from " + getLibrefPrefixedTableName(tableName) + " ";
    }
    
    private String getPlanIdPostFixedTableName(String tableName) {
	return getLibrefPrefixedTableName(tableName) + ThreadLocalUtil.getTablePostfixId();
    }

    private String getLibrefPrefixedTableName(String tableName) {
	return getLibref() + "."  + tableName;
    }
}
