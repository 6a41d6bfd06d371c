package com.ralnoro.ddcf.util;

import com.ralnoro.services.user.UserContextInterface;

import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/*
 * Spring AOP advice for retrieving user context from session and putting in thread local
 */
public class UserContextAdvice {

	private SchedulerStartupRoutine schedulerStartupRoutine;
	
	/**
	 * @return the schedulerStartupRoutine
	 */
	public SchedulerStartupRoutine getSchedulerStartupRoutine() 
	{
		return schedulerStartupRoutine;
	}


	/**
	 * @param schedulerStartupRoutine the schedulerStartupRoutine to set
	 */
	public void setSchedulerStartupRoutine(SchedulerStartupRoutine schedulerStartupRoutine) 
	{
		this.schedulerStartupRoutine = schedulerStartupRoutine;
	}

	public void handleBeforeMethod() 
	{
		try
		{
		  // run the rescheduling startup routine once, on the first advised call
		  if ( !getSchedulerStartupRoutine().isStartupRoutineComplete() && !getSchedulerStartupRoutine().isStartupRoutineRunning() )
		  {
			  getSchedulerStartupRoutine().runStartupRoutine();
		  }
		  // Throws IllegalStateException outside a web request; it is caught below, clearing any
		  // earlier user context on the thread.
		  ServletRequestAttributes servletRequestAttributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
	      // getSession() creates a session when none exists.
	      HttpSession  httpSession =  servletRequestAttributes.getRequest().getSession();
	      // A session without this attribute puts null as the thread's user context.
	      UserContextInterface userContext = (UserContextInterface) httpSession.getAttribute("sas.framework.UserContext");
		  ThreadLocalUtil.setUserContext(userContext);
	    }
	    catch (Exception aEx)
	    {
	    	ThreadLocalUtil.setUserContext(null);
	    	aEx.printStackTrace();
	    }
  }
}
