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

/**
 * Grants count when an authorization entry matches both the permission and any identity of the
 * logged-in user. A grant to one of the user's groups therefore counts the same as a direct grant.
 */
public class RowLevelSecurityServiceImpl implements RowLevelSecurityService {

	private BaseHibernateDaoSupport<AuthorizationEntry> authorizationEntryDao;
	
	public final BaseHibernateDaoSupport<AuthorizationEntry> getAuthorizationEntryDao() {
		return authorizationEntryDao;
	}

	public final void setAuthorizationEntryDao(
			BaseHibernateDaoSupport<AuthorizationEntry> authorizationEntryDao) {
		this.authorizationEntryDao = authorizationEntryDao;
	}

	/**
	 * The user's own identifier comes first, then one per group. The list always holds at least
	 * one id, so the identityId IN clause is never empty.
	 */
	private List<String> getIdsAssociatedWithUser() throws Exception {
		List<String> ids = new ArrayList<String>();
		
		IdentityInterface user = ThreadLocalUtil.getLoggedInUser();
		
		ids.add(user.getIdentifier());
		List<IdentityInterface> identities = user.getIdentityGroups();
		for (IdentityInterface in : identities) {
			ids.add(in.getIdentifier());
		}
		return ids;
	}

	@Override
	public List<Long> getDimensionIdsForPermission(AuthorizationPermission permission) throws DDCFException {
		List<Long> dimensionIds;
		try {
			Criteria criteria = new Criteria();
			List<String> ids = getIdsAssociatedWithUser();
			// Add select expression so that the distinct values are returned
			SelectExpression selExpr = new SelectExpression();
			selExpr.setDistinctField("dimensionId");
			criteria.selectBy(selExpr);
			// Add filter condition for the permission
			criteria.filterBy(permission.getColumnName(),
					FilterCondition.EQUAL_TO, permission.getCode());
			// Add filter condition for the ids
			criteria.filterByInClause("identityId", ids.toArray());
			// Do the select
			dimensionIds = (List<Long>) getAuthorizationEntryDao().select(
					criteria);
		} catch (Exception e) {
			e.printStackTrace();
			// Only the message is passed on and the cause is dropped, which is why the stack trace
			// is printed here first.
			throw new DDCFException(e.getMessage());
		}
		return dimensionIds;
	}

	@Override
	public List<Long> getLevelIdsForPermission(long dimensionId, AuthorizationPermission permission) throws DDCFException {
		List<Long> levelIds;
		try {
			Criteria criteria = new Criteria();
			List<String> ids = getIdsAssociatedWithUser();
			// Add select expression so that the distinct values are returned
			SelectExpression selExpr = new SelectExpression();
			selExpr.setDistinctField("levelId");
			criteria.selectBy(selExpr);
			// Add filter condition for the permission
			criteria.filterBy(permission.getColumnName(),
					FilterCondition.EQUAL_TO, permission.getCode());
			// Add filter condition for the dimension
			criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO,
					dimensionId);
			// Add filter condition for the ids
			criteria.filterByInClause("identityId", ids.toArray());
			// Do the select
			levelIds = (List<Long>) getAuthorizationEntryDao().select(criteria);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DDCFException(e.getMessage());
		}
		return levelIds;
	}

	@Override
	public List<Long> getNodeIdsForPermission(long dimensionId, long fromLevelId, AuthorizationPermission permission) throws DDCFException {
		// Despite its name, this holds the distinct member ids selected below.
		List<Long> levelIds;
		try {
			Criteria criteria = new Criteria();
			List<String> ids = getIdsAssociatedWithUser();
			// Add select expression so that the distinct values are returned
			SelectExpression selExpr = new SelectExpression();
			// memberId stands for the node id here. Only members granted at exactly fromLevelId
			// within the dimension are returned. Grants made at other levels of the same dimension
			// are not included.
			selExpr.setDistinctField("memberId");
			criteria.selectBy(selExpr);
			// Add filter condition for the permission
			criteria.filterBy(permission.getColumnName(),
					FilterCondition.EQUAL_TO, permission.getCode());
			// Add filter condition for the dimension
			criteria.filterBy("dimensionId", FilterCondition.EQUAL_TO,
					dimensionId);
			// Add filter condition for the level
			criteria.filterBy("levelId", FilterCondition.EQUAL_TO, fromLevelId);
			// Add filter condition for the ids
			criteria.filterByInClause("identityId", ids.toArray());
			// Do the select
			levelIds = (List<Long>) getAuthorizationEntryDao().select(criteria);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DDCFException(e.getMessage());
		}
		return levelIds;
	}

}
