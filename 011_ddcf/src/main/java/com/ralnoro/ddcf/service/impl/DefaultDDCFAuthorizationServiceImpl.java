/*
 * Replaces an identity's authorization entries for one dimension. It first deletes every existing
 * entry for that identity and dimension, then inserts an entry for each given member and,
 * recursively, for the member's descendants down to a target level. Descendants are found level by
 * level from the dimension service's hierarchy rows and inherit the member's permissions. Failures
 * are logged frame by frame and propagate as runtime exceptions.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.AuthorizationEntry;
import com.ralnoro.mfg.core.domainobjects.Dimension;
import com.ralnoro.mfg.core.domainobjects.Hierarchy;
import com.ralnoro.mfg.core.domainobjects.Identity;
import com.ralnoro.mfg.core.domainobjects.Level;
import com.ralnoro.mfg.core.domainobjects.Member;
import com.ralnoro.mfg.core.domainobjects.Permission;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.service.AuthorizationService;
import com.ralnoro.sc.core.entity.DimensionHierarchy;

import java.util.List;

import org.apache.log4j.Logger;

public class DefaultDDCFAuthorizationServiceImpl extends AbstractDDCFAuthorizationServiceImpl implements AuthorizationService {

	private static Logger logger = Logger.getLogger(DefaultDDCFAuthorizationServiceImpl.class);

	public void setPermissionsToIdentity(Identity identity, Dimension dimension, Hierarchy hierarchy, Level fromLevel,
			Level toLevel, List<Member> members) {

		Criteria criteria = new Criteria();
		criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identity.getIdentifier());
		// The dimension identifier must be an Integer; it is widened to a Long for the filter
		// value.
		criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, new Long(((Integer) dimension.getIdentifier())));
		try {
			getAuthorizationEntryDao().delete(criteria);
		} catch (RuntimeException e) {
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
			// Rethrowing after logging skips the insert loop, so no new entries are written when
			// the delete fails.
			throw e;
		}
		// With a null or empty member list the identity ends up with no entries for this
		// dimension, because the delete has already run.
		if (members != null && !members.isEmpty()) {
			for (Member member : members) {
				saveMember(identity, dimension, fromLevel, toLevel, member);
			}
		}

	}

	/**
	 * A null level counts as level 1, both for the member and for the target. If no permission has
	 * identifier 1, the entry's read permission is left unset.
	 */
	private void saveMember(Identity identity, Dimension dimension, Level memberLevel, Level toLevel, Member member) {
		try {
			int dimensionId = ((Integer) dimension.getIdentifier());
			int memberLevelId = memberLevel == null ? 1 : ((Integer) memberLevel.getIdentifier());
			int toLevelId = toLevel == null ? 1 : ((Integer) toLevel.getIdentifier());
			int memberId = ((Integer) member.getIdentifier());

			AuthorizationEntry entry = new AuthorizationEntry();
			entry.setDimensionId(dimensionId);
			entry.setIdentityId((String) identity.getIdentifier());
			entry.setIdentityName(identity.getName());
			entry.setLevelId(new Long(memberLevelId));
			entry.setMemberId(new Long(memberId));
			Permission[] permissions = member.getPermissions();
			for (Permission permission : permissions) {
				if (permission.getIdentifier().equals(1)) { // Read Permission Id is 1
					entry.setReadPermission(permission.isYes() ? 1 : 0);
				}
			}
			getAuthorizationEntryDao().insert(entry);

			// Each call goes one level deeper. With the member at level 2 and toLevel at 4, the
			// member is inserted, then its children at level 3, then their children at level 4,
			// and it stops because 5 exceeds 4.
			int childLevelId = memberLevelId + 1;
			if (childLevelId <= toLevelId) {
				// process children
				List<DimensionHierarchy> children = getDimensionService().getDimensionHierarchy(dimensionId,
						childLevelId);
				if (children != null && !children.isEmpty()) {
					Level childLevel = new Level();
					childLevel.setIdentifier(childLevelId);
					childLevel.setOrder(memberLevel == null ? childLevelId : memberLevel.getOrder() + 1);
					for (DimensionHierarchy childNode : children) {
						// The hierarchy query returns every node at the child level, so only rows
						// whose parent is this member are followed.
						if (childNode.getParentNodeId() == memberId) {
							Member child = new Member();
							child.setIdentifier(childNode.getChildId());
							child.setPermissions(member.getPermissions());
							saveMember(identity, dimension, childLevel, toLevel, child);
						}
					}
				}
			}
		} catch (Exception e) {
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
			// Each recursive call wraps and rethrows, so a deep failure is logged and wrapped
			// again at every level on the way up.
			throw new RuntimeException(e);
		}
	}
}
