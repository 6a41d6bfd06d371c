/*
 * Loads the KPIs of the child plans of one consensus plan by running a named Hibernate query
 * inside a callback that Spring's HibernateTemplate executes with an open session. The callback's
 * only state is the plan id, which it binds to the query's consensusPlanId parameter.
 */
package com.ralnoro.ddcf.dao.impl;

import com.ralnoro.ddcf.dao.PlanKPIDao;
import com.ralnoro.ddcf.entity.KPI;
import com.ralnoro.mfg.core.daosupport.BaseHibernateDaoSupportImpl;

import java.sql.SQLException;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class PlanKpiDaoImpl extends
        BaseHibernateDaoSupportImpl<KPI> implements PlanKPIDao {

    public PlanKpiDaoImpl() {
        super(KPI.class);
    }

    /**
     * One callback is created per lookup and holds no session of its own; the template passes the
     * session in when it runs the callback.
     */
    private class KPIHibernateCallback implements
            HibernateCallback<List<KPI>> {

        private Integer consensusPlanId;

        public KPIHibernateCallback(Integer consensusPlanId) {
            this.consensusPlanId = consensusPlanId;
        }

        @Override
        public List<KPI> doInHibernate(Session session)
                throws HibernateException, SQLException {
            Query query = session
                    .getNamedQuery("findChildPlanKPIsForConsensusPlan");
            query.setParameter("consensusPlanId",
                    consensusPlanId);
            // Query.list() returns a raw List, which is handed back here as List<KPI> without any
            // check on element type.
            return query.list();
        }
    }

    @Override
    public List<KPI> getConsensusChildPlanKPIs(Integer consensusPlanId) {
        // The list element type depends on what the named query selects.
        return getHibernateTemplate()
                .executeFind(new KPIHibernateCallback(consensusPlanId));
    }

}
