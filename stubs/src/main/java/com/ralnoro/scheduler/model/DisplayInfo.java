/*
 * Replacement of outside platform code (scheduling client model): how a deployed job is shown.
 */
package com.ralnoro.scheduler.model;

public class DisplayInfo {

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
