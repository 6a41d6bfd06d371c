package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import java.util.List;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * Class to audit deletion of NPF processes
 */
@Aspect
public class SuccesfulDeleteNpfAuditAdvice extends AbstractAuditAfterReturningAdvice {

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Object value) {
		try{
			Audit auditEvent = null;
			// Only the first id is recorded
			@SuppressWarnings("unchecked")
			List<Integer> productKpiListIdList = (List<Integer>)arguments[0];
			// An empty list throws IndexOutOfBoundsException and a null first element throws
			// NullPointerException. Both are caught below, so no record results.
			long productKpiListId = productKpiListIdList.get(0).longValue();
			
			auditEvent = initAudit();
			auditEvent.setActionType(AuditableAction.DELETE.toString());
			
			auditEvent.setObjectId(String.valueOf(productKpiListId));
			
			auditEvent.setObjectType("NewProductForecast");
			auditEvent.setActionSucceeded(true);
			
			return auditEvent;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
		
	}

	/**
	 * (..) matches any overload, so each one must pass a list first.
	 */
	@Pointcut("execution(* com.ralnoro.ddcf.service.NpfService.deleteNPFProcessData(..))")
	public void auditPointcut() {
		// This method is the pointcut but is not supposed to be implemented.
	}
	
}
