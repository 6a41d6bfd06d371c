/*
 * Builds one DELETE audit record of type ForecastStudio for matched
 * ForecastStudioProjectService.deleteForecastStudioProjects calls. All the deleted ids go into a
 * single object id.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterReturningAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import java.util.List;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SuccesfulDeleteForecastStudioAuditAdvice extends AbstractAuditAfterReturningAdvice {

	@Override
	public Audit createAuditRecord(Object target, Object[] arguments, Object value) {
		try{
			Audit auditEvent = null;
			// Audit that the data was deleted
			@SuppressWarnings("unchecked")
			List<Integer> ids = (List)arguments[0];
			// Comparing the running index with ids.size() keeps a trailing comma off. Example:
			// [12, 40] gives "12,40". A null list throws in the loop and ends in the catch, which
			// returns null.
			StringBuffer idsText = new StringBuffer();
			int index = 0;
			for(Integer id : ids){
				idsText.append(id);
				index++;
				if(ids.size() != index){
					idsText.append(",");
				}
			}
			// The record is started only after the id text is built, so a failed join never leaves
			// a half-filled record behind.
			auditEvent = initAudit();
			auditEvent.setActionType(AuditableAction.DELETE.toString());
			auditEvent.setObjectId(idsText.toString());
			
			auditEvent.setObjectType("ForecastStudio");
			auditEvent.setActionSucceeded(true);
			
			return auditEvent;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
		
	}

	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastStudioProjectService.deleteForecastStudioProjects(..))")
	public void auditPointcut() {
		// This method is the pointcut but is not supposed to be implemented.
	}
	
}
