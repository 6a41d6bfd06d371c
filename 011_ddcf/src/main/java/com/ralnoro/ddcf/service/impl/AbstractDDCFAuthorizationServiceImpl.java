package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.AuthorizationEntry;
import com.ralnoro.ddcf.entity.AuthorizationPermission;
import com.ralnoro.ddcf.entity.Identity;
import com.ralnoro.mfg.core.MetadataConfig;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.domainobjects.Dimension;
import com.ralnoro.mfg.core.domainobjects.Hierarchy;
import com.ralnoro.mfg.core.domainobjects.Level;
import com.ralnoro.mfg.core.domainobjects.Member;
import com.ralnoro.mfg.core.domainobjects.MetadataInfo;
import com.ralnoro.mfg.core.domainobjects.Permission;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.fetchcriteria.SelectExpression;
import com.ralnoro.mfg.core.service.AuthorizationService;
import com.ralnoro.sc.core.entity.DimensionHierarchy;
import com.ralnoro.sc.core.exception.MfgScCoreException;
import com.ralnoro.sc.core.service.DimensionService;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Abstract class containing common implementation needed for Hibernate based authorization services.
 */
public abstract class AbstractDDCFAuthorizationServiceImpl implements AuthorizationService {

  /**
   * These collaborators are set through the setters below and are never checked for null before
   * use.
   */
  private BaseHibernateDaoSupport<Identity> identityDao;
  private MetadataConfig metadataConfig;
  private DimensionService dimensionService;
  private BaseHibernateDaoSupport<AuthorizationEntry> authorizationEntryDao;
  private BaseHibernateDaoSupport<AuthorizationPermission> permissionDao;
  private static Logger logger = Logger.getLogger(AbstractDDCFAuthorizationServiceImpl.class);

  /**
   * Getter for the Identity DAO based on the entity class {@link Identity}
   * 
   * @return the Identity DAO
   */
  public final BaseHibernateDaoSupport<Identity> getIdentityDao() {
    return identityDao;
  }

  /**
   * Setter for the Identity DAO based on the entity class {@link Identity}
   * 
   * @param identityDao the Identity DAO
   */
  public final void setIdentityDao(BaseHibernateDaoSupport<Identity> identityDao) {
    this.identityDao = identityDao;
  }

  /**
   * Getter for the MetadataConfig instance
   * 
   * @return the MetadataConfig instance
   */
  public final MetadataConfig getMetadataConfig() {
    return metadataConfig;
  }

  /**
   * Setter for the MetadataConfig instance
   * 
   * @param metadataConfig the MetadataConfig instance
   */
  public final void setMetadataConfig(MetadataConfig metadataConfig) {
    this.metadataConfig = metadataConfig;
  }

  /**
   * Getter for the {@link DimensionService} instance
   * 
   * @return the DimensionService instance
   */
  public final DimensionService getDimensionService() {
    return dimensionService;
  }

  /**
   * Setter for the {@link DimensionService} instance
   * 
   * @param dimensionService the DimensionService instance
   */
  public final void setDimensionService(DimensionService dimensionService) {
    this.dimensionService = dimensionService;
  }

  /**
   * Getter for the Authorization Entry DAO based on the entity class {@link AuthorizationEntry}
   * 
   * @return the Authorization Entry DAO
   */
  public final BaseHibernateDaoSupport<AuthorizationEntry> getAuthorizationEntryDao() {
    return authorizationEntryDao;
  }

  /**
   * Setter for the Authorization Entry DAO based on the entity class {@link AuthorizationEntry}
   * 
   * @param authorizationEntryDao the Authorization Entry DAO
   */
  public final void setAuthorizationEntryDao(BaseHibernateDaoSupport<AuthorizationEntry> authorizationEntryDao) {
    this.authorizationEntryDao = authorizationEntryDao;
  }

  /**
   * Getter for the Authorization Permission DAO based on the entity class {@link AuthorizationPermission}
   * 
   * @return the Authorization Permission DAO
   */
  public final BaseHibernateDaoSupport<AuthorizationPermission> getPermissionDao() {
    return permissionDao;
  }

  /**
   * Setter for the Authorization Permission DAO based on the entity class {@link AuthorizationPermission}
   * 
   * @param permissionDao the Authorization Permission DAO
   */
  public final void setPermissionDao(BaseHibernateDaoSupport<AuthorizationPermission> permissionDao) {
    this.permissionDao = permissionDao;
  }

  /**
   * {@inheritDoc}
   */
  public void addIdentityToAuthorizationControl(com.ralnoro.mfg.core.domainobjects.Identity identity) {
    // Every failure, including the insert, is logged frame by frame and then rethrown to the
    // caller.
    try {
      if (identity != null) {
        Identity entity = new Identity();
        entity.setIdentityName(identity.getName());
        // The identifier must be a String, or the cast fails and the identity is not added.
        entity.setIdentityId((String) identity.getIdentifier());
        // Map the domain identity type onto the entity identity type
        switch (identity.getIdentityType()) {
        case 1:
          entity.setIdentityType(1);
          break;
        case 2:
          entity.setIdentityType(2);
          break;
        default:
          break;
        }
        getIdentityDao().insert(entity);
      }
    } catch (Exception e) {
      logger.error(e.toString());
      for (StackTraceElement stackTraceElement : e.getStackTrace()) {
        logger.error(stackTraceElement.toString());
      }
      if (e instanceof RuntimeException) {
        throw (RuntimeException) e;
      }
      throw new RuntimeException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  public void removeIdentity(com.ralnoro.mfg.core.domainobjects.Identity identity) {
    // Authorization entries are deleted before the identity, so no entries remain for an identity
    // that no longer exists.
    clearPermissions(identity);
    Identity entity = new Identity();
    // A null identifier throws a NullPointerException here.
    entity.setIdentityId(identity.getIdentifier().toString());
    getIdentityDao().delete(entity);
  }

  /**
   * {@inheritDoc}
   */
  public void removeIdentity(Object identityId) {
    // The entries are cleared again inside removeIdentity(Identity); that second delete finds
    // nothing to remove.
    clearPermissions(identityId);
    com.ralnoro.mfg.core.domainobjects.Identity identity = new com.ralnoro.mfg.core.domainobjects.Identity();
    identity.setIdentifier(identityId);
    removeIdentity(identity);
  }

  /**
   * Utility method used to determine if an identity object has any permissions attached to it.<br/>
   * 
   * @param identityId the identifier of an identity object
   * @return true if the identity object has permissions attached to it, false otherwise
   */
  private boolean identityHasPermissions(Object identityId) {
    Criteria criteria = new Criteria();
    criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identityId);
    SelectExpression expression = new SelectExpression();
    expression.setCountAll();
    criteria.selectBy(expression);
    List<?> lst = getAuthorizationEntryDao().select(criteria);
    if (lst != null && !lst.isEmpty()) {
      // The count query is expected to return a Long in the first row; any other numeric type
      // throws ClassCastException.
      return ((Long) lst.get(0)) > 0;
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  public List<com.ralnoro.mfg.core.domainobjects.Identity> getIdentities() {
    List<Identity> identities = getIdentityDao().selectAll();
    List<com.ralnoro.mfg.core.domainobjects.Identity> list = new ArrayList<com.ralnoro.mfg.core.domainobjects.Identity>();
    for (Identity identity : identities) {
      com.ralnoro.mfg.core.domainobjects.Identity item = new com.ralnoro.mfg.core.domainobjects.Identity();
      item.setIdentifier(identity.getIdentityId());
      // A null identity name is returned as an empty string.
      item.setName(identity.getIdentityName() == null ? "" : identity.getIdentityName());
      switch (identity.getIdentityType()) {
      case 1:
        item.setIdentityType(1);
        break;
      case 2:
        item.setIdentityType(2);
        break;
      default:
        break;
      }
      // This issues one count query per identity.
      item.setPermissions(identityHasPermissions(identity.getIdentityId()));
      list.add(item);
    }
    return list;
  }

  /**
   * {@inheritDoc}
   */
  public MetadataInfo getMetadataInfo() {
    MetadataInfo item = new MetadataInfo();
    item.setMetadataServerName(getMetadataConfig().getMetadataHost());
    try {
      // A missing or non-numeric port leaves the port unset; the error is only logged.
      item.setMetadataServerPort(Integer.parseInt(getMetadataConfig().getMetadataPort()));
    } catch (Exception e) {
      for (StackTraceElement stackTraceElement : e.getStackTrace()) {
        logger.error(stackTraceElement.toString());
      }
    }
    return item;
  }

  /**
   * {@inheritDoc}
   */
  public List<Dimension> getDimensions(Object identityId) {
    try {
      List<Dimension> list = new ArrayList<Dimension>();
      List<com.ralnoro.sc.core.entity.Dimension> dimensions = getDimensionService().getDimensions();
      for (com.ralnoro.sc.core.entity.Dimension dimension : dimensions) {
        Dimension item = new Dimension();
        item.setDynamicHierarchiesSupported(false);
        // A dimension counts as hierarchical only when hierarchyDefined is exactly 1. Dynamic
        // hierarchies are always reported as unsupported.
        item.setHierarchycal(dimension.getHierarchyDefined() == 1);
        item.setIdentifier(dimension.getId());
        item.setName(dimension.getDisplayName());
        list.add(item);
      }
      return list;
    } catch (MfgScCoreException e) {
      for (StackTraceElement stackTraceElement : e.getStackTrace()) {
        logger.error(stackTraceElement.toString());
      }
      // The checked exception is logged, then wrapped so callers of the interface need not declare
      // it.
      throw new RuntimeException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  public List<Hierarchy> getHierarchies(Object identityId, Object dimensionId) {
    return null;
  }

  /**
   * Utility method used to return the lowest ordered level that has authorization rights for a provided identity and
   * dimension.
   * 
   * @param identityId the identifier of an identity object
   * @param dimensionId the identifier of a dimension
   * @return level ordering number (long)
   */
  private long getFromLevelId(Object identityId, Object dimensionId) {
    Criteria criteria = new Criteria();
    criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identityId);
    // dimensionId must be an Integer; it is passed to the filter as a Long.
    criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, new Long((Integer) dimensionId));
    SelectExpression e = new SelectExpression();
    e.setMinField("levelId");
    criteria.selectBy(e);
    List<?> lst = getAuthorizationEntryDao().select(criteria);
    if (lst != null && !lst.isEmpty()) {
      Object obj = lst.get(0);
      if (obj != null && obj instanceof Long) {
        return (Long) obj;
      }
    }
    // With no matching entries, MIN and MAX both end up as 0.
    return 0;
  }

  /**
   * Utility method used to return the highest ordered level that has authorization rights for a provided identity and
   * dimension.
   * 
   * @param identityId the identifier of an identity object
   * @param dimensionId the identifier of a dimension
   * @return level ordering number (long)
   */
  private long getToLevelId(Object identityId, Object dimensionId) {
    Criteria criteria = new Criteria();
    criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identityId);
    criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, new Long((Integer) dimensionId));
    SelectExpression e = new SelectExpression();
    e.setMaxField("levelId");
    criteria.selectBy(e);
    List<?> lst = getAuthorizationEntryDao().select(criteria);
    if (lst != null && !lst.isEmpty()) {
      Object obj = lst.get(0);
      if (obj != null && obj instanceof Long) {
        return (Long) obj;
      }
    }
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  public List<Level> getLevels(Object identityId, Object dimensionId) {
    try {
      long lowerLevel = getFromLevelId(identityId, dimensionId);
      long highestLevel = getToLevelId(identityId, dimensionId);
      List<com.ralnoro.sc.core.entity.Level> levels = getDimensionService().getLevels((Integer) dimensionId);
      List<Level> list = new ArrayList<Level>();
      for (com.ralnoro.sc.core.entity.Level level : levels) {
        Level item = new Level();
        item.setIdentifier(level.getLevelId());
        // Level ids double as order. For entries at levels 2 and 4, level 2 is the from-level,
        // level 4 the to-level, and level 3 is neither. With no entries, only a level with id 0
        // would be flagged.
        item.setFromLevel(level.getLevelId() == lowerLevel);
        item.setToLevel(level.getLevelId() == highestLevel);
        item.setOrder(level.getLevelId());
        item.setName(level.getName());
        list.add(item);
      }
      return list;
    } catch (MfgScCoreException e) {
      for (StackTraceElement stackTraceElement : e.getStackTrace()) {
        logger.error(stackTraceElement.toString());
      }
      throw new RuntimeException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  public List<Level> getLevels(Object identityId, Object dimensionId, Object hierarchyId) {
    // hierarchyId is ignored; levels depend only on the dimension.
    return getLevels(identityId, dimensionId);
  }

  /*
   * (non-Javadoc)
   * @see com.ralnoro.mfg.core.service.AuthorizationService#getMembers(java.lang.Object, java.lang.Object)
   */
  public List<Member> getMembers(Object identityId, Object dimensionId) {
    // Without a level, members are read from level 1.
    return getMembers(identityId, dimensionId, Integer.valueOf(1));
  }

  /**
   * Utility method used to determine if a provided member instance has READ permission within the list of provided
   * authorization entries.
   * 
   * @param memberId the identifier of a member
   * @param entries a list of authorization entries
   * @return true if member has READ authorization rights, false otherwise
   */
  private boolean getReadPermissionValue(long memberId, List<AuthorizationEntry> entries) {
    if (entries != null && !entries.isEmpty()) {
      for (AuthorizationEntry entry : entries) {
        // The first entry for the member decides. Later duplicates are ignored, and a member with
        // no entry has no READ.
        if (entry.getMemberId() == memberId) {
          // Only a stored value of 1 grants READ.
          return (entry.getReadPermission() == 1);
        }
      }
    }
    return false;
  }

  /**
   * {@inheritDoc}
   */
  public List<Member> getMembers(Object identityId, Object dimensionId, Object levelId) {
    try {
      List<DimensionHierarchy> members = getDimensionService().getDimensionHierarchy(
          (Integer) dimensionId, (Integer) levelId);
      List<Member> list = new ArrayList<Member>();
      // Entries are fetched once per call and scanned linearly for each member.
      List<AuthorizationEntry> entries = getEntries(identityId, dimensionId, levelId);
      for (DimensionHierarchy hierarchy : members) {
        Member member = new Member();
        member.setIdentifier(hierarchy.getChildId());
        member.setName(hierarchy.getNodeName());
        // Each member carries only the READ permission. Its name lookup below costs one query per
        // member.
        member.setPermissions(new Permission[] { createPermission(
            com.ralnoro.ddcf.service.AuthorizationPermission.READ.getCode(),
            getReadPermissionValue(hierarchy.getChildId(), entries)) });
        list.add(member);
      }
      return list;
    } catch (MfgScCoreException e) {
      for (StackTraceElement stackTraceElement : e.getStackTrace()) {
        logger.error(stackTraceElement.toString());
      }
      throw new RuntimeException(e);
    }
  }

  /**
   * {@inheritDoc}
   */
  public List<Member> getMembers(Object identityId, Object dimensionId, Object hierarchyId, Object levelId) {
    return getMembers(identityId, dimensionId, levelId);
  }

  /**
   * Utility method used to get a list of authorization entries, based on a provided identity, dimension and level.
   * 
   * @param identityId the identifier of an identity object
   * @param dimensionId the identifier of a dimension
   * @param levelId the identifier of a level
   * @return a list of authorization entry objects
   */
  private List<AuthorizationEntry> getEntries(Object identityId, Object dimensionId, Object levelId) {
    Criteria criteria = new Criteria();
    criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identityId);
    criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, new Long((Integer) dimensionId));
    // dimensionId and levelId must both be Integers; they are passed to the filter as Longs.
    criteria.filterBy("levelId", FilterCondition.EQUAL_TO, new Long((Integer) levelId));
    List<AuthorizationEntry> lst = getAuthorizationEntryDao().select(criteria);
    return lst;
  }

  /**
   * Utility method used to create a permission.
   * 
   * @param identifier the identifier for the permission to be created
   * @param yes true if yes, false otherwise
   * @return newly created {@link Permission} instance
   */
  private Permission createPermission(int identifier, boolean yes) {
    Permission permission = new Permission();
    permission.setIdentifier(identifier);
    permission.setName(getPermissionName(identifier));
    permission.setYes(yes);
    return permission;
  }

  /**
   * Returns the permission name based on the provided permission id.
   * 
   * @param id permission id
   * @return permission name
   */
  private String getPermissionName(int id) {
    Criteria criteria = new Criteria();
    criteria.filterBy("id", FilterCondition.EQUAL_TO, id);
    List<AuthorizationPermission> lst = getPermissionDao().select(criteria);
    // An unknown permission id yields an empty name.
    return (lst != null && !lst.isEmpty()) ? lst.get(0).getDisplayName() : "";
  }

  /**
   * {@inheritDoc}
   */
  public List<String> getSupportedPermissions() {
    List<AuthorizationPermission> permissions = getPermissionDao().selectAll();
    // Returns null, not an empty list, when no permissions exist.
    List<String> list = null;
    if (permissions != null && !permissions.isEmpty()) {
      list = new ArrayList<String>();
      for (AuthorizationPermission permission : permissions) {
        list.add(permission.getDisplayName());
      }
    }
    return list;
  }

  /**
   * {@inheritDoc}
   */
  public void clearPermissions(com.ralnoro.mfg.core.domainobjects.Identity identity) {
    // The cast selects the Object overload; without it this method would call itself forever.
    clearPermissions((Object) identity.getIdentifier());
  }

  /**
   * Utility method used to delete all permission entries for a provided identity.
   * 
   * @param identityId identity object id
   */
  public void clearPermissions(Object identityId) {
    Criteria criteria = new Criteria();
    criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identityId);
    try {
      // The failure is logged frame by frame, then rethrown unchanged.
      getAuthorizationEntryDao().delete(criteria);
    } catch (RuntimeException re) {
      for (StackTraceElement stackTraceElement : re.getStackTrace()) {
        logger.error(stackTraceElement.toString());
      }
      throw re;
    }
  }

  /**
   * {@inheritDoc}
   */
  public void copyPermissions(Object fromIdentityId, Object toIdentityId) {
    // The target is cleared first, so the copy replaces its entries rather than merging. If both
    // ids are equal, the source entries are deleted before the select and nothing is copied.
    clearPermissions(toIdentityId);
    Criteria criteria = new Criteria();
    criteria.filterBy("identityId", FilterCondition.EQUAL_TO, fromIdentityId);
    List<AuthorizationEntry> fromEntries = getAuthorizationEntryDao().select(criteria);
    if (fromEntries != null && !fromEntries.isEmpty()) {
      List<AuthorizationEntry> toEntries = new ArrayList<AuthorizationEntry>();
      for (AuthorizationEntry fromEntry : fromEntries) {
        try {
          AuthorizationEntry toEntry = (AuthorizationEntry) fromEntry.clone();
          // toIdentityId must be a String.
          toEntry.setIdentityId((String) toIdentityId);
          toEntries.add(toEntry);
        } catch (CloneNotSupportedException e) {
          for (StackTraceElement stackTraceElement : e.getStackTrace()) {
            logger.error(stackTraceElement.toString());
          }
        }
      }
      // All copied entries are written in one insert call.
      getAuthorizationEntryDao().insert(toEntries);
    }
  }
}
