package com.ralnoro.ddcf.analytics.common.command;

import com.ralnoro.ddcf.analytics.common.util.PAMUtil;
import com.ralnoro.ddcf.analytics.dc.dto.LogFileInfo;

import java.util.Comparator;
import java.util.Locale;

/**
 * Custom comparator for sorting a list of LogFileInfo objects.
 * 
 * Sort orders:
 * 
 * <ol>
 * 	<li>Username (only when sorting by user)
 * 	<li>Modified date (newest first)
 * </ol>
 * 
 * 
 *
 */
public class LogFileInfoComparator implements Comparator {
	
	private boolean isByUser;
	/**
	 * Used only to order user ids, with the caller's locale.
	 */
	private Comparator comparator;

	/**
	 * Constructor for an instance of the comparator based upon the
	 * list sorting requested by the caller.
	 * 
	 * @param isByUser <b>boolean</b> TRUE if this comparator is to sort by user name
	 */
	public LogFileInfoComparator(Locale locale, boolean isByUser) {
		this.isByUser = isByUser;
		this.comparator = PAMUtil.getComparator(locale, true);
	}

	/**
	 * Comparison method to compare two log file information objects
	 * and determine if this object should go ahead of the other in a 
	 * list of log files.
	 * 
	 * @param obj1 - the object in the array to compare
	 * @param obj2 - the other object in the array to compare
	 * @return <b>int</b> positive if the first object goes after the second
	 * 					 and negative if the first object goes before the second
	 * 					 and 0 if both go in the same position (not a common result)
	 */
	@Override
	public int compare(Object obj1, Object obj2) {
		
		// Convert first and second objects into LogFileInfo references
		LogFileInfo info1 = (LogFileInfo)obj1;
		// Any element that is not a LogFileInfo throws ClassCastException.
		LogFileInfo info2 = (LogFileInfo)obj2;
		
		int compare = 0;
		
		// default is newest file first
        long mod1 = info1.getModified();
        long mod2 = info2.getModified();
        // Explicit comparisons avoid the overflow that casting a long difference to int could
        // cause. With mod2 at 2000 and mod1 at 1000 the result is 1, so the newer info2 sorts
        // first.
        int modCompare = (mod2 > mod1 ? 1 : (mod1 > mod2 ? -1 : 0)); // DES: newest first

		if (this.isByUser) {
			// sort by user first
			compare = this.comparator.compare(info1.getUserId(), info2.getUserId());
			if (compare == 0) {
				// sort by most recent modified date second
				compare = modCompare;
			}
		} else {
			// sort by date first
			compare = modCompare;
		}
		return compare;
	}

}
