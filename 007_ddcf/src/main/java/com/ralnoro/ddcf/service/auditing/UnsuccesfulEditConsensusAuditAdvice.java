/*
 * Builds a failure audit entry when ConsensusPlanService.editConsensusPlan throws, recording an
 * UPDATE of the Plan whose id is read from the ConsensusPlanVO argument.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.ConsensusPlanVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *         All failed edit consensus cases are audited here.
 */

@Aspect
public class UnsuccesfulEditConsensusAuditAdvice extends AbstractAuditAfterThrowingAdvice {

	@Pointcut("execution(* com.ralnoro.ddcf.service.ConsensusPlanService.editConsensusPlan(..))")
	public void auditPointcut() {
		
	};

	@Override
	public Audit createAuditRecord(Object returnVal, Object[] args, Exception ex) {
		Audit audit = null;
		try {
			audit = initAudit(ex);
			// The first argument is cast to ConsensusPlanVO; a null argument fails at getId(), and
			// the catch then returns null instead of a record.
			ConsensusPlanVO consensusPlan = (ConsensusPlanVO) args[0];
			audit.setActionType(AuditableAction.UPDATE.toString());
			audit.setObjectId(String.valueOf(consensusPlan.getId()));
			audit.setObjectType("Plan");
			audit.setActionSucceeded(false);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return audit;
	}
}
