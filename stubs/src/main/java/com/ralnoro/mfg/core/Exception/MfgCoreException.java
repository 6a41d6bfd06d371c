/*
 * Replacement of outside platform code: the checked exception of the platform core.
 */
package com.ralnoro.mfg.core.Exception;

public class MfgCoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public MfgCoreException() {
    }

    public MfgCoreException(String message) {
        super(message);
    }

    public MfgCoreException(String message, Throwable cause) {
        super(message, cause);
    }

    public MfgCoreException(Throwable cause) {
        super(cause);
    }
}
