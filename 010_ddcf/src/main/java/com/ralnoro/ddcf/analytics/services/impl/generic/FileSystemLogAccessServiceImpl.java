/*
 * Serves command logs kept as files, handing listing and reading to CommandLogUtil. getAllLogs
 * lists logs using the user manager's directory-to-user mapping and the current locale. It then
 * flags each listed log whose base name matches an entry in the combined error-log lists. Contents
 * come back raw or wrapped in the same escaped HTML page as the database-backed service. Failures
 * are printed and answered with an empty list, an empty string or null. The exception is
 * readLogByUserFilterByCommandID, which lets PAMException through.
 */
package com.ralnoro.ddcf.analytics.services.impl.generic;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandLogUtil;
import com.ralnoro.ddcf.analytics.common.command.LogDetailsByCommandId;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.dc.util.DCConst;
import com.ralnoro.ddcf.analytics.dc.view.RB;
import com.ralnoro.ddcf.analytics.model.dto.LogInfo;
import com.ralnoro.ddcf.analytics.services.LogAccessService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

public class FileSystemLogAccessServiceImpl implements LogAccessService {

	@Override
	public List<LogInfo> getAllLogs() {

		try {

			Locale locale = I18NUtil.getLocale();

			Map<String, String> userDirectoryMappings = PAMSpringBeanLocator.getUserAttributesManager().getDirectoryNameToUserMappings();

			List<LogInfo> logInfos = CommandLogUtil.getAllLogs(userDirectoryMappings, null, false, false, locale);

			List<LogInfo> errorLogInfos = getErrorLogs();

			// Annotate the logs with the error info
			if (errorLogInfos != null && errorLogInfos.size() > 0) {

				// The listed name is compared up to its first dot, so EXPORT_42.log is flagged
				// when an error entry is named EXPORT_42. A name with no dot makes substring throw
				// StringIndexOutOfBoundsException, which the PAMException catch does not handle.
				int dotIndex = 0;

				for (LogInfo logInfo : logInfos) {

					String logName = logInfo.getName();

					dotIndex = logName.indexOf('.');
					logName = logName.substring(0, dotIndex);

					for (LogInfo errorLogInfo : errorLogInfos) {

						// Stops at the first matching error entry. Each log is checked against the
						// whole error list, so the work grows with the product of both list sizes.
						if (errorLogInfo.getName().equals(logName)) {
							logInfo.setErrorLog(true);
							break;
						}
					}
				}
			}

			return logInfos;

		} catch (PAMException e) {
			e.printStackTrace();
		}
		return new ArrayList<LogInfo>();
	}

	private List<LogInfo> getErrorLogs() {

		try {
			// Joins the error lists returned for true and for false onto the first list. If either
			// call throws, the method returns null, and getAllLogs treats that the same as having
			// no errors.
			List<LogInfo> logInfos = CommandLogUtil.getListErrorCommandLogs(true);
			logInfos.addAll(CommandLogUtil.getListErrorCommandLogs(false));
			return logInfos;
		} catch (PAMException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null, not an empty list, when reading fails.
	 */
	public static List<LogDetailsByCommandId> getLogsContents(String projectOwnerId, String commandId) {

		List<LogDetailsByCommandId> logContents = null;

		try {

			logContents = CommandLogUtil.getLogFilesContents(projectOwnerId, commandId);

		} catch (PAMException e) {
			e.printStackTrace();
		}
		return logContents;
	}

	/**
	 * Returns an empty string on failure, so callers cannot tell a failed read from an empty log.
	 */
	public static String getLogContents(String logName, String userPath) {
		try {

			String logContents = CommandLogUtil.getLogContents(logName, userPath);
			return logContents;
		} catch (PAMException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public String getLogContents(LogInfo logInfo, boolean asHtml) {
		try {

			// Reads by LogInfo rather than through the static name-based method. Only the HTML
			// branch goes through writeLog.
			String logContents = CommandLogUtil.getLogContents(logInfo);
			if (!asHtml) {

				return logContents;
			}
			StringBuffer htmlBuffer = new StringBuffer();
			writeLog(htmlBuffer, logInfo, logContents);
			return htmlBuffer.toString();

		} catch (PAMException pe) {
			pe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when reading fails, unlike the static getters, which return empty strings.
		return null;
	}

	private void writeLog(StringBuffer htmlBuffer, LogInfo logInfo, String logContents) {
		try {
			htmlBuffer.append("<html>").append(DCConst.EL);
			htmlBuffer.append("<head>").append(DCConst.EL);
			htmlBuffer.append("<link rel=\"shortcut icon\" href=\"./images/favicon.ico\">").append(DCConst.EL);
			htmlBuffer.append("<title>");
			String title = null;
			try {
				title = RB.getStringResource("commandLogView.logFile.title.txt");
			} catch (MissingResourceException e) {
				title = "commandLogView.logFile.title.txt";
			}

			htmlBuffer.append(title);
			htmlBuffer.append("</title>").append(DCConst.EL);
			htmlBuffer.append("</head>").append(DCConst.EL);
			htmlBuffer.append("<body>").append(DCConst.EL);
			htmlBuffer.append("<pre>").append(DCConst.EL);
			htmlBuffer.append(escapeHtml(logContents));
			htmlBuffer.append("</pre>").append(DCConst.EL);
			htmlBuffer.append("<p>");
			String copyright = null;
			try {
				copyright = RB.getStringResource("copyright.txt");
			} catch (MissingResourceException e) {
				copyright = "copyright.txt";
			}
			htmlBuffer.append(copyright);
			htmlBuffer.append("</p>").append(DCConst.EL);
			htmlBuffer.append("</body>").append(DCConst.EL);
			htmlBuffer.append("</html>").append(DCConst.EL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces &, <, >, the double quote and the single quote with entities. A null input returns
	 * null.
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public List<LogDetailsByCommandId> readLogByUserFilterByCommandID(String userId, String filterByCommandId) throws PAMException {
		// Passes the command id first and the user id second. A PAMException from the read reaches
		// the caller.
		return CommandLogUtil.getLogFilesContent(filterByCommandId, userId);
	}

}
