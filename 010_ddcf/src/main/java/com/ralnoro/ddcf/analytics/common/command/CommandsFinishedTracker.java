package com.ralnoro.ddcf.analytics.common.command;

import com.ralnoro.ddcf.analytics.common.util.PAMConst;
import com.ralnoro.ddcf.analytics.dc.dto.CommandPerform;
import com.ralnoro.ddcf.analytics.dc.dto.CommandPerformAccumulator;
import com.ralnoro.ddcf.analytics.dc.dto.UserCommandCounts;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class encapsulates various tracking information for jobs that have
 * previously been completed. The logic is hard coded for per
 * calendar <i>day</i> and per <i>hour of day</i>. In other words, the
 * tracking is relatively crude.
 * 
 * Interactive job and Batch job counts are tracked separately
 * per user per hour of day.
 * 
 * For task duration, interactive commands are accumulated by
 * their generic command name, while each batch command is tracked
 * individually.
 * 
 *
 */
public class CommandsFinishedTracker {
	
	/*
	 * Locks for synchronizing on data structures in memory
	 */
	private static Object finishedCountsMemoryLockObject = new Object();
	private static Object finishedCountsTableLockObject = new Object();
	/**
	 * These locks are static, so they serialize access across every instance of the tracker.
	 */
	private static Object performanceMemoryLockObject = new Object();
	private static Object performanceTableLockObject = new Object();

	/*
	 * Local instance of the singleton tracker class
	 */
	private static CommandsFinishedTracker instance = null;

	/*
	 * Calendar object used to retrieve parts of the command
	 * date value to figure out which day and hour to track
	 * into the memory objects
	 */
	private static final Calendar dt = new GregorianCalendar();

	/*
	 * Current day of the year. This is set to the day of year
	 * of the first command tracked into the day in progress.
	 * Commands finishing on another day are tracked into the
	 * tomorrow collection.
	 */
	private static int currentDayOfYear = -1;
	
	/*
	 * Track if we ever advanced a day so we know that counts
	 * exist in both the so-called
	 * <i>current day</i> and the <i>tomorrow</i> collections.
	 */
	private static boolean switchedDayOfYear = false;
	
	/*
	 * In-memory collection of the job counts per user
	 * for the current day of the year.
	 */
	private Map<String, UserCommandCounts> userCommandCountsDayInProgress = new HashMap<String, UserCommandCounts>();
	
	/*
	 * Starts as empty and collects the job counts
	 * per user per hour for commands that finish on a day
	 * other than the day in progress.
	 */
	private Map<String, UserCommandCounts> userCommandCountsTomorrow = new HashMap<String, UserCommandCounts>();
	
	/*
	 * In-memory collection that maps by logical name of the task to summarize elapsed
	 * time and count incidents for the run to date.
	 */
	private Map<String, CommandPerformAccumulator> interactivePerformance = new HashMap<String, CommandPerformAccumulator>();

	/*
	 * In-memory collection of the per-run performance of each batch command.
	 */
	private List<CommandPerform> batchPerformance = new ArrayList<CommandPerform>();

	/** 
	 * Singleton static factory method to return an instance of the 
	 * commands finished tracker.
	 * 
	 * @return Command finished tracked instance.
	 */
	public static synchronized CommandsFinishedTracker instance() {
		// Created on the first call and reused after that.
		if (instance == null) {
			instance = new CommandsFinishedTracker();
		}
		return instance;
	}

	/**
	 * Default hidden constructor to enforce singleton
	 * construction via the factory method.
	 */
	private CommandsFinishedTracker() {
		
	}

	/**
	 * Method to be called once per command which has finished. The 
	 * caller provides the reference to the completed command. This
	 * tracker class registers the finished command into memory.
	 * 
	 * @param cmd - the complete command used for collecting the data
	 */
	public void registerFinishedCommand(CommandBase cmd) {
		
		this.registerCommandToFinishedCounts(cmd);
		this.registerCommandToPerformanceTracking(cmd);
		
	}
	
	/**
	 * Private method to register the completed command to the counts per user
	 * per day per hour tracking.
	 * 
	 * @param cmd - the complete command used for collecting the data
	 */
	private void registerCommandToFinishedCounts(CommandBase cmd) {
		
		// The shared static Calendar is mutated below, so every use of dt must stay inside this
		// lock.
		synchronized (CommandsFinishedTracker.finishedCountsMemoryLockObject) {
			// Any exception, such as a missing type or missing statistics, is swallowed, and that
			// command is simply not counted.
			try {
				boolean isInteractive = cmd.getCommandType().equalsIgnoreCase(
						"INTERACTIVE");
				String commandUserId = cmd.getUserUniqueName();
				// getFinished is read as epoch milliseconds, in the calendar's default time zone.
				CommandsFinishedTracker.dt.setTimeInMillis(cmd
						.getCommandStatistics().getFinished());
				int commandYear = CommandsFinishedTracker.dt
						.get(Calendar.YEAR);

				// hour of day is 24 hour clock, not am pm
				int commandHourOfDay = CommandsFinishedTracker.dt
						.get(Calendar.HOUR_OF_DAY);
				
				int commandDayOfYear = CommandsFinishedTracker.dt
						.get(Calendar.DAY_OF_YEAR);

				// now find the corresponding map to use for this command date
				Map<String, UserCommandCounts> userData = null;

				// The first counted command fixes the current day. Any later command on another
				// day of year, earlier or later, goes to the tomorrow map. With the current day at
				// 45, finishes on day 44 or 46 both land there. Only the day of year is compared,
				// so the same day in another year matches.
				if ((CommandsFinishedTracker.currentDayOfYear != -1)
						&& (CommandsFinishedTracker.currentDayOfYear != commandDayOfYear)) {
					CommandsFinishedTracker.switchedDayOfYear = true;
					userData = this.userCommandCountsTomorrow;
				} else {
					CommandsFinishedTracker.currentDayOfYear = commandDayOfYear;
					userData = this.userCommandCountsDayInProgress;
				}

				// now add to the hour and day counts for this user
				UserCommandCounts ujc = userData.get(commandUserId);
				// Keyed by user id only. The year and day stored come from that user's first
				// command in this map.
				if (ujc == null) {
					// new entry inside this day
					ujc = new UserCommandCounts(commandUserId, commandYear,
							commandDayOfYear);
					userData.put(commandUserId, ujc);
				}

				// increment appropriate count on what arrived
				ujc.incrementCount(commandHourOfDay, isInteractive);
			} catch (Exception e) {

			}
		} // end of synchronized
	}
	
	/**
	 * Method to track the performance of a given command task across all
	 * executions of that same command by logical name. */
	private void registerCommandToPerformanceTracking(CommandBase cmd) {
		
		// static lock object shared by all instances of the tracker
		synchronized (CommandsFinishedTracker.performanceMemoryLockObject) {
			try {
				boolean isInteractive = cmd.getCommandType().equalsIgnoreCase(
						"INTERACTIVE");
				// Interactive runs merge per generic name. Each batch run gets its own entry, so
				// the batch list grows with every finished batch command.
				if (isInteractive) {
					// use the hash
					String cmdName = cmd.getCommandGenericName();
					CommandPerformAccumulator performAccum = this.interactivePerformance
							.get(cmdName);
					// The first run seeds the accumulator with a count of 1 and its own timings.
					// Later runs add to it.
					if (performAccum == null) {
						// new one so create and add
						CommandPerformAccumulator cmdPerform = new CommandPerformAccumulator(
								cmd.getJobType(),
								PAMConst.FLG_FALSE,
								cmd.getCommandGenericName(),
								cmd.getSubjectType(),
								new Date(cmd.getCommandStatistics().getSubmitted()),
								1L,
								cmd.getCommandStatistics().getTotalRuntime(),
								cmd.getCommandStatistics().getSubmitToStartTime());
						this.interactivePerformance.put(cmdName,
								cmdPerform);
					} else {
						// existing one so increment
						performAccum.add(cmd.getCommandStatistics().getTotalRuntime(), cmd.getCommandStatistics().getSubmitToStartTime());
					}
				} else {
					// use the list for batch
					CommandPerform cmdPerform = new CommandPerform(
							cmd.getJobId(), 
							cmd.getJobType(),
							PAMConst.FLG_TRUE, 
							cmd.getCommandGenericName(),
							cmd.getSubjectId(), cmd.getSubjectType(), 
							cmd.getUserUniqueName(),
							new Date(cmd.getCommandStatistics().getSubmitted()),
							1L,
							cmd.getCommandStatistics().getTotalRuntime(),
							cmd.getCommandStatistics().getSubmitToStartTime());
					this.batchPerformance.add(cmdPerform);
				}
			} catch (Exception e) {
			}
		} // end synchronized
	}

}
