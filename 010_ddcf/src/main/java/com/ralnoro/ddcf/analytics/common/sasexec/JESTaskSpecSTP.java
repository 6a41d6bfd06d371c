/*
 * Describes a stored process task. The executor reads its code unit name, path and prompt values
 * to build the stored-process task, then compares the task's "message" output against the default
 * status to decide whether to throw.
 */
package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.ddcf.analytics.common.sasexec.metadata.JESParameter;
import com.ralnoro.prompts.PromptValuesInterface;

import java.util.Locale;

public class JESTaskSpecSTP extends JESTaskSpecBase
{
	private String storedProcessPath;
	private String storedprocessName;
	private String codeUnitName;	
	private PromptValuesInterface stpPromptValues;
	
	/**
	 * Any non-empty "message" output that differs from this value, ignoring case, is thrown to the
	 * caller as a server error.
	 */
	public static String PAM_MSG_DEFAULT_STATUS = "NO_ERR_MESSAGE";  // "message" output parameter value meaning no error 
	
	public JESTaskSpecSTP ( String codeUnitName, String storedprocessName, String storedProcessPath )
	{
		super();
		this.storedprocessName=storedprocessName;
		this.storedProcessPath=storedProcessPath;
		this.codeUnitName=codeUnitName;		
	}
	
	/**
	 * Adds a second sas_session_locale parameter after the one the base constructor added; both
	 * stay in the list and are set in that order. A null locale throws NullPointerException here.
	 */
	public JESTaskSpecSTP ( String codeUnitName, String storedprocessName, String storedProcessPath, Locale sessionLocale )
	{
		super();
		this.storedprocessName=storedprocessName;
		this.storedProcessPath=storedProcessPath;
		this.codeUnitName=codeUnitName;
		JESParameter p = new JESParameter( JESTaskSpecBase.SAS_SESSION_LOCALE, sessionLocale.toString());
		this.addParameter(p);
	}

	/* 
	 * Code unit name may not be same as stored process name, client programmer must manage this
	 * @see com.ralnoro.ddcf.analytics.common.sasexec.JESTaskSpecBase#getCodeUnitName()
	 */
	@Override
	public String getCodeUnitName() {
		// The executor rejects a null or empty value and names the task by appending the
		// uniquifier, so this must be unique within a job.
		return codeUnitName;		
	}
	public void setCodeUnitName(String codeUnitName) {
		this.codeUnitName=codeUnitName;
	}
	
	public void setPromptValues( PromptValuesInterface promptValues ) {
		this.stpPromptValues = promptValues;
	}
	public PromptValuesInterface getPromptValues () {
		return this.stpPromptValues;
	}
	
	public void setStoredProcessPath (String storedProcessPath) {
		this.storedProcessPath=storedProcessPath;
	}
	public String getStoredProcessPath () {
		return this.storedProcessPath;
	}
		
	public void setStoredprocessName(String storedProcessName) {
		this.storedprocessName = storedProcessName;
	}
	public String getStoredprocessName() {
		return storedprocessName;
	}
}
