/*
 * Audits failed ConsensusPlanService.createConsensusPlan calls as a SAVE of a Plan; the arguments
 * are not read, so the object id is the placeholder "-1".
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *         All failed save consensus cases are audited here.
 */

@Aspect
public class UnsuccesfulSaveConsensusAuditAdvice extends AbstractAuditAfterThrowingAdvice {

	@Pointcut("execution(* com.ralnoro.ddcf.service.ConsensusPlanService.createConsensusPlan(..))")
	public void auditPointcut() {
		
	};

	@Override
	public Audit createAuditRecord(Object returnVal, Object[] args, Exception ex) {
		Audit audit = null;
		try {
			// The thrown exception is handed to initAudit; any failure from here on is printed and
			// the method returns null.
			audit = initAudit(ex);
			audit.setActionType(AuditableAction.SAVE.toString());
			audit.setObjectId("-1");
			audit.setObjectType("Plan");
			audit.setActionSucceeded(false);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return audit;
	}
}
