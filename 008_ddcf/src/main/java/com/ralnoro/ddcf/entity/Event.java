package com.ralnoro.ddcf.entity;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Event entity
 *
 */

public class Event {

	/**
	 * All fields are boxed and start null; toCSVString writes a null as an empty column.
	 */
	private Long eventId;
	private Long eventRk;
	private String eventTitle;
	private String eventDescription;
	private Integer eventType;
	private Double durationBefore;
	private Double durationAfter;
	private Integer eventRecurrence;
	private Date startDate;
	private Date endDate;
	private Integer eventUsage;
	private Integer eventClass;
	private Integer eventOccurrence;
	private String dateIntrvl;
	/**
	 * startDT and endDT appear in toString but not in toCSVString, and the same holds for eventId
	 * and eventRk.
	 */
	private Timestamp startDT;
	private Timestamp endDT;
	private String dtIntrvl;
	private Integer startOBS;
	private Integer endOBS;
	private Integer obsIntrvl;
	private Integer value;
	private String pulse;
	private String slopeBefore;
	private String slopeAfter;
	private Double shift;
	private Double tcParm;
	private String rule;
	private String keyName;

	@Override
	public String toString() {

		// Built through the getters, so a subclass overriding one changes this text; the last
		// label is written keyname.
		return "Event [eventId=" + getEventId() + ",eventRk=" + getEventRk() + ", eventTitle=" + getEventTitle()
				+ ", eventDescription=" + getEventDescription() + ", eventType=" + getEventType()
				+ ", durationBefore=" + getDurationBefore() + ", durationAfter=" + getDurationAfter()
				+ ", eventRecurrence=" + getEventRecurrence() + ", startDate=" + getStartDate() + ", endDate="
				+ getEndDate() + ", eventUsage=" + getEventUsage() + ", eventClass=" + getEventClass()
				+ ", eventOccurrence=" + getEventOccurrence() + ", dateIntrvl=" + getDateIntrvl() + ", startDT="
				+ getStartDT() + ", endDT=" + getEndDT() + ", dtIntrvl=" + getDtIntrvl() + ", startOBS=" + getStartOBS()
				+ ", endOBS=" + getEndOBS() + ", obsIntrvl=" + getObsIntrvl() + ", value=" + getValue() + ", pulse="
				+ getPulse() + ", slopeBefore=" + getSlopeBefore() + ", slopeAfter=" + getSlopeAfter() + ", shift="
				+ getShift() + ", tcParm=" + getTcParm() + ", rule=" + getRule() + ", keyname=" + getKeyName() + "]";
	}

	/**
	 * Writes 24 comma-separated columns in a fixed order, from eventTitle to keyName, with no
	 * trailing comma. An empty value still takes its column, so each row has 23 commas. For
	 * example, an Event with only eventTitle set to Promo gives Promo followed by 23 commas. A new
	 * column added anywhere but the end shifts every later one.
	 */
	public String toCSVString() {

		// Text that is null or only whitespace becomes empty, but other text is written untrimmed.
		// eventType, eventRecurrence, eventUsage, eventClass and eventOccurrence must be above 0,
		// so 0 is written empty. startOBS, endOBS, obsIntrvl and value keep 0 and drop only
		// negatives.
		String entityCSVresult = ((this.eventTitle != null && this.eventTitle.trim().length() != 0) ? this.eventTitle
				: "") + ","
				+ ((this.eventDescription != null && this.eventDescription.trim().length() != 0) ? this.eventDescription
						: "")
				+ "," + ((this.eventType != null && this.eventType > 0) ? this.eventType : "") + ","
				+ ((this.durationBefore != null && !(this.durationBefore < 0)) ? this.durationBefore : "") + ","
				+ ((this.durationAfter != null && !(this.durationAfter < 0)) ? this.durationAfter : "") + ","
				+ ((this.eventRecurrence != null && this.eventRecurrence > 0) ? this.eventRecurrence : "") + ","
				+ ((this.startDate == null) ? "" : this.startDate) + "," + ((this.endDate == null) ? "" : this.endDate)
				+ "," + ((this.eventUsage != null && this.eventUsage > 0) ? this.eventUsage : "") + ","
				+ ((this.eventClass != null && this.eventClass > 0) ? this.eventClass : "") + ","
				+ ((this.eventOccurrence != null && this.eventOccurrence > 0) ? this.eventOccurrence : "") + ","
				+ ((this.dateIntrvl != null && this.dateIntrvl.trim().length() != 0) ? this.dateIntrvl : "") + ","
				+ ((this.dtIntrvl != null && this.dtIntrvl.trim().length() != 0) ? this.dtIntrvl : "") + ","
				+ ((this.startOBS != null && this.startOBS >= 0) ? this.startOBS : "") + ","
				+ ((this.endOBS != null && this.endOBS >= 0) ? this.endOBS : "") + ","
				+ ((this.obsIntrvl != null && this.obsIntrvl >= 0) ? this.obsIntrvl : "") + ","
				+ ((this.value != null && this.value >= 0) ? this.value : "") + ","
				+ ((this.pulse != null && this.pulse.trim().length() != 0) ? this.pulse : "") + ","
				+ ((this.slopeBefore != null && this.slopeBefore.trim().length() != 0) ? this.slopeBefore : "") + ","
				+ ((this.slopeAfter != null && this.slopeAfter.trim().length() != 0) ? this.slopeAfter : "") + ","
				+ ((this.shift != null && !(this.shift < 0)) ? this.shift : "") + ","
				+ ((this.tcParm != null && !(this.tcParm < 0)) ? this.tcParm : "") + ","
				+ ((this.rule != null && this.rule.trim().length() != 0) ? this.rule : "") + ","
				+ ((keyName != null && keyName.trim().length() != 0) ? this.keyName : "");

		// Doubles pass when not below zero, so 0.0, -0.0 and NaN are all written, and a Double of
		// 2 appears as 2.0. Dates use their own toString, so a java.sql.Date gives yyyy-mm-dd
		// while a plain java.util.Date gives the long form in the default time zone.
		return entityCSVresult;
	}

	/**
	 * @return the eventId
	 */
	public Long getEventId() {
		return eventId;
	}

	/**
	 * @param eventId
	 *            the eventId to set
	 */
	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	/**
	 * @return the eventRk
	 */
	public Long getEventRk() {
		return eventRk;
	}

	/**
	 * @param eventRk
	 *            the eventRk to set
	 */
	public void setEventRk(Long eventRk) {
		this.eventRk = eventRk;
	}

	/**
	 * @return the eventTitle
	 */
	public String getEventTitle() {
		return eventTitle;
	}

	/**
	 * @param eventTitle
	 *            the eventTitle to set
	 */
	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	/**
	 * @return the eventDescription
	 */
	public String getEventDescription() {
		return eventDescription;
	}

	/**
	 * @param eventDescription
	 *            the eventDescription to set
	 */
	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	/**
	 * @return the eventType
	 */
	public Integer getEventType() {
		return eventType;
	}

	/**
	 * @param eventType
	 *            the eventType to set
	 */
	public void setEventType(Integer eventType) {
		this.eventType = eventType;
	}

	/**
	 * @return the durationBefore
	 */
	public Double getDurationBefore() {
		return durationBefore;
	}

	/**
	 * @param durationBefore
	 *            the durationBefore to set
	 */
	public void setDurationBefore(Double durationBefore) {
		this.durationBefore = durationBefore;
	}

	/**
	 * @return the durationAfter
	 */
	public Double getDurationAfter() {
		return durationAfter;
	}

	/**
	 * @param durationAfter
	 *            the durationAfter to set
	 */
	public void setDurationAfter(Double durationAfter) {
		this.durationAfter = durationAfter;
	}

	/**
	 * @return the eventRecurrence
	 */
	public Integer getEventRecurrence() {
		return eventRecurrence;
	}

	/**
	 * @param eventRecurrence
	 *            the eventRecurrence to set
	 */
	public void setEventRecurrence(Integer eventRecurrence) {
		this.eventRecurrence = eventRecurrence;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the eventUsage
	 */
	public Integer getEventUsage() {
		return eventUsage;
	}

	/**
	 * @param eventUsage
	 *            the eventUsage to set
	 */
	public void setEventUsage(Integer eventUsage) {
		this.eventUsage = eventUsage;
	}

	/**
	 * @return the eventClass
	 */
	public Integer getEventClass() {
		return eventClass;
	}

	/**
	 * @param eventClass
	 *            the eventClass to set
	 */
	public void setEventClass(Integer eventClass) {
		this.eventClass = eventClass;
	}

	/**
	 * @return the eventOccurrence
	 */
	public Integer getEventOccurrence() {
		return eventOccurrence;
	}

	/**
	 * @param eventOccurrence
	 *            the eventOccurrence to set
	 */
	public void setEventOccurrence(Integer eventOccurrence) {
		this.eventOccurrence = eventOccurrence;
	}

	/**
	 * @return the dateIntrvl
	 */
	public String getDateIntrvl() {
		return dateIntrvl;
	}

	/**
	 * @param dateIntrvl
	 *            the dateIntrvl to set
	 */
	public void setDateIntrvl(String dateIntrvl) {
		this.dateIntrvl = dateIntrvl;
	}

	/**
	 * @return the startDT
	 */
	public Timestamp getStartDT() {
		return startDT;
	}

	/**
	 * @param startDT
	 *            the startDT to set
	 */
	public void setStartDT(Timestamp startDT) {
		this.startDT = startDT;
	}

	/**
	 * @return the endDT
	 */
	public Timestamp getEndDT() {
		return endDT;
	}

	/**
	 * @param endDT
	 *            the endDT to set
	 */
	public void setEndDT(Timestamp endDT) {
		this.endDT = endDT;
	}

	/**
	 * @return the dtIntrvl
	 */
	public String getDtIntrvl() {
		return dtIntrvl;
	}

	/**
	 * @param dtIntrvl
	 *            the dtIntrvl to set
	 */
	public void setDtIntrvl(String dtIntrvl) {
		this.dtIntrvl = dtIntrvl;
	}

	/**
	 * @return the startOBS
	 */
	public Integer getStartOBS() {
		return startOBS;
	}

	/**
	 * @param startOBS
	 *            the startOBS to set
	 */
	public void setStartOBS(Integer startOBS) {
		this.startOBS = startOBS;
	}

	/**
	 * @return the endOBS
	 */
	public Integer getEndOBS() {
		return endOBS;
	}

	/**
	 * @param endOBS
	 *            the endOBS to set
	 */
	public void setEndOBS(Integer endOBS) {
		this.endOBS = endOBS;
	}

	/**
	 * @return the obsIntrvl
	 */
	public Integer getObsIntrvl() {
		return obsIntrvl;
	}

	/**
	 * @param obsIntrvl
	 *            the obsIntrvl to set
	 */
	public void setObsIntrvl(Integer obsIntrvl) {
		this.obsIntrvl = obsIntrvl;
	}

	/**
	 * @return the value
	 */
	public Integer getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(Integer value) {
		this.value = value;
	}

	/**
	 * @return the pulse
	 */
	public String getPulse() {
		return pulse;
	}

	/**
	 * @param pulse
	 *            the pulse to set
	 */
	public void setPulse(String pulse) {
		this.pulse = pulse;
	}

	/**
	 * @return the slopeBefore
	 */
	public String getSlopeBefore() {
		return slopeBefore;
	}

	/**
	 * @param slopeBefore
	 *            the slopeBefore to set
	 */
	public void setSlopeBefore(String slopeBefore) {
		this.slopeBefore = slopeBefore;
	}

	/**
	 * @return the slopeAfter
	 */
	public String getSlopeAfter() {
		return slopeAfter;
	}

	/**
	 * @param slopeAfter
	 *            the slopeAfter to set
	 */
	public void setSlopeAfter(String slopeAfter) {
		this.slopeAfter = slopeAfter;
	}

	/**
	 * @return the shift
	 */
	public Double getShift() {
		return shift;
	}

	/**
	 * @param shift
	 *            the shift to set
	 */
	public void setShift(Double shift) {
		this.shift = shift;
	}

	/**
	 * @return the tcParm
	 */
	public Double getTcParm() {
		return tcParm;
	}

	/**
	 * @param tcParm
	 *            the tcParm to set
	 */
	public void setTcParm(Double tcParm) {
		this.tcParm = tcParm;
	}

	/**
	 * @return the rule
	 */
	public String getRule() {
		return rule;
	}

	/**
	 * @param rule
	 *            the rule to set
	 */
	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getKeyName() {
		return keyName;
	}
}
