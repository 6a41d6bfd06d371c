package com.pelvivex.core;

public class Version {
	/**
	 * Package-private and non-final, so code in this package can reassign it.
	 */
	static String version="5.1.0.0";
	static String buildDate="20150625.0906";
	
	public static void main(String[] args) {
		System.out.println("Copyright (c) 2015, Example Corp, Anytown, ZZ, 00000-0000 USA.  All Rights Reserved.");
		System.out.println("Example Corp Forecast Analyst Workbench Core Classes");
		System.out.println("   Version:    "+version);
		System.out.println("   Build Date: "+buildDate);
	}
	public static String getVersion() {
		return version;
	}
	public static String getBuildDate() {
		return buildDate;
	}
}
