// Stand-in for the platform session (sign-in is not rebuilt): the user context and an attribute map.
package com.ralnoro.services.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.ralnoro.services.user.UserContextInterface;

public class SessionContext implements SessionContextInterface {

	private final UserContextInterface userContext;
	private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

	public SessionContext(UserContextInterface userContext) {
		this.userContext = userContext;
	}

	public UserContextInterface getUserContext() {
		return userContext;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, Object value) {
		if (value == null) {
			attributes.remove(name);
		} else {
			attributes.put(name, value);
		}
	}
}
