/*
 * Stand-in for the job-execution service's client (plain): a task that runs code on the analytics server.
 */
package com.ralnoro.svcs.jobexecution.client.impl;

import java.util.ArrayList;
import java.util.List;

public class SASTask extends Task {

    private List<String> sasCode = new ArrayList<String>();
    private boolean runAsClientIdentityOnServer;

    public List<String> getSASCode() {
        return sasCode;
    }

    public void setSASCode(List<String> sasCode) {
        this.sasCode = sasCode;
    }

    public boolean isRunAsClientIdentityOnServer() {
        return runAsClientIdentityOnServer;
    }

    public void setRunAsClientIdentityOnServer(boolean runAsClientIdentityOnServer) {
        this.runAsClientIdentityOnServer = runAsClientIdentityOnServer;
    }
}
