/*
 * Manages per-user command log files under one log root directory, an error index text file
 * listing failed command logs, and copies of finished logs stored in the database. A command's
 * cached log items are flushed by writeCachedLogContentToFile, which appends them to root/<user
 * directory>/<log root name>.log and then starts a background thread that persists the file, or a
 * machine-name/path stub when it is too large, as a CommandLog record. The error index holds one
 * pipe-separated line per entry, and its reads, appends and rewrites all run under one shared lock
 * object. Listing methods walk the directory tree while skipping the temp directory, and lookups
 * by command id match the id inside file names, falling back to other users' directories. The root
 * location is a shared static that is defaulted and normalized on lookup.
 */
package com.ralnoro.ddcf.analytics.common.command;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.common.sasexec.LogSummary;
import com.ralnoro.ddcf.analytics.dao.hibernate.CommandLogDAO;
import com.ralnoro.ddcf.analytics.dc.dto.LogFileInfo;
import com.ralnoro.ddcf.analytics.dc.dto.UserCommandLogInfo;
import com.ralnoro.ddcf.analytics.dc.util.DCUtil;
import com.ralnoro.ddcf.analytics.model.domain.CommandLog;
import com.ralnoro.ddcf.analytics.model.domain.PamUserAttribute;
import com.ralnoro.ddcf.analytics.model.dto.LogInfo;
import com.ralnoro.mfg.commons.client.logging.LoggerUtil;
import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.io.FileUtils;

/**
 * 
 * This class is used to write to the command log
 *
 */

public class CommandLogUtil {
	private static MfgCommonsLogger logger = LoggerUtil.getLogger(CommandLogUtil.class);

	public static final String SYSTEM_USER_DIRECTORY_NAME = "00000000";	// fixed-width with leading zeros
	/**
	 * Line terminator written after each error index line and before each appended temp log file.
	 */
	public static final String EL = System.getProperty("line.separator");
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");
	public static final String ERROR_LOG_INDEX_ROOT_FILENAME = "ErrorLogIndex.txt";
	public static final String TEMP_WORK_LOG_DIRECTORY = "temp";
	
	/**
	 * Log root. It stays null until set or first looked up, then getCommandLogPathInternal fills
	 * in a default and adds a trailing slash, so later reads see the normalized form.
	 */
	private static String commandLogLocation = null;
	
	/**
	 * Guards the error index file: both public readers, rewriteErrorIndex and
	 * writeCommandToErrorIndex hold it, so a rewrite cannot interleave with an append.
	 */
	private static Object _errorCommandIndexLockObject = new Object();
	/**
	 * Command log type codes stored on the database record, chosen by the error flag passed down
	 * to writeToDB.
	 */
	private static final String COMMAND_LOG_TYPE_ERROR = "E";
	private static final String COMMAND_LOG_TYPE_NOT_ERROR = "NE";
	/**
	 * 500 MiB = 524,288,000 bytes, which still fits in int arithmetic. Larger logs are represented
	 * by a machine-name/path stub instead of their content.
	 */
	private static final long MAX_LOG_FILE_SIZE =  500 * 1024 * 1024;
	/**
	 * Keys of the stub built by getLogFileSizeGreaterThanMaxSize and parsed back by
	 * getLogMachineNameAndFileLocation.
	 */
	private static final String SYSTEM_ID = "MACHINE_NAME";
	private static final String LOG_PATH_LOCATION = "LOG_PATH_LOCATION";
	
	/**
	 * Affects the next directory lookup, which will create the directory if needed and add a
	 * trailing slash to the stored value.
	 */
	public static void setCommandLogLocation(String location) {
		CommandLogUtil.commandLogLocation = location;
	}

	/**
	 * Resolves <log root>/ErrorLogIndex.txt. The root directory is created first if it does not
	 * exist.
	 */
	public static String getErrorCommandLogIndexPath() throws PAMException {
		String logRootPath = getCommandLogDirectoryPath().getAbsolutePath();
		return logRootPath + FILE_SEPARATOR + ERROR_LOG_INDEX_ROOT_FILENAME;
	}

	/**
	 * Locks and then reads the index. With a null nameFilter every entry is returned; otherwise
	 * entries are kept when whether the root file name starts with the filter equals
	 * matchesFilter.
	 */
	public static List<LogFileInfo> readCommandLogErrorIndex(String nameFilter, boolean matchesFilter)
	throws PAMException {
		synchronized(_errorCommandIndexLockObject) {
			return readCommandLogErrorIndexInternal(nameFilter, matchesFilter);
		}
	}
	
	/**
	 * Locks and then returns only the entries whose interactive flag equals the argument.
	 */
	public static List<LogFileInfo> readCommandLogErrorIndex(boolean isInteractive)
	throws PAMException {
		synchronized(_errorCommandIndexLockObject) {
			return readCommandLogErrorIndexInternal(isInteractive);
		}
	}
	private static List<LogFileInfo> readCommandLogErrorIndexInternal(String nameFilter, boolean matchesFilter)
		throws PAMException {
		
		List<LogFileInfo> errorIndexItems = new ArrayList<LogFileInfo>();
		BufferedReader bfr = null;
		try {
			String errorIndexFilePath = getErrorCommandLogIndexPath();
			// A missing index file is not an error: the FileNotFoundException below leaves the
			// list empty.
			bfr = new BufferedReader(new FileReader(errorIndexFilePath));
			
			String line = bfr.readLine();
			while (line != null) {
				LogFileInfo info = parseLogFileInfo(line);
				boolean rowMatchesCriteria = false;
				if (nameFilter == null)
					rowMatchesCriteria = true;
				else {
					String rootFile = info.getFileName();
					// With matchesFilter false the test is inverted. For example, filter "Train"
					// keeps "Score_1" and drops "Train_1".
					if ((rootFile.startsWith(nameFilter) && matchesFilter) ||
						(!rootFile.startsWith(nameFilter) && !matchesFilter))
						rowMatchesCriteria = true;
				}
				if (rowMatchesCriteria)
					errorIndexItems.add(info);
				line = bfr.readLine();
			}
		} catch (FileNotFoundException fnfe) {
			// no problem, it just doesn't exist yet
		} catch (Exception e) {
			logger.error("Failed to read failed command to error index: " + getRootCauseMessage(e));
			// Any parse failure, such as a line with too few fields or a non-numeric time, aborts
			// the whole read rather than skipping the line.
			throw new PAMException("Failed to read command error index", e);
		} finally {
			if (bfr != null)
				try {
					bfr.close();
				} catch (Exception e1) {
					logger.error("Failed to close failed command error index: " + getRootCauseMessage(e1));
				}
		}
		
		return errorIndexItems;
	}
	
	private static List<LogFileInfo> readCommandLogErrorIndexInternal(boolean isInteractiveTest)
	throws PAMException {
		
		List<LogFileInfo> errorIndexItems = new ArrayList<LogFileInfo>();
		BufferedReader bfr = null;
		try {
			String errorIndexFilePath = getErrorCommandLogIndexPath();
			bfr = new BufferedReader(new FileReader(errorIndexFilePath));
			
			String line = bfr.readLine();
			while (line != null) {
				LogFileInfo info = parseLogFileInfo(line);
				if (isInteractiveTest == info.isInteractive())
					errorIndexItems.add(info);
				line = bfr.readLine();
			}
		} catch (FileNotFoundException fnfe) {
			// no problem, it just doesn't exist yet
		} catch (Exception e) {
			logger.error("Failed to read failed command to error index: " + getRootCauseMessage(e));
			throw new PAMException("Failed to read command error index", e);
		} finally {
			if (bfr != null)
				try {
					bfr.close();
				} catch (Exception e1) {
					logger.error("Failed to close failed command error index: " + getRootCauseMessage(e1));
				}
		}
		
		return errorIndexItems;
	}
	

	/**
	 * Expects userId|Y-or-N|epoch millis|root file name|absolute path, as written by
	 * writeIndexLine. StringTokenizer treats consecutive separators as one, so every field must be
	 * non-empty for the positions to hold, and a missing field throws. Only "Y" (any case) means
	 * interactive.
	 */
	private static LogFileInfo parseLogFileInfo(String line) {
		StringTokenizer tokens = new StringTokenizer(line, "|");
		String userId = tokens.nextToken();
		String isInteractiveStr = tokens.nextToken();
		boolean isInteractive = (isInteractiveStr != null && isInteractiveStr.equalsIgnoreCase("Y"));
		String systemTimeStr = tokens.nextToken();
		String rootFile = tokens.nextToken();
		String fullFile = tokens.nextToken();
		
		long systemTime = Long.parseLong(systemTimeStr);	
		LogFileInfo info = new LogFileInfo(userId, isInteractive, systemTime, rootFile, fullFile);
		return info;
	}
	
	/**
	 * The read and the rewrite happen under one lock so that no append is lost between them. For
	 * each pruned path, the first entry whose path matches ignoring case is dropped. The index is
	 * then truncated and rewritten. If the index did not exist, an empty file is created. Failures
	 * are logged and not thrown, and a failed read leaves the file untouched.
	 */
	public static void rewriteErrorIndex(List<String> filePathsPruned) {
		synchronized(_errorCommandIndexLockObject) {
			FileOutputStream fos = null;
			try {
				List<LogFileInfo> logFileSpecs = null;
				// Uses the internal reader because this thread already holds the lock. A null
				// filter returns every entry.
				logFileSpecs = readCommandLogErrorIndexInternal(null, true);
				for (int filePathIdx = 0; filePathIdx < filePathsPruned.size(); filePathIdx++) {
					String absoluteFilePath = filePathsPruned.get(filePathIdx);
					for (int infoIdx = 0; infoIdx < logFileSpecs.size(); infoIdx++) {
						LogFileInfo logInfo = logFileSpecs.get(infoIdx);
						if (logInfo.getFilePath().equalsIgnoreCase(absoluteFilePath)) {
							// Breaking right after the removal keeps the index loop valid and
							// removes at most one entry per pruned path.
							logFileSpecs.remove(logInfo);
							break;
						}
					}
				}
				
				String errorIndexFilePath = getErrorCommandLogIndexPath();
				// false means overwrite, so the file ends up holding only the surviving entries.
				fos = new FileOutputStream(errorIndexFilePath, false);
				for (int infoIdx = 0; infoIdx < logFileSpecs.size(); infoIdx++) {
					LogFileInfo logInfo = logFileSpecs.get(infoIdx);
					writeIndexLine(fos, logInfo.getUserId(), logInfo.isInteractive(), logInfo.getModified(),
							logInfo.getFileName(), logInfo.getFilePath());
				}
			} catch (Exception e) {
				logger.error("Failed to write updated job log error index: " + getRootCauseMessage(e));
			} finally {
				if (fos != null)
					try {
						fos.close();
					} catch (Exception e1) {
						logger.error("Failed to close failed job error index: " + getRootCauseMessage(e1));
					}
			}
		}	
	}

	/**
	 * Appends one entry only if the command's log file already exists on disk. The entry records
	 * the file's last-modified time, and the interactive flag is true when the command type equals
	 * "INTERACTIVE" ignoring case. Errors are logged, never thrown.
	 */
	public static void writeCommandToErrorIndex(CommandBase command) {
		synchronized(_errorCommandIndexLockObject) {
			FileOutputStream fos = null;
			try {
				File commandLogFile = getCommandLogFile(command);
				if (commandLogFile.exists()) {
					String errorIndexFilePath = getErrorCommandLogIndexPath();
					fos = new FileOutputStream(errorIndexFilePath, true);
					writeIndexLine(fos, command.getUserUniqueName(), 
							command.getCommandType().equalsIgnoreCase("INTERACTIVE"),
							commandLogFile.lastModified(),
							command.getLogRootFileName(), commandLogFile.getAbsolutePath());
				}
			} catch (Exception e) {
				logger.error("Failed to write failed command to error index: " + getRootCauseMessage(e));
			} finally {
				if (fos != null)
					try {
						fos.close();
					} catch (Exception e1) {
						logger.error("Failed to close failed command error index: " + getRootCauseMessage(e1));
					}
			}
		}
	}

	private static void writeIndexLine(FileOutputStream fos, String simpleUserId,
			boolean isInteractive, long lastModified, String logFileRootName, 
			String logFileAbsolutePath)
	throws IOException {
		// For example, user "u1", interactive, time 1000, root "Train_7" and path /l/u/Train_7.log
		// give "u1|Y|1000|Train_7|/l/u/Train_7.log" plus the line separator.
		String indexLine = simpleUserId + "|" + (isInteractive ? "Y" : "N") + "|" + lastModified +
		"|" + logFileRootName + "|" + logFileAbsolutePath + EL;
		fos.write(indexLine.getBytes());
	}
	
	/**
	 * Follows getCause until it reaches a throwable with no cause. An exception without a cause is
	 * returned itself.
	 */
	public static Throwable getRootCause(Throwable t) {
		Throwable rootCause = t;
		while (rootCause.getCause() != null) {
			rootCause = rootCause.getCause();
		}
		return rootCause;
	}
	
	/**
	 * Uses the class name as the message when the root cause has none.
	 */
	public static String getRootCauseMessage(Throwable t) {
		Throwable rootCause =  getRootCause(t);
		String message = rootCause.getLocalizedMessage();
		if (message == null)
			message = rootCause.getClass().getName();
		return message;
	}
	
	/**
	 * Builds <log root>/<user directory>/<log root name>.log and creates the user directory on the
	 * way. The log file itself is not created here.
	 */
	public static File getCommandLogFile(CommandBase command)
		throws PAMException {
		
		File commandLogFilePath = getCommandLogDirectoryPath();
		String userDirectoryName = command.getUserDirectoryName();
		File userLogFilePath = new File(commandLogFilePath.getAbsoluteFile() + FILE_SEPARATOR +
				userDirectoryName);
		
		if (userLogFilePath.exists() == false) {
			boolean madeDirs = userLogFilePath.mkdirs();
			// mkdirs can return false when another thread created the directory first, so the
			// method fails only if the directory is still absent.
			if (madeDirs == false && userLogFilePath.isDirectory() == false)
				throw new PAMException("Failed to create user logging directory at [" + userLogFilePath.getAbsolutePath() + "]");
		}
		
		String rootFileName = null;
		rootFileName = (command.getLogRootFileName() + ".log");
		File logFile = new File(userLogFilePath.getAbsolutePath() + FILE_SEPARATOR + rootFileName);
		return logFile;
	}

	public static File getCommandLogDirectoryPath() throws PAMException {
		return getCommandLogPathInternal(null);
	}
	
	/**
	 * Maps the user name to its directory name through the user attributes manager, then resolves
	 * and creates that directory under the root.
	 */
	public static File getCommandLogDirectoryPathUser(String userName)
	throws PAMException {

		String userDirectory =  PAMSpringBeanLocator.getUserAttributesManager(
				).getUserAttributes(userName).getDirectoryName();
		return getCommandLogPathInternal(userDirectory);
	}
	
	public static File getCommandLogDirectoryPathTemp()
	throws PAMException {

		return getCommandLogPathInternal(TEMP_WORK_LOG_DIRECTORY);
	}

	/**
	 * Falls back to <user.dir>/logs and appends "/" when the location ends in neither slash. For
	 * example, "/data/x" becomes "/data/x/", and the temp lookup then yields "/data/x/temp". Every
	 * failure, including the mkdirs failure thrown here, ends up wrapped in one PAMException.
	 */
	private static File getCommandLogPathInternal(String finalPathSegments)
	throws PAMException {
		File commandLogFileRootPath = null;
		try {
			if (commandLogLocation == null)
				commandLogLocation = System.getProperty("user.dir") + "/logs";
			
			if ((commandLogLocation.endsWith("/") || commandLogLocation.endsWith("\\")) == false)
				commandLogLocation += "/";
			
			commandLogFileRootPath = new File(commandLogLocation +
					(finalPathSegments != null ? finalPathSegments : ""));
			if (commandLogFileRootPath.exists() == false) {
				boolean madeDirs = commandLogFileRootPath.mkdirs();
				if (madeDirs == false && commandLogFileRootPath.isDirectory() == false)
					throw new PAMException("Failed to create root logging directory at [" +
							commandLogFileRootPath.getAbsolutePath() + "]");
			}	
			return commandLogFileRootPath;
		} catch (Exception e) {
			throw new PAMException("Failed to find/create Command logging directory",
					e);
		}
	}

	/**
	 * Collects log files from the user subdirectories and ignores plain files directly in the
	 * root. The list is then sorted with the comparator whose flag is sortByUser.
	 */
	public static List<LogFileInfo> getAllLogFiles(Map<String,String> userDirectoryMappings,
			String nameFilter, boolean matchesFilter, boolean sortByUser, Locale locale)
	throws PAMException {
		List<LogFileInfo> allLogFiles = new ArrayList<LogFileInfo>();
		File commandLogFileRootPath = getCommandLogDirectoryPath();
		File[] childFiles = commandLogFileRootPath.listFiles();
		collectCommandLogFilesInternal(childFiles, allLogFiles, userDirectoryMappings, true,
				nameFilter, matchesFilter);
		if (sortByUser) 
			Collections.sort(allLogFiles, new LogFileInfoComparator(locale, true));
		else 
			Collections.sort(allLogFiles, new LogFileInfoComparator(locale, false));
		return allLogFiles;
	}
	
	/**
	 * Lists the files in the user's directory whose names contain commandId. If there are none,
	 * other users' directories are searched, and null is returned when nothing is found anywhere.
	 */
	public static List<LogDetailsByCommandId> getLogFilesContent(String commandId, String userName)
			throws PAMException {
		File commandLogFileRootPath = getCommandLogDirectoryPathUser(userName);
		File[] files = commandLogFileRootPath
				.listFiles(new CommandLogUtil().new PartialMatch(commandId));
		List<LogDetailsByCommandId> logDetailsList = new ArrayList<LogDetailsByCommandId>(2);
		if (files.length == 0) {
			List<LogDetailsByCommandId> searchList = searchForLogContents(userName, commandId);
			if (searchList != null) {
				return searchList;
			}
			return null;
		} else {
			for (File file : files) {
				LogDetailsByCommandId logDetails = new LogDetailsByCommandId();
				// The command type is the name's text before its first underscore. For example,
				// "TRAIN_ab_12.log" gives "TRAIN".
				String[] splitString = file.getName().split("_");
				logDetails.setCommandType(splitString[0]);
				String logContent = "";
				try {
					if (file.length() > MAX_LOG_FILE_SIZE) {
						logContent =new String(getLogFileSizeGreaterThanMaxSize(file));			
					} else {
						// A null encoding makes commons-io use the platform default charset.
						logContent = FileUtils.readFileToString(file,null);
					}
					logDetails.setContent(logContent);
				} catch (IOException e) {
					throw new PAMException(e);
				}
				logDetailsList.add(logDetails);
			}
		}
		return logDetailsList;
	}
	
	/**
	 * Recurses into every subdirectory except one named "temp" (any case), at any depth. The flag
	 * is true only for the root level, so only files below the root are collected. The user ID
	 * comes from the parent directory name through the mapping, or the unknown-user name when the
	 * name is not mapped.
	 */
	private static void collectCommandLogFilesInternal(File[] files, List<LogFileInfo> allLogFiles,
			Map<String,String> userDirectoryMappings, boolean skipCollectingAtThislevel,
			String nameFilter, boolean matchesFilter){
		for (int i = 0; i < files.length; i++){
			File childFile = files[i];			
			if (childFile.isDirectory()){
				String testDirectoryName = childFile.getName();
				if (testDirectoryName.equalsIgnoreCase(TEMP_WORK_LOG_DIRECTORY) == false) {
					File[] childFiles = childFile.listFiles();
					collectCommandLogFilesInternal(childFiles, allLogFiles, userDirectoryMappings,
							false, nameFilter, matchesFilter);
				}
			} else if (skipCollectingAtThislevel == false){
				File parent = new File(childFile.getParent());
				String userDirectoryName = parent.getName();
				String userId = userDirectoryMappings.get(userDirectoryName);
				if (userId == null)
					userId = DCUtil.getUnknownUserName();
				long lastModified = childFile.lastModified();
				String filePath = childFile.getAbsolutePath();
				String fileName = childFile.getName();
				boolean addToList = false;
				if (nameFilter == null)
					addToList = true;
				else if (fileName.startsWith(nameFilter) && matchesFilter ||
						!fileName.startsWith(nameFilter) && !matchesFilter)
					addToList = true;
				
				if (addToList) {
					LogFileInfo logFileInfo = new LogFileInfo(userId, lastModified, fileName, filePath);
					allLogFiles.add(logFileInfo);
				}				
			}
		}
	}
	
	/**
	 * Writes the command's cached log items to its log file, appending when the file exists.
	 * LogSummary items copy in their temp file, which is then deleted. Strings and other objects
	 * are written as bytes, and empty and null items are skipped. Elapsed time is added to the
	 * command even on the early return, because finally still runs. Finally then starts a database
	 * copy if the log file exists and is non-empty, which can happen even when nothing new was
	 * cached.
	 */
	public static void writeCachedLogContentToFile(final CommandBase bc, final boolean writeCommandToErrorIndex)
			throws PAMException {

		FileOutputStream logFos = null;
		long postProcessStartTime = System.currentTimeMillis(); // post-process
		long postProcessEndTime = 0;

		try {
			List<Object> commandLogItems = bc.getLogContents(true);
			if (commandLogItems == null || commandLogItems.size() == 0)
				return;

			File logFile = getCommandLogFile(bc);
			logFos = getLogOutputStream(logFile, false);

			if (commandLogItems != null && commandLogItems.size() > 0) {
				for (int itemIdx = 0; itemIdx < commandLogItems.size(); itemIdx++) {
					Object commandLogItem = commandLogItems.get(itemIdx);
					if (commandLogItem == null)
						continue;
					if (commandLogItem instanceof LogSummary) {
						LogSummary summary = (LogSummary) commandLogItem;
						writeItemToCommandLog(summary, logFos);
					} else if (commandLogItem instanceof String) {
						String value = (String) commandLogItem;
						if (value.length() > 0)
							writeItemToCommandLog(value, logFos);
					} else {
						String value = commandLogItem.toString();
						if (value.length() > 0)
							writeItemToCommandLog(value, logFos);
					}
				}
			}
		} catch (Exception e) {
			throw new PAMException("Failed during command logging", e);
		} finally {
			try{
			postProcessEndTime = System.currentTimeMillis();
			long postProcessTime = postProcessEndTime - postProcessStartTime;
			bc.incrementLogPostProcessTime(postProcessTime);

			if (logFos != null)
				logFos.close();

			if (isValidLogFileToWriteInDB(bc)) {
				// The user's security context is bound to this thread only: read what needs it here.
				final File logFile = getCommandLogFile(bc);
				final String userName = bc.getUserUniqueName();
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						writeToDB(bc, logFile, userName, writeCommandToErrorIndex);
					}

				});
				t.start();
			}
			}catch(Exception  e){
				//swallow exception for safeguard
			}
		}
	}

	private static boolean isValidLogFileToWriteInDB(CommandBase bc) throws PAMException {
		File commandLogFile = getCommandLogFile(bc);
		return commandLogFile.exists() && commandLogFile.length() > 0;
	}

	/**
	 * Runs on the background thread. It reads the whole file when it is under the size limit, and
	 * otherwise stores the machine-name/path stub. If the read fails, the failure is logged at
	 * debug level and nothing is persisted. The error flag only picks the "E" or "NE" type here
	 * and does not touch the index file.
	 */
	private static void writeToDB(final CommandBase bc, File logfile, String userName, boolean writeCommandToErrorIndex) {
		byte[] logBytes = null;
		try {
			if (logfile.length() < MAX_LOG_FILE_SIZE) {
				logBytes = new byte[(int) logfile.length()];
				try (FileInputStream fileInputStream = new FileInputStream(logfile)) {
					fileInputStream.read(logBytes);
				}
			} else {
				logBytes = getLogFileSizeGreaterThanMaxSize(logfile);
			}
		} catch (Exception e) {
			logger.debug(e);
			return;
		}
		CommandLog apaCommandLog = new CommandLog();

		if (writeCommandToErrorIndex) {
			apaCommandLog.setCommandLogType(COMMAND_LOG_TYPE_ERROR);
		} else {
			apaCommandLog.setCommandLogType(COMMAND_LOG_TYPE_NOT_ERROR);
		}
		// The command's uniquifier becomes the record ID, and its generic name becomes the command
		// type.
		apaCommandLog.setCommandLogId(bc.getUniquifier());
		apaCommandLog.setCommandType(bc.getCommandGenericName());
		apaCommandLog.setCommandLog(logBytes);
		apaCommandLog.setUser(userName);
		apaCommandLog.setModifiedDate(new Date());
		CommandLogDAO commandLogDao = PAMSpringBeanLocator.getAPACommandLogDAO();
		commandLogDao.persist(apaCommandLog);
	}

	/**
	 * Returns "MACHINE_NAME=<m> LOG_PATH_LOCATION=<absolute path>" in place of the content. <m> is
	 * the text after the last underscore of the app-server instance id system property; for
	 * example, "inst_node1" gives "node1".
	 */
	private static byte[] getLogFileSizeGreaterThanMaxSize(File logfile) {
		Properties properties = System.getProperties();
		String appserverInstance = properties.getProperty("sas.appserver.instance.id");
		String machineName = appserverInstance.substring(appserverInstance.lastIndexOf('_') + 1);
		StringBuilder builder = new StringBuilder();
		builder.append(SYSTEM_ID +'=' + machineName);
		builder.append(' ');
		builder.append(LOG_PATH_LOCATION + '=' + logfile.getAbsolutePath());
		return builder.toString().getBytes();
	}
	
	/**
	 * Copies the summary's temp log file into the log and deletes the temp file afterwards. Errors
	 * are ignored, so one bad item does not stop the rest.
	 */
	private static void writeItemToCommandLog(LogSummary logSummary,
			FileOutputStream logFos) {

		try {
			File summaryTempLogFile = logSummary.getTempLogFile();
			if (summaryTempLogFile != null) {
				appendFileToOutputStream(summaryTempLogFile, logFos, true);
			}
		} catch (Exception e) {
			// ignore
		}
	}

	private static void writeItemToCommandLog(String logContent,
			FileOutputStream logFos) {
		try {
			logFos.write(logContent.getBytes());
		} catch (Exception e) {
			// ignore
		}
	}
	
	/**
	 * Writes a line separator first, so each appended file starts on its own line. It then copies
	 * in 1024-byte chunks until read returns -1. When asked, the input file is deleted in finally,
	 * even if the copy failed.
	 */
	private static void appendFileToOutputStream(File inFile,
			FileOutputStream fos, boolean deleteInFileWhenDone)
			throws FileNotFoundException, IOException {
		FileInputStream fis = null;
		try {
			fos.write(EL.getBytes());
			byte[] incomingBytes = new byte[1024];
			fis = new FileInputStream(inFile);

			int bytesRead = fis.read(incomingBytes);
			while (bytesRead > 0) {
				fos.write(incomingBytes, 0, bytesRead);
				bytesRead = fis.read(incomingBytes);
			}
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e1) {
				// ignore
			}
			if (deleteInFileWhenDone) {
				try {
					inFile.delete();
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	/**
	 * Both branches create the file if needed, and an existing log is extended rather than
	 * overwritten, so repeated flushes accumulate in one file.
	 */
	private static FileOutputStream getLogOutputStream(File logFile,
			boolean suppressHeader) throws FileNotFoundException, IOException {

		FileOutputStream logFos = null;

		if (logFile.exists()) {
			// Append to existing log
			logFos = new FileOutputStream(logFile, true);
		} else {
			// New log
			logFos = new FileOutputStream(logFile, false);
		}
		return logFos;
	}	
	
	/**
	 * Total bytes of every file under the root, recursing into all subdirectories, temp included.
	 */
	public static long getLogFileSize() throws PAMException {
		File logRoot = getCommandLogDirectoryPath();
		File[] children = logRoot.listFiles();
		long cumLogSize = getLogFileSizeInternal(children, 0);
		return cumLogSize;
	}
	
	/**
	 * One entry per top-level directory with the total size of its subtree, and a null user ID.
	 * Plain files directly under the root are not counted.
	 */
	public static List<UserCommandLogInfo> getLogFileSizeForTopLevelDirectories() throws PAMException {
		List<UserCommandLogInfo> directoryItems = new ArrayList<UserCommandLogInfo>();
		File logRoot = getCommandLogDirectoryPath();
		File[] topLevelFiles = logRoot.listFiles();
		for (int i = 0; i < topLevelFiles.length; i++) {
			File topLevelItem = topLevelFiles[i];
			if (topLevelItem.isDirectory() == false)
				continue;
			
			String directoryName = topLevelItem.getName();
			long cumLogSize = getLogFileSizeInternal(topLevelItem.listFiles(), 0);
			UserCommandLogInfo logInfo = new UserCommandLogInfo(null, directoryName, cumLogSize);
			directoryItems.add(logInfo);
		}
		return directoryItems;
	}

	/**
	 * The running total is passed down and returned, so each recursive call adds to the same sum.
	 */
	private static long getLogFileSizeInternal(File[] children, long size) {
		for (int i = 0; i < children.length; i++) {
			File child = children[i];
			if (child.isDirectory()) 
				size = getLogFileSizeInternal(child.listFiles(), size);
			else 
				size += child.length();
		}
		return size;
	}
	/**
	 * Non-static inner filter, which is why callers build it as new CommandLogUtil().new
	 * PartialMatch(id). It accepts any name containing the stored text anywhere; for example, id
	 * "12" matches both "T_12.log" and "T_123.log".
	 */
	public class PartialMatch implements FilenameFilter
    {
      String name;

      public PartialMatch(String name)
      {
        this.name = name;
      }

      public boolean accept(File dir, String name)
      {
        return name.contains(this.name);
      }
    }

	/**
	 * Applies the same containment test as PartialMatch to the stored text.
	 */
	public class OnlyFullMatch implements FilenameFilter
    {
      String name;

      public OnlyFullMatch(String name)
      {
        this.name = name;
      }

      public boolean accept(File dir, String name)
      {
        return name.contains(this.name);
      }
    }
	/**
	 * Same walk and filters as getAllLogFiles, but it produces LogInfo records with a Date and
	 * sorts them with LogInfoComparator.
	 */
	public static List<LogInfo> getAllLogs(Map<String, String> userDirectoryMappings,
			String nameFilter, boolean matchesFilter, boolean sortByUser,
			Locale locale) throws PAMException {
		List<LogInfo> allLogFiles = new ArrayList<LogInfo>();
		File commandLogFileRootPath = getCommandLogDirectoryPath();
		File[] childFiles = commandLogFileRootPath.listFiles();
		collectCommandLogFileInfoInternal(childFiles, allLogFiles,
				userDirectoryMappings, true, nameFilter, matchesFilter);
		if (sortByUser)
			Collections.sort(allLogFiles, new LogInfoComparator(locale, true));
		else
			Collections.sort(allLogFiles, new LogInfoComparator(locale, false));
		return allLogFiles;
	}

	/**
	 * Mirrors collectCommandLogFilesInternal: it skips "temp" directories and root-level files and
	 * uses the same name filter and unknown-user fallback.
	 */
	private static void collectCommandLogFileInfoInternal(File[] files,
			List<LogInfo> allLogInfos, Map<String, String> userDirectoryMappings,
			boolean skipCollectingAtThislevel, String nameFilter, boolean matchesFilter) {
		for (int i = 0; i < files.length; i++) {
			File childFile = files[i];
			if (childFile.isDirectory()) {
				String testDirectoryName = childFile.getName();
				if (testDirectoryName.equalsIgnoreCase(TEMP_WORK_LOG_DIRECTORY) == false) {
					File[] childFiles = childFile.listFiles();
					collectCommandLogFileInfoInternal(childFiles, allLogInfos,
							userDirectoryMappings, false, nameFilter, matchesFilter);
				}
			} else if (skipCollectingAtThislevel == false) {
				File parent = new File(childFile.getParent());
				String userDirectoryName = parent.getName();
				String userId = userDirectoryMappings.get(userDirectoryName);
				if (userId == null)
					userId = DCUtil.getUnknownUserName();
				long lastModified = childFile.lastModified();
				Date lastModifiedDate= new Date(lastModified);
				String filePath = childFile.getAbsolutePath();
				String fileName = childFile.getName();
				boolean addToList = false;
				if (nameFilter == null)
					addToList = true;
				else if (fileName.startsWith(nameFilter) && matchesFilter
						|| !fileName.startsWith(nameFilter) && !matchesFilter)
					addToList = true;
				if (addToList) {
						LogInfo logInfo = new LogInfo(fileName, filePath,
								lastModifiedDate, userId);
						allLogInfos.add(logInfo);
				}
			}
		}
	}
	
	
	
	/**
	 * Reads the index entries whose interactive flag equals the argument, under the index lock,
	 * and converts each one to a LogInfo.
	 */
	public static List<LogInfo> getListErrorCommandLogs(boolean isInteractive) throws PAMException {
		List<LogFileInfo> logs = CommandLogUtil.readCommandLogErrorIndex(isInteractive);
		List<LogInfo> logInfos = new ArrayList<LogInfo>();
		for (LogFileInfo log : logs) {
			logInfos.add(log.asLogInfo());
		}
		return logInfos;
	}

	/**
	 * If the user's directory cannot be resolved, a localized error text is returned instead of
	 * throwing.
	 */
	public static String getLogContents(String logName,String userName) throws PAMException {
		File logRoot = null;
	    try {
			logRoot = getCommandLogDirectoryPathUser(userName);
	    } catch (PAMException pame) {
	    	StringBuffer sb = new StringBuffer();
	    	logger.error("Unable to determine log file path: " + CommandLogUtil.getRootCauseMessage(pame));
			sb.append(I18NUtil.getStringResource("PAM.Log.Retrieve.Path.Err.txt")); 
			return sb.toString();
	    }
		String logPath = logRoot.getAbsolutePath() + File.separator +logName;
		File logFile = new File(logPath);
		try {
			// Both paths are canonicalized, and the file must lie strictly inside the user's
			// directory. For example, "../other/a.log" resolves outside it and is rejected.
			String rootPath = logRoot.getCanonicalPath();
			String filePath = logFile.getCanonicalPath();
			if (!filePath.startsWith(rootPath + File.separator)) {
				throw new PAMException("Invalid log file name [" + logName + "]");
			}
		} catch (IOException e) {
			throw new PAMException("Failed to get log contents", e);
		}
		return getActualLogContent(new File[]{logFile});  
	}
	public static String getLogContents(LogInfo logInfo) throws PAMException {
		// The command ID is the text between the last underscore and the last dot. For example,
		// "TRAIN_ab_123.log" gives "123", and files containing "123" are then listed in the
		// owner's directory.
		String commandId = logInfo.getName().substring(logInfo.getName().lastIndexOf("_") + 1,logInfo.getName().lastIndexOf("."));
		File commandLogFileRootPath = getCommandLogDirectoryPathUser(logInfo.getUserId());
		File[] files = commandLogFileRootPath.listFiles(new CommandLogUtil().new PartialMatch(commandId));
		
		return getActualLogContent(files);
	}

	/**
	 * Throws a localized no-log error on a null or empty array. Only the first file is read, and a
	 * file over the size limit yields the stub text. The result is null if that file no longer
	 * exists, because readLog returns null.
	 */
	public static String getActualLogContent(File[] files) throws PAMException {
		String logContent="";
		if(files == null || files.length == 0){
			throw new PAMException(PAMExceptionCode.PAM_ERROR_FROM_SERVER_TXT,
					I18NUtil.getStringResource("PAM.AWB.Log.Retrieve.NoLog.Err.txt"));
		}
		if(files.length > 0 && files[0].length() > MAX_LOG_FILE_SIZE){
			logContent =new String(getLogFileSizeGreaterThanMaxSize(files[0]));			
		}else{
			logContent=readLog(files[0]);
		}
		return logContent;
	}
	
	/**
	 * Gets the log contents of the user's log files matching the command id.
	 * @param commandId
	 * @param userName
	 * @return log contents details by command type.
	 * @throws PAMException if no log file is found
	 */
	public static List<LogDetailsByCommandId> getLogsContent(String commandId, String userName) throws PAMException {
		// Unlike getLogFilesContent, there is no fallback to other users and no size check: a
		// missing match throws, and every file is read whole.
		File commandLogFileRootPath = getCommandLogDirectoryPathUser(userName);
		File[] files = commandLogFileRootPath.listFiles(new CommandLogUtil().new PartialMatch(commandId));
		List<LogDetailsByCommandId> logDetailsList = new ArrayList<LogDetailsByCommandId>(2);
		if (files.length == 0){
		throw new PAMException(PAMExceptionCode.PAM_ERROR_FROM_SERVER_TXT,
				I18NUtil.getStringResource("PAM.AWB.Log.Retrieve.NoLog.Err.txt"));
		}
		else{
			for (File file : files) {
				LogDetailsByCommandId logDetails = new LogDetailsByCommandId();
				String[] splitString = file.getName().split("_");
				logDetails.setCommandType(splitString[0]);
				logDetails.setContent(readLog(file));
				logDetailsList.add(logDetails);
			}
		}
		return logDetailsList;
	}
	/**
	 * Gets the log contents of the user's log files matching the command id.
	 * If the user has none, the log directories of the other users are searched.
	 * @param userName
	 * @param commandId
	 * @return log contents details by command type.
	 * @throws PAMException
	 */
	public static List<LogDetailsByCommandId> getLogFilesContents(String userName, String commandId) throws PAMException {
		File commandLogFileRootPath = getCommandLogDirectoryPathUser(userName);
		File[] files = commandLogFileRootPath.listFiles(new CommandLogUtil().new PartialMatch(commandId));
		List<LogDetailsByCommandId> logDetailsList = new ArrayList<LogDetailsByCommandId>(2);
		if (files.length == 0){
			return searchForLogContents(userName, commandId);
		}
		else {
			for (File file:files) {
				String logContent = "";
				LogDetailsByCommandId logDetails = new LogDetailsByCommandId();
				String[] splitString = file.getName().split("_");
				logDetails.setCommandType(splitString[0]);
				logDetails.setContent(getActualLogContent(new File[]{file}));
				logDetailsList.add(logDetails);
			}
		}
		return logDetailsList;
	}
	
	// Searches the log directories of the other known users for the command's logs.
	private static List<LogDetailsByCommandId> searchForLogContents (String userName, String commandId) throws PAMException {
		Map<String, PamUserAttribute> userAttributes = PAMSpringBeanLocator.getUserAttributesManager().getUserAttributesCache();
	    List<LogDetailsByCommandId> logDetailsList = null;
		for (String userNm : userAttributes.keySet()){
			if( !(userNm.equals(DCUtil.unknownUserName)) && !(userNm.equals(userName))){
				logDetailsList=getLogFilesContents2(userNm, commandId);
				if (logDetailsList != null){
					return logDetailsList;
				}					
			}		
		}
		return logDetailsList;
	}
	
	/**
	 * Returns null rather than an empty list when nothing matches, which lets the search continue
	 * with the next user.
	 */
	private static List<LogDetailsByCommandId> getLogFilesContents2(String userName, String commandId) throws PAMException {
		File commandLogFileRootPath = getCommandLogDirectoryPathUser(userName);
		File[] files = commandLogFileRootPath.listFiles(new CommandLogUtil().new PartialMatch(commandId));
		List<LogDetailsByCommandId> logDetailsList = new ArrayList<LogDetailsByCommandId>(2);
		if (files.length == 0){
			return null;
		}
		else {
			for (File file:files) {
				LogDetailsByCommandId logDetails = new LogDetailsByCommandId();
				String[] splitString = file.getName().split("_");
				logDetails.setCommandType(splitString[0]);
				logDetails.setContent(readLog(file));
				logDetailsList.add(logDetails);
			}
		}
		return logDetailsList;
	}

	/**
	 * Returns null for a missing file. Lines are rejoined with '\n' whatever their original
	 * endings, and a final '\n' is always added; for example, "a\r\nb" becomes "a\nb\n".
	 */
	private static String readLog(File logFile) throws PAMException {
		StringBuffer sb = new StringBuffer();
		if(!logFile.exists()) {
			return null;
		}
		BufferedReader reader=null;
		try {
			reader = new BufferedReader(new FileReader(logFile.getPath()));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append('\n');
			}
		} catch (Exception e) {
			
			throw new PAMException("Failed to get log contents", e);
		}finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Parses a stub from getLogFileSizeGreaterThanMaxSize into {machine name, path}. Both entries
	 * stay null if the text does not start with MACHINE_NAME.
	 */
	public static  String[] getLogMachineNameAndFileLocation(String log) {
		String strSplit[] = null;
		String arrLog[]=new String[2];		
		
		if(log.startsWith(SYSTEM_ID)){
			StringTokenizer strToken = new StringTokenizer(log, " ");
			while (strToken.hasMoreElements()) {
				String str1 = (String) strToken.nextElement();
				strSplit = str1.split("=");
				if(strSplit[0].equalsIgnoreCase(SYSTEM_ID)){
					arrLog[0]=strSplit[1];
				} else if(strSplit[0].equalsIgnoreCase(LOG_PATH_LOCATION)){
					arrLog[1]=strSplit[1];
				}					
			}
			// The token loop stops a path at its first space, so the path is re-read from after "
			// LOG_PATH_LOCATION=" to the end. For "MACHINE_NAME=n1 LOG_PATH_LOCATION=/a b/x.log",
			// pathIdx is 15, and 15 + 17 + 2 = 34 skips the space, the key and '=', leaving "/a
			// b/x.log".
			int pathIdx = log.indexOf(' ' + LOG_PATH_LOCATION + '=');
			if (pathIdx >= 0) {
				arrLog[1] = log.substring(pathIdx + LOG_PATH_LOCATION.length() + 2);
			}
		}	
		return arrLog;
	}	
}
