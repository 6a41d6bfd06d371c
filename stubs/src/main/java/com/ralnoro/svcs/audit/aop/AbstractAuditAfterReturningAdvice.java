/*
 * Replacement of outside platform code (audit client): base of the project's @Aspect advices that
 * audit a call that returned normally. The subclass declares the @Pointcut auditPointcut() and
 * builds the record; this class writes it (log and audit_event table).
 */
package com.ralnoro.svcs.audit.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

import com.ralnoro.svcs.audit.client.Audit;

@Aspect
public abstract class AbstractAuditAfterReturningAdvice implements BeanFactoryAware {

    private BeanFactory beanFactory;

    public abstract void auditPointcut();

    /** Returns the record to write, or null to write none. */
    public abstract Audit createAuditRecord(Object target, Object[] arguments, Object value);

    @AfterReturning(pointcut = "auditPointcut()", returning = "value", argNames = "joinPoint,value")
    public void auditAfterReturning(JoinPoint joinPoint, Object value) {
        AuditTrail.write(createAuditRecord(joinPoint.getTarget(), joinPoint.getArgs(), value), beanFactory);
    }

    /** A new record with the signed-in user and the current time. */
    protected Audit initAudit() {
        return AuditTrail.newAudit(null);
    }

    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }
}
