/*
 * Serializable holder for one event's attributes: ids, title and description, numeric codes held
 * as Double, two parallel date ranges, observation values, and shape settings such as pulse,
 * slopes and shift. Nearly every accessor is a plain field read or write. The exceptions are
 * setEventUsage and setSelectedFlag, which also copy the new value into origEventUsage and
 * origSelectedFlag. Those shadow fields hold the last value passed to the main setter unless their
 * own setters run afterwards, so the order of calls decides what they contain.
 */
package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class EventVO implements Serializable {

	/**
	 * Fixed serialization id; changing it makes data serialized with the old id fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 2197377106630973010L;
	private Long eventId;
	private Long eventRk;
	private String eventTitle;	
	private String eventDescription;	
	/**
	 * These codes and durations are nullable Double objects, so an unset value reads as null
	 * rather than zero.
	 */
	private Double eventType;	
	private Double durationBefore;	
	private Double durationAfter;	
	private Double eventRecurrence;	
	/**
	 * Two ranges sit side by side, java.util.Date start and end here and java.sql.Timestamp
	 * startDT and endDT below, each with its own interval string; no setter keeps them in step.
	 */
	private Date startDate;	
	private Date endDate;	
	private Double eventUsage;	
	private Double eventClass;	
	private Double eventOccurrence;	
	private String dateIntrvl;	
	private Timestamp startDT;	
	private Timestamp endDT;	
	private String dtIntrvl;	
	private Double startOBS;	
	private Double endOBS;	
	private Double obsIntrvl;	
	private Double value;	
	private String pulse;	
	private String slopeBefore;	
	private String slopeAfter;	
	private Double shift;	
	private Double tcParm;	
	private String rule;	
	private String keyName;
	/**
	 * selectedInPlanFlag has no shadow copy, unlike selectedFlag, so no earlier value of it is
	 * kept.
	 */
	private Boolean selectedInPlanFlag;
	private Boolean selectedFlag;
	/**
	 * Shadow copies written by setEventUsage and setSelectedFlag; they differ from the live values
	 * only if their own setters are called after the main ones.
	 */
	private Double  origEventUsage;
	private Boolean origSelectedFlag;
	
	public Double getOrigEventUsage() {
		return origEventUsage;
	}

	public void setOrigEventUsage(Double origEventUsage) {
		this.origEventUsage = origEventUsage;
	}

	public Boolean getOrigSelectedFlag() {
		return origSelectedFlag;
	}

	public void setOrigSelectedFlag(Boolean origSelectedFlag) {
		this.origSelectedFlag = origSelectedFlag;
	}


	
	
	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public Long getEventRk() {
		return eventRk;
	}

	public void setEventRk(Long eventRk) {
		this.eventRk = eventRk;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	public Double getEventType() {
		return eventType;
	}

	public void setEventType(Double eventType) {
		this.eventType = eventType;  
	}

	public Double getDurationBefore() {
		return durationBefore;
	}

	public void setDurationBefore(Double durationBefore) {
		this.durationBefore = durationBefore;   
	}

	public Double getDurationAfter() {
		return durationAfter;
	}

	public void setDurationAfter(Double durationAfter) {
		this.durationAfter = durationAfter;
	}

	public Double getEventRecurrence() {
		return eventRecurrence;
	}

	public void setEventRecurrence(Double eventRecurrence) {
		this.eventRecurrence = eventRecurrence;  
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Double getEventUsage() {
		return eventUsage;
	}

	public void setEventUsage(Double eventUsage) {
		this.eventUsage = eventUsage;
		// Every call overwrites the saved copy too, so to keep an earlier value for comparison
		// call setOrigEventUsage afterwards: setEventUsage(2.0) then setOrigEventUsage(1.0) leaves
		// usage 2.0 and original 1.0, while the reverse order leaves both at 2.0.
		setOrigEventUsage(eventUsage);
	}

	public Double getEventClass() {
		return eventClass;
	}

	public void setEventClass(Double eventClass) {
		this.eventClass = eventClass;
	}

	public Double getEventOccurrence() {
		return eventOccurrence;
	}

	public void setEventOccurrence(Double eventOccurrence) {
		this.eventOccurrence = eventOccurrence;
	}

	public String getDateIntrvl() {
		return dateIntrvl;
	}

	public void setDateIntrvl(String dateIntrvl) {
		this.dateIntrvl = dateIntrvl;
	}

	public Timestamp getStartDT() {
		return startDT;
	}

	public void setStartDT(Timestamp startDT) {
		this.startDT = startDT;
	}

	public Timestamp getEndDT() {
		return endDT;
	}

	public void setEndDT(Timestamp endDT) {
		this.endDT = endDT;
	}

	public String getDtIntrvl() {
		return dtIntrvl;
	}

	public void setDtIntrvl(String dtIntrvl) {
		this.dtIntrvl = dtIntrvl;
	}

	public Double getStartOBS() {
		return startOBS;
	}

	public void setStartOBS(Double startOBS) {
		this.startOBS = startOBS;
	}

	public Double getEndOBS() {
		return endOBS;
	}

	public void setEndOBS(Double endOBS) {
		this.endOBS = endOBS;
	}

	public Double getObsIntrvl() {
		return obsIntrvl;
	}

	public void setObsIntrvl(Double obsIntrvl) {
		this.obsIntrvl = obsIntrvl;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public String getPulse() {
		return pulse;
	}

	public void setPulse(String pulse) {
		this.pulse = pulse;
	}

	public String getSlopeBefore() {
		return slopeBefore;
	}

	public void setSlopeBefore(String slopeBefore) {
		this.slopeBefore = slopeBefore;
	}

	public String getSlopeAfter() {
		return slopeAfter;
	}

	public void setSlopeAfter(String slopeAfter) {
		this.slopeAfter = slopeAfter;
	}

	public Double getShift() {
		return shift;
	}

	public void setShift(Double shift) {
		this.shift = shift;
	}

	public Double getTcParm() {
		return tcParm;
	}

	public void setTcParm(Double tcParm) {
		this.tcParm = tcParm;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Boolean getSelectedInPlanFlag() {
		return selectedInPlanFlag;
	}

	public void setSelectedInPlanFlag(Boolean selectedInPlanFlag) {
		this.selectedInPlanFlag = selectedInPlanFlag;
	}

	public Boolean getSelectedFlag() {
		return selectedFlag;
	}

	public void setSelectedFlag(Boolean selectedFlag) {
		this.selectedFlag = selectedFlag;
		// Same coupling as setEventUsage: both the flag and origSelectedFlag take the given value,
		// null included, so right after this call getSelectedFlag() and getOrigSelectedFlag()
		// return the same value.
		setOrigSelectedFlag(selectedFlag);
	}
}
