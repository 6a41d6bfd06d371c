/*
 * Holds a list of stored process package names and a reporting project definition id. For each
 * package, runCommand builds a path from the platform's reporting project base URL, the definition
 * id and the package name, joined with "/".
 */
package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.command.CommandBase;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;

import java.util.List;

public class CleanupDependentStageOutputCommand extends CommandBase {
	private List<String> storedProcessPackages;
	String reportingProjectDefinitionId;
 
	@Override
	protected void runCommand() throws PAMException {
		for(String packageName: storedProcessPackages) {
			// With a base of "B", id "7" and package "p", the path is "B/7/p".
			String fullPackageURL = PAMSpringBeanLocator.getPlatformServicesBean().getSCSReportingProjectBaseURL() + "/"
					+ reportingProjectDefinitionId + "/" + packageName;
		}
	}

	/**
	 * Call this before running, because runCommand iterates the list and a null list throws
	 * NullPointerException.
	 */
	public void setStoredProcessPackages(List<String> storedProcessPackages) {
		this.storedProcessPackages = storedProcessPackages;
	}
 
}
