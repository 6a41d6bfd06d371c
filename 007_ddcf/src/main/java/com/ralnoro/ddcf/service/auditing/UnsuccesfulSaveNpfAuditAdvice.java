/*
 * Audits failed NpfService.saveNpfProcessObject calls, the throwing counterpart of the
 * successful-save advice for the same method. The summary's product list KPI id splits the record
 * into a SAVE or an UPDATE of NewProductForecast.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.npf.NpfProcessVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *         All failed Npf save cases are audited here.
 */

@Aspect
public class UnsuccesfulSaveNpfAuditAdvice extends AbstractAuditAfterThrowingAdvice {

	@Pointcut("execution(* com.ralnoro.ddcf.service.NpfService.saveNpfProcessObject(..))")
	public void auditPointcut() {
		
	};

	@Override
	public Audit createAuditRecord(Object returnVal, Object[] args, Exception ex) {
		Audit audit = null;

		try {
			audit = initAudit(ex);
			long productKpiListId = ((NpfProcessVO) args[0]).getSummary().getProductListKpiId();

			// The success advice takes the id from the return value, but a failed call has none,
			// so new objects get "-1" and existing ones keep their own id; 8 gives UPDATE with
			// "8".
			if (productKpiListId <= 0) {
				audit.setActionType(AuditableAction.SAVE.toString());
				audit.setObjectId("-1");
			} else {
				audit.setActionType(AuditableAction.UPDATE.toString());
				audit.setObjectId(String.valueOf(productKpiListId));
			}

			audit.setObjectType("NewProductForecast");
			audit.setActionSucceeded(false);

		} catch (Exception e) {
			// A null argument or summary fails the id lookup and lands here, returning null.
			e.printStackTrace();
			return null;
		}
		return audit;
	}
}
