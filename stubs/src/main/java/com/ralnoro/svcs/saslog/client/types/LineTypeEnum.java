/*
 * Stand-in for the analytics server's log types (plain): the kind of a log line.
 */
package com.ralnoro.svcs.saslog.client.types;

public enum LineTypeEnum {
    SOURCE, NOTE, WARNING, ERROR, NORMAL
}
