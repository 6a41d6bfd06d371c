/*
 * Implements the consensus forecast plan lookups over Hibernate: each public method wraps its
 * arguments in a private HibernateCallback, hands it to the Spring HibernateTemplate's
 * executeFind, and returns the list produced by that callback's named query. The three callbacks
 * share one pattern: they bind the dimension ids as dimRks with their count as dimRksCount, and
 * two of them also bind the authorized plan ids as authPlanIds, with empty collections bound as
 * null. The DAO keeps no state between calls; each call builds a fresh callback.
 */
package com.ralnoro.ddcf.dao.impl;

import com.ralnoro.ddcf.dao.ConsensusForecastPlanDao;
import com.ralnoro.ddcf.entity.ConsensusForecastPlan;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupportImpl;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class ConsensusForecastPlanDaoImpl extends BaseHibernateDaoSupportImpl<ConsensusForecastPlan> implements ConsensusForecastPlanDao {
		
	public ConsensusForecastPlanDaoImpl()
	{
		super(ConsensusForecastPlan.class);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<ConsensusForecastPlan> getCandidateForecastPlans(
			List<Integer> consensusDimensionsIds,
			List<Integer> authorizedForecastPlanIds) {
		
		// executeFind runs the callback inside a session managed by the template and returns its
		// List; Hibernate exceptions raised there surface as Spring data access exceptions.
		List<ConsensusForecastPlan> consensusForecastPlans=(List<ConsensusForecastPlan>)getHibernateTemplate().executeFind(new ConsensusForecastPlanHibernateCallback(consensusDimensionsIds, authorizedForecastPlanIds));
		
		return consensusForecastPlans;
	}

	
	
	/**
	 * Both lists are held by reference and read only when doInHibernate runs, so they must be
	 * non-null; a null list throws NullPointerException at isEmpty.
	 */
	private class ConsensusForecastPlanHibernateCallback implements HibernateCallback<List<ConsensusForecastPlan>>
	{

		private List<Integer> consensusDimensionIds;
		private List<Integer> authorizedForecastPlanIds;
		
		
		public ConsensusForecastPlanHibernateCallback(
				List<Integer> consensusDimensionIds,
				List<Integer> authorizedForecastPlanIds) {			
			super();
			this.consensusDimensionIds = consensusDimensionIds;
			this.authorizedForecastPlanIds = authorizedForecastPlanIds;
		}


		@SuppressWarnings("unchecked")
		@Override
		public List<ConsensusForecastPlan> doInHibernate(Session session)
				throws HibernateException, SQLException {

			// The query text is defined outside this class under the name
			// findPlansWithGivenDimIds.
			Query query = session.getNamedQuery("findPlansWithGivenDimIds");			
			
			// An empty id list binds dimRks as a single null and dimRksCount as 0 instead of an
			// empty parameter list; ids [4, 9], for example, bind dimRks to 4 and 9 with
			// dimRksCount 2.
			if(consensusDimensionIds.isEmpty())
			{
				query.setParameter("dimRks", null);
				query.setParameter("dimRksCount", 0);
			}
			else
			{
				query.setParameterList("dimRks", consensusDimensionIds);
				query.setParameter("dimRksCount",consensusDimensionIds.size());
			}
			
			
			// authPlanIds follows the same rule: an empty list binds null, otherwise each id is
			// expanded into the list parameter.
			if(authorizedForecastPlanIds.isEmpty())
				query.setParameter("authPlanIds", null);
			else
				query.setParameterList("authPlanIds", authorizedForecastPlanIds);

			// The unchecked cast relies on the named query selecting ConsensusForecastPlan
			// entities.
			List<ConsensusForecastPlan> consensusForecastPlans=(List<ConsensusForecastPlan>) query.list();
			
			return consensusForecastPlans;
			
		}	
	}



	/**
	 * Same flow as the first method, but it uses the custom-analysis named query and accepts the
	 * authorized ids as a Set, which setParameterList takes like any Collection.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ConsensusForecastPlan> getCandidateForecastPlansForCustomAnalysis(
			List<Integer> consensusDimensionsIds,
			Set<Integer> authorizedForecastPlanIds) {
		
		List<ConsensusForecastPlan> consensusForecastPlans=(List<ConsensusForecastPlan>)getHibernateTemplate().executeFind(new CustomAnalysisForecastPlanHibernateCallback(consensusDimensionsIds, authorizedForecastPlanIds));
		
		return consensusForecastPlans;
		
	}
	
	private class CustomAnalysisForecastPlanHibernateCallback implements HibernateCallback<List<ConsensusForecastPlan>>
	{

		private List<Integer> consensusDimensionIds;
		private Set<Integer> authorizedForecastPlanIds;
		
		
		public CustomAnalysisForecastPlanHibernateCallback(
				List<Integer> consensusDimensionIds,
				Set<Integer> authorizedForecastPlanIds) {			
			super();
			this.consensusDimensionIds = consensusDimensionIds;
			this.authorizedForecastPlanIds = authorizedForecastPlanIds;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<ConsensusForecastPlan> doInHibernate(Session session)
				throws HibernateException, SQLException {

			// Binds parameters exactly as ConsensusForecastPlanHibernateCallback does, so this
			// named query must also declare dimRks, dimRksCount and authPlanIds.
			Query query = session.getNamedQuery("findPlansForCustomAnalysisWithGivenDimIds");			
			
			if(consensusDimensionIds.isEmpty())
			{
				query.setParameter("dimRks", null);
				query.setParameter("dimRksCount", 0);
			}
			else
			{
				query.setParameterList("dimRks", consensusDimensionIds);
				query.setParameter("dimRksCount",consensusDimensionIds.size());
			}
			
			
			if(authorizedForecastPlanIds.isEmpty())
				query.setParameter("authPlanIds", null);
			else
				query.setParameterList("authPlanIds", authorizedForecastPlanIds);

			List<ConsensusForecastPlan> consensusForecastPlans=(List<ConsensusForecastPlan>) query.list();
			
			return consensusForecastPlans;
			
		}	
	}



	/**
	 * This overload binds no authPlanIds; only the dimension ids reach the query.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ConsensusForecastPlan> getCandidateForecastPlans(
			List<Integer> consensusDimensionsIds) {
		
		List<ConsensusForecastPlan> consensusForecastPlans=(List<ConsensusForecastPlan>)getHibernateTemplate().executeFind(new ConsensusAllForecastPlanHibernateCallback(consensusDimensionsIds));
		
		return consensusForecastPlans;				
		
	}	
	
	private class ConsensusAllForecastPlanHibernateCallback implements HibernateCallback<List<ConsensusForecastPlan>>
	{

		private List<Integer> consensusDimensionIds;
		
		public ConsensusAllForecastPlanHibernateCallback(
				List<Integer> consensusDimensionIds) {			
			super();
			this.consensusDimensionIds = consensusDimensionIds;
		}

		@SuppressWarnings("unchecked")
		@Override
		public List<ConsensusForecastPlan> doInHibernate(Session session)
				throws HibernateException, SQLException {

			// This named query receives only dimRks and dimRksCount, bound by the same empty-list
			// rule as the other callbacks.
			Query query = session.getNamedQuery("findAllPlansWithGivenDimIds");			
			
			if(consensusDimensionIds.isEmpty())
			{
				query.setParameter("dimRks", null);
				query.setParameter("dimRksCount", 0);
			}
			else
			{
				query.setParameterList("dimRks", consensusDimensionIds);
				query.setParameter("dimRksCount",consensusDimensionIds.size());
			}
						
			List<ConsensusForecastPlan> consensusForecastPlans=(List<ConsensusForecastPlan>) query.list();
			
			return consensusForecastPlans;
			
		}	
	}
	
}
