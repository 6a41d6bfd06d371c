/*
 * Replacement of outside platform code (national language support): creates collators.
 */
package com.ralnoro.nls.collator;

import java.util.Locale;

public final class SASCollatorFactory {

    private SASCollatorFactory() {
    }

    public static SASStringComparator createCollator() {
        return createCollator(Locale.getDefault());
    }

    public static SASStringComparator createCollator(Locale locale) {
        return new SASCollator(locale);
    }
}
