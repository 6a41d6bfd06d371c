/*
 * Static helpers with no state of their own: a stack trace as a string, a locale-aware string
 * comparator built from a locale name or a Locale, a CommandStatus copied from a command, and the
 * parsed 01Jan1960:00:00:00 reference date. A locale name passes through getLocale to the Locale
 * overload of getComparator.
 */
package com.ralnoro.ddcf.analytics.common.util;

import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.dc.dto.CommandStatus;
import com.ralnoro.nls.collator.SASCollator;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class PAMUtil {

	/**
	 * Prints the trace into an in-memory writer and returns its text, including any causes that
	 * printStackTrace writes.
	 */
	public static String getStackTrace(Throwable e)
	{
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		String stackTrace = sw.toString();
		
		return stackTrace;
	}
	
	/**
	 * A name that matches no available locale gets the default collator, just as a null name does,
	 * rather than an error.
	 */
	public static Comparator getComparator(String locale, boolean ignoreCase)
	{
		Locale newLocale = null;
		if (locale != null)
		{
			newLocale = getLocale(locale);
		}
		return getComparator(newLocale, ignoreCase);
	}

	public static Comparator getComparator(Locale locale, boolean ignoreCase)
	{
		Comparator comparator = null;
		SASStringComparator comparator1;
		if (locale == null)
			comparator1 = SASCollatorFactory.createCollator();
		else
			comparator1 = SASCollatorFactory.createCollator(locale);
		// Strength 0 is set only when the factory returns a SASCollator; any other comparator is
		// returned unchanged whatever ignoreCase says.
		if (ignoreCase && ((comparator1 instanceof SASCollator))) {
			((SASCollator) comparator1).setStrength(0);
		}
		return (Comparator)comparator1;
	}

	private static Locale getLocale(String locale)
	{
		// Matching compares Locale.toString() ignoring case, so "en_us" finds en_US, while "en-US"
		// finds nothing and yields null.
		Locale locales[] = Locale.getAvailableLocales();
		Locale locale2;
		if (locales != null)
		{
			for (int localeIndex = 0; localeIndex < locales.length; localeIndex++)
			{
				if (locales[localeIndex].toString().equalsIgnoreCase(locale))
				{
					locale2 = locales[localeIndex];
					return locale2;
				}

			}
		}

		return null;
	}
	
	public static CommandStatus getCommandStatusFromCommand(CommandBase bc)
	{
		CommandStatus stat = new CommandStatus(bc.getUniquifier(), bc.getCommandUniqueName(), bc.getCommandType(), I18NUtil.getLocale().toString(), bc.getSecurityContext().getAuthentication().getName(), bc.getRunDate(), bc.getDoneDate(), bc.getWaitSeconds(), bc.getRunCode());
		return stat;
	}
	
	public static Date generateBeginningOfSASTimeReferenceDate()
	{
		Date refDate = null;
		try
		{
			// The shared format is cloned because DateFormat keeps mutable parse state and isn't
			// thread-safe; a parse failure is rethrown unchecked.
			refDate = ((DateFormat) PAMConst.DATEFORMAT_SAS_DATE_AND_TIME.clone()).parse("01Jan1960:00:00:00");
		}
		catch (Exception ex)
		{
			throw new RuntimeException("Failed to generate reference SAS beginning of time date",ex);
		}
		
		return refDate;
	}
		
}
