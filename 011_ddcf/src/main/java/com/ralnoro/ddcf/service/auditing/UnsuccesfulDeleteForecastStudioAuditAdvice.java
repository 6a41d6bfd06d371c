/*
 * Audits a failed ForecastStudio project deletion. The integer ids passed to
 * deleteForecastStudioProjects become one comma-separated object id, and the received exception is
 * handed to initAudit for a failed DELETE of type ForecastStudio.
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
public class UnsuccesfulDeleteForecastStudioAuditAdvice extends
		AbstractAuditAfterThrowingAdvice {

	private static Logger logger = Logger
			.getLogger(UnsuccesfulDeleteForecastStudioAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments,
			Exception ex) {
		try {
			@SuppressWarnings("unchecked")
			List<Integer> ids = (List<Integer>) arguments[0];
			StringBuffer str = new StringBuffer();
			// i tracks how many ids were appended, so no comma trails the last one. [2, 9, 11]
			// yields 2,9,11, and a single-element list [2] yields 2.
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
			audit.setObjectType("ForecastStudio");
			audit.setActionSucceeded(false);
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
