// Replacement of outside platform code: failure of the smart-object service.
package com.ralnoro.mfg.core.smartobject;

public class SmartObjectException extends Exception {
	private static final long serialVersionUID = 1L;

	public SmartObjectException(Throwable cause) {
		super(cause);
	}
}
