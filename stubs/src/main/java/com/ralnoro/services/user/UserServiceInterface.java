// Replacement of outside platform code (user services): interface as its callers use it.
package com.ralnoro.services.user;

import java.rmi.RemoteException;

import com.ralnoro.services.ServiceException;

public interface UserServiceInterface {

	/** Signs a user in with user id and password. */
	UserContextInterface newUser(String userId, String password, String domain)
			throws UserInitializationException, ServiceException, RemoteException;

	/** A context for another user, on behalf of a (trusted) user context. */
	UserContextInterface getUser(UserContextInterface trustedUser, String userName)
			throws UserInitializationException, ServiceException, RemoteException;
}
