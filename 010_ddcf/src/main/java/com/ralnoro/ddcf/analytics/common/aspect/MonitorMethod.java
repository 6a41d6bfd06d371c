package com.ralnoro.ddcf.analytics.common.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * MonitorMethod.java - 
 *  Marks a DAO type for execution timing by {@link PAMDAOHouseKeepingAspect}. On a method it can be used
 *  to exclude that method. Timings are dumped only when the DAO has an execute method housekeeper set.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE,ElementType.METHOD})
public @interface MonitorMethod {
	/**
	 * Set this to TRUE on a method to not monitor it
	 */
	boolean exclude() default false;
}
