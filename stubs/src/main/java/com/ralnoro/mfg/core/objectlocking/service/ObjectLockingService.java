/*
 * Replacement of outside platform code (object locking): which users hold an object (a plan, an
 * FS project, ...) open. TableObjectLockingService is the replacement.
 */
package com.ralnoro.mfg.core.objectlocking.service;

import java.util.List;
import java.util.Map;

public interface ObjectLockingService {

    /** Key of the result of listOfAllUserLockedObject: the users holding the lock. */
    String LOCKED_BY_USERS = "LOCKED_BY_USERS";

    boolean isObjectLocked(int objectId, String objectType);

    /** The users that hold a lock on the object, under LOCKED_BY_USERS. */
    Map<String, List<String>> listOfAllUserLockedObject(int objectId, String objectType);
}
