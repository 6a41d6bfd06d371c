/*
 * Replaces an identity's authorization entries for one dimension in two Hibernate steps, each run
 * through the DAO's HibernateTemplate. First a remover callback deletes the existing rows with a
 * named update query. Then an assigner callback inserts rows for the granted members with a second
 * named query. setPermissionsToIdentity builds both callbacks and runs them in that order, so no
 * insert happens before the delete has finished. The callbacks share nothing except the caller's
 * arguments, which they hold in their fields, and the assigner splits long id lists across several
 * insert queries.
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
import org.hibernate.Transaction;
import org.springframework.orm.hibernate3.HibernateCallback;

public class PostgresDDCFAuthorizationServiceImpl extends
		AbstractDDCFAuthorizationServiceImpl implements AuthorizationService {

	private static Logger logger = Logger
			.getLogger(PostgresDDCFAuthorizationServiceImpl.class);

	/**
	 * An empty or null members list still clears the identity's entries for the dimension. Any
	 * Throwable is logged here and passed on to the caller.
	 */
	@Override
	public void setPermissionsToIdentity(Identity identity,
			Dimension dimension, Hierarchy hierarchy, Level fromLevel,
			Level toLevel, List<Member> members) {
		try {

			logger.info("identity id = " + identity.getIdentifier());
			logger.info("dimensionId = " + dimension.getIdentifier());
			logger.info("members = " + members);
			Criteria criteria = new Criteria();
			criteria.filterBy("identityId", FilterCondition.EQUAL_TO,
					identity.getIdentifier());
			criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO,
					new Long((Integer) dimension.getIdentifier()));
			// first delete all authorization entries for the given identity and
			// dimension

			logger.info("deleting authorization entries for identity id = "
					+ identity.getIdentifier() + "and dimensionId = "
					+ dimension.getIdentifier());
			try {
				AuthorizationEntryPermissionRemover authorizationEntryPermissionRemover = new AuthorizationEntryPermissionRemover(
						identity, dimension);
				// A RuntimeException from the delete has its stack frames logged one per line and
				// is then rethrown, so the inserts never run after a failed delete.
				getAuthorizationEntryDao().getHibernateTemplate().execute(
						authorizationEntryPermissionRemover);
			} catch (RuntimeException e) {
				for (StackTraceElement s : e.getStackTrace()) {
					logger.error(s.toString());
				}
				throw e;
			}

			logger.info("deleted authorization entries successfully");

			if ((members == null) || (members.size() == 0)) {
				logger.info("no members are defined...hence returning");
				return;
			}

			// The insert step is a separate template call that only starts after the delete call
			// has returned normally and the members list is non-empty.
			AuthorizationEntryPermissionAssigner authorizationEntryPermissionAssigner = new AuthorizationEntryPermissionAssigner(
					identity, dimension, hierarchy, fromLevel, toLevel, members);
			getAuthorizationEntryDao().getHibernateTemplate().execute(
					authorizationEntryPermissionAssigner);

		} catch (Throwable t) {
			logger.error(t.getMessage(), t);
			// Unchecked exceptions are rethrown unchanged, while checked exceptions and Errors are
			// wrapped in a RuntimeException, so callers only ever see unchecked failures.
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			}
			throw new RuntimeException(t);
		}
	}

	/**
	 * Deletes the entries that match the identity and dimension through the named query
	 * removePermissionsForUser, and returns null because the caller ignores the template result.
	 */
	private class AuthorizationEntryPermissionRemover implements
			HibernateCallback<Object> {
		private Identity identity;
		private Dimension dimension;

		public AuthorizationEntryPermissionRemover(Identity identity,
				Dimension dimension) {
			super();
			this.identity = identity;
			this.dimension = dimension;
		}

		/**
		 * The identity identifier must be a String and the dimension identifier an Integer,
		 * otherwise these casts throw ClassCastException before the query runs.
		 */
		public Object doInHibernate(Session session) throws HibernateException,
				SQLException {
			logger.info("metadataId = " + (String) identity.getIdentifier());
			logger.info("dimRk = " + (Integer) dimension.getIdentifier());
			org.hibernate.Query query = session
					.getNamedQuery("removePermissionsForUser");
			query.setParameter("metadataId", (String) identity.getIdentifier());
			query.setParameter("dimRk", (Integer) dimension.getIdentifier());
			logger.info("executing the query to delete authorization entries");
			query.executeUpdate();
			logger.info("executed delete query successfully");
			return null;
		}
	}

	/**
	 * Holds the whole request so that member filtering, partitioning and the inserts all run
	 * inside one doInHibernate call on the template's session.
	 */
	private class AuthorizationEntryPermissionAssigner implements
			HibernateCallback<Object> {
		private Identity identity;
		private Dimension dimension;
		private Hierarchy hierarchy;
		private Level fromLevel;
		private Level toLevel;
		private List<Member> members;

		public AuthorizationEntryPermissionAssigner(Identity identity,
				Dimension dimension, Hierarchy hierarchy, Level fromLevel,
				Level toLevel, List<Member> members) {
			super();
			this.identity = identity;
			this.dimension = dimension;
			this.hierarchy = hierarchy;
			this.fromLevel = fromLevel;
			this.toLevel = toLevel;
			this.members = members;

		}

		public Object doInHibernate(Session session) throws HibernateException,
				SQLException {
			// The services run in Spring transactions: the inserts then join the caller's
			// transaction, which commits or rolls back the delete and the inserts together.
			boolean ownTransaction = !session.getTransaction().isActive();
			Transaction trx = session.beginTransaction();
			try {
				List<Integer> memberIds = new ArrayList<Integer>();
				// A member is kept when any of its permissions has an identifier equal to Integer
				// 1 and isYes true, so a member with two such permissions is added twice.
				// getPermissions must not return null, or this loop throws.
				for (Member member : members) {
					Permission[] permissions = member.getPermissions();
					for (Permission permission : permissions) {
						if (permission.getIdentifier().equals(1)
								&& permission.isYes()) {
							memberIds.add((Integer) member.getIdentifier());
						}
					}
				}
				logger.info("memberIds = " + memberIds.size());
				// When nothing is granted, no insert runs, so after the earlier delete the
				// identity is left with no entries for this dimension.
				if (memberIds.size() == 0) {
					logger.info("no members to insert...hence returning");
					if (ownTransaction) {
						trx.commit();
					}
					return null;
				}
				logger.info("metadataId = " + (String) identity.getIdentifier());
				logger.info("userName = " + identity.getName());
				logger.info("dimRk = " + (Integer) dimension.getIdentifier());
				logger.info("childRks = " + memberIds.size());
				if (fromLevel != null) {
					logger.info("fromHierarchyLevel = " + fromLevel.getOrder());
				}
				if (toLevel != null) {
					logger.info("toHierarchyLevel = " + toLevel.getOrder());
				}

				// Large member lists are inserted in partitions of at most
				// partitionSize ids per query.
				int partitionSize = 10000;
				// Lists of partitionSize ids or fewer, including exactly 10000, take the
				// single-query branch below.
				if (memberIds.size() > partitionSize) {
					logger
							.info("Going for partition based approach for insert....");
					// Rounds the partition count up: 25000 ids give 2 full partitions plus a
					// remainder of 5000, so 3 partitions covering [0,10000), [10000,20000) and
					// [20000,25000).
					int numberOfPartitions = memberIds.size() / partitionSize;
					if ((memberIds.size() % partitionSize) > 0) {
						numberOfPartitions++;
					}

					for (int partionIndex = 0; partionIndex < numberOfPartitions; partionIndex++) {
						int startIndex = 0;
						if (partionIndex > 0) {
							startIndex = (partionIndex * partitionSize);
						}
						int endIndex = startIndex + partitionSize;
						if (endIndex > memberIds.size()) {
							endIndex = memberIds.size();
						}
						logger.info("startIndex: " + startIndex
								+ "   endIndex:  " + endIndex);
						// subList is a view over memberIds and is passed directly as childRks,
						// which works because memberIds is not changed while the view is in use.
						List<Integer> subMemberIds = memberIds.subList(
								startIndex, endIndex);
						logger.info("subMemberIds: " + subMemberIds.size());
						org.hibernate.Query query = session
								.getNamedQuery("grantPermissionsForUser");
						query.setParameter("metadataId", (String) identity
								.getIdentifier());
						query.setParameter("userName", identity.getName());
						query.setParameter("dimRk", (Integer) dimension
								.getIdentifier());
						query.setParameterList("childRks", subMemberIds);
						// A missing level defaults to order 1, for both the from bound and the to
						// bound.
						query
								.setParameter("fromHierarchyLevel",
										(fromLevel != null ? fromLevel
												.getOrder() : 1));
						query.setParameter("toHierarchyLevel",
								(toLevel != null ? toLevel.getOrder() : 1));
						logger
								.info("executing the query to insert authorization entries");

						logger.info("executing the query : "
								+ query.getQueryString());
						query.executeUpdate();
						logger
								.info("executed insert query successfully for partition : "
										+ partionIndex);
					}
				} else {
					org.hibernate.Query query = session
							.getNamedQuery("grantPermissionsForUser");
					query.setParameter("metadataId", (String) identity
							.getIdentifier());
					query.setParameter("userName", identity.getName());
					query.setParameter("dimRk", (Integer) dimension
							.getIdentifier());
					query.setParameterList("childRks", memberIds);
					query.setParameter("fromHierarchyLevel",
							(fromLevel != null ? fromLevel.getOrder() : 1));
					query.setParameter("toHierarchyLevel",
							(toLevel != null ? toLevel.getOrder() : 1));
					logger
							.info("executing the query to insert authorization entries");

					logger.info("executing the query : "
							+ query.getQueryString());
					query.executeUpdate();
					logger.info("executed insert query successfully");
				}
				// All partitions commit together. An exception rolls them all back and is
				// rethrown, so it reaches setPermissionsToIdentity's log.
				if (ownTransaction) {
					trx.commit();
				}
			} catch (Exception e) {
				if (ownTransaction) {
					trx.rollback();
				}
				// Every exception, including ones that were already HibernateExceptions, is
				// wrapped in a new HibernateException that keeps the original as its cause.
				throw new HibernateException(e.getMessage(), e);
			}
			return null;
		}

	}
}
