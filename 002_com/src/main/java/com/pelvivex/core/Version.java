package com.pelvivex.core;

public class Version {
	
	static String version = "5.1.0.0";
	static String buildDate = "20170914.0853";
	
	/**
	 * Output goes to standard output only, and command-line arguments are ignored.
	 */
	public static void main(String[] args) {
		System.out.println("Copyright (c) 2017, Example Software Corp., Springfield, 00000-0000.  All Rights Reserved.");
		System.out.println("SAS Forecast Analyst Workbench Core Classes");
		System.out.println("   Version:    " + Version.getVersion());
		System.out.println("   Build Date: " + Version.getBuildDate());	
	}

	public static String getVersion() {
		return version;
	}

	public static String getBuildDate() {
		return buildDate;
	}
}
