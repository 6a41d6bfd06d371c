/*
 * Replacement of outside platform code (scheduling client model): the trigger of a flow, an event
 * on a scheduling server.
 */
package com.ralnoro.scheduler.model;

public class TriggerEventInfo {

    private TimeEventInfo event;
    private SchedulerServerInfo scheduler;

    public TimeEventInfo getEvent() {
        return event;
    }

    public void setEvent(TimeEventInfo event) {
        this.event = event;
    }

    public void setScheduler(SchedulerServerInfo scheduler) {
        this.scheduler = scheduler;
    }
}
