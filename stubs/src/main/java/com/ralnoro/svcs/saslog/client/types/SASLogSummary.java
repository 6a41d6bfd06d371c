/*
 * Stand-in for the analytics server's log types (plain): the application errors and messages found in
 * a task's log. The job-execution stand-in gives none (TaskResults.getSASLogSummary() is null).
 */
package com.ralnoro.svcs.saslog.client.types;

public interface SASLogSummary {

    LogLineItemList getApplicationErrors();

    LogLineItemList getApplicationMessages();
}
