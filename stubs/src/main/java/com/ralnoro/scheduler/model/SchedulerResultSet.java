/*
 * Replacement of outside platform code (scheduling client model): the answer of the scheduling server to a
 * request; a return value of 0 means failure.
 */
package com.ralnoro.scheduler.model;

public class SchedulerResultSet {

    private final int returnValue;

    public SchedulerResultSet(int returnValue) {
        this.returnValue = returnValue;
    }

    public int getReturnValue() {
        return returnValue;
    }
}
