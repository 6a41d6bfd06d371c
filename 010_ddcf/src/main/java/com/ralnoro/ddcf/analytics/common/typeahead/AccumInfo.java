/*
 * Times one search and counts the nodes it visits: the start time is taken at construction, and
 * the end time when setTimeFinished is called.
 */
package com.ralnoro.ddcf.analytics.common.typeahead;

public class AccumInfo {
    private long nodesScanned;
    private long timeStarted;
    private long timeFinished;
    public AccumInfo() {
        timeStarted = System.currentTimeMillis();
        timeFinished = 0;
    }
    /**
     * Milliseconds between construction and setTimeFinished, so setTimeFinished must be called
     * before this is read.
     */
    long getElapsed() {
        return (timeFinished - timeStarted);
    }
    public void incrementScanned() { nodesScanned++; }
    public void setTimeFinished() {
        timeFinished = System.currentTimeMillis();
    }
    public long getNodesScanned() { return nodesScanned; } 
}
