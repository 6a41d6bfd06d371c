package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandFlowUtil;
import com.ralnoro.ddcf.analytics.common.command.ExecutorBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.JESParameter;
import com.ralnoro.ddcf.analytics.common.util.AppSpringContext;
import com.ralnoro.ddcf.analytics.common.util.PAMUtil;
import com.ralnoro.ddcf.analytics.common.util.PlatformServicesAndPropertiesReferent;
import com.ralnoro.ddcf.analytics.dc.dto.StatisticsExecutorAccumulator;
import com.ralnoro.ddcf.analytics.dc.util.DCConst;
import com.ralnoro.ddcf.analytics.dc.util.DCUtil;
import com.ralnoro.mfg.commons.client.logging.LoggerUtil;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;
import com.ralnoro.mfg.commons.work.util.WorkSpringBeanLocator;
import com.ralnoro.svcs.jobexecution.client.ExecutionState;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobExecutionType;
import com.ralnoro.svcs.jobexecution.client.JobInterface;
import com.ralnoro.svcs.jobexecution.client.JobResults;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobStatus;
import com.ralnoro.svcs.jobexecution.client.TaskInterface;
import com.ralnoro.svcs.jobexecution.client.TaskResults;
import com.ralnoro.svcs.jobexecution.client.TaskStatus;
import com.ralnoro.svcs.jobexecution.client.TaskType;
import com.ralnoro.svcs.jobexecution.client.impl.SASTask;
import com.ralnoro.svcs.jobexecution.client.impl.StoredProcessTask;
import com.ralnoro.svcs.jobexecution.client.impl.Task;
import com.ralnoro.svcs.saslog.client.types.ReadSASLogListing;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Executor class for Job Execution Services.  Implements building and submitting tasks and jobs, results retrieval and analysis.
 * 
 * Client classes should construct with a descriptive job name for diagnostics. 
 * Then add one or more tasks by deriving from JESTaskSpecBase classes.
 * Then call execute() to submit the job and wait.
 * After the execute() call, client can obtain task outputs via getParameterValue() calls.
 *     
 */
public class JESExecutor extends ExecutorBase
{
	private MfgCommonsLogger logger = LoggerUtil.getLogger(getClass()); // uses this class name
	
	private String jobName;
	private JobRetrievalServiceInterface jrs;
	private JobExecutionServiceInterface jes;
	
	private LogRetriever logRetriever;
		
	private String jobId=null;
	
	private List<JESTaskSpecBase> tasks = new ArrayList<JESTaskSpecBase>();
	
	private boolean forceEnabledLogging=false;
	
	private JobInterface jesJobInterface;
	
	private boolean runOnPooledWorkspaceServer=true; // default is shared to support pooled workspace users
	
	private Map <String,String>outputParameters;
	
	public JESExecutor ( String jobName )
	{
		this.jobName=jobName;
	}
	
	public void setForceEnableLogging ( ) {
		forceEnabledLogging = true;
	}
	
	public void addTask ( JESTaskSpecBase task ) {
		this.tasks.add(task);
	}
		
	/* 
	 * doExecutorStartup initializes P&F services and builds up appropriate SAS Task objects and Job object
	 * then tries actual job submission and wait
	 * and then retrieves the job logs
	 */
	public void execute ( ) throws PAMException 
	{
		// The caller's security context is captured first so the finally block can restore it even
		// after the pooled path swaps in the trusted context.
		SecurityContext originalContext = SecurityContextHolder.getContext();		
		SecurityContext sasTrustContext = WorkSpringBeanLocator.getPlatformServicesBean().getTrustedSecurityContext();
		
		try {
			long executorStartTime = System.currentTimeMillis();
			doExecutorStartup ( );						

			jesJobInterface = jrs.newJob();
			jesJobInterface.setName(jobName); 		
			jesJobInterface.setExecutionType(JobExecutionType.IMMEDIATE);
			// Tasks are added to the job in the same order as the tasks list; harvestTaskStatus
			// depends on that order to match each status to its spec.
			buildTasks ( jrs, jesJobInterface );

			long startServiceTime = System.currentTimeMillis();			
			// Must be set before execute(). It decides both the submitting identity and, in
			// buildTasks, whether SAS code tasks run as the client identity.
			if ( !runOnPooledWorkspaceServer ) {
			    // Execute as authenticated front-end user. Use PAM service that is annotated with required Secured annotation
			    jobId = PAMSpringBeanLocator.getRunJesJobAsSecuredUser().submitJobAndWait ( jes, jesJobInterface );
			} else {
			    // Execute as the P&F pre-registered Spring trusted user
			    SecurityContextHolder.setContext(sasTrustContext);
			    jobId = jes.submitJobAndWait ( jesJobInterface );  // This is a blocking call
			}
			long finishServiceTime = System.currentTimeMillis();			
			
			// All done - gather info on results - main question is to determine if errored
			JobResults jobResults = jes.getJobResults(jobId);
			
			JobStatus jobStatus = jes.getJobStatus(jobId);
			
			Date submitted = jobStatus.getSubmittedTime(); // Date when the job was submitted to a Job Execution Service instance
			Date queued = jobStatus.getQueuedTime(); 	   // Date when job was actually placed in the queue
			Date started = jobStatus.getStartedTime();     // Date the job started
			Date completed = jobStatus.getCompletedTime(); // Date the job completed

			// timings shown are in milliseconds
			getStatistics().setJesCompleteTime(completed.getTime()-submitted.getTime());
			// All intervals are measured from the submitted time. For example, submitted=1000,
			// queued=1200, started=1500 and completed=4500 give complete 3500, submit 200, wait
			// 500 and run 3000 ms.
			getStatistics().setJesSubmitTime(queued.getTime()-submitted.getTime());
			getStatistics().setJesWaitTime(started.getTime()-submitted.getTime());
			getStatistics().setJesRunTime(completed.getTime()-started.getTime());
						
			// Check list of tasks and their status and inspect SAS log
			harvestTaskStatus(jobStatus, this.logRetriever, jobResults);	
			// After this point we should not access the job or its other objects since harvestTaskStatus has retrieved all the final status

			long executorFinishTime = System.currentTimeMillis();
			getStatistics().setJesServiceCallAndWaitTime(finishServiceTime-startServiceTime);
			// Executor run time is everything from immediately after entering executor to just before exiting
			getStatistics().setExecutorRunTime(executorFinishTime-executorStartTime); 			

			// This is the call-and-wait time not spent running SAS. For example, 4000 ms
			// call-and-wait minus 3000 ms run time gives 1000 ms.
			getStatistics().setJesServiceOverheadTime ( getStatistics().getJesServiceCallAndWaitTime() - getStatistics().getJesRunTime() );
			
			// JES overhead is the executor run time not spent in the JES service call-and-wait or in log retrieval.
			
			getStatistics().setJesOverheadTime ( getStatistics().getExecutorRunTime() - getStatistics().getJesServiceCallAndWaitTime() - 
									             getStatistics().getJesLogRetrievalTime());
			
			if ( ci.isCommandTimingsEnabled( ) ) 
			{   
				CommandFlowUtil.writeTimingsToCommandFlowLog ("SASTime", ci.getUserUniqueName(), ci.getUniquifier(), 
								executorStartTime, -1, executorFinishTime);
			}
			
			// see if we have any JES SAS code errors to throw
			if ( ci.hasSASCodeErrors( ) ) {
				// This is checked only after the timings and task status are recorded, so the
				// command log already holds the details this message refers to.
				throw new PAMException ("Job failed due to SAS errors. Please refer to the command log for the details.");
			}
			
		} catch (PAMException pe)
		{
			// Exceptions that carry a code, such as stored process messages raised in
			// harvestTaskStatus, pass through unchanged so the caller sees that code. Uncoded ones
			// are wrapped.
			if ( pe.getExceptionCode() != null ) throw pe;
			throw new PAMException ("Failed to execute SAS code", pe);
		} catch (Exception e)
		{
			throw new PAMException ("Failed to execute SAS code", e);
		} finally
		{
			// Cleanup runs before the context is restored, so the job release still happens under
			// whichever context was in effect for submission.
			doExecutorCleanup () ;
			SecurityContextHolder.setContext(originalContext);
		}	
	}
	
	/**
	 * This returns null before execute(), when the name is absent, or when the name is present
	 * with a null value. Only the last harvested task's outputs are kept.
	 */
	public String getParameterValue ( String name ) {
		String value = null;
		if ( outputParameters != null )
			value=outputParameters.get(name);
		return value;
	}
	
	private void doExecutorStartup() throws PAMException
	{
		if ( ci.isCommandTimingsEnabled()) 
		{ 
			CommandFlowUtil.writeExecutorToFlowLog( logger, this, false);
		}
		
		// get Platform Services instances set up in Spring application context at startup
		PlatformServicesAndPropertiesReferent pfsRef =  
				(PlatformServicesAndPropertiesReferent) AppSpringContext.getApplicationContext().getBean("apaBeanPFSProperties");
		jrs = pfsRef.getJobRetrievalServiceInstance();				// Lookup is a Spring framework action. Obtains / or builds JRS instance				
		jes = pfsRef.getJobExecutionServiceInstance(); 				// Obtains the JES instance
		logRetriever = new LogRetriever(jes);
	}
	
	/**
	 * Failures while writing statistics are swallowed so that they cannot skip the job release or
	 * mask the exception already propagating from execute().
	 */
	private void doExecutorCleanup ( ) 
	{		
		try { 
			dumpBasicStatsToCommandLog(); 
			ci.accumulateExecutorTimings(getStatistics(),StatisticsExecutorAccumulator.EXECTYPE_JES);
			if ( ci.isCommandTimingsEnabled()) CommandFlowUtil.writeExecutorToFlowLog( logger, this, true);
		} catch (Exception e){}
		
		// jobId is set only once submitJobAndWait returns, so a job that failed to build or submit
		// is never released.
		if ( jes!=null && jobId !=null ) {
			try { 
				jes.releaseJob(jobId); // done with job so release in back end
			} catch (JobException e){}
		}
	}
		
	/*
	 * Build up the lower-level job object and load with tasks from spec list
	 */
	private void buildTasks ( JobRetrievalServiceInterface jrs, JobInterface job ) throws PAMException
	{				
	    // Any failure, including a bad spec, is written to the command log as a stack trace and
	    // rethrown as a PAMException.
	    try {
		    for ( JESTaskSpecBase taskSpec : tasks )
		    {
		    	String codeUnitName = taskSpec.getCodeUnitName();
	    		if ( codeUnitName == null || codeUnitName.length() == 0) {
	    			throw new IllegalArgumentException ("Cannot have null or empty code unit name");
	    		}
	
		    	// JES task name is turned into a unique name by adding the Uniquifier
		    	String uniqueSASTaskName = deriveUniqueSASTaskName ( codeUnitName );
		    	
		    	writeCodeUnitToCommandFlowLog ( taskSpec );
		    	
		    	
		    	if      ( taskSpec instanceof JESTaskSpecSASCodeBase )
		    	{
		    		JESTaskSpecSASCodeBase sasTaskSpec = (JESTaskSpecSASCodeBase)taskSpec;
		    		
		    		List<String> sasCode = sasTaskSpec.getSASCode();
		    		               
		            ci.putLogContent(DCUtil.getSASCodeToRunLabel()); // add SAS code to command log	      		            
		    		
		    		for ( int i=0; i<sasCode.size(); i++)
		    		{
		    			ci.putLogContent(sasCode.get(i));
		    		}
		
		    		SASTask sasTask = (SASTask)jrs.newTask(TaskType.SAS_CODE);
		        	sasTask.setName(uniqueSASTaskName);
		       		sasTask.setSASCode(sasCode);			
		       		sasTask.setControl("SERVERCONTEXTNAME", PAMSpringBeanLocator.getConfigProvider().getServerContextName());
		       		// This applies only when not on the pooled server, because the pooled path
		       		// submits as the trusted user.
		       		if ( !runOnPooledWorkspaceServer ) sasTask.setRunAsClientIdentityOnServer(true);  // only needed for front-end user connections
		       		// Only SAS code tasks get these logging options; stored process tasks keep the
		       		// default log reading.
		       		initializeTaskLoggingOptions(sasTask);
		       		
		       		setParametersIntoTask ( taskSpec, sasTask );
		       		job.addTask(sasTask);    	
		    	}
		    	else if ( taskSpec instanceof JESTaskSpecSTP )
				{
			    	JESTaskSpecSTP stpTaskSpec = (JESTaskSpecSTP)taskSpec;

			    	// Create a new stored process task
				    StoredProcessTask storedProcTask =  (StoredProcessTask)jrs.newTask(TaskType.STORED_PROCESS);
				    storedProcTask.setName(uniqueSASTaskName);
					storedProcTask.setControl("SERVERCONTEXTNAME", PAMSpringBeanLocator.getConfigProvider().getServerContextName());
					storedProcTask.setStoredProcessPath(stpTaskSpec.getStoredProcessPath());		// from folder 
				   	storedProcTask.setPromptValues(stpTaskSpec.getPromptValues());
					 
					setParametersIntoTask ( taskSpec, storedProcTask );
				   	job.addTask(storedProcTask);		
				}
		    	else throw new IllegalArgumentException ("Unknown JES task spec: " + taskSpec );
		    }
	    } catch (Exception e)
	    {
			String stackTrace = PAMUtil.getStackTrace(e);			
		    ci.putLogContent(stackTrace);
		    throw new PAMException ("Failed to execute SAS code", e);
	    }
	}
	
	/**
	 * Input parameters pass either their value list or their single value. Output parameters are
	 * registered for return, and all except "message" are first set to an empty string.
	 */
	private void setParametersIntoTask (JESTaskSpecBase taskSpec,  TaskInterface jesTask)
	{
		List<JESParameter> params = taskSpec.getParameters();
		for (JESParameter jp: params)
		{
	       	String name = jp.getName();
	   
	       	
	       	if (jp.isInput())
	    	{
	    		if (jp.isList())
	    		{
	    			List<String> values = jp.getValues();
	    			jesTask.setParameter(name, values);
	    		}
	    		else
	    		{
	    			String value = jp.getValue(); 
	    			jesTask.setParameter(name, value);
	    		}
	    	} else
	    	{
	    		// is output parameter
	    		if ( !name.equalsIgnoreCase("message")) { // the "message" output parameter gets no initial value
	    			jesTask.setParameter(name, "");
	    		}
			    jesTask.addOutputParameter(name);
	    	}		    	
		}
	}
	
	private void writeCodeUnitToCommandFlowLog ( JESTaskSpecBase taskSpec ) throws PAMException {
			
		if ( ci.isCommandTimingsEnabled()) 
		{   	
			CommandFlowUtil.writeCommentToCommandFlowLog ( ci.getUserUniqueName(), ci.getUniquifier(), "SASPart",
																																taskSpec.getCodeUnitName());	
		}
	}
	
	private void initializeTaskLoggingOptions(Task task) throws PAMException 
	{
		// stored procs always use log enabled.
		// For SAS code tasks, logging follows the batch or interactive config setting unless forced on.
		boolean isBatch = ci.getCommandType().equalsIgnoreCase("INTERACTIVE") ? false : true;  		
		
		boolean enableLogging = isBatch ? ci.getConfigProvider().isBatchSASLoggingEnabled() : ci.getConfigProvider().isInteractiveSASLoggingEnabled();
		// Forcing can only turn logging on; it never turns it off.
		if (!enableLogging && forceEnabledLogging ) {
			enableLogging = true;
		}
		// When logging is enabled, nothing is set and the task keeps its default log and listing
		// reading.
		if ( !enableLogging ) {	
			ReadSASLogListing readLogListing = new ReadSASLogListing();
		    readLogListing.setReadLog(false);
		    readLogListing.setReadListing(false);
			task.setReadSASLogListingFromServer(readLogListing);
		}
	}
	
	/*
	 * handle all task and job level exceptions, gather error information together
	 */
	private void harvestTaskStatus ( JobStatus jobStatus, LogRetriever logRetriever, JobResults jobResults) throws PAMException
	{		
	    Throwable jobException = null;
	    int taskIdx = 0;
		// Statuses are matched to specs by position (taskIdx). This assumes the job reports them
		// in the order the tasks were added.
		List<TaskStatus> taskStati = jobStatus.getTaskStatus();
		
		String errorMsgFromStoredProc = null;
		
	    for ( TaskStatus ts : taskStati )
	    {
	    	JESTaskSpecBase taskSpec = tasks.get(taskIdx);
	    	String uniqueSASTaskName = deriveUniqueSASTaskName ( taskSpec.getCodeUnitName() );
	    	TaskResults taskResults = jobResults.getResultsForTask(uniqueSASTaskName);
	    	// This is overwritten on every iteration, so after a multi-task job only the last
	    	// task's outputs stay visible.
	    	outputParameters = taskResults.getOutputParameters();  
	    	
	    	long startLogRetrievalTime = System.currentTimeMillis();			
	    	LogSummary myLogSummary = logRetriever.retrieveLogFromJES( jobStatus.getID(), uniqueSASTaskName, taskResults ); 
	    	if ( myLogSummary != null ) ci.putLogContent(taskSpec.getCodeUnitName(),myLogSummary);
	    	
	 	    ExecutionState es = ts.getExecutionState();	    			
			Throwable t = ts.getException();
 			
 			// Completion codes are checked only when the task raised no exception and SYSCC was
 			// returned.
 			if ( t == null ) {
 				String syscc = outputParameters.get("SYSCC");
 				String sysrc = outputParameters.get("SYSRC");		// this is the SAS SYSRC automatic macro variable val
 				String syserr = outputParameters.get("SYSERR");	// this is the SAS SYSERR automatic macro variable val
 				if ( syscc != null ) {
	 				// see if any completion code signals an error, if so use exception
	 				try {
		 				// If SYSCC is present but SYSRC or SYSERR is missing or non-numeric,
		 				// parsing fails and the task is treated as failed. For example, SYSCC=4
		 				// passes and SYSCC=1012 fails.
		 				int syscc_int = Integer.parseInt(syscc);
		 				int sysrc_int = Integer.parseInt(sysrc);
		 				int syserr_int = Integer.parseInt(syserr);
		 				// codes of 1000 or more are treated as errors
		 				if ( syscc_int >= 1000 || syserr_int >=1000 || sysrc_int >= 1000  ) {
		 					t = new PAMException ("Completion code error: syscc=" + syscc + " sysrc=" + sysrc + " syserr=" + syserr );
		 				} 
		 				
	 				} catch ( NumberFormatException nfe ) {
	 					t = new PAMException ("Completion code error: syscc=" + syscc + " sysrc=" + sysrc + " syserr=" + syserr );
	 				}
 				} 				
 			}
	    	
	    	String taskExecutionMessage = MessageFormat.format(DCUtil.getSASRunTaskStatusFormat(), taskSpec.getCodeUnitName(), es.getState ( ) );
	    	ci.putLogContent(taskExecutionMessage); 	    	
	    	if ( t != null )
	    	{
	    		// Only the last failing task's exception is kept. The loop keeps going so every
	    		// task's status and log still reach the command log.
	    		jobException = t;
	    		String taskExceptionLabel = DCUtil.getSASRunTaskExceptionLabel();
	    		ci.putLogContent(taskExceptionLabel);		
	    		String stackTrace = PAMUtil.getStackTrace(t);
	    		ci.putLogContent(stackTrace);		    		
	    	}
	    	taskIdx++;
	    	
	    	// The measured span also includes status checking and command-log writing, not only
	    	// the log fetch.
	    	long finishLogRetrievalTime = System.currentTimeMillis();
	    	getStatistics().incrementJesLogRetrievalTime(finishLogRetrievalTime - startLogRetrievalTime);
	    	
	    	// PAM-specific: to propagate friendly messages from PAM-based stored processes, show the error
	    	// that was returned back to the PAM caller in a special PAMException  	
	    	if (taskSpec instanceof JESTaskSpecSTP)
	    	{
	    		// A non-default message stops the loop immediately, so later tasks are not
	    		// harvested. Their outputs, logs and timings are lost.
	    		errorMsgFromStoredProc=getParameterValue("message");
	    		
	    		if (errorMsgFromStoredProc!= null && errorMsgFromStoredProc.length() > 0 && !JESTaskSpecSTP.PAM_MSG_DEFAULT_STATUS.equalsIgnoreCase(errorMsgFromStoredProc)) {
	    			/*
	    			 PAM's default value will be set in the output message parameter if nothing else is set
	    			 If non-default message gets set, we will throw an exception with that message.
	    			 */
	    			
	    			if ( jobException != null ) { // set cause of exception if we have one
	    				// jobException may come from an earlier task, not necessarily from this
	    				// stored process.
	    				throw new PAMException (PAMExceptionCode.PAM_ERROR_FROM_SERVER_TXT, errorMsgFromStoredProc, jobException);
	    			} else {
	    				throw new PAMException (PAMExceptionCode.PAM_ERROR_FROM_SERVER_TXT, errorMsgFromStoredProc );
	    			}
	    		}

	    		checkAndThrowAnyUnhandledErrorFromStoredProcess ( myLogSummary );
	    	}
	      
	    }
	    
	    if ( jobException!= null ) {
	    	throw new PAMException("Job Execution Service job failed, see command log for the details", jobException);
	    }
	}

	/**
	 * This will detect any error messages that are not handled by a PAM-based stored process to propagate that error
	 * back to the calling PAM program. The calling package may choose to give some messages special handling,
	 * or, may not.  
	 *  
	 * @param logSummary of this job's logs
	 * @throws PAMException if we have any error log lines. If there are multiple error lines, only the first two are returned.
	 *                      The caller's thrown exception will reference an error indicating a problem executing the stored process
	 */
	private void checkAndThrowAnyUnhandledErrorFromStoredProcess(LogSummary logSummary) throws PAMException {
		// At most the first two error messages are joined, each preceded by a space and the whole
		// wrapped in quotes. For example, errors A, B and C give "\" A B\"".
		if ( logSummary.getSASErrorCount() > 0 ) { 
			// examine contents of log and collect the first 2 messages
			StringBuilder errorMsg = new StringBuilder();
			errorMsg.append("\"");
			List<LogLine> errLogs = logSummary.getSASErrors();
			for ( int i=0; i<2 && i < logSummary.getSASErrorCount(); i++ ) {
				errorMsg.append(" ");
				errorMsg.append(errLogs.get(i).getMessage());
			}
			errorMsg.append("\"");
			throw new PAMException(PAMExceptionCode.PAM_ERROR_FROM_SERVER_TXT,
					I18NUtil.getStringResource("PAM.ERROR.EXECUTING.STP.fmt", errorMsg.toString() ) );
		}
	}
	
	/**
	 * For example, code unit "score" with uniquifier "u7" gives "score_u7".
	 */
	private String deriveUniqueSASTaskName ( String codeUnitName ) {
		return codeUnitName + "_" + uniquifier;
	}

	@Override
	protected void dumpBasicStatsToCommandLog( ) 
	{
		boolean suppressMillis=false;
		
		// load up basic JES stats and display
		StringBuffer sb = new StringBuffer ( );
		sb.append ( DCConst.EL ).append(DCConst.EL);
		
		sb.append("Job Execution Service Timings: ").append(getExecutorGenericName()).append ( DCConst.EL );
		sb.append("  Executor run time=").append(DCUtil.displayTimeStandard(getStatistics().getExecutorRunTime(),suppressMillis)).append ( DCConst.EL );
		sb.append("  JES log retrieval time=").append(DCUtil.displayTimeStandard(getStatistics().getJesLogRetrievalTime(),suppressMillis)).append ( DCConst.EL );
		sb.append("  JES call-and-wait time=").append(DCUtil.displayTimeStandard(getStatistics().getJesServiceCallAndWaitTime(),suppressMillis)).append ( DCConst.EL );
		// "job run time" shows submitted-to-completed (JesCompleteTime). "SAS run time" shows
		// started-to-completed.
		sb.append("  JES job run time=").append(DCUtil.displayTimeStandard(getStatistics().getJesCompleteTime(),suppressMillis)).append ( DCConst.EL );
		sb.append("  JES SAS run time=").append(DCUtil.displayTimeStandard(getStatistics().getJesRunTime(),suppressMillis)).append ( DCConst.EL );
		sb.append("  JES wait time=").append(DCUtil.displayTimeStandard(getStatistics().getJesWaitTime(),suppressMillis)).append ( DCConst.EL );
		sb.append("  JES submitted time=").append(DCUtil.displayTimeStandard(getStatistics().getJesSubmitTime(),suppressMillis)).append ( DCConst.EL );
		sb.append("  JES service overhead time=").append(DCUtil.displayTimeStandard(getStatistics().getJesServiceOverheadTime(),suppressMillis)).append ( DCConst.EL );
		sb.append("  JES overhead time=").append(DCUtil.displayTimeStandard(getStatistics().getJesOverheadTime(),suppressMillis)).append ( DCConst.EL );
		
		String runStats = sb.toString ( );
		ci.putLogContent ( runStats );
	}

	public boolean getRunOnPooledWorkspaceServer()
    {
    	return runOnPooledWorkspaceServer;
    }

	/**
	 * Call this before execute(); changing it afterwards has no effect on a job already built.
	 */
	public void setRunOnPooledWorkspaceServer(boolean runOnPooledWorkspaceServer)
    {
    	this.runOnPooledWorkspaceServer = runOnPooledWorkspaceServer;
    }

}
