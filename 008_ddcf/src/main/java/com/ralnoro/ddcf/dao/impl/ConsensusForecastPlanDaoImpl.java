/*
 * Fetches consensus forecast plans through two Hibernate named queries, one that also takes a list
 * of authorized plan IDs and one that does not. Each public method wraps its arguments in a
 * private callback and passes it to the Hibernate template's executeFind, which supplies a session
 * and runs the callback's doInHibernate. Each callback binds the dimension ID list and its size,
 * plus the authorized ID list where used, and returns the query's result list.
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

public class ConsensusForecastPlanDaoImpl extends BaseHibernateDaoSupportImpl<ConsensusForecastPlan> implements ConsensusForecastPlanDao {

    public ConsensusForecastPlanDaoImpl() {
        super(ConsensusForecastPlan.class);
    }

    @Override
    public List<ConsensusForecastPlan> getCandidateForecastPlans(List<Integer> consensusDimensionsIds, List<Integer> authorizedForecastPlanIds) {
        // executeFind runs the callback inside a template-managed session and returns the
        // callback's list as this method's result.
        List<ConsensusForecastPlan> consensusForecastPlans = getHibernateTemplate().executeFind(new ConsensusForecastPlanHibernateCallback(consensusDimensionsIds, authorizedForecastPlanIds));
        return consensusForecastPlans;
    }

    private class ConsensusForecastPlanHibernateCallback implements HibernateCallback<List<ConsensusForecastPlan>> {
        /**
         * Both lists must be non-null, because doInHibernate calls isEmpty on each before binding.
         */
        private List<Integer> consensusDimensionIds;
        private List<Integer> authorizedForecastPlanIds;

        public ConsensusForecastPlanHibernateCallback(List<Integer> consensusDimensionIds, List<Integer> authorizedForecastPlanIds) {
            this.consensusDimensionIds = consensusDimensionIds;
            this.authorizedForecastPlanIds = authorizedForecastPlanIds;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<ConsensusForecastPlan> doInHibernate(Session session) throws HibernateException, SQLException {
            Query query = session.getNamedQuery("findPlansWithGivenDimIds");
            // An empty list is not passed to setParameterList; dimRks is bound to null and
            // dimRksCount to 0 instead. For example, IDs [4, 9] bind dimRks to (4, 9) and
            // dimRksCount to 2.
            if (consensusDimensionIds.isEmpty()) {
                query.setParameter("dimRks", null);
                query.setParameter("dimRksCount", 0);
            } else {
                query.setParameterList("dimRks", consensusDimensionIds);
                query.setParameter("dimRksCount", consensusDimensionIds.size());
            }
            // An empty authorized list likewise binds authPlanIds to null, and there is no count
            // parameter for it.
            if (authorizedForecastPlanIds.isEmpty()) {
                query.setParameter("authPlanIds", null);
            } else {
                query.setParameterList("authPlanIds", authorizedForecastPlanIds);
            }
            // The cast to the entity list rests on the named query's result type, hence the
            // unchecked suppression.
            List<ConsensusForecastPlan> consensusForecastPlans = query.list();
            return consensusForecastPlans;
        }
    }

    /**
     * Get all candidate forecasting plans. This method does not have authorization check to retreive plans.
     */
    @Override
    public List<ConsensusForecastPlan> getCandidateForecastPlans(List<Integer> consensusDimensionsIds) {
        List<ConsensusForecastPlan> consensusForecastPlans = getHibernateTemplate().executeFind(new ConsensusAllForecastPlanHibernateCallback(consensusDimensionsIds));
        return consensusForecastPlans;
    }

    private class ConsensusAllForecastPlanHibernateCallback implements HibernateCallback<List<ConsensusForecastPlan>> {
        private List<Integer> consensusDimensionIds;
        public ConsensusAllForecastPlanHibernateCallback(List<Integer> consensusDimensionIds) {
            this.consensusDimensionIds = consensusDimensionIds;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List<ConsensusForecastPlan> doInHibernate(Session session) throws HibernateException, SQLException {
            // Only the two dimension parameters are bound here, with the same empty-list handling
            // as the authorized callback.
            Query query = session.getNamedQuery("findAllPlansWithGivenDimIds");
            if (consensusDimensionIds.isEmpty()) {
                query.setParameter("dimRks", null);
                query.setParameter("dimRksCount", 0);
            } else {
                query.setParameterList("dimRks", consensusDimensionIds);
                query.setParameter("dimRksCount", consensusDimensionIds.size());
            }

            List<ConsensusForecastPlan> consensusForecastPlans = query.list();
            return consensusForecastPlans;
        }
    }

}
