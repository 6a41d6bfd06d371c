// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;

import com.ralnoro.services.ServiceException;

/** A document object: a named pointer (URI) to something stored elsewhere, with a text type. */
public interface DocumentInterface extends MetadataInterface {

	String getURI() throws ServiceException, RemoteException;

	void setURI(String uri) throws ServiceException, RemoteException;

	String getTextType() throws ServiceException, RemoteException;

	void setTextType(String textType) throws ServiceException, RemoteException;
}
