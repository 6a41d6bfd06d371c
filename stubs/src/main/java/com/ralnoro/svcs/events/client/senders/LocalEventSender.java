/*
 * Replacement of outside platform code (event sender): the type only; the project looks it up in
 * a bean locator that nothing calls.
 */
package com.ralnoro.svcs.events.client.senders;

public interface LocalEventSender {
}
