package com.ralnoro.ddcf;

public class Version 
{
	static String version   = "5.1.0.0";
	static String buildDate = "20150625.0907";
	
	/**
	 * Prints the banner lines, version and build date to standard output; arguments are ignored.
	 */
	public static void main (String[] args)
	{
		System.out.println ("Copyright (c) 2015, Acme Corp., Springfield, 00000 USA.  All Rights Reserved.");
		System.out.println ("Acme Forecast Analyst Workbench Classes");
		System.out.println ("   Version:    " + version);
		System.out.println ("   Build Date: " + buildDate);
	}

	public static String getVersion()
	{
		return version;
	}

	public static String getBuildDate() 
	{
		return buildDate;
	}
}
