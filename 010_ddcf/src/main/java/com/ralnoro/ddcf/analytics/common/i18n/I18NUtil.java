package com.ralnoro.ddcf.analytics.common.i18n;

import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.text.MessageFormat;
import java.util.Locale;

public class I18NUtil
{
    public static String getRestoredSuffixLabel()
    {
        return RB.getStringResource("pam.restored.suffix.txt", getLocale());
    }
    
    public static String getReassignedSuffixLabel()
    {
        return RB.getStringResource("pam.reassigned.suffix.txt", getLocale());
    }
    
    /**
     * For the given message key and the current locale, finds a matching resource
     * and formats it with the given arguments.
     *
     * @param key Message key.
     * @param arguments Message format arguments.
     * @return Localized string.
     */
    public static String getStringResource(String key, Object... arguments)
    {
        String value;
        
        /* create a format message, in order to support message formating */        
        MessageFormat temp = new MessageFormat(RB.getStringResource(key, getLocale()), getLocale());
        // The resource text is a MessageFormat pattern, where "{0}" takes the first argument and
        // single quotes act as escapes, so a literal apostrophe must be doubled in the resource.
        // For example, "Saved {0}" with "Report" gives "Saved Report".
        value = temp.format(arguments);
        return value;
    }
    
    /** 
     * @return returns the current context locale
     */
    public static Locale getLocale()
    {
    	Locale l = LocaleHolder.get();
    	
        // When the current context holds no locale, the JVM default is used.
        return l == null 
        		? Locale.getDefault() 
        		: l;
    }

}
