/*
 * Replacement of outside platform code (scheduling client model): a deployed job: a job definition
 * deployed for scheduling on a batch server, with its command-line arguments.
 */
package com.ralnoro.scheduler.model;

public class JobInfo {

    private final String jobPath;
    private final String arguments;

    public JobInfo(String jobPath, String arguments) {
        this.jobPath = jobPath;
        this.arguments = arguments;
    }

    public String getJobPath() {
        return jobPath;
    }

    public String getArguments() {
        return arguments;
    }

    @Override
    public String toString() {
        return jobPath + " " + arguments;
    }
}
