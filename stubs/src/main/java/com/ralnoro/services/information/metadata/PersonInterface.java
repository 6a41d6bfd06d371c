// Replacement of outside platform code (metadata server client API): interface as its callers use it.
package com.ralnoro.services.information.metadata;

public interface PersonInterface extends IdentityInterface {
}
