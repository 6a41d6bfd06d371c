/*
 * Replaces one identity's permission entries for one dimension using two Hibernate callbacks, both
 * run through the authorization entry DAO's template. setPermissionsToIdentity first runs the
 * remover, which executes the named query removePermissionsForUser. If any members were passed, it
 * then runs the assigner, which executes grantPermissionsForUser for the members holding a yes on
 * permission 1. The delete always runs before the grant, so a null or empty member list results in
 * the delete alone. Both callbacks cast identity identifiers to String and dimension identifiers
 * to Integer, so any other runtime type fails with ClassCastException.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.mfg.core.domainobjects.Dimension;
import com.ralnoro.mfg.core.domainobjects.Hierarchy;
import com.ralnoro.mfg.core.domainobjects.Identity;
import com.ralnoro.mfg.core.domainobjects.Level;
import com.ralnoro.mfg.core.domainobjects.Member;
import com.ralnoro.mfg.core.domainobjects.Permission;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.service.AuthorizationService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class PostgresDDCFAuthorizationServiceImpl extends AbstractDDCFAuthorizationServiceImpl implements
		AuthorizationService {

	private static Logger logger = Logger.getLogger(PostgresDDCFAuthorizationServiceImpl.class);

	/**
	 * Any failure ends in the outer catch, including the delete error rethrown below. It is logged
	 * and passed on to the caller.
	 */
	public void setPermissionsToIdentity(Identity identity, Dimension dimension, Hierarchy hierarchy, Level fromLevel,
			Level toLevel, List<Member> members) {
		try {
			logger.info("identity id = " + identity.getIdentifier());
			logger.info("dimensionId = " + dimension.getIdentifier());
			logger.info("members = " + members);
			Criteria criteria = new Criteria();
			criteria.filterBy("identityId", FilterCondition.EQUAL_TO, identity.getIdentifier());
			criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, new Long(((Integer) dimension.getIdentifier())
					.intValue()));
			logger.info("deleting authorization entries for identity id = " + identity.getIdentifier()
					+ "and dimensionId = " + dimension.getIdentifier());

			// first delete the existing permissions
			try {
				AuthorizationEntryPermissionRemover authorizationEntryPermissionRemover = new AuthorizationEntryPermissionRemover(
						identity, dimension);
				// The template supplies the Hibernate session and passes it to the callback, which
				// issues the delete query.
				getAuthorizationEntryDao().getHibernateTemplate().execute(authorizationEntryPermissionRemover);
			} catch (RuntimeException e) {
				e.printStackTrace();
				throw e;
			}
			logger.info("deleted authorization entries successfully");

			// if there are no members, stop here
			if (members == null || members.size() == 0) {
				logger.info("no members are defined...hence returning");
				return;
			}

			// grant permissions for the given members
			AuthorizationEntryPermissionAssigner authorizationEntryPermissionAssigner = new AuthorizationEntryPermissionAssigner(
					identity, dimension, hierarchy, fromLevel, toLevel, members);
			// This can still insert nothing, because the assigner returns early when no member
			// qualifies.
			getAuthorizationEntryDao().getHibernateTemplate().execute(authorizationEntryPermissionAssigner);

		} catch (Throwable t) {
			logger.error(t.getMessage(), t);
			// Runtime exceptions propagate unchanged; checked exceptions and Errors are wrapped in
			// a new RuntimeException.
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			throw new RuntimeException(t);
		}
	}

	/**
	 * Carries the identity and dimension into the session callback, where they are bound as
	 * metadataId and dimRk.
	 */
	private class AuthorizationEntryPermissionRemover implements HibernateCallback<Object> {

		private Identity identity;

		private Dimension dimension;

		public AuthorizationEntryPermissionRemover(Identity identity, Dimension dimension) {
			this.identity = identity;
			this.dimension = dimension;
		}

		@Override
		public Object doInHibernate(Session session) throws HibernateException, SQLException {
			logger.info("metadataId = " + (String) identity.getIdentifier());
			logger.info("dimRk = " + (Integer) dimension.getIdentifier());
			Query query = session.getNamedQuery("removePermissionsForUser");
			query.setParameter("metadataId", (String) identity.getIdentifier());
			query.setParameter("dimRk", (Integer) dimension.getIdentifier());
			logger.info("executing the query to delete authorization entries");
			query.executeUpdate();
			logger.info("executed delete query successfully");
			return null;
		}
	}

	/**
	 * Carries the full grant request into the session callback; the level fields may be null and
	 * are given defaults when the query is bound.
	 */
	private class AuthorizationEntryPermissionAssigner implements HibernateCallback<Object> {

		private Identity identity;

		private Dimension dimension;

		private Hierarchy hierarchy;

		private Level fromLevel;

		private Level toLevel;

		private List<Member> members;

		public AuthorizationEntryPermissionAssigner(Identity identity, Dimension dimension, Hierarchy hierarchy,
				Level fromLevel, Level toLevel, List<Member> members) {
			this.identity = identity;
			this.dimension = dimension;
			this.hierarchy = hierarchy;
			this.fromLevel = fromLevel;
			this.toLevel = toLevel;
			this.members = members;
		}

		@Override
		public Object doInHibernate(Session session) throws HibernateException, SQLException {
			// only members with a YES on permission 1 are granted
			List<Integer> memberIds = new ArrayList<Integer>();
			// For example, member A with permissions [1 yes, 2 yes] and member B with [1 no]
			// produce memberIds containing only A's id. A member is added once for each matching
			// permission entry.
			for (Member member : members) {
				Permission[] permissions = member.getPermissions();
				for (Permission permission : permissions) {
					// The identifier is compared with equals against an Integer, so an identifier
					// of another numeric type, such as a Long 1, does not match.
					if (permission.getIdentifier().equals(new Integer(1)) && permission.isYes()) {
						memberIds.add((Integer) member.getIdentifier());
					}
				}
			}
			logger.info("memberIds = " + memberIds);

			// Returning here skips the grant query entirely, so the earlier delete is left as the
			// only change.
			if (memberIds == null || memberIds.size() == 0) {
				logger.info("no members to insert...hence returning");
				return null;
			}
			logger.info("metadataId = " + (String) identity.getIdentifier());
			logger.info("userName = " + identity.getName());
			logger.info("dimRk = " + (Integer) dimension.getIdentifier());
			logger.info("childRks = " + memberIds);
			if (fromLevel != null) {
				logger.info("fromHierarchyLevel = " + fromLevel.getOrder());
			}
			if (toLevel != null) {
				logger.info("toHierarchyLevel = " + toLevel.getOrder());
			}

			Query query = session.getNamedQuery("grantPermissionsForUser");
			query.setParameter("metadataId", (String) identity.getIdentifier());
			query.setParameter("userName", identity.getName());
			query.setParameter("dimRk", (Integer) dimension.getIdentifier());
			// The collected ids are bound as a list parameter, and Hibernate expands it into one
			// value per id.
			query.setParameterList("childRks", memberIds);
			// A null level defaults to order 1; for example, fromLevel null and toLevel with order
			// 3 bind 1 and 3.
			query.setParameter("fromHierarchyLevel", fromLevel != null ? fromLevel.getOrder() : 1);
			query.setParameter("toHierarchyLevel", toLevel != null ? toLevel.getOrder() : 1);
			logger.info("executing the query to insert authorization entries");
			query.executeUpdate();
			logger.info("executed insert query successfully");

			return null;
		}

	}

}
