/*
 * Describes one log file: its owning user, its last-modified time in milliseconds, its name and
 * path, and an interactive flag. asLogInfo turns it into the model's LogInfo type.
 */
package com.ralnoro.ddcf.analytics.dc.dto;

import com.ralnoro.ddcf.analytics.model.dto.LogInfo;

import java.io.Serializable;
import java.util.Date;

/**
 * LogFileInfo describes a user's log file: its name, path, modification time
 * and whether it comes from an interactive run.
 * 
 *
 */

public class LogFileInfo implements Serializable
{
	private static final long serialVersionUID = 16448L;
    private String userId;
	private long modified;
	private String fileName;
	private String filePath;
	private boolean isInteractive;
	
	/**
	 * Leaves isInteractive at its default of false.
	 */
	public LogFileInfo(String userId, long modified, String fileName, String filePath)
	{
		this.userId = userId;
		this.modified = modified;
		this.fileName = fileName;
		this.filePath = filePath;
	}
	
	public LogFileInfo(String userId, boolean isInteractive, long modified, String fileName, String filePath)
	{
		this.userId = userId;
		this.isInteractive = isInteractive;
		this.modified = modified;
		this.fileName = fileName;
		this.filePath = filePath;
	}

	public String getUserId()
	{
		return this.userId;
	}

	public long getModified()
	{
		return this.modified;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public String getFilePath()
	{
		return this.filePath;
	}

	public boolean isInteractive()
	{
		return this.isInteractive;
	}

	/**
	 * The path is not passed on: only the file name, the flag, the modified time (converted from
	 * milliseconds to a Date) and the user go into LogInfo.
	 */
	public LogInfo asLogInfo()
	{
		return new LogInfo(this.fileName, this.isInteractive, new Date(this.modified), this.userId);
	}
}
