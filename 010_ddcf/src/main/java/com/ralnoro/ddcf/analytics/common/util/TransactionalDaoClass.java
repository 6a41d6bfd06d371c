/*
 * Class-level annotation that bundles Spring @Transactional settings for the classes that carry
 * it: read-write, joining an existing transaction or starting one, read-committed isolation, and
 * Spring's default of rolling back only on unchecked exceptions.
 */
package com.ralnoro.ddcf.analytics.common.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Transactional(readOnly = false, propagation=Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED)
public @interface TransactionalDaoClass {
}
