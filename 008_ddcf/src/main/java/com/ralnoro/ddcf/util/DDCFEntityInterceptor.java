/*
 * Rewrites SQL just before Hibernate prepares it, appending the current thread's table postfix id
 * from ThreadLocalUtil to the first configured table name found in a select, update or insert
 * statement; the injected name list must be set before the first statement is prepared.
 */
package com.ralnoro.ddcf.util;

import java.util.List;

import org.hibernate.EmptyInterceptor;

public class DDCFEntityInterceptor extends EmptyInterceptor{

   private static final long serialVersionUID = -8670271541765907567L;
   private List<String> planIdPostFixTableNames;

   public List<String> getPlanIdPostFixTableNames() {
        return planIdPostFixTableNames;
    }

    public void setPlanIdPostFixTableNames(List<String> planIdPostFixTableNames) {
        this.planIdPostFixTableNames = planIdPostFixTableNames;
    }

    @Override
   public String onPrepareStatement(String sql) {
      String modifiedSql = replaceTableNameIfApplicable(sql);
      return super.onPrepareStatement(modifiedSql);
   }
   
   /**
    *  Appends the thread's table postfix id to the configured table names in select, update and insert statements.
    * @param sql
    * @return the possibly modified sql
    */
   private String replaceTableNameIfApplicable(String sql) {
       String modifiedSq1 = null;
       String substringToSearchFor = ""; 
       for (String tableName : getPlanIdPostFixTableNames()) {
           // The prefix checks are case-sensitive. For select, the padded statement is searched
           // for "from sales ": with postfix 7, "select a from sales where b=1" becomes "select a
           // from sales7 where b=1".
           if (sql.startsWith("select")) {
               // Padding lets a table name at the very end of the statement still match.
               sql = " "+sql+" ";
               substringToSearchFor = "from "+tableName+" ";
               if (sql.contains(substringToSearchFor)) {
                   modifiedSq1 = sql.replace(substringToSearchFor, "from "+tableName+ThreadLocalUtil.getTablePostfixId()+" ");
                   return modifiedSq1.trim();
               }
               sql = sql.trim();
           } else if (sql.startsWith("update")||sql.startsWith("insert")) {
               // Update and insert match the name only with a space on each side, so "into
               // sales(a)" is left unchanged.
               substringToSearchFor = " "+tableName+" ";
               // handle space in front of it.
               if (sql.contains(substringToSearchFor)) {
                   modifiedSq1 = sql.replace(substringToSearchFor, " "+tableName+ThreadLocalUtil.getTablePostfixId()+" ");
                   return modifiedSq1;
               }
           }
       }
       return sql.trim();
}
}
