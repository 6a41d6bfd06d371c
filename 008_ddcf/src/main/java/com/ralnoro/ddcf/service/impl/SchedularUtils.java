package com.ralnoro.ddcf.service.impl;

import java.util.Calendar;

/**
 * Utility class to map the day of week of a calendar to a bit value
 */
public class SchedularUtils {

	/**
	 * @param today is the Calendar Object
	 * @return unique value representing day of week
	 * For eg: Friday value is 16
	 */
	public static int getDayOfWeek(Calendar today){
		// Each day gets its own bit, Monday lowest and Sunday highest, so days can be OR-ed into a
		// mask: Monday and Wednesday give 5.
		switch(today.get(Calendar.DAY_OF_WEEK)){
			case Calendar.SUNDAY: 
				return 64;
			case Calendar.MONDAY:
				return 1;
			case Calendar.TUESDAY:
				return  2;
			case Calendar.WEDNESDAY:
				return 4;
			case Calendar.THURSDAY:
				return 8;
			case Calendar.FRIDAY:
				return 16;
			case Calendar.SATURDAY:
				return 32;
		}
		// Valid calendars never reach this; the fallback matches Sunday.
		return 64;
	}
}
