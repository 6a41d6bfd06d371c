/*
 * Audits a failed new product forecast deletion. The received exception goes to initAudit, and the
 * first id in the list passed to deleteNPFProcessData becomes the object id of a failed DELETE of
 * type NewProductForecast.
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
public class UnsuccesfulDeleteNpfAuditAdvice extends AbstractAuditAfterThrowingAdvice {
	
	private static Logger logger = Logger.getLogger(UnsuccesfulDeleteNpfAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Exception ex) {
		try {
			@SuppressWarnings("unchecked")
			List<Integer> productListKpiIds = (List<Integer>) arguments[0];
			// Only element 0 is recorded, so [21, 30] is audited as 21. An empty list throws
			// IndexOutOfBoundsException, and the catch returns null instead.
			long productKpiListId = productListKpiIds.get(0);
			Audit audit = initAudit(ex);
			audit.setActionType(AuditableAction.DELETE.toString());
			audit.setObjectId(String.valueOf(productKpiListId));
			audit.setObjectType("NewProductForecast");
			audit.setActionSucceeded(false);
			return audit;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}
	
	@Pointcut("execution(* com.ralnoro.ddcf.service.NpfService.deleteNPFProcessData(..))")
	public void auditPointcut() {
	
	}

}
