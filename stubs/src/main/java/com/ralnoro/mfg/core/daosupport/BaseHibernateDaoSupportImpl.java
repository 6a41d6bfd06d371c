/*
 * Replacement of outside platform code (DAO support): a generic Hibernate DAO for one entity class,
 * declared as one Spring bean per entity. It works through the HibernateTemplate, so it joins the
 * Spring transaction of the calling service when there is one.
 */
package com.ralnoro.mfg.core.daosupport;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Projections;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import com.ralnoro.mfg.core.fetchcriteria.Criteria;

public class BaseHibernateDaoSupportImpl<T> extends HibernateDaoSupport implements BaseHibernateDaoSupport<T> {

    private final Class<T> entityClass;

    public BaseHibernateDaoSupportImpl(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public Serializable insert(T entity) {
        return getHibernateTemplate().save(entity);
    }

    public void insert(Collection<? extends T> entities) {
        for (T entity : entities) {
            getHibernateTemplate().save(entity);
        }
    }

    public void insertOrUpdate(T entity) {
        getHibernateTemplate().saveOrUpdate(entity);
    }

    public void update(T entity) {
        getHibernateTemplate().update(entity);
    }

    public void updateAll(Collection<? extends T> entities) {
        for (T entity : entities) {
            getHibernateTemplate().update(entity);
        }
    }

    public void delete(T entity) {
        getHibernateTemplate().delete(entity);
    }

    @SuppressWarnings("unchecked")
    public void delete(Criteria criteria) {
        deleteAll(query(criteria));
    }

    public void deleteAll(Collection<? extends T> entities) {
        for (T entity : entities) {
            getHibernateTemplate().delete(entity);
        }
    }

    @SuppressWarnings("rawtypes")
    public List select(Criteria criteria) {
        return query(criteria);
    }

    @SuppressWarnings("unchecked")
    public List<T> selectAll() {
        return query(new Criteria());
    }

    public int getRowCount(Criteria criteria) {
        return count(criteria);
    }

    public int getAllRowCount() {
        return count(new Criteria());
    }

    public int bulkUpdate(String hql) {
        return getHibernateTemplate().bulkUpdate(hql);
    }

    @SuppressWarnings("rawtypes")
    private ArrayList query(final Criteria criteria) {
        return getHibernateTemplate().execute(new HibernateCallback<ArrayList>() {
            public ArrayList doInHibernate(Session session) throws HibernateException, SQLException {
                return new ArrayList(criteria.toHibernateCriteria(session, entityClass, true).list());
            }
        });
    }

    private int count(final Criteria c) {
        Number n = getHibernateTemplate().execute(new HibernateCallback<Number>() {
            public Number doInHibernate(Session session) throws HibernateException, SQLException {
                return (Number) c.toHibernateCriteria(session, entityClass, false)
                        .setProjection(Projections.rowCount()).uniqueResult();
            }
        });
        return n.intValue();
    }
}
