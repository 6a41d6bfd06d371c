/*
 * Replacement of outside platform code (audit client): writes audit records to the log and to the
 * audit_event table (src/main/resources/schema/010-platform.sql). Shared by the two advice bases.
 */
package com.ralnoro.svcs.audit.aop;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

import com.ralnoro.svcs.audit.client.Audit;

final class AuditTrail {

    private static final Logger logger = Logger.getLogger("com.ralnoro.svcs.audit");

    private static final String INSERT = "insert into audit_event (action_type, object_type, object_id,"
            + " action_succeeded, user_name, event_time, message) values (?, ?, ?, ?, ?, ?, ?)";

    private AuditTrail() {
    }

    /** A new record with the signed-in user and the current time. */
    static Audit newAudit(Exception ex) {
        Audit audit = new Audit();
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        audit.setUserName(authentication == null ? null : authentication.getName());
        audit.setTime(new Date());
        if (ex != null) {
            audit.setMessage(ex.getMessage() != null ? ex.getMessage() : ex.getClass().getName());
        }
        return audit;
    }

    /**
     * Logs the record and stores it on a connection of its own, outside the transaction of the
     * audited call, so that the record of a failed call stays when that call is rolled back.
     */
    static void write(Audit audit, BeanFactory beanFactory) {
        if (audit == null) {
            return;
        }
        logger.info(audit);
        DataSource dataSource;
        try {
            dataSource = beanFactory == null ? null : beanFactory.getBean(DataSource.class);
        } catch (BeansException e) {
            dataSource = null;
        }
        if (dataSource == null) {
            return;
        }
        try {
            Connection connection = dataSource.getConnection();
            try {
                connection.setAutoCommit(true);
                PreparedStatement statement = connection.prepareStatement(INSERT);
                try {
                    statement.setString(1, audit.getActionType());
                    statement.setString(2, audit.getObjectType());
                    statement.setString(3, audit.getObjectId());
                    statement.setBoolean(4, audit.isActionSucceeded());
                    statement.setString(5, audit.getUserName());
                    statement.setTimestamp(6, new Timestamp(
                            (audit.getTime() == null ? new Date() : audit.getTime()).getTime()));
                    statement.setString(7, audit.getMessage());
                    statement.executeUpdate();
                } finally {
                    statement.close();
                }
            } finally {
                connection.close();
            }
        } catch (Exception e) {
            // The audited call has already completed; a failed write must not change its outcome.
            logger.error("Could not store audit record " + audit, e);
        }
    }
}
