/*
 * Records failed ForecastStudioProjectService.deleteForecastStudioProjects calls as a DELETE of
 * ForecastStudio, using the project ids from the first argument, joined with commas, as the object
 * id.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import java.util.List;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 *         All failed forecast studio projects delete cases are audited here.
 */

@Aspect
public class UnsuccesfulDeleteForecastStudioAuditAdvice  extends AbstractAuditAfterThrowingAdvice {

	@Pointcut("execution(* com.ralnoro.ddcf.service.ForecastStudioProjectService.deleteForecastStudioProjects(..))")
	public void auditPointcut() {
		
	};

	@Override
	public Audit createAuditRecord(Object returnVal, Object[] args, Exception ex) {
		Audit audit = null;
		try {
			List<Integer> projectIdArgList = ((List<Integer>) args[0]);
			StringBuffer objId = new StringBuffer();
			
			// Comma-separated list of the project ids
			int cnt = 0;
			// Counting appended ids against the list size keeps a trailing comma off: [12, 30]
			// becomes "12,30", a single id stays bare and an empty list leaves the id empty.
			for(Integer projectId :projectIdArgList){
				objId.append(projectId);
				cnt++;
				
				if(projectIdArgList.size() == cnt){
					break;
				}else{
					objId.append(',');
				}
			}

			audit = initAudit(ex);
			audit.setActionType(AuditableAction.DELETE.toString());
			audit.setObjectId(objId.toString());
			audit.setObjectType("ForecastStudio");
			audit.setActionSucceeded(false);
		} catch (Exception e) {
			// A null or non-list argument, or any failure in initAudit, is printed here and makes
			// the method return null.
			e.printStackTrace();
			return null;
		}
		return audit;
	}
}
