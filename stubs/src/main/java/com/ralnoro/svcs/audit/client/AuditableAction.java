/*
 * Replacement of outside platform code (audit client): the kinds of action an audit record names,
 * used through toString().
 */
package com.ralnoro.svcs.audit.client;

public enum AuditableAction {
    SAVE, UPDATE, DELETE, COPY
}
