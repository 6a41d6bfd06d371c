/*
 * Replacement of outside platform code (prompt XML persistence): creates reading contexts.
 */
package com.ralnoro.util.xmlpersist.impl;

import com.ralnoro.util.xmlpersist.PromptsReadingContext;

import java.util.Map;

public final class PersistenceFactory {

    private PersistenceFactory() {
    }

    public static PromptsReadingContext newReadingContext(Map<String, Object> settings) {
        return new PromptsReadingContext();
    }
}
