/*
 * Records a successful NPF save as an audit entry after NpfService.saveNpfProcessObject returns.
 * The summary's product list KPI id on the incoming process object decides SAVE versus UPDATE, and
 * the advised method's return value becomes the object id.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.npf.NpfProcessVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *         All success save Npf cases are audited here.
 */

@Aspect
public class SuccesfulSaveNpfAuditAdvice extends AbstractAuditAfterReturningAdvice {

	@Pointcut("execution(* com.ralnoro.ddcf.service.NpfService.saveNpfProcessObject(..))")
	public void auditPointcut() {
		
	};

	@Override
	public Audit createAuditRecord(Object returnVal, Object[] args, Object result) {
		Audit audit = null;

		try {
			audit = initAudit();
			// A non-positive id is treated as a new object, so 0 gives SAVE and 42 gives UPDATE.
			long productListKpiId = ((NpfProcessVO) args[0]).getSummary().getProductListKpiId();

			if (productListKpiId <= 0) {
				audit.setActionType(AuditableAction.SAVE.toString());
			} else {
				audit.setActionType(AuditableAction.UPDATE.toString());
			}

			// The return value is cast to Long; a result of any other type throws, and the catch
			// turns that into a null return.
			audit.setObjectId(String.valueOf((Long) result));
			audit.setObjectType("NewProductForecast");
			audit.setActionSucceeded(true);

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		return audit;
	}
}
