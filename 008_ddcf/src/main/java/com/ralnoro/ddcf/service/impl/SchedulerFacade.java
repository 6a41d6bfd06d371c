/*
 * Registers a forecast plan as a recurring scheduled job and later removes it.
 * scheduleForecastPlanJob builds a job that runs a stored process, stores and submits it, then
 * wraps the returned job id in a deployed job and a time-triggered flow that it schedules on the
 * first scheduling and batch servers found. removeForecastPlanJob finds that flow again through
 * the shared naming rule and deletes the flow, its deployed job and the stored job definition.
 * Both depend on the injected services and paths being set first, and both rethrow any failure as
 * DDCFException.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.ForecastPlanSchedulingConfig;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.prompts.InvalidPromptValueException;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.scheduler.model.AbstractRecurrence;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DailyRecurrence;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.MonthlyRecurrence;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.scheduler.model.TriggerEventInfo;
import com.ralnoro.scheduler.model.WeeklyRecurrence;
import com.ralnoro.scheduler.model.YearlyRecurrence;
import com.ralnoro.svcs.jobexecution.client.JobDefinitionException;
import com.ralnoro.svcs.jobexecution.client.JobDefinitionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobExecutionType;
import com.ralnoro.svcs.jobexecution.client.JobInterface;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalException;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobSubmissionException;
import com.ralnoro.svcs.jobexecution.client.StoredProcessTaskInterface;
import com.ralnoro.svcs.scheduling.client.SchedulingExceptionHolder;
import com.ralnoro.svcs.scheduling.client.SchedulingServiceInterface;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;

public class SchedulerFacade
{

	private static Logger logger = Logger.getLogger(SchedulerFacade.class);

	/**
	 * The trailing space separates the flag from the id appended in createAssociatedJob, giving
	 * e.g. "--jobid 123".
	 */
	private static final String JOB_ID_ARG = "--jobid ";
	/**
	 * Each prefix is joined with a plan id, so plan 42 gives "TimeEventInfo_42", "FlowInfo_42" and
	 * "Job_42"; removal relies on the flow name matching the one used when scheduling.
	 */
	private static final String TIME_EVENT_INFO_PREFIX = "TimeEventInfo_";
	private static final String FLOW_INFO_PREFIX = "FlowInfo_";
	private static final String JOB_PREFIX = "Job_";
	private static final String SCHEDULER_TERMINAL_JOB = "SCHEDULER_TERMINAL_JOB";

	/**
	 * Injected through the setters below; none is checked for null, so a missing one fails only
	 * when a scheduling call first uses it.
	 */
	private JobRetrievalServiceInterface jobRetrievalService;
	private JobDefinitionServiceInterface jobDefinitionService;
	private JobExecutionServiceInterface jobExecutionService;
	private SchedulingServiceInterface schedulingService;	
	/**
	 * Folder for stored job definitions, also used as the prefix of deployed job names, e.g. path
	 * + "/Job_42".
	 */
	private String jobDefinitionPath;
	private String storedProcessPath;
	private String schedulingServerUser;
	private String schedulingServerPassword;
	

	public JobRetrievalServiceInterface getJobRetrievalService()
	{
		return jobRetrievalService;
	}

	public void setJobRetrievalService(JobRetrievalServiceInterface jobRetrievalService)
	{
		this.jobRetrievalService = jobRetrievalService;
	}
	public JobDefinitionServiceInterface getJobDefinitionService()
	{
		return jobDefinitionService;
	}

	public void setJobDefinitionService(JobDefinitionServiceInterface jobDefinitionService)
	{
		this.jobDefinitionService = jobDefinitionService;
	}

	public JobExecutionServiceInterface getJobExecutionService()
	{
		return jobExecutionService;
	}

	public void setJobExecutionService(JobExecutionServiceInterface jobExecutionService)
	{
		this.jobExecutionService = jobExecutionService;
	}

	public SchedulingServiceInterface getSchedulingService()
	{
		return schedulingService;
	}

	public void setSchedulingService(SchedulingServiceInterface schedulingService)
	{
		this.schedulingService = schedulingService;
	}

	public String getJobDefinitionPath()
	{
		return jobDefinitionPath;
	}

	public void setJobDefinitionPath(String jobDefinitionPath)
	{
		this.jobDefinitionPath = jobDefinitionPath;
	}

	public String getStoredProcessPath()
	{
		return storedProcessPath;
	}

	public void setStoredProcessPath(String storedProcessPath)
	{
		this.storedProcessPath = storedProcessPath;
	}

	public String getSchedulingServerUser()
	{
		return schedulingServerUser;
	}

	public void setSchedulingServerUser(String schedulingServerUser)
	{
		this.schedulingServerUser = schedulingServerUser;
	}

	public String getSchedulingServerPassword()
	{
		return schedulingServerPassword;
	}

	public void setSchedulingServerPassword(String schedulingServerPassword)
	{
		this.schedulingServerPassword = schedulingServerPassword;
	}
	
	
	/**
	 * The steps run in a fixed order: the job must be submitted first because its id becomes the
	 * deployed job's argument, and the scheduler connection must exist before the trigger and flow
	 * can reference it. Any checked or runtime failure along the way, including the zero-return
	 * case below, is logged and wrapped in DDCFException.
	 */
	public void scheduleForecastPlanJob(Integer planId, ForecastPlanSchedulingConfig forecastPlanSchedulingConfig)
		throws DDCFException
	{ 
		try
		{
			// Create the job
			JobInterface job = createJob(planId);
			logger.info("SchedulerFacade.scheduleNewForecastPlanJob() created job");
			String jobId = submitJob(job);
			logger.info("SchedulerFacade.scheduleNewForecastPlanJob() submitted job");

			// Create the scheduler
			SchedulerServerInfo schedulerServerInfo = connectToSchedulerServer();
			logger.info("SchedulerFacade.scheduleNewForecastPlanJob() connected to scheduler server");
			BatchServerInfo batchServerInfo = connectToBatchServer();
			logger.info("SchedulerFacade.scheduleNewForecastPlanJob() connected to batch server");
			SASFolder sasFolder = new SASFolder(getJobDefinitionPath());

			JobInfo jobInfo = createAssociatedJob(planId, jobId, sasFolder, batchServerInfo);
			
			List<JobInfo> jobInfos = new ArrayList<JobInfo>();
			jobInfos.add(jobInfo);
			logger.info("SchedulerFacade.scheduleNewForecastPlanJob() created associated job");

			TriggerEventInfo triggerEventInfo = createSchedulerTrigger(planId, forecastPlanSchedulingConfig);
			// The trigger is built without a server, so it is attached here to the connected
			// scheduler before the flow is created.
			triggerEventInfo.setScheduler(schedulerServerInfo);

			FlowInfo flowInfo = createFlow(planId, schedulerServerInfo, sasFolder, jobInfos, triggerEventInfo);
			logger.info("SchedulerFacade.scheduleNewForecastPlanJob() created flow");

			SchedulerResultSet schedulerResultSet = schedulingService.scheduleFlow(flowInfo);
			logger.info("SchedulerFacade.scheduleNewForecastPlanJob() scheduled flow");
			
			// check results
			if ( schedulerResultSet.getReturnValue() == 0 ) {
				// A zero return value means the flow was not scheduled; it is thrown and
				// rethrown below as DDCFException.
				logger.error("Failed to schedule job.");
				throw new Exception("Failed to schedule job.");
			} else {
				logger.info("Scheduled job successfully");
			}

		} catch ( Exception e ) {
			e.printStackTrace();
			logger.error( e.getMessage() );
			throw new DDCFException( e );
		}

	}
	
	public void removeForecastPlanJob( Integer planId ) throws DDCFException 
	{
		// Job and flow names are rebuilt from the plan id alone, so this finds only what
		// scheduleForecastPlanJob created for the same id.
		String jobName = getJobName(planId);
		try {
			FlowInfo flowInfo = getSchedulingService().getFlowByName(FLOW_INFO_PREFIX + planId);
			// The deployed jobs are read before deleteFlow runs, while the flow they belong to
			// still exists.
			List<JobInfo> deployedJobs = getSchedulingService().getDeployedJobsForFlow(flowInfo);
			getSchedulingService().deleteFlow(flowInfo, true);
			// Only the first deployed job is removed, matching the single job that scheduling
			// adds; an empty list throws IndexOutOfBoundsException, which becomes a DDCFException.
			getSchedulingService().deleteDeployedJob(deployedJobs.get(0));
			getJobDefinitionService().removeJob(getJobDefinitionPath() + "/" + jobName);
		} catch ( Exception e ) {
			e.printStackTrace();
			throw new DDCFException( e );
		}
	}

	private FlowInfo createFlow(Integer planId, SchedulerServerInfo schedulerServerInfo, SASFolder sasFolder,
			List<JobInfo> jobInfos, TriggerEventInfo triggerEventInfo) throws SchedulingExceptionHolder
	{
		// The flow carries the single deployed job and the time trigger; it is marked exclusive
		// before being handed to scheduleFlow.
		FlowInfo flowInfo = schedulingService.createFlow(FLOW_INFO_PREFIX + planId, false, schedulerServerInfo,
				sasFolder, jobInfos, triggerEventInfo);
		flowInfo.setExclusive(true);
		return flowInfo;
	}

	private TriggerEventInfo createSchedulerTrigger(Integer planId,
			ForecastPlanSchedulingConfig forecastPlanSchedulingConfig) throws Exception
	{
		TimeEventInfo timeEventInfo = new TimeEventInfo();
		timeEventInfo.setName(TIME_EVENT_INFO_PREFIX + planId);

		AbstractRecurrence recurrence = getRecurrenceInfo(forecastPlanSchedulingConfig.getRecurrence());
		Calendar calendar = Calendar.getInstance();
		// A null start date makes Calendar.setTime throw NullPointerException, so the config must
		// always carry one; the end date is optional.
		calendar.setTime(forecastPlanSchedulingConfig.getStartDate());
		recurrence.setStartDate(calendar);

		if (forecastPlanSchedulingConfig.getEndDate() != null)
		{
			// A fresh Calendar is used so the object already passed as the start date is not
			// changed by setting the end date.
			calendar = Calendar.getInstance();
			calendar.setTime(forecastPlanSchedulingConfig.getEndDate());
			recurrence.setEndDate(calendar);
		}
		timeEventInfo.setRecurrence(recurrence);
		// Hour and minute are turned into plain strings without padding, e.g. 9 and 5 become "9"
		// and "5".
		timeEventInfo.setHours(forecastPlanSchedulingConfig.getStartHour() + "");
		timeEventInfo.setMinutes(forecastPlanSchedulingConfig.getStartMinute() + "");
		timeEventInfo.setDuration(1);

		TriggerEventInfo triggerEventInfo = new TriggerEventInfo();
		triggerEventInfo.setEvent(timeEventInfo);
		return triggerEventInfo;
	}

	// 0 = daily, 1 = weekly, 2 = monthly, 3 = quarterly, 4 = yearly
	private AbstractRecurrence getRecurrenceInfo(final int recurrence) throws Exception
	{
		switch (recurrence)
		{
			case 0:
				return new DailyRecurrence();
			case 1:
				return new WeeklyRecurrence();
			case 2:
				return new MonthlyRecurrence();
			case 3:
				// Quarterly is expressed as a monthly recurrence with a skip count of 3 rather
				// than a separate type.
				MonthlyRecurrence monthlyRecurrence = new MonthlyRecurrence();
				monthlyRecurrence.setSkipCount(3);				
				return monthlyRecurrence;
			case 4:
				return new YearlyRecurrence();

		}
		// Any code outside 0 to 4 ends here, e.g. 5 gives "incorrect recurrence value 5".
		throw new Exception("incorrect recurrence value " + recurrence);
	}

	private JobInfo createAssociatedJob(Integer planId, String jobId, SASFolder sasFolder,
			BatchServerInfo batchServerInfo) throws SchedulingExceptionHolder
	{
		DisplayInfo displayInfo = new DisplayInfo();
		displayInfo.setId(SCHEDULER_TERMINAL_JOB);
		String jobArgs = JOB_ID_ARG + jobId;
		// The deployed job reuses the stored job's name and folder, and its argument string tells
		// it which submitted job to run.
		JobInfo jobInfo = schedulingService.createDeployedJob(getJobDefinitionPath() + "/" + JOB_PREFIX + planId, true,
				batchServerInfo, sasFolder, displayInfo, jobArgs);
		return jobInfo;
	}

	private BatchServerInfo connectToBatchServer() throws SchedulingExceptionHolder, Exception
	{
		// get the JES Java batch servers
		List<BatchServerInfo> batchServers = schedulingService.getBatchServers(2, 18);
		if (batchServers.isEmpty())
		{
			logger.error("No JES Java batch servers.");
			throw new Exception("No JES Java batch servers.");
		}

		// use the first available one
		BatchServerInfo batchServerInfo = batchServers.get(0);
		return batchServerInfo;
	}

	private SchedulerServerInfo connectToSchedulerServer() throws Exception
	{
		List<SchedulerServerInfo> schedulingServers = schedulingService.getSchedulingServers(106);
		if (schedulingServers.isEmpty())
		{
			logger.error("No scheduling server available");
			throw new Exception("No scheduling server available");
		}

		// use the first available one
		SchedulerServerInfo schedulerServerInfo = schedulingServers.get(0);
		// Connects with the configured user and password, leaving the remaining six options null;
		// the returned connected instance replaces the listed one.
		schedulerServerInfo = getSchedulingService().connectToSchedulingServer(schedulerServerInfo,
				getSchedulingServerUser(), getSchedulingServerPassword(), null, null, null, null, null, null);
		return schedulerServerInfo;
	}

	private String submitJob(JobInterface job) throws JobDefinitionException, JobSubmissionException
	{
		// The job is stored in the definition folder before submission, so removeForecastPlanJob
		// can later delete it by that path.
		getJobDefinitionService().addJob(job, getJobDefinitionPath());
		String jobId = jobExecutionService.submitJob(job);
		return jobId;
	}

	private JobInterface createJob(Integer planId) throws JobRetrievalException, InvalidPromptValueException
	{
		// Create a new instance of a JobInterface object.
		JobInterface job = getJobRetrievalService().newJob();
		// Set the job name.
		job.setName(getJobName(planId));
		// Set the job execution type to scheduled.
		job.setExecutionType(JobExecutionType.SCHEDULED);

		// Create a new instance of a StoredProcessTaskInterface object.
		StoredProcessTaskInterface task = jobRetrievalService.newTaskFromStoredProcessDefinition(getStoredProcessPath());
		PromptValuesInterface promptValuesInterface = task.getPromptValues();
		// The stored process must define prompts named "plan_id" and "batch_process"; both take
		// Double values, so plan 42 is passed as 42.0 and the batch flag as 1.0.
		PromptDefinitionInterface promptDefinition = promptValuesInterface.getPromptDefinition("plan_id", false);

		promptValuesInterface.setPromptValue(promptDefinition, (Double) (new Double(planId)));

		promptDefinition = promptValuesInterface.getPromptDefinition("batch_process", false);
		promptValuesInterface.setPromptValue(promptDefinition, (Double) 1.0);

		// Add the task to the job
		job.addTask(task);
		return job;
	}

	private String getJobName(Integer planId)
	{
		return JOB_PREFIX + planId;
	}
	
    public static void main(String [] args) {

    	ForecastPlanSchedulingConfig forecastPlanSchedulingConfig = new ForecastPlanSchedulingConfig();
    	
       	Calendar calendar = Calendar.getInstance();
	    calendar.set(2011, 7, 3 );
    	
	    forecastPlanSchedulingConfig.setStartDate( new Timestamp( calendar.getTimeInMillis() ) );
    	forecastPlanSchedulingConfig.setRecurrence( 0 );
    	forecastPlanSchedulingConfig.setStartHour( new Integer( 12 ));
    	forecastPlanSchedulingConfig.setStartMinute(10);
    	
     }

}
