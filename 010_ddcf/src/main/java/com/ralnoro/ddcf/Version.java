/*
 * Keeps fixed version and build-date strings, returns them through static getters, and prints them
 * under a product banner when the class is run as a standalone program.
 */
package com.ralnoro.ddcf;

public class Version {

   static String version = "5.1.0.0";
   static String buildDate = "20170914.0856";

   public static void main(String[] args) {
      System.out.println("Copyright (c) 2017, Example Corp., Springfield, 00000 USA.  All Rights Reserved.");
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
