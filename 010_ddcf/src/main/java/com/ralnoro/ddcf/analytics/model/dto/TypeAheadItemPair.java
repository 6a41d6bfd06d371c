/*
 * Groups two TypeAheadItem values under a string id; any of the three may be null and can be
 * replaced later.
 */
package com.ralnoro.ddcf.analytics.model.dto;

import java.io.Serializable;

public class TypeAheadItemPair implements Serializable {

    private static final long serialVersionUID = 16448L;

    private TypeAheadItem firstItem = null;
    private TypeAheadItem secondItem = null;
    private String id = null;
    
    public TypeAheadItemPair(TypeAheadItem firstItem, TypeAheadItem secondItem, String id) {
        super();
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.id = id;
    }

    public void setId(String id) {
    	this.id = id;
    }
    
    public String getId() {
    	return id;
    }
    
    public void setFirstItem(TypeAheadItem firstItem) {
        this.firstItem = firstItem;
    }

    public TypeAheadItem getFirstItem() {
        return firstItem;
    }

    public void setSecondItem(TypeAheadItem secondItem) {
        this.secondItem = secondItem;
    }

    public TypeAheadItem getSecondItem() {
        return secondItem;
    }

    // Compare by id
    public int compareTo(TypeAheadItemPair other) {
        // Orders pairs by String.compareTo on their ids, so both ids must be non-null. The class
        // does not implement Comparable, so sorting helpers use this only when it is called
        // explicitly, for example from a comparator.
        return getId().compareTo(other.getId());
    }
}
