/*
 * Schedules and removes a recurring stored-process job for a forecast plan by combining the
 * job-execution services with the scheduling service. Scheduling runs one fixed sequence: it
 * builds a job from the stored process with the plan's prompt values, stores and submits it,
 * connects to the first scheduling and batch servers, wraps the submitted job id in a deployed
 * job, builds a time trigger from the plan's config, and schedules a flow holding that job.
 * Removal finds the flow by the same plan-derived name and deletes the flow, the deployed job and
 * the stored job. Both paths depend on the names Job_<planId> and FlowInfo_<planId> being built
 * the same way, and every collaborator and path is injected through setters before use.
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

/**
 * The class contain code to schedule a job or remove job.
 */
public class SchedulerFacade {

	/**
	 * Prefixed to the submitted job id to form the deployed job's argument string, e.g. id abc
	 * gives "--jobid abc"; the trailing space separates the flag from the value.
	 */
	private static final String JOB_ID_ARG = "--jobid ";

	private static final String TIME_EVENT_INFO_PREFIX = "TimeEventInfo_";

	/**
	 * Flow name prefix; removeForecastPlanJob finds the flow by this name, so it must match the
	 * name createFlow used.
	 */
	private static final String FLOW_INFO_PREFIX = "FlowInfo_";

	/**
	 * Shared by getJobName and createAssociatedJob, so plan 7's job is named Job_7 both when
	 * stored and when deployed.
	 */
	private static final String JOB_PREFIX = "Job_";

	private static final String SCHEDULER_TERMINAL_JOB = "SCHEDULER_TERMINAL_JOB";

	private static Logger logger = Logger.getLogger(SchedulerFacade.class);

	/**
	 * These collaborators and settings are set only through setters and none is checked for null,
	 * so each must be set before scheduling or removal.
	 */
	private JobRetrievalServiceInterface jobRetrievalService;

	private JobDefinitionServiceInterface jobDefinitionService;

	private JobExecutionServiceInterface jobExecutionService;

	private SchedulingServiceInterface schedulingService;

	private String jobDefinitionPath;

	private String storedProcessPath;

	private String schedulingServerUser;

	private String schedulingServerPassword;

	public SchedulingServiceInterface getSchedulingService() {
		return schedulingService;
	}

	public void setSchedulingService(SchedulingServiceInterface schedulingService) {
		this.schedulingService = schedulingService;
	}

	public JobRetrievalServiceInterface getJobRetrievalService() {
		return jobRetrievalService;
	}

	public void setJobRetrievalService(JobRetrievalServiceInterface jobRetrievalService) {
		this.jobRetrievalService = jobRetrievalService;
	}

	public JobDefinitionServiceInterface getJobDefinitionService() {
		return jobDefinitionService;
	}

	public void setJobDefinitionService(JobDefinitionServiceInterface jobDefinitionService) {
		this.jobDefinitionService = jobDefinitionService;
	}

	public JobExecutionServiceInterface getJobExecutionService() {
		return jobExecutionService;
	}

	public void setJobExecutionService(JobExecutionServiceInterface jobExecutionService) {
		this.jobExecutionService = jobExecutionService;
	}

	public String getJobDefinitionPath() {
		return jobDefinitionPath;
	}

	public void setJobDefinitionPath(String jobDefinitionPath) {
		this.jobDefinitionPath = jobDefinitionPath;
	}

	public String getStoredProcessPath() {
		return storedProcessPath;
	}

	public void setStoredProcessPath(String storedProcessPath) {
		this.storedProcessPath = storedProcessPath;
	}

	public String getSchedulingServerUser() {
		return schedulingServerUser;
	}

	public void setSchedulingServerUser(String schedulingServerUser) {
		this.schedulingServerUser = schedulingServerUser;
	}

	public String getSchedulingServerPassword() {
		return schedulingServerPassword;
	}

	public void setSchedulingServerPassword(String schedulingServerPassword) {
		this.schedulingServerPassword = schedulingServerPassword;
	}

	/**
	 * Runs the whole scheduling sequence; the job must be stored and submitted first because the
	 * returned id becomes the deployed job's argument. Any failure, including a result set whose
	 * return value is 0, is logged and rethrown wrapped in DDCFException, and steps already
	 * completed, such as the stored job, are not undone here.
	 */
	public void scheduleForecastPlanJob(Integer planId, ForecastPlanSchedulingConfig forecastPlanSchedulingConfig) throws DDCFException {

		try {
			JobInterface job = createJob(planId);
			logger.info("SchedulerFacade.scheduleNewForecastPlanJob() created job");
			String jobId = submitJob(job);
			logger.info("SchedulerFacade.scheduleNewForecastPlanJob() submitted job");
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
			// The trigger is built without a server, so the connected scheduler is attached before
			// the flow is created.
			triggerEventInfo.setScheduler(schedulerServerInfo);
			FlowInfo flowInfo = createFlow(planId, schedulerServerInfo, sasFolder, jobInfos, triggerEventInfo);
			logger.info("SchedulerFacade.scheduleNewForecastPlanJob() created flow");
			SchedulerResultSet schedulerResultSet = schedulingService.scheduleFlow(flowInfo);
			logger.info("SchedulerFacade.scheduleNewForecastPlanJob() scheduled flow");
			// A return value of 0 is treated as failure; any other value counts as success.
			if (schedulerResultSet.getReturnValue() == 0) {
				logger.error("Failed to schedule job.");
				throw new Exception("Failed to schedule job.");
			} else {
				logger.info("Scheduled job successfully");
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage());
			throw new DDCFException(e);
		}
	}

	/**
	 * Undoes scheduleForecastPlanJob for the plan: it finds the flow by name, reads its deployed
	 * jobs, deletes the flow, then deletes the first deployed job and the stored job definition
	 * Job_<planId>. Only the first deployed job is removed, matching the single job created when
	 * scheduling; an empty list makes get(0) throw, which is wrapped in DDCFException like every
	 * other failure.
	 */
	public void removeForecastPlanJob(Integer planId) throws DDCFException {

		String jobName = getJobName(planId);
		try {
			FlowInfo flowInfo = getSchedulingService().getFlowByName(FLOW_INFO_PREFIX + planId);
			// Fetched while the flow still exists, since the deployed job is deleted only after
			// the flow.
			List<JobInfo> deployedJobs = getSchedulingService().getDeployedJobsForFlow(flowInfo);
			getSchedulingService().deleteFlow(flowInfo, true);
			// delete the deployed job.
			getSchedulingService().deleteDeployedJob(deployedJobs.get(0));
			// delete the template job.
			getJobDefinitionService().removeJob(getJobDefinitionPath() + "/" + jobName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DDCFException(e);
		}
	}

	private FlowInfo createFlow(Integer planId, SchedulerServerInfo schedulerServerInfo, SASFolder sasFolder, List<JobInfo> jobInfos, TriggerEventInfo triggerEventInfo)
			throws SchedulingExceptionHolder {

		// assuming only one associated job.
		FlowInfo flowInfo = schedulingService.createFlow(FLOW_INFO_PREFIX + planId, false, schedulerServerInfo, sasFolder, jobInfos, triggerEventInfo);
		// Marks the flow exclusive before it is handed to scheduleFlow.
		flowInfo.setExclusive(true);
		return flowInfo;
	}

	/**
	 * Builds a time event named TimeEventInfo_<planId> whose recurrence comes from the config's
	 * code, starting at the config's start date and time, with an end date only when one is given.
	 * A null start date makes Calendar.setTime throw, and an unknown code throws from
	 * getRecurrenceInfo.
	 */
	private TriggerEventInfo createSchedulerTrigger(Integer planId, ForecastPlanSchedulingConfig forecastPlanSchedulingConfig) throws Exception {

		TimeEventInfo timeEventInfo = new TimeEventInfo();
		timeEventInfo.setName(TIME_EVENT_INFO_PREFIX + planId);
		AbstractRecurrence recurrence = null;
		recurrence = getRecurrenceInfo(forecastPlanSchedulingConfig.getRecurrence());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(forecastPlanSchedulingConfig.getStartDate());
		recurrence.setStartDate(calendar);
		if (forecastPlanSchedulingConfig.getEndDate() != null) {
			calendar = Calendar.getInstance();
			calendar.setTime(forecastPlanSchedulingConfig.getEndDate());
			recurrence.setEndDate(calendar);
		}
		timeEventInfo.setRecurrence(recurrence);
		// set hours and minutes.
		timeEventInfo.setHours("" + forecastPlanSchedulingConfig.getStartHour());
		timeEventInfo.setMinutes("" + forecastPlanSchedulingConfig.getStartMinute());

		timeEventInfo.setDuration(1);

		TriggerEventInfo triggerEventInfo = new TriggerEventInfo();
		triggerEventInfo.setEvent(timeEventInfo);

		return triggerEventInfo;
	}

	/**
	 * Maps the config's recurrence code: 0 daily, 1 weekly, 2 monthly, 3 monthly with skip count
	 * 3, 4 yearly; any other code throws, and scheduleForecastPlanJob wraps that in DDCFException.
	 */
	private AbstractRecurrence getRecurrenceInfo(int recurrence) throws Exception {

		switch (recurrence) {
		case 0:
			return new DailyRecurrence();
		case 1:
			return new WeeklyRecurrence();
		case 2:
			return new MonthlyRecurrence();
		case 3:
			MonthlyRecurrence monthlyRecurrence = new MonthlyRecurrence();
			monthlyRecurrence.setSkipCount(3);
			return monthlyRecurrence;
		case 4:
			return new YearlyRecurrence();
		default:
			throw new Exception("incorrect recurrence value " + recurrence);
		}
	}

	/**
	 * Creates the deployed job that the flow runs, named like the stored job under the same path,
	 * with display id SCHEDULER_TERMINAL_JOB and the argument --jobid <jobId> so it points at the
	 * submitted job.
	 */
	private JobInfo createAssociatedJob(Integer planId, String jobId, SASFolder sasFolder, BatchServerInfo batchServerInfo) throws SchedulingExceptionHolder {

		DisplayInfo displayInfo = new DisplayInfo();
		displayInfo.setId(SCHEDULER_TERMINAL_JOB);
		String jobArgs = JOB_ID_ARG + jobId;
		return schedulingService.createDeployedJob(getJobDefinitionPath() + "/" + JOB_PREFIX + planId, true, batchServerInfo, sasFolder, displayInfo, jobArgs);
	}

	/**
	 * Lists batch servers with two fixed arguments and takes the first; an empty list stops
	 * scheduling with an exception.
	 */
	private BatchServerInfo connectToBatchServer() throws SchedulingExceptionHolder, Exception {

		List<BatchServerInfo> batchServers = schedulingService.getBatchServers(2, 18);
		if (batchServers.isEmpty()) {
			logger.error("No JES Java batch servers.");
			throw new Exception("No JES Java batch servers.");
		}
		return batchServers.get(0);
	}

	/**
	 * Takes the first scheduling server found and connects to it with the configured user and
	 * password, leaving every other connection argument null; the info returned by the connect
	 * call, not the listed one, is what the flow uses.
	 */
	private SchedulerServerInfo connectToSchedulerServer() throws Exception {

		List<SchedulerServerInfo> schedulingServers = schedulingService.getSchedulingServers(106);
		if (schedulingServers.isEmpty()) {
			logger.error("No scheduling server available");
			throw new Exception("No scheduling server available");
		}
		SchedulerServerInfo schedulerServerInfo = schedulingServers.get(0);
		schedulerServerInfo = getSchedulingService().connectToSchedulingServer(schedulerServerInfo, getSchedulingServerUser(), getSchedulingServerPassword(), null, null, null, null, null,
				null);

		return schedulerServerInfo;
	}

	/**
	 * Stores the job under the job definition path before submitting it; the id returned by
	 * submission is what createAssociatedJob passes on.
	 */
	private String submitJob(JobInterface job) throws JobDefinitionException, JobSubmissionException {

		getJobDefinitionService().addJob(job, getJobDefinitionPath());
		return jobExecutionService.submitJob(job);
	}

	/**
	 * Builds a scheduled job named Job_<planId> with one task from the stored process, setting
	 * prompt plan_id to the plan id as a Double, batch_process to 1 and delete_scenario to 0; plan
	 * 7, for example, gives plan_id 7.0.
	 */
	private JobInterface createJob(Integer planId) throws JobRetrievalException, InvalidPromptValueException {

		JobInterface job = getJobRetrievalService().newJob();
		job.setName(getJobName(planId));
		job.setExecutionType(JobExecutionType.SCHEDULED);

		StoredProcessTaskInterface task = jobRetrievalService.newTaskFromStoredProcessDefinition(getStoredProcessPath());
		PromptValuesInterface promptValuesInterface = task.getPromptValues();
		PromptDefinitionInterface promptDefinition = promptValuesInterface.getPromptDefinition("plan_id", false);
		promptValuesInterface.setPromptValue(promptDefinition, new Double(planId));
		promptDefinition = promptValuesInterface.getPromptDefinition("batch_process", false);
		promptValuesInterface.setPromptValue(promptDefinition, Double.valueOf(1));
		promptDefinition = promptValuesInterface.getPromptDefinition("delete_scenario", false);
		promptValuesInterface.setPromptValue(promptDefinition, Double.valueOf(0));
		job.addTask(task);

		return job;
	}

	private String getJobName(Integer planId) {
		return JOB_PREFIX + planId;
	}

	public static void main(String[] args) {
		ForecastPlanSchedulingConfig forecastPlanSchedulingConfig = new ForecastPlanSchedulingConfig();
		Calendar calendar = Calendar.getInstance();
		calendar.set(2011, 7, 3);
		forecastPlanSchedulingConfig.setStartDate(new Timestamp(calendar.getTimeInMillis()));
		forecastPlanSchedulingConfig.setRecurrence(0);
		forecastPlanSchedulingConfig.setStartHour(new Integer(12));
		forecastPlanSchedulingConfig.setStartMinute(10);
	}

}
