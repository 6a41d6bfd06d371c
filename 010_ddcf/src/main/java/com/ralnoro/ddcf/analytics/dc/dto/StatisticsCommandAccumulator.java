package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;

/**
 * This class extends StatisticsCommand to use as an accumulation point for statistics.
 * 
 *
 */
public class StatisticsCommandAccumulator extends StatisticsCommand implements Serializable 
{
	/* For persistence */
	private static final long serialVersionUID = 16448L;

	private long commandCount = 0L;
	private long commandsWithErrorsCount = 0L;


	public StatisticsCommandAccumulator()
	{
		super();
	}
	
	/**
	 * @return the commandCount
	 */
	public long getCommandCount()
	{
		return commandCount;
	}

	/**
	 * @return the commandsWithErrorsCount
	 */
	public long getCommandsWithErrorsCount()
	{
		return commandsWithErrorsCount;
	}
	
	/**
	 * Add additional statistics into this accumulation entry
	 * @param commandStats The command statistics to accumulate
	 */
	public void accumulateStatistics(StatisticsCommand commandStats)
	{
		// Sums the error, warning, runtime and submit-to-start totals into this entry.
		// commandStats must not be null.
		updateFundamentals(commandStats);
		
		commandCount++;
		// A command counts once here however many errors it has. An errorCount of 3 adds 3 to
		// errorCount above but only 1 to this count.
		commandsWithErrorsCount += (commandStats.getErrorCount() > 0 ? 1 : 0);
		getExecutorStatistics().accumulateStatistics(commandStats.getExecutorStatistics());
	}


	/**
	 * Add additional statistics into this accumulation entry
	 * @param commandStats The accumulated command statistics to add
	 * @param incrementCommandCount Not used
	 */
	public void accumulateStatistics(StatisticsCommandAccumulator commandStats, boolean incrementCommandCount)
	{
		updateFundamentals(commandStats);
		// Merging adds the other accumulator's counts, so 5 commands merged with 3 gives 8 rather
		// than one more.
		commandCount += commandStats.getCommandCount();
		commandsWithErrorsCount += commandStats.getCommandsWithErrorsCount();
		getExecutorStatistics().accumulateStatistics(commandStats.getExecutorStatistics());
}



	// Update this command's fundamental statistics with the specified command's statistics
	private void updateFundamentals(StatisticsCommand commandStats)
	{
		errorCount += commandStats.getErrorCount();
		warningCount += commandStats.getWarningCount();
		totalRuntime += commandStats.getTotalRuntime();
		submitToStartTime += commandStats.getSubmitToStartTime();		
	}
	
	
}
