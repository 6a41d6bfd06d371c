/*
 * Carries one job run: its job and subject identifiers and type codes, a batch flag, the person
 * name, the run date, and an observation count with run and wait times. Every field is set by the
 * constructor and can be replaced through its setter. The boxed Character, Long and Date fields
 * may hold null, so callers that unbox them must check for null first. CommandPerformAccumulator
 * builds on this class and sums the three Long values.
 */
package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * This class is used as a DTO for perform commands
 *
 */
public class CommandPerform implements Serializable {

	private static final long serialVersionUID = 16448L;

	public CommandPerform(String jobId, 
			   			  String jobTypeCode,
			   			  Character isBatchFlg,
			   			  String jobName,
			   			  String subjectId,
			   			  String subjectTypeCode,
			   			  String personOmrName,
			   			  Date runDttm,
			   			  Long obsCount,
			   			  Long runTime,
			   			  Long waitTime) {
		this.jobId = jobId;
		this.jobTypeCode = jobTypeCode;
		this.isBatchFlg = isBatchFlg;
		this.jobName = jobName;
		this.subjectId = subjectId;
		this.subjectTypeCode = subjectTypeCode;
		this.personOmrName = personOmrName;
		this.runDttm = runDttm;
		this.obsCount = obsCount;
		this.runTime = runTime;
		this.waitTime = waitTime;
	}
	
	private String jobId;
	public String getJobId() {
		return jobId;
	}
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	private String jobTypeCode;
	public String getJobTypeCode() {
		return jobTypeCode;
	}
	public void setJobTypeCode(String jobTypeCode) {
		this.jobTypeCode = jobTypeCode;
	}

	/**
	 * A Character, not a boolean, so it can also be null; the constructor and setter store any
	 * value without checking it.
	 */
	private Character isBatchFlg;
	public Character getIsBatchFlg() {
		return isBatchFlg;
	}
	public void setIsBatchFlg(Character isBatchFlg) {
		this.isBatchFlg = isBatchFlg;
	}

	private String jobName;
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	private String subjectId; 
	public String getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	private String subjectTypeCode;
	public String getSubjectTypeCode() {
		return subjectTypeCode;
	}
	public void setSubjectTypeCode(String subjectTypeCode) {
		this.subjectTypeCode = subjectTypeCode;
	}

	private String personOmrName;
	public String getPersonOmrName() {
		return personOmrName;
	}
	public void setPersonOmrName(String personOmrName) {
		this.personOmrName = personOmrName;
	}

	/**
	 * The getter and setter hand over the same Date object, so changing it through one holder also
	 * changes it in the other.
	 */
	private Date runDttm;
	public Date getRunDttm() {
		return runDttm;
	}
	public void setRunDttm(Date runDttm) {
		this.runDttm = runDttm;
	}

	/**
	 * CommandPerformAccumulator.add unboxes this value and the two times below it, so for an
	 * accumulator all three must be non-null.
	 */
	private Long obsCount;
	public Long getObsCount() {
		return obsCount;
	}
	public void setObsCount(Long obsCount) {
		this.obsCount = obsCount;
	}

	private Long runTime;
	public Long getRunTime() {
		return runTime;
	}
	public void setRunTime(Long runTime) {
		this.runTime = runTime;
	}

	private Long waitTime;
	public Long getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(Long waitTime) {
		this.waitTime = waitTime;
	}
	
}
