package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;

/**
 * This class extends StatisticsExecutor to use as an accumulation point for statistics.
 * 
 *
 */
public class StatisticsExecutorAccumulator extends StatisticsExecutor implements Serializable 
{
	/**
	 * Pass one of these codes as the type argument of accumulateStatistics. Each code selects
	 * which observation count is raised.
	 */
	public static final int EXECTYPE_JES = 1;
	public static final int EXECTYPE_RSV = 2;
	public static final int EXECTYPE_ISV = 3;
	public static final int EXECTYPE_DAO = 4;
	
	/* For persistence */
	private static final long serialVersionUID = 16448L;
	

	// Values made private because callers shouldn't increment or set them
	private long executorCount;
	private long jesObservationCount;
	private long rsvObservationCount;
	private long isvObservationCount;
	private long daoObservationCount;

	
	
	public StatisticsExecutorAccumulator()
	{
		super();
	}
	
	/**
	 * @return the executorCount
	 */
	public long getExecutorCount()
	{
		return executorCount;
	}

	/**
	 * @return the jesObservationCount
	 */
	public long getJesObservationCount()
	{
		return jesObservationCount;
	}

	/**
	 * @return the rsvObservationCount
	 */
	public long getRsvObservationCount()
	{
		return rsvObservationCount;
	}

	/**
	 * @return the isvObservationCount
	 */
	public long getIsvObservationCount()
	{
		return isvObservationCount;
	}

	/**
	 * @return the daoObservationCount
	 */
	public long getDaoObservationCount()
	{
		return daoObservationCount;
	}

	/**
	 * Add additional statistics into this accumulation entry
	 * @param timings The executor statistics to accumulate
	 * @param type The type of executor (see static constants in this class)
	 */
	synchronized public void accumulateStatistics(StatisticsExecutor timings, int type)
	{
		// Counted before the switch, so an unknown type still adds to executorCount and the
		// timings but to no observation count. executorCount can then exceed the sum of the four.
		executorCount++;
		incrementTimings(timings);
		
		switch (type)
		{
			case EXECTYPE_JES:
				jesObservationCount++;
				break;
			case EXECTYPE_RSV:
				rsvObservationCount++;
				break;
			case EXECTYPE_ISV:
				isvObservationCount++;
				break;
			case EXECTYPE_DAO:
				daoObservationCount++;
				break;
		}		

	}
	
	/**
	 * Add additional statistics into this accumulation entry
	 * @param timings The executor statistics to accumulate
	 */
	synchronized public void accumulateStatistics(StatisticsExecutorAccumulator timings)
	{
		// Merging adds the other accumulator's totals, so 4 executors here and 6 there give 10.
		// Only this object's lock is held while the other is read.
		incrementTimings(timings);
		
		executorCount += timings.getExecutorCount();
		jesObservationCount += timings.getJesObservationCount();
		rsvObservationCount += timings.getRsvObservationCount();
		isvObservationCount += timings.getIsvObservationCount();
		daoObservationCount += timings.getDaoObservationCount();
	}
	
	private void incrementTimings(StatisticsExecutor timings)
	{
		// Reads the argument's protected fields directly and adds them through this object's
		// increment methods.
		incrementJesCompleteTime(timings.jesCompleteTime);
		incrementJesSubmitTime(timings.jesSubmitTime);
		incrementJesWaitTime(timings.jesWaitTime);
		incrementJesRunTime(timings.jesRunTime);
		incrementJesServiceOverheadTime(timings.jesServiceOverheadTime);
		incrementJesServiceCallAndWaitTime(timings.jesServiceCallAndWaitTime);
		incrementJesLogRetrievalTime(timings.jesLogRetrievalTime);
		incrementJesOverheadTime(timings.jesOverheadTime);
		incrementRsvQueryTime(timings.rsvQueryTime);
		incrementRsvRetrievalTime(timings.rsvRetrievalTime);
		incrementExecutorRunTime(timings.executorRunTime);	
	}
	
	
}
