// Replacement of outside platform code (user services): a login of a user context.
package com.ralnoro.services.user;

public class SimpleUserIdentity implements UserIdentityInterface {

	private final String resolvedUserName;
	private final boolean primary;

	public SimpleUserIdentity(String resolvedUserName, boolean primary) {
		this.resolvedUserName = resolvedUserName;
		this.primary = primary;
	}

	public String getResolvedUserName() {
		return resolvedUserName;
	}

	/** True for the login the user signed in with. */
	public boolean isPrimary() {
		return primary;
	}
}
