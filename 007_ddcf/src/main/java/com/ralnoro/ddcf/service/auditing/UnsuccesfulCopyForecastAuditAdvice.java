/*
 * Builds a failure audit entry whenever ForecastPlanService.copyForecastPlan throws, recording a
 * COPY of a Forecast without reading any of the call's arguments.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *         All failed copy forecast cases are audited here.
 */

@Aspect
public class UnsuccesfulCopyForecastAuditAdvice  extends AbstractAuditAfterThrowingAdvice {

	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastPlanService.copyForecastPlan(..))")
	public void auditPointcut() {
		
	};

	@Override
	public Audit createAuditRecord(Object returnVal, Object[] args, Exception ex) {
		Audit audit = null;

		try {
			// initAudit receives the thrown exception, and the object id is fixed at "-1" because
			// no copied id is read from the arguments.
			audit = initAudit(ex);
			audit.setActionType(AuditableAction.COPY.toString());
			audit.setObjectId("-1");
			audit.setObjectType("Forecast");
			audit.setActionSucceeded(false);

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while building the record is printed and turned into a null return
			// instead of propagating.
			return null;
		}
		return audit;
	}
}
