/*
 * Replacement of outside platform code (national language support): a locale-aware string comparator.
 */
package com.ralnoro.nls.collator;

import java.util.Comparator;

public interface SASStringComparator extends Comparator<Object> {
}
