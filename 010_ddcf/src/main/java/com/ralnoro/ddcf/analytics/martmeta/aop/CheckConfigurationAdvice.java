package com.ralnoro.ddcf.analytics.martmeta.aop;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.common.typeahead.TypeAheadMatcher;
import com.ralnoro.ddcf.analytics.common.util.init.DDCFCustomAnalyticsInitializer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;

/**
 * Checks if initialization or a cache update after a mart refresh is underway, if so, throws an
 * exception with the proper error message.
 *
 */
@Aspect
public class CheckConfigurationAdvice {

  /**
   * This method checks the mart configuration level and throws an exception if it is in
   * initialization progress.
   */
  @SuppressWarnings("unused")
  public void checkMartMetaConfig(final JoinPoint jp) throws Throwable {
    System.out.println(jp.getTarget());
    System.out.println(jp.getSignature());
    // A missing matcher bean counts as still updating, so calls are rejected until the bean is
    // available.
    TypeAheadMatcher typeAheadMatcher = PAMSpringBeanLocator.getTypeAheadMatcher();
    final boolean isInitializationUnderway =
            !DDCFCustomAnalyticsInitializer.isInitialized();
    final boolean isUpdatingCacheInBackgroundAfterMartRefresh =
            (typeAheadMatcher != null) ? typeAheadMatcher.isInitializing() : true;
    // This is checked before the cache update, so when both hold the caller gets the
    // initialization message rather than the refresh one.
    if (isInitializationUnderway) {
      throw new PAMException(PAMExceptionCode.PAMEXCEPTION_INIT_PROGESS_TXT);
    }
    if (isUpdatingCacheInBackgroundAfterMartRefresh) {
      throw new PAMException(PAMExceptionCode.PAMEXCEPTION_REINIT_PROGESS_TXT);
    }
  }
}
