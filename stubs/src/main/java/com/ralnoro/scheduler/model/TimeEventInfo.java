/*
 * Replacement of outside platform code (scheduling client model): a time event: fires at hours:minutes
 * following its recurrence.
 */
package com.ralnoro.scheduler.model;

public class TimeEventInfo {

    private String name;
    private AbstractRecurrence recurrence;
    private String hours;
    private String minutes;
    private int duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AbstractRecurrence getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(AbstractRecurrence recurrence) {
        this.recurrence = recurrence;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "TimeEventInfo[" + name + " at " + hours + ":" + minutes + ", " + recurrence + "]";
    }
}
