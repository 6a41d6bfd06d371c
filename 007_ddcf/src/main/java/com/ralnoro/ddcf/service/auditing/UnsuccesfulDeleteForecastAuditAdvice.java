/*
 * Audits failed calls to ForecastPlanService.deleteForecastPlan, whose first argument is a list of
 * forecast ids. The ids are joined into one comma-separated object id before the DELETE record is
 * built.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import java.util.List;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *         All failed delete forecast cases are audited here.
 */

@Aspect
public class UnsuccesfulDeleteForecastAuditAdvice  extends AbstractAuditAfterThrowingAdvice {

	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastPlanService.deleteForecastPlan(..))")
	public void auditPointcut() {
		
	};

	@Override
	public Audit createAuditRecord(Object returnVal, Object[] args, Exception ex) {
		Audit audit = null;
		try {
			List<Integer> argList = ((List<Integer>) args[0]);
			StringBuffer objId = new StringBuffer();
			
			// Comma-separated list of the forecast ids
			int cnt = 0;
			// A comma follows each element except the last, found by counting against size(); [4,
			// 7, 9] yields "4,7,9" and an empty list yields an empty id.
			for(Integer forecastId :argList){
				objId.append(forecastId);
				cnt++;
				
				if(argList.size() == cnt){
					break;
				}else{
					objId.append(',');
				}
			}
			
			
			// The audit is initialised only after the ids are joined, so a null or non-list
			// argument fails first and the method returns null.
			audit = initAudit(ex);
			audit.setActionType(AuditableAction.DELETE.toString());
			audit.setObjectId(objId.toString());
			audit.setObjectType("Forecast");
			audit.setActionSucceeded(false);
						
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return audit;
	}
}
