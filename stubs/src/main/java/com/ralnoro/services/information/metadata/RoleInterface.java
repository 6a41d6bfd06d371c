// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information.metadata;

/** A role: a group that carries capabilities. */
public interface RoleInterface extends IdentityGroupInterface {
}
