// Replacement of outside platform code (user services): interface as its callers use it.
package com.ralnoro.services.session;

/** The platform session service (only handed around by its callers). */
public interface SessionServiceInterface {
}
