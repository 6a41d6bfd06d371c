package com.ralnoro.ddcf.analytics.model.domain;

import java.io.Serializable;

/**
 * POJO containing Reporting Stage Run Command Information
 * Containing the run command id and a reference to the stage
 *
 */
public class ReportingProjectStageRunCmdInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  public ReportingProjectStageRunCmdInfo() {
    // default constructor
  }

  /**
   * stageId and the reportingProjectStage reference are set separately. Neither setter updates the
   * other, so callers keep them matching.
   */
  public void setStageId(final int stageId) {
    this.stageId = stageId;
  }

  public int getStageId() {
    return this.stageId;
  }

  public void setRunCommandId(final String runCommandId) {
    this.runCommandId = runCommandId;
  }

  public String getRunCommandId() {
    return this.runCommandId;
  }

  public void setReportingProjectStage(final ReportingProjectStage reportingProjectStage) {
    this.reportingProjectStage = reportingProjectStage;
  }

  public ReportingProjectStage getReportingProjectStage() {
    return this.reportingProjectStage;
  }

  /**
   * stageId is 0 until set. The stage reference and run command id are null until set.
   */
  private int stageId;
  private String runCommandId;
  private ReportingProjectStage reportingProjectStage;
}
