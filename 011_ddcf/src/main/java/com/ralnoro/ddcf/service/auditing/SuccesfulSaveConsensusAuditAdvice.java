/*
 * Audits a successful consensus plan creation as a SAVE of type Plan. The object id comes from the
 * Integer returned by createConsensusPlan, not from its arguments.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulSaveConsensusAuditAdvice extends AbstractAuditAfterReturningAdvice {

	private static Logger logger = Logger
			.getLogger(SuccesfulSaveConsensusAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Object value) {
		try {
			Audit audit = initAudit();
			audit.setActionType(AuditableAction.SAVE.toString());
			// String.valueOf resolves to its Object overload here, so a null return becomes the
			// text null instead of throwing. A non-Integer return throws ClassCastException into
			// the catch.
			audit.setObjectId(String.valueOf((Integer) value));
			audit.setObjectType("Plan");
			audit.setActionSucceeded(true);
			return audit;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ConsensusPlanService.createConsensusPlan(..))")
	public void auditPointcut() {

	}
}
