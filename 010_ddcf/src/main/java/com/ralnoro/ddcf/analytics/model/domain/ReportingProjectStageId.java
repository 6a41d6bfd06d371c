package com.ralnoro.ddcf.analytics.model.domain;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The Class ReportingProjectStageId.
 */
public class ReportingProjectStageId implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * Both parts default to 0 with the no-argument constructor.
   */
  private int stageId;
  /**
   * Held as an int here, while ReportingProjectDefinition and ReportingProjectDefinitionNumber
   * keep the definition id as a String.
   */
  private int projectDefinitionId;

  /**
   * Instantiates a new reporting project stage id.
   */
  public ReportingProjectStageId() {
    // default constructor
  }

  /**
   * Instantiates a new reporting project stage id.
   *
   * @param stageId the stage id
   * @param projectDefinitionId the project definition id
   */
  public ReportingProjectStageId(final int stageId, final int projectDefinitionId) {
    // Stage id comes first, then definition id. Both are ints, so swapping them still compiles.
    this.stageId = stageId;
    this.projectDefinitionId = projectDefinitionId;
  }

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
   * Gets the project definition id.
   *
   * @return the project definition id
   */
  public int getProjectDefinitionId() {
    return this.projectDefinitionId;
  }

  /**
   * Sets the project definition id.
   *
   * @param projectDefinitionId the project definition id
   */
  public void setProjectDefinitionId(final int projectDefinitionId) {
    this.projectDefinitionId = projectDefinitionId;
  }

  @Override
  public String toString() {
    return new ToStringBuilder(this).append("ProjectDefinitionId",
                                            this.projectDefinitionId).append("StagedId",
                                                                             this.stageId).toString();
  }
}
