/*
 * Sums many runs that share a job type, batch flag, job name, subject type and run date into one
 * record. The per-run job id, subject id and person name are blanked to "" both in the constructor
 * and in the getter overrides.
 */
package com.ralnoro.ddcf.analytics.dc.dto;

import java.util.Date;

/**
 * This class is used for accumulating perform info in aggregate perform running information
 * 
 *
 */
public class CommandPerformAccumulator extends CommandPerform {

	private static final long serialVersionUID = 16448L;

	public CommandPerformAccumulator(String jobTypeCode,
							   		 Character isBatchFlg,
							   		 String jobName,
							   		 String subjectTypeCode,
							   		 Date runDttm,
							   		 Long obsCount,
							   		 Long runTime,
							   		 Long waitTime)
	{
		super("", jobTypeCode, isBatchFlg, jobName, "", subjectTypeCode, "", runDttm, obsCount, runTime, waitTime);
	}

	/**
	 * obsCount, runTime and waitTime must be non-null, or unboxing throws a NullPointerException.
	 * Example: obsCount 2, runTime 50, waitTime 7 followed by add(10, 5) gives 3, 60 and 12.
	 */
	public void add(long newRunTime, long newWaitTime)
	{
		this.setObsCount(this.getObsCount()+1);
		this.setRunTime(this.getRunTime()+newRunTime);
		this.setWaitTime(this.getWaitTime()+newWaitTime);
	}


	/**
	 * Always returns "", whatever value setJobId stored.
	 */
	@Override
	public String getJobId() {
		return "";
	}

	@Override
	public String getSubjectId() {
		return "";
	}

	@Override
	public String getPersonOmrName() {
		return "";
	}
}
