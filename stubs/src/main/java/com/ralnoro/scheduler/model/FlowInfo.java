/*
 * Replacement of outside platform code (scheduling client model): a flow: deployed jobs run together when
 * its trigger fires.
 */
package com.ralnoro.scheduler.model;

import java.util.ArrayList;
import java.util.List;

public class FlowInfo {

    private final String name;
    private final List<JobInfo> jobs;
    private final TriggerEventInfo trigger;
    private boolean exclusive;
    private boolean scheduled;

    public FlowInfo(String name, List<JobInfo> jobs, TriggerEventInfo trigger) {
        this.name = name;
        this.jobs = new ArrayList<JobInfo>(jobs);
        this.trigger = trigger;
    }

    public String getName() {
        return name;
    }

    public List<JobInfo> getJobs() {
        return jobs;
    }

    public TriggerEventInfo getTrigger() {
        return trigger;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }
}
