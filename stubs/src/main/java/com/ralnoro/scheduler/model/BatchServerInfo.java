/*
 * Replacement of outside platform code (scheduling client model): a batch server that runs
 * deployed jobs.
 */
package com.ralnoro.scheduler.model;

public class BatchServerInfo {
}
