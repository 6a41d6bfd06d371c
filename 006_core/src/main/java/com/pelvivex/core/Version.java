package com.pelvivex.core;

public class Version
{
	/**
	 * Package-visible and not final, so any class in com.pelvivex.core can reassign it; getters return
	 * the current value.
	 */
	static String version = "5.1.0.0";
	static String buildDate = "20171010.0908";

	public Version()
	{
	}

	/**
	 * Prints the banner to standard output; arguments are ignored.
	 */
	public static void main(String[] args)
	{
		System.out.println("Copyright (c) 2017, Acme Analytics Inc., Springfield, ST, 00000-0000 USA.  All Rights Reserved.");
		System.out.println("Acme Forecast Analyst Workbench Core Classes");
		System.out.println("   Version:    " + version);
		System.out.println("   Build Date: " + buildDate);
	}

	public static String getVersion()
	{
		return(version);
	}

	public static String getBuildDate()
	{
		return(buildDate);
	}

}
