package com.ralnoro.ddcf.analytics.model.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * POJO containing reporting Project Definitions information.
 * It contains project definition attributes like id, folder,
 * description, name , forecastId, forecastName ,person omr name
 * ,isMarkedDeleted flag, project status code, project definition number
 * and Object referencing of reporting Project Stages.
 *
 */
public class ReportingProjectDefinition implements Serializable {

  /**
   * Identity is the String projectDefinitionId. equals and hashCode use it alone, so two
   * definitions with the same id are equal whatever their other fields hold.
   */
  private String projectDefinitionId;
  private String projectDefinitionFolder;
  private String projectDefinitionName;
  private String projectDefinitionDescription;
  private Integer forecastId;
  private String forecastName;
  private String personOmrName;
  /**
   * Held as a one-character string. "Y" means marked deleted, and setMarkedDeletedFlag writes
   * either "Y" or "N".
   */
  private String isMarkedDeletedFlag;
  private String projectDefinitionStatusCode;
  private Date projectDefinitionCreatedDateTime;
  private Date projectDefinitionModifiedDateTime;
  /**
   * Starts as an empty set so stages can be added to a freshly built object. The full constructor
   * and the setter replace it with the caller's set rather than copying it.
   */
  private Set<ReportingProjectStage> reportingProjectStages = new HashSet<ReportingProjectStage>(0);
  private ReportingProjectDefinitionNumber projectDefinitionNumber;
  private String modifiedBy;

  /**
   * Kept fixed so earlier serialized definitions can still be read back.
   */
  private static final long serialVersionUID = 0x0001;

  /**
   * Default Constructor.
   */
  public ReportingProjectDefinition() {

  }

  /**
   * Constructor.
   *
   * @param projectDefinitionId - The Project Definition Id
   * @param projectDefinitionCreatedDateTime - The Project definition created date time
   * @param projectDefinitionModifiedDateTime - The Project definition modified date time
   */
  public ReportingProjectDefinition(final String projectDefinitionId, final Date projectDefinitionCreatedDateTime,
          final Date projectDefinitionModifiedDateTime) {

    // With this constructor every other field stays null, including folder, name and the deleted
    // flag, and the stage set stays empty.
    this.projectDefinitionId = projectDefinitionId;

    this.projectDefinitionCreatedDateTime = projectDefinitionCreatedDateTime;

    this.projectDefinitionModifiedDateTime = projectDefinitionModifiedDateTime;
  }

  /**
   * Constructor.
   *
   * @param projectDefinitionId - The Project Definition Id
   * @param projectDefinitionFolder - The definition folder
   * @param projectDefinitionName - The Project definition name
   * @param projectDefinitionDescription - The Project definition descrition
   * @param personOmrName - The person OMR name
   * @param isMarkedDeletedFlag - The Marked deleted flag
   * @param projectDefinitionStatusCode - The Project definition status code
   * @param projectDefinitionCreatedDateTime - The Project definition created dat time
   * @param projectDefinitionModifiedDateTime - The record modified date time
   * @param reportingProjectStages - The list of reporting project stages associated with this project definition
   */
  public ReportingProjectDefinition(final String projectDefinitionId, final String projectDefinitionFolder,
          final String projectDefinitionName, final String projectDefinitionDescription, final String personOmrName,
          final String isMarkedDeletedFlag, final String projectDefinitionStatusCode,
          final Date projectDefinitionCreatedDateTime, final Date projectDefinitionModifiedDateTime,
          final Set<ReportingProjectStage> reportingProjectStages) {

    this.projectDefinitionId = projectDefinitionId;

    this.projectDefinitionFolder = projectDefinitionFolder;

    this.projectDefinitionName = projectDefinitionName;

    this.projectDefinitionDescription = projectDefinitionDescription;

    this.personOmrName = personOmrName;

    this.isMarkedDeletedFlag = isMarkedDeletedFlag;

    this.projectDefinitionStatusCode = projectDefinitionStatusCode;

    this.projectDefinitionCreatedDateTime = projectDefinitionCreatedDateTime;

    this.projectDefinitionModifiedDateTime = projectDefinitionModifiedDateTime;

    // The caller's set becomes this object's stage set. Later calls to addReportingProjectStage
    // add into that same set.
    this.reportingProjectStages = reportingProjectStages;
  }

  /**
   * Gets the project definition id.
   *
   * @return the project definition id
   */
  public String getProjectDefinitionId() {
    return this.projectDefinitionId;
  }

  /**
   * Sets the project definition id.
   *
   * @param projectDefinitionId the project definition id
   */
  public void setProjectDefinitionId(final String projectDefinitionId) {
    this.projectDefinitionId = projectDefinitionId;
  }

  /**
   * Gets the project definition folder.
   *
   * @return the project definition folder
   */
  public String getProjectDefinitionFolder() {
    return this.projectDefinitionFolder;
  }

  /**
   * Sets the project definition folder.
   *
   * @param projectDefinitionFolder the project definition folder
   */
  public void setProjectDefinitionFolder(final String projectDefinitionFolder) {
    this.projectDefinitionFolder = projectDefinitionFolder;
  }

  /**
   * Gets the project definition name.
   *
   * @return the project definition name
   */
  public String getProjectDefinitionName() {
    return this.projectDefinitionName;
  }

  /**
   * Sets the project definition name.
   *
   * @param projectDefinitionName the project definition name
   */
  public void setProjectDefinitionName(final String projectDefinitionName) {
    this.projectDefinitionName = projectDefinitionName;
  }

  /**
   * Gets the project definition description.
   *
   * @return the project definition description
   */
  public String getProjectDefinitionDescription() {
    return this.projectDefinitionDescription;
  }

  /**
   * Sets the project definition description.
   *
   * @param projectDefinitionDescription the project definition description
   */
  public void setProjectDefinitionDescription(final String projectDefinitionDescription) {
    this.projectDefinitionDescription = projectDefinitionDescription;
  }

  /**
   * Gets the person omr name.
   *
   * @return the person omr name
   */
  public String getPersonOmrName() {
    return this.personOmrName;
  }

  /**
   * Sets the person omr name.
   *
   * @param personOmrName the person omr name
   */
  public void setPersonOmrName(final String personOmrName) {
    this.personOmrName = personOmrName;
  }

  /**
   * Gets the checks if is marked deleted flag.
   *
   * @return the checks if is marked deleted flag
   */
  public String getIsMarkedDeletedFlag() {
    return this.isMarkedDeletedFlag;
  }

  /**
   * Sets the checks if is marked deleted flag.
   *
   * @param isMarkedDeletedFlag the is marked deleted flag
   */
  public void setIsMarkedDeletedFlag(final String isMarkedDeletedFlag) {
    // Keeps only the first character, so "Yes" becomes "Y" and "No" becomes "N". Null is stored as
    // null.
    this.isMarkedDeletedFlag = isMarkedDeletedFlag != null && !isMarkedDeletedFlag.isEmpty() ? isMarkedDeletedFlag.substring(
            0,
            1) : isMarkedDeletedFlag;
  }

  /**
   * Gets the marked deleted flag.
   *
   * @return the marked deleted flag
   */
  public boolean getMarkedDeletedFlag() {
    // True only for exactly "Y". "N", a lowercase "y" or any other value reads as false.
    return "Y".equals(this.isMarkedDeletedFlag);
  }

  /**
   * Sets the marked deleted flag.
   *
   * @param markedDeletedFlag the marked deleted flag
   */
  public void setMarkedDeletedFlag(final boolean markedDeletedFlag) {
    // Writes the same one-letter codes that setIsMarkedDeletedFlag keeps.
    if (markedDeletedFlag) {
      this.isMarkedDeletedFlag = "Y";
    } else {
      this.isMarkedDeletedFlag = "N";
    }
  }

  /**
   * Gets the project definition status code.
   *
   * @return the project definition status code
   */
  public String getProjectDefinitionStatusCode() {
    return this.projectDefinitionStatusCode;
  }

  /**
   * Sets the project definition status code.
   *
   * @param projectDefinitionStatusCode the project definition status code
   */
  public void setProjectDefinitionStatusCode(final String projectDefinitionStatusCode) {
    this.projectDefinitionStatusCode = projectDefinitionStatusCode;
  }

  /**
   * Gets the project definition created date time.
   *
   * @return the project definition created date time
   */
  public Date getProjectDefinitionCreatedDateTime() {
    return this.projectDefinitionCreatedDateTime;
  }

  /**
   * Sets the project definition created date time.
   *
   * @param projectDefinitionCreatedDateTime the project definition created date time
   */
  public void setProjectDefinitionCreatedDateTime(final Date projectDefinitionCreatedDateTime) {
    this.projectDefinitionCreatedDateTime = projectDefinitionCreatedDateTime;
  }

  /**
   * Gets the project definition modified date time.
   *
   * @return the project definition modified date time
   */
  public Date getProjectDefinitionModifiedDateTime() {
    return this.projectDefinitionModifiedDateTime;
  }

  /**
   * Sets the project definition modified date time.
   *
   * @param projectDefinitionModifiedDateTime the project definition modified date time
   */
  public void setProjectDefinitionModifiedDateTime(final Date projectDefinitionModifiedDateTime) {
    this.projectDefinitionModifiedDateTime = projectDefinitionModifiedDateTime;
  }

  /**
   * Returns the live set. Adding to it directly skips the back-reference that
   * addReportingProjectStage sets.
   */
  public Set<ReportingProjectStage> getReportingProjectStages() {
    return this.reportingProjectStages;
  }

  public void setReportingProjectStages(final Set<ReportingProjectStage> reportingProjectStages) {
    this.reportingProjectStages = reportingProjectStages;
  }

  /**
   * Points the stage back at this definition before adding it, so both sides agree. Stages are
   * held by identity: adding the same instance twice keeps one entry, but two instances with the
   * same stageId both stay.
   */
  public void addReportingProjectStage(final ReportingProjectStage reportingProjectStage) {
    reportingProjectStage.setReportingProjectDefinition(this);
    this.reportingProjectStages.add(reportingProjectStage);
  }

  @Override
  public String toString() {
    // Lists the id, folder, name, description, both dates, the status code and the owner. The
    // owner is labelled "Owner" and comes from personOmrName. Forecast fields, the deleted flag,
    // the stages and the number are left out.
    return new ToStringBuilder(this).append("ProjectDefinitionId",
                                            this.projectDefinitionId).append("ProjectDefinitionFolder",
                                                                             this.projectDefinitionFolder).append("ProjectDefinitionName",
                                                                                                                  this.projectDefinitionName).append("ProjectDefinitionDescription",
                                                                                                                                                     this.projectDefinitionDescription).append("ProjectDefinitionCreatedDateTime",
                                                                                                                                                                                               this.projectDefinitionCreatedDateTime).append("ProjectDefinitionModifiedDateTime",
                                                                                                                                                                                                                                             this.projectDefinitionModifiedDateTime).append("ProjectDefinitionStatusCode",
                                                                                                                                                                                                                                                                                            this.projectDefinitionStatusCode).append("Owner",
                                                                                                                                                                                                                                                                                                                                     this.personOmrName).toString();
  }

  /**
   * Only projectDefinitionId counts. hashCode below uses the same field, so equal definitions land
   * in the same bucket.
   */
  @Override
  public boolean equals(final Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ReportingProjectDefinition)) {
      return false;
    }
    final ReportingProjectDefinition castOther = (ReportingProjectDefinition) other;

    return this.projectDefinitionId != null && this.projectDefinitionId.equals(castOther.projectDefinitionId);
  }

  @Override
  public int hashCode() {
    // A null id hashes to 0.
    return (this.projectDefinitionId == null) ? 0 : this.projectDefinitionId.hashCode();
  }

  /**
   * Gets forecast id.
   *
   * @return the forecast id
   */
  public Integer getForecastId() {
    // An Integer, so it can be null where an int could not.
    return this.forecastId;
  }

  /**
   * Sets forecast id.
   *
   * @param forecastId the forecast id
   */
  public void setForecastId(final Integer forecastId) {
    this.forecastId = forecastId;
  }

  /**
   * Gets forecast name.
   *
   * @return the forecast name
   */
  public String getForecastName() {
    return this.forecastName;
  }

  /**
   * Sets forecast name.
   *
   * @param forecastName the forecast name
   */
  public void setForecastName(final String forecastName) {
    this.forecastName = forecastName;
  }

  /**
   * Get Project Definition Number Db table data mapper
   * @return the project definition number
   */
  public ReportingProjectDefinitionNumber getProjectDefinitionNumber() {
    // Nothing here sets this object's projectDefinitionId to match the definition, so callers keep
    // the two in step.
    return this.projectDefinitionNumber;
  }

  /**
   * Set Project Definition Number Database Table Mapper
   * @param projectDefinitionNumber
   */
  public void setProjectDefinitionNumber(final ReportingProjectDefinitionNumber projectDefinitionNumber) {
    this.projectDefinitionNumber = projectDefinitionNumber;
  }

  public String getModifiedBy() {
    return this.modifiedBy;
  }

  public void setModifiedBy(final String modifiedBy) {
    this.modifiedBy = modifiedBy;
  }
}
