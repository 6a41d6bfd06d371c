/*
 * Checked exception declared by the service interfaces. DimensionServiceImpl throws it with no
 * message when a single-row lookup finds nothing, and every constructor only passes its message or
 * cause to Exception.
 */
package com.ralnoro.sc.core.exception;

import java.io.Serializable;

public class MfgScCoreException extends Exception implements Serializable {

    private static final long serialVersionUID = -740108569140543740L;

    public MfgScCoreException() {
        // empty
    }

    public MfgScCoreException(String message) {
        super(message);
    }

    public MfgScCoreException(String message, Throwable cause) {
        super(message, cause);
    }

    public MfgScCoreException(Throwable cause) {
        super(cause);
    }

}
