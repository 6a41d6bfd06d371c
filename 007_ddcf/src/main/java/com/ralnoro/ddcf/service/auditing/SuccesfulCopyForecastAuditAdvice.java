/*
 * Builds a COPY audit record of type Forecast for matched calls to
 * ForecastPlanService.copyForecastPlan(long,String,String). The plan id in the first argument
 * becomes the object id.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulCopyForecastAuditAdvice extends AbstractAuditAfterReturningAdvice {

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Object value) {
		try{
			Audit auditEvent = null;
			// Audit that the data was copied (only)
			auditEvent = initAudit();
			// AspectJ hands the primitive long argument over boxed as a Long, so this cast and
			// unboxing hold. Example: plan id 42 gives object id "42".
			long forecastPlanId = (Long)arguments[0];
			
			auditEvent.setActionType(AuditableAction.COPY.toString());
			auditEvent.setObjectId(String.valueOf(forecastPlanId));
			auditEvent.setObjectType("Forecast");
			auditEvent.setActionSucceeded(true);
			
			return auditEvent;
		}catch(Exception e){
			// Any failure while building the record is printed and swallowed. The method then
			// returns null instead of propagating.
			e.printStackTrace();
		}
		
		return null;
		
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastPlanService.copyForecastPlan(long,String,String))")
	public void auditPointcut() {
		// This method is the pointcut but is not supposed to be implemented.
	}
	
}
