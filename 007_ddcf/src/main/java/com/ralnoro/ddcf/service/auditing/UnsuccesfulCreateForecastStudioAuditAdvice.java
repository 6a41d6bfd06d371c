/*
 * Produces a failure audit entry when ForecastStudioProjectService.analyzeInForecastStudio throws,
 * logged as a SAVE of a ForecastStudio object with the placeholder id "-1".
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *         All failed forecast studio project creation cases are audited here.
 */

@Aspect
public class UnsuccesfulCreateForecastStudioAuditAdvice extends AbstractAuditAfterThrowingAdvice {

	/**
	 * The empty method only carries the pointcut expression, as annotation-style AspectJ pointcuts
	 * are declared on void methods.
	 */
	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastStudioProjectService.analyzeInForecastStudio(..))")
	public void auditPointcut() {
		
	};

	@Override
	public Audit createAuditRecord(Object returnVal, Object[] args, Exception ex) {
		Audit audit = null;
		try {
			audit = initAudit(ex);
			audit.setActionType(AuditableAction.SAVE.toString());
			audit.setObjectId("-1");
			audit.setObjectType("ForecastStudio");
			audit.setActionSucceeded(false);
		} catch (Exception e) {
			e.printStackTrace();
			// Errors while filling the record are printed, and the method returns null instead of
			// a record.
			return null;
		}
		return audit;
	}
}
