/*
 * Exception type for this module that can carry an optional ErrorCode along with the usual message
 * and cause. getErrorCodeFromString turns a code name back into its enum constant, so a code can
 * be rebuilt from text.
 */
package com.ralnoro.ddcf.exception;

import com.ralnoro.sc.core.exception.MfgScCoreException;

public class DDCFException extends MfgScCoreException {
    private static final long serialVersionUID = 5698932056170336202L;

    /**
     * Set only by the two ErrorCode constructors. The message-only, cause-only, message-and-cause
     * and no-argument constructors leave it null, so callers of getErrorCode must allow for null.
     */
    private ErrorCode errorCode;

    public enum ErrorCode {
        SMART_OBJECT,
        PLAN_IN_USE,
        FSPROJECT_IN_USE,
        ASSOCIATED_FSPROJECT_IN_USE,
        ASSOCIATED_FSPROJECT_IN_PROGRESS,
        PLAN_STATUS_CHANGED,
        PLAN_IN_CONSENSUS,
        USER_CREDENTIAL,
        DDF_ERR_002,
        NPF_ERROR_CODE,
        CONCURRENT_INIT_CONSENSUS;
    }

    public DDCFException() {
        super();

    }

    public DDCFException(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public DDCFException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public DDCFException(String message) {
        super(message);
    }

    public DDCFException(String message, Throwable cause) {
        super(message, cause);
    }

    public DDCFException(Throwable cause) {
        super(cause);
    }

    /**
     * Compares each constant's name ignoring case, so "plan_in_use" yields PLAN_IN_USE. A null or
     * unmatched name returns null instead of throwing, unlike ErrorCode.valueOf.
     */
    public static ErrorCode getErrorCodeFromString(String codeName) {
        ErrorCode result = null;
        if (codeName != null) {
            for (ErrorCode cd : ErrorCode.values()) {
                String name = cd.name();
                if (name.equalsIgnoreCase(codeName)) {
                    result = cd;
                    break;
                }
            }
        }

        return result;
    }

    public final ErrorCode getErrorCode() {
        return errorCode;
    }
}
