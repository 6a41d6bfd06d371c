/*
 * Keeps identities and their per-member read permissions in local tables, and translates them to
 * and from the metadata layer's domain objects. Identity records go through the identity DAO and
 * authorization entries through the entry DAO. Permission display names come from the permission
 * DAO, and dimension structure comes from the dimension service. setPermissionsToIdentity replaces
 * an identity's entries for one dimension by walking each given member down to a target level.
 * getLevels and getMembers read those entries back to flag the from/to levels and each member's
 * read permission. The DAOs and the dimension service are injected through setters and must be set
 * before any service method runs.
 */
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

public class DDCFAuthorizationServiceImpl implements AuthorizationService {
	private BaseHibernateDaoSupport<Identity> identityDao;
	private MetadataConfig metadataConfig;
	private DimensionService dimensionService;
	/**
	 * Holds one row per identity, dimension, level and member, each with a read flag; every
	 * permission query below filters this table.
	 */
	private BaseHibernateDaoSupport<AuthorizationEntry> authorizationEntryDao;
	/**
	 * Queried by numeric permission id to resolve display names.
	 */
	private BaseHibernateDaoSupport<AuthorizationPermission> permissionDao;

	public final BaseHibernateDaoSupport<Identity> getIdentityDao() {
		return identityDao;
	}

	public final void setIdentityDao(BaseHibernateDaoSupport<Identity> identityDao) {
		this.identityDao = identityDao;
	}

	public final MetadataConfig getMetadataConfig() {
		return metadataConfig;
	}

	public final void setMetadataConfig(MetadataConfig metadataConfig) {
		this.metadataConfig = metadataConfig;
	}

	public final DimensionService getDimensionService() {
		return dimensionService;
	}

	public final void setDimensionService(DimensionService dimensionService) {
		this.dimensionService = dimensionService;
	}

	public final BaseHibernateDaoSupport<AuthorizationEntry> getAuthorizationEntryDao() {
		return authorizationEntryDao;
	}

	public final void setAuthorizationEntryDao(
			BaseHibernateDaoSupport<AuthorizationEntry> authorizationEntryDao) {
		this.authorizationEntryDao = authorizationEntryDao;
	}

	public final BaseHibernateDaoSupport<AuthorizationPermission> getPermissionDao() {
		return permissionDao;
	}

	public final void setPermissionDao(
			BaseHibernateDaoSupport<AuthorizationPermission> permissionDao) {
		this.permissionDao = permissionDao;
	}

	/**
	 * A null identity is ignored. Types other than 1 or 2 leave the entity's type unset. Failures
	 * are printed and rethrown.
	 */
	public void addIdentityToAuthorizationControl(
			com.ralnoro.mfg.core.domainobjects.Identity identity) {
		try {
			if (identity != null) {
				Identity entity = new Identity();
				entity.setIdentityName(identity.getName());
				entity.setIdentityId((String) identity.getIdentifier());
				switch (identity.getIdentityType()) {
				case 1:
					entity.setIdentityType(1);
					break;
				case 2:
					entity.setIdentityType(2);
					break;
				}
				// The entity is inserted even when its type was left unset by the switch.
				getIdentityDao().insert(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
	}

	/**
	 * Entries are deleted before the identity row, so no authorization rows outlive the identity;
	 * the identifier is turned into a String with toString, so any identifier type works here.
	 */
	public void removeIdentity(com.ralnoro.mfg.core.domainobjects.Identity identity) {
		clearPermissions(identity);
		Identity entity = new Identity();
		entity.setIdentityId(identity.getIdentifier().toString());
		getIdentityDao().delete(entity);
	}

	/**
	 * Wraps the raw id in a domain identity so the identity-based overload performs the row
	 * deletion.
	 */
	public void removeIdentity(Object identityId) {
		clearPermissions(identityId);
		com.ralnoro.mfg.core.domainobjects.Identity identity = new com.ralnoro.mfg.core.domainobjects.Identity();
		identity.setIdentifier(identityId);
		removeIdentity(identity);
	}

	/**
	 * Runs a count query; the first row is read as a Number so the exact numeric type the DAO
	 * returns does not matter; a null or empty result counts as no permissions.
	 */
	private boolean identityHasPermissions(Object identityId) {
		Criteria criteria = new Criteria();
		criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identityId);
		SelectExpression expression = new SelectExpression();
		expression.setCountAll();
		criteria.selectBy(expression);
		List<?> objects = getAuthorizationEntryDao().select(criteria);
		if (objects != null && !objects.isEmpty()) {
			return ((Number) objects.get(0)).intValue() > 0;
		}
		return false;
	}

	public List<com.ralnoro.mfg.core.domainobjects.Identity> getIdentities() {
		// Each identity costs one extra count query below, so n identities mean n+1 database round
		// trips.
		List<Identity> entities = getIdentityDao().selectAll();
		ArrayList<com.ralnoro.mfg.core.domainobjects.Identity> domainObjects = new ArrayList<com.ralnoro.mfg.core.domainobjects.Identity>();
		for (Identity entity : entities) {
			com.ralnoro.mfg.core.domainobjects.Identity domainObject = new com.ralnoro.mfg.core.domainobjects.Identity();
			domainObject.setIdentifier(entity.getIdentityId());
			// A null stored name is exposed as an empty string.
			domainObject.setName((entity.getIdentityName() == null) ? "" : entity.getIdentityName());
			switch (entity.getIdentityType()) {
			case 1:
				domainObject.setIdentityType(1);
				break;
			case 2:
				domainObject.setIdentityType(2);
				break;
			}
			domainObject.setPermissions(identityHasPermissions(entity
					.getIdentityId()));
			domainObjects.add(domainObject);
		}
		return domainObjects;
	}

	public MetadataInfo getMetadataInfo() {
		MetadataInfo info = new MetadataInfo();
		info.setMetadataServerName(getMetadataConfig().getMetadataHost());
		try {
			// A missing or non-numeric port makes parseInt throw; the exception is printed and the
			// info is still returned with only the host set.
			info.setMetadataServerPort(Integer.parseInt(getMetadataConfig().getMetadataPort()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	public List<Dimension> getDimensions(Object identityId) {
		try {
			ArrayList<Dimension> dimensions = new ArrayList<Dimension>();
			List<com.ralnoro.sc.core.entity.Dimension> ddcfDimensions = getDimensionService()
					.getDimensions();
			for (com.ralnoro.sc.core.entity.Dimension ddcfDimension : ddcfDimensions) {
				Dimension dimension = new Dimension();
				// Dynamic hierarchies are always reported as unsupported.
				dimension.setDynamicHierarchiesSupported(false);
				dimension
						.setHierarchycal(ddcfDimension.getHierarchyDefined() == 1);
				dimension.setIdentifier(ddcfDimension.getId());
				dimension.setName(ddcfDimension.getDisplayName());
				dimensions.add(dimension);
			}
			return dimensions;
		} catch (MfgScCoreException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public List<Hierarchy> getHierarchies(Object identityId, Object dimensionId) {
		return null;
	}

	/**
	 * Returns the smallest levelId among the identity's entries for the dimension. dimensionId
	 * must be an Integer and is widened to Long to match the stored column. With no entries the
	 * minimum comes back null or absent, and 0 is returned; a non-Long result also gives 0.
	 */
	private long getFromLevelId(Object identityId, Object dimensionId) {
		Criteria criteria = new Criteria();
		criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identityId);
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, new Long(((Integer) dimensionId).intValue()));
		SelectExpression e = new SelectExpression();
		e.setMinField("levelId");
		criteria.selectBy(e);
		List<?> ids = getAuthorizationEntryDao().select(criteria);
		if (ids != null && !ids.isEmpty()) {
			Object value = ids.get(0);
			return (value != null && value instanceof Long) ? ((Long) value)
					.longValue() : 0;
		}
		return 0;
	}

	/**
	 * Same query as getFromLevelId but with the maximum; for entries at levels 2, 3 and 3 the pair
	 * is from 2, to 3.
	 */
	private long getToLevelId(Object identityId, Object dimensionId) {
		Criteria criteria = new Criteria();
		criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identityId);
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, new Long(((Integer) dimensionId).intValue()));
		SelectExpression e = new SelectExpression();
		e.setMaxField("levelId");
		criteria.selectBy(e);
		List<?> ids = getAuthorizationEntryDao().select(criteria);
		if (ids != null && !ids.isEmpty()) {
			Object value = ids.get(0);
			return (value != null && value instanceof Long) ? ((Long) value)
					.longValue() : 0;
		}
		return 0;
	}

	/**
	 * With no stored entries both bounds are 0, so no level is flagged unless a level's id is 0. A
	 * level's order is simply its id.
	 */
	public List<Level> getLevels(Object identityId, Object dimensionId) {
		try {
			long fromLevelId = getFromLevelId(identityId, dimensionId);
			long toLevelId = getToLevelId(identityId, dimensionId);
			List<com.ralnoro.sc.core.entity.Level> ddcfLevels = 
				getDimensionService().getLevels((Integer) dimensionId);
			List<Level> levels = new ArrayList<Level>();
			for (com.ralnoro.sc.core.entity.Level ddcfLevel : ddcfLevels) {
				Level level = new Level();
				level.setIdentifier(ddcfLevel.getLevelId());
				level.setFromLevel(ddcfLevel.getLevelId() == fromLevelId);
				level.setToLevel(ddcfLevel.getLevelId() == toLevelId);
				level.setOrder(ddcfLevel.getLevelId());
				level.setName(ddcfLevel.getName());
				levels.add(level);
			}
			return levels;
		} catch (MfgScCoreException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public List<Level> getLevels(Object identityId, Object dimensionId,
			Object hierarchyId) {
		return getLevels(identityId, dimensionId);
	}

	public List<Member> getMembers(Object identityId, Object dimensionId) {
		// Level 1 is used as the default level.
		return getMembers(identityId, dimensionId, Integer.valueOf(1));
	}

	/**
	 * Linear scan in which the first entry with the member id decides; a member with no entry, or
	 * a null or empty list, reads as false.
	 */
	private boolean getReadPermissionValue(long memberId, List<AuthorizationEntry> entries) {
		if (entries != null && !entries.isEmpty()) {
			for (AuthorizationEntry entry : entries) {
				if (entry.getMemberId() == memberId) {
					return entry.getReadPermission() == 1;
				}
			}
		}
		return false;
	}

	public List<Member> getMembers(Object identityId, Object dimensionId,
			Object levelId) {
		try {
			// dimensionId and levelId must both be Integers or the casts throw ClassCastException.
			List<DimensionHierarchy> ddcfMembers = getDimensionService()
					.getDimensionHierarchy(((Integer) dimensionId).intValue(), ((Integer) levelId).intValue());
			List<Member> members = new ArrayList<Member>();
			List<AuthorizationEntry> entries = getEntries(identityId, dimensionId, levelId);
			for (DimensionHierarchy ddcfMember : ddcfMembers) {
				Member member = new Member();
				member.setIdentifier(ddcfMember.getChildId());
				member.setName(ddcfMember.getNodeName());
				// Only the read permission is attached; createPermission queries the permission
				// table once per member to get its name.
				member.setPermissions(new Permission[] {
						createPermission(
								com.ralnoro.ddcf.service.AuthorizationPermission.READ.getCode(),
								getReadPermissionValue(ddcfMember.getNodeId(),
										entries))

				});
				members.add(member);
			}
			return members;
		} catch (MfgScCoreException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public List<Member> getMembers(Object identityId, Object dimensionId,
			Object hierarchyId, Object levelId) {
		// The hierarchy id is ignored and only dimension and level decide the result.
		return getMembers(identityId, dimensionId, levelId);
	}

	private List<AuthorizationEntry> getEntries(Object identityId, Object dimensionId, Object levelId) {
		Criteria criteria = new Criteria();
		criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identityId);
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, new Long(((Integer) dimensionId).intValue()));
		criteria.filterBy("levelId", FilterCondition.EQUAL_TO, new Long(((Integer) levelId).intValue()));
		// The DAO result is returned as is and may be null; getReadPermissionValue accepts that.
		return getAuthorizationEntryDao().select(criteria);
	}

	private Permission createPermission(int type, boolean yes) {
		Permission permission = new Permission();
		permission.setIdentifier(type);
		permission.setName(getPermissionName(type));
		permission.setYes(yes);
		return permission;
	}

	private String getPermissionName(int id) {
		Criteria criteria = new Criteria();
		criteria.filterBy("id", FilterCondition.EQUAL_TO, id);
		List<AuthorizationPermission> entities = getPermissionDao().select(criteria);
		// An unknown permission id yields an empty name rather than null.
		return (entities == null || entities .isEmpty()) ? "" : entities.get(0).getDisplayName();
	}

	/**
	 * Returns null, not an empty list, when the permission table has no rows.
	 */
	public List<String> getSupportedPermissions() {
		List<AuthorizationPermission> entities = getPermissionDao().selectAll();
		List<String> permissions = null;
		if (entities != null && !entities.isEmpty()) {
			permissions = new ArrayList<String>();
			for (AuthorizationPermission entity : entities) {
				permissions.add(entity.getDisplayName());
			}
		}
		return permissions;
	}
	
	/**
	 * Inserts one entry for the member, then recurses into its children one level at a time until
	 * toLevel. A null memberLevel means level 1, and a null toLevel means 1, which stops any
	 * descent. For example, member 7 at level 1 with toLevel 3 inserts (1, 7), fetches all level-2
	 * nodes, and recurses on those whose parent is 7. Each of those then repeats the walk at level
	 * 3.
	 */
	private void saveMember(com.ralnoro.mfg.core.domainobjects.Identity identity, Dimension dimension, 
			Level memberLevel, Level toLevel, Member member) {
		try {
			int dimensionId = ((Integer) dimension.getIdentifier()).intValue();
			int memberLevelId = (memberLevel == null) ? 1 : ((Integer) memberLevel.getIdentifier()).intValue();
			int toLevelId = (toLevel == null) ? 1 : ((Integer) toLevel.getIdentifier()).intValue();
			int memberId = ((Integer) member.getIdentifier()).intValue();
			AuthorizationEntry entry = new AuthorizationEntry();
			entry.setDimensionId(dimensionId);
			entry.setIdentityId((String) identity.getIdentifier());
			entry.setIdentityName(identity.getName());
			entry.setLevelId(new Long(memberLevelId));
			entry.setMemberId(new Long(memberId));
			Permission[] memberPermissions = member.getPermissions();
			for (Permission permission : memberPermissions) {
				// The read flag is set only for a permission whose identifier equals the Integer
				// 1; otherwise the entry keeps its default read value.
				if (permission.getIdentifier().equals(1)) {
					entry.setReadPermission(permission.isYes() ? 1 : 0);
				}
			}
			getAuthorizationEntryDao().insert(entry);
			// Child level ids are taken as the parent level id plus one, so the walk relies on
			// consecutive level ids.
			int childLevelId = memberLevelId + 1;
			if (childLevelId <= toLevelId) {
				List<DimensionHierarchy> children = getDimensionService()
						.getDimensionHierarchy(dimensionId, childLevelId);
				if (children != null && !children.isEmpty()) {
					Level childLevel = new Level();
					childLevel.setIdentifier(childLevelId);
					childLevel.setOrder(((memberLevel == null) ? 1 : memberLevel.getOrder()) + 1);
					for (DimensionHierarchy childNode : children) {
						if (childNode.getParentNodeId() == memberId) {
							Member child = new Member();
							child.setIdentifier(childNode.getChildId());
							// Children share the parent's Permission array, so the same read flag
							// propagates to every descendant.
							child.setPermissions(member.getPermissions());
							saveMember(identity, dimension, childLevel, toLevel, child);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including one already wrapped by a deeper recursive call, is wrapped
			// again, so deep errors arrive nested several RuntimeExceptions deep.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Existing entries for this identity and dimension are deleted first, so a null or empty
	 * member list leaves the dimension with no permissions. Each member is saved starting at
	 * fromLevel and expanded down to toLevel.
	 */
	public void setPermissionsToIdentity(
			com.ralnoro.mfg.core.domainobjects.Identity identity,
			Dimension dimension, Hierarchy hierarchy, Level fromLevel,
			Level toLevel, List<Member> members) {
		Criteria criteria = new Criteria();
		criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identity.getIdentifier());
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO,
				new Long(((Integer) dimension.getIdentifier()).intValue()));
		try {
			getAuthorizationEntryDao().delete(criteria);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		}
		if (members != null && !members.isEmpty()) {
			for (Member member : members) {
				saveMember(identity, dimension, fromLevel, toLevel, member);
			}
		}
	}

	public void clearPermissions(com.ralnoro.mfg.core.domainobjects.Identity identity) {
		clearPermissions((Object) identity.getIdentifier());
	}

	/**
	 * Deletes every entry of the identity across all dimensions.
	 */
	public void clearPermissions(Object identityId) {
		Criteria criteria = new Criteria();
		criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identityId);
		try {
			getAuthorizationEntryDao().delete(criteria);
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Target entries are cleared before the source is read, so copying an identity onto itself
	 * ends with it having no entries.
	 */
	public void copyPermissions(Object fromIdentityId, Object toIdentityId) {
		clearPermissions(toIdentityId);
		Criteria criteria = new Criteria();
		criteria.filterBy("identityId", FilterCondition.EQUAL_TO, fromIdentityId);
		List<AuthorizationEntry> fromEntries = getAuthorizationEntryDao().select(criteria);
		if (fromEntries != null && !fromEntries.isEmpty()) {
			List<AuthorizationEntry> toEntries = new ArrayList<AuthorizationEntry>();
			for (AuthorizationEntry fromEntry : fromEntries) {
				try {
					// Entries that cannot be cloned are printed and skipped; the rest are still
					// inserted.
					AuthorizationEntry toEntry = (AuthorizationEntry) fromEntry.clone();
					// toIdentityId must be a String or this cast throws.
					toEntry.setIdentityId((String) toIdentityId);
					toEntries.add(toEntry);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace(System.out);
				}
			}
			// All copies are inserted in a single DAO call; if the source has no entries, the
			// target simply stays empty.
			getAuthorizationEntryDao().insert(toEntries);
		}
	}
}
