/*
 * Stand-in for the job-execution service's client (plain): a task that runs a stored process with
 * prompt values.
 */
package com.ralnoro.svcs.jobexecution.client.impl;

import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.svcs.jobexecution.client.StoredProcessTaskInterface;

public class StoredProcessTask extends Task implements StoredProcessTaskInterface {

    private String storedProcessPath;
    private PromptValuesInterface promptValues;

    public String getStoredProcessPath() {
        return storedProcessPath;
    }

    public void setStoredProcessPath(String storedProcessPath) {
        this.storedProcessPath = storedProcessPath;
    }

    public PromptValuesInterface getPromptValues() {
        return promptValues;
    }

    public void setPromptValues(PromptValuesInterface promptValues) {
        this.promptValues = promptValues;
    }
}
