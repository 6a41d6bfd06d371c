/*
 * Audits a successful deletion of ForecastStudio projects. The integer ids in the first argument
 * of deleteForecastStudioProjects are joined with commas into one object id and recorded as a
 * succeeded DELETE of type ForecastStudio.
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
public class SuccesfulDeleteForecastStudioAuditAdvice extends
		AbstractAuditAfterReturningAdvice {

	private static Logger logger = Logger
			.getLogger(SuccesfulDeleteForecastStudioAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Object value) {
		try {
			@SuppressWarnings("unchecked")
			List<Integer> ids = (List<Integer>) arguments[0];
			// The id text is built before initAudit runs. A first argument that is null or not a
			// List therefore fails straight into the catch, which logs and returns null.
			StringBuffer str = new StringBuffer();
			int i = 0;
			// Each id gets a trailing comma until i reaches the list size, so [5, 8] gives 5,8.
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
			audit.setObjectType("ForecastStudio");
			audit.setActionSucceeded(true);
			return audit;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastStudioProjectService.deleteForecastStudioProjects(..))")
	public void auditPointcut() {

	}
}
