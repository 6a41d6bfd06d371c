// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.services.ServiceException;

/** A folder of the metadata server or of the content server. */
public interface FolderInterface extends MetadataInterface {

	/** The objects in the folder (sub-folders included). */
	List getItems() throws ServiceException, RemoteException;

	/** The objects in the folder of one metadata type, e.g. "StoredProcess". */
	List getItemsByType(String type) throws ServiceException, RemoteException;

	/** The named sub-folder, or null. */
	FolderInterface getSubfolder(String name) throws ServiceException, RemoteException;

	FolderInterface makeSubfolder(String name) throws ServiceException, RemoteException;

	void setDescription(String description) throws ServiceException, RemoteException;

	/** Writes the changed state to the server. */
	void update() throws ServiceException, RemoteException;

	/** Copies the folder with its content into the target folder under a new name. */
	MetadataInterface copyTo(FolderInterface target, String name) throws ServiceException, RemoteException;
}
