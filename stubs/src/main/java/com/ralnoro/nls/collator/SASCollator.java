/*
 * Replacement of outside platform code (national language support): a string comparator wrapping
 * java.text.Collator.
 */
package com.ralnoro.nls.collator;

import java.text.Collator;
import java.util.Locale;

public class SASCollator implements SASStringComparator {

    public static final int PRIMARY = Collator.PRIMARY;
    public static final int SECONDARY = Collator.SECONDARY;
    public static final int TERTIARY = Collator.TERTIARY;
    public static final int IDENTICAL = Collator.IDENTICAL;

    private final Collator collator;

    SASCollator(Locale locale) {
        collator = Collator.getInstance(locale);
    }

    public void setStrength(int strength) {
        collator.setStrength(strength);
    }

    public int compare(Object a, Object b) {
        return collator.compare(String.valueOf(a), String.valueOf(b));
    }
}
