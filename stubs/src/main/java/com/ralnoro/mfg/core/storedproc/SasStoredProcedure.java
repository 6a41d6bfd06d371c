/*
 * Stand-in for a server: a stored process on the analytics server. One bean per process (see the
 * bean form below). It runs no analytics: it logs the process name and inputs, keeps a log of the
 * calls (getCallLog(), for tests), and answers each declared output with the value configured for
 * it in "outputValues" (the success value the callers test for), or null when none is configured.
 *
 * Both call styles of the callers work: execute(StoredProcConfig), and the stateful
 * declareInputParameter / declareOutputParameter / execute() / getOutputParameter, whose
 * parameters are kept per thread because one singleton bean serves concurrent requests.
 *
 *   <bean id="runScenarioProcedure" class="com.ralnoro.mfg.core.storedproc.SasStoredProcedure">
 *     <property name="name" value="runScenario"/>          (optional; default: the bean id)
 *     <property name="outputValues">
 *       <map><entry key="status"><value type="java.lang.Integer">0</value></entry></map>
 *     </property>
 *   </bean>
 */
package com.ralnoro.mfg.core.storedproc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.SimpleTypeConverter;
import org.springframework.beans.factory.BeanNameAware;

public class SasStoredProcedure implements BeanNameAware {

    private static final Logger logger = Logger.getLogger(SasStoredProcedure.class);

    /** Inputs whose names start so, or name a password, are not written to the log. */
    private static final String NOLOG_PREFIX = "_nolog_";

    private static final int CALL_LOG_SIZE = 200;

    private String name;
    private Map<String, Object> outputValues = new HashMap<String, Object>();
    private final ThreadLocal<StoredProcConfig> current = new ThreadLocal<StoredProcConfig>();
    private final List<Map<String, Object>> callLog = new ArrayList<Map<String, Object>>();

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBeanName(String beanName) {
        if (name == null) {
            name = beanName;
        }
    }

    public void setOutputValues(Map<String, Object> outputValues) {
        this.outputValues = new HashMap<String, Object>(outputValues);
    }

    public void declareInputParameter(String parameterName, Object value) {
        pending().declareInputParameter(parameterName, value);
    }

    public void declareOutputParameter(String parameterName) {
        pending().declareOutputParameter(parameterName);
    }

    /** Runs the parameters this thread declared since its last call. */
    public void execute() {
        StoredProcConfig config = pending();
        execute(config);
        config.setExecuted(true);
    }

    /** An output of this thread's last stateful call. */
    public Object getOutputParameter(String parameterName) {
        StoredProcConfig config = current.get();
        return config == null ? null : config.getOutputParameter(parameterName);
    }

    public void execute(StoredProcConfig config) {
        Map<String, Object> inputs = new LinkedHashMap<String, Object>(config.getInputParameters());
        logger.info("Stored process " + name + " called with " + loggable(inputs));
        synchronized (callLog) {
            if (callLog.size() == CALL_LOG_SIZE) {
                callLog.remove(0);
            }
            callLog.add(Collections.unmodifiableMap(inputs));
        }
        SimpleTypeConverter converter = new SimpleTypeConverter();
        for (Map.Entry<String, Class<?>> output : config.getOutputTypes().entrySet()) {
            Object value = outputValues.get(output.getKey());
            if (value != null && output.getValue() != null) {
                value = converter.convertIfNecessary(value, output.getValue());
            }
            config.setOutputParameter(output.getKey(), value);
        }
    }

    /** The inputs of the recent calls of this process, oldest first. */
    public List<Map<String, Object>> getCallLog() {
        synchronized (callLog) {
            return new ArrayList<Map<String, Object>>(callLog);
        }
    }

    private StoredProcConfig pending() {
        StoredProcConfig config = current.get();
        if (config == null || config.isExecuted()) {
            config = new StoredProcConfig();
            current.set(config);
        }
        return config;
    }

    private static Map<String, Object> loggable(Map<String, Object> inputs) {
        Map<String, Object> shown = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> input : inputs.entrySet()) {
            String key = input.getKey();
            boolean hidden = key.startsWith(NOLOG_PREFIX) || key.toLowerCase().contains("passw");
            shown.put(key, hidden ? "***" : input.getValue());
        }
        return shown;
    }
}
