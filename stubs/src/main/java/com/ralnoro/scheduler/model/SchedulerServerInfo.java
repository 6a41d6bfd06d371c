/*
 * Replacement of outside platform code (scheduling client model): a scheduling server.
 */
package com.ralnoro.scheduler.model;

public class SchedulerServerInfo {
}
