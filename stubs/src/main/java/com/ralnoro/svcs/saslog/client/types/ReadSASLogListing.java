/*
 * Stand-in for the analytics server's log types (plain): whether a task's log and listing are read back.
 */
package com.ralnoro.svcs.saslog.client.types;

import java.io.Serializable;

public class ReadSASLogListing implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean readLog = true;
    private boolean readListing = true;

    public boolean isReadLog() {
        return readLog;
    }

    public void setReadLog(boolean readLog) {
        this.readLog = readLog;
    }

    public void setReadListing(boolean readListing) {
        this.readListing = readListing;
    }
}
