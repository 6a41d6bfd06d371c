/*
 * Builds the audit record for a failed consensus plan creation. The pointcut selects
 * ConsensusPlanService.createConsensusPlan, and createAuditRecord fills a record started by the
 * inherited initAudit as an unsuccessful SAVE of a Plan.
 */
package com.ralnoro.ddcf.service.auditing;

import com.ralnoro.svcs.audit.aop.AbstractAuditAfterThrowingAdvice;
import com.ralnoro.svcs.audit.client.Audit;
import com.ralnoro.svcs.audit.client.AuditableAction;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * This class implements the Advice that will audit the unsuccessful attempts to save a Consensus plan.
 */
@Aspect
public class UnsuccesfulSaveConsensusAuditAdvice extends AbstractAuditAfterThrowingAdvice {

  private static Logger logger = Logger.getLogger(UnsuccesfulSaveConsensusAuditAdvice.class);

  @Override
  public Audit createAuditRecord(Object target, Object[] arguments, Exception ex) {
    try {
      Audit audit = initAudit(ex);
      audit.setActionType(AuditableAction.SAVE.toString());
      // The call's arguments are never read, so every failed consensus save is recorded against
      // object id "-1".
      audit.setObjectId("-1");
      audit.setObjectType("Plan");
      audit.setActionSucceeded(false);
      return audit;
    } catch (Exception e) {
      logger.error(e.getMessage());
    }
    return null;
  }

  @Pointcut("execution(* com.ralnoro.ddcf.service.ConsensusPlanService.createConsensusPlan(..))")
  public void auditPointcut() {}

}
