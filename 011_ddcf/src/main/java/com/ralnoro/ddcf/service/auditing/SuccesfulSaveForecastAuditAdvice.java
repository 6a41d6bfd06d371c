/*
 * Audits a successful forecast plan save; the pointcut matches only
 * saveForecastPlan(ForecastPlanVO). The plan id inside the argument chooses the action, and the
 * Long return value becomes the object id of type Forecast.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulSaveForecastAuditAdvice extends AbstractAuditAfterReturningAdvice {

	private static Logger logger = Logger
			.getLogger(SuccesfulSaveForecastAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Object value) {
		try {
			Audit audit = initAudit();
			long id = ((ForecastPlanVO) arguments[0]).id;
			// An id of 0 or less is recorded as SAVE, and a positive id such as 42 as UPDATE. In
			// both cases the object id still comes from the return value, not from this id.
			if(id <= 0) {
				audit.setActionType(AuditableAction.SAVE.toString());
			} else {
				audit.setActionType(AuditableAction.UPDATE.toString());
			}
			// Unboxing a null return throws NullPointerException, which the catch turns into a
			// logged message and a null result.
			long returnId = (Long)value;
			audit.setObjectId(String.valueOf(returnId));
			audit.setObjectType("Forecast");
			audit.setActionSucceeded(true);
			return audit;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastPlanService.saveForecastPlan(com.ralnoro.ddcf.uimodel.ForecastPlanVO))")
	public void auditPointcut() {

	}
}
