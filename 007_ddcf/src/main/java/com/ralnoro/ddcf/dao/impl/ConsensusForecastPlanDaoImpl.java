/*
 * Finds consensus forecast plans by handing a Spring HibernateTemplate an inner callback that runs
 * the named query findPlansWithGivenDimIds inside a Hibernate session. The callback keeps the two
 * id lists passed to getCandidateForecastPlans and binds them, plus a count of dimension ids, as
 * query parameters. Empty lists are bound as a single null instead of as parameter lists.
 */
package com.ralnoro.ddcf.dao.impl;

import com.ralnoro.ddcf.dao.ConsensusForecastPlanDao;
import com.ralnoro.ddcf.entity.ConsensusForecastPlan;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupportImpl;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class ConsensusForecastPlanDaoImpl extends
		BaseHibernateDaoSupportImpl<ConsensusForecastPlan> implements
		ConsensusForecastPlanDao {

	public ConsensusForecastPlanDaoImpl() {
		super(ConsensusForecastPlan.class);
	}

	public List<ConsensusForecastPlan> getCandidateForecastPlans(
			List<Integer> consensusDimensionsIds,
			List<Integer> authorizedForecastPlanIds) {

		// executeFind runs the callback in a session managed by the template and returns the list
		// the callback produces.
		List<ConsensusForecastPlan> consensusForecastPlans = getHibernateTemplate()
				.executeFind(
						new ConsensusForecastPlanHibernateCallback(
								consensusDimensionsIds,
								authorizedForecastPlanIds));

		return consensusForecastPlans;
	}

	private class ConsensusForecastPlanHibernateCallback implements
			HibernateCallback<List<ConsensusForecastPlan>> {

		private List<Integer> consensusDimensionIds;
		private List<Integer> authorizedForecastPlanIds;

		public ConsensusForecastPlanHibernateCallback(
				List<Integer> consensusDimensionIds,
				List<Integer> authorizedForecastPlanIds) {

			this.consensusDimensionIds = consensusDimensionIds;
			this.authorizedForecastPlanIds = authorizedForecastPlanIds;
		}

		/**
		 * Runs the named query for plans matching the given dimension ids
		 * and authorized plan ids.
		 */
		public List<ConsensusForecastPlan> doInHibernate(Session session)
				throws HibernateException, SQLException {

			// Both id lists must be non-null, since each branch below calls isEmpty on them.
			Query query = session.getNamedQuery("findPlansWithGivenDimIds");

			// Bind dimension ids
			if (consensusDimensionIds.isEmpty()) {
				query.setParameter("dimRks", null);

				// Need to set count if no dimRKs are specified
				query.setParameter("dimRksCount", 0);
			} else {

				query.setParameterList("dimRks", consensusDimensionIds);
				// The count is the list size including duplicates, so ids [3, 3] bind a count of
				// 2.
				query.setParameter("dimRksCount", consensusDimensionIds.size());
			}

			// Bind authorized forecast plans

			if (authorizedForecastPlanIds.isEmpty()) {
				// As with dimRks, an empty authorized list binds a single null rather than an
				// empty parameter list.
				query.setParameter("authPlanIds", null);
			} else {
				query.setParameterList("authPlanIds", authorizedForecastPlanIds);
			}

			List<ConsensusForecastPlan> consensusForecastPlans = query.list();
			return consensusForecastPlans;
		}
	}
}
