/*
 * Audits a failed ForecastStudio creation for analyzeInForecastStudio. The received exception is
 * handed to initAudit, and a SAVE of type ForecastStudio is recorded as not succeeded.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class UnsuccesfulCreateForecastStudioAuditAdvice extends
		AbstractAuditAfterThrowingAdvice {

	private static Logger logger = Logger
			.getLogger(UnsuccesfulCreateForecastStudioAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Exception ex) {
		try {
			Audit audit = initAudit(ex);
			audit.setActionType(AuditableAction.SAVE.toString());
      // With no return value to read and the arguments left unused, the object id is the fixed
      // text -1.
      audit.setObjectId("-1");
			audit.setObjectType("ForecastStudio");
			audit.setActionSucceeded(false);
			return audit;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastStudioProjectService.analyzeInForecastStudio(..))")
	public void auditPointcut() {

	}
}
