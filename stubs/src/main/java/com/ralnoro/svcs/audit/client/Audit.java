/*
 * Replacement of outside platform code (audit client): one audit record. The advices of the
 * project set the action, object and outcome; the audit advice bases fill user, time and message.
 */
package com.ralnoro.svcs.audit.client;

import java.util.Date;

public class Audit {

    private String actionType;
    private String objectId;
    private String objectType;
    private boolean actionSucceeded;
    private String userName;
    private Date time;
    private String message;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public boolean isActionSucceeded() {
        return actionSucceeded;
    }

    public void setActionSucceeded(boolean actionSucceeded) {
        this.actionSucceeded = actionSucceeded;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Audit[action=" + actionType + ", objectType=" + objectType + ", objectId=" + objectId
                + ", succeeded=" + actionSucceeded + ", user=" + userName + ", time=" + time
                + (message == null ? "" : ", message=" + message) + "]";
    }
}
