/*
 * Stand-in for the job-execution service's client (plain): what a task holds for the stand-in service.
 */
package com.ralnoro.svcs.jobexecution.client.impl;

import com.ralnoro.svcs.jobexecution.client.TaskInterface;
import com.ralnoro.svcs.saslog.client.types.ReadSASLogListing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Task implements TaskInterface {

    private String name;
    private final Map<String, String> controls = new LinkedHashMap<String, String>();
    private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();
    private final List<String> outputParameters = new ArrayList<String>();
    private ReadSASLogListing readSASLogListing = new ReadSASLogListing();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getControls() {
        return controls;
    }

    public void setControl(String name, String value) {
        controls.put(name, value);
    }

    /** Values by parameter name: a String, or a List of Strings. */
    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setParameter(String name, String value) {
        parameters.put(name, value);
    }

    public void setParameter(String name, List<String> values) {
        parameters.put(name, values);
    }

    public List<String> getOutputParameters() {
        return outputParameters;
    }

    public void addOutputParameter(String name) {
        outputParameters.add(name);
    }

    public ReadSASLogListing getReadSASLogListingFromServer() {
        return readSASLogListing;
    }

    public void setReadSASLogListingFromServer(ReadSASLogListing readSASLogListing) {
        this.readSASLogListing = readSASLogListing;
    }
}
