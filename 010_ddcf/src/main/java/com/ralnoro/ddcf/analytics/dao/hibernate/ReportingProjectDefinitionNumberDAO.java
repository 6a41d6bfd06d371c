/*
 * Data access for ReportingProjectDefinitionNumber entities keyed by String, adding one save
 * method to the generic Hibernate operations.
 */
package com.ralnoro.ddcf.analytics.dao.hibernate;

import com.ralnoro.ddcf.analytics.model.domain.ReportingProjectDefinitionNumber;

public interface ReportingProjectDefinitionNumberDAO extends GenericHibernateDAO<ReportingProjectDefinitionNumber, String> {

	public ReportingProjectDefinitionNumber saveProjectDefinition(ReportingProjectDefinitionNumber rptProjectDefinition);
}
