package com.ralnoro.ddcf.analytics.common.sasexec;

import java.io.Serializable;

/**
 * A SAS log line (ERROR, WARNING, NOTE, etc.) with its line number and application name.
 * Following lines with incrementally numbered line numbers may be appended to the same log line object.
 */
public class LogLine implements Serializable
{
	private static final long serialVersionUID = 16448L;

	public static final String EL = System.getProperty ( "line.separator" );
	
	private int _lineNumber;
	/**
	 * After construction this is 1, counting the first line itself.
	 */
	private int _contiguousLineCount=0;
	private String _appName;
	private String _message;
	
	public LogLine ( int lineNumber, String message ) {
		_lineNumber=lineNumber;
		_message=message;
		_contiguousLineCount++;
	}
	
	public LogLine ( int lineNumber, String appName, String message )
	{
		this ( lineNumber, message );
		_appName=appName;
	}

	public boolean isLineNumberNextContiguous ( int incomingLineNumber )
	{
		boolean isNextContiguousLine=false;
		// The next line is expected at the first line number plus the count. For example, a block
		// starting at line 10 holding two lines accepts line 12.
		if ( incomingLineNumber == _lineNumber + _contiguousLineCount ) {
			isNextContiguousLine=true;
		}
		return isNextContiguousLine;		
	}
	
	public void addContiguousLine ( String message )
	{
		// Lines are joined with the platform line separator and the count grows by one, which
		// moves the expected next line number.
		_message = _message + EL + message;
		_contiguousLineCount++;
	}
	
	public int getLineNumber()
	{
		return _lineNumber;
	}
	public int getContiguousLineCount()
	{
		return _contiguousLineCount;
	}
	
	public String getAppName()
	{
		return _appName;
	}
	public String getMessage ( )
	{
		return _message;
	}
}
