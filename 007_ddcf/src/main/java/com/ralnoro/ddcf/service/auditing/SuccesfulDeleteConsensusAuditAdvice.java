/*
 * Builds a DELETE audit record of type Plan for matched ConsensusPlanService.deleteConsensusPlan
 * calls. The object id is the first argument.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulDeleteConsensusAuditAdvice extends AbstractAuditAfterReturningAdvice {

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Object value) {
		try{
			Audit auditEvent = null;
			// Audit that the plan was deleted
			auditEvent = initAudit();
			// The first argument must be an Integer, or an int boxed by AspectJ. Because the
			// pointcut uses (..), it can match an overload with a different first parameter type.
			// In that case, the cast throws, the catch prints the trace, and null is returned.
			// Example: plan 15 gives object id "15".
			int plainId = (Integer) arguments[0];
			
			auditEvent.setActionType(AuditableAction.DELETE.toString());
			
			auditEvent.setObjectId(String.valueOf(plainId));
			auditEvent.setObjectType("Plan");
			auditEvent.setActionSucceeded(true);
			
			return auditEvent;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
		
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ConsensusPlanService.deleteConsensusPlan(..))")
	public void auditPointcut() {
		// This method is the pointcut but is not supposed to be implemented.
	}
	
}
