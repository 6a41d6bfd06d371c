/*
 * Replacement of outside platform code (DAO support): the type of every injected DAO.
 */
package com.ralnoro.mfg.core.daosupport;

import org.hibernate.SessionFactory;
import org.springframework.orm.hibernate3.HibernateTemplate;

public interface BaseHibernateDaoSupport<T> extends GenericBaseDao<T> {

    HibernateTemplate getHibernateTemplate();

    SessionFactory getSessionFactory();
}
