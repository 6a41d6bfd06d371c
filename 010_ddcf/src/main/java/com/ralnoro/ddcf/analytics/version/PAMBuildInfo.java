/*
 * Loads buildinfo.xml through this class's own class loader once, at construction, and keeps its
 * build id as the version string that main prints.
 */
package com.ralnoro.ddcf.analytics.version;

import com.ralnoro.framework.commons.util.BuildInfo;

public class PAMBuildInfo {

	/**
	 * Prints the build version.
	 * @param args
	 */
	public static void main(String args[]){
		PAMBuildInfo pbi=new PAMBuildInfo();
		System.out.println("Version: "+pbi.getVersionNumber());
	}
	
	private String versionNumber=null;
	
	public PAMBuildInfo(){
		BuildInfo bi=null;
		try{
			bi=new BuildInfo(getClass().getClassLoader(),"buildinfo.xml");
		}
		catch(IllegalStateException ise){
			// build info could not be loaded
			versionNumber="UNKNOWN";
			bi=null;
		}
		// bi is null only after the catch, so versionNumber stays UNKNOWN; otherwise it takes the
		// build id, and any other exception from BuildInfo propagates to the caller.
		if(bi!=null){
			versionNumber=bi.getBuildId();
		}
	}
	
	public String getVersionNumber(){
		return versionNumber;
	}
	
	
}
