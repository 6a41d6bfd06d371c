/*
 * Audits a failed consensus plan edit. The received exception goes to initAudit, and the id of the
 * ConsensusPlanVO passed first to editConsensusPlan becomes the object id of an UPDATE of type
 * Plan, marked not succeeded.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.ConsensusPlanVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class UnsuccesfulEditConsensusAuditAdvice extends AbstractAuditAfterThrowingAdvice{
	
	private static Logger logger = Logger.getLogger(UnsuccesfulEditConsensusAuditAdvice.class);
	
	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Exception ex) {
		try {
			Audit audit = initAudit(ex);
			audit.setActionType(AuditableAction.UPDATE.toString());
			// The id is read from the argument because there is no return value to use. A null or
			// mistyped argument is caught, logged by message, and yields null.
			audit.setObjectId(String.valueOf(((ConsensusPlanVO) arguments[0]).getId()));
			audit.setObjectType("Plan");
			audit.setActionSucceeded(false);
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
