package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.TaskResults;
import com.ralnoro.svcs.saslog.client.types.LineTypeEnum;
import com.ralnoro.svcs.saslog.client.types.LogLineItem;
import com.ralnoro.svcs.saslog.client.types.LogLineItemList;
import com.ralnoro.svcs.saslog.client.types.LogMessageTypeEnum;
import com.ralnoro.svcs.saslog.client.types.SASLogSummary;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * LogRetriever retrieves the SAS log from JES and extracts errors, warnings, and written messages. The log file is also saved to a temporary physical file.
 * <p>
 * Logs larger than 1000 lines are retrieved in 1000-line segments and aggregated together.
 */
public class LogRetriever  {

	/** end-of-line character(s) to delimit file and records */
	public static final String EL=System.getProperty("line.separator");
	/** prefix used for temp files */
	public static final String TEMPFILE_QUEUE_PREFIX = "QTemp_";
	/** suffix used for temp log file */
	public static final String TEMPFILE_QUEUE_LOG_SUFFIX = "_Log.log";
	/** suffix used for temp line type file */
	public static final String TEMPFILE_QUEUE_LINE_TYPE_SUFFIX = "_Log.type";

	/** number of log lines to read from JES per request */
    private static final int LOG_LINE_READ_LIMIT = 1000;
    
    /** solution error message identifier */
    public static final String  SOLUTION_ERROR_MESSAGE              = "SOLUTION_ERROR_MESSAGE";
    /** solution user message identifier */
    public static final String  SOLUTION_USER_MESSAGE               = "SOLUTION_USER_MESSAGE";
    /** application text opening delimiter */ 
    public static final String  SOLUTION_MESSAGE_APP_OPEN_DELIMITER = "(";
    /** application text closing delimiter */
    public static final String  SOLUTION_MESSAGE_APP_CLOSE_DELIMITER= "):";

    /**
     * Format solution error message, using standard delimiters and identifiers
     * @param appName
     * @param errorMessage
     * @return Formatted error message
     */
    public static String formatSolutionError(final String appName, final String errorMessage) {
    	// Example: appName "app" and errorMessage "failed" give
    	// "SOLUTION_ERROR_MESSAGE(app):failed". Neither part is escaped, and a null part is
    	// concatenated as "null".
    	final String message = LogRetriever.SOLUTION_ERROR_MESSAGE + LogRetriever.SOLUTION_MESSAGE_APP_OPEN_DELIMITER + appName + LogRetriever.SOLUTION_MESSAGE_APP_CLOSE_DELIMITER + errorMessage;
    	return message;
    }
    /**
     * Format solution user message, using standard delimiters and identifiers
     * @param appName
     * @param userMessage
     * @return Formatted user message
     */
    public static String formatSolutionMessage(final String appName, final String userMessage) {
    	// Example: appName "app" and userMessage "done" give "SOLUTION_USER_MESSAGE(app):done".
    	// This uses the same delimiters as the error form, so only the identifier tells the two
    	// apart.
    	final String message = LogRetriever.SOLUTION_USER_MESSAGE + LogRetriever.SOLUTION_MESSAGE_APP_OPEN_DELIMITER + appName + LogRetriever.SOLUTION_MESSAGE_APP_CLOSE_DELIMITER + userMessage;
    	return message;
    }

	/** job execution service for JES access */
	private JobExecutionServiceInterface jes = null;

	/** temporary file directory for log storage */
	private File _tempFileDir;
	/** temporary log file */
	private File _logFile;
	/** temporary line type file */
	private File _lineTypeFile;
	/** temp file output stream */
	private FileOutputStream _fosLog;
	/** temp line type output stream */
	private FileOutputStream _fosLineType;

	/** log harvest start timings */
	private long _logHarvestStartTime = -1;
	/** log harvest end timings */
	private long _logHarvestEndTime = -1;

	/**
	 * Construct a log reader
	 * @param jes
	 */
	public LogRetriever(JobExecutionServiceInterface jes) {
		// The temp files, streams and timings are instance fields reused by every retrieval, so
		// one instance must not run two retrievals at once.
		this.jes = jes;
	}

	/**
	 * Retrieve the specified log and parse out messages
	 * @param jobId the job's ID
	 * @param codeUnitName the code unit name
	 * @param taskResults the job's task results
	 * @return the log's summary
	 * @throws PAMException if any are encountered
	 */
	public LogSummary retrieveLogFromJES(final String jobId, final String codeUnitName, final TaskResults taskResults) throws PAMException {
		// This stays null if resource creation fails, and the finally block then skips cleanup.
		LogSummary logSummary = null;
		try{
			logSummary = createCommonResources();
			
			// JES log lines are read 1-based, in pages of LOG_LINE_READ_LIMIT starting at
			// startLineNumber.
			int startLineNumber = 1;
			boolean keepGoing = true;
			while(keepGoing) {
				final LogLineItemList logLines = jes.getSASLogSegment(jobId, codeUnitName, startLineNumber, LOG_LINE_READ_LIMIT);
				final List<LogLineItem> items = logLines.getItems();
				final int itemCount = items.size();
				for (final LogLineItem lli : items) {
					final int lineNumber = lli.getLineNumber();
					String logLine = lli.getLine();
					// A null line is written as an empty line so the log file and the line type
					// file stay aligned one line per item.
					if (logLine == null) {
						logLine = "";
					}
					final LineTypeEnum lineType = lli.getLineType();
					final LogMessageTypeEnum logMessageType = lli.getMessageType();
					// Lines are passed on in log order, which the contiguous error and warning
					// merging in LogSummary relies on.
					this.processLogLine(logSummary, lineNumber, logLine, lineType, logMessageType);
				}
				// A short page ends the loop. Example: 2500 lines are read at 1, 1001 and 2001,
				// and the last page holds 500. Exactly 2000 lines cost one more request at 2001
				// that returns 0 items.
				if (itemCount < LOG_LINE_READ_LIMIT) {
					keepGoing = false;
				} else {
					startLineNumber += LOG_LINE_READ_LIMIT;
				}
			}
			// process errors and messages coming out of JES if available
			final SASLogSummary jesLogSummary = taskResults.getSASLogSummary();
			if (jesLogSummary != null) {
				final LogLineItemList errors = jesLogSummary.getApplicationErrors();
				logSummary.addApplicationErrors(errors);
				final LogLineItemList messages = jesLogSummary.getApplicationMessages();
				logSummary.addApplicationMessages(messages);
			}
		}
		catch(final Exception e){
			// Every failure, including temp file creation, reaches the caller as a PAMException.
			throw new PAMException("Failed to retrieve log file from JES", e);
		}
		finally{
			// This runs on success and on failure, so the streams are closed even when creating
			// the summary failed, and the harvest time is set whenever the summary was created.
			cleanUpCommonResources(logSummary);
		}
		return logSummary;
	}
	
	/**
	 * Record a single log line in the summary and the temporary files
	 * @param summary log summary object
	 * @param lineNumber current line number
	 * @param logLine current log line
	 * @param lineType current log line type (error, warning, etc.)
	 * @param messageType current log message type (not used)
	 * @throws Exception if any are encountered
	 */
	private void processLogLine(final LogSummary summary, final int lineNumber, final String logLine, final LineTypeEnum lineType, final LogMessageTypeEnum messageType) throws Exception{
		try {

			if(lineType == LineTypeEnum.ERROR){
				summary.addSasError(lineNumber, logLine);
			}
			else if(lineType == LineTypeEnum.WARNING){
				summary.addSasWarning(lineNumber, logLine);
			}

			// Bytes use the platform default charset and line separator. Line N of the log file
			// matches line N of the line type file.
			_fosLog.write( logLine.getBytes() );
			_fosLog.write( EL.getBytes() );
			_fosLineType.write( lineType.toString().getBytes() );
			_fosLineType.write( EL.getBytes() );
		}
		catch(final Exception e) {
			throw new Exception("Failed to process log line: " + logLine.toString());
		}
	}

	/**
	 * Create temporary resources to hold log and line type files
	 * @return the new {@link LogSummary}
	 * @throws Exception if any are encountered
	 */
	private LogSummary createCommonResources() throws Exception {
		LogSummary summary = null;
		try {
			_logHarvestStartTime = System.currentTimeMillis();
			// While _tempFileDir is null, File.createTempFile uses the system default temporary
			// directory.
			_logFile = File.createTempFile(TEMPFILE_QUEUE_PREFIX, TEMPFILE_QUEUE_LOG_SUFFIX, _tempFileDir);
			_fosLog = new FileOutputStream(_logFile);
			_lineTypeFile = File.createTempFile(TEMPFILE_QUEUE_PREFIX, TEMPFILE_QUEUE_LINE_TYPE_SUFFIX, _tempFileDir);
			_fosLineType = new FileOutputStream(_lineTypeFile);
			// The files are not deleted here. The summary hands them to the caller.
			summary = new LogSummary(_logFile, _lineTypeFile);
			return summary;
		}
		catch(final Exception e) {
			throw new Exception("Failed to create resources for SAS log and list content capture", e);
		}
	}

	/**
	 * Clean up the temporary resources used to store the log and line type files
	 * @param summary log summary object
	 */
	private void cleanUpCommonResources(final LogSummary summary) {
		// Flush and close errors are ignored so that the second stream still closes and the
		// harvest time is still recorded. Nulling the fields makes a repeated cleanup do nothing.
		if (_fosLog != null) {
			try {
				_fosLog.flush();
				_fosLog.close();
			}
			catch(final Exception e) {
			}
			_fosLog = null;
		}
		if (_fosLineType != null) {
			try {
				_fosLineType.flush();
				_fosLineType.close();
			}
			catch(final Exception e) {
			}
			_fosLineType = null;
		}
		// The harvest time covers temp file setup, every JES page request and all file writes, in
		// milliseconds.
		_logHarvestEndTime = System.currentTimeMillis();
		if (summary != null) {
			summary.setLogHarvestTime(_logHarvestEndTime - _logHarvestStartTime);
		}
	}

}
