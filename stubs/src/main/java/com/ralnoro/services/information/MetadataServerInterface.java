// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.services.ServiceException;

/** The metadata server. */
public interface MetadataServerInterface extends ServerInterface {

	/** The objects (MetadataInterface elements) that meet the filter and that the user may read. */
	List search(FilterInterface filter) throws ServiceException, RemoteException;

	/** The permissions (Authorization elements) on an object, resource = "OMSOBJ:type/id". */
	List getAuthorizationsOnObj(String resource, String identityType, String identityName, int flags)
			throws ServiceException, RemoteException;
}
