/*
 * Replacement of outside platform code (scheduling client model): a daily recurrence.
 */
package com.ralnoro.scheduler.model;

public class DailyRecurrence extends AbstractRecurrence {
}
