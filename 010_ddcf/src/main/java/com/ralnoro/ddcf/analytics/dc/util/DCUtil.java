package com.ralnoro.ddcf.analytics.dc.util;

import com.ralnoro.mfg.commons.client.logging.MfgCommonsLogger;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * Static formatting helpers. Resource texts held in static fields are read once when the class
 * initialises and do not change with a request's locale.
 */
public class DCUtil {
    /**
     * Each table is indexed by divisor index plus one: 0 is milliseconds only and 3 is hours,
     * minutes, seconds and milliseconds. Every table needs four entries in that order.
     */
    private static String[] _timeFormatsWithUnits = {
            "commandStat.timeFormatWithUnits.Millis.fmt.txt",//justMillis
            "commandStat.timeFormatWithUnits.SecondsMillis.fmt.txt",//justSecondsMillis
            "commandStat.timeFormatWithUnits.MinutesSecondsMillis.fmt.txt",//justMinutesSecondsMillis
            "commandStat.timeFormatWithUnits.HoursMinutesSecondsMillis.fmt.txt"//justHoursMinutesSecondsMillis
    };
    private static String[] _timeFormatsWithoutUnits = {
            "commandStat.timeFormatNoUnits.Millis.fmt.txt",//justMillis
            "commandStat.timeFormatNoUnits.SecondsMillis.fmt.txt",//justSecondsMillis
            "commandStat.timeFormatNoUnits.MinutesSecondsMillis.fmt.txt",//justMinutesSecondsMillis
            "commandStat.timeFormatNoUnits.HoursMinutesSecondsMillis.fmt.txt"//justHoursMinutesSecondsMillis
    };
    /**
     * Index 0 still uses the milliseconds format, so values up to one second show milliseconds
     * even when they are suppressed.
     */
    private static String[] _timeFormatsWithoutUnitsOrMillis = {
            "commandStat.timeFormatNoUnits.Millis.fmt.txt",//justMillis
            "commandStat.timeFormatNoUnits.Seconds.fmt.txt",//justSeconds
            "commandStat.timeFormatNoUnits.MinutesSeconds.fmt.txt",//justMinutesSeconds
            "commandStat.timeFormatNoUnits.HoursMinutesSeconds.fmt.txt"//justHoursMinutesSeconds
    };

    private static long[] _timeDivisors = {1000,60000,3600000};

    public static String unknownUserName = RB.getStringResource("unknownUserLogDir.txt");
    public static String getUnknownUserName() {
        return unknownUserName;
    }

    private static String sasCodeToRunLabel = RB.getStringResource("sasexec.sasCodeToRun.txt");
    private static String sasRunLogErrorSummaryLabel = RB.getStringResource("sasexec.sasErrorsHeading.txt");
    private static String jesTaskRunStatusFormat = RB.getStringResource("sasexec.taskStatus.fmt.txt");
    private static String jesTaskRunExceptionLabel = RB.getStringResource("sasexec.taskStatus.exception.txt");
    private static String jesSASErrorLogLine = RB.getStringResource("sasexec.sasErrorLine.fmt.txt");
    private static String houseKeepingFailureFormat = RB.getStringResource("housekeeping.failedIteration.fmt.txt");
    private static String truncatedCommandNameFormat = RB.getStringResource("truncatedCommandName.fmt.txt");

	/** 
	 * get the text label for a SAS code snippet to run in JES trigger
	 * @return the label text
	 */
	public static String getSASCodeToRunLabel() {
		return sasCodeToRunLabel;
	}

	/** 
	 * get the text label for the SAS run log error heading in JES run summary
	 * @return the label text
	 */
	public static String getSASRunLogErrorSummaryLabel() {
		return sasRunLogErrorSummaryLabel;
	}

	/** 
	 * get the format used for a SAS task run status in JES run summary
	 * @return the format text
	 */
	public static String getSASRunTaskStatusFormat() {
		return jesTaskRunStatusFormat;
	}

	/** 
	 * get the text label for a SAS task run exception in JES run summary
	 * @return the label text
	 */
	public static String getSASRunTaskExceptionLabel() {
		return jesTaskRunExceptionLabel;
	}

    private static String orphanedDataSelectionMetadataObjectsLabel = RB.getStringResource("orphanedData.dataSelectionMetadataObjects.txt");
    private static String orphanedDataSelectionTableObjectsLabel = RB.getStringResource("orphanedData.dataSelectionDomainObjects.txt");

    public static String getOrphanedDataSelectionMetadataObjectsLabel() {
    	return orphanedDataSelectionMetadataObjectsLabel;
    }

    public static String getOrphanedDataSelectionTableObjectsLabel() {
    	return orphanedDataSelectionTableObjectsLabel;
    }

	/** 
	 * get the format used for a SAS run error line listed in SAS run summary
	 * @return the format text
	 */
	public static String getSASErrorLogLineFormat() {
		return jesSASErrorLogLine;
	}

	/** 
	 * compose the housekeeping failure message from the run start time and the failure reason
	 * @return the failure message
	 */
	public static String getHouseKeepingFailureMessage(String startTime, String reason) {
		return MessageFormat.format(houseKeepingFailureFormat, startTime, reason);
	}

	/**
	 * Determines whether two jobs being matched are the same by checking the collection of identity components, currently
	 * just the job name.
	 * 
	 * @param jobName1
	 * @param jobName2
	 * @return flag indicating whether the two jobs being compared match or not
	 */
	public static boolean equalsByInstanceIdentity(
			String jobName1, String jobName2) {
		boolean equals = false;

		// The match ignores case, and two null names count as the same job.
		boolean matchJobName = !isDifferent(jobName1,jobName2);
		if(matchJobName) {
			equals = true;
		}

		return equals;
	}

	public static boolean isEmpty(String value) {
		return (value == null || value.trim().length() == 0);
	}

	public static boolean isDifferent(String s1, String s2) {
		boolean isDifferent = false;
		// Two nulls are not different, and neither are texts that differ only in case.
		if(s1 == null && s2 != null || s1 != null && s2 == null) {
			isDifferent = true;
		} else if (s1 != null && s2 != null) {
			if(!s1.equalsIgnoreCase(s2)) {
				isDifferent = true;
			}
		}
		return isDifferent;
	}

	public static String getPrintValue(String value) {
		// Whitespace-only text is not trimmed, so it is returned unchanged.
		if(value == null || value.length()==0) {
			value = "&nbsp;";
		}
		return value;
	}

	public static String getPrintValue(Date dateValue, Locale locale) {
		String msg = "&nbsp;";
		if(dateValue != null && dateValue.getTime()!=0) {
			// A new SimpleDateFormat is created per call because that class is not thread-safe. A
			// zero epoch time prints as the placeholder.
			SimpleDateFormat shortDateTime = new SimpleDateFormat(
					RB.getStringResource("commandStat.longDateFormat.txt"),locale);
			msg = shortDateTime.format(dateValue);
		}
		return msg;
	}

	/**
	 * format the subject time as a standard time display; the reference time is not used
	 */
	public static String getTimeOnly(long refTime, long subjectTime) {
		StringBuffer sb = new StringBuffer();
		displayTimeStandard(sb,subjectTime);
		return sb.toString();
	}

	/**
	 * format the subject time as a percentage of the reference time; null when the reference time is not positive
	 */
	public static String getTimePercentOnly(long refTime, long subjectTime) {
		String msg = null;
        if(refTime>0){
		    // Integer division truncates: 333 of 1000 gives 33.
		    msg = MessageFormat.format(RB.getStringResource(
				"commandStat.outTimePercent.fmt.txt"),
				(subjectTime*100)/refTime);
        }
		return msg;
	}

	/**
	 * format the average of the subject time over the count; null when the count is not greater than one
	 */
	public static String getTimePercentAverageOnly(long refTime, long subjectTime, long count) {
		String msg = null;
        if (count > 1) {
            // refTime is not used. The average truncates, so 1001 ms over 2 runs gives 500 ms.
            long subjectTimeAverage = (subjectTime / count);
            StringBuffer sbAdd = new StringBuffer();
            displayTimeStandard(sbAdd, subjectTimeAverage);
            msg = sbAdd.toString();
        }
        return msg;
	}

	public static String displayTimeStandard(long timeInMillis, boolean suppressMillis) {
		StringBuffer sb = new StringBuffer();
		displayTimeStandard(sb, timeInMillis, suppressMillis);
		return sb.toString();
	}

	public static void displayTimeStandard(StringBuffer sb, long timeInMillis) {
		displayTimeStandard(sb, timeInMillis, false);
	}

	public static String getShortDate(Date dateValue, Locale locale) {
		String msg = "&nbsp;";
		if(dateValue != null && dateValue.getTime()!=0) {
			SimpleDateFormat shortDate = new SimpleDateFormat(
					RB.getStringResource("commandStat.shortDateFormat.txt"),locale);
			msg = shortDate.format(dateValue);
		}
		return msg;
	}

	public static void displayTimeStandard(StringBuffer sb, long timeInMillis, boolean suppressMillis) {
		displayTimeInternal(sb, timeInMillis, 
				suppressMillis?_timeFormatsWithoutUnitsOrMillis:_timeFormatsWithoutUnits, true);
	}

	public static void displayTimeUnits(StringBuffer sb, long timeInMillis) {
		displayTimeInternal(sb, timeInMillis, _timeFormatsWithUnits, false);
	}

	private static void displayTimeInternal(StringBuffer sb, long timeInMillis, 
											String[] formatSelector, boolean padDigitsWithZeros) {
		if(timeInMillis<0) {
			timeInMillis = 0;
		}

		// find the largest time unit divisor that the value exceeds; this selects how many segments are displayed
		int divisorIdx = -1;
		for(int testDivideIdx=_timeDivisors.length-1;testDivideIdx>=0;testDivideIdx--) {
			long divisor = _timeDivisors[testDivideIdx];
			// The comparison is strict. Exactly 1000 ms stays milliseconds-only, and exactly 60000
			// ms shows as 60 seconds.
			if(timeInMillis>divisor) {
				divisorIdx = testDivideIdx;
				break;
			}
		}
		// There is one slot per unit plus one for milliseconds; divisorIdx -1 leaves only the
		// millisecond slot.
		Object[] digits = new String[divisorIdx+2];
		if(divisorIdx>-1) {
			long timeSeg = timeInMillis;
			for(int i=divisorIdx; i>=0; i--) {
				// Example: 3723456 ms with index 2 gives 01, 02, 03, 456 when padded. The leading
				// unit is uncapped, so 100 hours shows as 100. Milliseconds are always three
				// digits.
				long timeRem = timeSeg%_timeDivisors[i];
				timeSeg = timeSeg/_timeDivisors[i];
				digits[(divisorIdx)-i] = ((timeSeg<10) && padDigitsWithZeros?"0":"")+""+timeSeg;
				if(i==0) {
					if(timeRem<10) {
						digits[(divisorIdx+1)] = "00"+timeRem;
					} else if(timeRem<100) {
						digits[(divisorIdx+1)] = "0"+timeRem;
					} else {
						digits[(divisorIdx+1)] = ""+timeRem;
					}
				} else {
					timeSeg = timeRem;
				}
			}
		} else {
			if(timeInMillis<10) {
				digits[0] = "00"+timeInMillis;
			} else if(timeInMillis<100) {
				digits[0] = "0"+timeInMillis;
			} else {
				digits[0] = ""+timeInMillis;
			}
		}
		String fmt = RB.getStringResource(formatSelector[divisorIdx+1]);
		String value = MessageFormat.format(fmt, digits);
		sb.append(value);
	}

	   /**
	    * Round a double value to a specified number of decimal
	    * places.
	    * 
	    * @param d the value to be rounded.
	    * @param decimalPlace the number of decimal places to round to.
	    * @return the rounded value.
	    */
	    public static java.math.BigDecimal round(double d, int decimalPlace){
	        // the String constructor keeps the decimal value as printed
	        java.math.BigDecimal bd = new BigDecimal(Double.toString(d));
	        // HALF_UP rounds ties away from zero: 2.675 gives 2.68, and -2.5 at scale 0 gives -3.
	        // NaN or infinity throws NumberFormatException.
	        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
	        return bd;
	    }

	    public static long roundToLong(double d) {
	    	// longValue wraps values beyond the long range.
	    	BigDecimal rd = round(d,0);
	    	return rd.longValue();
	    }

		public static String formatDateTime(Date value) {
			return formatDateTime(value, Locale.getDefault());

		}

		public static String formatDateTime(Date value, Locale locale) {
			String rval = "";
			if(value != null) {
				DateFormat format = getDateTimeFormat(locale);
				rval = format.format(value);
			}
			return rval;
		}

		public static DateFormat getDateTimeFormat(Locale locale) {
			return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
		}

		public static void generateErrorBracket(MfgCommonsLogger logger, String resKey) {
			generateErrorBracket(logger, resKey, null);
		}

		public static void generateErrorBracket(MfgCommonsLogger logger, 
									String messageLabel, Object[] args) {
			String comment = null;
			// Without args the label is logged verbatim. With args it is a MessageFormat pattern,
			// where quotes and braces matter. A null label fails at length().
			if(args == null) {
				comment = messageLabel;
			} else {
				comment = MessageFormat.format(messageLabel, args);
			}
			int count = comment.length();
			StringBuffer sb = new StringBuffer();
			for(int i=1;i<=count;i++) {
				sb.append("*");
			}
			String bracket = sb.toString();
			logger.error(bracket);
			logger.error(comment);
			logger.error(bracket);
		}

		// compute the URL relative to the indicated context path
		public static String computeURL(HttpServletRequest request, String relativeURL) {
			// getContextPath is empty for the root context and has no trailing slash, so
			// relativeURL should start with a slash.
			return request.getContextPath()+relativeURL;
		}

		// compute the URL relative to the indicated context path
		public static String computeURL(PageContext context, String relativeURL) {
			return computeURL((HttpServletRequest)context.getRequest(),relativeURL);
		}

		// compute the URL relative to the indicated context path
		public static String computeFullURL(HttpServletRequest request, String relativeURL) {
			// The port is always written, even the scheme default.
			return new StringBuffer()
				.append(request.getScheme()).append("://")
				.append(request.getServerName()).append(":")
				.append(request.getServerPort()).append(computeURL(request,relativeURL)).toString();
		}

		/**
		 * count the number of delimiters in the string and with this, create an array of integers 
		 * that represent the delimited elements
		 *  
		 * @param values the list with the delimited values
		 * @param delimiter the delimiter used to delimit
		 * @return the array of integer values
		 */
		public static int[] extractNumbersFromDelimitedList(
				String values, String delimiter) {
			// find the number of numbers and create a corresponding
			// integer array with the information
			int colonCount = 0;
			for(int i=0; i<values.length(); i++) {
				if(delimiter.indexOf(values.charAt(i)) >= 0) {
					colonCount++;
				}
			}
			// Each delimiter character counts, and empty tokens are skipped. With delimiter :,
			// 3::7 yields [3, 7, 0] and an empty string yields [0]. Non-integer tokens throw
			// NumberFormatException.
			int[] slowJobCounts = new int[colonCount+1];
			
			// now process the string and create an array of data
			StringTokenizer tokens = new StringTokenizer(values,delimiter);
			int countIdx = 0;
			while (tokens.hasMoreTokens()) {
				String count = tokens.nextToken();
				slowJobCounts[countIdx++] = Integer.parseInt(count);
			}
			return slowJobCounts;
		}

		public static String truncateCommandName(String commandName, int truncatedNameMax) {
			String truncatedCommandName = commandName;
			// A limit of zero or less disables truncation. The format is applied to the kept
			// prefix, so the result can exceed the limit.
			if(truncatedNameMax>0 && truncatedCommandName.length()>truncatedNameMax) {
				truncatedCommandName = MessageFormat.format(truncatedCommandNameFormat, 
						truncatedCommandName.substring(0,truncatedNameMax));
			}
			return truncatedCommandName;
		}
		
		public static void main(String[] args) {
			System.out.println("Short: "+truncateCommandName("This is a long one let's see what happens",10));
		}
}
