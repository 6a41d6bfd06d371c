package com.ralnoro.ddcf.analytics.common.command;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.common.util.ConfigProvider;
import com.ralnoro.ddcf.analytics.common.util.user.UserAttributesManager;
import com.ralnoro.ddcf.analytics.dc.dto.CommandRequestQueueCounts;
import com.ralnoro.ddcf.analytics.dc.dto.CommandStatus;
import com.ralnoro.ddcf.analytics.dc.dto.LogFileInfo;
import com.ralnoro.ddcf.analytics.dc.dto.StatisticsCommandAccumulator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>
 * CommandQueueManager is a class that acts as a wrapper for a set of CommandQueue instantiations
 * in a PAM environment.  There is
 * a <b>nonWorkspaceServerInteractiveCommands</b> instance, a <b>nonWorkspaceServerBatchCommands</b> instance,
 * a <b>workspaceServerInteractiveCommands</b> instance, and a <b>workspaceServerBatchCommands</b>
 * instance:
 * </p>
 * <p>
 * <table>
 * 	<caption>Queue Command Breakdowns</caption>
 * 	<tr><th>Queue Name</th><th>Description</th></tr>
 * <tr><td>nonWorkspaceServerInteractiveCommands</td><td>Interactive jobs of non workspace server users</td></tr>
 * <tr><td>workspaceServerInteractiveCommands</td><td>Interactive jobs of workspace server users</td></tr>
 * <tr><td>nonWorkspaceServerBatchCommands</td><td>Batch jobs of non workspace server users</td></tr>
 * <tr><td>workspaceServerBatchCommands</td><td>Batch jobs of workspace server users</td></tr>
 * </table>
 * </p>
 * <p>
 * The separate CommandQueue instances can each independently throttle their jobs.
 * When a request is received to submit a command, the appropriate queue is called to
 * 'submit' the job.  The submit method will block when necessary to enforce
 * a limit on how many jobs can run concurrently for each queue.
 * </p>
 * <p>
 * This class also maintains summary MEMORY tracking analytics.  For both interactive
 * and batch, there is a cumulative statistics accumulator for the
 * 'latest' window as well as a list of previously cached snapshots.
 * </p>
 * 
 *
 * @see CommandBase
 * @see CommandQueue
 */
public class CommandQueueManager {
	
	/**
	 * Checked only by the status getters. submitCommand and deinitialize do not look at it.
	 */
	private boolean initialized = false;
	/**
	 * This object is also its own lock in getJobQueueCounts.
	 */
	private CommandRequestQueueCounts requestQueueCounts = new CommandRequestQueueCounts();
	private CommandQueue nonWorkspaceServerInteractiveCommands;
	private CommandQueue nonWorkspaceServerBatchCommands;
	private CommandQueue workspaceServerInteractiveCommands;
	private CommandQueue workspaceServerBatchCommands;
    private ConfigProvider configProvider;
    /**
     * One lock guards both live accumulators and both snapshot lists.
     */
    private Object lockStatsTracking = new Object();
    private StatisticsCommandAccumulator interactiveCommandTimings = new StatisticsCommandAccumulator();
    private StatisticsCommandAccumulator batchCommandStatistics = new StatisticsCommandAccumulator();
    /**
     * cacheStatistics appends to both lists together, so they always have the same length. Index 0
     * is the oldest snapshot, and nothing here trims the lists.
     */
    private List<StatisticsCommandAccumulator> previousInteractiveCommandStatistics = new ArrayList<StatisticsCommandAccumulator>();
    private List<StatisticsCommandAccumulator> previousBatchCommandStatistics = new ArrayList<StatisticsCommandAccumulator>();
    
    /**
     * Set the config provider object.   This must be called prior to
     * initialize.   See {@link #initialize()}
     * 
     * @param cp The config provider object.   
     * @see #initialize()
     */
    public void setConfigProvider(ConfigProvider cp) {
    	// The queues keep the reference given at initialize, so it must be set before initialize
    	// is called.
    	this.configProvider = cp;
    }

    /**
     * Called post-construction and post setting the config provider.
     * Sets up the various interactive and batch command queues.
     * 
     */
    public void initialize() {
		// The same provider goes to every queue, with flags (isBatch, isWorkspaceServerUser).
		// Building the two batch queues starts one releaser thread each.
		this.nonWorkspaceServerInteractiveCommands = new CommandQueue(this.configProvider, false, false);
		this.nonWorkspaceServerBatchCommands = new CommandQueue(this.configProvider, true, false);
		this.workspaceServerInteractiveCommands = new CommandQueue(this.configProvider, false, true);
		this.workspaceServerBatchCommands = new CommandQueue(this.configProvider, true, true);
		this.initialized = true;
    }

    /**
     * Deinitialization method to get rid of objects that could be holding memory in the 
     * various command queues.
     */
    public void deinitialize() {
    	// Cleared first so the status getters stop reading the queues. The queue fields are null
    	// until initialize has run.
    	this.initialized = false;
		this.nonWorkspaceServerInteractiveCommands.deinitialize();
		this.nonWorkspaceServerBatchCommands.deinitialize();
		this.workspaceServerInteractiveCommands.deinitialize();
		this.workspaceServerBatchCommands.deinitialize();
    }

    /**
     * Returns the number of prior snapshots in memory
     * @return number of prior snapshots of statistics available
     */
    public int getStatisticsSnapshotCount() {
        synchronized (this.lockStatsTracking) {
		    // The interactive list size serves for both kinds because the two lists grow together.
		    return this.previousInteractiveCommandStatistics.size();
        }
    }
    
    /**
     * Creates a snapshot of the statistics cache and adds it to the
     * interactive and batch complete command statistics array lists.
     */
    public void cacheStatistics() {
		synchronized (this.lockStatsTracking) {
			// we archive it but we don't care about how many successes or failures
			// because they are tracked in the accumulator in case that kind of metric is desired
			this.previousInteractiveCommandStatistics.add(this.interactiveCommandTimings);
			this.interactiveCommandTimings = new StatisticsCommandAccumulator();
			this.previousBatchCommandStatistics.add(this.batchCommandStatistics);
			this.batchCommandStatistics = new StatisticsCommandAccumulator();
		}
    }
    
    /**
     * Accumulate the completion status for a given command to memory queue manager
     * in-memory analytics, separately for interactive and batch commands.
     * 
     * @param command - the command whose analytics statistics should be accumulated into memory cache
     */
    public void accumulateStatistics(CommandBase command) {
    	// Any type other than INTERACTIVE, compared in any case, counts as batch.
    	if (command.getCommandType().equalsIgnoreCase("INTERACTIVE")) {
			synchronized (this.lockStatsTracking) {
				this.interactiveCommandTimings.accumulateStatistics(command.getCommandStatistics());
			}
    	} else {
			synchronized (this.lockStatsTracking) {
				this.batchCommandStatistics.accumulateStatistics(command.getCommandStatistics());
			}
    	}
    }
    
    /**
     * Gets the interactive statistics cumulatively for active jobs.
     * 
     * @return Instance of the command accumulator.
     * @throws PAMException
     */
    public StatisticsCommandAccumulator getCumulativeInteractiveStatistics() throws PAMException {
    	synchronized (this.lockStatsTracking) {
    		// Returns the live accumulator. It keeps changing after the lock is released, until
    		// cacheStatistics archives it.
    		return this.interactiveCommandTimings;
    	}
    }

    /**
     * Retrieves previously saved interactive statistics for a given index.
     * 
     * @param windowIdx Index of desired snapshot of statistics.
     * @return Saved snapshot of interactive statistics (if exists for index), else the cumulative interactive statistics.
     * @throws PAMException
     */
    public StatisticsCommandAccumulator getSnapshotInteractiveStatistics(int windowIdx) throws PAMException {
        synchronized (this.lockStatsTracking) {
	    	StatisticsCommandAccumulator returnValue = null;
	    	// The batch list bounds the interactive index, since both lists always have equal
	    	// length.
	    	if (windowIdx >= this.previousBatchCommandStatistics.size()) {
	    		// Taking lockStatsTracking again inside this block is allowed, because Java
	    		// monitors are reentrant.
	    		returnValue = this.getCumulativeInteractiveStatistics();
	    	} else {
	    		returnValue = this.previousInteractiveCommandStatistics.get(windowIdx);
	    	}
	    	return returnValue;
        }
    }
    
    /**
     * Gets the batch statistics cumulatively for active jobs.
     * 
     * @return Instance of the command accumulator.
     * @throws PAMException
     */
    public StatisticsCommandAccumulator getCumulativeBatchStatistics() throws PAMException {
    	synchronized (this.lockStatsTracking) {
    		return this.batchCommandStatistics;
    	}
    }
    
    /**
     * Retrieves previously saved batch statistics for a given index.
     * 
     * @param windowIdx Index of desired snapshot of statistics.
     * @return Saved snapshot of batch statistics (if exists for index), else the cumulative batch statistics.
     * @throws PAMException
     */
    public StatisticsCommandAccumulator getSnapshotBatchStatistics(int windowIdx) throws PAMException {
        synchronized (this.lockStatsTracking) {
	    	StatisticsCommandAccumulator returnValue = null;
	    	// Any index at or past the last snapshot returns the live accumulator. A negative
	    	// index throws IndexOutOfBoundsException.
	    	if (windowIdx >= this.previousBatchCommandStatistics.size()) {
	    		returnValue = this.getCumulativeBatchStatistics();
	    	} else {
	    		returnValue = this.previousBatchCommandStatistics.get(windowIdx);
	    	}
	    	return returnValue;
        }
    }
    
    /**
     * Submit a command for processing to the manager.   This method will route the request into
     * the appropriate command queue based upon whether the user is a workspace server user
     * and whether the command is interactive or batch.   It then blocks the caller if necessary
     * until capacity is available to process the command and get it started.
     * 
     * @param cmd command that is to be queued for processing
     */
    public void submitCommand(CommandBase cmd) {

		// The workspace flag picks the pair of queues. INTERACTIVE, in any case, picks
		// interactive, and every other type goes to batch. Interactive submissions block the
		// caller until the command has run.
		if (!cmd.isWorkspaceServerUser()) {
			if (cmd.getCommandType().equalsIgnoreCase("INTERACTIVE")) {
		    	this.nonWorkspaceServerInteractiveCommands.submit(cmd);
			} else {
		    	this.nonWorkspaceServerBatchCommands.submit(cmd);
			}
		} else {
			if (cmd.getCommandType().equalsIgnoreCase("INTERACTIVE")) {
		    	this.workspaceServerInteractiveCommands.submit(cmd);
			} else {
		    	this.workspaceServerBatchCommands.submit(cmd);
			}
		}
    }

    /**
     * Method to expose current set of INTERACTIVE commands in
     * the queue to the caller.
     * 
     * @param waitCommands list of instantiated command status objects for commands on the waiting list
     * @param runCommands list of instantiated command status objects for commands on the active running list
     */
    public void getInteractiveCommands(List<CommandStatus> waitCommands, List<CommandStatus> runCommands) {
    	// Before initialize or after deinitialize, the lists are left untouched.
    	if (this.initialized) {
			// Both queues append to the same lists, non-workspace entries first.
			this.nonWorkspaceServerInteractiveCommands.getCommandStati(waitCommands, runCommands);
			this.workspaceServerInteractiveCommands.getCommandStati(waitCommands, runCommands);
    	}
    }
    
    /**
     * Method to expose current set of BATCH commands in
     * the queue to the caller.
     * 
     * @param waitCommands list of instantiated command status objects for commands on the waiting list
     * @param runCommands list of instantiated command status objects for commands on the active running list
     */
    public void getBatchCommands(List<CommandStatus> waitCommands, List<CommandStatus> runCommands) {
    	if (this.initialized) {
			this.nonWorkspaceServerBatchCommands.getCommandStati(waitCommands, runCommands);
			this.workspaceServerBatchCommands.getCommandStati(waitCommands, runCommands);
    	}
    }

    /**
     * Method to generate a sorted list of
     * all log files on the disk.
     * 
     * @param uam the user attributes manager providing the directory name to user mappings.
     * @param nameFilter a string to identify the username to filter for, or null for no filtering
     * @param nameFilterMatch TRUE if the filter name is a 'LIKE' pattern, else FALSE for exact match
     * @return sorted list of file log descriptor DTOs
     * @throws PAMException
     */
    public List<LogFileInfo> getListAllCommandLogFiles(UserAttributesManager uam, String nameFilter, boolean nameFilterMatch) throws PAMException {
		Locale locale = I18NUtil.getLocale();
    	Map<String, String> userDirectoryMappings = uam.getDirectoryNameToUserMappings();
    	// Differs from getListByUserCommandLogFiles only in the fourth argument to getAllLogFiles.
    	List<LogFileInfo> logs = CommandLogUtil.getAllLogFiles(userDirectoryMappings, nameFilter, false, false, locale);
    	return logs;
    }

    /**
     * Method to generate a list of
     * all log files on the disk, sorted by user.
     * 
     * @param uam the user attributes manager providing the directory name to user mappings.
     * @param nameFilter a string to identify the username to filter for, or null for no filtering
     * @param nameFilterMatch TRUE if the filter name is a 'LIKE' pattern, else FALSE for exact match
     * @return sorted list of file log descriptor DTOs
     * @throws PAMException
     */
    public List<LogFileInfo> getListByUserCommandLogFiles(UserAttributesManager uam, String nameFilter, boolean nameFilterMatch) throws PAMException {
		Locale locale = I18NUtil.getLocale();
    	Map<String, String> userDirectoryMappings = uam.getDirectoryNameToUserMappings();
    	List<LogFileInfo> logs = CommandLogUtil.getAllLogFiles(userDirectoryMappings, nameFilter, false, true, locale);
    	return logs;
    }
    
    /**
     * Returns a list of log file error entries filtered by an optional name pattern (null means all)
     * 
     * @return sorted list of file log descriptor DTOs
     * @throws PAMException
     */
    public List<LogFileInfo> getListErrorCommandLogFiles(String nameFilter, boolean nameFilterMatch) throws PAMException {
    	List<LogFileInfo> logs = CommandLogUtil.readCommandLogErrorIndex(nameFilter, false);
    	return logs;
    }
    
    /**
     * Return of a list of log file error entries for interactive or batch commands
     * 
     * @return sorted list of file log descriptor DTOs
     * @throws PAMException
     */
    public List<LogFileInfo> getListErrorCommandLogFiles(boolean isInteractive) throws PAMException {
    	List<LogFileInfo> logs = CommandLogUtil.readCommandLogErrorIndex(isInteractive);
    	return logs;
    }

    /**
     * Returns a list of log file error entries filtered by an optional username pattern (null means all)
     * 
     * @return sorted list of file log descriptor DTOs
     * @throws PAMException
     */
    public List<LogFileInfo> getListErrorByUserCommandLogFiles(String nameFilter, boolean nameFilterMatch) throws PAMException {
    	List<LogFileInfo> logs = CommandLogUtil.readCommandLogErrorIndex(nameFilter, nameFilterMatch);
    	return logs;
    }

	/**
	 * Returns the statistics for the job count values - total and max.
	 * 
	 * @return Copy of the request queue counts object.
	 */
	public CommandRequestQueueCounts getJobQueueCounts() {
		
		synchronized (this.requestQueueCounts) {
			// A new instance is built under the lock, so the caller's copy does not track later
			// changes.
			return new CommandRequestQueueCounts(this.requestQueueCounts);
		} // end synch block
	}

}
