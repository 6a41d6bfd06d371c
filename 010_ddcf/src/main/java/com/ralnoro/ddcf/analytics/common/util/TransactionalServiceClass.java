/*
 * Uses the same read-write, join-or-start, read-committed @Transactional bundle as
 * TransactionalDaoClass, except that rollbackFor=Exception.class also makes checked exceptions
 * roll the transaction back.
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
@Transactional(readOnly = false, propagation=Propagation.REQUIRED, isolation = Isolation.READ_COMMITTED, rollbackFor=Exception.class)
public @interface TransactionalServiceClass {
}
