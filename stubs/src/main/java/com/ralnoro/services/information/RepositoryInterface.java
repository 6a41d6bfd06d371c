// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;

/** A repository: the metadata server's foundation repository or a content server. */
public interface RepositoryInterface {

	List search(FilterInterface filter) throws ServiceException, RemoteException;

	/** The named root folder; null names the repository's root. */
	FolderInterface getRootFolder(String name) throws ServiceException, RemoteException;

	ServerInterface getServer() throws ServiceException, RemoteException;

	String getDomain() throws ServiceException, RemoteException;

	String getBase() throws ServiceException, RemoteException;

	/** The content at a URL relative to the repository (a ContentInterface for files). */
	Object fetch(String url, boolean bypassCache) throws ServiceException, RemoteException;

	void deleteEntity(MetadataInterface entity) throws ServiceException, RemoteException;
}
