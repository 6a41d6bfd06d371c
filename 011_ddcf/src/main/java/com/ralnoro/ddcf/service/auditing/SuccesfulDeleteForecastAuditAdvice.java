/*
 * Audits a successful deletion of one or more forecasts. createAuditRecord joins the integer ids
 * in the first argument of deleteForecastPlan into one comma-separated object id and records a
 * DELETE of type Forecast, marked succeeded.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import java.util.List;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulDeleteForecastAuditAdvice extends AbstractAuditAfterReturningAdvice {

	private static Logger logger = Logger
			.getLogger(SuccesfulDeleteForecastAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Object value) {
		try {
			@SuppressWarnings("unchecked")
			List<Integer> ids = (List<Integer>) arguments[0];
			StringBuffer str = new StringBuffer();
			// i counts the ids appended so far, so a comma follows each id except the last. For
			// [3, 7, 9] the result is 3,7,9, and an empty list writes no ids at all.
			int i = 0;
			for (Integer id : ids) {
				str.append(id);
				i++;
				if (ids.size() != i) {
					str.append(",");
				}
			}
			Audit audit = initAudit();
			audit.setActionType(AuditableAction.DELETE.toString());
			audit.setObjectId(str.toString());
			audit.setObjectType("Forecast");
			audit.setActionSucceeded(true);
			return audit;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}

	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastPlanService.deleteForecastPlan(..))")
	public void auditPointcut() {

	}
}
