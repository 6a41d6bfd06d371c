package com.pelvivex.core;

/*
 * Version information for the SC classes.
 */
public class Version {
  /**
   * Package-private and not final; main and both getters read these fields at call time, so any
   * reassignment shows everywhere.
   */
  static String version = "5.1.0.0";
  static String buildDate = "20171010.0908";

  public static void main(String[] args) {
    System.out.println("Copyright (c) 2017, Acme Corp., Springfield, 00000 USA.  All Rights Reserved.");
    System.out.println("Acme Forecast Analyst Workbench SC Classes");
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
