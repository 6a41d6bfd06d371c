package com.ralnoro.ddcf.analytics.common.sasexec.metadata;

import com.ralnoro.ddcf.analytics.common.util.PAMUtil;

import java.util.Comparator;
import java.util.Locale;

/**
 * Raw Comparator: anything other than LinkedIdentityInfo fails the cast in compare() and surfaces
 * as a RuntimeException.
 */
public class LinkedIdentityInfoComparator implements Comparator
{
     /** Comparator that does locale sensitive comparisons **/
     private Comparator comparator = null;
     
     /** Flag that indicates if persons before groups in list */
     private boolean isPersonsFirst;

     /**
      * Constructor that sets the ordering flag
      */
    private LinkedIdentityInfoComparator(boolean isPersonsFirst)
     {
        super();
        this.isPersonsFirst = isPersonsFirst;
     }
     
     /**
      * Constructor with a locale name for name comparisons
      */
     public LinkedIdentityInfoComparator(String locale, boolean isPersonsFirst)
     {
        this(isPersonsFirst);
        // The name comparator is only set by the public constructors, which always chain to the
        // private one first.
        comparator = PAMUtil.getComparator(locale, true);
     }
     
     /**
      * Constructor with a locale for name comparisons
      */
     public LinkedIdentityInfoComparator(Locale locale, boolean isPersonsFirst)
     {
        this(isPersonsFirst);
        comparator = PAMUtil.getComparator(locale, true);
     }
     
     /**
      * Compares two identities by name, optionally placing persons before groups
      * @param o1 first object to be compared
      * @param o2 second object to be compared
      * 
      * @return 1 indicates first object is greater, 0 indicates they're equal, -1 indicates the second object is greater 
      */
      @Override
      public int compare(Object o1, Object o2)
      {
         try {
             LinkedIdentityInfo info1 = (LinkedIdentityInfo)o1;
    		 LinkedIdentityInfo info2 = (LinkedIdentityInfo)o2;
    		   
    		 // Only the group flag is checked, so roles and persons sort together. With persons
    		 // first, person "zed" sorts before group "abc" whatever the names are.
    		 if (this.isPersonsFirst && (info1.getIsGroup() != info2.getIsGroup())) {
    			 int compareValue = -1;
    			 if (info1.getIsGroup()) compareValue = 1;
    			 return compareValue;
    		 }
    		 // Same kind, or persons-first off: ordering is purely by name with the locale-based
    		 // comparator.
    		 return comparator.compare(info1.getName(), info2.getName());
        } catch (Exception e)
         {
            throw new RuntimeException("Failed to sort metadata objects", e);
         }
      }
}
