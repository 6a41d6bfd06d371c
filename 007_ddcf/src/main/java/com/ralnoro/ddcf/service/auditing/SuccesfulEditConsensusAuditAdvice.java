/*
 * Builds an UPDATE audit record of type Plan for matched ConsensusPlanService.editConsensusPlan
 * calls. The object id is the id of the ConsensusPlanVO passed first.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.ConsensusPlanVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulEditConsensusAuditAdvice extends AbstractAuditAfterReturningAdvice {

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Object value) {
		try{
			Audit auditEvent = null;
			// Audit that the data was updated (only)
			auditEvent = initAudit();
			auditEvent.setActionType(AuditableAction.UPDATE.toString());
			// The first argument must be a ConsensusPlanVO. A null or different object throws here
			// and ends in the catch, which returns null. Example: a plan VO with id 8 gives object
			// id "8".
			auditEvent.setObjectId(String.valueOf(((ConsensusPlanVO)arguments[0]).getId()));
			auditEvent.setObjectType("Plan");
			auditEvent.setActionSucceeded(true);
			
			return auditEvent;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
		
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ConsensusPlanService.editConsensusPlan(..))")
	public void auditPointcut() {
		// This method is the pointcut but is not supposed to be implemented.
	}
	
}
