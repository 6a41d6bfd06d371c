package com.ralnoro.ddcf.service;

/**
 * Represents a permission that can be checked dynamically,
 * for a particular dimension, level and node id.
 *
 */
public enum AuthorizationPermission {

    /**
     * Permission to read a node
     */
    READ(1, "readPermission");


    private int code;
    private String columnName;

    /**
     * Enum constructors are implicitly private, so permissions exist only as the constants
     * declared here. Each constant carries its own code and column name.
     */
    AuthorizationPermission(int code, String columnName) {
        this.code = code;
        this.columnName = columnName;
    }

    public final int getCode() {
        return code;
    }

    public final String getColumnName() {
        return columnName;
    }

}
