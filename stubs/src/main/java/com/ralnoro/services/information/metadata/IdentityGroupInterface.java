// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information.metadata;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.services.ServiceException;

/** A group; its type is "UserGroup". */
public interface IdentityGroupInterface extends IdentityInterface {

	/** The direct members (persons and groups). */
	List getMembers() throws ServiceException, RemoteException;
}
