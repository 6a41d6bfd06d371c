/*
 * Marks task specs that supply SAS code lines, which the executor logs and submits as a SAS code
 * task.
 */
package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;

import java.util.List;

public abstract class JESTaskSpecSASCodeBase extends JESTaskSpecBase
{
	protected abstract List<String> getSASCode ( ) throws PAMException;	
}
