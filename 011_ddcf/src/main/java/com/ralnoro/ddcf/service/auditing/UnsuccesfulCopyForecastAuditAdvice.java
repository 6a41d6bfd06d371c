/*
 * Audits a failed forecast copy; the pointcut matches copyForecastPlan with any parameter list.
 * The received exception goes to initAudit, and a COPY of type Forecast is marked not succeeded.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class UnsuccesfulCopyForecastAuditAdvice extends
		AbstractAuditAfterThrowingAdvice {

	private static Logger logger = Logger
			.getLogger(UnsuccesfulCopyForecastAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Exception ex) {
		try {
			Audit audit = initAudit(ex);
      audit.setActionType(AuditableAction.COPY.toString());
      // No argument is read here, so the object id is always the fixed text -1, whatever plan was
      // being copied.
      audit.setObjectId("-1");
			audit.setObjectType("Forecast");
			audit.setActionSucceeded(false);
			return audit;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastPlanService.copyForecastPlan(..))")
	public void auditPointcut() {

	}
}
