/*
 * Holds fixed version and build-date strings, returned by static getters and printed in a banner
 * when run as a program.
 */
package com.pelvivex.core;

/**
 * This hold the version and build data for MFG.
 *
 */
public class Version {
	static String version = "5.1.0.0";			// Version.MajorRelease.Branch.Hotfix
	static String buildDate = "20170914.0854";	// YYYYMMDD.HHMM (24 hour format)
	
	/**
	 * Ignores its arguments and writes four lines to standard output.
	 */
	public static void main(String[] args) {
		System.out.println("Copyright (c) 2017, Example Analytics Inc., Springfield, ST, 00000 USA.  All Rights Reserved.");
		System.out.println("Example Forecast Analyst Workbench SC Classes");
		System.out.println("   Version:    " + version);
		System.out.println("   Build Date: " + buildDate);
	}
	
	public static String getVersion() {
		return version;
	}
		
	public static String getBuildDate() {
		return buildDate;
	}
}
