/*
 * Replacement of outside platform code (application data validation): the outcome of a check,
 * with the names of the missing tables.
 */
package com.ralnoro.mfg.core.data.service;

import java.util.Collections;
import java.util.List;

public class DataValidationResult {

    private final List<String> missingTables;

    public DataValidationResult(List<String> missingTables) {
        this.missingTables = Collections.unmodifiableList(missingTables);
    }

    public boolean isValid() {
        return missingTables.isEmpty();
    }
}
