/*
 * Replacement of outside platform code (resources): a resource bundle found relative to the package of
 * the subclass, e.g. a subclass in com.x.y with base name "Resources" reads com/x/y/Resources*.properties.
 */
package com.ralnoro.util;

import java.util.Locale;
import java.util.ResourceBundle;

public abstract class RBBase {

    private final String bundleName;

    protected RBBase(String baseName) {
        String pkg = getClass().getName();
        int dot = pkg.lastIndexOf('.');
        bundleName = dot < 0 ? baseName : pkg.substring(0, dot + 1) + baseName;
    }

    protected String _getStringResource(String key) {
        return _getResources().getString(key);
    }

    protected String _getStringResource(String key, Locale locale) {
        return ResourceBundle.getBundle(bundleName, locale, getClass().getClassLoader()).getString(key);
    }

    protected ResourceBundle _getResources() {
        return ResourceBundle.getBundle(bundleName, Locale.getDefault(), getClass().getClassLoader());
    }
}
