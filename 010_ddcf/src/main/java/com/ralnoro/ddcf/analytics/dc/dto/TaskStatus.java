package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;

/**
 * This class holds status information about a single task execution.
 * 
 *
 */
public class TaskStatus implements Serializable
{

	private static final long serialVersionUID = 16448L;
	
	/**
	 * These are the codes executionStatusCode is meant to hold. Neither the constructor nor
	 * setExecutionStatusCode checks a value against them.
	 */
	public final static String EXECSTAT_WAITING = "TASKWAIT";
	public final static String EXECSTAT_WAITCONNECT = "TASKCONNECT";
	public final static String EXECSTAT_INPROGRESS = "INPROGRESS";
	public final static String EXECSTAT_COMPLETE = "COMPLETE";
	public final static String EXECSTAT_ERROR = "ERROR";
	
	private String className;
	private String serverTypeName;
	private String executionStatusCode;
	private long totalWaittime;
	private long totalRuntime;
	private String rootError;
	private String owningTaskSequence;
	

	/**
	 * Constructor
	 * @param className The class name
	 * @param serverTypeName The name of the server
	 * @param executionStatusCode The status code
	 * @param totalWaittime The wait time
	 * @param totalRuntime The runtime
	 * @param rootError The root error
	 * @param owningTaskSequence The sequence of the owning task
	 */
	public TaskStatus(String className, String serverTypeName, String executionStatusCode, 
					  long totalWaittime, long totalRuntime, String rootError, String owningTaskSequence)
	{
		// Values, including nulls, are stored as given. serverTypeName and totalWaittime have no
		// setters, so they keep the values set here.
		this.className = className;
		this.serverTypeName = serverTypeName;
		this.executionStatusCode = executionStatusCode;
		this.totalWaittime = totalWaittime;
		this.totalRuntime = totalRuntime;
		this.rootError = rootError;
		this.owningTaskSequence = owningTaskSequence;
	}
	
	
	/**
	 * @return the className
	 */
	public String getClassName()
	{
		return className;
	}

	/**
	 * @return the serverTypeName
	 */
	public String getServerTypeName()
	{
		return serverTypeName;
	}

	/**
	 * @param className The className to set
	 */
	public void setClassName(String className)
	{
		this.className = className;
	}

	/**
	 * @return the executionStatusCode
	 */
	public String getExecutionStatusCode()
	{
		return executionStatusCode;
	}

	/**
	 * @param executionStatusCode The executionStatusCode to set
	 */
	public void setExecutionStatusCode(String executionStatusCode)
	{
		this.executionStatusCode = executionStatusCode;
	}

	/**
	 * @return the totalWaittime
	 */
	public long getTotalWaittime()
	{
		return totalWaittime;
	}

	/**
	 * @return the totalRuntime
	 */
	public long getTotalRuntime()
	{
		return totalRuntime;
	}

	/**
	 * @param totalRuntime The totalRuntime to set
	 */
	public void setTotalRuntime(long totalRuntime)
	{
		this.totalRuntime = totalRuntime;
	}

	/**
	 * @return the rootError
	 */
	public String getRootError()
	{
		return rootError;
	}

	/**
	 * @param rootError The rootError to set
	 */
	public void setRootError(String rootError)
	{
		this.rootError = rootError;
	}

	/**
	 * @return the owningTaskSequence
	 */
	public String getOwningTaskSequence()
	{
		return owningTaskSequence;
	}

	/**
	 * @param owningTaskSequence The owningTaskSequence to set
	 */
	public void setOwningTaskSequence(String owningTaskSequence)
	{
		this.owningTaskSequence = owningTaskSequence;
	}
	
}
