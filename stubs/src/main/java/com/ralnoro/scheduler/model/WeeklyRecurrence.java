/*
 * Replacement of outside platform code (scheduling client model): a weekly recurrence.
 */
package com.ralnoro.scheduler.model;

public class WeeklyRecurrence extends AbstractRecurrence {
}
