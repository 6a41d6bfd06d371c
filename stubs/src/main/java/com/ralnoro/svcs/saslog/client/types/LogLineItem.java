/*
 * Stand-in for the analytics server's log types (plain): one numbered log line.
 */
package com.ralnoro.svcs.saslog.client.types;

import java.io.Serializable;

public class LogLineItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int lineNumber;
    private final String line;
    private final LineTypeEnum lineType;

    public LogLineItem(int lineNumber, String line, LineTypeEnum lineType) {
        this.lineNumber = lineNumber;
        this.line = line;
        this.lineType = lineType;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getLine() {
        return line;
    }

    public LineTypeEnum getLineType() {
        return lineType;
    }

    public LogMessageTypeEnum getMessageType() {
        return LogMessageTypeEnum.NONE;
    }
}
