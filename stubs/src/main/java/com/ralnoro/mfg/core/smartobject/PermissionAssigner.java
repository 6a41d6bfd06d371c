// Replacement of outside platform code (smart-object service API): interface as its callers implement it.
package com.ralnoro.mfg.core.smartobject;

import com.ralnoro.services.information.metadata.MetadataInterface;

/** Sets the explicit permissions of a smart object being registered. */
public interface PermissionAssigner {

	void assignPermission(MetadataInterface smartObject) throws Exception;
}
