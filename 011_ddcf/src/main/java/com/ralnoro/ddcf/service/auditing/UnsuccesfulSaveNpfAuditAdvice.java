/*
 * Records failed New Product Forecast saves through NpfService.saveNpfProcessObject. The first
 * argument is read as an NpfProcessVO, and its summary's product list KPI id chooses between a
 * SAVE and an UPDATE record.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.ddcf.uimodel.npf.NpfProcessVO;
import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * This class implements the Advice that will audit the unsuccessful attempts to save a New Product Forecast.
 */
@Aspect
public class UnsuccesfulSaveNpfAuditAdvice extends AbstractAuditAfterThrowingAdvice {

  private static Logger logger = Logger.getLogger(UnsuccesfulSaveNpfAuditAdvice.class);

  @Override
  public Audit createAuditRecord(Object target, Object[] arguments, Exception ex) {
    try {
      // Unlike the other save advices, no action type is preset here; it is set only by the branch
      // below.
      Audit audit = initAudit(ex);
      NpfProcessVO vo = (NpfProcessVO) arguments[0];
      // A missing summary or a wrong argument type throws here, so nothing is audited and null is
      // returned.
      long id = vo.getSummary().getProductListKpiId();
      // For example, id -5 gives SAVE with "-1", and id 7 gives UPDATE with "7".
      if (id <= 0) {
        audit.setActionType(AuditableAction.SAVE.toString());
        audit.setObjectId("-1");
      } else {
        audit.setActionType(AuditableAction.UPDATE.toString());
        audit.setObjectId(String.valueOf(id));
      }

      audit.setObjectType("NewProductForecast");
      audit.setActionSucceeded(false);
      return audit;
    } catch (Exception e) {
      logger.error(e.getMessage());
    }
    return null;
  }

  @Pointcut("execution(* com.ralnoro.ddcf.service.NpfService.saveNpfProcessObject(..))")
  public void auditPointcut() {}

}
