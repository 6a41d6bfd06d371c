/*
 * Gives executors shared plumbing: user name and uniquifier are read through the container
 * interface, while setters store server name, uniquifier and container, and one statistics object
 * lives with each executor.
 */
package com.ralnoro.ddcf.analytics.common.command;

import com.ralnoro.ddcf.analytics.dc.dto.StatisticsExecutor;

/**
 * This is the base class implementation for all task executors.
 * 
 */
public abstract class ExecutorBase implements Executor {
	
	protected String logicalServerName;
	protected String uniquifier;
	protected ContainerInterface ci;
	private StatisticsExecutor timings = new StatisticsExecutor();
	
	protected abstract void dumpBasicStatsToCommandLog();

	/**
	 * Needs setContainerInterface first; with no container set, this throws NullPointerException.
	 */
	public String getUserUniqueName() {
		return ci.getUserUniqueName();
	}
	
	public String getUniquifier() {
		return ci.getUniquifier();
	}
	
	@Override
	public StatisticsExecutor getStatistics() {
		return this.timings;
	}
	
	@Override
	public void setLogicalServerName(String logicalServerName) {
		this.logicalServerName = logicalServerName;
	}
	
	@Override
	public void setUniquifier(String uniquifier) {
		this.uniquifier = uniquifier;
	}
	
	@Override
	public void setContainerInterface(ContainerInterface ci) {
		this.ci = ci;
	}
	
	@Override
	public String getExecutorGenericName() {
		String executorName = this.getClass().getName();
		// E.g. "com.a.SasExecutor" yields "SasExecutor"; a class in the default package has no dot
		// and keeps its full name.
		int lastDotIdx = executorName.lastIndexOf('.');
		if (lastDotIdx != -1) {
			executorName = executorName.substring(lastDotIdx + 1);
		}
		return executorName;
	}

}
