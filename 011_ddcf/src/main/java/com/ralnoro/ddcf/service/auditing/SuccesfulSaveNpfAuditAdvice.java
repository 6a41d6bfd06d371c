/*
 * Audits a successful NPF process save. The product list KPI id from the summary of the
 * NpfProcessVO argument picks SAVE or UPDATE, and the Long returned by saveNpfProcessObject
 * becomes the object id of type NewProductForecast.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.npf.NpfProcessVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulSaveNpfAuditAdvice extends AbstractAuditAfterReturningAdvice {
	
	private static Logger logger = Logger.getLogger(SuccesfulSaveNpfAuditAdvice.class);

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Object value) {
		try {
			Audit audit = initAudit();
			long id = ((NpfProcessVO) arguments[0]).getSummary().getProductListKpiId();
			// An id of 0 or below records SAVE, and above 0 records UPDATE. A null return value is
			// written as the text null, because String.valueOf takes its Object overload.
			if(id <= 0) {
				audit.setActionType(AuditableAction.SAVE.toString());
			} else {
				audit.setActionType(AuditableAction.UPDATE.toString());
			}
			audit.setObjectId(String.valueOf((Long)value));
			audit.setObjectType("NewProductForecast");
			audit.setActionSucceeded(true);
			return audit;
		} catch (Exception e) {
			logger.error(e.getMessage());
			return null;
		}
	}
	
	@Pointcut("execution(* com.ralnoro.ddcf.service.NpfService.saveNpfProcessObject(..))")
	public void auditPointcut() {
	
	}

}
