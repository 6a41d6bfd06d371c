/*
 * Chooses which of two supplied AuthorizationService implementations to use, based on the
 * configured Hibernate dialect name.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.mfg.core.service.AuthorizationService;

import org.apache.log4j.Logger;

public class DDCFAuthorizationServiceFactoryBean {
    private static Logger logger = Logger.getLogger(DDCFAuthorizationServiceFactoryBean.class);
    /**
     * A dialect whose trimmed text contains PostgreSQLDialect, such as
     * org.hibernate.dialect.PostgreSQLDialect, selects the Postgres implementation; every other
     * value gets the default one. A null dialect throws NullPointerException at trim.
     */
    public static AuthorizationService createAuthorizationService(String hibernateDialect,
			AuthorizationService defaultDDCFAuthorizationServiceImpl, AuthorizationService postgresDDCFAuthorizationServiceImpl)
    {
    	logger.info("inside createtAuthorizationService");
    	logger.info("hibernate dialect = " + hibernateDialect);
    	if(hibernateDialect.trim().contains("PostgreSQLDialect"))
		{
			return postgresDDCFAuthorizationServiceImpl;
		}
		else return defaultDDCFAuthorizationServiceImpl;
    }
}
