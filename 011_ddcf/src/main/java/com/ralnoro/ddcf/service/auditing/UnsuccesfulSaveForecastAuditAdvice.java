/*
 * Records failed forecast saves made through ForecastPlanService.saveForecastPlan or
 * reCreateForecastPlan. createAuditRecord reads the first call argument as a ForecastPlanVO. Its
 * id decides whether the failure is logged as a new SAVE or as an UPDATE of an existing forecast.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.ForecastPlanVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * This class implements the Advice that will audit the unsuccessful attempts to save a Forecast.
 */
@Aspect
public class UnsuccesfulSaveForecastAuditAdvice extends AbstractAuditAfterThrowingAdvice {

  private static Logger logger = Logger.getLogger(UnsuccesfulSaveForecastAuditAdvice.class);

  @Override
  public Audit createAuditRecord(Object target, Object[] arguments, Exception ex) {
    try {
      Audit audit = initAudit(ex);
      // This default is always overwritten by one of the two branches below.
      audit.setActionType(AuditableAction.SAVE.toString());
      // The first argument must be a ForecastPlanVO. An empty array or another type lands in the
      // catch, and null is returned.
      ForecastPlanVO fvo = (ForecastPlanVO) arguments[0];
      long id = fvo.id;
      // A non-positive id means the forecast did not yet exist. For example, id 0 gives SAVE with
      // "-1", and id 42 gives UPDATE with "42".
      if (id <= 0) {
        audit.setActionType(AuditableAction.SAVE.toString());
        audit.setObjectId(String.valueOf(-1));
      } else {
        audit.setActionType(AuditableAction.UPDATE.toString());
        audit.setObjectId(String.valueOf(id));
      }

      audit.setObjectType("Forecast");
      audit.setActionSucceeded(false);
      return audit;
    } catch (Exception e) {
      logger.error(e.getMessage());
    }
    return null;
  }

  @Pointcut("execution(* com.ralnoro.ddcf.service.ForecastPlanService.saveForecastPlan(..)) || execution(* com.ralnoro.ddcf.service.ForecastPlanService.reCreateForecastPlan(..))")
  public void auditPointcut() {}

}
