/*
 * Builds the audit record for a successful forecast copy: createAuditRecord reads the source id
 * from the first argument and marks a COPY of type Forecast as succeeded. The pointcut matches
 * only the copyForecastPlan(long, String, String) signature.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulCopyForecastAuditAdvice extends AbstractAuditAfterReturningAdvice {

	private static Logger logger = Logger
			.getLogger(SuccesfulCopyForecastAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Object value) {
		try {
			Audit audit = initAudit();
			// The long parameter arrives boxed, so the cast to Long unboxes it. A null or
			// differently typed argument throws, and the catch logs the message and returns null
			// instead of a record.
			long id = (Long) arguments[0];
			audit.setActionType(AuditableAction.COPY.toString());
			audit.setObjectId(String.valueOf(id));
			audit.setObjectType("Forecast");
			audit.setActionSucceeded(true);
			return audit;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastPlanService.copyForecastPlan(long,String,String))")
	public void auditPointcut() {

	}
}
