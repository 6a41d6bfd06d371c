package com.ralnoro.ddcf.analytics.common.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the Spring application context for the custom analytics code, which looks its beans up
 * by name. Declared as a bean, it receives the context when the context starts.
 */
public class AppSpringContext implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		setContext(context);
	}

	private static synchronized void setContext(ApplicationContext context) {
		applicationContext = context;
	}

	public static synchronized ApplicationContext getApplicationContext() {
		return applicationContext;
	}
}
