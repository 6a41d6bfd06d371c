/*
 * Replacement of outside platform code: the authorization SPI through which the platform's
 * administration tool manages data permissions. The project implements it
 * (Default/PostgresDDCFAuthorizationServiceImpl); the tool, outside this program, calls it.
 */
package com.ralnoro.mfg.core.service;

import java.util.List;

import com.ralnoro.mfg.core.domainobjects.Dimension;
import com.ralnoro.mfg.core.domainobjects.Hierarchy;
import com.ralnoro.mfg.core.domainobjects.Identity;
import com.ralnoro.mfg.core.domainobjects.Level;
import com.ralnoro.mfg.core.domainobjects.Member;
import com.ralnoro.mfg.core.domainobjects.MetadataInfo;

public interface AuthorizationService {

    void addIdentityToAuthorizationControl(Identity identity);

    void removeIdentity(Identity identity);

    void removeIdentity(Object identityId);

    List<Identity> getIdentities();

    MetadataInfo getMetadataInfo();

    List<Dimension> getDimensions(Object identityId);

    List<Hierarchy> getHierarchies(Object identityId, Object dimensionId);

    List<Level> getLevels(Object identityId, Object dimensionId);

    List<Level> getLevels(Object identityId, Object dimensionId, Object hierarchyId);

    List<Member> getMembers(Object identityId, Object dimensionId);

    List<Member> getMembers(Object identityId, Object dimensionId, Object levelId);

    List<Member> getMembers(Object identityId, Object dimensionId, Object hierarchyId, Object levelId);

    List<String> getSupportedPermissions();

    void clearPermissions(Identity identity);

    void copyPermissions(Object fromIdentityId, Object toIdentityId);

    void setPermissionsToIdentity(Identity identity, Dimension dimension, Hierarchy hierarchy, Level fromLevel,
            Level toLevel, List<Member> members);
}
