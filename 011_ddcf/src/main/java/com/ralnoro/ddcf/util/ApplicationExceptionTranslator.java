/*
 * Converts any server-side exception into a Flex MessageException for the client through Spring's
 * Flex ExceptionTranslator hook. Because handles accepts every class, translate is reached for
 * every exception. It picks a code by exception type and writes the details to the log.
 */
package com.ralnoro.ddcf.util;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.exception.OperationLockingException;

import flex.messaging.MessageException;

import org.apache.log4j.Logger;
import org.springframework.flex.core.ExceptionTranslator;

public class ApplicationExceptionTranslator implements ExceptionTranslator {
	
	private Logger logger = Logger.getLogger(ApplicationExceptionTranslator.class);

	@Override
	public boolean handles(Class<?> clsType) {		
		// Returning true for every type means this translator claims all exceptions, so translate
		// must cope with any Throwable.
		return true;
	}

	@Override
	public MessageException translate(Throwable t) {
		MessageException ex = new MessageException();
		logger.error(t.getMessage());

		if (t instanceof DDCFException) {
			logger.info("Exception is an instance of DDCFException", t);
			DDCFException e = (DDCFException) t;
			// The client sees the name of the error-code constant as the code; a null error code
			// falls back to the fixed string shown.
			ex.setCode(e.getErrorCode() == null ? "ApplicationServiceException"
					: e.getErrorCode().name());
			ex.setExtendedData(((DDCFException) t).get_content());
		} else if (t instanceof OperationLockingException) {
			logger.info("Exception is an instance of OperationLockingException", t);
			ex.setCode("OperationLockingException");
		}
		else {	
			// Any other exception gets no code or extended data here; only the log receives its
			// type, cause and each stack frame.
			logger.info("Exception is neither of type ApplicationServiceException nor  OperationLockingException", t);
			logger.info("the exception is of type " + t.getClass());
			logger.info("the cause of the exception is " + t.getCause());
			StackTraceElement[] stackTraceElements = t.getStackTrace();
			logger.info("the stack trace element count = " + stackTraceElements.length);
			for(StackTraceElement stackTraceElement : stackTraceElements) {
				logger.error(stackTraceElement.toString());
			}
		}
		return ex;
	}

}
