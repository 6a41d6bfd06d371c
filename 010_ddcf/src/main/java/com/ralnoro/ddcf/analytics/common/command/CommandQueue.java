package com.ralnoro.ddcf.analytics.common.command;

import com.ralnoro.ddcf.analytics.common.util.ConfigProvider;
import com.ralnoro.ddcf.analytics.common.util.PAMUtil;
import com.ralnoro.ddcf.analytics.dc.dto.CommandStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * This class encapsulates the implementation of a queue. Internally, it manages a waiting list of
 * commands as well as a running list of commands. For use in environments
 * where the number of running processes in an application container is limited, it provides logic
 * to allocate capacity among subsets of commands based upon their command type or else upon 
 * whether or not the command requires WORKSPACE capacity or else both. It distinguishes
 * INTERACTIVE from BATCH. It further classifies batch as either standard <i>or</i> heavy. For example, for
 * the WORKSPACE capacity, there are available processes for INTERACTIVE commands, for 
 * <i>standard</i> BATCH commands, as well as <i>heavy</i> BATCH commands. A waiting command
 * will not start to run until the necessary capacity is available.
 */
public class CommandQueue implements CommandListener {
	
	/**
	 * Fixed at construction. When true, submit returns at once and commands start on their own
	 * threads. When false, the submitting caller's thread blocks and runs the command itself.
	 */
	private boolean isBatch;
	private boolean isWorkspaceServerUser;
	/**
	 * Loop flag for the releaser thread. deinitialize clears it and then wakes the thread so the
	 * loop condition is read again.
	 */
	private boolean keepBatchThreadGoing;
	/**
	 * Set under synchLock when a command finishes, cleared by the releaser before it tries
	 * to start waiting commands.
	 */
	private boolean releaseCheckPending;
	/**
	 * Guards both lists. It is also the monitor for wait and notifyAll between finishing commands,
	 * waiting interactive callers and the batch releaser.
	 */
	private Object synchLock = new Object();
	/**
	 * Waiting commands are kept in submission order, and index 0 is the next interactive command
	 * allowed to run. A command moves from here to runningCommands, never the other way.
	 */
	private List<CommandBase> waitingCommands = new ArrayList<CommandBase>();
	private List<CommandBase> runningCommands = new ArrayList<CommandBase>();
    private ConfigProvider configProvider;

    public CommandQueue(ConfigProvider cp, boolean isBatch, boolean isWorkspaceServerUser) {
		this.configProvider = cp;
		this.isBatch = isBatch;
		this.isWorkspaceServerUser = isWorkspaceServerUser;
		// Each batch queue starts one releaser thread, which keeps running until deinitialize is
		// called.
		if (isBatch) {
			keepBatchThreadGoing = true;
			// for BATCH, we need a thread dedicated to checking if there is new
			// capacity that will enable us to startup the next batch command
			Thread t = new Thread(new BatchJobReleaser());
			t.start();
		}
    }

    /**
     * Deinitialization method to get rid of objects that could be holding memory.
     * In our implementation, it terminates a long running thread for batch
     * management.
     */
    public void deinitialize() {
    	if (isBatch) {
    		// Clearing the flag alone would leave the releaser parked in wait(). The notifyAll
    		// lets it see the flag and leave its loop.
    		keepBatchThreadGoing = false;
    		// signal thread should go away
    		synchronized(synchLock) {
    			synchLock.notifyAll();
    		}
    	}
    }

	/**
	 * This is the ONLY method that CLIENT code should invoke to submit the command into
	 * the queue. The command will be held in the appropriate <i>waiting</i> list until
	 * the appropriate allocation for the corresponding capacity type is available.
	 * For interactive commands, if the necessary capacity is not available, then the call
	 * to this method will NOT return until the capacity becomes available and the command is
	 * free and clear to start running.
	 * 
	 * @param cmd - the command submitted to the queue to operate upon
	 */
	public void submit(CommandBase cmd) {
		// Must be set before the command can run, so that doCommandFinished frees the slot and
		// wakes waiters.
		cmd.setCommandListener(this);
        // Sent before any capacity check, so a command is reported as submitted even while it
        // waits.
        this.doCommandSubmitted(cmd);
		if (!isBatch) {
			submitInteractive(cmd);
		} else {
			submitBatch(cmd);
		}
	}

	/**
	 * Processes a single INTERACTIVE command by checking if room exists
	 * to allow the command to run. If so, allocate the necessary resources to the command and run.
	 * If not, then place the command on the <i>waiting</i> list to wait for available capacity
	 * and block until the capacity becomes available to this specific command.
	 * 
	 * @param cmd - command to check for viability to launch
	 */
	private void submitInteractive(CommandBase cmd) {

		if (this.isWorkspaceServerUser) {
			this.doInteractiveCapacityCheckAndWaitLoop(cmd);
		} else {
			// Non-workspace interactive commands are listed as running but never throttled.
			synchronized (synchLock) {
				// no checking required for non-WSPS interactive users
				runningCommands.add(cmd);
			}
		}
		// Runs on the caller's thread, so submit returns only after the command itself has
		// finished.
		cmd.run();
	}
	
	/**
	 * Perform the capacity check using the config provider to determine if the max
	 * allowed THRESHOLD has been reached for the INTERACTIVE workspace capacity.<br>
	 * If not, then update the collection of running commands, and allow this command
	 * to start.<br>
	 * If so, then add this command to the waiting list. Then, block and be dormant until
	 * notified that the capacity is available.
	 * 
	 */
	private void doInteractiveCapacityCheckAndWaitLoop(CommandBase cmd) {
		boolean isWaiting = false;
		// check to see if we have to wait for a MAX allocation
		// this check and insertion is atomic
		synchronized (synchLock) {
			// The check and the insertion share one lock, so two callers cannot both take the last
			// slot. With a max of 3 and 3 running, the fourth caller waits.
			if (runningCommands.size() >= configProvider.getMaxInteractiveWSPSCommands()) {
				// we need to wait until such time that running commands are completed
				waitingCommands.add(cmd);
				isWaiting = true;
			} else {
				// include in the running-in-memory workloads
				runningCommands.add(cmd);
			}
		}
		while (isWaiting) {
			synchronized (synchLock) {
				try {
					// wait() releases synchLock while parked. Interrupts and other throwables are
					// swallowed, and the loop just checks again.
					synchLock.wait();
				} catch (Throwable ie) {}
				if (runningCommands.size() < configProvider.getMaxInteractiveWSPSCommands() && waitingCommands.size() > 0) {
					// check to make sure we are at the head of the queue
					if (waitingCommands.get(0).equals(cmd)) {
						waitingCommands.remove(cmd);
						runningCommands.add(cmd);
						isWaiting = false;
						// let the next waiter recheck in case more capacity is free
						synchLock.notifyAll();
					}
				}
			}
		}
	}
	
	/**
	 * Queue up a BATCH command by checking if room exists
	 * to allow the command to run. If so, allocate the necessary resources to the command and run.
	 * If not, then place the command on the <i>waiting</i> list to wait for available capacity.
	 * 
	 * @param cmd - command to check for viability to launch
	 */
	private void submitBatch(CommandBase cmd) {
		
		boolean isWaiting = false;
		
		if (this.isWorkspaceServerUser) {
			isWaiting = this.doBatchCapacityCheckAndWaitProcess(cmd);
		}
		
		// Non-workspace batch commands never wait and start at once.
		if (!isWaiting) {
			// Workspace commands were already put on the running list by the capacity check.
			this.startBatchCommandRunning(cmd, !this.isWorkspaceServerUser);
		}
	}
	
	/**
	 * Perform the capacity check using the config provider to determine if the max
	 * allowed THRESHOLD has been reached for either the <i>standard</i> BATCH
	 * queue <i>or</i> the <i>heavy</i> BATCH queue.
	 * 
	 * @return <b>boolean</b> <code>TRUE</code> if this command is on the waiting list and should not be started yet
	 */
	private boolean doBatchCapacityCheckAndWaitProcess(CommandBase cmd) {

		boolean isWaiting = false;
		// check to see if we have to wait for a MAX allocation
		// this check and insertion is atomic
		synchronized (synchLock) {
			// The standard max caps all running batch commands, heavy ones included. With standard
			// 5 and heavy 2: at 5 running, anything waits. At 3 running with 2 of them heavy, a
			// heavy command waits but a standard one starts.
			int overallMax = configProvider.getMaxStandardBatchWSPSCommands();
			if (runningCommands.size() >= overallMax) {
				// we need to wait until such time that running commands are completed
				waitingCommands.add(cmd);
				isWaiting = true;
			}
			// The isWaiting guard keeps a command from being added to the waiting list twice. Only
			// heavy commands face a second limit.
			if (!isWaiting && cmd.getCommandType().equalsIgnoreCase("BATCHHEAVY")) {
				// check for heavy batch max
				int count = getCountForType("BATCHHEAVY");
				if (count >= configProvider.getMaxHeavyBatchWSPSCommands()) {
					waitingCommands.add(cmd);
					isWaiting = true;
				}
			}
			if (!isWaiting) {
				// reserve the slot under the same lock as the check
				runningCommands.add(cmd);
			}
		}
		return isWaiting;
	}

	/**
	 * Called by the <i>BatchJobReleaser</i> when capacity MAY be available.
	 * The caller may have seen that capacity should be available (e.g., because
	 * the running list has decreased) but it may be still false positive.
	 * This method checks to make sure that capacity actually IS available,
	 * and if so it moves the appropriate number of waiting commands to the
	 * running list and starts them.
	 * 
	 */
	private void releaseNextBatchCommandsToRun() {
		List<CommandBase> commandsToStart = new ArrayList<CommandBase>();
		synchronized (synchLock) {
			boolean keepTrying = true;
			int batchStandardMax = configProvider.getMaxStandardBatchWSPSCommands();
			int batchHeavyMax = configProvider.getMaxHeavyBatchWSPSCommands();
			// Each pass moves one command, until the overall cap is hit, nothing is waiting, or
			// nothing is eligible. The heavy count is recounted each pass because a command
			// started in this loop counts toward it.
			while (keepTrying && waitingCommands.size() > 0 && (runningCommands.size() < batchStandardMax)) {
				CommandBase commandToStart = null;
				// check for heavy batch max
				int count = this.getCountForType("BATCHHEAVY");
				if (count < batchHeavyMax) {
					// Heavy commands take priority whenever the heavy limit allows. Within a type,
					// the earliest waiting command is chosen.
					for (int i=0; commandToStart == null && i < waitingCommands.size(); i++) {
						CommandBase testCmd = waitingCommands.get(i);
						if (testCmd.getCommandType().equalsIgnoreCase("BATCHHEAVY")) {
							commandToStart = testCmd;
						}
					}
				}
				// otherwise look for a standard batch command
				for (int i=0; commandToStart == null && i < waitingCommands.size(); i++) {
					CommandBase testCmd = waitingCommands.get(i);
					if (testCmd.getCommandType().equalsIgnoreCase("BATCHSTANDARD")) {
						commandToStart = testCmd;
					}
				}
				if (commandToStart != null) {
					waitingCommands.remove(commandToStart);
					// Put on the running list under the lock, so capacity is reserved before any
					// thread starts.
					runningCommands.add(commandToStart);
					commandsToStart.add(commandToStart);
				} else {
					// found nothing so we are done
					keepTrying = false;
				}
			}
		} // end synch block
		// NOTE: outside of the synchronized block so we can do the processing logic without holding the lock
		for (CommandBase cmd : commandsToStart) {
			// false because the command was already put on the running list above.
			startBatchCommandRunning(cmd, false);
		}
	}

	/**
	 * Method to return the current collection of command statuses for waiting or
	 * running commands for external visibility into the current set in the queue.
	 * @param waitCommands - array list of command status entries that need to wait for capacity to run
	 * @param runCommands - array list of command status entries that are currently allowed to run
	 */
	public void getCommandStati(List<CommandStatus> waitCommands, List<CommandStatus> runCommands) {
		synchronized (synchLock) {
			for (CommandBase cmd : waitingCommands) {
				// Statuses are built under the lock, so both lists reflect one moment.
				CommandStatus stat = PAMUtil.getCommandStatusFromCommand(cmd);
				waitCommands.add(stat);
			}
			for (CommandBase cmd : runningCommands) {
				CommandStatus stat = PAMUtil.getCommandStatusFromCommand(cmd);
				runCommands.add(stat);
			}
		} // end synch block
	}

	/**
     * Method to call when a command has entered the formal PAM queue for processing.
     * 
     * @param cmd - reference to the fully instantiated command
     */
    public void doCommandSubmitted(CommandBase cmd) {
		// Any exception from the notification is swallowed, so submission carries on.
		try {
	    	cmd.notifySubmitted();
		} catch (Exception e) {
			// notification process should not generate exceptions or impact the caller
		}
    }
    
	/**
     * If registered as a listener to receive notification of an event, the 
     * CommandQueue listens for command STARTED events to let the command start running.
     * It should have already been allocated its capacity by the initial submission into
     * the queue for processing.
     * 
     * @param cmd - reference to the fully instantiated command
     */
	@Override
	public void doCommandStarted(CommandBase cmd) {
		try {
	    	cmd.notifyStarted();
		} catch (Exception e) {
			// notification process should not generate exceptions or impact the caller
		}
	}

	/**
     * If registered as a listener to receive notification of an event, the 
     * CommandQueue releases the expired command from the running list.
     * For batch in particular,
     * we then notify the <i>BatchJobReleaser</i> to check whether
     * capacity is available to run more commands.
     * Otherwise, the waiting command will continue to languish in the <i>waiting</i> list.
     * 
     * @param cmd - reference to the fully instantiated command
     */
	@Override
	public void doCommandFinished(CommandBase cmd) {

		synchronized (synchLock) {
			// Removing the command frees its slot. notifyAll wakes the batch releaser, or every
			// blocked interactive caller.
			runningCommands.remove(cmd);
			releaseCheckPending = true;
			// for batch this wakes up the dedicated thread, for interactive
			// it wakes up the entire collection of waiting threads
			synchLock.notifyAll();
		}
	}
	
	/**
	 * Performs whatever logic is necessary to start a given batch command to run.
	 * 
	 * @param cmd - command to run
	 * @param addToRunningList <b>boolean</b> set to <code>TRUE</code> if this call is to add the command to the currently running list
	 */
	private void startBatchCommandRunning(CommandBase cmd, boolean addToRunningList) {
		if (addToRunningList) {
			synchronized (synchLock) {
				runningCommands.add(cmd);
			}
		}
		// One new thread per batch command, so submission never waits for the command to run.
		Thread t = new Thread(cmd);
		t.start();
		
	}
	
	/**
	 * Returns the number of running commands with the same
	 * type passed as an input argument <br>
	 * 
	 * @param ct Command type to count.
	 * @return Number of entries.
	 */
	private int getCountForType(String ct) {
		// Callers hold synchLock while this walks runningCommands. Types match case-insensitively.
		int countForType = 0;
		for (CommandBase testCommand : runningCommands) {
			if (testCommand.getCommandType().equalsIgnoreCase(ct)) {
				countForType++;
			}
		}
		return countForType;
	}
	
	/**
	 * This private class provides the implementation for a synchronized thread whose
	 * purpose is to wait for new capacity to become available and then decide
	 * when new commands from the waiting list should start running.
	 */	
	private class BatchJobReleaser implements Runnable {

		@Override
		public void run() {
			// Every finish, or deinitialize, triggers one release attempt. After deinitialize,
			// one final attempt still runs before the loop ends.
			while (keepBatchThreadGoing) {
				synchronized (synchLock) {
					while (!releaseCheckPending && keepBatchThreadGoing) {
				    	try {
				    		synchLock.wait();
				    	} catch (Throwable ie) {}
					}
					releaseCheckPending = false;
			    }
			    // start any waiting commands for which capacity is now available
			    CommandQueue.this.releaseNextBatchCommandsToRun();
			} // end while
		}
		
	}

}
