package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulSaveForecastAuditAdvice extends AbstractAuditAfterReturningAdvice {

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Object value) {
		try{
			
			Audit auditEvent = null;
			auditEvent = initAudit();
			
			//id <= 0, then it is being created, else it is being updated
			long id = ((ForecastPlanVO)arguments[0]).id;
			if(id <= 0){
				// Audit that a new plan was created
				auditEvent.setActionType(AuditableAction.SAVE.toString());
			}else{
				// Audit that the data was updated (only)
				auditEvent.setActionType(AuditableAction.UPDATE.toString());
			}
			// The id comes from the return value, so a created plan is logged under its returned
			// id, not the id of 0 or less it was passed with. A null return throws on unboxing and
			// no record is made.
			long returnId = (Long)value;
			auditEvent.setObjectId(String.valueOf(returnId));
			
			auditEvent.setObjectType("Forecast");
			auditEvent.setActionSucceeded(true);
			
			return auditEvent;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
		
	}

	/**
	 * Only the one-argument saveForecastPlan(ForecastPlanVO) overload is audited.
	 */
	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastPlanService.saveForecastPlan(com.ralnoro.ddcf.uimodel.ForecastPlanVO))")
	public void auditPointcut() {
		// This method is the pointcut but is not supposed to be implemented.
	}

}
