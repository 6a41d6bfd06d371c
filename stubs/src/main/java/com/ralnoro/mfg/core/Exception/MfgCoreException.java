// Replacement of outside platform code: checked exception of the platform core.
// (Also part of the misc-utilities replacement written in parallel; keep one of the two when merging.)
package com.ralnoro.mfg.core.Exception;

public class MfgCoreException extends Exception {
	private static final long serialVersionUID = 1L;

	public MfgCoreException(String message) {
		super(message);
	}

	public MfgCoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
