/*
 * Gives other classes static access to one shared instance, built by RBBase from the base name
 * Resources when the class initializes. Each method forwards to an RBBase lookup on that instance.
 */
package com.ralnoro.ddcf.analytics.dc.util;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Class RB provides the static resource bundle facility for other classes.
 */
public final class RB extends RBBase {

    private static RB rb = new RB();

    public RB() {
        super("Resources");
    }

    /**
     * Key parts are joined with no separator: the class key commandStat. plus the subKey x gives
     * commandStat.x.
     */
    public static String getStringResource(String classKey,String subKey) {
    	return rb._getStringResource(classKey+subKey);
    }

    public static String getStringResource(String classKey,String subKey,
                                           Locale locale) {
        return rb._getStringResource(classKey+subKey,locale);
    }

    public static String getStringResource(String key) {
        return rb._getStringResource(key);
    }

    public static String getStringResource(String key,Locale locale) {
        return rb._getStringResource(key,locale);
    }

    public static ResourceBundle getResources() {
      return rb._getResources();
    }

}
