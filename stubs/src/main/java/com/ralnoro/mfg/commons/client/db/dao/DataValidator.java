/*
 * Replacement of outside platform code (argument checks), with only the members this project calls.
 */
package com.ralnoro.mfg.commons.client.db.dao;

public final class DataValidator {

    private DataValidator() {
    }

    /** @throws IllegalArgumentException when the value is null */
    public static void validateNonNull(Object value) {
        com.ralnoro.mfg.core.util.DataValidator.validateNonNull(value);
    }
}
