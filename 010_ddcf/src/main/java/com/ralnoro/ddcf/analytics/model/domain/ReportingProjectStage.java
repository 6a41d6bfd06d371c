package com.ralnoro.ddcf.analytics.model.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * POJO containing Reporting Project Stage attributes
 *
 */
public class ReportingProjectStage implements Serializable {

  /**
   * equals and hashCode are inherited from Object, so stages compare by identity. The HashSet of
   * stages in ReportingProjectDefinition relies on that.
   */
  private static final long serialVersionUID = 1L;
  /**
   * An int, so it reads 0 until set.
   */
  private int stageId;
  /**
   * This back-reference is filled in by ReportingProjectDefinition.addReportingProjectStage.
   * Setting it here does not add this stage to the definition's set.
   */
  private ReportingProjectDefinition reportingProjectDefinition;
  private String stageName;
  private String stageStatusCode;
  private String stageParamValues;
  private Date stageCreatedDateTime;
  private Date stageModifiedDateTime;
  /**
   * Kept apart from stageModifiedDateTime. Each has its own setter, and neither updates the other.
   */
  private Date stageReportModifiedDateTime;
  /**
   * The link runs one way only. setRunCommandInfo does not set the info's own stage reference or
   * its stageId.
   */
  private ReportingProjectStageRunCmdInfo runCommandInfo;
  /**
   * An Integer, so it stays null until set.
   */
  private Integer version;

  /**
   * Gets the stage id.
   *
   * @return the stage id
   */
  public int getStageId() {
    return this.stageId;
  }

  /**
   * Sets the stage id.
   *
   * @param stageId the stage id
   */
  public void setStageId(final int stageId) {
    this.stageId = stageId;
  }

  /**
   * Gets the reporting project definition.
   *
   * @return the reporting project definition
   */
  public ReportingProjectDefinition getReportingProjectDefinition() {
    return this.reportingProjectDefinition;
  }

  /**
   * Sets the reporting project definition.
   *
   * @param reportingProjectDefinition the reporting project definition
   */
  public void setReportingProjectDefinition(final ReportingProjectDefinition reportingProjectDefinition) {
    this.reportingProjectDefinition = reportingProjectDefinition;
  }

  /**
   * Gets the stage name.
   *
   * @return the stage name
   */
  public String getStageName() {
    return this.stageName;
  }

  /**
   * Sets the stage name.
   *
   * @param stageName the stage name
   */
  public void setStageName(final String stageName) {
    this.stageName = stageName;
  }

  /**
   * Gets the stage status code.
   *
   * @return the stage status code
   */
  public String getStageStatusCode() {
    return this.stageStatusCode;
  }

  /**
   * Sets the stage status code.
   *
   * @param stageStatusCode the stage status code
   */
  public void setStageStatusCode(final String stageStatusCode) {
    this.stageStatusCode = stageStatusCode;
  }

  /**
   * Gets the stage param values.
   *
   * @return the stage param values
   */
  public String getStageParamValues() {
    return this.stageParamValues;
  }

  /**
   * Sets the stage param values.
   *
   * @param stageParamValues the stage param values
   */
  public void setStageParamValues(final String stageParamValues) {
    this.stageParamValues = stageParamValues;
  }

  /**
   * Sets the version.
   *
   * @param version the new version
   */
  public void setVersion(final Integer version) {
    this.version = version;
  }

  /**
   * Gets the version.
   *
   * @return the version
   */
  public Integer getVersion() {
    return this.version;
  }

  /**
   * Sets the stage created date time.
   *
   * @param stageCreatedDateTime the new stage created date time
   */
  public void setStageCreatedDateTime(final Date stageCreatedDateTime) {
    this.stageCreatedDateTime = stageCreatedDateTime;
  }

  /**
   * Gets the stage created date time.
   *
   * @return the stage created date time
   */
  public Date getStageCreatedDateTime() {
    return this.stageCreatedDateTime;
  }

  /**
   * Sets the stage modified date time.
   *
   * @param stageModifiedDateTime - stage modified date time
   */
  public void setStageModifiedDateTime(final Date stageModifiedDateTime) {
    this.stageModifiedDateTime = stageModifiedDateTime;
  }

  /**
   * Gets the stage modified date time.
   *
   * @return the stage modified date time
   */
  public Date getStageModifiedDateTime() {
    return this.stageModifiedDateTime;
  }

  /**
   * Sets the stage report modified date time.
   *
   * @param stageReportModifiedDateTime - stage report modified date time
   */
  public void setStageReportModifiedDateTime(final Date stageReportModifiedDateTime) {
    this.stageReportModifiedDateTime = stageReportModifiedDateTime;
  }

  /**
   * Gets the stage report modified date time.
   *
   * @return the stage report modified date time
   */
  public Date getStageReportModifiedDateTime() {
    return this.stageReportModifiedDateTime;
  }

  /**
   * Set the reference to reporting project stage run cmd info
   *
   * @param runCommandInfo - ReportingProjectStageRunCmdInfo
   */
  public void setRunCommandInfo(final ReportingProjectStageRunCmdInfo runCommandInfo) {
    this.runCommandInfo = runCommandInfo;
  }

  /**
   * Get the reference to reporting project stage run cmd info
   *
   * @return ReportingProjectStageRunCmdInfo
   */
  public ReportingProjectStageRunCmdInfo getRunCommandInfo() {
    return this.runCommandInfo;
  }
}
