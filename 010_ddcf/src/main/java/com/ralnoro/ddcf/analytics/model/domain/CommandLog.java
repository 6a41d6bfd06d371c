package com.ralnoro.ddcf.analytics.model.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Command Log POJO present in Metadata
 * Stores commandLogId, commandLogtype, modifiedDate, user, command log & command type.
 *
 */
public class CommandLog implements Serializable {

  /**
   * Kept fixed so serialized instances stay readable. Changing it makes earlier serialized forms
   * fail to deserialize.
   */
  private static final long serialVersionUID = 0x4040L;
  
  /**
   * String fields start empty and the date starts at construction time. Only commandLog stays null
   * until it is set.
   */
  private String commandLogId = "";
  private String commandLogType = "";
  private Date modifiedDate = new Date();
  private String user = "";
  private byte[] commandLog;
  private String commandType = "";

  /**
   * Gets command log id.
   *
   * @return the command log id
   */
  public String getCommandLogId() {
    return this.commandLogId;
  }

  /**
   * Sets command log id.
   *
   * @param commandLogId the command log id
   */
  public void setCommandLogId(final String commandLogId) {
    this.commandLogId = commandLogId;
  }

  /**
   * Gets command log type.
   *
   * @return the command log type
   */
  public String getCommandLogType() {
    return this.commandLogType;
  }

  /**
   * Sets command log type.
   *
   * @param commandLogType the command log type
   */
  public void setCommandLogType(final String commandLogType) {
    this.commandLogType = commandLogType;
  }

  /**
   * Gets modified date.
   *
   * @return the modified date
   */
  public Date getModifiedDate() {
    return this.modifiedDate;
  }

  /**
   * Sets modified date.
   *
   * @param modifiedDate the modified date
   */
  public void setModifiedDate(final Date modifiedDate) {
    this.modifiedDate = modifiedDate;
  }

  /**
   * Gets user.
   *
   * @return the user
   */
  public String getUser() {
    return this.user;
  }

  /**
   * Sets user.
   *
   * @param user the user
   */
  public void setUser(final String user) {
    this.user = user;
  }

  /**
   * Gets command log.
   *
   * @return the command log
   */
  public byte[] getCommandLog() {
    // Returns the stored array itself, so changes the caller makes to it show in this object.
    return this.commandLog;
  }

  /**
   * Sets command log.
   *
   * @param commandLog the command log
   */
  public void setCommandLog(final byte[] commandLog) {
    this.commandLog = commandLog;
  }

  /**
   * Equality uses commandLogId only and ignores every other field. hashCode follows the same field
   * so the two stay consistent.
   */
  @Override
  public boolean equals(final Object other) {
    if (!(other instanceof CommandLog)) {
      return false;
    }
    final CommandLog castOther = (CommandLog) other;

    return (this.commandLogId == null) ? castOther.commandLogId == null
        : this.commandLogId.equals(castOther.commandLogId);
  }

  @Override
  public int hashCode() {
    // A null id hashes to 0.
    return (this.commandLogId == null) ? 0 : this.commandLogId.hashCode();
  }

  public String getCommandType() {
    return this.commandType;
  }

  public void setCommandType(final String commandType) {
    this.commandType = commandType;
  }
}
