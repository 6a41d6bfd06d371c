/*
 * Concrete Hibernate DAO for CommandLog with String ids; every operation comes from
 * GenericHibernateDAOImpl.
 */
package com.ralnoro.ddcf.analytics.dao.hibernate.impl;

import com.ralnoro.ddcf.analytics.common.aspect.MonitorMethod;
import com.ralnoro.ddcf.analytics.common.util.TransactionalDaoClass;
import com.ralnoro.ddcf.analytics.dao.hibernate.CommandLogDAO;
import com.ralnoro.ddcf.analytics.model.domain.CommandLog;

/**
 * GenericHibernateDAOImpl's constructor reads CommandLog from this class's generic superclass.
 */
@TransactionalDaoClass
@MonitorMethod
public class CommandLogDAOImpl extends
		GenericHibernateDAOImpl<CommandLog, String> implements CommandLogDAO {

}
