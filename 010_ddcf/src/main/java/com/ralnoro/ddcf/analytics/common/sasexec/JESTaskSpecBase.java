/*
 * Holds the parameter list that every task spec carries. The constructor seeds it with a locale
 * parameter taken from I18NUtil, subclasses may add more, and the executor walks this list to set
 * task inputs and declare outputs.
 */
package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.ddcf.analytics.common.i18n.I18NUtil;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.JESParameter;

import java.util.ArrayList;
import java.util.List;

public abstract class JESTaskSpecBase
{
	protected static final String SAS_SESSION_LOCALE = "sas_session_locale";
	public abstract String getCodeUnitName();	
	private List<JESParameter> parameters = new ArrayList<JESParameter>();
	
	public JESTaskSpecBase () 
	{		
		String locale = I18NUtil.getLocale().toString();
		JESParameter p = new JESParameter(SAS_SESSION_LOCALE , locale);
		this.addParameter(p);
	}
	
	public void addParameter ( JESParameter parameter ) {
		this.parameters.add(parameter);
	}
	/**
	 * Returns the live list, not a copy, so callers' changes show up in what the executor submits.
	 */
	public List<JESParameter> getParameters( ) {
		return this.parameters;
	}	
}
