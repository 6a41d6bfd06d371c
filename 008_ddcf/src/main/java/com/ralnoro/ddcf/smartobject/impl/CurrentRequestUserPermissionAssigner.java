/*
 * Grants the person behind the current request read access on a smart object. The user is taken
 * from a context bound to the calling thread, so this only works on a thread that is serving that
 * request.
 */
package com.ralnoro.ddcf.smartobject.impl;

import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.smartobject.PermissionAssigner;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.security.Permission;
import com.ralnoro.services.user.UserContextInterface;

public class CurrentRequestUserPermissionAssigner implements PermissionAssigner
{

	@Override
	public void assignPermission(MetadataInterface smartObject) throws Exception {

        // Assumes a user context was bound to this thread earlier in the request.
        UserContextInterface userContext = ThreadLocalUtil.getUserContext();

        IdentityInterface identity = userContext.getPerson();

        //grant the user of the current request read access on this object
        Permission permission = new Permission("GRANT", "ReadMetadata", null);
        smartObject.setPermission(identity, permission);

	}

}
