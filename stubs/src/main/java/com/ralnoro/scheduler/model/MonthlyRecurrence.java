/*
 * Replacement of outside platform code (scheduling client model): a monthly recurrence; a skip count of 3
 * fires every third month.
 */
package com.ralnoro.scheduler.model;

public class MonthlyRecurrence extends AbstractRecurrence {

    private int skipCount = 1;

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    @Override
    public String toString() {
        return super.toString() + "[skipCount=" + skipCount + "]";
    }
}
