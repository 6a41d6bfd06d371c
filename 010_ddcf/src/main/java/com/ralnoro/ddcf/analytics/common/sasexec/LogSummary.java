package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.svcs.saslog.client.types.LogLineItem;
import com.ralnoro.svcs.saslog.client.types.LogLineItemList;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * LogSummary contains the summarized log information. It is populated by the {@link LogRetriever} class after reading the SAS log file from JES.
 * <p>
 * This includes any SAS system errors or warnings, as well as application specific messages that are present in the log.
 */
public class LogSummary implements Serializable {
	
	/**
	 * Serialized version unique identifier
	 */
    private static final long serialVersionUID = 16448L;

    /**
     * Temporary log file
     */
	private File _logFile = null;
	/**
	 * Temporary line type file
	 */
	private File _lineTypeFile = null;

	/**
	 * List of SAS errors
	 */
	private List<LogLine> _sasErrors = new ArrayList<LogLine>();
	/**
	 * List of SAS warnings
	 */
	private List<LogLine> _sasWarnings = new ArrayList<LogLine>();
	/**
	 * List of application errors
	 */
	private List<LogLine> _appErrors = new ArrayList<LogLine>();
	/**
	 * List of application user messages
	 */
	private List<LogLine> _appMessages = new ArrayList<LogLine>();
	
	/**
	 * Log harvest time
	 */
	private long _logHarvestTime = 0;

	/**
	 * Construct a new log summary object
	 * @param tempLogFile
	 * @param tempLineTypeFile
	 */
	public LogSummary(final File tempLogFile, final File tempLineTypeFile){
		// Only the references are kept. LogRetriever writes the file contents after this summary
		// exists.
		this._logFile = tempLogFile;
		this._lineTypeFile = tempLineTypeFile;
	}

	/**
	 * Set the time for how long it took to harvest the log
	 * @param time
	 */
	public void setLogHarvestTime(final long time) {
		// LogRetriever sets this as a difference of System.currentTimeMillis values, so it is in
		// milliseconds.
		_logHarvestTime = time;
	}
	/**
	 * @return time took to harvest the log
	 * @see #setLogHarvestTime(long)
	 */
	public long getLogHarvestTime() {
		return _logHarvestTime;
	}

	/**
	 * Get the temporary log file
	 * @return temporary log file
	 */
	public File getTempLogFile() {
		return _logFile;
	}
	
	/**
	 * Get the temporary line type file
	 * @return temporary line type file
	 */
	public File getTempLineTypeFile() {
		return _lineTypeFile;
	}

	/**
	 * Add a SAS error to the log summary
	 * @param lineNumber the log line number
	 * @param message the error message
	 * @return <code>true</code> if a new entry was added, <code>false</code> if the line was appended to the preceding contiguous error
	 */
	public boolean addSasError(final int lineNumber, final String message) {
		// A line is merged into the previous error when its line number is contiguous with it.
		// Counts therefore give entries, not lines.
		return addItemToCollection(lineNumber, message, _sasErrors);
	}
	/**
	 * Add a SAS warning to the log summary
	 * @param lineNumber the log line number
	 * @param message the warning message
	 * @return <code>true</code> if a new entry was added, <code>false</code> if the line was appended to the preceding contiguous warning
	 */
	public boolean addSasWarning(final int lineNumber, final String message) {
		return addItemToCollection(lineNumber, message, _sasWarnings);
	}
	/**
	 * Add a log message to the specified log collection
	 * @param lineNumber the log line number
	 * @param message the log message
	 * @param collection the collection (errors or warnings)
	 * @return <code>true</code> if a new entry was added, <code>false</code> if the line was appended to the preceding contiguous entry
	 */
	private boolean addItemToCollection(final int lineNumber, final String message, final List<LogLine> collection) {
		// Only the last entry is checked, so merging needs lines to arrive in ascending order.
		// Errors and warnings are kept in separate lists, so a warning line does not by itself
		// split an error run. Only the line numbers decide.
		boolean addNewItem = true;
		if (collection.size() > 0) {
			final LogLine lastItem = collection.get(collection.size() - 1);
			if (lastItem.isLineNumberNextContiguous(lineNumber) ) {
				lastItem.addContiguousLine(message);
				addNewItem = false;
			}
		}
		if (addNewItem) {
			collection.add(new LogLine(lineNumber, message));
		}
		return addNewItem;
	}

	/**
	 * Add application errors to the log summary
	 * @param inItems list of application errors
	 */
	public void addApplicationErrors(final LogLineItemList inItems) {
		harvestItemsIntoList(inItems, _appErrors);
	}
	/**
	 * Add application messages to the log summary
	 * @param inItems list of application messages
	 */
	public void addApplicationMessages(final LogLineItemList inItems) {
		harvestItemsIntoList(inItems, _appMessages);
	}
	/**
	 * Move items from a log line item list into a list of log line objects
	 * @param inItems input list
	 * @param saveItems output list
	 */
	private void harvestItemsIntoList(final LogLineItemList inItems, final List<LogLine> saveItems) {
		// A null list, or a list whose items are null, adds nothing and leaves the counts
		// unchanged.
		if (inItems != null) {
			if (inItems.getItems() != null) {
				final List<LogLineItem> items = inItems.getItems();
				for (final LogLineItem lli : items) {
					// Application items are never merged. Each becomes its own entry, and a null
					// line is kept as null.
					saveItems.add(new LogLine(lli.getLineNumber(), lli.getLine()));
				}
			}
		}
	}
	
	/**
	 * Get the total number of SAS errors
	 * @return number of SAS errors
	 */
	public int getSASErrorCount(){
		// A run of contiguous error lines counts as one error.
		return _sasErrors.size();
	}
	/**
	 * Get the total number of SAS warnings
	 * @return number of SAS warnings
	 */
	public int getSASWarningCount(){
		return _sasWarnings.size();
	}

	/**
	 * Get the total number of application errors
	 * @return number of application errors
	 */
	public int getApplicationErrorCount(){
		return _appErrors.size();
	}
	/**
	 * Get the total number of application user messages
	 * @return number of application user messages
	 */
	public int getApplicationMessageCount(){
		return _appMessages.size();
	}
	
	/**
	 * Get SAS errors
	 * @return the {@link LogLine} objects that contain SAS error messages
	 */
	public List<LogLine> getSASErrors(){
		// This returns the live list, so changes made by the caller alter this summary.
		return _sasErrors;
	}
	/**
	 * Get SAS warnings
	 * @return the {@link LogLine} objects that contain SAS warning messages
	 */
	public List<LogLine> getSASWarnings(){
		return _sasWarnings;
	}
	
	/**
	 * Get application user messages
	 * @return the {@link LogLine} objects that contain application user messages
	 */
	public List<LogLine> getApplicationUserMessages(){
		return _appMessages;
	}
	/**
	 * Get application errors
	 * @return the {@link LogLine} objects that contain application errors
	 */
	public List<LogLine> getApplicationErrorMessages(){
		return _appErrors;
	}
	
}
