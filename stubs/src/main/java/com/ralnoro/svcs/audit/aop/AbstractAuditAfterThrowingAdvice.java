/*
 * Replacement of outside platform code (audit client): base of the project's @Aspect advices that
 * audit a call that threw. The subclass declares the @Pointcut auditPointcut() and builds the
 * record; this class writes it (log and audit_event table). The exception itself propagates unchanged.
 */
package com.ralnoro.svcs.audit.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

import com.ralnoro.svcs.audit.client.Audit;

@Aspect
public abstract class AbstractAuditAfterThrowingAdvice implements BeanFactoryAware {

    private BeanFactory beanFactory;

    public abstract void auditPointcut();

    /** Returns the record to write, or null to write none. */
    public abstract Audit createAuditRecord(Object target, Object[] arguments, Exception ex);

    @AfterThrowing(pointcut = "auditPointcut()", throwing = "ex", argNames = "joinPoint,ex")
    public void auditAfterThrowing(JoinPoint joinPoint, Exception ex) {
        AuditTrail.write(createAuditRecord(joinPoint.getTarget(), joinPoint.getArgs(), ex), beanFactory);
    }

    /** A new record with the signed-in user, the current time and the exception's message. */
    protected Audit initAudit(Exception ex) {
        return AuditTrail.newAudit(ex);
    }

    public void setBeanFactory(BeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }
}
