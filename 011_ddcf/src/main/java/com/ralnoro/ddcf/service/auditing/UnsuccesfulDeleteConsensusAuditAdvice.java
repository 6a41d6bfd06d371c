/*
 * Audits a failed consensus plan deletion. The received exception goes to initAudit, and the first
 * argument of deleteConsensusPlan, read as an int plan id, becomes the object id of a failed
 * DELETE of type Plan.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class UnsuccesfulDeleteConsensusAuditAdvice extends AbstractAuditAfterThrowingAdvice {

	private static Logger logger = Logger.getLogger(UnsuccesfulDeleteConsensusAuditAdvice.class);
	
	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Exception ex) {
		try {
			Audit audit = initAudit(ex);
			// initAudit has already run by this point, but a first argument that is not an Integer
			// still ends in the catch, which logs and returns null.
			int id = (Integer) arguments[0];
			audit.setActionType(AuditableAction.DELETE.toString());
			audit.setObjectId(String.valueOf(id));
			audit.setObjectType("Plan");
			audit.setActionSucceeded(false);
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
