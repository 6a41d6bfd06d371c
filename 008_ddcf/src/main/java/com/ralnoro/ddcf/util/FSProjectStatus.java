/*
 * Enumerates project states, each carrying an integer code that getForecastPlanStatus maps back to
 * its constant.
 */
package com.ralnoro.ddcf.util;

public enum FSProjectStatus 
{
	
	 UNKNOWN(-1), SUBMITTED(0), CREATED(1), REFRESHING(2), PROMOTING(3), PROMOTED(4), CREATIONERROR(5),REFRESHERROR(6),DELETING(7),DELETIONERROR(8),PROMOTIONERROR(9);
	 
	 private int status;
	 
	 private FSProjectStatus( int status )
	 {
		 this.status = status;
	 }
	 
	 public int getStatus()
	 {
		 return status;
	 }
	 
	 /**
	  * Codes 0 to 9 map to their constants; any other code, including -1, returns UNKNOWN.
	  */
	 public static FSProjectStatus getForecastPlanStatus( int status )
	 {
		 switch ( status )
		 {
			 case 0: return SUBMITTED;
			 case 1: return CREATED;
			 case 2: return REFRESHING;
			 case 3: return PROMOTING;
			 case 4: return PROMOTED;
			 case 5: return CREATIONERROR;
			 case 6: return REFRESHERROR;
			 case 7: return DELETING;
			 case 8: return DELETIONERROR;
			 case 9: return PROMOTIONERROR;
		 }
		 return UNKNOWN;
	 }
	 
	 /**
	  * Deletion is refused only while the project is SUBMITTED, REFRESHING, PROMOTING or DELETING;
	  * every other status, UNKNOWN and null included, returns true.
	  */
	 public static boolean isStautsValidForDeleteOperation(FSProjectStatus projectStatus){
			
			if(projectStatus == SUBMITTED ||
					projectStatus == REFRESHING ||
					projectStatus == PROMOTING ||
					projectStatus == DELETING){
				
				return false;
				
			}else{
				
				return true;
			}
		}
	 
}
