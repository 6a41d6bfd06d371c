/*
 * Replacement of outside platform code (scheduling client): the scheduling server's client
 * interface, with the members the project calls. LocalSchedulingService is the stand-in.
 */
package com.ralnoro.svcs.scheduling.client;

import java.util.List;

import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.SchedulerResultSet;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.TriggerEventInfo;

public interface SchedulingServiceInterface {

    List<SchedulerServerInfo> getSchedulingServers(int serverType) throws SchedulingExceptionHolder;

    List<BatchServerInfo> getBatchServers(int serverType, int subType) throws SchedulingExceptionHolder;

    SchedulerServerInfo connectToSchedulingServer(SchedulerServerInfo server, String user, String password,
            String domain, String host, String port, String protocol, String options, String locale)
            throws SchedulingExceptionHolder;

    JobInfo createDeployedJob(String jobPath, boolean flag, BatchServerInfo batchServer, SASFolder folder,
            DisplayInfo displayInfo, String arguments) throws SchedulingExceptionHolder;

    FlowInfo createFlow(String name, boolean flag, SchedulerServerInfo server, SASFolder folder,
            List<JobInfo> jobs, TriggerEventInfo trigger) throws SchedulingExceptionHolder;

    SchedulerResultSet scheduleFlow(FlowInfo flow) throws SchedulingExceptionHolder;

    /** The flow of that name, or null when there is none. */
    FlowInfo getFlowByName(String name) throws SchedulingExceptionHolder;

    List<JobInfo> getDeployedJobsForFlow(FlowInfo flow) throws SchedulingExceptionHolder;

    void deleteFlow(FlowInfo flow, boolean unschedule) throws SchedulingExceptionHolder;

    void deleteDeployedJob(JobInfo job) throws SchedulingExceptionHolder;
}
