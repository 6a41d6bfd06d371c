/*
 * Replacement of outside platform code: the locale of the current request, held per thread.
 */
package com.ralnoro.framework.commons.holders;

import java.util.Locale;

public final class LocaleHolder {

    private static final ThreadLocal<Locale> LOCALE = new ThreadLocal<Locale>();

    private LocaleHolder() {
    }

    public static Locale get() {
        return LOCALE.get();
    }

    public static void set(Locale locale) {
        LOCALE.set(locale);
    }
}
