package com.ralnoro.ddcf.analytics.common.command;

import com.ralnoro.ddcf.analytics.dc.dto.StatisticsExecutor;

/**
 * This is the base interface for all task executors. While tasks might
 * be of different kinds, they all share this common set of methods.
 * 
 *
 */
public interface Executor {
	
	public StatisticsExecutor getStatistics();
	public void setLogicalServerName(String dropsServerName);
	/**
	 * ExecutorBase stores this value, but its getUniquifier reports the container's value instead.
	 */
	public void setUniquifier(String uniquifier);
	public void setContainerInterface(ContainerInterface ci);
	public String getExecutorGenericName();

}
