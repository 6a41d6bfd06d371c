package com.ralnoro.ddcf.analytics.dao.hibernate;

import com.ralnoro.ddcf.analytics.model.domain.CommandLog;

/**
 * DAO interface for accessing CommandLog information
 *
 */
public interface CommandLogDAO extends
		GenericHibernateDAO<CommandLog, String> {

}
