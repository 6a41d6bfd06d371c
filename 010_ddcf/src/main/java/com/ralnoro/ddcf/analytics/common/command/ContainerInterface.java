package com.ralnoro.ddcf.analytics.common.command;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.LogLine;
import com.ralnoro.ddcf.analytics.common.sasexec.LogSummary;
import com.ralnoro.ddcf.analytics.common.util.ConfigProvider;
import com.ralnoro.ddcf.analytics.dc.dto.StatisticsExecutor;

import java.util.List;

/**
 * This is the interface definition to allow a container
 * to interface with the executors that it contains. It abstracts the methods which
 * might be needed in some way to communicate and share information with each
 * of the executors. It is intended and used explicitly by the executor implementation.
 * 
 */
public interface ContainerInterface {
	
	// base methods that anybody can use
	public String getUniquifier();
	/**
	 * One overload carries a LogSummary along with the content.
	 */
	public void putLogContent(String content, LogSummary logSummary);
	public void putLogContent(String content);
	/**
	 * ExecutorBase delegates getUserUniqueName and getUniquifier to the container.
	 */
	public String getUserUniqueName();
	public String getUserDisplayName();
	public boolean hasSASCodeErrors();
	public String getCommandType();
	public List<LogLine> getSASUserMessagesForCodeUnit(String codeUnit);
	
	public void accumulateExecutorTimings(StatisticsExecutor et, int level);
	/**
	 * Both configuration accessors may throw PAMException.
	 */
	public ConfigProvider getConfigProvider() throws PAMException;
	public String getLibraryName(String libraryRef);
	public boolean isCommandTimingsEnabled() throws PAMException;

}
