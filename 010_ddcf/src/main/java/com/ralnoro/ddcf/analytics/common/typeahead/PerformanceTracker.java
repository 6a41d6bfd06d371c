/*
 * Combines per-search AccumInfo records into an observation count plus low, high and total figures
 * for elapsed time and for nodes scanned. Averages divide each total by the count and give 0.0
 * when nothing has been recorded; accumulate is synchronized but the getters read the fields
 * without a lock.
 */
package com.ralnoro.ddcf.analytics.common.typeahead;

import java.io.Serializable;

public class PerformanceTracker implements Serializable {

    private static final long serialVersionUID = 0x4040L;
    long nobs;
    boolean first = true;
    long lowTime;
    long highTime;
    long accumTime;
    long lowNodesScanned;
    long highNodesScanned;
    long accumNodesScanned;
    
    public  long getObservations() { 
        return nobs; 
    }
    
    public long getLowTime() { 
        return lowTime; 
    }
    
    public  long getHighTime() { 
        return highTime; 
    }
    
    /**
     * With elapsed times of 10 and 30 over two observations, the average is 40 / 2 = 20.0.
     */
    public  double getAverageTime() { 
        return (nobs == 0) ? 0.0d : ((double)accumTime / (double)nobs); 
    }
    
    public  long getLowScanned() { 
        return lowNodesScanned; 
    }
    
    public  long getHighScanned() { 
        return highNodesScanned; 
    }
    
    public  double getAverageScanned() { 
        return (nobs == 0) ? 0.0d : ((double)accumNodesScanned / (double)nobs); 
    }
    
    synchronized void accumulate(AccumInfo ai) {
        nobs++;
        
        long nodesScanned = ai.getNodesScanned();
        accumNodesScanned += nodesScanned;
        // The first flag marks the low node count as unset, so a zero-node observation can stay the low.
        // With scans of 0 then 5, the low stays 0.
        if (first || nodesScanned < lowNodesScanned) {
            lowNodesScanned = nodesScanned;
        }
        // A zero high counts as unset, and replacing zero with any count, even another zero, gives
        // the same result the first flag would.
        if ((highNodesScanned == 0) || nodesScanned > highNodesScanned) {
            highNodesScanned = nodesScanned;
        }
        
        long elapsed = ai.getElapsed();
        accumTime += elapsed;
        if (first || elapsed < lowTime) {
            lowTime = elapsed;
        }
        if (first || elapsed > highTime) {
            highTime = elapsed;
        }

        // Cleared only after every bound check, so the first observation sets lowNodesScanned,
        // lowTime and highTime.
        first = false;
    }
}
