package com.ralnoro.ddcf.analytics.common.command;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.dc.dto.CommandFlowLine;
import com.ralnoro.ddcf.analytics.dc.dto.StatisticsCommand;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Provides support methods to writing events to a flow log, 
 * and for reading and parsing them back in as a list.
 * A flow log can be used to analyze what a PAM process is doing and how much
 * time is being spent in key areas.
 * <p>
 * A shared lock object is used to ensure mutual exclusion within this JVM when any of the methods below are invoked
 * to protect the flow log file against concurrent access.
 * 
 */
public class CommandFlowUtil 
{
    /**
     * Line type prefix for a command starting.
     */
    public static final String FLOWLINETYPE_COMMANDSTART = "CmdStart";
    /**
     * Line type prefix for a command ending.
     */
    public static final String FLOWLINETYPE_COMMANDEND = "CmdEnd";
    /**
     * Line type prefix for an executor starting.
     */
    public static final String FLOWLINETYPE_EXECUTORSTART = "ExecStart";
    /**
     * Line type prefix for an executor ending.
     */
    public static final String FLOWLINETYPE_EXECUTOREND = "ExecEnd";
    /**
     * Line type prefix for a SQL statement being issued.
     */
    public static final String FLOWLINETYPE_SQL = "SQL";
    /**
     * Line type prefix for the timing of a SQL statement being issued.
     */
    public static final String FLOWLINETYPE_SQLTIME = "SQLTime";
    /**
     * Line type prefix for a metadata catalog read operation.
     */
    public static final String FLOWLINETYPE_CAT_READ = "CatRead";
    /**
     * Line type prefix for a metadata catalog write operation.
     */
    public static final String FLOWLINETYPE_CAT_WRITE = "CatWrite";
    /**
     * Line type prefix for a partial section of SAS code being issued.
     */
    public static final String FLOWLINETYPE_SAS_CODE_PART = "SASPart";
    /**
     * Line type prefix for the timing of a SAS code block being issued.
     */
    public static final String FLOWLINETYPE_SAS_CODE_TIME  = "SASTime";
    /**
     * Line type prefix for the timing of a metadata operation.
     */
    public static final String FLOWLINETYPE_METADATA = "Metadata";
    /**
     * Line type prefix for an error.
     */
    public static final String FLOWLINETYPE_ERROR = "Error";
    
    
    /**
     * Platform-specific file separator string.
     */
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");
    
    /**
     * The filename of the root index file.
     */
    public final static String FLOW_LOG_INDEX_ROOT_FILENAME = "CommandFlowLogIndex.txt";
    
    /**
     * One lock shared by every writer and by the reader. It serialises access only inside this
     * JVM.
     */
    private static Object commandFlowLogLockObject = new Object();
    
    /**
     * Write information about a command into the flow log file.
     * 
     * @param logger The PAM engine logger
     * @param command The PAM command
     * @param ending true if the command is ending or false otherwise
     */
    public static void writeCommandToFlowLog(MfgCommonsLogger logger, CommandBase command, boolean ending)
    {
    	synchronized (commandFlowLogLockObject)
        {
    		FileOutputStream fos = null;
            try
            {
        		// Start lines are always written, but an end line is written at most once per
        		// command. The flag is checked and set while the lock is held.
        		if (!ending || !command.isFlowLogEndWritten())
        		{
		            String simpleUserId = command.getUserUniqueName();
		            // A PAMException from resolving the path ends up in the catch below.
		            String commandFlowLogFilePath = getCommandFlowLogPath();
		            File flowLogFile = CommandLogUtil.getCommandLogFile(command);
		            String logFilePath = flowLogFile.getAbsolutePath();
		            
			        //
			        // Write the single line to the file.
			        //
			        fos = new FileOutputStream(commandFlowLogFilePath, true);
			        String msgText = command.getCommandUniqueName();
			        long dateToWrite;
			        String msgPrefix;
			        if (!ending)
			        {
			    		msgPrefix = CommandFlowUtil.FLOWLINETYPE_COMMANDSTART;
			    		dateToWrite = command.getCommandStatistics().getSubmitted();
			        }
			        else
			        {
				        msgPrefix = CommandFlowUtil.FLOWLINETYPE_COMMANDEND;
						dateToWrite = command.getCommandStatistics().getFinished();
			        }
			        if (ending)
			        {
			        	// The flag is set before the lines are written, so an end line whose write
			        	// fails is not attempted again.
			        	command.setFlowLogEndWritten();

			        	List<Throwable>errors = command.getExceptions();
			        	// Only the first exception is reported. Its Error line comes before the
			        	// CmdEnd line in the file.
			        	if (errors != null && errors.size() > 0)
			        	{
				    		//
				    		// Report the first error.
				    		//
				    		Throwable t = errors.get(0);
				    		Throwable rootCause = CommandLogUtil.getRootCause(t);
				    		String rootCauseMessage = String.valueOf(CommandLogUtil.getRootCauseMessage(rootCause)).replaceAll("[|\\r\\n]", " ");
							// No field may contain "|" or a line break, because the reader splits
							// lines on "|" and reads the file line by line.
							writeFlowLogLine(fos, simpleUserId, command.getJobId(), CommandFlowUtil.FLOWLINETYPE_ERROR, rootCauseMessage);
			        	}
			        	
			        	StatisticsCommand commandStats = command.getCommandStatistics();
				        // CmdEnd field order is name, log path, total runtime, submitted, wait
				        // sum, log retrieval, finished. readCommandFlowLogItemsInternal reads the
				        // fields in this same order, so the two must change together.
				        writeFlowLogLine(fos, 
				        		simpleUserId, 
				        		command.getJobId(),
				        		msgPrefix, 
				        		msgText,
				        		logFilePath,
				        		commandStats.getTotalRuntime(),
				        		commandStats.getSubmitted(),
				        		(commandStats.getSubmitToStartTime() + commandStats.getExecutorStatistics().getJesWaitTime()),
				        		commandStats.getExecutorStatistics().getJesLogRetrievalTime(),
								dateToWrite);
			        }
			        else
			        {
			        	// CmdStart line: user|job|CmdStart|commandName|logPath|submitted.
			        	writeFlowLogLine(fos, 
			        		simpleUserId, 
			        		command.getJobId(),
			        		msgPrefix, 
			        		msgText,
			        		logFilePath,
							dateToWrite);
			        }
        		}
            }
            catch (Exception e)
            {
    	    	// Failures are logged and not rethrown, so flow logging never interrupts the
    	    	// command.
    	    	Throwable t = CommandLogUtil.getRootCause(e);
    	    	logger.error("Failed to write command to flow log index: " + t.getLocalizedMessage());
            }
            finally
            {
            	if (fos != null)
            	{
            		try
                	{
            			// Closed in finally so the append handle is released even when a write
            			// fails.
            			fos.close();
                	}
                	catch (Exception e)
                	{
        	        	Throwable t = CommandLogUtil.getRootCause(e);
        	        	logger.error("Failed to close failed command error index: " + t.getLocalizedMessage());
                	}
            	}
            }
        }
    }

    /**
     * Write information about an executor into the flow log file.
     * 
     * @param logger The PAM engine logger
     * @param executor The executor whose class name and run time are written.
     * @param ending true if the executor is ending or false otherwise
     */
    public static void writeExecutorToFlowLog(MfgCommonsLogger logger, ExecutorBase executor, boolean ending)
    {
    	synchronized (commandFlowLogLockObject)
        {
    		FileOutputStream fos = null;
            try
            {
	            String simpleUserId = executor.getUserUniqueName();
	            String commandFlowLogFilePath = getCommandFlowLogPath();
	            
		        //
		        // Write the single line to the file.
		        //
		        fos = new FileOutputStream(commandFlowLogFilePath, true);
		        // The full class name is written here; the reader keeps only the part after the
		        // last dot.
		        String msgText = executor.getClass().getName();
		        String msgPrefix;
		        if (!ending)
		        	msgPrefix = CommandFlowUtil.FLOWLINETYPE_EXECUTORSTART;
		        else
		        	msgPrefix = CommandFlowUtil.FLOWLINETYPE_EXECUTOREND;
		        // The executor's uniquifier goes in the job-ID field. The line ends with a
		        // trailing "|", which the reader ignores as an empty token.
		        writeFlowLogLine(fos, simpleUserId, executor.getUniquifier(), msgPrefix, executor.getStatistics().getExecutorRunTime(), msgText);
            }
            catch (Exception e)
            {
    	    	Throwable t = CommandLogUtil.getRootCause(e);
    	    	logger.error("Failed to write command to command flow log: " + t.getLocalizedMessage());
            }
            finally
            {
            	if (fos != null)
            	{
            		try
                	{
            			fos.close();
                	}
                	catch (Exception e)
                	{
        	        	Throwable t = CommandLogUtil.getRootCause(e);
        	        	logger.error("Failed to close failed command error index: " + t.getLocalizedMessage());
                	}
            	}
            }
        }
    }
    
    /**
     * Write a comment to the command flow log file.  
     * 
     * @param userId The user ID
     * @param jobId The job ID
     * @param msgPrefix The type of information to write.  
     * @param msgText The text to be written
     */
    public static void writeCommentToCommandFlowLog(String userId, String jobId, String msgPrefix, String msgText)
    {
    	synchronized (commandFlowLogLockObject)
        {
    		FileOutputStream fos = null;
            try
            {
	            String commandFlowLogFilePath = getCommandFlowLogPath();
	            
		        //
		        // Write the single line to the file.
		        //
		        fos = new FileOutputStream(commandFlowLogFilePath, true);
		        writeFlowLogLine(fos, userId, jobId, msgPrefix, msgText);
            }
            catch (Exception e)
            {
    	    	Throwable t = CommandLogUtil.getRootCause(e);
    	    	// This method has no logger parameter, so errors go to standard error.
    	    	System.err.println("Failed to write comment to command flow log: " + t.getLocalizedMessage());
            }
            finally
            {
            	if (fos != null)
            	{
            		try
                	{
            			fos.close();
                	}
                	catch (Exception e)
                	{
        	        	Throwable t = CommandLogUtil.getRootCause(e);
        	        	System.err.println("Failed to close command flow log: " + t.getLocalizedMessage());
                	}
            	}
            }
        }
    }
    
    
    /**
     * Write information about a SQL statement execution into the flow log file, using "?" for the user and job IDs.
     * 
     * @param msgPrefix The type of line to be written.
     * @param queryStartTime The time in milliseconds at which the SQL statement started execution.
     * @param queryFinishTime The time in milliseconds at which the SQL statement finished.
     * @param finishTime The time in milliseconds at which results retrieval had finished.
     */
    public static void writeTimingsToCommandFlowLog(String msgPrefix, long queryStartTime, long queryFinishTime, long finishTime)
    {
    	// "?" fills the user and job fields when they are not known.
    	writeTimingsToCommandFlowLog(msgPrefix, "?", "?", queryStartTime, queryFinishTime, finishTime);
    }

    /**
     * Write information about a SQL statement execution into the flow log file.  
     * A value of -1 for any of the given times means that time was not recorded.
     * 
     * @param msgPrefix The type of line to be written.
     * @param userId The user ID of the command
     * @param jobId The job ID of the command.
     * @param queryStartTime The time in milliseconds at which the SQL statement started execution.
     * @param queryFinishTime The time in milliseconds at which the SQL statement finished.
     * @param finishTime The time in milliseconds at which results retrieval had finished.
     */
    public static void writeTimingsToCommandFlowLog(String msgPrefix, String userId, String jobId, long queryStartTime, long queryFinishTime, long finishTime)
    {
    	synchronized (commandFlowLogLockObject)
        {
    		FileOutputStream fos = null;
            try
            {
	            String commandFlowLogFilePath = getCommandFlowLogPath();
	            
		        //
		        // Write the single line to the file.
		        //
		        fos = new FileOutputStream(commandFlowLogFilePath, true);
		         
		        // Example: queryStartTime 1000, queryFinishTime 1400 and finishTime 1650 give
		        // queryTime 400 and resultTime 250. If queryFinishTime is -1, the branch below
		        // gives queryTime 650 and resultTime -1.
		        long queryTime = queryFinishTime - queryStartTime;
		        long resultTime = finishTime - queryFinishTime;
		        
		        //
		        // Some of the given start/end timings may not have been populated.
		        // We can only record what we have.
		        //
		        if ((queryStartTime == -1) && (queryFinishTime == -1) && (finishTime == -1))
		        {
		        	// Only the case where all three times are -1 yields -1 for both values.
		        	queryTime = -1;
		        	resultTime = -1;
		        }
		        else if (queryFinishTime == -1)
		        {
		        	queryTime = finishTime - queryStartTime;
		        	resultTime = -1;
		        }
		        else if (queryStartTime == -1)
		        {
		        	// resultTime keeps the finishTime - queryFinishTime value from above.
		        	queryTime = -1;
		        }
		        
		        // msgText is empty here, so the line reads "user|job|SQLTime||400|250". The
		        // reader's StringTokenizer skips empty fields, which is why it takes the two
		        // timings straight after the type.
		        writeFlowLogLine(fos, 
		        	userId, 
		        	jobId,
		        	msgPrefix, 
		        	"",
		        	queryTime,
		        	resultTime);
            }
            catch (Exception e)
            {
    	    	Throwable t = CommandLogUtil.getRootCause(e);
    	    	System.err.println("Failed to write comment to command flow log: " + t.getLocalizedMessage());
            }
            finally
            {
            	if (fos != null)
            	{
            		try
                	{
            			fos.close();
                	}
                	catch (Exception e)
                	{
        	        	Throwable t = CommandLogUtil.getRootCause(e);
        	        	System.err.println("Failed to close command flow log: " + t.getLocalizedMessage());
                	}
            	}
            }
        }    	
    }
    
    /**
     * Writes a command start line to the command flow log output stream.
     * 
     * @param fos The command flow log output stream.
     * @param simpleUserId The user ID to be written.
     * @param jobId The job ID to be written.
     * @param msgPrefix The prefix to be used for the line.
     * @param msgText The message text of the log line.
     * @param logFileName The fully-qualified pathname of the log file containing details of this command.
	 * @param commandStartOrEndTime The command start or end time in milliseconds
     * @throws IOException Thrown if write fails
     */
    private static void writeFlowLogLine(FileOutputStream fos, String simpleUserId, String jobId, String msgPrefix, 
    		String msgText, String logFileName, long commandStartOrEndTime) throws IOException 
    {
        String indexLine = getBasicCommandFlowLogLine(simpleUserId, jobId, msgPrefix, msgText)
        	+ "|" + logFileName
        	+ "|" + commandStartOrEndTime
        	+ CommandLogUtil.EL;
        // getBytes uses the default charset, which matches the default charset that FileReader
        // uses when reading back.
        fos.write(indexLine.getBytes());
    }
    
    /**
     * Writes a command end line to the command flow log output stream.
     * 
     * @param fos The command flow log output stream.
     * @param simpleUserId The user ID to be written.
     * @param jobId The job ID to be written.
     * @param msgPrefix The prefix to be used for the line.
     * @param msgText The message text of the log line.
     * @param logFileName The fully-qualified pathname of the log file containing details of this command.
     * @param runTime The time in milliseconds it took for the command to run end-to-end.
	 * @param submitToStartTime The start timing value to be written.
	 * @param jesWaitTime The wait timing value to be written.
	 * @param logRetrievalTime The time in milliseconds that the executor took to retrieve the JES log when the job finished.
	 * @param commandStartOrEndTime The command start or end time in milliseconds
     * @throws IOException Thrown if write fails
     */
    private static void writeFlowLogLine(FileOutputStream fos, String simpleUserId, String jobId, String msgPrefix, 
    		String msgText, String logFileName, long runTime,
			long submitToStartTime, long jesWaitTime, long logRetrievalTime, long commandStartOrEndTime) throws IOException 
    {
        String indexLine = getBasicCommandFlowLogLine(simpleUserId, jobId, msgPrefix, msgText)
        	+ "|" + logFileName
        	+ "|" + runTime
        	+ "|" + submitToStartTime
        	+ "|" + jesWaitTime
        	+ "|" + logRetrievalTime
        	+ "|" + commandStartOrEndTime
        	+ CommandLogUtil.EL;
        fos.write(indexLine.getBytes());
    }
    
    /**
     * Writes a line to the command flow log output stream containing SQL query and result retrieval timing information.
     * 
     * @param fos The command flow log output stream.
     * @param simpleUserId The user ID to be written.
     * @param jobId The job ID to be written.
     * @param msgPrefix The prefix to be used for the line.
     * @param msgText The message text of the log line.
     * @param queryTime The time the database took to run the query.
     * @param resultTime The time to retrieve the results.
     * @throws IOException Thrown if write fails
     */
    private static void writeFlowLogLine(FileOutputStream fos, String simpleUserId, String jobId, String msgPrefix, 
    		String msgText, long queryTime, long resultTime) throws IOException 
    {
        String indexLine = getBasicCommandFlowLogLine(simpleUserId, jobId, msgPrefix, msgText)
        	+ "|" + queryTime
        	+ "|" + resultTime
        	+ CommandLogUtil.EL;
        fos.write(indexLine.getBytes());
    }
    
    /**
     * Writes an executor line to the command flow log output stream.
     * 
     * @param fos The command flow log output stream.
     * @param simpleUserId The user ID to be written.
     * @param jobId The job ID to be written.
     * @param msgPrefix The prefix to be used for the line.  Either FLOWLINETYPE_EXECUTORSTART or FLOWLINETYPE_EXECUTOREND
     * @param runTimeOrStartTime The executor run time.
     * @param msgText The message text of the log line.
     * @throws IOException Thrown if write fails
     */
    private static void writeFlowLogLine(FileOutputStream fos, String simpleUserId, String jobId, String msgPrefix, 
    		long runTimeOrStartTime, String msgText) throws IOException 
    {
        String indexLine = getBasicCommandFlowLogLine(simpleUserId, jobId, msgPrefix, msgText)
        	+ "|" + runTimeOrStartTime
        	+ "|"
        	+ CommandLogUtil.EL;
        fos.write(indexLine.getBytes());
    }
    
    /**
     * Writes a line to the command flow log output stream.
     * 
     * @param fos The command flow log output stream.
     * @param simpleUserId The user ID to be written.
     * @param jobId The job ID to be written.
     * @param msgPrefix The prefix of the line.
     * @param msgText The message text of the log line.
     * @throws IOException Thrown if write fails
     */
    private static void writeFlowLogLine(FileOutputStream fos, String simpleUserId, String jobId, String msgPrefix, 
    		String msgText) throws IOException 
    {
        String indexLine = getBasicCommandFlowLogLine(simpleUserId, jobId, msgPrefix, msgText)
        	+ CommandLogUtil.EL;
        fos.write(indexLine.getBytes());
    }
    
    /**
     * Gets the first part of the index log line to be written.  This is common for all line types we are writing.
     * 
     * @param simpleUserId The user ID to be written.
     * @param jobId The job ID to be written.
     * @param msgPrefix The prefix of the line.
     * @param msgText The message text of the log line.
     * @return The line without the newline.
     */
    private static String getBasicCommandFlowLogLine(String simpleUserId, String jobId, String msgPrefix, String msgText) 
    {
    	// A null prefix or text becomes an empty field. A null user or job ID is written as
    	// "null".
    	String indexLine = 
    		simpleUserId + "|" + jobId + "|" + (msgPrefix != null ? msgPrefix : "") + "|" + (msgText != null ? msgText : "");
    	return indexLine;
    }
    
    /**
     * Reads the content of the command flow log file.
     * 
     * @param logger The logger to be used to report any errors during the read.
     * @return An list of command flow line objects representing the commands currently recorded in the flow log.  
     * An empty list is returned if no log file exists.
     * @throws PAMException Thrown if read fails
     */
    public static List<CommandFlowLine> readCommandFlowLogItems(MfgCommonsLogger logger) throws PAMException
    {
    	synchronized (commandFlowLogLockObject)
        {
    		// The reader takes the same lock, so it never sees a line that this JVM is still
    		// appending.
    		return readCommandFlowLogItemsInternal(logger);
        }
    }
    
    /**
     * Helper method to read items from the command flow log.
     * 
     * @param logger The logger the be used to report any errors during the read.
     * @return An list of command flow line objects representing the commands currently recorded in the flow log.  
     * An empty list is returned if no log file exists.
     * @throws PAMException Thrown if read fails
     */
    private static List<CommandFlowLine> readCommandFlowLogItemsInternal(MfgCommonsLogger logger) throws PAMException
    {
    	List<CommandFlowLine> items = new ArrayList<CommandFlowLine>();
    	BufferedReader bfr = null;
        
        try
        {
        	String commandFlowLogFilePath = CommandFlowUtil.getCommandFlowLogPath();
	        // A missing file raises FileNotFoundException, and the method returns an empty list.
	        bfr = new BufferedReader(new FileReader(commandFlowLogFilePath));
	                
	        //
	        // Keep track of the multiple SAS code part entries that comprise a SAS code time entry.
	        //
	        List<String> sasParts = new ArrayList<String>();
	        
	        //
	        // Read a line
	        //
	        String line = bfr.readLine();
	        while (line != null)
	        {
	        	boolean suppressLine = false;
	
	        	//
	        	// The line is pipe-delimited.
	        	//
	            StringTokenizer tokens = new StringTokenizer(line, "|");
	            
	            // If a line has fewer fields than its type needs, nextToken throws. The outer
	            // catch logs the error and returns the items parsed so far, and the summary pass
	            // is skipped.
	            String userId = tokens.nextToken();
	            String jobId = tokens.nextToken();
	            
	            //
	            // The third token denotes the type of line so we can parse accordingly.
	            //
	            String type = tokens.nextToken();
	            String name = null;
	            String logFilePath = null;
	            String lineText = null;
	            String timeText = null;
	            long runTime = 0;
	            long startTime = 0;
	            long waitTime = 0;
	            long logTime = 0;
	            long commandStartOrStopTime = 0;
	            boolean isShortFormat = true;
	            boolean isCommandStart = false;
	            boolean isSqlTime = false;
	            // Types are matched ignoring case. Every type not listed below falls through to
	            // the final else.
	            if (type.equalsIgnoreCase(FLOWLINETYPE_COMMANDSTART))
	            {
	            	isCommandStart = true;
	            	
	            	name = tokens.nextToken();
	            	name = extractSimpleName(name);
	            	
	            	logFilePath = tokens.nextToken();
	            	
	            	timeText = tokens.nextToken();
	            	commandStartOrStopTime = parseTimingValue(timeText, logger);
	            }
	            else if (type.equalsIgnoreCase(FLOWLINETYPE_COMMANDEND))
	            {
	            	isShortFormat = false;
	            	
	            	name = tokens.nextToken();
	            	name = extractSimpleName(name);
	            	
	            	logFilePath = tokens.nextToken();
	            	
	                timeText = tokens.nextToken();
		        	runTime = parseTimingValue(timeText, logger);
		        	
	                timeText = tokens.nextToken();
		        	startTime = parseTimingValue(timeText, logger);
		        	
	                timeText = tokens.nextToken();
		        	waitTime = parseTimingValue(timeText, logger);
		        	
	                timeText = tokens.nextToken();
		        	logTime = parseTimingValue(timeText, logger);

	            	timeText = tokens.nextToken();
	        		commandStartOrStopTime = parseTimingValue(timeText, logger);
	            }
	            else if (type.equalsIgnoreCase(FLOWLINETYPE_EXECUTORSTART))
	            {
	            	//
	            	// Executor start.  Just read the name.
	            	//
	            	sasParts.clear();
	                name = tokens.nextToken();
	            	name = extractSimpleName(name);
	            }
	            else if (type.equalsIgnoreCase(FLOWLINETYPE_EXECUTOREND))
	            {
	            	//
	            	// Executor end.  Read the name and the run time.
	            	//
	            	isShortFormat = false;
	                name = tokens.nextToken();
	            	name = extractSimpleName(name);
	            	
	                timeText = tokens.nextToken();
		        	runTime = parseTimingValue(timeText, logger);
	            }
	            else if (type.equalsIgnoreCase(FLOWLINETYPE_SAS_CODE_PART))
    			{
            		// SASPart lines still build a CommandFlowLine, but it is never added to the
            		// list. Their names are only collected into sasParts.
            		suppressLine = true;
            		
	            	name = tokens.nextToken();
	            	name = extractSimpleName(name);	            	
	            	// Parts accumulate until the next ExecStart clears them. A SASTime line does
	            	// not clear them, so each SASTime line in one executor lists every part seen
	            	// so far.
	            	sasParts.add(name);
    			}
	            else if (type.equalsIgnoreCase(FLOWLINETYPE_SAS_CODE_TIME) || type.equalsIgnoreCase(FLOWLINETYPE_METADATA))
	            {
	            	//
	            	// This is a SAS code time or metadata time.
	            	//
	            	if (type.equalsIgnoreCase(FLOWLINETYPE_SAS_CODE_TIME))
	            	{
		            	StringBuffer sb = new StringBuffer();
		            	for (String sasPart : sasParts)
		            	{
		            		if (sb.length() > 0)
		            			sb.append(", ");
		            		sb.append(sasPart);
		            	}
		            	name = sb.toString();	            		
	            	}
	                timeText = tokens.nextToken();
		        	// A result time of -1 or less counts as zero. For example, query 300 and
		        	// result -1 give runTime 300.
		        	long queryTime = parseTimingValue(timeText, logger);
		        	
	            	timeText = tokens.nextToken();
		        	long resultTime = parseTimingValue(timeText, logger);
		        	
		        	//
		            // Ignore a negative query or result time.
		            //
		        	runTime = (queryTime > 0 ? queryTime : 0) + (resultTime > 0 ? resultTime : 0); 
	            }
	            else if (type.equalsIgnoreCase(FLOWLINETYPE_SQLTIME))
	            {
	            	//
	            	// This is a SQL run time.  Don't create a new log line here, but
	            	// update a previous SQL line instead.
	            	//
	            	isSqlTime = true;
	            	timeText = tokens.nextToken();
	        		long queryTime = parseTimingValue(timeText, logger);
	        		
	            	timeText = tokens.nextToken();
	    			long resultTime = parseTimingValue(timeText, logger);
	    			
	    			//
	    			// If the last entry in the list is a SQL line, search back until we find the matching query.
	    			//
	    			int count = items.size();
	    			if (count > 0)
	    			{
	    				CommandFlowLine prevLine = items.get(count - 1);
	        			// Timings are attached only when the newest item is a SQL line. Otherwise
	        			// this SQLTime line is dropped.
	        			if (prevLine.getType().equalsIgnoreCase(FLOWLINETYPE_SQL))
	        				findQueryAndIncrementTimings(items, queryTime, resultTime);
	    			}
	            }
	            else 
	            {
	            	// Covers SQL, CatRead, CatWrite, Error and unknown types. Each of these takes
	            	// one text field.
	            	lineText = tokens.nextToken();
	            }
	            
	            // SQLTime lines never become items of their own.
	            if (!isSqlTime)
	            {
		            CommandFlowLine logLine;
		            if (isCommandStart)
		            {
		            	logLine = new CommandFlowLine(userId, jobId, type, name, lineText, logFilePath, commandStartOrStopTime);
		            }
		            else if (isShortFormat)
		            {
		            	logLine = new CommandFlowLine(userId, jobId, type, name, lineText, runTime);
		            }
		            else
		            {
		            	logLine = new CommandFlowLine(userId, jobId, type, name, lineText, logFilePath, runTime, startTime, waitTime, logTime, commandStartOrStopTime);
		            }
		            if (!suppressLine)
		            	items.add(logLine);
	            }
	            
	            //
	            // Retrieve the next line.
	            //
	            line = bfr.readLine();
	        }
	        
	        //
	        // Now analyze the results and add task timings per command.  We will also calculate total timings for the SQL statements
	        // and Catalog API calls so we can see what percentage each part takes relative to the rest.
	        //
	        CommandFlowLine startCommandLogLine = null;
	        int taskCount = 0;
	        int sqlCount = 0;
	        int catalogCount = 0;
	        int sasCodeCount = 0;
	        int metadataCount = 0;
	        long sqlTime = 0;
	        long catalogTime = 0;
	        long sasCodeTime = 0;
	        long metadataTime = 0;
	        // Totals are not keyed by user or job. Every line between a CmdStart and the next
	        // CmdEnd is counted toward the most recent CmdStart.
	        int cnt = items.size();
	        for (int i = 0; i < cnt; i++)
	        {
	        	CommandFlowLine logLine = items.get(i);
	        	String type = logLine.getType();
	        	if (type.equalsIgnoreCase(CommandFlowUtil.FLOWLINETYPE_COMMANDSTART))
	        	{
	        		// Each CmdStart resets all counters, so totals never carry over from one
	        		// command to the next.
	        		startCommandLogLine = logLine;
	        		taskCount = 0;
	        		sqlCount = 0;
	        		catalogCount = 0;
	        		sasCodeCount = 0;
	        		metadataCount = 0;
	        		sqlTime = 0;
	        		catalogTime = 0;
	        		sasCodeTime = 0;
	        		metadataTime = 0;
	        	}
	        	else if (type.equalsIgnoreCase(CommandFlowUtil.FLOWLINETYPE_EXECUTORSTART))
	        	{
	        		//
	        		// Count up a task
	        		//
	        		taskCount++;
	        	}
	        	else if (type.equalsIgnoreCase(CommandFlowUtil.FLOWLINETYPE_SQL))
	        	{
	        		sqlCount++;
	        		long queryTime = logLine.getQueryTime();
	        		long resultTime = logLine.getResultTime();
        			// -1 marks a missing timing, so only positive values are added.
        			sqlTime += (queryTime > 0 ? queryTime : 0) + (resultTime > 0 ? resultTime : 0);
	        	}
	        	else if (type.equalsIgnoreCase(CommandFlowUtil.FLOWLINETYPE_CAT_READ) || type.equalsIgnoreCase(CommandFlowUtil.FLOWLINETYPE_CAT_WRITE))
	        	{
	        		catalogCount++;
	        		catalogTime += logLine.getCatalogTime();
	        	}
	        	else if (type.equalsIgnoreCase(CommandFlowUtil.FLOWLINETYPE_SAS_CODE_TIME))
	        	{
	        		sasCodeCount++;
	        		sasCodeTime += logLine.getRunTime();
	        	}
	        	else if (type.equalsIgnoreCase(CommandFlowUtil.FLOWLINETYPE_METADATA))
	        	{
	        		metadataCount++;
	        		metadataTime += logLine.getRunTime();
	        	}
	        	else if (type.equalsIgnoreCase(CommandFlowUtil.FLOWLINETYPE_COMMANDEND))
	        	{
	        		// Expects a CmdStart line earlier in the file; if there was none,
	        		// startCommandLogLine is null and only the end line is updated.
	        		if (startCommandLogLine != null)
	        		{
	        			startCommandLogLine.setTaskCount(taskCount);
	        			startCommandLogLine.setSqlCount(sqlCount);
	        			startCommandLogLine.setSqlTime(sqlTime);
	        			startCommandLogLine.setCatalogCount(catalogCount);
	        			startCommandLogLine.setCatalogTime(catalogTime);
	        			startCommandLogLine.setSASCodeCount(sasCodeCount);
	        			startCommandLogLine.setSASCodeTime(sasCodeTime);
	        			startCommandLogLine.setMetadataCount(metadataCount);
	        			startCommandLogLine.setMetadataTime(metadataTime);
	        		}
	        		
	        		// The end line gets the same totals as its start line.
	        		logLine.setTaskCount(taskCount);
	        		logLine.setSqlCount(sqlCount);
	        		logLine.setSqlTime(sqlTime);
	        		logLine.setCatalogCount(catalogCount);
	        		logLine.setCatalogTime(catalogTime);
	        		logLine.setSASCodeCount(sasCodeCount);
	        		logLine.setSASCodeTime(sasCodeTime);
	        		logLine.setMetadataCount(metadataCount);
	        		logLine.setMetadataTime(metadataTime);
	        	}
	        }
	        
        }
        catch (FileNotFoundException fnfe)
        {
        	//
        	// Just return an empty list.
        	//
        }
        catch (Exception e)
        {
        	
			//
			// Trace the error.
			//
			String message = CommandLogUtil.getRootCauseMessage(e);
			logger.error("Failed to read command information from flow log file: " + message);
        }
        finally
        {
			if (bfr != null)
			{
				try
				{
					bfr.close();
				}
				catch (Exception e)
				{
					String message = CommandLogUtil.getRootCauseMessage(e);
					logger.error("Failed to close command flow log file: " + message);
				}
			}
        }
        
        // After any caught failure, this is the list as it stood at that point, possibly partial.
        return items;
    }
    
    /**
     * The given SQL query and result retrieval timings should be associated with one of the SQL statements in the
     * current flow.  Search back until a SQL statement with no retrieval timing associated with it is found, and
     * update that one with the given timings.  For every SQL statement passed over that already has a retrieval
     * timing, the given result timing is reduced by that statement's query plus retrieval time when that is smaller.
     * 
     * @param logItems The list of command flow log items to update.
     * @param queryTime The query timing to be associated with the statement being matched.
     * @param resultTime The result retrieval timing to be associated with the statement being matched.
     */
    private static void findQueryAndIncrementTimings(List<CommandFlowLine> logItems, long queryTime, long resultTime)
    {
    	//
    	// Search until we find a query that has not yet been updated with retrieval timing.
    	//
    	boolean foundLine = false;
    	int nestedQueryCount = 0;
    	// Walks backwards from the newest item. The first SQL line without a retrieval timing
    	// takes the timings, and any SQL lines passed on the way count as nested.
    	for (int i = logItems.size() - 1; !foundLine && i >= 0; i--)
    	{
    		CommandFlowLine prevLine = logItems.get(i);
			if (prevLine.getType().equalsIgnoreCase(FLOWLINETYPE_SQL))
			{
				if (!prevLine.isUpdatedWithRetrievalTiming())
				{
					//
					// This is the containing SQL statement.  Just increment the timings.
					//
					foundLine = true;
					
					prevLine.setNestedQueryCount(nestedQueryCount);
					prevLine.incrementQueryTime(queryTime);
					prevLine.incrementResultTime(resultTime);
		        	// A line is marked as finished only when a retrieval timing of zero or more
		        	// arrives. If resultTime is -1, a later SQLTime line can still be matched to
		        	// this statement.
		        	if (resultTime >= 0)
		        		prevLine.setUpdatedWithRetrievalTiming(true);
				}
				else
				{
					//
					// Nested statement.  Count it and subtract its query plus retrieval time from the
					// given result timing if it is smaller.
					//
					if (resultTime > 0)
					{
						nestedQueryCount++;
						long nestedQueryTime = prevLine.getQueryTime() + prevLine.getResultTime();
						// Example: resultTime 900 and a nested statement with 200 + 300 give 400.
						// A nested total of 1000 leaves the 900 unchanged.
						if (nestedQueryTime < resultTime)
						{
							//
							// Adjust result time being associated with this query.
							//
							resultTime -= nestedQueryTime;
						}
					}
				}
			}
    	}
    }

    /**
     * The string is the simple classname, not the full class name.  Extract the simple name.
     * 
     * @param itemName The currently stored item name.
     * @return  The simple item name (everything after the last period)
     */
    private static String extractSimpleName(String itemName)
    {
    	// Null is returned unchanged. Example: "a.b.Foo" gives "Foo"; a name with no dot is kept
    	// as it is.
    	int lastIdx = itemName == null ? -1 : itemName.lastIndexOf('.');
    	if (lastIdx != -1)
    		itemName = itemName.substring(lastIdx + 1);
    	return itemName;
    }
    
    /**
     * Parse the timing value string.
     * 
     * @param timingText The timing to be parsed.
     * @param logger The logger to be used to write any exceptions that are encountered.
     * @return The timing value.  If parsing fails, 0 is returned instead.
     */
    private static long parseTimingValue(String timingText, MfgCommonsLogger logger)
    {
    	long timing = 0;
    	try
    	{
    		// A null or non-numeric value is logged and read as 0. "-1" is parsed as -1.
    		timing = Long.parseLong(timingText);
    	}
    	catch (Exception e)
    	{
    		logger.error("Failed to parse timing from value [" + timingText + "]");
    	}
    	return timing;
    }
	
    /**
	 * Gets the path to the command flow log 
	 * 
	 * @return The fully-qualified path to the command flow log.
	 * @throws PAMException Thrown if the command log directory cannot be determined.
	 */
	public static String getCommandFlowLogPath() throws PAMException 
	{
		// Throws if the command log directory cannot be determined. Write callers catch this; the
		// read path logs it.
		String logRootPath = CommandLogUtil.getCommandLogDirectoryPath().getAbsolutePath();
		return logRootPath + FILE_SEPARATOR + FLOW_LOG_INDEX_ROOT_FILENAME;
	}
    
	/**
	 * Attempts to delete the file holding the most recent set of command flow timing messages.
	 * Any caught exceptions are silently absorbed.
	 */
	public static void deleteCommandFlowTimingsLogFile()
	{
		try
		{
			String commandFlowFilePath = CommandFlowUtil.getCommandFlowLogPath();
			File commandFlowFile = new File(commandFlowFilePath);
			// The result of delete is ignored, so a missing file and a failed delete both go
			// unreported.
			commandFlowFile.delete();
		}
		catch (Exception e)
		{
		}
	}
}
