/*
 * Replacement of outside platform code (prompt forms): the prompt models in use, by id, in memory.
 */
package com.ralnoro.svcs.form;

import com.ralnoro.prompts.PromptValuesInterface;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PromptModelCache {

    public static class PromptStorage {
        public PromptValuesInterface promptValues;
    }

    private static final Map<String, PromptStorage> MODELS = new ConcurrentHashMap<String, PromptStorage>();

    private PromptModelCache() {
    }

    /** Keeps the model and gives its new id. */
    static String store(PromptValuesInterface promptValues) {
        PromptStorage storage = new PromptStorage();
        storage.promptValues = promptValues;
        String id = "PROMPT" + UUID.randomUUID().toString().replace("-", "");
        MODELS.put(id, storage);
        return id;
    }

    /** The model of that id, or null. */
    public static PromptStorage getPromptStorage(String id) {
        return id == null ? null : MODELS.get(id);
    }

    public static void destroy(String id) {
        if (id != null) {
            MODELS.remove(id);
        }
    }
}
