package com.ralnoro.ddcf.analytics.services;

import com.ralnoro.ddcf.analytics.common.command.LogDetailsByCommandId;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.model.dto.LogInfo;

import java.util.List;

/**
 * Service for reading log files and log details of command executions.
 */
public interface LogAccessService {
	/**
	 * Returns all log files available to the app for
	 * the current user.
	 */
	public List<LogInfo> getAllLogs();
	
        public String getLogContents(LogInfo logInfo, boolean summary);
        
        /**
         * Only this method declares PAMException; getAllLogs and getLogContents declare no checked
         * exception.
         */
        public List<LogDetailsByCommandId> readLogByUserFilterByCommandID(String userName, String commandID) throws PAMException;

}
