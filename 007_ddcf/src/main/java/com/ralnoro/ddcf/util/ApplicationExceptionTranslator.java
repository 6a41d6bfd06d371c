/*
 * Spring Flex exception translator that turns any Throwable into a Flex MessageException for the
 * client. Because handles returns true for every class, this translator receives every exception.
 * DDCFException and OperationLockingException are returned with a code, message and root cause.
 * Anything else is logged in full and returned as a bare MessageException.
 */
package com.ralnoro.ddcf.util;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.exception.OperationLockingException;

import flex.messaging.MessageException;

import org.apache.log4j.Logger;
import org.springframework.flex.core.ExceptionTranslator;

public class ApplicationExceptionTranslator implements ExceptionTranslator {
  private Logger logger = Logger.getLogger(ApplicationExceptionTranslator.class);
  
    public boolean handles(Class<?> clazz) {
		return true;
	}

	public MessageException translate(Throwable t) {
		MessageException ex = new MessageException();
		// Every throwable's message is logged at error level first, and this message may be null.
		logger.error(t.getMessage());
		if(t instanceof DDCFException) {
		  logger.info("Exception is an instance of DDCFException",t);
		  DDCFException e = (DDCFException) t;
		  // The code is the name of the exception's error-code enum constant, or
		  // "ApplicationServiceException" when no error code is set.
		  ex.setCode(e.getErrorCode() == null ? "ApplicationServiceException" : e.getErrorCode().name());
		  ex.setMessage(t.getMessage());
		  ex.setRootCause(t);
		}
		else if(t instanceof OperationLockingException) {
			 logger.info("Exception is an instance of OperationLockingException",t);
			  ex.setCode("OperationLockingException");
			  ex.setMessage(t.getMessage());
			  ex.setRootCause(t);
		}
		else {
		  logger.info("Exception is neither of type ApplicationServiceException nor  OperationLockingException",t);
		  logger.info("the exception is of type " + t.getClass());
		  logger.info("the cause of the exception is " + t.getCause());
		  StackTraceElement[] stackTraceElements = t.getStackTrace();
		  
		  logger.info("the stack trace element count = " + stackTraceElements.length);
		  for (StackTraceElement stackTraceElement : stackTraceElements) {
        logger.error(stackTraceElement.toString());
      }
		}
		
	return ex;
	
	}

}
