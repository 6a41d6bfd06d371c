/*
 * Stand-in for a server (the scheduling server): an in-process registry of deployed jobs and of
 * flows with their time triggers. It records what is scheduled and removes it on delete; an item
 * created under a name already in use replaces the older one. It does not fire the triggers
 * (running the deployed job is the business of the job-execution server). The project's
 * SchedulerStartupRoutine registers the stored schedules again after a restart.
 */
package com.ralnoro.svcs.scheduling.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.TriggerEventInfo;

public class LocalSchedulingService implements SchedulingServiceInterface {

    private static final Logger logger = Logger.getLogger(LocalSchedulingService.class);

    private final SchedulerServerInfo schedulingServer = new SchedulerServerInfo();
    private final BatchServerInfo batchServer = new BatchServerInfo();
    private final Map<String, JobInfo> deployedJobs = new LinkedHashMap<String, JobInfo>();
    private final Map<String, FlowInfo> flows = new LinkedHashMap<String, FlowInfo>();

    public List<SchedulerServerInfo> getSchedulingServers(int serverType) {
        return Collections.singletonList(schedulingServer);
    }

    public List<BatchServerInfo> getBatchServers(int serverType, int subType) {
        return Collections.singletonList(batchServer);
    }

    public SchedulerServerInfo connectToSchedulingServer(SchedulerServerInfo server, String user, String password,
            String domain, String host, String port, String protocol, String options, String locale) {
        return server;
    }

    public synchronized JobInfo createDeployedJob(String jobPath, boolean flag, BatchServerInfo batchServer,
            SASFolder folder, DisplayInfo displayInfo, String arguments) {
        JobInfo job = new JobInfo(jobPath, arguments);
        deployedJobs.put(jobPath, job);
        logger.info("Deployed job " + job + " (" + displayInfo + ")");
        return job;
    }

    public synchronized FlowInfo createFlow(String name, boolean flag, SchedulerServerInfo server,
            SASFolder folder, List<JobInfo> jobs, TriggerEventInfo trigger) {
        FlowInfo flow = new FlowInfo(name, jobs, trigger);
        flows.put(name, flow);
        logger.info("Created flow " + name + " in " + folder.getPath() + " with jobs " + jobs);
        return flow;
    }

    public synchronized SchedulerResultSet scheduleFlow(FlowInfo flow) {
        if (flow == null || flows.get(flow.getName()) != flow) {
            return new SchedulerResultSet(0);
        }
        flow.setScheduled(true);
        logger.info("Scheduled flow " + flow.getName() + " on "
                + (flow.getTrigger() == null ? null : flow.getTrigger().getEvent()));
        return new SchedulerResultSet(1);
    }

    public synchronized FlowInfo getFlowByName(String name) {
        return flows.get(name);
    }

    public synchronized List<JobInfo> getDeployedJobsForFlow(FlowInfo flow) {
        List<JobInfo> jobs = new ArrayList<JobInfo>();
        if (flow != null) {
            for (JobInfo job : flow.getJobs()) {
                if (deployedJobs.get(job.getJobPath()) == job) {
                    jobs.add(job);
                }
            }
        }
        return jobs;
    }

    public synchronized void deleteFlow(FlowInfo flow, boolean unschedule) {
        if (flow != null && flows.get(flow.getName()) == flow) {
            flows.remove(flow.getName());
            flow.setScheduled(false);
            logger.info("Deleted flow " + flow.getName());
        }
    }

    public synchronized void deleteDeployedJob(JobInfo job) {
        if (job != null && deployedJobs.get(job.getJobPath()) == job) {
            deployedJobs.remove(job.getJobPath());
            logger.info("Deleted deployed job " + job.getJobPath());
        }
    }
}
