/*
 * Audits failed NpfService.deleteNPFProcessData calls as a DELETE of NewProductForecast,
 * identified by the first id in the list passed as the first argument.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import java.util.List;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *         All failed delete Npf cases are audited here.
 */

@Aspect
public class UnsuccesfulDeleteNpfAuditAdvice extends AbstractAuditAfterThrowingAdvice {

	@Pointcut("execution(* com.ralnoro.ddcf.service.NpfService.deleteNPFProcessData(..))")
	public void auditPointcut() {
		
	};

	@Override
	public Audit createAuditRecord(Object returnVal, Object[] args, Exception ex) {
		Audit audit = null;

		try {
			List<Integer> argList = ((List<Integer>) args[0]);
			// Only element 0 is recorded, widened to long; other ids are ignored. An empty list
			// throws IndexOutOfBoundsException and a null element throws on unboxing, both ending
			// in a null return.
			long productKpiListId = argList.get(0);
			
			  
			audit = initAudit(ex);
			audit.setActionType(AuditableAction.DELETE.toString());
			audit.setObjectId(String.valueOf(productKpiListId));
			audit.setObjectType("NewProductForecast");
			audit.setActionSucceeded(false);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return audit;
	}
}
