/*
 * Records a successful ForecastStudio creation as a SAVE. createAuditRecord ignores the arguments
 * and takes the object id from the returned value. The pointcut matches analyzeInForecastStudio
 * with any parameter list.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulCreateForecastStudioAuditAdvice extends
		AbstractAuditAfterReturningAdvice {

	private static Logger logger = Logger
			.getLogger(SuccesfulCreateForecastStudioAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Object value) {
		try {
			Audit audit = initAudit();
			audit.setActionType(AuditableAction.SAVE.toString());
			// The returned value must be a Long. A null or other type throws here, the message is
			// logged, and null is returned in place of a record.
			long returnId = (Long) value;
			audit.setObjectId(String.valueOf(returnId));
			audit.setObjectType("ForecastStudio");
			audit.setActionSucceeded(true);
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
