/*
 * Replacement of outside platform code: the checked exception of the platform commons.
 */
package com.ralnoro.mfg.commons.client.exception;

public class MfgCommonsException extends Exception {

    private static final long serialVersionUID = 1L;

    public MfgCommonsException() {
    }

    public MfgCommonsException(String message) {
        super(message);
    }

    public MfgCommonsException(String message, Throwable cause) {
        super(message, cause);
    }

    public MfgCommonsException(Throwable cause) {
        super(cause);
    }
}
