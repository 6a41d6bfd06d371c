/*
 * Runs before advised methods. On first use it triggers the scheduler startup routine, then copies
 * the user context from the current HTTP session into ThreadLocalUtil for the calling thread. Any
 * failure clears that context and is only logged.
 */
package com.ralnoro.ddcf.util;

import com.ralnoro.services.user.UserContextInterface;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class UserContextAdvice {

	private SchedulerStartupRoutine schedulerStartupRoutine;
	
	private static Logger logger = Logger.getLogger(UserContextAdvice.class);
	public SchedulerStartupRoutine getSchedulerStartupRoutine() {
		return schedulerStartupRoutine;
	}

	public void setSchedulerStartupRoutine(SchedulerStartupRoutine schedulerStartupRoutine) {
		this.schedulerStartupRoutine = schedulerStartupRoutine;
	}

	public void handleBeforeMethod() {
		try {
			// Both flags are checked so that a call arriving mid-run does not start the routine
			// again; the routine runs synchronously within this call.
			if(!getSchedulerStartupRoutine().isStartupRoutineComplete() && !getSchedulerStartupRoutine().isStartupRoutineRunning()) {
				getSchedulerStartupRoutine().runStartupRoutine();
			}
			ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes)RequestContextHolder.currentRequestAttributes();
			HttpSession httpSession = servletRequestAttributes.getRequest().getSession();
			UserContextInterface userContext = (UserContextInterface) httpSession.getAttribute("sas.framework.UserContext");
			ThreadLocalUtil.setUserContext(userContext);
		}
		catch(Exception e) {
			// Leaves the thread with no context after a failure, for example when no request is
			// bound and currentRequestAttributes throws.
			ThreadLocalUtil.setUserContext(null);
	    	for(StackTraceElement stackTraceElement : e.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
		}
	}

}
