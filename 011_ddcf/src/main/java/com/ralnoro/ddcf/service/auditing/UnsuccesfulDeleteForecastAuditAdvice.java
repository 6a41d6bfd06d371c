/*
 * Audits a failed forecast deletion. The ids given to deleteForecastPlan are joined with commas
 * into the object id, and the received exception is passed to initAudit for a DELETE of type
 * Forecast marked not succeeded.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import java.util.List;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class UnsuccesfulDeleteForecastAuditAdvice extends
		AbstractAuditAfterThrowingAdvice {

	private static Logger logger = Logger
			.getLogger(UnsuccesfulDeleteForecastAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Exception ex) {
		try {
			@SuppressWarnings("unchecked")
			List<Integer> ids = (List<Integer>) arguments[0];
			StringBuffer str = new StringBuffer();
			// A comma is appended after each id until i equals the list size, so [4, 6] becomes
			// 4,6. A null list throws before initAudit is reached.
			int i = 0;
			for (Integer id : ids) {
				str.append(id);
				i++;
				if (ids.size() != i) {
					str.append(",");
				}
			}
			Audit audit = initAudit(ex);
			audit.setActionType(AuditableAction.DELETE.toString());
			audit.setObjectId(str.toString());
			audit.setObjectType("Forecast");
			audit.setActionSucceeded(false);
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
