package com.pelvivex.core;

public class Version
{
   /**
    * Not final, so these are not compile-time constants: getters return the current value, and
    * other classes in this package can reassign them.
    */
   static String version   = "5.1.0.0";
   static String buildDate = "20150929.1201";

   public static void main(final String[] args)
   {
		System.out.println("Copyright (c) 2015, Example Software Ltd., Anytown, 00000 USA.  All Rights Reserved.");
		System.out.println("Example Forecast Workbench Classes");
      System.out.println("   Version:    " + version);
      System.out.println("   Build Date: " + buildDate);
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
