/*
 * Each line is built through one of three chained constructors that fix its identity and timing
 * fields, and later code fills in the counters and times through setters. Query time and result
 * time are the exception: they change only through their increment methods, which treat -1 as "no
 * value yet". The retrieval-timing flag is only stored here; nothing in this class sets it.
 */
package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;

/**
 * A single line of a command flow together with its timing data (run, start,
 * wait and log time) and accumulated counts and times for queries, SQL,
 * catalog, SAS code and metadata work.
 * 
 * Query time and result time stay at -1 until a non-negative value is first
 * added; later values are summed.
 * 
 */
public class CommandFlowLine implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userId;
	private String commandId;
	private String type;
	private String name;
	private String lineText;
	private String commandLogPath;
	private long commandStartOrStopTime;
	private long runTime;
	private long startTime;
	private long waitTime;
	private long logTime;
	/**
	 * -1 is the "no value yet" marker, so a line that was never given a query time can be told
	 * apart from one whose time added up to 0.
	 */
	private long queryTime = -1;
	private long resultTime = -1;
	private boolean updatedWithRetrievalTiming;
	private int nestedQueryCount;
	private int taskCount;
	private int sqlCount;
	private long sqlTime;
	private int catalogCount;
	private long catalogTime;
	private int sasCodeCount;
	private long sasCodeTime;
	private int metadataCount;
	private long metadataTime;

	/**
	 * Base constructor that the other two delegate to; the log path, the start, wait and log times
	 * and the start/stop time stay at their defaults of null or 0.
	 */
	public CommandFlowLine (String userId, 
							String commandId, 
							String type, 
							String name,
							String lineText,
							long runTime)
	{
		this.userId = userId;
		this.commandId = commandId;
		this.type = type;
		this.name = name;
		this.lineText = lineText;
		this.runTime = runTime;
	}
	
	/**
	 * Delegates with a runTime of 0, then adds the log path and one command start or stop
	 * timestamp; the start, wait and log times stay 0.
	 */
	public CommandFlowLine (String userId, 
							String commandId, 
							String type, 
							String name,
							String lineText,
							String commandLogPath,
							long commandStartOrStopTime)
	{
		this(userId, commandId, type, name, lineText, 0);
		this.commandLogPath = commandLogPath;
		this.commandStartOrStopTime = commandStartOrStopTime;
	}
	
	/**
	 * Delegates with the given runTime, then sets the log path, the start, wait and log times and
	 * the start/stop time.
	 */
	public CommandFlowLine (String userId, 
							String commandId, 
							String type, 
							String name,
							String lineText,
							String commandLogPath,
							long runTime,
							long startTime,
							long waitTime,
							long logTime,
							long commandStartOrStopTime)
	{
		this(userId, commandId, type, name, lineText, runTime);
		this.commandLogPath = commandLogPath;
		this.startTime = startTime;
		this.waitTime = waitTime;
		this.logTime = logTime;
		this.commandStartOrStopTime = commandStartOrStopTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCommandId() {
		return commandId;
	}

	public void setCommandId(String commandId) {
		this.commandId = commandId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLineText() {
		return lineText;
	}

	public void setLineText(String lineText) {
		this.lineText = lineText;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getCommandStartOrStopTime() {
		return commandStartOrStopTime;
	}

	public void setCommandStartOrStopTime(long commandStartOrStopTime) {
		this.commandStartOrStopTime = commandStartOrStopTime;
	}

	public long getRunTime() {
		return runTime;
	}

	public void setRunTime(long runTime) {
		this.runTime = runTime;
	}

	public long getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(long waitTime) {
		this.waitTime = waitTime;
	}

	public long getLogTime() {
		return logTime;
	}

	public void setLogTime(long logTime) {
		this.logTime = logTime;
	}

	public String getCommandLogPath() {
		return commandLogPath;
	}

	public void setCommandLogPath(String commandLogPath) {
		this.commandLogPath = commandLogPath;
	}

	public long getQueryTime() {
		return this.queryTime;
	}
	/**
	 * Negative data is ignored, so the -1 marker survives. The first non-negative value replaces
	 * it and later values are added. For example, starting at -1: adding 0 gives 0, adding 5 gives
	 * 5, adding -3 leaves 5.
	 */
	public void incrementQueryTime(long data)
	{
		if (data >= 0)
		{
			if (this.queryTime == -1)
			{
				this.queryTime = data;
			}
			else
			{
				this.queryTime += data;
			}
		}
	}
	public long getResultTime() {
		return this.resultTime;
	}
	/**
	 * True only after setUpdatedWithRetrievalTiming(true); the incrementers in this class never
	 * change it.
	 */
	public boolean isUpdatedWithRetrievalTiming() {
		return updatedWithRetrievalTiming;
	}
	public void setUpdatedWithRetrievalTiming(boolean updatedWithRetrievalTiming) {
		this.updatedWithRetrievalTiming = updatedWithRetrievalTiming;
	}
	/**
	 * Same rule as incrementQueryTime: negative input is skipped, the first non-negative value
	 * replaces -1 and later values are summed.
	 */
	public void incrementResultTime(long data)
	{
		if (data >= 0)
		{
			if (this.resultTime == -1)
			{
				this.resultTime = data;
			}
			else
			{
				this.resultTime += data;
			}
		}
	}
	public int getNestedQueryCount() {
		return this.nestedQueryCount;
	}
	public void setNestedQueryCount(int count) {
		this.nestedQueryCount = count;
	}
	/**
	 * Derived from the stored count: any count of 1 or more makes the line nested, and 0 or a
	 * negative count does not.
	 */
	public boolean isNestedQuery() {
		return this.nestedQueryCount > 0;
	}
	/**
	 * Returns the value stored by setTaskCount; this class has no separate executor count.
	 */
	public int getExecutorCount() {
		return this.taskCount;
	}
	public void setTaskCount(int count) {
		this.taskCount = count;
	}
	public int getSqlCount() {
		return this.sqlCount;
	}
	public void setSqlCount(int count) {
		this.sqlCount = count;
	}
	public long getSqlTime() {
		return this.sqlTime;
	}
	public void setSqlTime(long time) {
		this.sqlTime = time;
	}
	public int getCatalogCount() {
		return this.catalogCount;
	}
	public void setCatalogCount(int count) {
		this.catalogCount = count;
	}
	public long getCatalogTime() {
		return this.catalogTime;
	}
	public void setCatalogTime(long time) {
		this.catalogTime = time;
	}
	public int getSASCodeCount() {
		return this.sasCodeCount;
	}
	public void setSASCodeCount(int count) {
		this.sasCodeCount = count;
	}
	public long getSASCodeTime() {
		return this.sasCodeTime;
	}
	public void setSASCodeTime(long time) {
		this.sasCodeTime = time;
	}
	public int getMetadataCount() {
		return this.metadataCount;
	}
	public void setMetadataCount(int count) {
		this.metadataCount = count;
	}
	public long getMetadataTime() {
		return this.metadataTime;
	}
	public void setMetadataTime(long time) {
		this.metadataTime = time;
	}
}
