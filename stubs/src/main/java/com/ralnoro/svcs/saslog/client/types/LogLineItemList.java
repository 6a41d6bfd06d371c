/*
 * Stand-in for the analytics server's log types (plain): a page of log lines.
 */
package com.ralnoro.svcs.saslog.client.types;

import java.io.Serializable;
import java.util.List;

public class LogLineItemList implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<LogLineItem> items;

    public LogLineItemList(List<LogLineItem> items) {
        this.items = items;
    }

    public List<LogLineItem> getItems() {
        return items;
    }
}
