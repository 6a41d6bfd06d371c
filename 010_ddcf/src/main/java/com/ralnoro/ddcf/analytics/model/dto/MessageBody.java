/*
 * Carries one status message about a job: its type, id and state, the type and id of the subject
 * it concerns, an optional message text and an int progress value. The constructor sets only the
 * five identifying strings, so message stays null and progress 0 until their setters run. Every
 * field can be changed afterwards, and no setter checks its value.
 */
package com.ralnoro.ddcf.analytics.model.dto;

public class MessageBody {

	private String jobType;
	private String jobId;
	private String jobState;
	private String subjectType;
	private String subjectId;
	private String message;
	private int progress;

	public MessageBody(String jobType, String jobId, String jobState, String subjectType, String subjectId) {
		this.jobType = jobType;
		this.jobId = jobId;
		this.jobState = jobState;
		this.subjectType = subjectType;
		this.subjectId = subjectId;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobState(String jobState) {
		this.jobState = jobState;
	}

	public String getJobState() {
		return jobState;
	}

	public void setSubjectType(String subjectType) {
		this.subjectType = subjectType;
	}

	public String getSubjectType() {
		return subjectType;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectId() {
		return subjectId;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getProgress() {
		return progress;
	}

}
