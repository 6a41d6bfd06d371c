/*
 * Concrete Hibernate DAO for PamUserAttribute keyed by String, inheriting every operation from
 * GenericHibernateDAOImpl.
 */
package com.ralnoro.ddcf.analytics.dao.hibernate.impl;

import com.ralnoro.ddcf.analytics.common.aspect.MonitorMethod;
import com.ralnoro.ddcf.analytics.common.util.TransactionalDaoClass;
import com.ralnoro.ddcf.analytics.dao.hibernate.PamUserAttributeDAO;
import com.ralnoro.ddcf.analytics.model.domain.PamUserAttribute;

/**
 * It must extend GenericHibernateDAOImpl directly with concrete type arguments, because that
 * constructor takes the entity class from the generic superclass.
 */
@TransactionalDaoClass
@MonitorMethod
public class PamUserAttributeDAOImpl extends GenericHibernateDAOImpl<PamUserAttribute, String> implements PamUserAttributeDAO {
	
}
