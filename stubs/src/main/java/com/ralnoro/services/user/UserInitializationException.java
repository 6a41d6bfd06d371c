// Replacement of outside platform code: a user context could not be created (unknown user, wrong password).
package com.ralnoro.services.user;

import com.ralnoro.services.InitializationException;

public class UserInitializationException extends InitializationException {
	private static final long serialVersionUID = 1L;

	public UserInitializationException(String message) {
		super(message);
	}
}
