/*
 * Replacement of outside platform code (stored-process client): the inputs and declared outputs of
 * one stored-process call, in the call style SasStoredProcedure.execute(StoredProcConfig).
 */
package com.ralnoro.mfg.core.storedproc;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StoredProcConfig {

    private final Map<String, Object> inputParameters = new LinkedHashMap<String, Object>();
    private final Map<String, Class<?>> outputTypes = new LinkedHashMap<String, Class<?>>();
    private final Map<String, Object> outputParameters = new HashMap<String, Object>();
    private boolean executed;

    public void declareInputParameter(String name, Object value) {
        inputParameters.put(name, value);
    }

    public void declareOutputParameter(String name) {
        outputTypes.put(name, null);
    }

    public void declareOutputParameter(String name, Class<?> type) {
        outputTypes.put(name, type);
    }

    /** The value the process answered for a declared output; null before the call. */
    public Object getOutputParameter(String name) {
        return outputParameters.get(name);
    }

    public Map<String, Object> getInputParameters() {
        return Collections.unmodifiableMap(inputParameters);
    }

    Map<String, Class<?>> getOutputTypes() {
        return outputTypes;
    }

    void setOutputParameter(String name, Object value) {
        outputParameters.put(name, value);
    }

    boolean isExecuted() {
        return executed;
    }

    void setExecuted(boolean executed) {
        this.executed = executed;
    }
}
