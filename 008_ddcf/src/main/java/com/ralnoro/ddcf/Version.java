package com.ralnoro.ddcf;

/**
 *
 * <p>The Version class contains a main method to output the version information
 * to the console.  Additionally, accessor methods exist to fetch
 * it from other classes.</p>
 */
public class Version {
	static String version = "5.1.0.0";
	static String buildDate = "20140505.1156";
  
    /**
     * This method is called when java is used to invoke this class directly
     *
     * @param args a String[] of command line parameters
     */
    public static void main(String[] args) {
      System.out.println("Copyright (c) 2014, Example Corp., Exampletown, 00000 USA.  All Rights Reserved.");
      System.out.println("Example Forecast Analyst Workbench Classes");
      System.out.println("   Version:    "+version);
      System.out.println("   Build Date: "+buildDate);
    }

    /**
     * Get the Version Number
     * 
     * @return Version Number
     */
    public static String getVersion() {
      return version;
    }
  
    /**
     * Get the Build Date
     * 
     * @return Build Date
     */
    public static String getBuildDate() {
      return buildDate;
    }


}
