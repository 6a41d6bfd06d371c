/*
 * Audits failures of both ForecastPlanService.saveForecastPlan and reCreateForecastPlan with one
 * advice, classing each as a SAVE or UPDATE of a Forecast from the id field of the ForecastPlanVO
 * argument.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *         All failed saveForecastPlan and reCreateForecastPlan cases are audited here.
 */

@Aspect
public class UnsuccesfulSaveForecastAuditAdvice  extends AbstractAuditAfterThrowingAdvice {

	/**
	 * The || joins two execution pointcuts, so either method throwing triggers this advice.
	 */
	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastPlanService.saveForecastPlan(..)) || execution(* com.ralnoro.ddcf.service.ForecastPlanService.reCreateForecastPlan(..))")
	public void auditPointcut() {
		
	};

	@Override
	public Audit createAuditRecord(Object returnVal, Object[] args, Exception ex) {
		Audit audit = null;
		try {
			audit = initAudit(ex);
			audit.setActionType(AuditableAction.SAVE.toString());
			long savedForecastId = ((ForecastPlanVO)args[0]).id;
			
			// A non-positive id is treated as a new plan: id 0 logs SAVE with object id "-1",
			// while id 25 logs UPDATE with "25".
			if(savedForecastId <= 0){
				audit.setActionType(AuditableAction.SAVE.toString());
				audit.setObjectId(String.valueOf(-1));
			}else{
				audit.setActionType(AuditableAction.UPDATE.toString());
				audit.setObjectId(String.valueOf(savedForecastId));				
			}
			audit.setObjectType("Forecast");
			audit.setActionSucceeded(false);			
			
		} catch (Exception e) {
			// A null or wrongly typed first argument fails the id read and ends here, returning
			// null.
			e.printStackTrace();
			return null;
		}
		return audit;
	}
}
