/*
 * Audits failed deletes from ConsensusPlanService.deleteConsensusPlan as a DELETE of a Plan,
 * taking the object id from the call's first argument.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *         All failed delete plan cases are audited here.
 */

@Aspect
public class UnsuccesfulDeleteConsensusAuditAdvice extends AbstractAuditAfterThrowingAdvice {

	@Pointcut("execution(* com.ralnoro.ddcf.service.ConsensusPlanService.deleteConsensusPlan(..))")
	public void auditPointcut() {
		
	};

	@Override
	public Audit createAuditRecord(Object returnVal, Object[] args, Exception ex) {
		Audit audit = null;
		try {
			audit = initAudit(ex);
			// The first argument must be a non-null Integer; anything else throws, which the catch
			// below turns into a null return. An id of 15 gives object id "15".
			int consensusId = (Integer) args[0];
			audit.setActionType(AuditableAction.DELETE.toString());
			audit.setObjectId(String.valueOf(consensusId));
			audit.setObjectType("Plan");
			audit.setActionSucceeded(false);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return audit;
	}
}
