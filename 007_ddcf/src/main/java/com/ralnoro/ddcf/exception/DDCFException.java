package com.ralnoro.ddcf.exception;

import com.ralnoro.sc.core.exception.MfgScCoreException;

import java.util.Map;

/**
 * Exception thrown when any error occurs in DDCF.
 * 
 * An error code can be associated, if required.
 * 
 */
public class DDCFException extends MfgScCoreException {
	/**
	 * Changing this value makes instances serialized under the current value fail to deserialize.
	 */
	private static final long serialVersionUID = 5698932056170336202L;

	/**
	 * The enum used to represent error codes in exception
	 */
	public enum ErrorCode {
		/**
		 * getErrorCodeFromString matches on name() ignoring case, so renaming a constant changes
		 * which strings resolve. Two names differing only in case would resolve to the one
		 * declared first.
		 */
		SMART_OBJECT, PLAN_IN_USE, FSPROJECT_IN_USE, ASSOCIATED_FSPROJECT_IN_USE, ASSOCIATED_FSPROJECT_IN_PROGRESS, PLAN_STATUS_CHANGED, PLAN_IN_CONSENSUS, USER_CREDENTIAL, DDF_ERR_002,

		NPF_ERROR_CODE, // run time error in NPF modules

		CONCURRENT_INIT_CONSENSUS, INVALID_USER_CREDENTIAL,

		CONSENSUS_PLAN_NOT_EXIST, CONSENSUS_ANALYSISVAR_NOT_DEFINED,

		RUNTIME_DATAACCESS, CONSENSUS_INVALID_OPERATION, CONSENSUS_PLAN_ANALYSISVAR_NOT_FOUND, CONSENSUS_PLAN_FORM_NOT_FOUND,

		CONSENSUS_LOADCONDITION_NOT_DEFINED,

		MODEL_MANAGEMENT_FETCH_DATA_LIMIT_NOT_DEFINED, MODEL_MANAGEMENT_FETCH_DATA_LIMIT_EXCEEDED,

		MODEL_MANAGEMENT_NO_DATA, REPORTS_FOLDER_NOT_DEFINED, SUGGESTED_VALUES_NOT_FOUND, INVALID_FORECAST_PROJECT_ID, FORECAST_INVALID_OPERATION, INVALID_METADATA,

		DUPLICATE_PLAN

	}

	/**
	 * An error code associated with exception cause.
	 */
	private ErrorCode errorCode;

	/**
	 * Extra data handed to the client with the error code, such as the names of the plans or users
	 * that block the operation. Null unless the (ErrorCode, Map) constructor was used.
	 */
	private Map<String, ?> _content;

	/**
	 * Constructs a new DDCFException.
	 */
	public DDCFException() {
	}

	/**
	 * Constructs a new DDCFException with the specified error code.
	 * 
	 * @param errorCode
	 *            from {@code ErrorCode}
	 */
	public DDCFException(final ErrorCode errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * Constructs a new DDCFException with the specified errorcode, detailed
	 * error message.
	 * 
	 * @param errorCode
	 *            from {@code ErrorCode}
	 * @param message
	 *            the detailed error message
	 */
	public DDCFException(final ErrorCode errorCode, final String message) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * Constructs a new DDCFException with the specified error code and extra data for the client.
	 * 
	 * @param errorCode
	 *            from {@code ErrorCode}
	 * @param content
	 *            the extra data, returned by {@link #get_content()}
	 */
	public DDCFException(final ErrorCode errorCode, final Map<String, ?> content) {
		this.errorCode = errorCode;
		this._content = content;
	}

	/**
	 * Constructs a new DDCFException with a detailed error message.
	 * 
	 * @param message
	 *            the detailed error message
	 */
	public DDCFException(final String message) {
		// This constructor and the ones taking only a cause leave errorCode null.
		super(message);
	}

	/**
	 * Constructs a new DDCFException with a detailed error message and specified
	 * cause.
	 * 
	 * @param message
	 *            the detailed error message
	 * @param cause
	 *            root cause
	 */
	public DDCFException(final String message, final Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructs a new DDCFException with the specified cause.
	 * 
	 * @param cause
	 *            root cause
	 */
	public DDCFException(final Throwable cause) {
		super(cause);
	}

	/**
	 * retrieves the error code for respective String error code
	 * 
	 * @param errorCode
	 * @return error code
	 */
	public static ErrorCode getErrorCodeFromString(final String errorCode) {
		// Returns null, never throws, when the input is null or matches no constant. For example
		// "plan_in_use" gives PLAN_IN_USE, and "PLAN IN USE" gives null.
		ErrorCode cd = null;
		if (errorCode != null) {
			// values() returns a fresh array on each call, and the scan stops at the first match.
			for (ErrorCode code : ErrorCode.values()) {
				if (code.name().equalsIgnoreCase(errorCode)) {
					cd = code;
					break;
				}
			}
		}
		return cd;
	}

	/**
	 * @return the error code
	 */
	public final ErrorCode getErrorCode() {
		// Null when the exception was built without an ErrorCode.
		return errorCode;
	}

	/**
	 * @return the extra data given with the error code, or null
	 */
	public final Map<String, ?> get_content() {
		return _content;
	}

}
