// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.security.Permission;

/** An object of the metadata server (or of the content server). */
public interface MetadataInterface {

	String getIdentifier() throws ServiceException, RemoteException;

	String getName() throws RemoteException;

	String getDescription() throws ServiceException, RemoteException;

	/** The metadata type, e.g. "Folder", "StoredProcess", "Document", "Person". */
	String getType() throws ServiceException, RemoteException;

	PathUrl getPathUrl() throws ServiceException, RemoteException;

	Date getCreateDate() throws ServiceException, RemoteException;

	Date getModifyDate() throws ServiceException, RemoteException;

	/** Re-reads the object's state from the server. */
	void refresh() throws ServiceException, RemoteException;

	/** Sets one explicit permission ("GRANT"/"DENY" of a privilege) for an identity, replacing the earlier one. */
	void setPermission(IdentityInterface identity, Permission permission) throws ServiceException, RemoteException;

	/** Removes the explicit permissions (of the given types and names) of the given identities. */
	void removePermissions(List identities, List permissions) throws ServiceException, RemoteException;

	/** The server-side entity: a {@link com.ralnoro.metadata.remote.Root}. */
	Object getRepositoryEntity() throws ServiceException, RemoteException;
}
