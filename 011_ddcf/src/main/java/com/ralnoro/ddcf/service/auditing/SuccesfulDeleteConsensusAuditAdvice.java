/*
 * Audits a successful consensus plan deletion. The first argument of deleteConsensusPlan is read
 * as the plan id and written as a succeeded DELETE of object type Plan.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulDeleteConsensusAuditAdvice extends AbstractAuditAfterReturningAdvice {

	private static Logger logger = Logger
			.getLogger(SuccesfulDeleteConsensusAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Object value) {
		try {
			Audit audit = initAudit();
			// The cast expects a boxed int. A Long, a null or a missing first argument throws, and
			// the catch logs the message and returns null.
			int id = (Integer) arguments[0];
			audit.setActionType(AuditableAction.DELETE.toString());
			audit.setObjectId(String.valueOf(id));
			audit.setObjectType("Plan");
			audit.setActionSucceeded(true);
			return audit;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ConsensusPlanService.deleteConsensusPlan(..))")
	public void auditPointcut() {

	}
}
