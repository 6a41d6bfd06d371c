/*
 * Replacement of outside platform code (scheduling client model): a folder (path) that holds deployed jobs
 * and flows.
 */
package com.ralnoro.scheduler.model;

public class SASFolder {

    private final String path;

    public SASFolder(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
