/*
 * Builds a task spec that runs one named SAS macro with no arguments. The macro name serves both
 * as the code unit name and as the text of the single generated statement.
 */
package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;

import java.util.ArrayList;
import java.util.List;

public class MacroExecutionTaskSpec extends JESTaskSpecSASCodeBase {

	private String macroName;
	
	public MacroExecutionTaskSpec(final String macroName) {
		this.macroName = macroName;
	}

	@Override
	public String getCodeUnitName() {
		return this.macroName;
	}


	@Override
	public List<String> getSASCode() throws PAMException {
		final List<String> sasCode = new ArrayList<String>();
		final StringBuffer sb = new StringBuffer();
		// For macroName "report", this yields the one statement "%report;".
		sb.append("%").append(macroName).append(";");
		sasCode.add(sb.toString());
		return sasCode;
	}

	
	
}
