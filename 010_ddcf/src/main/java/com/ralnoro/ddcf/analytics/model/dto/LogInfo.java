package com.ralnoro.ddcf.analytics.model.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * A command log as listed to the administrator: the log name (file name, or
 * commandType_commandId.log for logs kept in the database), where it is kept, when it was last
 * written, the user it belongs to, whether it comes from an interactive run and whether it is an
 * error log.
 */
public class LogInfo implements Serializable {

    private static final long serialVersionUID = 16448L;

    private String name;
    private String path;
    private Date timestamp;
    private String userId;
    private boolean interactive;
    private boolean errorLog;

    public LogInfo(String name, Date timestamp, String userId) {
        this.name = name;
        this.timestamp = timestamp;
        this.userId = userId;
    }

    public LogInfo(String fileName, String filePath, Date timestamp, String userId) {
        this(fileName, timestamp, userId);
        this.path = filePath;
    }

    public LogInfo(String fileName, boolean isInteractive, Date timestamp, String userId) {
        this(fileName, timestamp, userId);
        this.interactive = isInteractive;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isErrorLog() {
        return errorLog;
    }

    public void setErrorLog(boolean errorLog) {
        this.errorLog = errorLog;
    }
}
