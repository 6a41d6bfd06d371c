/*
 * Replacement of outside platform code (argument checks), with only the members this project calls.
 * The checks throw the unchecked IllegalArgumentException.
 */
package com.ralnoro.mfg.core.util;

public final class DataValidator {

    private DataValidator() {
    }

    public static void validateNonNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("value must not be null");
        }
    }

    public static void validateNonEmpty(String value) {
        if (value == null || value.trim().length() == 0) {
            throw new IllegalArgumentException("value must not be empty");
        }
    }

    public static void validateNonNegativeInteger(Number value) {
        if (value == null || value.longValue() < 0) {
            throw new IllegalArgumentException("value must be a non-negative integer: " + value);
        }
    }
}
