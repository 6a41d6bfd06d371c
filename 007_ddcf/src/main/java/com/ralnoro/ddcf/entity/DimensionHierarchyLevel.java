/*
 * Bean for one level of a dimension hierarchy: ids for the level, its dimension and its hierarchy,
 * its order within the hierarchy, a name, a leaf-node indicator, a column name and two default
 * period counts. The period counts use -1 to mean "not set". Both fields start at -1 and both
 * setters turn null into -1, so their getters never return null. Every other field is a plain
 * Integer or String that reads null until it is set.
 */
package com.ralnoro.ddcf.entity;

public class DimensionHierarchyLevel {
    /**
     * Marker for a missing period count, kept apart from any real count of zero or more.
     */
    private static final int DEFAULT_PERIODS_MISSING_VALUE = -1;
    private Integer id;
    private Integer dimensionId;
    private Integer hierarchyId;
    private Integer hierarchyOrder;
    private String name;
    private Integer leafNodeIndicator;
    private String columnName;
    /**
     * new Integer builds a fresh box rather than a cached one, so compare these values with equals
     * or intValue; == against another Integer holding -1 is false.
     */
    private Integer defaultPastPeriods = new Integer(DEFAULT_PERIODS_MISSING_VALUE);
    private Integer defaultFuturePeriods = new Integer(DEFAULT_PERIODS_MISSING_VALUE);

    public DimensionHierarchyLevel() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(Integer dimensionId) {
        this.dimensionId = dimensionId;
    }

    public Integer getHierarchyId() {
        return hierarchyId;
    }

    public void setHierarchyId(Integer hierarchyId) {
        this.hierarchyId = hierarchyId;
    }

    public Integer getHierarchyOrder() {
        return hierarchyOrder;
    }

    public void setHierarchyOrder(Integer hierarchyOrder) {
        this.hierarchyOrder = hierarchyOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * @return the leafNodeIndicator
     */
    public Integer getLeafNodeIndicator() {
        return leafNodeIndicator;
    }


    /**
     * @param leafNodeIndicator the leafNodeIndicator to set
     */
    public void setLeafNodeIndicator(Integer leafNodeIndicator) {
        this.leafNodeIndicator = leafNodeIndicator;
    }


    /**
     * @return the columnName
     */
    public String getColumnName() {
        return columnName;
    }


    /**
     * @param columnName the columnName to set
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }


    /**
     * @return the defaultPastPeriods
     */
    public Integer getDefaultPastPeriods() {
        return defaultPastPeriods;
    }


    /**
     * @param pastPeriods the defaultPastPeriods to set
     */
    public void setDefaultPastPeriods(Integer pastPeriods) {
        // Null is stored as -1 so readers always get a number. For example,
        // setDefaultPastPeriods(null) followed by getDefaultPastPeriods() gives -1, while 0 is
        // stored and returned as 0.
        if (pastPeriods == null) {
            this.defaultPastPeriods = DEFAULT_PERIODS_MISSING_VALUE;
        } else {
            this.defaultPastPeriods = pastPeriods;
        }
    }


    /**
     * @return the defaultFuturePeriods
     */
    public Integer getDefaultFuturePeriods() {
        return defaultFuturePeriods;
    }


    /**
     * @param defaultFuturePeriods the defaultFuturePeriods to set
     */
    public void setDefaultFuturePeriods(Integer defaultFuturePeriods) {
        // Same rule as the past periods: null becomes -1, and any other value, negatives included,
        // is stored as given.
        if (defaultFuturePeriods == null) {
            this.defaultFuturePeriods = DEFAULT_PERIODS_MISSING_VALUE;
        } else {
            this.defaultFuturePeriods = defaultFuturePeriods;
        }
    }


    @Override
    public String toString() {
        // Prints every field, including the two period counts, whose -1 marks a count that was
        // never set.
        return "DimensionHierarchyLevel [id=" + id + ", dimensionId="
                + dimensionId + ", hierarchyId=" + hierarchyId
                + ", hierarchyOrder=" + hierarchyOrder + ", name=" + name
                + ", leafNodeIndicator=" + leafNodeIndicator + ", columnName="
                + columnName + ", defaultPastPeriods=" + defaultPastPeriods
                + ", defaultFuturePeriods=" + defaultFuturePeriods + "]";
    }

    
    
}
