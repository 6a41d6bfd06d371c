/*
 * Replacement of outside platform code (scheduling client model): a yearly recurrence.
 */
package com.ralnoro.scheduler.model;

public class YearlyRecurrence extends AbstractRecurrence {
}
