/*
 * Stand-in for the analytics server's log types (plain): the message class of a log line.
 */
package com.ralnoro.svcs.saslog.client.types;

public enum LogMessageTypeEnum {
    NONE
}
