/*
 * Records when a command was created, submitted, started running and finished, and derives two
 * durations at finish. It also counts errors and warnings and holds one executor accumulator. The
 * created time is taken at construction. setSubmitted and setRunning must be called before
 * setFinished, because setFinished computes its durations from whatever those two fields hold at
 * that moment.
 */
package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Tracks the timing of a command (created, submitted, running, finished),
 * its error and warning counts and the statistics of its executors.
 * 
 *
 */
public class StatisticsCommand implements Serializable {

	private static final long serialVersionUID = 16448L;
	private StatisticsExecutorAccumulator executorStatistics;
	
	private long created;
	private long submitted;
	private long running;
	/**
	 * Each of submitted, running and finished stays 0 until its setter runs.
	 */
	private long finished;
	
	protected long errorCount;
	protected long warningCount;

	/**
	 * Both durations stay 0 until setFinished is called, and each later call to setFinished
	 * recomputes them.
	 */
	protected long totalRuntime;
	protected long submitToStartTime;

	public StatisticsCommand()
	{
		this.executorStatistics = new StatisticsExecutorAccumulator();
		this.created = System.currentTimeMillis();
		this.submitted = 0;
		this.running = 0;
		this.finished = 0;
		this.errorCount = 0;
		this.warningCount = 0;
	}

	public StatisticsExecutorAccumulator getExecutorStatistics()
	{
		return this.executorStatistics;
	}

	/**
	 * Formats the creation time with Date.toString, which uses the JVM's default time zone.
	 */
	public String getCreated()
	{
		return (new Date(this.created).toString());
	}

	public void setSubmitted()
	{
		this.submitted = System.currentTimeMillis();
	}

	public long getSubmitted()
	{
		return this.submitted;
	}

	public void setRunning()
	{
		this.running = System.currentTimeMillis();
	}

	public long getRunning()
	{
		return this.running;
	}

	/**
	 * Example: submitted 1000, running 1300, finished 2000 gives a submit-to-start time of 300 and
	 * a total runtime of 1000. If setRunning was never called, running is still 0 and the first
	 * result is -submitted.
	 */
	public void setFinished()
	{
		this.finished = System.currentTimeMillis();
		this.submitToStartTime = this.running - this.submitted;
		this.totalRuntime = this.finished - this.submitted;
	}

	public long getFinished()
	{
		return this.finished;
	}

	public long getSubmitToStartTime()
	{
		return this.submitToStartTime;
	}

	public long getTotalRuntime()
	{
		return this.totalRuntime;
	}

	public long getErrorCount()
	{
		return this.errorCount;
	}

	public long getWarningCount()
	{
		return this.warningCount;
	}

	public void incrementErrorCount()
	{
		this.errorCount++;
	}

	/**
	 * Adds data as given, so a negative value lowers the count.
	 */
	public void incrementErrorCount(long data)
	{
		this.errorCount += data;
	}

	public void incrementWarningCount()
	{
		this.warningCount++;
	}

	public void incrementWarningCount(long data)
	{
		this.warningCount += data;
	}
}
