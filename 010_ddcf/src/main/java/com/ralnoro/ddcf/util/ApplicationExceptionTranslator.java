/*
 * Turns any Throwable raised behind a Flex remoting call into a MessageException for the client,
 * logging it along the way. handles returns true for every class, so this translator accepts every
 * exception it is offered. translate always logs the message, then picks one branch by runtime
 * type: two types supply a code plus extended data, one gets a fixed code, and anything else gets
 * only detailed logging and is returned with no code set.
 */
package com.ralnoro.ddcf.util;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.exception.OperationLockingException;

import flex.messaging.MessageException;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.flex.core.ExceptionTranslator;

public class ApplicationExceptionTranslator implements ExceptionTranslator{

	private Logger logger = Logger.getLogger(ApplicationExceptionTranslator.class);
	
	@Override
	public boolean handles(Class<?> clazz) {
		return true;
	}

	@Override
	public MessageException translate(Throwable t) {
		MessageException ex = new MessageException();
		logger.error(t.getMessage());
		
        // The error code enum's name becomes the client-visible code, with
        // ApplicationServiceException as the fallback when no code is set; the extended data is
        // whatever get_content returns.
        if( t instanceof DDCFException){
        	logger.info("Exception is an instance of DDCFException ",t);
			DDCFException e = (DDCFException) t;
			ex.setCode(
					(e.getErrorCode()== null)? "ApplicationServiceException" 
							: e.getErrorCode().name());
			ex.setExtendedData(((DDCFException)t).get_content());
			
		}else if( t instanceof PAMException){
			logger.info("Exception is an instance of PAMException coming from custom analysis module",t);
			
			PAMException e = (PAMException) t;
			ex.setCode(
					(e.getExceptionCode()== null)? "ApplicationServiceException" 
							: e.getExceptionCode().getCode());
			// ERROR_TYPE is always present and MSG_PARAMS only when parameters exist, so clients
			// must treat MSG_PARAMS as optional.
			Map<String,Object> exceptionData = new HashMap<String, Object>();
			exceptionData.put("ERROR_TYPE", e.getExceptionType());
			if(e.getMessageParameters() != null){
				exceptionData.put("MSG_PARAMS", e.getMessageParameters());
			}
			ex.setExtendedData(exceptionData);
			
		} else if( t instanceof OperationLockingException){
			logger.info("Exception is an instance of OperationLockingException",t);
			ex.setCode("OperationLockingException"); 
			
		}else{
			logger.info("Exception is neither of type ApplicationServiceException nor  OperationLockingException",t);
			logger.info("the exception is of type "+t.getClass());
			
			logger.info("the cause of the exception is "+t.getCause());
			
			// Every stack frame is written as its own error-level log line, so one exception can
			// produce many lines.
			StackTraceElement stackTraceElements[] = t.getStackTrace();
			
			logger.info("the stack trace element count = "+stackTraceElements.length);
			
			for(StackTraceElement stackTraceElement:stackTraceElements){
				logger.error(stackTraceElement.toString());
			}
		}
		return ex;
	
}
}
