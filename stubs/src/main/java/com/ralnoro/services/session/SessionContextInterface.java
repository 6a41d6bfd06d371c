// Replacement of outside platform code (user services): interface as its callers use it.
package com.ralnoro.services.session;

import com.ralnoro.services.user.UserContextInterface;

/** The platform session of a signed-in user: its user context and attributes. */
public interface SessionContextInterface {

	UserContextInterface getUserContext();

	Object getAttribute(String name);

	void setAttribute(String name, Object value);
}
