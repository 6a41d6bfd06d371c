/*
 * Checked exception that extends Exception directly and adds no fields, only the four standard
 * constructors. Exception is already Serializable, so the explicit interface adds nothing.
 */
package com.ralnoro.ddcf.exception;

import java.io.Serializable;

public class OperationLockingException extends Exception implements Serializable {
    private static final long serialVersionUID = -1691536982182896319L;
    public OperationLockingException() {
        super();
    }

    public OperationLockingException(String message) {
        super(message);
    }

    public OperationLockingException(String message, Throwable cause) {
        super(message, cause);
    }

    public OperationLockingException(Throwable cause) {
        super(cause);
    }
}
