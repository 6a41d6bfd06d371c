/*
 * Serializable holder for one time-series-set event record of a plan: three long keys and three
 * int fields, read and written through plain accessors with no checks or other logic.
 */
package com.ralnoro.ddcf.entity;

import java.io.Serializable;

public class PlanTimeSeriesSetEvent implements Serializable {
    
    /**
     * Fixed at 1 so serialized instances stay readable after compatible field changes; changing it
     * makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    private long id;
    private long planId;
    private long mixedHierarchyNumber;
    private int eventId;
    /**
     * Primitive ints default to 0 and can never be null, so an unset value cannot be told apart
     * from an explicit 0.
     */
    private int required;
    private int editParameterIndecator;

    //Getters/Setters
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public long getMixedHierarchyNumber() {
        return mixedHierarchyNumber;
    }

    public void setMixedHierarchyNumber(long mixedHierarchyNumber) {
        this.mixedHierarchyNumber = mixedHierarchyNumber;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public int getEditParameterIndecator() {
        return editParameterIndecator;
    }

    public void setEditParameterIndecator(int editParameterIndecator) {
        this.editParameterIndecator = editParameterIndecator;
    }
}
