package com.ralnoro.ddcf.analytics.common.i18n;

import com.ralnoro.util.RBBase;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * One static instance over the "AppResources" bundle serves all static lookups.
 */
public final class RB extends RBBase
{
    
    private static RB rb = new RB();

    /** 
     * Initializes resources with the "AppResources" bundle name.
     */
    public RB()
    {
        // Use the properties file for strings
        super("AppResources");
    }
    
    /** 
     * Gets string resource.
     * 
     * @param classKey The class key.
     * @param subKey The sub-key.
     * @return Localized string.
     */
    public static String getStringResource(
            String classKey, 
            String subKey)
    {
        // The keys are joined with no separator, so classKey must end with its own delimiter. For
        // example, "pam." plus "restored.suffix.txt" gives "pam.restored.suffix.txt".
        return rb._getStringResource(classKey + subKey);
    }
    
    /** 
     * Gets string resource.
     * 
     * @param classKey The class key.
     * @param subKey The sub-key.
     * @param locale The locale.
     * @return Localized string.
     */
    public static String getStringResource(String classKey,
            String subKey, 
            Locale locale)
    {
    	// Same joining rule as above, with the lookup made for the given locale.
    	return rb._getStringResource(classKey + subKey, locale);
    }
    
   /** 
    * Finds string resource with the given property.
    *
    * @param key The key.
    * @return The string.
    */
    public static String getStringResource(String key)
    {
    	return rb._getStringResource(key);
    }
     
    /** 
     * Finds string resource with the given property and locale.
     *
     * @param key Message key.
     * @param locale Locale.
     * @return The string resource with value matching key.
     */
    public static String getStringResource(String key, Locale locale)
    {
    	return rb._getStringResource(key, locale);
    }	 
     
     /** 
      * getResources.
      * @return The resource bundle.
      */
    public static ResourceBundle getResources()
    {
    	return rb._getResources();
    }
}
