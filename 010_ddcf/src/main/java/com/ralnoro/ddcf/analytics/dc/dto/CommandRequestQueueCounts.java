/*
 * Keeps current interactive and batch job counts for the done, waiting and running states. Each
 * setter for a waiting or running count also raises a matching high-water mark, and that mark
 * never goes down. The done counts have no mark. The copy constructor takes a snapshot of all ten
 * fields, so later setter calls on the source do not change the copy.
 */
package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;

/**
 * This class holds information related to an event counter
 * 
 *
 */

public class CommandRequestQueueCounts implements Serializable {

	private static final long serialVersionUID = 16448L;
	/**
	 * Every count, and every maximum, starts at 0, so a maximum only records values above 0.
	 */
	private int _interactiveJobDoneCount = 0;
	private int _interactiveJobWaitCount = 0;
	/**
	 * High-water mark of _interactiveJobWaitCount, raised only by setInteractiveJobWaitCount.
	 */
	private int _interactiveJobWaitCountMax = 0;
	private int _interactiveJobRunCount = 0;
	private int _interactiveJobRunCountMax = 0;
    
    private int _batchJobDoneCount = 0;
	private int _batchJobWaitCount = 0;
	private int _batchJobWaitCountMax = 0;
	private int _batchJobRunCount = 0;
	private int _batchJobRunCountMax = 0;
    
    
    /**
     * Starts with every count and maximum at 0.
     */
    public CommandRequestQueueCounts () {}
    
	/**
	 * Copies the maxima as well, so the copy keeps reporting the peaks reached before the snapshot
	 * was taken.
	 */
	public CommandRequestQueueCounts (CommandRequestQueueCounts newInstance) {
        _interactiveJobDoneCount = newInstance._interactiveJobDoneCount;
        _interactiveJobWaitCount = newInstance._interactiveJobWaitCount;
        _interactiveJobWaitCountMax = newInstance._interactiveJobWaitCountMax;
        _interactiveJobRunCount = newInstance._interactiveJobRunCount;
        _interactiveJobRunCountMax = newInstance._interactiveJobRunCountMax;
        
        _batchJobDoneCount = newInstance._batchJobDoneCount;
        _batchJobWaitCount = newInstance._batchJobWaitCount;
        _batchJobWaitCountMax = newInstance._batchJobWaitCountMax;
        _batchJobRunCount = newInstance._batchJobRunCount;
        _batchJobRunCountMax = newInstance._batchJobRunCountMax;
	}
	
	/**
	 * Stores num as the current count and raises the maximum only when num is larger. Example:
	 * with a maximum of 0, setting 3 then 1 leaves the count at 1 and the maximum at 3.
	 */
	public void setBatchJobWaitCount(int num) {
        _batchJobWaitCount = num;
        if (num > _batchJobWaitCountMax) {
			_batchJobWaitCountMax = num;
        }
    }
	public int getBatchCommandWaitCount() { return _batchJobWaitCount; }
	public int getBatchCommandWaitCountMax() { return _batchJobWaitCountMax; }

	public void setBatchJobRunCount(int num) {
        _batchJobRunCount = num;
        if (num > _batchJobRunCountMax) {
			_batchJobRunCountMax = num;
        }
    }
	public int getBatchCommandRunCount() { return _batchJobRunCount; }
	public int getBatchCommandRunCountMax() { return _batchJobRunCountMax; }
	
	/**
	 * Plain assignment: done counts keep no maximum.
	 */
	public void setBatchJobDoneCount(int num) {
        _batchJobDoneCount = num;
    }
	public int getBatchCommandDoneCount() { return _batchJobDoneCount; }
    
	public void setInteractiveJobWaitCount(int num) {
        _interactiveJobWaitCount = num;
        if (num > _interactiveJobWaitCountMax) {
			_interactiveJobWaitCountMax = num;
        }
    }
	public int getInteractiveCommandWaitCount() { return _interactiveJobWaitCount; }
	public int getInteractiveCommandWaitCountMax() { return _interactiveJobWaitCountMax; }

	/**
	 * Same rule as the other wait and run setters: num is stored, and the maximum follows it only
	 * upward.
	 */
	public void setInteractiveJobRunCount(int num) {
        _interactiveJobRunCount = num;
        if (num > _interactiveJobRunCountMax) {
			_interactiveJobRunCountMax = num;
        }
    }
	public int getInteractiveCommandRunCount() { return _interactiveJobRunCount; }
	public int getInteractiveCommandRunCountMax() { return _interactiveJobRunCountMax; }
	
	public void setInteractiveJobDoneCount(int num) {
        _interactiveJobDoneCount = num;
    }
	public int getInteractiveCommandDoneCount() { return _interactiveJobDoneCount; }
}
