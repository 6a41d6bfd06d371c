/*
 * Rewrites an identity's authorization entries for one dimension. All existing entries for that
 * identity and dimension are deleted. Each given member is then inserted, and its read permission
 * is copied down the dimension hierarchy to the target level. saveMember recurses once per
 * descendant level and fetches hierarchy rows through getDimensionService.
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

public class DefaultDDCFAuthorizationServiceImpl extends AbstractDDCFAuthorizationServiceImpl implements AuthorizationService {

    @Override
    public  void setPermissionsToIdentity(Identity identity, Dimension dimension, Hierarchy hierarchy, final Level fromLevel, final Level toLevel, List<Member> members) {
                 Criteria criteria = new Criteria();
                 criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identity.getIdentifier());
                 // The dimension identifier must be an Integer; it is boxed as a Long for this
                 // filter.
                 criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, new Long(((Integer)dimension.getIdentifier())));
                 // Deleting first makes the member list replace earlier grants rather than add to
                 // them. A failure is rethrown, so no inserts happen. A null or empty list
                 // therefore only clears the identity's entries.
                 try {
						getAuthorizationEntryDao().delete(criteria);
					} catch (RuntimeException e) {
						e.printStackTrace();
						throw e;

					}

                 if(members != null && !members.isEmpty()){
                	 for(Member member : members){
                		 saveMember(identity, dimension, fromLevel, toLevel, member);
                	 }
                 }

    }


    /**
     * The dimension, level and member identifiers must be Integers and the identity's must be a
     * String. Otherwise the cast fails and is rethrown wrapped in a RuntimeException, and a
     * failure deep in the recursion is wrapped again at each level. A null level counts as level
     * 1.
     */
    private void saveMember(Identity identity, Dimension dimension, Level memberLevel, Level toLevel, Member member)
    {
		try {
			int dimensionId = (Integer) dimension.getIdentifier();
			int memberLevelId = (memberLevel == null) ? 1 : (Integer) memberLevel.getIdentifier();
			int toLevelId = (toLevel == null) ? 1 : (Integer) toLevel.getIdentifier();
			int memberId = (Integer) member.getIdentifier();
			AuthorizationEntry entry = new AuthorizationEntry();
			entry.setDimensionId(dimensionId);
			entry.setIdentityId((String) identity.getIdentifier());
			entry.setIdentityName(identity.getName());
			entry.setLevelId(new Long(memberLevelId));
			entry.setMemberId(new Long(memberId));
			Permission[] p = member.getPermissions();
			// Only the permission whose identifier is 1 sets the read flag. Others are ignored,
			// and if identifier 1 appears twice, the last one wins.
			for (Permission permission : p) {
				if (permission.getIdentifier().equals(1)) {
					entry.setReadPermission(permission.isYes() ? 1 : 0);
				}
			}
			getAuthorizationEntryDao().insert(entry);

			// Pass the same permissions on to the member's children, level by level down to toLevel
			int childLevelId = memberLevelId + 1;
			// Example: a member at level 2 with toLevel 4 inserts itself, then its level-3
			// children whose parent node is this member, then their level-4 children. Level 5
			// exceeds 4, so the recursion stops there.
			if (childLevelId <= toLevelId) {
				List<DimensionHierarchy> children = getDimensionService().getDimensionHierarchy(dimensionId, childLevelId);
				if (children != null && !children.isEmpty()) {
					Level childLevel = new Level();
					childLevel.setIdentifier(childLevelId);
					childLevel.setOrder((memberLevel == null) ? childLevelId : memberLevel.getOrder() + 1);

					for (DimensionHierarchy childNode : children) {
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
			e.printStackTrace();
			throw new RuntimeException(e);
		}
    }
}
