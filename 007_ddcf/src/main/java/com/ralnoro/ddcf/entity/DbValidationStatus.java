package com.ralnoro.ddcf.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the names of tables reported as absent. The list starts empty, so a new instance
 * reports that all tables exist.
 */
public class DbValidationStatus {

    private List<String> invalidTableNames = new ArrayList<String>();
    
    /**
     * Are the tables in this database ok.
     */
    public Boolean tablesExist() {
        // A null list, which the setter allows, counts as no missing tables.
        if (getTablesNotPresent() == null || getTablesNotPresent().size() == 0) {
            return true;
        }
        return false;
    }
    /**
     * Which tables are not correct.
     */
    public List<String> getTablesNotPresent() {
       return invalidTableNames;
    }
    /**
     * @param invalidTableNames the invalidTableNames to set
     */
    public void setInvalidTableNames(List<String> invalidTableNames) {
        // The list is kept by reference, and later calls to addInvalidTableName write into the
        // caller's list.
        this.invalidTableNames = invalidTableNames;
    }
    
    /**
     * Adds an invalid table name.
     * @param tableName
     */
    public void addInvalidTableName(String tableName) {
        getTablesNotPresent().add(tableName);
    }

}
