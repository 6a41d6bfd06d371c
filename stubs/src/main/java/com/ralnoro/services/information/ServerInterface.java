// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.services.ServiceException;

/** A server the user is connected to. */
public interface ServerInterface {

	/** The server's main repository (folders, identities, objects). */
	RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException;

	/** Server configuration objects (BrowseMetadata elements) of the filter's type, e.g. "Directory". */
	List browseSearch(FilterInterface filter) throws ServiceException, RemoteException;
}
