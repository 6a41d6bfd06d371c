// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;

/** Entry to the user's repositories. */
public interface InformationServiceInterface {

	MetadataInterface getObjectByPath(UserContextInterface user, PathUrl path) throws ServiceException, RemoteException;

	List search(UserContextInterface user, FilterInterface filter) throws ServiceException, RemoteException;

	RepositoryInterface connect(UserContextInterface user, RepositoryDef definition) throws ServiceException, RemoteException;

	RepositoryInterface connectByName(UserContextInterface user, String repositoryName) throws ServiceException, RemoteException;
}
