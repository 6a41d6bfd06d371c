// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import java.util.Date;

import com.ralnoro.services.ServiceException;

/** A file fetched from the content server. */
public interface ContentInterface {

	byte[] getContentAsBytes() throws ServiceException, RemoteException;

	Date getModifyDate() throws ServiceException, RemoteException;
}
