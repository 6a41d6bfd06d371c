/*
 * Holds how many interactive and how many batch jobs one user finished on one day, given as a year
 * plus a day of the year. The user and day are fixed at construction. Only the two counts have
 * setters, so they can be changed later, for example while counts are being summed.
 */
package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;

/**
 * This class is used as a DTO for finished commands
 * 
 *
 */
public class CommandFinishedInfo implements Serializable {

	private static final long serialVersionUID = 16448L;
	private String userId;
	private int year;
	private int dayOfYear;
	private int jobCountInteractive;
	private int jobCountBatch;

	public CommandFinishedInfo(String userId,
							   int year,
							   int dayOfYear,
							   int jobCountInteractive,
							   int jobCountBatch)
    {
		this.userId = userId;
		this.year = year;
		this.dayOfYear = dayOfYear;
		this.jobCountInteractive = jobCountInteractive;
		this.jobCountBatch = jobCountBatch;
	}

	public String getUserId()
    {
		return userId;
	}

	public int getYear()
    {
		return year;
	}

	public int getDayOfYear()
    {
		return dayOfYear;
	}

	public void setJobCountInteractive(int jobCountInteractive) {
		this.jobCountInteractive = jobCountInteractive; 
	}

	public int getJobCountInteractive() {
		return jobCountInteractive;
	}

	public void setJobCountBatch(int jobCountBatch) {
		this.jobCountBatch = jobCountBatch; 
	}

	public int getJobCountBatch() {
		return jobCountBatch;
	}
}
