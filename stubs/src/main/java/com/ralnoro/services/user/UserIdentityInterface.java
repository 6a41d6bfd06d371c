// Replacement of outside platform code (user services): interface as its callers use it.
package com.ralnoro.services.user;

/** One login of a user context. */
public interface UserIdentityInterface {

	String getResolvedUserName();
}
