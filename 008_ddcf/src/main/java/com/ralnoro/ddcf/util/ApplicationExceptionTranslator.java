/*
 * Translates exceptions from remote calls into MessageException objects for the client. handles
 * accepts every class, so translate receives each exception, and it copies the code, message and
 * cause only for DDCFException and OperationLockingException.
 */
package com.ralnoro.ddcf.util;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.exception.OperationLockingException;

import flex.messaging.MessageException;

import org.springframework.flex.core.ExceptionTranslator;

/**
 * This is for remote call exception details mapping. This will allow remoting exception come to client with details.
 * 
 *
 */
public class ApplicationExceptionTranslator implements ExceptionTranslator 
{
	@Override
	public boolean handles(Class<?> clazz) 
	{
		return true;
	}

	@Override
	public MessageException translate(Throwable t) 
	{
		final MessageException ex = new MessageException();
		if (t instanceof DDCFException)
		{
			final DDCFException e = (DDCFException)t;
			ex.setCode(e.getErrorCode()==null?"ApplicationServiceException":e.getErrorCode().name());
			ex.setMessage(t.getMessage());
			ex.setRootCause(t);
		}
		else if(t instanceof OperationLockingException)
		{
		    ex.setCode("OperationLockingException");
            ex.setMessage(t.getMessage());
            ex.setRootCause(t);
		}
		// Any other throwable yields a MessageException with no code, message or root cause set.
		return ex;
	}
	
}
