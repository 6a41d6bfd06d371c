package com.ralnoro.ddcf.analytics.common.command;

import com.ibm.icu.text.MessageFormat;
import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.JESExecutor;
import com.ralnoro.ddcf.analytics.common.sasexec.LogLine;
import com.ralnoro.ddcf.analytics.common.sasexec.LogSummary;
import com.ralnoro.ddcf.analytics.common.sasexec.MacroExecutionTaskSpec;
import com.ralnoro.ddcf.analytics.common.sasexec.ResultSetExecutor;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.InfoServiceExecutorBase;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.JESParameter;
import com.ralnoro.ddcf.analytics.common.util.ConfigProvider;
import com.ralnoro.ddcf.analytics.common.util.PAMUtil;
import com.ralnoro.ddcf.analytics.dao.messaging.PAMActionScriptMessagingDAO;
import com.ralnoro.ddcf.analytics.dc.dto.StatisticsCommandAccumulator;
import com.ralnoro.ddcf.analytics.dc.dto.StatisticsExecutor;
import com.ralnoro.ddcf.analytics.dc.dto.StatisticsExecutorAccumulator;
import com.ralnoro.ddcf.analytics.dc.util.DCConst;
import com.ralnoro.ddcf.analytics.dc.util.DCUtil;
import com.ralnoro.ddcf.analytics.model.dto.MessageBody;
import com.ralnoro.mfg.commons.client.logging.LoggerUtil;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;
import com.ralnoro.ddcf.analytics.common.util.id.IDGenerator;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.security.core.context.SecurityContext;

/**
 * Base class that all commands must extend. This class holds fields that are common to all commands, and
 * methods to enable log capture and runtime statistics per code unit. Subclasses need only define fields
 * that are specific to that type of command (e.g. user and dataset names). Subclasses must implement
 * <code>runCommand</code>, where the logic must reside, and may override <code>getSubjectType</code>,
 * <code>getSubjectId</code>, <code>getJobType</code> and <code>getCommandType</code>.
 */
public abstract class CommandBase implements Runnable, ContainerInterface {

	/**
	 * The logger is keyed by the concrete subclass, not by CommandBase.
	 */
	private MfgCommonsLogger logger = LoggerUtil.getLogger(this.getClass());

	// metrics fields
	private StatisticsCommandAccumulator commandStatistics = new StatisticsCommandAccumulator();
	
	/**
	 * This holds one of SUBMITTED, RUNNING, SUCCESS or FAILURE, and cleanup sets it to the final
	 * value.
	 */
	protected String runCode="SUBMITTED"; // options: SUBMITTED, RUNNING, SUCCESS, FAILURE
	private CommandListener commandListener;
	protected boolean hasSASCodeErrors=false;
	
	/**
	 * Each instance gets its own ID with the "CMD" prefix. It names the log, the executors and the
	 * job ID.
	 */
	protected String uniquifier = IDGenerator.generateUniqueID("CMD");
	protected String name;
	protected String uniqueName;

	/**
	 * Timings fields
	 */
	protected Date runDate;
	protected Date doneDate;
	protected long waitSeconds;
	protected long logPostProcessTime;
	/**
	 * This stays null until a summary with application messages arrives.
	 */
	private Map<String,List<LogLine>> messagesByExecutorName;
	private boolean isLogEmpty=true;
	/**
	 * This holds both text lines and LogSummary objects, in the order they were added.
	 */
	private List<Object> commandLogAccumulator = new ArrayList<Object>(5);

	/**
	 * List of all executors that ran whithin this command
	 */
	private List<Executor> executorsInPlay;
	/**
	 * This is only ever set to true, never reset.
	 */
	private boolean isFlowLogEndWritten;

	/**
	 * This stays null until the first exception is registered.
	 */
	private List<Throwable> exceptions;	

	// JES config params
	private static final String LOGLEVEL_MACRO = "pam_set_sas_logging_level";
	private static final String FACTLIBREF = "pam_factlibref";
	private static final String DOLIBREF = "pam_dolibref";
	
	// getters/setters ===================
	public List<Throwable> getExceptions() {	return exceptions; }

	@Override
	public ConfigProvider getConfigProvider() throws PAMException {
		return PAMSpringBeanLocator.getConfigProvider();
	}
	@Override
	public boolean isCommandTimingsEnabled() throws PAMException {
		return getConfigProvider().isCommandFlowTimingsEnabled();
	}
	@Override
	public String getLibraryName(String lookupName) {
		String libraryName=null;
		try {
			libraryName = getConfigProvider().getLibrefForName(lookupName);
		} catch (Exception e) {
			// Any lookup failure becomes an unchecked exception, and the original cause is not
			// attached.
			throw new IllegalArgumentException("Failed to retrieve library name for lookup=["+lookupName+"]");
		}
		return libraryName;
	}
	public StatisticsCommandAccumulator getCommandStatistics() { return commandStatistics; }
	public StatisticsExecutorAccumulator getExecutorStatistics() { return this.commandStatistics.getExecutorStatistics(); }
	public void setCommandListener(CommandListener commandListener) { this.commandListener = commandListener; }
	/**
	 * Always true here; subclasses may override it.
	 */
	public boolean isWorkspaceServerUser() { return true; }
	
	@Override
	public String getCommandType() { return "INTERACTIVE"; }
	@Override
	public String getUniquifier() { return this.uniquifier; }
	public boolean isFlowLogEndWritten() { return isFlowLogEndWritten; }
	public void setFlowLogEndWritten() { this.isFlowLogEndWritten = true; }

	@Override
	public String getUserUniqueName() 			{ return this.getSecurityContext().getAuthentication().getName(); }
	@Override
	public String getUserDisplayName()   {
		try {
			return PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserContext().getPerson().getDisplayName();
		} catch (Exception ex) { return ""; }
	}
	@Override
	public boolean hasSASCodeErrors() {	return hasSASCodeErrors; }

	public String getCommandGenericName() {
		if (name==null) {
			// This is computed once from the class name minus its package, e.g. "com.x.LoadCmd"
			// gives "LoadCmd" and a nested "com.x.Outer$Inner" gives "Outer$Inner".
			name = getClass().getName();
			int lastDocIdx = name.lastIndexOf(".");
			if (lastDocIdx!=-1) { name = name.substring(lastDocIdx + 1); }
		}
		return name;
	}
	public String getCommandUniqueName() {
		if (uniqueName==null) {
			// This is cached on first use, e.g. "LoadCmd_" followed by the uniquifier. A later
			// change to name or uniquifier is not reflected.
			uniqueName = getCommandGenericName() + "_" + getUniquifier();
		}
		return uniqueName;
	}
	public SecurityContext getSecurityContext() {
		return PAMSpringBeanLocator.getPlatformServicesBean().getLoggedInUserSecurityContext();
	}

	public void addExecutor(Executor executor) {
		// The list is created on first use, so it stays null until an executor is added.
		if (executorsInPlay==null) {
			executorsInPlay = new ArrayList<Executor>(5);
		}
		executorsInPlay.add(executor);
	}
	/**
	 * Creates a job executor
	 * @param runOnPooledWokspaceServer - optional to pass in whether to run on the pooled WS (null defaults to false rather than using the platform default
	 * @return the job executor
	 * @throws PAMException if the executor cannot be created
	 */
	public JESExecutor createJobExecutor(Boolean...runOnPooledWokspaceServer) throws PAMException {
		JESExecutor jobExe = null;
		try {
			jobExe = new JESExecutor(getCommandUniqueName());

			// The logging task is added before any task the caller adds. It is skipped when either
			// libref is not configured.
			MacroExecutionTaskSpec setLogLevelTask = createLoggingTask();
			if (setLogLevelTask!=null) {
				jobExe.addTask(setLogLevelTask);
			}
			jobExe.setUniquifier(getUniquifier());
			jobExe.setContainerInterface(this);
			// allow specification of whether to use pooled ws or not for batch commands
			if ("BATCHSTANDARD".equals(this.getCommandType()) || "BATCHHEAVY".equals(this.getCommandType())) {
				// Only batch types take the flag. An empty varargs array or a null first element
				// gives false, and other types keep the executor's own setting.
				jobExe.setRunOnPooledWorkspaceServer(runOnPooledWokspaceServer.length>0 ? Boolean.TRUE.equals(runOnPooledWokspaceServer[0]) : false);
			}
			
			addExecutor(jobExe);
			return jobExe;
		} catch (Exception e) {
			throw new PAMException("Failed to create a job executor",e);
		}
	}
	public ResultSetExecutor createResultSetExecutor(Class topLevelClass) throws PAMException {
		try {
			// This needs a public no-argument constructor, which a non-static inner class lacks,
			// hence the hint in the message.
			ResultSetExecutor rse = (ResultSetExecutor)topLevelClass.newInstance();
			initializeResultSetExecutor(rse);
			addExecutor(rse);
			return rse;
		} catch (InstantiationException ie) {
			throw new PAMException("Failed to instantiate result set executor. Is this an inner class? Then use the overloaded method.", ie);
		}  catch (Exception ex) {
			throw new PAMException("Failed to create result set executor for unknown reasons.", ex);
		}
	}	

	public ResultSetExecutor createResultSetExecutor(Object outerRse, Class innerClass) throws PAMException {
		try {
			@SuppressWarnings("unchecked")
			Constructor<ResultSetExecutor> ctor = innerClass.getConstructor(new Class[] { outerRse.getClass() });
			ResultSetExecutor rse = ctor.newInstance(new Object[] { outerRse });
			initializeResultSetExecutor(rse);
			addExecutor(rse);
			return rse;
		} catch (IllegalAccessException iae) {
			throw new PAMException("Failed to create result set executor. Is the inner class private? It has to be at least protected.", iae);
		}  catch (Exception ex) {
			throw new PAMException("Failed to create result set executor for unknown reasons.", ex);
		}
	}
	private void initializeResultSetExecutor(ResultSetExecutor rse) throws PAMException {
		try {

			rse.setContainerInterface(this);
			// All executors share the command's uniquifier so their output can be tied back to
			// this command.
			rse.setUniquifier(uniquifier);

			// Result set executors always get the pooled workspace server name. They take no
			// per-call choice as job executors do.
			String logicalServerName = PAMSpringBeanLocator.getPooledWorkspaceServerName();
			rse.setLogicalServerName(logicalServerName);
		} catch (Exception e) {
			throw new PAMException("Failed to create result set executor",e);
		}	
	}
	public InfoServiceExecutorBase createInformationServiceExecutor(Class clazz) throws PAMException {
		InfoServiceExecutorBase ise = null;
		try {
			ise = (InfoServiceExecutorBase)clazz.newInstance();
			ise.setContainerInterface(this);
			ise.setUniquifier(this.uniquifier);
			addExecutor(ise);
		} catch (Exception e) {
			throw new PAMException("Failed to create result set executor",e);
		}
		return ise;
	}
	public String getUserDirectoryName() throws PAMException  {
		return PAMSpringBeanLocator.getUserAttributesManager().getUserAttributesCheckLoginId(getUserUniqueName()).getDirectoryName();
	}
	
	/**
	 * Override to make readable part of log file name. Defaults to command unique name,
	 */
	
	public String getLogRootFileName() { return getCommandUniqueName(); }
	
	/**
	 * Gets log path.
	 * @return path to file
	 * @throws PAMException
	 */
	public File getLogPath() throws PAMException {
		return CommandLogUtil.getCommandLogFile(this);
	}

	/**
	 * Time when run was made
	 * @return date
	 */
	public Date getRunDate() { return runDate; }

	/**
	 * Time when done date was made
	 * @return date
	 */
	public Date getDoneDate() { return doneDate; }


	/**
	 * Job type, used for messaging
	 * @return job type
	 */
	public String getJobType() { return "UNTYPED"; }

	/**
	 * Used for messaging. Can be any string (e.g Uuid, random number, etc)
	 * @return Identifieer for job. May not be used much for an interactive command.
	 */
	public String getJobId() { return this.uniquifier; }
	
	/**
	 *  Used for messaging
	 */
	public String getSubjectType() { return getCommandGenericName(); }

	/**
	 *  Used for messaging
	 */
	public String getSubjectId() { return null; }

	/**
	 * Number of seconds spent waiting
	 */
	public long getWaitSeconds() { return waitSeconds; }

	/**
	 * Exit status
	 */
	public String getRunCode() { return runCode;}
	
	/**
	 * Notification that command was submitted
	 */
	public void notifySubmitted() {
		
		runCode = "SUBMITTED";
		commandStatistics.setSubmitted();
		
		// only do messaging if not an interactive command
		if (!this.getCommandType().equalsIgnoreCase("INTERACTIVE")) {
			sendCommandStatusMessage();
		}
	}
	/**
	 * Notification that command was started
	 */
	public void notifyStarted() {
		
		runCode = "RUNNING";
		commandStatistics.setRunning();
		
		// only do messaging if not an interactive command
		if (!this.getCommandType().equalsIgnoreCase("INTERACTIVE")) {
			sendCommandStatusMessage();
		}
	}
	/**
	 * Notification that command has completed or errored
	 */
	public void notifyFinished() {
		
		// capture stats
		commandStatistics.setFinished();
		// accumulate stats to global
		PAMSpringBeanLocator.getCommandQueueManager().accumulateStatistics(this);
		// register as finished
		CommandsFinishedTracker.instance().registerFinishedCommand(this);

		// send notification of completion for non-interactive commands
		if (!this.getCommandType().equalsIgnoreCase("INTERACTIVE")) {
			sendCommandStatusMessage();
		}
	}
	/**
	 * Statistic
	 */
	public void incrementLogPostProcessTime(long time) { this.logPostProcessTime += time; }
	
	/**
	 * Default execute command interface, required to support the jobs api
	 * @throws PAMException
	 */
	public void execute() throws PAMException {	run(); }

	/**
	 * Runs the command based on type
	 */
	protected void runCommandByType() {

		// shortcut for interactive commands, which should not be threaded
		if (this.getCommandType().equalsIgnoreCase("INTERACTIVE")) {
			// Interactive commands run on the caller's thread and return when finished. Other
			// types return at once, and their failures never reach this caller.
			run();
		} else {
			Thread t = new Thread(this);
			t.start();
		}
	}
	
	/**
	 * Entry point for all commands.
	 */
	@Override
	public void run() {

		//------------------------------------------------------------------------
		// ENTRY POINT FOR ALL COMMANDS
		//------------------------------------------------------------------------
		
		boolean writeCommandToErrorIndex=false;
		// This stays SUCCESS unless runCommand or startup lets a Throwable reach the catch block.
		String eventualEndingStatusCode = "SUCCESS";
		
		try {
			doCommandStartup();
			runCommand();
		} catch (Throwable t) {

			// register exception for later access
			registerException(t);

			writeCommandToErrorIndex=true;
			eventualEndingStatusCode = "FAILURE";

			// If NPE or class not found or out of memory, want to get stack trace put into tc log
			String stackTrace = PAMUtil.getStackTrace(t);
			logger.error(stackTrace);
			putLogContent(stackTrace);

			// The exception is rethrown only after it is logged and recorded, and the finally
			// block still runs cleanup with FAILURE first. An interactive caller sees it directly;
			// on a thread started by runCommandByType it ends that thread.
			throw new RuntimeException("Failed to run BaseCommand, and no error handler registered",t);

		} finally {
			doCommandCleanup(eventualEndingStatusCode,writeCommandToErrorIndex);
		}
	}	

	/**
	 * Command startup - intentional that errors are swallowed in this method
	 */
	private void doCommandStartup() {
		// Any failure here is swallowed and the rest of startup is skipped, so runDate may stay
		// null and no RUNNING status is sent, yet runCommand still runs.
		try {
			processBeforeCommandStarted();
			CommandHolder.setContainer(this);
			runDate = new Date();
			if (isCommandTimingsEnabled()) {
				CommandFlowUtil.writeCommandToFlowLog(logger,this,false);
			}
			notifyStarted();
			processAfterCommandStarted();
		} catch (Exception ex) {
			//
			// Swallow intentionally
			//
		}
	}

	/**
	 * Post run command start processing
	 */
	protected void processAfterCommandStarted() {
		//
		// allow subclasss to override if they want to do something special AFTER all basic setup
		// has been completed.
		//
	}
	/**
	 * Before run command start processing
	 */
	protected void processBeforeCommandStarted() {
		//
		// allow subclasss to override if they want to do something special BEFORE all basic setup
		// has been completed.
		//
	}
	
	/**
	 * Command cleanup
	 */
	private void doCommandCleanup(String eventualEndingStatusCode,boolean writeCommandToErrorIndex) {
	
		try {
			processBeforeCommandFinished();
			// The final status is set before notifyFinished so the completion message carries
			// SUCCESS or FAILURE rather than RUNNING.
			runCode=eventualEndingStatusCode;
			doneDate = new Date();
			notifyFinished();
			// don't put null stats into log
			if (!isLogEmpty) {
				dumpBasicStatsToCommandLog();
			}
			// write the cached log content to file
			CommandLogUtil.writeCachedLogContentToFile(this,writeCommandToErrorIndex);
			// persist error link only AFTER logs are written
			if (writeCommandToErrorIndex) {
				CommandLogUtil.writeCommandToErrorIndex(this);
			}
		} catch (Throwable t) {
			//
			// Swallow intentionally
			//
		}
		
		// This is a separate try so the end-of-flow entry is written even when the cleanup above
		// failed. The finally block always removes the holder set during startup.
		try {
			if (isCommandTimingsEnabled()) {
				CommandFlowUtil.writeCommandToFlowLog(logger,this,true);
			}
		} catch (Exception ex2) {
		} finally {
			processAfterCommandFinished();
			CommandHolder.remove();
		}
	}
	/**
	 * Before run command finish
	 */
	protected void processBeforeCommandFinished() {
		// allow subclasss to override if they want to do something special BEFORE command
		// finish processing
	}
	/**
	 * Post run command finish
	 */
	protected void processAfterCommandFinished() {
		// allow subclasss to override if they want to do somethign special AFTER command
		// finish processing. 
	}
	
	/**
	 * Register exception for later access.
	 */
	private void registerException(Throwable t) {
		if (exceptions==null) {
			exceptions = new ArrayList<Throwable>();
		}
		exceptions.add(t);
	}
	
	/**
	 * Specific command run logic
	 * @throws PAMException
	 */
	protected abstract void runCommand() throws PAMException;

	/**
	 * @param comment text to add to the command log
	 */
	@Override
	public void putLogContent(String comment) {
		if (comment!=null) {
			// Null or blank text is ignored, so it never marks the log non-empty. Kept text is
			// trimmed and ended with a line end.
			comment=comment.trim();
			if (comment.length()>0) {
				isLogEmpty=false;
				commandLogAccumulator.add(comment + DCConst.EL);
			}
		}
	}

	/**
	 * @param a pair of (codeUnit, summary) for messaging use
	 */
	@Override
	public void putLogContent(String codeUnitName,LogSummary summary) {

		if (summary!=null) {

			// A non-null summary marks the log non-empty even when it holds no errors or messages.
			isLogEmpty=false;
			
			List<LogLine> sasCodeErrors = summary.getSASErrors();
			if (sasCodeErrors!=null && sasCodeErrors.size()>0) {

				// record this on the container so messaging can pick up on it
				hasSASCodeErrors=true;

				// put in the error summary header
				commandLogAccumulator.add(DCUtil.getSASRunLogErrorSummaryLabel());

				// put in each message line
				Iterator<LogLine> iter = sasCodeErrors.iterator();
				while(iter.hasNext()) {
					
					LogLine lli = iter.next();
					String sasErrorMessage = MessageFormat.format(
							DCUtil.getSASErrorLogLineFormat(), 
							new Object[] { lli.getLineNumber(), lli.getMessage() });
					commandLogAccumulator.add(sasErrorMessage);
				}
			}

			// put the log summary in the log
			commandLogAccumulator.add(summary);
			
			int messageCount = summary.getApplicationMessageCount();
			if (messageCount>0) {
				List<LogLine> messages = summary.getApplicationUserMessages();
				if (messagesByExecutorName==null) {
					messagesByExecutorName = new HashMap<String,List<LogLine>>(8,0.75f);
				}
				// A later summary for the same code unit replaces its messages, but only if it has
				// messages. A summary with none leaves the earlier list in place.
				messagesByExecutorName.put(codeUnitName, messages);
			}
		}
	}

	/**
	 * @param codeUnitName code unit whose application user messages are wanted
	 * @return the messages recorded for the code unit, or null if none
	 */
	@Override
	public List<LogLine> getSASUserMessagesForCodeUnit(String codeUnitName) {
		
		// An empty name is rejected as well as null.
		if (codeUnitName==null || codeUnitName.length()==0) {
			throw new IllegalArgumentException("Cannot have null code unit name");
		}
		// Returns null when no summary with messages was ever recorded for the name.
		return messagesByExecutorName==null? null : messagesByExecutorName.get(codeUnitName);
	}
	
	/**
	 * Retrieves log content
	 * @return the log if it was captured
	 * @exception PAMException
	 */
	public List<Object> getLogContents(boolean clear) throws PAMException {
		
		// This is a read-only view of the current list. With clear, a new list is started, so the
		// view keeps only entries made so far. Without clear, it also shows later additions.
		List<Object> logInfo = Collections.unmodifiableList(commandLogAccumulator);
		if (clear) {
			commandLogAccumulator = new ArrayList<Object>();
		}
		return logInfo;
	}

	/**
	 * Sends a command status message without message text
	 */
	protected void sendCommandStatusMessage() {
		// A null text sends a status-only message.
		sendCommandStatusMessage(null);
	}
	public void sendCommandStatusMessage(String message) {
		
		// send via messaging DAO
		try {
			
			PAMActionScriptMessagingDAO msgDAO = PAMSpringBeanLocator.getMessagingDAO();
			
			Map<String,Object> headers = new HashMap<String,Object>();
			headers.put("JOB_TYPE", this.getJobType());
			
			MessageBody msgBody = new MessageBody(
					this.getJobType(), 
					this.getJobId(),
					this.getRunCode(),
					this.getSubjectType(),
					this.getSubjectId());
			msgBody.setMessage(message);
			
			msgDAO.sendMessage("FAWMessagingDestination", headers, msgBody);
						
		} catch (Exception ex) {
			// Messaging failures are printed and not rethrown, so a status change never fails the
			// command.
			System.out.println(PAMUtil.getStackTrace(ex));
		}

	}
	/**
	 * Container implementation
	 */
	@Override
	public void accumulateExecutorTimings(StatisticsExecutor timings, int execType) {
		commandStatistics.getExecutorStatistics().accumulateStatistics(timings, execType);
	}

	/**
	 * Equality based on uniquifier
	 */
	public boolean equals(CommandBase cmd) {
		// Uniquifiers are compared ignoring case, and cmd must not be null.
		return this.uniquifier.equalsIgnoreCase(cmd.uniquifier);
	}

	/**
	 * Dumps stats to log contents of command
	 */
	protected void dumpBasicStatsToCommandLog()  {

		// False means milliseconds are kept in the displayed times.
		boolean suppressMillis=false;
		StringBuffer sb = new StringBuffer();
		
		// =====================================================
		// The following command log entry is output for the user
		// Do not confuse with the job log statistics that is
		// output for the developer or administrator
		// =====================================================
		sb.append( DCConst.EL ).append( DCConst.EL );
		sb.append("Command Timings: ").append(this.getCommandGenericName() ).append(DCConst.EL );
		sb.append("  Wait time=").append(DCUtil.displayTimeStandard(commandStatistics.getSubmitToStartTime(),suppressMillis)).append(DCConst.EL);
		sb.append("  Run time=").append(DCUtil.displayTimeStandard(commandStatistics.getTotalRuntime(),suppressMillis)).append(DCConst.EL);
		sb.append("  Executor count=").append(commandStatistics.getExecutorStatistics().getExecutorCount()).append(DCConst.EL);;
		sb.append("  Warning count=").append(commandStatistics.getWarningCount()).append(DCConst.EL);
		sb.append("  Error count=").append(commandStatistics.getErrorCount()).append(DCConst.EL);
		String runStats = sb.toString();
		this.putLogContent(runStats);
	}
	
	/**
	 * creates a logging task
	 * @return the logging task, or null if the librefs are not configured
	 */
	private MacroExecutionTaskSpec createLoggingTask() {

		MacroExecutionTaskSpec logTask = new MacroExecutionTaskSpec(LOGLEVEL_MACRO);

		// if libref not enabled, then log tasks not available
		String libref = PAMSpringBeanLocator.getConfigProvider().getLibrefForName("PAM_FACTLIBREF");
		// Both librefs are required. If either lookup returns null, no logging task is created at
		// all.
		if (libref!=null) {
			logTask.addParameter(new JESParameter(FACTLIBREF, libref));
			libref = PAMSpringBeanLocator.getConfigProvider().getLibrefForName("PAM_DOLIBREF");
			if (libref!=null) {
				logTask.addParameter(new JESParameter(DOLIBREF, libref));
			} else {
				logTask=null;
			}
		} else {
			logTask=null;
		}
		
		return logTask;
	}

}
