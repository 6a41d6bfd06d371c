package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;

/**
 * This class holds accumulated execution statistics for executors.
 * 
 *
 */
public class StatisticsExecutor implements Serializable 
{
	/* For persistence */
	private static final long serialVersionUID = 16448L;
	
	// Values made protected so subclasses can access them directly
	protected long jesCompleteTime;
	protected long jesSubmitTime;
	protected long jesWaitTime;
	protected long jesRunTime;
	protected long jesServiceOverheadTime;
	protected long jesServiceCallAndWaitTime;
	protected long jesLogRetrievalTime;
	protected long jesOverheadTime;
	protected long rsvQueryTime;
	protected long rsvRetrievalTime;
	/**
	 * StatisticsExecutorAccumulator reads each of these fields directly when it sums timings, so a
	 * field added here is left out of its totals unless incrementTimings adds it too.
	 */
	protected long executorRunTime;
	
	
	/**
	 * @return the jesCompleteTime
	 */
	public long getJesCompleteTime()
	{
		return jesCompleteTime;
	}

	/**
	 * @param jesCompleteTime the jesCompleteTime to set
	 */
	public void setJesCompleteTime(long jesCompleteTime)
	{
		// The set methods overwrite a total and the increment methods add to it. Nothing in this
		// class is synchronized; StatisticsExecutorAccumulator holds its own lock when it calls
		// the increment methods.
		this.jesCompleteTime = jesCompleteTime;
	}

	/**
	 * @param jesCompleteTime The time to increment
	 */
	public void incrementJesCompleteTime(long jesCompleteTime)
	{
		// Repeated calls sum, so 200 then 300 raise the total by 500. A negative argument lowers
		// it, and a sum past Long.MAX_VALUE wraps to a negative value.
		this.jesCompleteTime += jesCompleteTime;
	}
	
	/**
	 * @return the jesSubmitTime
	 */
	public long getJesSubmitTime()
	{
		return jesSubmitTime;
	}

	/**
	 * @param jesSubmitTime the jesSubmitTime to set
	 */
	public void setJesSubmitTime(long jesSubmitTime)
	{
		this.jesSubmitTime = jesSubmitTime;
	}

	/**
	 * @param jesSubmitTime The time to increment
	 */
	public void incrementJesSubmitTime(long jesSubmitTime)
	{
		this.jesSubmitTime += jesSubmitTime;
	}
	
	/**
	 * @return the jesWaitTime
	 */
	public long getJesWaitTime()
	{
		return jesWaitTime;
	}

	/**
	 * @param jesWaitTime the jesWaitTime to set
	 */
	public void setJesWaitTime(long jesWaitTime)
	{
		this.jesWaitTime = jesWaitTime;
	}

	/**
	 * @param jesWaitTime The time to increment
	 */
	public void incrementJesWaitTime(long jesWaitTime)
	{
		this.jesWaitTime += jesWaitTime;
	}
	
	/**
	 * @return the jesRunTime
	 */
	public long getJesRunTime()
	{
		return jesRunTime;
	}

	/**
	 * @param jesRunTime the jesRunTime to set
	 */
	public void setJesRunTime(long jesRunTime)
	{
		this.jesRunTime = jesRunTime;
	}
	
	/**
	 * @param jesRunTime The time to increment
	 */
	public void incrementJesRunTime(long jesRunTime)
	{
		this.jesRunTime += jesRunTime;
	}

	/**
	 * @return the jesServiceOverheadTime
	 */
	public long getJesServiceOverheadTime()
	{
		return jesServiceOverheadTime;
	}

	/**
	 * @param jesServiceOverheadTime the jesServiceOverheadTime to set
	 */
	public void setJesServiceOverheadTime(long jesServiceOverheadTime)
	{
		this.jesServiceOverheadTime = jesServiceOverheadTime;
	}

	/**
	 * @param jesServiceOverheadTime The time to increment
	 */
	public void incrementJesServiceOverheadTime(long jesServiceOverheadTime)
	{
		this.jesServiceOverheadTime += jesServiceOverheadTime;
	}
	
	/**
	 * @return the jesServiceCallAndWaitTime
	 */
	public long getJesServiceCallAndWaitTime()
	{
		return jesServiceCallAndWaitTime;
	}

	/**
	 * @param serviceCallAndWaitTime the jesServiceCallAndWaitTime to set
	 */
	public void setJesServiceCallAndWaitTime(long serviceCallAndWaitTime)
	{
		this.jesServiceCallAndWaitTime = serviceCallAndWaitTime;
	}

	/**
	 * @param serviceCallAndWaitTime The time to increment
	 */
	public void incrementJesServiceCallAndWaitTime(long serviceCallAndWaitTime)
	{
		this.jesServiceCallAndWaitTime += serviceCallAndWaitTime;
	}

	/**
	 * @return the jesLogRetrievalTime
	 */
	public long getJesLogRetrievalTime()
	{
		return jesLogRetrievalTime;
	}

	/**
	 * @param executorLogRetrievalTime The jesLogRetrievalTime to set
	 */
	public void setJesLogRetrievalTime(long executorLogRetrievalTime)
	{
		// The argument is stored in jesLogRetrievalTime whatever its parameter name says.
		this.jesLogRetrievalTime = executorLogRetrievalTime;
	}

	/**
	 * @param executorLogRetrievalTime The time to increment
	 */
	public void incrementJesLogRetrievalTime(long executorLogRetrievalTime)
	{
		this.jesLogRetrievalTime += executorLogRetrievalTime;
	}

	/**
	 * @return the jesOverheadTime
	 */
	public long getJesOverheadTime()
	{
		return jesOverheadTime;
	}

	/**
	 * @param executorOverheadTime the jesOverheadTime to set
	 */
	public void setJesOverheadTime(long executorOverheadTime)
	{
		// The argument is stored in jesOverheadTime whatever its parameter name says.
		this.jesOverheadTime = executorOverheadTime;
	}

	/**
	 * @param executorOverheadTime The time to increment
	 */
	public void incrementJesOverheadTime(long executorOverheadTime)
	{
		this.jesOverheadTime += executorOverheadTime;
	}

	/**
	 * @return the rsvQueryTime
	 */
	public long getRsvQueryTime()
	{
		return rsvQueryTime;
	}

	/**
	 * @param rsvQueryTime the rsvQueryTime to set
	 */
	public void setRsvQueryTime(long rsvQueryTime)
	{
		this.rsvQueryTime = rsvQueryTime;
	}

	/**
	 * @param rsvQueryTime The time to increment
	 */
	public void incrementRsvQueryTime(long rsvQueryTime)
	{
		this.rsvQueryTime += rsvQueryTime;
	}

	/**
	 * @return the rsvRetrievalTime
	 */
	public long getRsvRetrievalTime()
	{
		return rsvRetrievalTime;
	}

	/**
	 * @param rsvRetrievalTime The rsvRetrievalTime to set
	 */
	public void setRsvRetrievalTime(long rsvRetrievalTime)
	{
		this.rsvRetrievalTime = rsvRetrievalTime;
	}

	/**
	 * @param rsvRetrievalTime The time to increment
	 */
	public void incrementRsvRetrievalTime(long rsvRetrievalTime)
	{
		this.rsvRetrievalTime += rsvRetrievalTime;
	}

	/**
	 * @return the executorRunTime
	 */
	public long getExecutorRunTime()
	{
		return executorRunTime;
	}

	/**
	 * @param executorRunTime The executorRunTime to set
	 */
	public void setExecutorRunTime(long executorRunTime)
	{
		this.executorRunTime = executorRunTime;
	}

	/**
	 * @param executorRunTime Time to increment
	 */
	public void incrementExecutorRunTime(long executorRunTime)
	{
		this.executorRunTime += executorRunTime;
	}

}
