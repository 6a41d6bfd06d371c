/*
 * Replacement of outside platform code (scheduling client model): how often a time trigger fires, from a
 * start date to an optional end date.
 */
package com.ralnoro.scheduler.model;

import java.util.Calendar;

public abstract class AbstractRecurrence {

    private Calendar startDate;
    private Calendar endDate;

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[start=" + (startDate == null ? null : startDate.getTime())
                + ", end=" + (endDate == null ? null : endDate.getTime()) + "]";
    }
}
