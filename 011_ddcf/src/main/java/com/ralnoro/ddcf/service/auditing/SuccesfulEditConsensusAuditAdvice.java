/*
 * Audits a successful consensus plan edit. The ConsensusPlanVO passed first to editConsensusPlan
 * supplies the id through getId(), which is recorded as a succeeded UPDATE of type Plan.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.ConsensusPlanVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulEditConsensusAuditAdvice extends AbstractAuditAfterReturningAdvice{
	
	private static Logger logger = Logger.getLogger(SuccesfulEditConsensusAuditAdvice.class);
	
	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Object value) {
		try {
			Audit audit = initAudit();
			audit.setActionType(AuditableAction.UPDATE.toString());
			// The cast requires the first argument to be a ConsensusPlanVO. If it is null or
			// another type, the exception is logged by message and null replaces the record.
			audit.setObjectId(String.valueOf(((ConsensusPlanVO) arguments[0]).getId()));
			audit.setObjectType("Plan");
			audit.setActionSucceeded(true);
			return audit;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}
	
	@Pointcut("execution(* com.ralnoro.ddcf.service.ConsensusPlanService.editConsensusPlan(..))")
	public void auditPointcut() {
	
	}

}
