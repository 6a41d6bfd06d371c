/*
 * Persists ReportingProjectDefinitionNumber entities by handing each one to the generic Hibernate
 * DAO's saveOrUpdate and returning whatever that call returns, with no conversion, validation or
 * other logic of its own added on the way.
 */
package com.ralnoro.ddcf.analytics.dao.hibernate.impl;

import com.ralnoro.ddcf.analytics.common.aspect.MonitorMethod;
import com.ralnoro.ddcf.analytics.common.util.TransactionalDaoClass;
import com.ralnoro.ddcf.analytics.dao.hibernate.ReportingProjectDefinitionNumberDAO;
import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinitionNumber;

@TransactionalDaoClass
@MonitorMethod
public class ReportingProjectDefinitionNumberDAOImpl extends
		GenericHibernateDAOImpl<ReportingProjectDefinitionNumber, String>
		implements ReportingProjectDefinitionNumberDAO {

	@Override
	public ReportingProjectDefinitionNumber saveProjectDefinition(
			ReportingProjectDefinitionNumber reportingProjectDefinitionNumber) {
		ReportingProjectDefinitionNumber reportingProjectDefinition = saveOrUpdate(reportingProjectDefinitionNumber);
		return reportingProjectDefinition;
	}
}
