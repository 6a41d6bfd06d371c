/*
 * Serves command logs that are stored as CommandLog rows, fetched through the command log DAO.
 * getAllLogs turns each row into a LogInfo named from its command type and id, and getLogContents
 * parses the id back out of that name to load the row again, so both depend on the same naming
 * format. Contents come back either as raw text or as an escaped HTML page. Listing and content
 * failures print a stack trace and return an empty list, an empty string or null instead of
 * throwing.
 */
package com.ralnoro.ddcf.analytics.services.impl.generic;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.LogDetailsByCommandId;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.common.util.user.UserAttributesManager;
import com.ralnoro.ddcf.analytics.dc.util.DCConst;
import com.ralnoro.ddcf.analytics.dc.view.RB;
import com.ralnoro.ddcf.analytics.model.domain.CommandLog;
import com.ralnoro.ddcf.analytics.model.dto.LogInfo;
import com.ralnoro.ddcf.analytics.services.LogAccessService;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import org.springframework.beans.factory.annotation.Autowired;

public class DBLogAccessServiceImpl implements LogAccessService {

	@Autowired
	private UserAttributesManager userAttributesManager;

	@Override
	public List<LogInfo> getAllLogs() {

		try {
			List<LogInfo> allLogInfos = new ArrayList<LogInfo>();

			List<CommandLog> commandLog = PAMSpringBeanLocator.getAPACommandLogDAO().findAll();

			for (CommandLog apaCommandLog : commandLog) {
				// Example: type EXPORT with id 42 gives the name EXPORT_42.log, carrying the row's
				// modified date and user.
				LogInfo logInfo = new LogInfo(apaCommandLog.getCommandType() + "_" + apaCommandLog.getCommandLogId() + ".log",
						apaCommandLog.getModifiedDate(), apaCommandLog.getUser());
				// A log type of E, in either case, flags the entry as an error log. Any other
				// value, including null, leaves it unflagged.
				logInfo.setErrorLog("E".equalsIgnoreCase(apaCommandLog.getCommandLogType()));
				allLogInfos.add(logInfo);
			}
			return allLogInfos;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when listing throws, so a failure looks the same to callers as having no
		// logs.
		return new ArrayList<LogInfo>();
	}

	public static String getLogContents(String logName) {

		try {

			// The id is the text between the last underscore and the last dot, so EXPORT_42.log
			// gives 42. A name without a dot makes substring throw, and the method returns an
			// empty string.
			String commandId = logName.substring(logName.lastIndexOf("_") + 1, logName.lastIndexOf("."));

			CommandLog commandLog = PAMSpringBeanLocator.getAPACommandLogDAO().findById(commandId);

			// Carriage returns are stripped so that line ends are plain newlines. If findById
			// returns null, this dereference throws and the method returns an empty string.
			String logContents = new String(commandLog.getCommandLog()).replaceAll("\r", "");
			return logContents;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public String getLogContents(LogInfo logInfo, boolean asHtml) {
		try {
			// Uses the static name-based lookup, so when that lookup fails, the HTML branch wraps
			// an empty string.
			String logContents = getLogContents(logInfo.getName());
			if (!asHtml) {
				return logContents;
			}
			StringBuffer htmlBuffer = new StringBuffer();
			writeLog(htmlBuffer, logInfo, logContents);
			return htmlBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when building the result throws. Callers then get null rather than an empty
		// string.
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
			// Escaping stops markup characters inside log text from being read as HTML within the
			// pre block.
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
	 * Replaces &, <, >, the double quote and the single quote with entities, so a<b & c becomes
	 * a&lt;b &amp; c. A null input returns null, which StringBuffer.append then writes as the text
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
		// The list always holds exactly one entry. It is either the row's command type and
		// content, or, when no row has this id, a localized no-log message with no command type.
		List<LogDetailsByCommandId> logDetailsList = new ArrayList<LogDetailsByCommandId>(2);
		CommandLog commandLog = PAMSpringBeanLocator.getAPACommandLogDAO().findById(filterByCommandId);
		if (commandLog != null) {
			LogDetailsByCommandId logDetails = new LogDetailsByCommandId();
			logDetails.setCommandType(commandLog.getCommandType());
			logDetails.setContent(new String(commandLog.getCommandLog()));
			logDetailsList.add(logDetails);
		} else {
			LogDetailsByCommandId logDetails = new LogDetailsByCommandId();
			logDetails.setContent(new String(I18NUtil.getStringResource("PAM.AWB.Log.Retrieve.NoLog.Err.txt")));
			logDetailsList.add(logDetails);
		}
		return logDetailsList;
	}

}
