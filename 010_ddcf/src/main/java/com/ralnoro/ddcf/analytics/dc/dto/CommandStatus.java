/*
 * Adds a run date, a done date, a wait in seconds and a list of task snapshots to a CommandSpec.
 * It inherits equality and hashing by command id, so two statuses with the same id are equal even
 * when their dates differ.
 */
package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * CommandStatus extends a CommandSpec with its run and done dates, its wait
 * time in seconds and snapshots of its tasks.
 * 
 *
 */

public class CommandStatus extends CommandSpec implements Serializable
{
	private static final long serialVersionUID = 16448L;
	private Date runDate;
	private Date doneDate;
	private long waitSeconds;
	
	/**
	 * Starts as an empty list. The getter returns this list itself, and the setter swaps in the
	 * caller's list, null included, without copying it.
	 */
	private List<TaskStatus> taskSnapshots = new ArrayList<TaskStatus>();

	
	public CommandStatus(String commandId, 
						 String commandName, 
						 String commandType, 
						 String commandLocale, 
                         String userName,
						 Date rundate, 
						 Date doneDate, 
						 long waitSeconds,
						 String runCode)
	{
		super(commandId, commandName, commandType, commandLocale, userName, runCode);
		this.runDate = rundate;
		this.doneDate = doneDate;
		this.waitSeconds = waitSeconds;
	}
	
	public List<TaskStatus> getTaskSnapshots()
	{
		return taskSnapshots;
	}
	
    public void setTaskSnapshots(List<TaskStatus> info)
    {
        taskSnapshots = info;
    }
    
	public Date getRunDate()
	{
		return runDate;
	}

	public Date getDoneDate()
	{
		return doneDate;
	}

	/**
	 * Returns the wait exactly as the constructor received it, in seconds.
	 */
	public long getWaitSeconds()
	{
		return waitSeconds;
	}
}
