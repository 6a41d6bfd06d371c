// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.services.ServiceException;

/** A person or a group. getIdentifier() is a stable id (row-level security rows store it). */
public interface IdentityInterface extends MetadataInterface {

	String getDisplayName() throws ServiceException, RemoteException;

	String getGUID() throws ServiceException, RemoteException;

	/** The groups this identity is a direct member of (IdentityGroupInterface elements). */
	List getIdentityGroups() throws ServiceException, RemoteException;
}
