/*
 * Replacement of outside platform code (scheduling client): the checked exception of the
 * scheduling service.
 */
package com.ralnoro.svcs.scheduling.client;

public class SchedulingExceptionHolder extends Exception {

    private static final long serialVersionUID = 1L;

    public SchedulingExceptionHolder(String message) {
        super(message);
    }
}
