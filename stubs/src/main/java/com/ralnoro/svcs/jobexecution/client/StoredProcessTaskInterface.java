/*
 * Stand-in for the job-execution service's client (plain): a task that runs a stored process.
 */
package com.ralnoro.svcs.jobexecution.client;

import com.ralnoro.prompts.PromptValuesInterface;

public interface StoredProcessTaskInterface extends TaskInterface {

    PromptValuesInterface getPromptValues();
}
