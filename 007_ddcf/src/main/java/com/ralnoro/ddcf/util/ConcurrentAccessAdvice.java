package com.ralnoro.ddcf.util;

import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.dao.CannotAcquireLockException;
import org.springframework.dao.DataIntegrityViolationException;

/**
 * Around advice: it repeats the intercepted call until that call finishes without either exception
 * below, or until a DataIntegrityViolationException is thrown a second time.
 */
public class ConcurrentAccessAdvice {
  private static Logger logger = Logger.getLogger(ConcurrentAccessAdvice.class);
  
  public Object invoke(final ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
    logger.info("ConcurrentAccessAdvice.invoke() ");
    Object result = null;
    boolean saved = false;
    boolean integrityRetried = false;
    // Only CannotAcquireLockException and DataIntegrityViolationException start another pass; a
    // second DataIntegrityViolationException is thrown to the caller instead. Any
    // other exception ends the loop and reaches the caller. The target must tolerate being run
    // more than once.
    while(!saved) {
      try {
        result = proceedingJoinPoint.proceed();  
        logger.info("ConcurrentAccessAdvice.invoke() got the result");                                                                                                               
        saved = true; 
        logger.info("ConcurrentAccessAdvice.invoke() saved successfully");
      } catch(CannotAcquireLockException cale) {
        logger.info("cannot acquire lock...shall retry");
      } catch(DataIntegrityViolationException dive) {
        if (integrityRetried) {
          throw dive;
        }
        integrityRetried = true;
        logger.info("cannot acquire lock...shall retry");
      }
    }
    return result;
  }

  
  
}
