package com.ralnoro.ddcf.analytics.dao.hibernate;

import com.ralnoro.ddcf.analytics.model.domain.PamUserAttribute;

/**
 * DAO interface for accessing PamUserAttribute information 
 *
 */
public interface PamUserAttributeDAO extends GenericHibernateDAO<PamUserAttribute, String>{
	
}
