/*
 * Builds a SAVE audit record of type Plan for matched ConsensusPlanService.createConsensusPlan
 * calls. The object id comes from the intercepted call's result.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulSaveConsensusAuditAdvice extends AbstractAuditAfterReturningAdvice {

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Object value) {
		try{
			Audit auditEvent = null;
			// Audit that a new plan was created
			auditEvent = initAudit();
			auditEvent.setActionType(AuditableAction.SAVE.toString());
			// The object id is read from value, the created id, and not from the arguments. A
			// non-Integer result makes the cast throw and ends in the catch, which returns null.
			auditEvent.setObjectId(String.valueOf((Integer)value));
			auditEvent.setObjectType("Plan");
			auditEvent.setActionSucceeded(true);
			
			return auditEvent;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
		
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ConsensusPlanService.createConsensusPlan(..))")
	public void auditPointcut() {
		// This method is the pointcut but is not supposed to be implemented.
	}
	
}
