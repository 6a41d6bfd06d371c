/*
 * Audits a successful new product forecast deletion. From the list passed to deleteNPFProcessData,
 * only the first id is recorded, as a succeeded DELETE of type NewProductForecast.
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
public class SuccesfulDeleteNpfAuditAdvice extends AbstractAuditAfterReturningAdvice {
	
	private static Logger logger = Logger.getLogger(SuccesfulDeleteNpfAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Object value) {
		try {
			@SuppressWarnings("unchecked")
			List<Integer> productListKpiIds = (List<Integer>) arguments[0];
			// get(0) unboxes the Integer and widens it to long. For [12, 15] the object id is 12
			// and 15 is not audited. An empty list or a null first element throws, and the catch
			// returns null.
			long productKpiListId = productListKpiIds.get(0);
			Audit audit = initAudit();
			audit.setActionType(AuditableAction.DELETE.toString());
			audit.setObjectId(String.valueOf(productKpiListId));
			audit.setObjectType("NewProductForecast");
			audit.setActionSucceeded(true);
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
