// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information;

import java.rmi.RemoteException;

import com.ralnoro.services.ServiceException;

/** A content server (WebDAV) repository. */
public interface DAVRepositoryInterface extends RepositoryInterface {

	String getUrl() throws ServiceException, RemoteException;
}
