package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Audits the creation of a ForecastStudio project.
 */
@Aspect
public class SuccesfulCreateForecastStudioAuditAdvice extends AbstractAuditAfterReturningAdvice {

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Object value) {
		try{
			
			Audit auditEvent = null;
			// Audit that a new project was created
			auditEvent = initAudit();
			
			auditEvent.setActionType(AuditableAction.SAVE.toString());
			
			// The id comes from the method's return value, which must be a Long. A null or other
			// type throws here, so no record is returned.
			long returnId = (Long)value;
			auditEvent.setObjectId(String.valueOf(returnId));
			
			auditEvent.setObjectType("ForecastStudio");
			auditEvent.setActionSucceeded(true);
			
			return auditEvent;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
		
	}

	/**
	 * (..) matches every overload of analyzeInForecastStudio.
	 */
	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastStudioProjectService.analyzeInForecastStudio(..))")
	public void auditPointcut() {
		// This method is the pointcut but is not supposed to be implemented.
	}
}
