package com.ralnoro.ddcf.analytics.dc.dto;

import java.io.Serializable;

/**
 * Holds one user's name, directory and log size. Every field can be replaced after construction.
 */
public class UserCommandLogInfo implements Serializable{
	private static final long serialVersionUID = 16448L;

	
	private String userName;
	private String userDirectory;
	private long userLogSize;

	/**
	 * Values are stored as given, with no check for null strings or a negative size.
	 */
	public UserCommandLogInfo(String userName,String userDirectory, long userLogSize){
		this.userName = userName;
		this.userDirectory = userDirectory;
		this.userLogSize = userLogSize;
	}

	/**
	 * 
	 * @return The username for this object 
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 
	 * @param userName The username for this object
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 
	 * @return The userDirectory for the class
	 */
	public String getUserDirectory() {
		return userDirectory;
	}

	/**
	 * 
	 * @param userDirectory The userDirectory for this class
	 */
	public void setUserDirectory(String userDirectory) {
		this.userDirectory = userDirectory;
	}

	/**
	 * 
	 * @return The log size for the specific user
	 */
	public long getUserLogSize() {
		return userLogSize;
	}

	/**
	 * 
	 * @param userLogSize The size of the file for the user
	 */
	public void setUserLogSize(long userLogSize) {
		this.userLogSize = userLogSize;
	}
	
	
}
