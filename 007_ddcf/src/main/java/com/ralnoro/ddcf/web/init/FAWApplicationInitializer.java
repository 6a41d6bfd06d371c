/*
 * Keeps the Spring application context that Spring passes to setApplicationContext and exposes it
 * through a static getter, so code that is not a Spring bean can reach it.
 */
package com.ralnoro.ddcf.web.init;

import com.ralnoro.mfg.commons.client.logging.LoggerUtil;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class FAWApplicationInitializer implements ApplicationContextAware {

	/**
	 * Static so the getter works without an instance. It stays null until Spring calls
	 * setApplicationContext.
	 */
	private static ApplicationContext applicationContext = null;
	private boolean isInitialized = false;
	private MfgCommonsLogger logger = LoggerUtil.getLogger(this.getClass());
	@Override
	public void setApplicationContext(ApplicationContext appContext)
			throws BeansException {
		logger.info("**************FAWApplicationInitializer.setApplicationContext()*******************");

		// Each later call replaces the stored context, so the last one set wins.
		applicationContext = appContext;
	}

	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void destroy() {
		
	}
}
