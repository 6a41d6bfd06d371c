// Replacement of outside platform code (metadata server client API): a stored process object.
package com.ralnoro.services.storedprocess.metadata;

import java.rmi.RemoteException;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.storedprocess.StoredProcess2Interface;

public interface StoredProcessInterface extends MetadataInterface {

	/** The stored process as a runnable service object, with its parameters. */
	StoredProcess2Interface newServiceObject() throws ServiceException, RemoteException;
}
