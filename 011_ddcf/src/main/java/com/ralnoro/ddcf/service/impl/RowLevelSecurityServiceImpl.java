/*
 * Answers row-level security questions by finding which dimension, level or member ids the
 * logged-in user may reach for a given permission. Each query first collects the user's own
 * identifier and group identifiers through getIdsAssociatedWithUser. It then builds a Criteria
 * that selects one distinct column of authorization entries, matching the permission's column to
 * its code and identityId to those ids. The narrower queries add equality filters on dimensionId
 * and then levelId. The DAO must be injected through the setter before any query runs, and each
 * failure is logged frame by frame and rethrown as a DDCFException carrying only the message.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.AuthorizationEntry;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.service.AuthorizationPermission;
import com.ralnoro.ddcf.service.RowLevelSecurityService;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupport;
import com.ralnoro.mfg.core.fetchcriteria.Criteria;
import com.ralnoro.mfg.core.fetchcriteria.FilterCondition;
import com.ralnoro.mfg.core.fetchcriteria.SelectExpression;
import com.ralnoro.services.information.metadata.IdentityInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RowLevelSecurityServiceImpl implements RowLevelSecurityService {

	public final BaseHibernateDaoSupport<AuthorizationEntry> getAuthorizationEntryDao() {
		return authorizationEntryDao;
	}

	public final void setAuthorizationEntryDao(BaseHibernateDaoSupport<AuthorizationEntry> authorizationEntryDao) {
		this.authorizationEntryDao = authorizationEntryDao;
	}

	/**
	 * Stays null until the setter is called; a query run before then fails inside its try block
	 * and reaches the caller as a DDCFException.
	 */
	private BaseHibernateDaoSupport<AuthorizationEntry> authorizationEntryDao;
	private static Logger logger = Logger.getLogger(RowLevelSecurityServiceImpl.class);

	/**
	 * Returns the identifier of the logged-in user followed by the identifiers
	 * of the user's identity groups.
	 */
	public List<String> getIdsAssociatedWithUser() throws DDCFException {

		try {
			List<String> ids = new ArrayList<String>();
			// The user must already be bound to the current thread through ThreadLocalUtil; any
			// exception raised while reading it ends as a DDCFException.
			IdentityInterface user = ThreadLocalUtil.getLoggedInUser();
			// The user's own id is always added first, so the list is never empty; a user "u1" in
			// groups "g1" and "g2" yields ["u1", "g1", "g2"].
			ids.add(user.getIdentifier());
			List<IdentityInterface> identities = user.getIdentityGroups();
			for (IdentityInterface group : identities) {
				ids.add(group.getIdentifier());
			}
			return ids;
		} catch (Exception e) {
			// Each stack frame is logged as its own error line, and only the message is passed on,
			// so the new exception has no cause attached.
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
			throw new DDCFException(e.getMessage());
		}
	}
	/**
	 * @see com.ralnoro.ddcf.service.RowLevelSecurityService#getDimensionIdsForPermission(com.ralnoro.ddcf.service.AuthorizationPermission)
	 */
	public List<Long> getDimensionIdsForPermission(AuthorizationPermission permission) throws DDCFException {
		try {
			Criteria criteria = new Criteria();
			List<String> ids = getIdsAssociatedWithUser();
			SelectExpression expression = new SelectExpression();
			// Distinct selection means a dimension granted to both the user and one of the user's
			// groups is returned once.
			expression.setDistinctField("dimensionId");
			criteria.selectBy(expression);
			// The permission supplies both the column to test and the code to match, so one query
			// serves every permission kind.
			criteria.filterBy(permission.getColumnName(), FilterCondition.EQUAL_TO, permission.getCode());
			// A grant to any single id in the list is enough, which lets group grants apply to the
			// user.
			criteria.filterByInClause("identityId", ids.toArray());
			List<?> dimensionIds = getAuthorizationEntryDao().select(criteria);
			// The cast is unchecked, so a value that is not a Long fails later where the caller
			// reads it, outside this try block.
			return (List<Long>) dimensionIds;
		} catch (Exception e) {
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
			throw new DDCFException(e.getMessage());
		}
	}

	/**
	 * @see com.ralnoro.ddcf.service.RowLevelSecurityService#getLevelIdsForPermission(long,
	 *      com.ralnoro.ddcf.service.AuthorizationPermission)
	 */
	public List<Long> getLevelIdsForPermission(long dimensionId, AuthorizationPermission permission) throws DDCFException {
		try {
			Criteria criteria = new Criteria();
			List<String> ids = getIdsAssociatedWithUser();
			SelectExpression expression = new SelectExpression();
			expression.setDistinctField("levelId");
			criteria.selectBy(expression);
			criteria.filterBy(permission.getColumnName(), FilterCondition.EQUAL_TO, permission.getCode());
			// Only grants inside the given dimension are considered.
			criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
			criteria.filterByInClause("identityId", ids.toArray());
			List<?> levelIds = getAuthorizationEntryDao().select(criteria);
			return (List<Long>) levelIds;
		} catch (Exception e) {
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
			throw new DDCFException(e.getMessage());
		}
	}

	/**
	 * @see com.ralnoro.ddcf.service.RowLevelSecurityService#getNodeIdsForPermission(long,
	 *      long, com.ralnoro.ddcf.service.AuthorizationPermission)
	 */
	public List<Long> getNodeIdsForPermission(long dimensionId, long fromLevelId, AuthorizationPermission permission) throws DDCFException {
		try {
			Criteria criteria = new Criteria();
			List<String> ids = getIdsAssociatedWithUser();
			SelectExpression expression = new SelectExpression();
			expression.setDistinctField("memberId");
			criteria.selectBy(expression);
			criteria.filterBy(permission.getColumnName(), FilterCondition.EQUAL_TO, permission.getCode());
			criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO, dimensionId);
			// Members come only from entries at exactly this level.
			criteria.filterBy("levelId", FilterCondition.EQUAL_TO, fromLevelId);
			criteria.filterByInClause("identityId", ids.toArray());
			List<?> levelIds = getAuthorizationEntryDao().select(criteria);
			// Despite its name, this list holds memberId values.
			return (List<Long>) levelIds;
		} catch (Exception e) {
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
			throw new DDCFException(e.getMessage());
		}
	}

}
