package com.ralnoro.ddcf;

public class Version {
    /**
     * Neither final nor private, so any class in this package can reassign these; the getters
     * return whatever is current.
     */
    static String version = "5.1.0.0";
    static String buildDate = "20150929.1201";

    public static void main(String[] args) {
        System.out.println("Copyright (c) 2015, Example Corp., Springfield, 00000-0000 USA.  All Rights Reserved.");
        System.out.println("Example Forecast Analyst Workbench Classes");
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
