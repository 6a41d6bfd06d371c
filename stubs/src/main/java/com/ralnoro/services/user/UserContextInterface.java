// Replacement of outside platform code (user services): interface as its callers use it.
package com.ralnoro.services.user;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.session.SessionContextInterface;

/** A signed-in user: identity, credentials, connections. */
public interface UserContextInterface {

	String getName();

	PersonInterface getPerson() throws RemoteException;

	/** The metadata server the user signed in against (a MetadataServerInterface). */
	ServerInterface getAuthServer() throws ServiceException, RemoteException;

	SessionContextInterface getSessionContext();

	/** The private credentials; holds a PFSCredential with the login user id and password. */
	Set getPrivateCredentials() throws RemoteException;

	/** The repositories the user is connected to (RepositoryInterface elements). */
	List getRepositories();

	RepositoryInterface getAuthRepository();

	List<UserIdentityInterface> getIdentities();
}
